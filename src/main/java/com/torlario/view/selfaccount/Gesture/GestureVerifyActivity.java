/*
 * Compares each drawing with the session value "gesture" through sessionEqual; a mismatch only
 * updates the tip and waits for another try, with no limit on attempts here. A match acts on the
 * intent extras and then always finishes this screen.
 */
package com.torlario.view.selfaccount.Gesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;

/**
 * 验证手势密码：无参数时进入主页；gestureFlag=1 关闭手势；gestureCode=1 修改手势
 */
public class GestureVerifyActivity extends BaseActivity {

    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        tip = (TextView) findViewById(R.id.text_tip);
        final String gestureFlag = getIntent().getStringExtra("gestureFlag");
        final String gestureCode = getIntent().getStringExtra("gestureCode");
        GestureLockView lockView = (GestureLockView) findViewById(R.id.gesture_container);
        lockView.setOnGestureDoneListener(new GestureLockView.OnGestureDoneListener() {
            @Override
            public void onGestureDone(String code) {
                if (!TorlaRioApplication.wzdApp.sessionEqual("gesture", code)) {
                    tip.setText(R.string.gesture_wrong);
                    WzdDialog.showToast("手势密码错误，请重新绘制");
                    return;
                }
                // Comparing against the literal "1" keeps a missing (null) extra from throwing;
                // gestureFlag wins when both extras are "1".
                if ("1".equals(gestureFlag)) {
                    // Turning gestures off overwrites the stored code with "0".
                    TorlaRioApplication.wzdApp.setSessionVal("gesture", "0");
                    WzdDialog.showToast("手势密码已关闭");
                } else if ("1".equals(gestureCode)) {
                    startActivity(new Intent(GestureVerifyActivity.this, GestureEditActivity.class));
                } else {
                    // The default path starts MainActivity as a new screen, with no clear flags.
                    startActivity(new Intent(GestureVerifyActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        findViewById(R.id.text_forget_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both logout calls run before LoginActivity opens, and this screen closes so
                // going back does not return to it.
                TorlaRioApplication.wzdApp.logout();
                TorlaRioApplication.wzdApp.logout1();
                startActivity(new Intent(GestureVerifyActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
