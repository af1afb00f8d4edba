/*
 * Fills a red rectangle over the view's full height, from start to end as fractions of the screen
 * width. setRange stores both fractions and calls invalidate, so the next onDraw repaints the bar.
 */
package com.torlario.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torlario.view.TorlaRioApplication;

public class RedBarView extends View {

	public RedBarView(Context context) {
		super(context);
	}

	public RedBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SCREENT_WIDTH = Integer.parseInt(TorlaRioApplication.wzdApp
				.getSession().get("screenWidth"));
		iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public RedBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static int SCREENT_WIDTH;
	private static int SCREENT_HEIGHT;
	private float start = 0;
	private float end = 1;
	private Paint iPaint;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		iPaint.setColor(0xfffd5353);
		// The width is the static value parsed in the two-argument constructor; with width 1080,
		// start 0.25 and end 0.5, the bar spans x 270 to 540.
		canvas.drawRect(SCREENT_WIDTH * start, 0, SCREENT_WIDTH * end,
				getHeight(), iPaint);
		canvas.save();
	}

	public synchronized void setRange(float start, float end) {
		this.start = start;
		this.end = end;
		invalidate();
	}
}
