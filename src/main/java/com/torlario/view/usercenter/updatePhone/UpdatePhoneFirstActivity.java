/*
 * First step of changing the account phone number. It shows the number saved in the application
 * prefs, lets the user request a verification code, and enables the next button once the code
 * field holds any text. Clicks, network responses and the countdown are handled by separate
 * objects, each built with this activity; they are in the same package, so they can reach its
 * package-private fields. onCreate sets the URLs, then finds the views, then sets up the title bar
 * and listeners. initListeners must come after initViews because it dereferences the found views.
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
import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.base.LoadingHelper;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class UpdatePhoneFirstActivity extends BaseActivity {

	private TitleView titleView;
	private TextView nextButton;
	private TextView phoneLabel;
	String verifyCodeUrl;
	String checkPhoneUrl;
	
	EditText verificationInput;
	TextView sendCodeButton;
	
	LoadingHelper loadingHelper;

	
	/**
	 * Set back to 99 on every updateSendButton call, whichever branch runs.
	 */
	int countdownSeconds;
	/**
	 * Message code posted to countdownHandler when a countdown starts.
	 */
	private final static int SEND_MESSAGE_WHAT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_phone_first_activity);
		initUrls();
		initViews();
		initTitleBar();
		initListeners();
	}

	String className = UpdatePhoneFirstActivity.class.getName();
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
		titleView.setLeftButtonListener(new UpdatePhoneFirstBackListener(this));
	}

	/***
	 * 初始化view
	 */
	private void initViews()
	{
		nextButton = (TextView) findViewById(R.id.tv_phone_regist);

		phoneLabel =(TextView) findViewById(R.id.et_phone_number);

		verificationInput = (EditText) findViewById(R.id.verification);
		sendCodeButton = (TextView) findViewById(R.id.btn_verification);

		
		// Shows the value stored under the "phone" preference key after the label.
		phoneLabel.setText("原手机号："+ TorlaRioApplication.instance.getPrefs().get("phone"));
	}

	/***
	 * 设置默认值
	 */
	private void initUrls()
	{
		checkPhoneUrl = "https://api.example/app2/appCertificate/checkPhone.do";
		verifyCodeUrl = "https://api.example/app2/getAppPhoneVerifyCode.do";
	}
	
	private void initListeners(){
		// Only the code field is watched, because the old number is shown as a label and cannot be
		// edited.
		InputWatcher inputWatcher = new InputWatcher();
		verificationInput.addTextChangedListener(inputWatcher);
		sendCodeButton.setOnClickListener(sendCodeClickListener);
	}
	
	

	class InputWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field instead of s; both hold the same text because this watcher is
			// attached only to verificationInput.
			boolean a = verificationInput.getText().length() > 0;
			if(a){
				nextButton.setBackgroundResource(R.drawable.global_redclick_selector);
				nextButton.setEnabled(true);
				// The listener is attached each time the button is enabled. In the empty branch
				// the listener stays attached, but the disabled state blocks taps.
				nextButton.setOnClickListener(nextClickListener);
			}else{
				nextButton.setBackgroundResource(R.drawable.btn_gray_background);
				nextButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Passing true starts a countdown from 99 by posting one message and blocks taps on the send
	 * button. Passing false relabels the button as resend and makes it tappable again.
	 */
	void updateSendButton(boolean enable){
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
	 * Field initializers run when the activity is constructed, before onCreate. So these objects
	 * already exist when initListeners uses them, but at that point the view fields are still
	 * null.
	 */
	private View.OnClickListener sendCodeClickListener = new UpdatePhoneFirstSendCodeListener(this);
	
	private View.OnClickListener nextClickListener = new UpdatePhoneFirstNextListener(this);
	
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> checkPhoneListener = new UpdatePhoneFirstCheckPhoneListener(this);

	Response.ErrorListener checkPhoneErrorListener = new UpdatePhoneFirstErrorListener(this);
	
	@SuppressLint("HandlerLeak") Handler countdownHandler = new UpdatePhoneFirstCountdownHandler(this);
	
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> verifyCodeListener = new UpdatePhoneFirstVerifyCodeListener(this);
	
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> modifyPhoneListener = new UpdatePhoneFirstModifyPhoneListener(this);
}
