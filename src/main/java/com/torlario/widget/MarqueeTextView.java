/*
 * Text view that draws its own string, at the left edge when it fits and at offsetX when it is
 * wider than the view. A handler built on this view is sent message 0 when the text is set or the
 * view attaches, and pending message 0 is removed on detach, with paused set to match.
 */
package com.torlario.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    private String text;

    float textWidth;

    float offsetX;

    boolean paused;

    @SuppressLint("HandlerLeak")
	private Handler scrollHandler = new MarqueeHandler(this);


    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload taking String, not an override of TextView.setText(CharSequence); it measures
     * the width with the current paint and replaces any pending message 0 with a new one.
     */
    public void setText(String text) {
        this.text = text;
        this.textWidth = getPaint().measureText(this.text);
        if (this.scrollHandler.hasMessages(0)) {
            this.scrollHandler.removeMessages(0);
        }
        this.scrollHandler.sendEmptyMessage(0);
    }


    @Override
    @SuppressLint("NewApi")
    protected void onAttachedToWindow() {
        this.paused = false;
        // Restarts only when some text has been set.
        if (this.text != null && !this.text.isEmpty()) {
            this.scrollHandler.sendEmptyMessage(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.paused = true;
        if (this.scrollHandler.hasMessages(0)) {
            this.scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text that fits is drawn at x = 0 and paused is set.
        if (getWidth() >= this.textWidth) {
            if (this.text != null && !this.text.isEmpty()) {
                canvas.drawText(this.text,0,getTextBaseline(getPaint()),getPaint());
                this.paused = true;
            }
        } else if (this.text != null && !this.text.isEmpty()) {
            canvas.drawText(this.text, this.offsetX,getTextBaseline(getPaint()),getPaint());
        }
    }

    public float getTextBaseline(Paint paint){
        // Centres the text vertically: ascent is negative, so subtracting half of descent + ascent
        // moves the baseline below the middle.
        return getHeight()/2 - (paint.descent() + paint.ascent())/2;
    }

}
