/*
 * Device-verification screen that takes a phone number from the launching intent, shows it, and
 * lets the user request and type a verification code. Its behaviour lives in separate listener and
 * handler classes built with this activity. Those classes share its package-visible fields, such
 * as the two URLs, the views, countdown and fromWebView. startCountdown is reachable from them
 * through access$4300: it either disables the send button and starts the countdown handler, or
 * re-enables the button with resend text.
 */
package com.torlario.view.selfaccount.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 设备验证界面
 */
public class DeviceVerifyActivity extends BaseActivity {
	
	String checkCodeUrl;
	/**标题栏*/
	private TitleView titleView3;
	/**获取验证码的按钮*/
    TextView btnVerification;
    /**登录按钮*/
    TextView tvLogin;
    /**输入验证码*/
    EditText etVerification;
    /**手机号码输入框*/
    private EditText etPhoneNo;
    /**手机号码*/
	private String phoneNumber;
	ImageView imgValidate;
	View lineValidate;
	/**
	 * Package-visible so the countdown handler in this package can read and change it;
	 * startCountdown resets it to 99 every time it runs.
	 */
	int countdown; // 倒计时计数
	private static final int COUNTDOWN_WHAT = 1;
	String sendCodeUrl;
	protected boolean fromWebView = false;
	
	/**
	 * These listener and handler objects are created when the activity is constructed, before
	 * onCreate has bound any view or set the URLs.
	 */
	Response.Listener<JSONObject> sendCodeListener = new DeviceVerifySendCodeListener(this);
	
	Handler countdownHandler = new DeviceVerifyCountdownHandler(this);
	
    private TextWatcher codeWatcher = new DeviceVerifyCodeWatcher(this);

	View.OnClickListener clickListener = new DeviceVerifyClickListener(this);

	Response.Listener<JSONObject> checkListener = new DeviceVerifyCheckListener(this);

	Response.Listener<JSONObject> responseListener = new DeviceVerifyResponseListener(this);

	Response.ErrorListener errorListener = new DeviceVerifyErrorListener(this);

	/**
	 * Static bridge that lets other classes in this package call the private startCountdown on a
	 * given activity.
	 */
	static void access$4300(DeviceVerifyActivity activity, boolean isStart) {
		activity.startCountdown(isStart);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_verify);
        
        // initData must run before bindViews, which writes phoneNumber into the phone field.
        // setupTitleBar and setupListeners both depend on the views that bindViews finds.
        initData();
        
        bindViews();
        
        setupTitleBar();
        
        setupListeners();
    }
     
	private void initData() {
		//获取手机号
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// Defaults to false when the intent carries no fromWebView extra.
		fromWebView  = getIntent().getBooleanExtra("fromWebView",false);
		//发送验证码接口
		sendCodeUrl = "http://app2.p2p-service.example/app2/getAppPhoneVerifyCode.do";
		//校验接口
		checkCodeUrl = "http://app2.p2p-service.example/app2/user/checkLoginPhoneVerifyCode.do";
	}
	
	/**
	 * 绑定视图
	 */
	private void bindViews() {
		titleView3 = (TitleView) findViewById(R.id.alreadytitle);
		btnVerification = (TextView) findViewById(R.id.btn_verification);
        etVerification = (EditText) findViewById(R.id.verification);
        etPhoneNo = (EditText) findViewById(R.id.editText_phone_no);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        imgValidate = (ImageView) findViewById(R.id.img_validate);
        lineValidate = findViewById(R.id.line_validate);
        // If the phoneNumber extra was absent, string concatenation shows the text null after the
        // prefix.
        etPhoneNo.setText("手机号："+phoneNumber);
	}
	
	/**
	 * 设置标题
	 */
	private void setupTitleBar() {
		titleView3.setTitle("设备验证");
    	titleView3.setRightTextButton(R.string.log_register);
    	titleView3.setLeftTextButton("取消");
    	titleView3.setLeftTextColor(getResources().getColor(R.color.white));
    	titleView3.setRightTextColor(getResources().getColor(R.color.white));
    	titleView3.setTitleColor(getResources().getColor(R.color.white));
    	titleView3.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
    	titleView3.setTitleClickListener(new DeviceVerifyTitleListener(this));
	}
	
	/**
	 * 监听事件
	 */
	private void setupListeners() {
		etVerification.addTextChangedListener(codeWatcher);
		
		// The send-code button gets a new listener object here, not the clickListener field.
		btnVerification.setOnClickListener(new DeviceVerifySendCodeClickListener(this));
		
		etVerification.setOnFocusChangeListener(new DeviceVerifyFocusListener(this));
		
	}
	
	/**
	 * 开始倒计时
	 * @param isStart true表示开始，false表示结束
	 */
	private void startCountdown(boolean isStart) {
		// Reset to 99 on both paths, so each new start counts from 99 again.
		countdown = 99; // 用于倒计时的数
		if (isStart) {
			// Posts a single message with what 1 to countdownHandler and stops repeat taps until
			// the stop path makes the button clickable again.
			countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT);
			btnVerification.setClickable(false);
		} else {
			btnVerification.setText("重新发送");
			btnVerification.setClickable(true);
		}
	}
}
