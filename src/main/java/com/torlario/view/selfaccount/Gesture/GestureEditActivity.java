/*
 * Lets the user set a gesture code by drawing it twice with GestureLockView; a matching pair is
 * saved as the session value "gesture" and the screen closes. firstCode holds the first drawing
 * between the two callbacks.
 */
package com.torlario.view.selfaccount.Gesture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

/**
 * 设置手势密码：绘制两次，一致后存入会话"gesture"
 */
public class GestureEditActivity extends BaseActivity {

    private TextView tip;
    private String firstCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        tip = (TextView) findViewById(R.id.text_tip);
        GestureLockView lockView = (GestureLockView) findViewById(R.id.gesture_container);
        lockView.setOnGestureDoneListener(new GestureLockView.OnGestureDoneListener() {
            @Override
            public void onGestureDone(String code) {
                // A null firstCode means this is the first drawing; any non-empty code, even a
                // single point, is taken.
                if (firstCode == null) {
                    firstCode = code;
                    tip.setText(R.string.gesture_draw_again);
                } else if (firstCode.equals(code)) {
                    TorlaRioApplication.wzdApp.setSessionVal("gesture", code);
                    WzdDialog.showToast("手势密码设置成功");
                    finish();
                } else {
                    // On a mismatch both drawings are dropped, so the user must draw twice again.
                    firstCode = null;
                    tip.setText(R.string.set_gesture_pattern);
                    WzdDialog.showToast("两次绘制不一致，请重新绘制");
                }
            }
        });
        findViewById(R.id.text_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset discards a pending first drawing and restores the initial prompt.
                firstCode = null;
                tip.setText(R.string.set_gesture_pattern);
            }
        });
    }
}
