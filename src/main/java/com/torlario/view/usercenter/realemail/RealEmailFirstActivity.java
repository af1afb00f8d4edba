/*
 * First step of email verification: shows the phone number from the intent, sends a code on
 * request, and lets the user move on once a code is typed. RealEmailFirstSendCodeListener handles
 * the send button and sendCodeResponse holds its response handler. RealEmailFirstNextListener is
 * reachable only through the InputLengthWatcher on the code field. startCountdown, reachable
 * through access$4000, either locks the send button and starts the countdown handler or unlocks it
 * with resend text. The helpers share package-visible fields such as the URLs, codeInput,
 * sendCodeButton and countdown.
 */
package com.torlario.view.usercenter.realemail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.usercenter.updatepassword.InputLengthWatcher;

import org.json.JSONObject;

public class RealEmailFirstActivity extends BaseActivity {

    private TitleView titleView6;
    String TAG = RealEmailFirstActivity.class.getName();

    /**
     * Static bridge so classes in this package can call the private startCountdown on a given
     * activity.
     */
    static void access$4000(RealEmailFirstActivity activity, boolean isStart) {
        activity.startCountdown(isStart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_email_first_activity);
        // initUrls and findViews come before bindListeners, so the URLs and views exist before the
        // first click can arrive.
        initUrls();
        findViews();
        initTitleBar();
        bindListeners();
    }

    private void initUrls() {
        sendCodeUrl = "http://app2.p2p-service.example/app2/getAppPhoneVerifyCode.do";
        checkUrl = "http://app2.p2p-service.example/app2/appCertificate/checkMailPhone.do";
    }

    //初始化标题栏
    private void initTitleBar() {
        titleView6 = (TitleView) findViewById(R.id.alreadytitle);
        titleView6.setTitle("邮箱认证");
        titleView6.setTitleColor(getResources().getColor(R.color.white));
        titleView6.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView6.setLeftImageButton(R.drawable.back);
        titleView6.setTitleClickListener(new RealEmailFirstTitleListener(this));
    }

    private TextView phoneHint;
    TextView sendCodeButton;
    String sendCodeUrl;
    String checkUrl;
    //验证码输入框
    ClearEditText codeInput;
    //下一步按钮
    private TextView nextButton;

    //初始化控件
    private void findViews() {
        phoneHint = (TextView) findViewById(R.id.textView_phone);
        // Reads the phone extra directly; a missing extra shows the text null after the prefix.
        phoneHint.setText("验证码发送至：" + getIntent().getStringExtra("phone"));
        sendCodeButton = (TextView) findViewById(R.id.btn_verification);
        codeInput = (ClearEditText) findViewById(R.id.verification);
        nextButton = (TextView) findViewById(R.id.tv_next);
    }

    //注册监听器
    private void bindListeners() {
        sendCodeButton.setOnClickListener(sendCodeListener);
        // The next button gets no click listener here. nextListener is handed to the
        // InputLengthWatcher together with the code field, a length of 6 and the button.
        codeInput.addTextChangedListener(new InputLengthWatcher(codeInput, 6, nextListener, nextButton));
    }


    //发送验证码按钮的监听
    private View.OnClickListener sendCodeListener = new RealEmailFirstSendCodeListener(this);


    Response.Listener<JSONObject> sendCodeResponse = new RealEmailFirstSendCodeResponse(this);

    //下一步按钮的监听
    private View.OnClickListener nextListener = new RealEmailFirstNextListener(this);

    Response.Listener<JSONObject> checkResponse = new RealEmailFirstCheckResponse(this);

    /**
     * Package-visible so the countdown handler can read and change it; startCountdown resets it to
     * 99.
     */
    int countdown; //倒计时
    private static final int COUNTDOWN_WHAT = 1;

    /**
     * 倒计时
     *
     * @param isStart true开始倒计时，false恢复发送按钮
     */
    private void startCountdown(boolean isStart) {
        countdown = 99;
        if (isStart) {
            // Posts one message with what 1 to countdownHandler and makes the send button
            // unclickable until the stop path runs.
            countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT);
            sendCodeButton.setClickable(false);
        } else {
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
        }
    }

    /**
     * Built when the activity is constructed, so it exists before startCountdown can first be
     * called.
     */
    Handler countdownHandler = new RealEmailFirstCountdownHandler(this);

    /**
     * 错误监听
     */
    Response.ErrorListener errorListener5 = new RealEmailFirstErrorListener(this);
}
