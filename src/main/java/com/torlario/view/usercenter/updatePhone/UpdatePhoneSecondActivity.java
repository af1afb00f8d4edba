/*
 * Second step of changing the phone number: the user types a new number and a verification code.
 * The send-code button is enabled only while the number field is non-empty. The next button is
 * enabled only while both fields are non-empty. Requests, responses and the countdown are
 * delegated to listener and handler objects built with this activity, which share its
 * package-private URLs, inputs and countdownSeconds. onCreate must find the views before
 * initListeners attaches watchers to them.
 */
package com.torlario.view.usercenter.updatePhone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.base.LoadingHelper;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class UpdatePhoneSecondActivity extends BaseActivity {

	private TitleView titleView;
	private TextView nextButton;
	ClearEditText phoneInput;
	String verifyCodeUrl;
	
	String modifyPhoneUrl;
	EditText verificationInput;
	TextView sendCodeButton;
	
	LoadingHelper loadingHelper;

	
	/**
	 * Set back to 99 by every updateSendButton call.
	 */
	int countdownSeconds;
	private final static int SEND_MESSAGE_WHAT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_phone_second_activity);
		initUrlsAndState();
		initViews();
		initTitleBar();
		initListeners();
	}

	String className = UpdatePhoneSecondActivity.class.getName();
	/***
	 * 初始化标题栏
	 */
	private void initTitleBar()
	{
		titleView = (TitleView)findViewById(R.id.alreadytitle);
		titleView.setTitle("修改手机号");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setLeftButtonListener(new UpdatePhoneSecondBackListener(this));
	}

	/***
	 * 初始化view
	 */
	private void initViews()
	{
		nextButton = (TextView) findViewById(R.id.tv_phone_regist);
		phoneInput =(ClearEditText) findViewById(R.id.et_phone_number);
		verificationInput = (EditText) findViewById(R.id.verification);
		sendCodeButton = (TextView) findViewById(R.id.btn_verification);
	}

	/***
	 * 设置默认值
	 */
	private void initUrlsAndState()
	{
		// The same code endpoint as the first step; modifyPhoneUrl is the request that commits the
		// new number.
		verifyCodeUrl = "https://api.example/app2/getAppPhoneVerifyCode.do";
		modifyPhoneUrl = "https://api.example/app2/appCertificate/modifyPhone.do";
	}
	
	private void initListeners(){
		// One watcher serves both fields. Its callback re-reads both fields and ignores s, because
		// s may come from either field.
		PhoneAndCodeWatcher phoneAndCodeWatcher = new PhoneAndCodeWatcher();
		phoneInput.addTextChangedListener(phoneAndCodeWatcher);
		verificationInput.addTextChangedListener(phoneAndCodeWatcher);
		sendCodeButton.setOnClickListener(sendCodeClickListener);
	}
	
	/***
	 * 手机号和验证码文本框监听
	 */
	class PhoneAndCodeWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Example: number "138", code empty gives a true and b false. The send button is
			// enabled and next stays disabled.
			boolean a =phoneInput.getText().length() > 0;
			boolean b = verificationInput.getText().length() > 0;
			if(a){
				sendCodeButton.setEnabled(true);
				a = true;
			}
			else {
				sendCodeButton.setEnabled(false);
				a = false;
			}
			// Next needs both fields non-empty. A code typed before any number still leaves the
			// button disabled.
			if (a && b) {
				nextButton.setBackgroundResource(R.drawable.global_redclick_selector);
				nextButton.setEnabled(true);
				// The listener is re-attached on every enabling change; while disabled, the button
				// ignores taps even though the listener remains.
				nextButton.setOnClickListener(nextClickListener);
			} 
			else 
			{
				nextButton.setBackgroundResource(R.drawable.btn_gray_background);
				nextButton.setEnabled(false);
			}
		}
	}

	/***
	 * 更新按钮，重设为重新发送
	 * @param enable
	 */
	void updateSendButton(boolean enable){
		// Whichever branch runs, the next countdown starts again from 99.
		countdownSeconds = 99;
		if (enable) {
			countdownHandler.sendEmptyMessage(SEND_MESSAGE_WHAT);
			sendCodeButton.setClickable(false);
		} else {
			sendCodeButton.setText("重新发送");
			sendCodeButton.setClickable(true);
		}
	}
	
	/**
	 * These objects are created at construction, before onCreate, so the listeners are ready for
	 * initListeners. The view fields they receive access to are still null at that moment.
	 */
	private View.OnClickListener sendCodeClickListener = new UpdatePhoneSecondSendCodeListener(this);
	private View.OnClickListener nextClickListener = new UpdatePhoneSecondNextListener(this);
	
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> checkPhoneListener = new UpdatePhoneSecondCheckPhoneListener(this);
	Response.ErrorListener checkPhoneErrorListener = new UpdatePhoneSecondErrorListener(this);
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new UpdatePhoneSecondCountdownHandler(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> verifyCodeListener = new UpdatePhoneSecondVerifyCodeListener(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> modifyPhoneListener = new UpdatePhoneSecondModifyPhoneListener(this);
}
