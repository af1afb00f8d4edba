/*
 * Animator callback for SaundProgressBar: each frame passes the animated value to setProgress. It
 * must be an Integer for the cast.
 */
package com.torlario.widget;

import android.animation.ValueAnimator;

/**
 * setAnimPro 的动画：每帧设置进度
 */
class SaundAnimListener implements ValueAnimator.AnimatorUpdateListener {
	private SaundProgressBar bar;

	SaundAnimListener(SaundProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		bar.setProgress((Integer) animation.getAnimatedValue());
	}
}
