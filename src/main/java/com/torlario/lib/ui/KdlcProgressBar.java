package com.torlario.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：从当前进度动画到新进度，到满时自己隐藏
 */
public class KdlcProgressBar extends ProgressBar {

	private ValueAnimator animator;

	public KdlcProgressBar(Context context) {
		this(context, null);
	}

	public KdlcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	/**
	 * 新进度小于当前进度（开始加载新的一页）时从0开始
	 */
	public void setAnimProgress2(int progress) {
		if (animator != null) {
			animator.cancel();
		}
		int start = progress < getProgress() ? 0 : getProgress();
		animator = ValueAnimator.ofInt(start, progress);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setProgress(value);
				if (value >= getMax()) {
					setVisibility(View.GONE);
				}
			}
		});
		animator.start();
	}
}
