/*
 * Draws a square round widget: an optional grey track ring with a coloured progress arc from the
 * top, a filled inner disc, a horizontal line below the centre, and centred texts for the day
 * value, the profit figure with a percent sign, and a fixed label. Every position is derived from
 * radius, which onDraw sets to half the width before calling the position helpers, so those
 * helpers give useful values only during or after a draw. The setters store a value and call
 * invalidate so the next draw picks it up.
 */
package com.torlario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.torlario.util.Tool;

public class IndexProgress extends View {
	private Paint strokePaint;
	private Paint fillPaint;
	private Paint linePaint;
	private Paint textPaint;
	private float radius;
	/**
	 * Formatted by Tool.toFFDouble when drawn; stays 0.0 until setProfits is called.
	 */
	private double profits;

	private int fillColor = 0xFFFF6777;
	private int progressColor = 0xFFFF374D;
	private int trackColor = 0xFFD6D4D7;
	private int textColor = 0xFFFFFFFF;
	private int lineColor = 0xFFFFFFFF;
	private float strokeWidth = 6;
	private int dayTextSize = 15;
	private int amountTextSize = 42;
	private int percentTextSize = 10;
	private int labelTextSize = 15;
	private float lineWidth = 1;
	/**
	 * The bottom line sits radius * chordRatio below the centre, and the same ratio sets how long
	 * that line is.
	 */
	private float chordRatio = 0.2f;
	private float dayTextOffsetRatio = 0.5f;
	private float labelSpacing = 15;
	private int textSpacing = 10;
	private String dayText = "0天";
	private boolean showOutCircle = true;
	/**
	 * A percentage; 360 * progress / 100 gives the sweep in degrees, so 25 draws a quarter ring.
	 */
	private float progress = 0;
	/**
	 * Used by resolveSize only when the mode matches none of its three cases.
	 */
	private static int defaultSize = 500;

	public IndexProgress(Context context) {
		this(context, null);
	}

	public IndexProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		// Widths are kept in dp and converted to pixels for the current display density.
		strokePaint.setStrokeWidth(dpToPx(getContext(), strokeWidth));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(dpToPx(getContext(), lineWidth));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(), heightSize,
				heightMode);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = resolveSize(getSuggestedMinimumWidth(), widthSize,
				widthMode);
		// The smaller side wins so the view is always square, which onDraw relies on when it uses
		// half the width for both centre coordinates.
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reassigned on every draw; the position helpers below read it, so it must be set before
		// they run.
		radius = getWidth() / 2.0f;
		if (showOutCircle) {
			// 背景圈
			strokePaint.setColor(trackColor);
			// Inset by half the stroke so the outer edge of the ring touches the view bounds
			// instead of being clipped.
			RectF rectF = new RectF(dpToPx(getContext(), strokeWidth / 2),
					dpToPx(getContext(), strokeWidth / 2),
					(radius * 2 - dpToPx(getContext(), strokeWidth / 2)),
					(radius * 2) - dpToPx(getContext(), strokeWidth / 2));
			canvas.drawArc(rectF, 0, 360, false, strokePaint);
			// 进度圈
			strokePaint.setColor(progressColor);
			// -90 degrees starts at twelve o'clock and a positive sweep runs clockwise.
			canvas.drawArc(rectF, -90, 360 * progress / 100, false, strokePaint);
		}

		// 原点
		float centerCirlcleRadius = radius - dpToPx(getContext(), strokeWidth)
				- dpToPx(getContext(), 3);
		// The disc leaves one stroke width plus 3 dp of gap inside the ring; radius 250 px at
		// density 1 gives 250 - 6 - 3 = 241.
		canvas.drawCircle(radius, radius, centerCirlcleRadius, fillPaint);

		// 底线
		canvas.drawLine(getBottomStartX(), getBottomY(), getBottomEndX(),
				getBottomY(), linePaint);

		// 天数
		textPaint.setTextSize(spToPx(getContext(), dayTextSize));
		textPaint.setTypeface(Typeface.DEFAULT);
		int textHeight = getTextHeight(textPaint);
		// The day text baseline sits at radius * 0.5, halfway between the top and the centre.
		float dayTextY = getDatTextStartY();
		canvas.drawText(dayText,
				getDayTextX(textPaint.measureText(dayText)),
				dayTextY,
				textPaint);

		// 数目
		textPaint.setTextSize(spToPx(getContext(), amountTextSize));
		textPaint.setTypeface(Typeface.DEFAULT);
		float amountWidth = textPaint.measureText(Tool.toFFDouble(profits));
		float amountTextX = getStartX(amountWidth);
		// The amount baseline is the day baseline plus the amount's own text height plus
		// textSpacing dp.
		float amountTextY = getBaselineY(dayTextY, getTextHeight(textPaint));
		canvas.drawText(Tool.toFFDouble(profits), amountTextX, amountTextY, textPaint);

		// % 符号
		textPaint.setTextSize(spToPx(getContext(), percentTextSize));
		textPaint.setTypeface(Typeface.DEFAULT);
		// The amount starts at radius - width / 2, so radius + width / 2 is its right edge; the
		// percent sign starts there on the same baseline.
		canvas.drawText("%", getRightOffset(amountWidth),
				amountTextY,
				textPaint);

		// label
		textPaint.setTextSize(spToPx(getContext(), labelTextSize));
		textPaint.setTypeface(Typeface.DEFAULT);
		float labelTextWidth = textPaint.measureText("立即投资");
		canvas.drawText("立即投资",
				getCenteredX(labelTextWidth),
				getLabelY(getTextHeight(textPaint)),
				textPaint);
		super.onDraw(canvas);
	}

	private float getRightOffset(float amountTextWidth) {
		return radius + amountTextWidth / 2;
	}

	/**
	 * Unlike View.resolveSize, the mode is passed separately; AT_MOST and EXACTLY both take the
	 * parent's size, while UNSPECIFIED uses the suggested minimum.
	 */
	private int resolveSize(int defSize, int measureSize, int measureSpec) {
		int resultSize = defaultSize;
		switch (measureSpec) {
		case MeasureSpec.UNSPECIFIED:
			resultSize = defSize;
			break;
		case MeasureSpec.AT_MOST:
			resultSize = measureSize;
			break;
		case MeasureSpec.EXACTLY:
			resultSize = measureSize;
			break;
		}
		return resultSize;
	}

	public void setShowOutCircle(boolean showOutCircle) {
		this.showOutCircle = showOutCircle;
	}

	/**
	 * Half the length of a chord of the inner disc at distance r * chordRatio from its centre is
	 * sqrt(r^2 - (r * chordRatio)^2); the line starts that far left of centre, pulled in by one
	 * stroke width. With r = 241 and ratio 0.2, d = sqrt(58081 - 2323.24) ≈ 236.1.
	 */
	public float getBottomStartX() {
		float centerCirlcleRadius = radius - dpToPx(getContext(), strokeWidth)
				- dpToPx(getContext(), 3);
		double bottomEndXY = Math.pow(centerCirlcleRadius, 2)
				- Math.pow(centerCirlcleRadius * chordRatio, 2);
		double d = Math.sqrt(bottomEndXY);
		return (float) (radius - d) + dpToPx(getContext(), strokeWidth);
	}

	public float getBottomEndX() {
		float centerCirlcleRadius = radius - dpToPx(getContext(), strokeWidth)
				- dpToPx(getContext(), 3);
		double bottomEndXY = Math.pow(centerCirlcleRadius, 2)
				- Math.pow(centerCirlcleRadius * chordRatio, 2);
		double d = Math.sqrt(bottomEndXY);
		// Mirror of getBottomStartX: the same half-chord to the right of centre, pulled in by one
		// stroke width.
		return (float) (radius + d) - dpToPx(getContext(), strokeWidth);
	}

	public float getBottomY() {
		// Measured from the top of the view: radius * (1 + chordRatio).
		return radius + radius * chordRatio;
	}

	public float getCenteredX(float width) {
		return radius - width / (float) 2;
	}

	public float getLabelY(int textHeight) {
		// The label baseline lies one text height plus labelSpacing dp below the bottom line.
		return radius + radius * chordRatio + textHeight
				+ dpToPx(getContext(), labelSpacing);
	}

	private float getStartX(float amountTextWidth) {
		return radius - amountTextWidth / (float) 2;
	}

	private float getBaselineY(float amountTextY, float amountTextBaseline) {
		return amountTextBaseline + amountTextY
				+ dpToPx(getContext(), textSpacing);
	}

	private float getDayTextX(float dayTextWidth) {
		return radius - dayTextWidth / (float) 2;
	}

	private float getDatTextStartY() {
		return radius * dayTextOffsetRatio;
	}

	public int getTextHeight(Paint textPaint) {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so leading - ascent is the positive height above the baseline plus
		// any leading, rounded up.
		return (int) Math.ceil(fm.leading - fm.ascent);
	}

	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f rounds to the nearest pixel before the int cast truncates; 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public void setDay(String text) {
		this.dayText = text;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProfits(Double profits) {
		// The Double is unboxed here, so a null argument throws NullPointerException.
		this.profits = profits;
		invalidate();
	}

}
