/*
 * Animator callback for RoundProgressBar: each frame copies the animated value into progress and
 * redraws. The animator must produce Float values for the cast.
 */
package com.torlario.widget;

import android.animation.ValueAnimator;

/**
 * 圆环进度动画：每帧写入当前进度并重画
 */
class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
	private RoundProgressBar bar;

	ProgressAnimListener(RoundProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		bar.progress = (Float) animation.getAnimatedValue();
		bar.invalidate();
	}
}
