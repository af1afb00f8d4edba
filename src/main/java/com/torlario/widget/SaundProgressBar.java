/*
 * Progress bar that draws an indicator drawable above the bar, moved to the end of the progress
 * layer and labelled with text from a formatter or a rounded percentage. Measuring adds the
 * indicator's height, and each draw shifts the progress drawable down, resizes the layer with id
 * progress to the current fraction, lets ProgressBar paint, and then draws the indicator and its
 * text. Text styling comes from the SaundProgressBar styled attributes or from the setters.
 * Progress can be animated by posting messages to a handler built on this view or by a
 * ValueAnimator in setAnimPro.
 */
package com.torlario.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

import com.torlario.view.R;

public class SaundProgressBar extends ProgressBar {
	/**
	 * What codes for animHandler: setAnimProgress sends MSG_STEP and setAnimProgress2 sends
	 * MSG_SET.
	 */
	private static final int MSG_STEP = 0x01;
	private static final int MSG_SET = 0x64;
	/**
	 * Written by the two setAnimProgress methods before their message is posted.
	 */
	int animTarget;
	private Drawable indicator;
	private TextPaint textPaint;
	private int offset = 5;
	int animStart;
	private TextFormatter textFormatter;
	Handler animHandler = new SaundProgressHandler(this);

	public interface TextFormatter {
		public String format(int cur);
	}

	public SaundProgressBar(Context context) {
		this(context, null);
	}

	public SaundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Defaults, replaced below when attributes are read; the styled size falls back to 12.
		textPaint.setTextSize(10);
		textPaint.setFakeBoldText(true);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SaundProgressBar, defStyle, 0);
		if (a != null) {
			// Attributes are read by index: 0 indicator, 1 text size, 2 colour, 3 style, 4
			// alignment, 5 offset. An alignment or style value outside 0..2 leaves the earlier
			// setting in place.
			textPaint.setTextSize(a.getDimension(1, 12));
			textPaint.setColor(a.getColor(2, Color.WHITE));
			int align = a.getInt(4, 1);
			switch (align) {
			case 0:
				textPaint.setTextAlign(Paint.Align.LEFT);
				break;
			case 1:
				textPaint.setTextAlign(Paint.Align.CENTER);
				break;
			case 2:
				textPaint.setTextAlign(Paint.Align.RIGHT);
				break;
			}
			int style = a.getInt(3, 1);
			switch (style) {
			case 0:
				// NORMAL
				textPaint.setTextSkewX(0);
				textPaint.setFakeBoldText(false);
				break;
			case 1:
				// BOLD
				textPaint.setTextSkewX(0);
				textPaint.setFakeBoldText(true);
				break;
			case 2:
				// ITALIC
				textPaint.setTextSkewX(-0.25f);
				textPaint.setFakeBoldText(false);
				break;
			}

			indicator = a.getDrawable(0);
			applyIndicatorBounds();
			// A missing attribute gives 0 here, replacing the field's default of 5.
			offset = (int) a.getDimension(5, 0);
			a.recycle();
		}
	}

	public void setProgressIndicator(Drawable d) {
		indicator = d;
		applyIndicatorBounds();
	}

	private void applyIndicatorBounds() {
		// Bounds are filled in only when none are set, so bounds the caller set are kept; a
		// negative intrinsic size, meaning none, becomes 0.
		if (indicator != null && indicator.getBounds().isEmpty()) {
			indicator.setBounds(0, 0, Math.max(0, indicator.getIntrinsicWidth()),
					Math.max(0, indicator.getIntrinsicHeight()));
		}
	}

	public void setTextFormatter(TextFormatter formatter) {
		this.textFormatter = formatter;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	public void setTextSize(float size) {
		textPaint.setTextSize(size);
	}

	public void setTextBold(boolean isBold) {
		textPaint.setFakeBoldText(isBold);
	}

	public void setTextAlign(Paint.Align align) {
		textPaint.setTextAlign(align);
	}

	/**
	 * Replaces the paint as a whole, so earlier text setters no longer apply to it.
	 */
	public void setPaint(TextPaint paint) {
		this.textPaint = paint;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The indicator's bounds are used, not its intrinsic size. An indicator without bounds
		// is given its intrinsic size when it is set.
		if (indicator != null) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()
					+ getIndicatorHeight());
		}
	}

	private int getIndicatorWidth() {
		// copyBounds returns a copy, so reading the size never changes the indicator.
		return indicator == null ? 0 : indicator.copyBounds().width();
	}

	private int getIndicatorHeight() {
		return indicator == null ? 0 : indicator.copyBounds().height();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Drawable d = getProgressDrawable();
		if (indicator != null) {
			if (d != null && d instanceof LayerDrawable) {
				LayerDrawable ld = (LayerDrawable) d;
				for (int i = 0; i < ld.getNumberOfLayers(); i++) {
					// Edits each layer's rect in place through getBounds(), so the bar begins at
					// the indicator's height instead of at the top.
					ld.getDrawable(i).getBounds().top = getIndicatorHeight();
					ld.getDrawable(i).getBounds().bottom = ld.getDrawable(i)
							.getBounds().height()
							+ getIndicatorHeight();
				}
			} else if (d != null) {
				d.getBounds().top = indicator.getIntrinsicHeight();
				d.getBounds().bottom = d.getBounds().height()
						+ getIndicatorHeight();
			}
		}
		// Runs before super.onDraw so the progress layer is already sized to the current fraction
		// when the bar paints.
		updateIndicatorLayer();
		super.onDraw(canvas);
		if (indicator != null) {
			canvas.save();
			int x = 0;
			if (d != null && d instanceof LayerDrawable) {
				Drawable pd = ((LayerDrawable) d)
						.findDrawableByLayerId(R.id.progress);
				// x is the right edge of the progress layer, or of the whole drawable when no such
				// layer exists, so the indicator follows the filled end.
				x = pd != null ? pd.getBounds().right : d.getBounds().right;
			} else if (d != null) {
				x = d.getBounds().right;
			}
			// Centres the indicator on x, moved left by offset and right by the left padding; x
			// 200, width 40, offset 5 and padding 10 give 200 - 20 - 5 + 10 = 185.
			canvas.translate(x - getIndicatorWidth() / 2 - offset + getPaddingLeft(), 0);
			indicator.draw(canvas);
			// Without a formatter, progress 1 of max 3 gives round(33.33) = 33%.
			String text = textFormatter != null ? textFormatter
					.format(getProgress()) : Math.round(getFraction(getProgress())
					* 100.0f)
					+ "%";
			// Drawn in the translated canvas at the indicator's centre; the paint's alignment
			// decides how the text sits around that x.
			canvas.drawText(text, getIndicatorWidth() / 2,
					getIndicatorHeight() / 2 + 1, textPaint);
			canvas.restore();
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		invalidate();
	}

	private float getFraction(int progress) {
		// A max of 0 or less yields 0 instead of an infinite or NaN fraction.
		return getMax() > 0 ? (float) progress / (float) getMax() : 0;
	}

	private void updateIndicatorLayer() {
		Drawable d = getProgressDrawable();
		int width;
		float fraction;
		LayerDrawable ld;
		if (d != null && d instanceof LayerDrawable) {
			ld = (LayerDrawable) d;
			fraction = getFraction(getProgress());
			Drawable dd = ld.findDrawableByLayerId(R.id.progress);
			width = ld.getBounds().right - ld.getBounds().left;
			if (dd != null) {
				Rect dst = dd.getBounds();
				// Only the progress layer is resized; adding 0.5f rounds, so width 300 at fraction
				// 0.25 gives right = left + 75.
				dst.right = (int) (width * fraction + 0.5f) + dst.left;
				dd.setBounds(dst);
			}
		}
	}

	public synchronized void setAnimProgress(int progress) {
		this.animTarget = progress;
		// 从0开始动画
		this.animStart = 0;
		// Posted to the handler 5 ms later.
		animHandler.sendEmptyMessageDelayed(MSG_STEP, 5);
	}

	public synchronized void setAnimProgress2(int progress) {
		this.animTarget = progress;
		// 当前进度开始动画
		this.animStart = getProgress();
		Message msg = animHandler.obtainMessage();
		msg.what = MSG_SET;
		animHandler.sendMessageDelayed(msg, 5);
	}

	/**
	 * 进度不超过15时直接设置，否则用ValueAnimator动画显示
	 */
	public void setAnimPro(int progress) {
		if (progress <= 15) {
			setProgress(progress);
		} else {
			// Always animates from 0, not from the current progress.
			ValueAnimator va = ValueAnimator.ofInt(0, progress);
			va.setDuration(getAnimDuration(progress));
			va.setInterpolator(new AccelerateInterpolator());
			va.addUpdateListener(new SaundAnimListener(this));
			va.start();
		}
	}

	private long getAnimDuration(int progress) {
		long duration = 1500;
		// Picks the duration by target: up to 30 takes 500 ms, up to 80 takes 1000 ms, above that
		// 1500 ms, so 50 animates for 1000 ms.
		if (progress <= 30) {
			duration = 500;
		} else if (progress <= 80) {
			duration = 1000;
		} else {
			duration = 1500;
		}
		return duration;
	}

}
