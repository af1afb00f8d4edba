/*
 * Drives the phone-verification step of registration: the user types a phone number, asks for an
 * SMS code, then submits the number and the code together. When the registration reply has status
 * 1, the phone is stored in the application session and a login is posted at once, using the name
 * and password from the launching intent. A successful login fills a UserInfoRecord, writes
 * session fields and opens CertificationsActivity. A TextWatcher enables the buttons as the two
 * fields fill, and a Handler counts down 60 seconds before another code can be requested.
 */
package com.torlario.view.selfaccount.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.base.UserInfoRecord;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.CertificationsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyActivity extends BaseActivity {

	private String LOG_TAG = PhoneVerifyActivity.class.getName();
	private String Verifyurl;
	private String phoneUrl;
	private String loginUrl;
	private TitleView title;// 标题
	private ClearEditText phone_number;
	private EditText verification;// 收获验证码
	private TextView tv_phone_regist;// 注册
	private TextView btn_verification;// 获取验证码按钮
	/**
	 * Seconds left in the resend countdown. setSendCode resets it to 60 and mHandler lowers it by
	 * one on each tick.
	 */
	private int curTime;// 隔间时间
	/**
	 * Message code for one countdown tick in mHandler.
	 */
	private static final int INTERVAL = 1;
	/**
	 * Filled from the login reply's session_user object, and only written in responseLogListener.
	 */
	private UserInfoRecord userInfoRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verify);
		// The URLs and view fields must be set before setListeners runs, because it attaches
		// listeners to the views found here.
		parseUrl();
		findViews();
		initTitle();
		setListeners();
	}

	/**
	 * 初始化标题
	 * 
	 */
	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.phone_registet);
		title.setLeftTextButton("取消");
		title.showLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 组件初始化
	 */
	private void findViews() {
		tv_phone_regist = (TextView) findViewById(R.id.tv_phone_regist);
		phone_number = (ClearEditText) findViewById(R.id.et_phone_number);
		verification = (EditText) findViewById(R.id.verification);
		btn_verification = (TextView) findViewById(R.id.btn_verification);
	}

	/**
	 * url地址
	 * 
	 */
	private void parseUrl() {
		Verifyurl = "https://app.lender.example/app/user/appSendMessage.html";
		phoneUrl = "https://app.lender.example/app/user/appPhoneIdentify.html";
		loginUrl = "https://app.lender.example/app/user/appLogin.html";
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		TextChange textChange = new TextChange();
		phone_number.addTextChangedListener(textChange);
		verification.addTextChangedListener(textChange);
		btn_verification.setOnClickListener(goVerificatiopn);
		tv_phone_regist.setOnClickListener(goPhoneRegister);
	}

	/**
	 * 发送验证码
	 */
	private OnClickListener goVerificatiopn = new OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			// A blank or malformed number is rejected with a toast before any request or progress
			// dialog is created.
			if (Tool.isBlank(phone_number.getText().toString())) {
				WzdDialog.showToast("手机号码不能为空");
			} else if (!Tool.isMobileNO(phone_number.getText().toString())) {
				WzdDialog.showToast("请输入正确的手机号码");
			} else {
				btn_verification.setBackgroundColor(getResources().getColor(R.color.global_reds_color));
				HttpParams params = new HttpParams();
				// The username comes from the caller's "name" intent extra. The same extra is
				// reused for registration and login.
				params.add("username", getIntent().getStringExtra("name"));
				params.add("phone", phone_number.getText().toString());
				dialog = WzdDialog.showProgressDialog(PhoneVerifyActivity.this, "发送验证码...");
				// Queues a delayed message 35 seconds out. The success listener removes it again
				// when a reply arrives.
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 35 * 1000);
				sendHttpPost(Verifyurl, params, VerifyurlresponseListener, errListener);
			}
		}
	};

	/**
	 * 手机号码注册
	 */
	private OnClickListener goPhoneRegister = new OnClickListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {

			// The button is disabled only when both fields are empty. In every other case the
			// number's format decides whether the request is sent.
			if (phone_number.getText().toString().length() <= 0 && verification.getText().toString().length() <= 0) {
				tv_phone_regist.setEnabled(false);
			} else {
				if (Tool.isMobileNO(phone_number.getText().toString())) {
					HttpParams params = new HttpParams();
					params.add("username", getIntent().getStringExtra("name"));
					params.add("phone", phone_number.getText().toString());
					params.add("validCode", verification.getText().toString());
					// The reply goes to SMSresponse, which chains into the login request on
					// success.
					sendHttpPost(phoneUrl, params, SMSresponse);
					dialog = WzdDialog.showProgressDialog(PhoneVerifyActivity.this, "正在注册...");
					// Registration uses a 20-second delay, shorter than the 35 seconds used when
					// sending the code.
					dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20 * 1000);
				} else {
					WzdDialog.showToast("号码有误");

				}
			}
		}
	};

	/**
	 * 验证码获取监听器
	 */
	private Response.Listener<JSONObject> VerifyurlresponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Closes the progress dialog and drops the delayed message queued on send, before the
			// reply is read.
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			try {
				Log.d(LOG_TAG, "response:" + response.getString("detail"));
				if (response.getInt("status") == 1) {// 短信息获取成功
					// Status 1 starts the countdown. setSendCode(true) also makes the button
					// unclickable until the countdown ends.
					setSendCode(true);
				} else {// 短信息获取失败提示
					WzdDialog.showToast(response.getString("detail"));
					// When the send is refused, the button gets its normal red background back and
					// becomes clickable again, so the user can retry.
					btn_verification.setBackgroundResource(R.color.global_red_color);
					btn_verification.setClickable(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 网络错误监听器
	 */

	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// NoConnectionError is Volley's error for a missing network. Any other failure gets
			// the generic network message.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");

			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	/**
	 * Runs the countdown on the main thread. Each INTERVAL message shows curTime, schedules the
	 * next tick one second later and then decrements. Example: after setSendCode(true) the label
	 * reads 60, 59 ... 1 over about 60 seconds. The message that finds curTime at 0 calls
	 * setSendCode(false), which shows the resend label and resets curTime to 60.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case INTERVAL:
				if (curTime > 0) {
					btn_verification.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					curTime--;
				} else {
					setSendCode(false);
				}
			}
		}

	};

	/**
	 * 手机注册监听器
	 */
	Response.Listener<JSONObject> SMSresponse = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			try {
				Log.d(LOG_TAG, "response:手机注册" + response.toString());
				// Status 1 means the code was accepted. The phone is saved to the session before
				// login is attempted, so it is stored whatever the login reply is.
				if (response.getInt("status") == 1) {// 短信息注册成功
					HashMap<String, String> vals = new HashMap<String, String>();
					vals.put("phone", "" + phone_number.getText().toString());
					TorlaRioApplication.wzdApp.getSession().set(vals);
					WzdDialog.showToast("注册成功！！！");
					// 登录
					HttpParams params = new HttpParams();
					params.add("username", getIntent().getStringExtra("name"));
					params.add("password", getIntent().getStringExtra("password"));
					// Login reuses the "name" and "password" extras, and its reply goes to
					// responseLogListener.
					sendHttpPost(loginUrl, params, responseLogListener);
				} else { // 短信息注册失败
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 登录监听器
	 */
	Response.Listener<JSONObject> responseLogListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			try {
				if (response.getInt("status") == 1) {// 登录成功
					// 获取数据
					JSONObject data = response.getJSONObject("session_user");
					// Every field is read with getInt or getString, so a missing or mistyped key
					// throws. The catch below then handles it instead of opening the next screen.
					userInfoRecord = new UserInfoRecord();
					userInfoRecord.setAvatar_status(data.getInt("avatar_status"));
					userInfoRecord.setIs_phone(data.getInt("is_phone"));
					userInfoRecord.setIslock(data.getInt("islock"));
					userInfoRecord.setLogintime(data.getInt("logintime"));
					userInfoRecord.setMemberLevel(data.getInt("memberLevel"));
					userInfoRecord.setOrder(data.getInt("order"));
					userInfoRecord.setPhone(data.getString("phone"));
					userInfoRecord.setPhone_status(data.getString("phone_status"));
					userInfoRecord.setReal_status(data.getString("real_status"));
					userInfoRecord.setRealname(data.getString("realname"));
					userInfoRecord.setScene_status(data.getInt("scene_status"));
					userInfoRecord.setStatus(data.getInt("status"));
					userInfoRecord.setType_id(data.getInt("type_id"));
					userInfoRecord.setUser_id(data.getInt("user_id"));
					userInfoRecord.setUsername(data.getString("username"));
					userInfoRecord.setVideo_status(data.getInt("video_status"));
					userInfoRecord.setVip_status(data.getInt("vip_status"));
					// 保存会话数据
					HashMap<String, String> vals = new HashMap<String, String>();
					// Numeric values are joined to an empty string so the session map holds only
					// strings. isLogin, gesture and gestureInform get the same fixed values on
					// every successful login.
					vals.put("username", "" + getIntent().getStringExtra("name"));
					vals.put("card_id", data.getString("card_id"));
					vals.put("realname", data.getString("realname"));
					vals.put("phone", data.getString("phone"));
					vals.put("uid", "" + data.getInt("user_id"));
					vals.put("sessionid", response.getString("session_id"));
					vals.put("avatar_status", "" + data.getInt("avatar_status"));
					vals.put("isLogin", "1");
					vals.put("gesture", "0");
					vals.put("gestureInform", "1");
					vals.put("scene_status", "" + data.getInt("scene_status"));
					TorlaRioApplication.wzdApp.getSession().set(vals);
					// 至认证界面
					Intent intent = new Intent(getApplicationContext(), CertificationsActivity.class);
					startActivity(intent);
					// Finishing removes this screen, so going back from the certification screen
					// does not return here.
					finish();
					WzdDialog.showBottomToast("登录成功");
				} else { // 登录失败
					WzdDialog.showInformDialog(PhoneVerifyActivity.this, response.getString("detail"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				WzdDialog.showBottomToast("");
			}
		}
	};

	/**
	 * 验证码状态
	 * 
	 */
	private void setSendCode(boolean send) {
		// curTime is reset on both paths, so every later send counts down from 60.
		curTime = 60;
		if (send) {
			mHandler.sendEmptyMessage(INTERVAL);
			btn_verification.setBackgroundColor(getResources().getColor(R.color.global_reds_color));
			btn_verification.setClickable(false);
		} else {
			btn_verification.setText("重新发送");
			btn_verification.setBackgroundResource(R.color.global_red_color);
			btn_verification.setClickable(true);
		}
	}

	/**
	 * 定义内部类 监听器
	 * 
	 */
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			boolean Sign1;
			// The send-code button depends only on the phone field, while the register button
			// needs text in both fields.
			if (phone_number.getText().length() > 0) {
				Sign1 = true;
				btn_verification.setEnabled(true);
			} else {
				Sign1 = false;
				btn_verification.setEnabled(false);
			}
			boolean Sing2;
			if (verification.getText().length() > 0) {
				Sing2 = true;
			} else {
				Sing2 = false;
			}
			if (Sign1 && Sing2) {
				tv_phone_regist.setBackgroundResource(R.drawable.global_redclick_selector);
				tv_phone_regist.setEnabled(true);
				// Re-attaches the same listener that setListeners already set.
				tv_phone_regist.setOnClickListener(goPhoneRegister);
			} else {
				tv_phone_regist.setBackgroundResource(R.drawable.btn_gray_background);
				tv_phone_regist.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
