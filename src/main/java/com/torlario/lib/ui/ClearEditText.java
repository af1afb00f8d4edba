/*
 * EditText that draws a clear icon as its right compound drawable while it is focused and not
 * empty. Focus and text callbacks refresh the icon, and a tap released on the icon empties the
 * field.
 */
package com.torlario.lib.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.torlario.view.R;

/**
 * 有焦点且有内容时右侧显示清除图标，点图标清空输入
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// editTextStyle is passed so the field keeps the theme's EditText style.
		super(context, attrs, android.R.attr.editTextStyle);
		clearDrawable = getResources().getDrawable(R.drawable.edittext_clear);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		updateClearIcon();
	}

	private void updateClearIcon() {
		// 父类构造时就会回调文字变化，那时图标还没有取到
		if (clearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = isFocused() && length() > 0 ? clearDrawable : null;
		// The left, top and bottom drawables are kept, so only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone runs from the start of the right drawable area (width minus total right
		// padding) to where plain right padding begins; for example, width 300, total padding 60
		// and padding 12 give x from 240 to 288.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
