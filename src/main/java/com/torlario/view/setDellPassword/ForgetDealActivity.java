/*
 * Lets the user prove identity with real name, ID card number and an SMS code before
 * SetDealPasswordActivity opens. The send button validates the first two fields locally and posts
 * them to TradingUrl. A success reply starts a 60-second countdown, driven by mHandler, that locks
 * the button until it shows a resend label. The confirm button is enabled by a shared watcher only
 * when all three fields have text, and it posts them to verificationUrl. Every callback first
 * cancels the inherited dialog and its dialogHandler timeout.
 */
package com.torlario.view.setDellPassword;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记交易密码
 * 
 * @Explain 通过姓名、身份证号码和验证码验证身份
 */
public class ForgetDealActivity extends BaseActivity {

	private TitleView title;

	private TextView tv_confirm; // 确定
	private TextView tv_phone; // 发送的号码

	private ClearEditText et_userName; // 姓名
	private ClearEditText et_identityCard; // 身份证号
	private EditText verification; // 验证码

	private String TradingUrl; // 发送验证码链接
	private String verificationUrl; // 验证身份链接

	private TextView btn_verification; // 获取验证码按钮

	private String LOG_TAG = ForgetDealActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);

		parseUrl();
		initTitle();
		findView();
		setListeners();
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.retrievepassword);
		title.setLeftImageButton(R.drawable.bank);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void findView() {

		this.tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		this.et_userName = (ClearEditText) findViewById(R.id.et_userName);
		this.et_identityCard = (ClearEditText) findViewById(R.id.et_identityCard);
		this.verification = (EditText) findViewById(R.id.verification);
		this.btn_verification = (TextView) findViewById(R.id.btn_verification);

		this.tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(Tool.changeMobile(getApplicationContext().getSession()
				.get("phone")));
	}

	/**
	 * 发送验证码
	 */
	private View.OnClickListener goSend = new View.OnClickListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {

			// Checks run in order: blank name, then blank ID, then ID format via
			// Tool.validatePersonalId. Only the first failure is toasted, and nothing is sent
			// unless all three checks pass.
			if (Tool.isBlank(et_userName.getText().toString())) {
				WzdDialog.showBottomToast("您的姓名不能为空");
			} else if (Tool.isBlank(et_identityCard.getText().toString())) {
				WzdDialog.showBottomToast("您的身份证号码不能为空");
			} else if (Tool.validatePersonalId(et_identityCard.getText()
					.toString())) {
				HttpParams params = new HttpParams();
				// The button takes the countdown colour as soon as a request goes out; only
				// setSendCode(false) restores global_red_color.
				btn_verification.setBackgroundColor(getResources().getColor(
						R.color.global_reds_color));
				params.add("realName", et_userName.getText().toString());
				params.add("cardId", et_identityCard.getText().toString());
				params.add("mark", "czpmm");
				dialog = WzdDialog.showProgressDialog(ForgetDealActivity.this,
						"正在发送...");
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
				sendHttpPost(TradingUrl, params, SMSresponse, errListener);
			} else {
				WzdDialog.showBottomToast("请输入正确的身份证号码");
			}
		}
	};

	/**
	 * 验证码倒计时
	 */
	private static final int INTERVAL = 1; // 倒计时消息
	private int curTime; // 剩余秒数
	/**
	 * Created during construction on the main thread, so messages run there and may touch
	 * btn_verification. From 60 it shows "60秒", reschedules and drops to 59; after "1秒" curTime is
	 * 0, and the next message calls setSendCode(false), about 60 seconds in all.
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
				break;
			}
		}

	};

	/**
	 * Only status 1 starts the countdown; other statuses toast detail and leave the button
	 * clickable for a retry. Detail is read for the log before the status check, so a reply
	 * without it throws and skips both branches.
	 */
	Response.Listener<JSONObject> SMSresponse = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);

			try {
				Log.d(LOG_TAG, "SMSresponse:" + response.getString("detail"));
				if (response.getInt("status") == 1) {
					btn_verification.setClickable(false);
					WzdDialog.showToast("验证码发送成功");
					setSendCode(true);// 开始倒计时
				} else {
					WzdDialog.showToast(response.getString("detail"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 网络连接错误
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {

		// NoConnectionError gets a check-your-network toast; every other VolleyError, timeouts
		// included, gets the generic retry toast.
		@Override
		public void onErrorResponse(VolleyError error) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	/**
	 * 开始或结束验证码倒计时，并切换按钮状态
	 * 
	 * @param start
	 */
	@SuppressLint("ResourceAsColor")
	private void setSendCode(boolean start) {

		// curTime is reset on both paths so the next countdown always starts from 60. Starting
		// queues INTERVAL at once, so "60秒" appears on the next looper pass.
		curTime = 60;
		if (start) {
			mHandler.sendEmptyMessage(INTERVAL);
			btn_verification.setBackgroundColor(getResources().getColor(
					R.color.global_reds_color));
			btn_verification.setClickable(false);
		} else {
			btn_verification.setText("重新发送");
			btn_verification.setBackgroundColor(getResources().getColor(
					R.color.global_red_color));
			btn_verification.setClickable(true);
		}
	}

	/**
	 * 确定修改按钮
	 */
	private View.OnClickListener goUpdata = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Proceeds when any field has text, else disables tv_confirm; the watcher normally
			// enables the button only when all three are filled.
			if (et_userName.getText().toString().length() > 0
					|| et_identityCard.getText().toString().length() > 0
					|| verification.getText().toString().length() > 0) {
				HttpParams params = new HttpParams();
				params.add("realName", et_userName.getText().toString());
				params.add("cardId", et_identityCard.getText().toString());
				params.add("validCode", verification.getText().toString());
				dialog = WzdDialog.showProgressDialog(ForgetDealActivity.this,
						"正在修改...");
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
				sendHttpPost(verificationUrl, params, responseListener,
						errListener);

			} else {
				tv_confirm.setEnabled(false);
			}
		}
	};
	/**
	 * Status 1 opens SetDealPasswordActivity with no extras, and this screen stays on the stack.
	 * As in SMSresponse, a reply without detail throws before the status is checked.
	 */
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Log.d(LOG_TAG, "response:" + response.toString());
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);

			try {
				Log.d(LOG_TAG, "responseListener:" + response.getString("detail"));
				if (response.getInt("status") == 1) {
					WzdDialog.showToast("验证成功！！！");
					Intent intent = new Intent(getApplicationContext(),
							SetDealPasswordActivity.class);
					startActivity(intent);
				} else {
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 编辑框监听
	 * 
	 */
	class TextChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// These are locals recomputed from all three fields on every edit, because one watcher
			// serves every field and its arguments describe only the one that changed.
			boolean Sign1 = false;
			boolean Sing2 = false;
			boolean Sing3 = false;

			if (et_userName.getText().length() > 0) {
				Sign1 = true;
			} else {
				Sign1 = false;
			}

			if (et_identityCard.getText().length() > 0) {
				Sing2 = true;
			} else {
				Sing2 = false;
			}

			if (verification.getText().length() > 0) {
				Sing3 = true;
			} else {
				Sing3 = false;
			}

			if (Sign1 == true && Sing2 == true && Sing3 == true) {
				tv_confirm.setBackgroundResource(R.drawable.global_redclick_selector);
				tv_confirm.setEnabled(true);
				tv_confirm.setOnClickListener(goUpdata);

			} else {
				tv_confirm.setBackgroundResource(R.drawable.btn_gray_background);
				tv_confirm.setEnabled(false);
			}
		}
	}

	private void parseUrl() {
		// parseUrl runs first in onCreate, so both URLs are set before any listener can post to
		// them.
		TradingUrl = "http://app.loanservice.example/app/user/appSendMessage.html";
		verificationUrl = "http://app.loanservice.example/app/user/appCZPayMMIdentify.html";
	}

	private void setListeners() {
		TextChange textChange = new TextChange();
		et_userName.addTextChangedListener(textChange);
		et_identityCard.addTextChangedListener(textChange);
		verification.addTextChangedListener(textChange);
		btn_verification.setOnClickListener(goSend);
		// While the watcher keeps tv_confirm disabled, the view ignores clicks even with this
		// listener set.
		tv_confirm.setOnClickListener(goUpdata);
	}
}
