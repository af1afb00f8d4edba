/*
 * Runs the send-code button's countdown on the main looper, so the handler can touch views. Each
 * handled message 1 reads and decrements the activity's countdown field, then posts itself again
 * one second later.
 */
package com.torlario.view.usercenter.realemail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时：每秒显示剩余秒数，到0时恢复发送按钮
 */
public class RealEmailFirstCountdownHandler extends Handler {
    private RealEmailFirstActivity activity;

    public RealEmailFirstCountdownHandler(RealEmailFirstActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Example: countdown 3 shows 3秒, 2秒 and 1秒 a second apart; the next tick finds 0 and
            // calls access$4000 with false. Each message schedules its own successor, so two
            // pending 1 messages would tick twice as fast.
            if (activity.countdown > 0) {
                activity.sendCodeButton.setText(activity.countdown + "秒");
                activity.countdown--;
                sendEmptyMessageDelayed(1, 1000);
            } else {
                RealEmailFirstActivity.access$4000(activity, false);
            }
        }
    }
}
