/*
 * Square ring progress view: a full background circle with a coloured arc over it that starts at
 * the top and sweeps clockwise by progress percent. Colours and stroke width start from defaults
 * and are overridden by the CircleProgress styled attributes when given. setProgress either
 * redraws at once or starts a ValueAnimator from 0 to the new value and passes its updates to a
 * listener built on this view.
 */
package com.torlario.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.torlario.view.R;

public class RoundProgressBar extends View {

	private int center; // 小圆环的圆心
	private int progressColor; // 小圆环颜色
	private int backgroundColor; // 大圆环颜色
	private Context context;
	private int strokeWidth; // 圆环宽度
	private Paint progressPaint; // 画笔
	private Paint backgroundPaint; // 画笔
	private boolean animated = true; // 是否带动画效果
	float progress; // 当前进度
	/**
	 * Length in ms of the animation started by setProgress.
	 */
	private long animDuration = 15000; 

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		progressColor = 0xFFFF0007;
		backgroundColor = 0xFF636363;
		strokeWidth = (int) 5;
		if (attrs != null) {
			// Attributes are read by index 0, 1 and 2, not by name; the stroke width is read as a
			// plain int, used as pixels.
			TypedArray a = this.context.obtainStyledAttributes(attrs,R.styleable.CircleProgress);
			progressColor = a.getColor(0, progressColor);
			backgroundColor = a.getColor(1, backgroundColor);
			strokeWidth = a.getInt(2,strokeWidth);
			a.recycle();
		}
		initPaints();
	}

	private void initPaints() {

		progressPaint = new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setAntiAlias(true);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureDimension(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = measureDimension(getSuggestedMinimumHeight(), heightMeasureSpec);

		int size = Math.min(width, height);
		this.setMeasuredDimension(size, size);

		// center is set only during measure and serves as both the x and y of the centre in
		// onDraw.
		center = size / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 画大圆环
		canvas.drawCircle(center, center, center - strokeWidth / 2,
				backgroundPaint);
		// 画小圆环：进度按百分比从顶部顺时针画
		float radius = center - strokeWidth / 2;
		// The radius is pulled in by half the stroke so the stroke stays inside the view;
		// strokeWidth / 2 is integer division, so a width of 5 gives 2.
		canvas.drawArc(new RectF(center - radius, center - radius, center + radius, center + radius),
				-90, 360 * progress / 100, false, progressPaint);

		super.onDraw(canvas);

	}

	/**
	 * UNSPECIFIED keeps the suggested minimum; AT_MOST and EXACTLY take the parent's size.
	 */
	private int measureDimension(int defSize, int measureSpec) {
		int result = defSize;
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.AT_MOST:

			result = specSize;
			break;
		case MeasureSpec.EXACTLY:

			result = specSize;
			break;

		}

		return result;
	}

	public void setProgress(int pro) {
		// The target is stored first, so the animator always runs from 0 up to it, whatever the
		// earlier value was.
		this.progress = pro;

		if (animated) {
			ValueAnimator ap = ValueAnimator
					.ofFloat(0, progress);
			ap.setDuration(animDuration);
			ap.setInterpolator(new DecelerateInterpolator());
			ap.addUpdateListener(new ProgressAnimListener(this));
			ap.start();
		} else {
			invalidate();
		}
	}
	
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

}
