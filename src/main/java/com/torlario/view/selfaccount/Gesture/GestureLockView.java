/*
 * Records the order in which a touch passes through a 3 by 3 grid of circles. Every touch event
 * updates the code and forces a redraw, which paints chosen circles and the links between them
 * red, the rest gray, plus a line from the last point to the finger.
 */
package com.torlario.view.selfaccount.Gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 九宫格手势：手指划过的点依次连起来，抬起时把点的序号(0-8)串成字符串回调，如"0125"
 */
public class GestureLockView extends View {

    public interface OnGestureDoneListener {
        void onGestureDone(String code);
    }

    private OnGestureDoneListener listener;
    private StringBuilder code = new StringBuilder();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnGestureDoneListener(OnGestureDoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float cx(int i) {
        // Centers sit at 1/6, 3/6 and 5/6 of the size: with a 600 px width, point 5 (column 2)
        // gets x = 600 * 5 / 6 = 500, and cy puts its row 1 at y = 300.
        return getWidth() * (i % 3 * 2 + 1) / 6f;
    }

    private float cy(int i) {
        return getHeight() * (i / 3 * 2 + 1) / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a twelfth of the width, 50 px at 600, while centers are 200 px apart, so
        // circles never overlap and one touch falls in at most one.
        float r = getWidth() / 12f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(code.indexOf(String.valueOf(i)) >= 0 ? Color.parseColor("#E53935") : Color.parseColor("#BDBDBD"));
            canvas.drawCircle(cx(i), cy(i), r, paint);
        }
        paint.setColor(Color.parseColor("#E53935"));
        for (int k = 1; k < code.length(); k++) {
            int a = code.charAt(k - 1) - '0', b = code.charAt(k) - '0';
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
        }
        if (code.length() > 0) {
            int last = code.charAt(code.length() - 1) - '0';
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a new press clears the old code and falls through to the same hit test
                // as a move.
                code.setLength(0);
            case MotionEvent.ACTION_MOVE:
                float r = getWidth() / 12f;
                for (int i = 0; i < 9; i++) {
                    float dx = touchX - cx(i), dy = touchY - cy(i);
                    // indexOf works because each point is a single digit, and it keeps a point
                    // from being added twice, so a code has at most nine digits.
                    if (dx * dx + dy * dy <= r * r && code.indexOf(String.valueOf(i)) < 0) {
                        code.append(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                String done = code.toString();
                code.setLength(0);
                if (done.length() > 0 && listener != null) {
                    listener.onGestureDone(done);
                }
                break;
        }
        invalidate();
        return true;
    }
}
