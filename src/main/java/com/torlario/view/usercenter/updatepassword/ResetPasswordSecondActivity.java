/*
 * Second step of password recovery. It shows the phone number passed in the intent extra
 * "phoneNo", sends a verification code with a countdown on the send button, and drives the next
 * button from the code field. The code field uses an InputLengthWatcher given the length 6.
 * Clicks, responses and the countdown are handled by objects built with this activity, which share
 * its package-private URLs, inputs, countdownSeconds and countdownHandler. onCreate sets the URLs,
 * then finds the views, then attaches listeners, which needs those views.
 */
package com.torlario.view.usercenter.updatepassword;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class ResetPasswordSecondActivity extends BaseActivity {

	private TitleView titleView;
	private TextView phoneLabel;
	TextView sendCodeButton;
	String verifyCodeUrl;
	String checkPhoneUrl;
	ClearEditText verificationInput;
	private TextView nextButton;
	
	/**
	 * Set back to 99 by every updateSendButton call.
	 */
	int countdownSeconds;
	private final static int SEND_MESSAGE_WHAT = 1;
	String className = ResetPasswordSecondActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_second_activity);
		parseUrl();
		initViews();
		initTitleBar();
		initListeners();
	}

	private void parseUrl() {
		
		verifyCodeUrl = "https://api.example/app2/getAppPhoneVerifyCode.do";
		// verifyCodeUrl requests a code; checkPhoneUrl is the password-recovery phone check, which
		// differs from the phone-change check.
		checkPhoneUrl = "https://api.example/app2/user/findPasswdCheckPhone.do";
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle("找回登录密码");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setLeftButtonListener(new ResetPasswordSecondBackListener(this)); 
	}

	/***
	 * 初始化控件
	 */
	private void initViews() {
		phoneLabel =(TextView) findViewById(R.id.textView_phone);
		// getStringExtra returns null when the extra is absent, and string concatenation then
		// shows the text "null".
		phoneLabel.setText("验证码发送至："+this.getIntent().getStringExtra("phoneNo"));
		sendCodeButton = (TextView) findViewById(R.id.btn_verification);
		verificationInput = (ClearEditText) findViewById(R.id.verification);
		nextButton = (TextView) findViewById(R.id.tv_next);
	}
	
	private void initListeners(){
		sendCodeButton.setOnClickListener(sendCodeClickListener);
		// Runs after initViews, so both verificationInput and nextButton are non-null here.
		InputLengthWatcher inputWatcher = new InputLengthWatcher(verificationInput, 6, nextClickListener, nextButton);
		verificationInput.addTextChangedListener(inputWatcher);
	}
	
	private View.OnClickListener sendCodeClickListener = new ResetPasswordSecondSendCodeListener(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> checkPhoneListener = new ResetPasswordSecondCheckPhoneListener(this);
	private View.OnClickListener nextClickListener = new ResetPasswordSecondNextListener(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> verifyCodeListener = new ResetPasswordSecondVerifyCodeListener(this);
	/**
	 * Built at construction; updateSendButton posts SEND_MESSAGE_WHAT to it to start a countdown.
	 */
	@SuppressLint("HandlerLeak") Handler countdownHandler = new ResetPasswordSecondCountdownHandler(this);
	Response.ErrorListener checkPhoneErrorListener = new ResetPasswordSecondErrorListener(this);

	/**
	 * Passing true starts a countdown from 99 and blocks taps. Passing false shows the resend
	 * label and allows taps again.
	 */
	void updateSendButton(boolean enable) {
		countdownSeconds = 99;
		if (enable) {
			countdownHandler.sendEmptyMessage(SEND_MESSAGE_WHAT);
			sendCodeButton.setClickable(false);
		} else {
			sendCodeButton.setText("重新发送");
			sendCodeButton.setClickable(true);
		}
	}
	
}
