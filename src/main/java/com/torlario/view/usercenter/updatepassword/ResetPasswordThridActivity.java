/*
 * Final step of password recovery: the user enters a new password twice. The confirm button is
 * enabled only while both fields hold 6 to 16 characters. The watcher checks only the lengths of
 * the two fields. Confirm clicks and the server response go to objects built with this activity,
 * which can reach resetPasswordUrl and both inputs because they are package-private. initViews
 * must run before initListeners attaches the watcher.
 */
package com.torlario.view.usercenter.updatepassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class ResetPasswordThridActivity extends BaseActivity {
	private TitleView titleView;
	private TextView confirmButton;
	ClearEditText newPasswordInput;
	ClearEditText confirmPasswordInput;
	String resetPasswordUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_third_activity);
		// The title bar and URL setup are independent, so their order does not matter. The views
		// must be found before initListeners.
		initTitleBar();
		parseUrl();
		initViews();
		initListeners();
	}
	
	private void parseUrl() {
		resetPasswordUrl = "https://api.example/app2/user/findPasswdReset.do";
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle("重设登录密码");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(
				R.color.global_top_title_color));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setLeftButtonListener(new ResetPasswordThirdBackListener(this));
	}

	/***
	 * 初始化控件
	 */
	private void initViews() {
		newPasswordInput = (ClearEditText) findViewById(R.id.et_newpassword1);
		confirmPasswordInput = (ClearEditText) findViewById(R.id.et_newpassword2);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
	}

	private void initListeners() {
		PasswordWatcher passwordWatcher = new PasswordWatcher();
		// One watcher serves both fields, so any edit in either field rechecks both.
		newPasswordInput.addTextChangedListener(passwordWatcher);
		confirmPasswordInput.addTextChangedListener(passwordWatcher);
	}
	
	private class PasswordWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Inclusive range. Example: 5 characters gives false, 6 gives true, 16 gives true, and
			// 17 gives false.
			boolean a = newPasswordInput.getText().toString().length() >=6
					&& newPasswordInput.getText().toString().length()<=16;
			// getText().length() and toString().length() give the same character count.
			boolean b = confirmPasswordInput.getText().length() >=6
					&& confirmPasswordInput.getText().toString().length()<=16;
			if (a && b) {
				confirmButton.setBackgroundResource(R.drawable.global_redclick_selector);
				confirmButton.setEnabled(true);
				// Re-attached on each enabling change. When disabled, the button ignores taps
				// while the listener stays attached.
				confirmButton.setOnClickListener(confirmClickListener);
			} else{
				confirmButton.setBackgroundResource(R.drawable.btn_gray_background);
				confirmButton.setEnabled(false);
			}
		}
	}

	/**
	 * Created at construction, before onCreate, so the listener exists before the watcher first
	 * enables the button.
	 */
	private View.OnClickListener confirmClickListener = new ResetPasswordThirdConfirmListener(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> resetResponseListener = new ResetPasswordThirdResetListener(this);

}
