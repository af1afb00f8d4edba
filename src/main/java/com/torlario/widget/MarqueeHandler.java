/*
 * Marquee step loop. When the text is wider than the view, message 0 moves offsetX left by STEP
 * and wraps it to the view width once past -textWidth. It then redraws and reposts every 30 ms.
 * While paused it returns without reposting, so resuming needs a new message 0.
 */
package com.torlario.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 跑马灯滚动：文字超出宽度时每 30 毫秒左移一步，整段移出左边后从右边重新进入；暂停时不再排下一步
 */
class MarqueeHandler extends Handler {
    private static final float STEP = 2f;
    private MarqueeTextView view;

    MarqueeHandler(MarqueeTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || view.paused) {
            return;
        }
        if (view.getWidth() < view.textWidth) {
            view.offsetX -= STEP;
            if (view.offsetX < -view.textWidth) {
                view.offsetX = view.getWidth();
            }
        }
        view.invalidate();
        sendEmptyMessageDelayed(0, 30);
    }
}
