/*
 * Drives the forgotten-password flow in two server round trips. The code button posts the username
 * and phone with mark czmm to request a verification code. The next button posts username, phone
 * and the typed code to have them checked. Each request shows a progress dialog and schedules
 * dialogMsg on the inherited dialogHandler, and the matching response listener cancels both. A
 * successful code request starts a 60-second countdown on the code button through mHandler. A
 * successful check opens SetNewPasswordActivity with the username and finishes this screen.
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
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseActivity {
	private String LOG_TAG = RetrievePasswordActivity.class.getName();

	private TitleView title;

	private ClearEditText username;
	private ClearEditText phone;
	private TextView phoneNum;
	private EditText verification;
	private TextView tv_next;
	private String forgettradingUrl;
	private TextView btn_verification;
	private String retrievePswUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		// findView must run before setListeners and initTitle, since both dereference view fields
		// that stay null until findView assigns them.
		parseUrl();
		findView();
		initTitle();
		setListeners();
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.miss_psw);
		title.setLeftImageButton(R.drawable.bank);
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RetrievePasswordActivity.this.finish();
			}
		});
	}

	/**
	 * The endpoints are fixed strings assigned here rather than at declaration, so they only hold
	 * values after onCreate has called this.
	 */
	private void parseUrl() {
		this.forgettradingUrl = "http://app.lender.example/app/user/appSendMessage.html";
		this.retrievePswUrl = "http://app.lender.example/app/user/appCZMMIdentify.html";
	}

	private void findView() {
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		this.username = (ClearEditText) findViewById(R.id.et_username);
		this.phone = (ClearEditText) findViewById(R.id.et_phone);
		this.btn_verification = (TextView) findViewById(R.id.btn_verification);
		this.verification = (EditText) findViewById(R.id.verification);
		this.tv_next = (TextView) findViewById(R.id.tv_next);
	}

	private void setListeners() {
		TextChange textChange = new TextChange();
		this.username.addTextChangedListener(textChange);
		this.phone.addTextChangedListener(textChange);
		this.verification.addTextChangedListener(textChange);

		this.btn_verification.setOnClickListener(this.onGoVerication);
		this.tv_next.setOnClickListener(this.onGoNext);
	}

	/**
	 * Validation runs in order: blank username, then blank phone, then Tool.isMobileNO on the
	 * phone. Only the first failing check shows a toast, and no request is sent.
	 */
	private View.OnClickListener onGoVerication = new View.OnClickListener() {

		@Override
		@SuppressLint("ResourceAsColor")
		public void onClick(View v) {
			if (Tool.isBlank(RetrievePasswordActivity.this.username.getText()
					.toString())) {
				WzdDialog.showBottomToast("账号不能为空");
			} else if (Tool.isBlank(RetrievePasswordActivity.this.phone
					.getText().toString())) {
				WzdDialog.showBottomToast("手机号码不能为空");
			} else if (!Tool.isMobileNO(RetrievePasswordActivity.this.phone
					.getText().toString())) {
				WzdDialog.showBottomToast("请输入正确的手机号码");

			} else {
				RetrievePasswordActivity.this.btn_verification.setEnabled(true);
				RetrievePasswordActivity.this.btn_verification
						.setBackgroundResource(R.color.global_red_color);

				// Writes islogin = 1 into the application session before sending; nothing in this
				// class reads it back.
				TorlaRioApplication.wzdApp.getSession().set("islogin", "1");
				HttpParams params = new HttpParams();
				params.add("username",
						RetrievePasswordActivity.this.username.getText()
								.toString());
				params.add("phone",
						RetrievePasswordActivity.this.phone.getText()
								.toString());
				params.add("mark", "czmm");
		
				RetrievePasswordActivity.this.btn_verification
						.setBackgroundResource(R.color.global_reds_color);
				RetrievePasswordActivity.this.dialog = WzdDialog
						.showProgressDialog(RetrievePasswordActivity.this,
								"发送验证码...");
				// If no response arrives, dialogMsg is delivered to dialogHandler after 35000 ms.
				// VerifyurlresponseListener removes it when a response comes back, so it fires
				// only when none arrives within 35 seconds.
				RetrievePasswordActivity.this.dialogHandler.sendEmptyMessageDelayed(
						RetrievePasswordActivity.this.dialogMsg, 35000);
				Log.e(RetrievePasswordActivity.this.LOG_TAG,
						RetrievePasswordActivity.this.username.getText()
								.toString());
				Log.e(RetrievePasswordActivity.this.LOG_TAG,
						RetrievePasswordActivity.this.phone.getText().toString());
				RetrievePasswordActivity.this.sendHttpPost(
						RetrievePasswordActivity.this.forgettradingUrl, params,
						RetrievePasswordActivity.this.VerifyurlresponseListener);
			}

		}
	};
	
	private View.OnClickListener onGoNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (RetrievePasswordActivity.this.username.getText().toString()
					.length() <= 0
					&& RetrievePasswordActivity.this.phone.getText().toString()
							.length() <= 0
					&& RetrievePasswordActivity.this.verification.getText()
							.toString().length() <= 0) {
				RetrievePasswordActivity.this.tv_next.setEnabled(false);
			} else {
				// Sends the typed code as validCode alongside username and phone, with a 20000 ms
				// dialogMsg timeout that RetrieveresponseListener clears.
				HttpParams params = new HttpParams();
				params.add("username",
						RetrievePasswordActivity.this.username.getText()
								.toString());
				params.add("phone",
						RetrievePasswordActivity.this.phone.getText()
								.toString());
				params.add("validCode",
						RetrievePasswordActivity.this.verification.getText()
								.toString());
				RetrievePasswordActivity.this.dialog = WzdDialog
						.showProgressDialog(RetrievePasswordActivity.this,
								"正在验证...");
				RetrievePasswordActivity.this.dialogHandler.sendEmptyMessageDelayed(
						RetrievePasswordActivity.this.dialogMsg, 20000);
				RetrievePasswordActivity.this.sendHttpPost(
						RetrievePasswordActivity.this.retrievePswUrl, params,
						RetrievePasswordActivity.this.RetrieveresponseListener);
			}
		}
	};

	/**
	 * 监听输入框文本改变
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

		/**
		 * One watcher instance serves all three fields, so it re-reads every field on each edit
		 * instead of using s. When all three are non-empty it enables tv_next and reattaches
		 * onGoNext. Otherwise it greys and disables the button.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			boolean Sign1 = RetrievePasswordActivity.this.username.getText()
					.length() > 0;
			boolean Sing2 = RetrievePasswordActivity.this.phone.getText()
					.length() > 0;
			boolean Sign3 = RetrievePasswordActivity.this.verification
					.getText().length() > 0;
			if (Sign1 && Sing2 && Sign3) {
				RetrievePasswordActivity.this.tv_next
						.setBackgroundResource(R.drawable.global_redclick_selector);
				RetrievePasswordActivity.this.tv_next.setEnabled(true);
				RetrievePasswordActivity.this.tv_next
						.setOnClickListener(RetrievePasswordActivity.this.onGoNext);
			} else {
				RetrievePasswordActivity.this.tv_next
						.setBackgroundResource(R.drawable.btn_gray_background);
				RetrievePasswordActivity.this.tv_next.setEnabled(false);
			}

		}

	}
	/**
	 * Status 1 starts the countdown through setSendCode(true). Any other status shows the server's
	 * detail text and makes the code button clickable again.
	 */
	private Response.Listener<JSONObject> VerifyurlresponseListener = new Response.Listener<JSONObject>() {
		@Override
		@SuppressLint("ResourceAsColor")
		public void onResponse(JSONObject response) {

			// The dialog is cancelled and dialogMsg removed before parsing. A missing status or
			// detail key throws JSONException, which is only printed, and these two steps have
			// already run by then.
			RetrievePasswordActivity.this.dialog.cancel();
			RetrievePasswordActivity.this.dialogHandler.removeMessages(RetrievePasswordActivity.this.dialogMsg);

			try {
				if (response.getInt("status") == 1) {
					WzdDialog.showToast("发送成功！");
					RetrievePasswordActivity.this.setSendCode(true);
				} else {

					WzdDialog.showToast(response.getString("detail"));
					RetrievePasswordActivity.this.btn_verification
							.setBackgroundResource(R.color.global_red_color);
					RetrievePasswordActivity.this.btn_verification
							.setClickable(true);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * 服务器响应正确时调用
	 */
	private Response.Listener<JSONObject> RetrieveresponseListener = new Response.Listener<JSONObject>() {
		// On status 1 only the username, not the phone or code, is passed on as the username
		// extra. This activity is then finished, so back does not return to it.
		@Override
		public void onResponse(JSONObject response) {

			RetrievePasswordActivity.this.dialog.cancel();
			RetrievePasswordActivity.this.dialogHandler.removeMessages(RetrievePasswordActivity.this.dialogMsg);

			try {
				if (response.getInt("status") == 1) {
					WzdDialog.showToast("认证成功！");
					Intent intent = new Intent(RetrievePasswordActivity.this
							.getApplicationContext(),
							SetNewPasswordActivity.class);
					intent.putExtra("username",
							RetrievePasswordActivity.this.username.getText()
									.toString());
					RetrievePasswordActivity.this.startActivity(intent);
					RetrievePasswordActivity.this.finish();
				} else {
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 服务器响应错误时调用
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
	
	
	
	/**
	 * Resets curTime to 60 in both branches. With true it posts INTERVAL at once to start the
	 * countdown and locks the button. With false it ends the countdown: it relabels and unlocks
	 * the button and posts nothing, so the ticks stop.
	 */
	@SuppressLint("ResourceAsColor")
	private void setSendCode(boolean p) {
		this.curTime = 60;
		if (p) {
			this.mHandler.sendEmptyMessage(INTERVAL);
			RetrievePasswordActivity.this.btn_verification.setBackgroundResource(R.color.global_reds_color);
			this.btn_verification.setClickable(false);
		} else {
			this.btn_verification.setText("重新发送");
			RetrievePasswordActivity.this.btn_verification
					.setBackgroundResource(R.color.global_red_color);
			this.btn_verification.setClickable(true);
		}

	}

	private static final int INTERVAL = 1;
	
	/**
	 * Seconds left on the countdown, set by setSendCode and decremented only by mHandler.
	 */
	private int curTime;
	/**
	 * Each INTERVAL tick shows curTime, schedules the next tick 1000 ms later, then decrements.
	 * Trace: starting from 60 the label reads 60, 59 … 1, and curTime reaches 0 on the 60th tick.
	 * The 61st tick, about 60 seconds after the first, calls setSendCode(false). The handler is
	 * created while the activity is constructed on the main thread, so its ticks run there and may
	 * update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INTERVAL:
				if (RetrievePasswordActivity.this.curTime > 0) {
					RetrievePasswordActivity.this.btn_verification
							.setText((RetrievePasswordActivity.this.curTime)
									+ "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					RetrievePasswordActivity.this.curTime--;

				} else {
					setSendCode(false);
				}
				break;
			}
		}
	};

}
