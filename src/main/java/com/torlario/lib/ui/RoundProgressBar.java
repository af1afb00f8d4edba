/*
 * Draws a ring showing progress out of max; the setters store values and invalidate, and onDraw
 * derives the arc on each frame.
 */
package com.torlario.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从顶部顺时针画出红色进度弧
 */
public class RoundProgressBar extends View {

	private int max = 100;
	private float progress;
	private Paint roundPaint;
	private Paint progressPaint;
	private RectF oval = new RectF();
	private ValueAnimator animator;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 4 dp converted to pixels by screen density, for example 8 px at density 2.
		float strokeWidth = 4 * getResources().getDisplayMetrics().density;
		roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		roundPaint.setStyle(Paint.Style.STROKE);
		roundPaint.setStrokeWidth(strokeWidth);
		roundPaint.setColor(0xFFDDDDDD);
		progressPaint = new Paint(roundPaint);
		progressPaint.setColor(0xFFFD5353);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/**
	 * noAnim 为 true 时直接显示进度，否则从0动画增长
	 */
	public void setAnimProgress(int progress, boolean noAnim) {
		// Any running animation is cancelled first so it cannot keep overwriting the new progress.
		if (animator != null) {
			animator.cancel();
		}
		if (noAnim) {
			this.progress = progress;
			invalidate();
			return;
		}
		animator = ValueAnimator.ofFloat(0, progress);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RoundProgressBar.this.progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is inset by half the stroke so the stroke stays inside the view: for 100x60 px
		// with an 8 px stroke, size 60 gives the oval from (24,4) to (76,56).
		float half = roundPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawOval(oval, roundPaint);
		if (max > 0) {
			// Progress above max draws a full circle, and 25 of 100 sweeps 90 degrees; when max is
			// 0 or less, no arc is drawn.
			canvas.drawArc(oval, -90, 360 * Math.min(progress, max) / max, false, progressPaint);
		}
	}
}
