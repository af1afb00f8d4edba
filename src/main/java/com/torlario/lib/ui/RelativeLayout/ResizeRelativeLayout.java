/*
 * RelativeLayout that reports each size change to a ResizeListener after its own handling.
 */
package com.torlario.lib.ui.RelativeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化（如软键盘弹出、收起）时通知 ResizeListener
 */
public class ResizeRelativeLayout extends RelativeLayout {

	private ResizeListener resizeListener;

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes go unreported; a soft keyboard showing would arrive
		// as h smaller than oldh, for example 1200 to 700.
		if (resizeListener != null) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}
}
