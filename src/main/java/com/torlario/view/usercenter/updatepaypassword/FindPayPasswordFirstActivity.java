/*
 * Runs the first step of resetting the trade password by SMS: it shows the phone number saved in
 * the app's preferences, lets the user request a verification code, and hands the entered code to
 * InputLengthWatcher. Most of the work is done by helper objects built with this activity: the
 * send-code click, the code and check-phone response listeners, the countdown handler and the
 * error listener. Fields left package-visible, such as the URLs, the code input, the send button
 * and the countdown value, can be reached from those helpers. The listener fields are created when
 * the activity object is constructed, so every view is still null until onCreate looks it up.
 * updateSendButton moves the send button between a locked countdown state and a resend state.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.usercenter.updatepassword.InputLengthWatcher;

import org.json.JSONObject;

/**
 * 短信重置交易密码页面
 */
public class FindPayPasswordFirstActivity extends BaseActivity {

    String className = FindPayPasswordFirstActivity.class.getName();
    /** title */
    private TitleView titleView;


    private TextView phoneText;
    TextView verifyButton;
    ClearEditText verificationInput;
    private TextView nextButton;

    /**
     * Reset to 99 by every updateSendButton call, whichever branch runs.
     */
    int countdownSeconds;
    /**
     * The message code posted to countdownHandler to start the countdown.
     */
    private static final int MSG_TICK = 1;

    /**
     * Both URLs are null until parseUrl runs inside onCreate.
     */
    String verifyCodeUrl, checkPhoneUrl;

    /**
     * Forwards to the private updateSendButton, so other classes in this package can switch the
     * button state through a static, package-visible entry point.
     */
    static void access$4000(FindPayPasswordFirstActivity activity, boolean enable) {
        activity.updateSendButton(enable);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.reset_password_second_activity);
        // parseUrl runs before the listeners are attached, so no click can fire a request while
        // the URL fields are still null.
        parseUrl();
        initViews();
        initTitleBar();
        // initListeners comes after initViews because it calls methods on verifyButton and
        // verificationInput, which would still be null before then.
        initListeners();
    }

    /**
     * 初始化接口地址
     * */
    private void parseUrl() {

        /**
         * 获取验证码
         */
        verifyCodeUrl = "https://app2.lender.example/app2/getAppPhoneVerifyCode.do";

        /**
         * 核对手机号和验证码
         */
        checkPhoneUrl = "https://app2.lender.example/app2/user/findPayPasswdCheckPhone.do";
    }

    /**
     * 头部标题设置
     */
    private void initTitleBar() {
        titleView = (TitleView) this.findViewById(R.id.alreadytitle);
        titleView.setTitle("找回交易密码");
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setLeftImageButton(R.drawable.back);
        // The back button is handled by a FirstTitleListener built with this activity.
        titleView.setLeftButtonListener(new FirstTitleListener(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
    	//手机号
        phoneText = (TextView) findViewById(R.id.textView_phone);
        // The number comes from the app-wide preferences under the key "phone", not from intent
        // extras, so it must be saved there before this screen opens.
        String phone = TorlaRioApplication.instance.getPrefs().get("phone");
        phoneText.setText(("验证码发送至："+phone));
        //发送验证码
        verifyButton = (TextView) findViewById(R.id.btn_verification);
        //输入验证码
        verificationInput = (ClearEditText) findViewById(R.id.verification);
        //下一步
        nextButton = (TextView) findViewById(R.id.tv_next);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        //发送验证码事件
        verifyButton.setOnClickListener(sendCodeClickListener);
        // Passes a required length of 6, together with the next button and its click listener, to
        // the watcher on the code input.
        InputLengthWatcher watcher = new InputLengthWatcher(verificationInput, 6, nextClickListener, nextButton);
        verificationInput.addTextChangedListener(watcher);
    }

    /**
     * 发送验证码
     */
    private View.OnClickListener sendCodeClickListener = new SendCodeClickListener(this);

    /**
     * 发送验证码成功回调
     */
    Response.Listener<JSONObject> verifyCodeResponseListener = new VerifyCodeResponseListener(this);

    /**
     * 下一步验证短信
     */
    private View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * 验证短信返回结果的回调
     */
    Response.Listener<JSONObject> checkPhoneResponseListener = new CheckPhoneResponseListener(this);

    /**
     * 倒计时
     * */
    Handler countdownHandler = new CountdownHandler(this);

    /**
     * 请求失败回调
     */
    Response.ErrorListener errorListener = new FirstErrorListener(this);

    /**
     * 更换按钮状态
     */
    private void updateSendButton(boolean enable) {
        // The counter is reset before the branch, so a later enable starts again from 99 rather
        // than from wherever a previous countdown stopped.
        countdownSeconds = 99;
        if (enable) {
            // With enable true, one MSG_TICK is posted at once and the button stops taking clicks,
            // so a second code cannot be requested during the countdown.
            countdownHandler.sendEmptyMessage(MSG_TICK);
            verifyButton.setClickable(false);
        } else {
            // With enable false, the label changes to the resend text and clicks are accepted
            // again.
            verifyButton.setText("重新发送");
            verifyButton.setClickable(true);
        }
    }

}
