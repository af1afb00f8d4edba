package com.torlario.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，进度从0动画增长到目标值
 */
public class WzdProgressBar extends ProgressBar {

	private ValueAnimator animator;

	public WzdProgressBar(Context context) {
		this(context, null);
	}

	public WzdProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public void setAnimProgress(int progress) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(0, progress);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setProgress((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
