/*
 * TextWatcher that gates a next button on the input's length. Once the text reaches minLength
 * characters it enables the button and attaches nextListener; shorter text disables it again.
 */
package com.torlario.view.usercenter.updatepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlario.view.R;

/**
 * 输入框长度监听：输入达到指定长度时下一步按钮变红可点，并挂上它的点击监听；不足时变灰不可点
 */
public class InputLengthWatcher implements TextWatcher {
	/**
	 * input is read on each change instead of the callback's text; nextListener is attached only
	 * when the length is reached.
	 */
	private EditText input;
	private int minLength;
	private View.OnClickListener nextListener;
	private TextView nextButton;

	public InputLengthWatcher(EditText input, int minLength, View.OnClickListener nextListener, TextView nextButton) {
		this.input = input;
		this.minLength = minLength;
		this.nextListener = nextListener;
		this.nextButton = nextButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only onTextChanged acts, so the button's look before the first edit is whatever the
		// caller set. Example: with minLength 6, the sixth character turns the button red and
		// clickable, and deleting one turns it gray again.
		if (input.getText().length() >= minLength) {
			nextButton.setBackgroundResource(R.drawable.global_redclick_selector);
			nextButton.setEnabled(true);
			nextButton.setOnClickListener(nextListener);
		} else {
			nextButton.setBackgroundResource(R.drawable.btn_gray_background);
			// The click listener stays attached; setEnabled(false) alone is what stops clicks.
			nextButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
