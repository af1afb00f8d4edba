/*
 * An ImageView that measures as usual and then sets its height to its measured width, so it is
 * always drawn square.
 */
package com.torlario.util.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 正方形的ImageView：高度等于宽度
 */
public class SquareCenterImageView extends ImageView {

	public SquareCenterImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height from the parent's heightMeasureSpec is dropped here.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
