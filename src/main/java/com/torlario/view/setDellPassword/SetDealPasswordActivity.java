/*
 * Lets the user set a trade password by typing it twice and posting it with mark czpmm to a fixed
 * endpoint. A TextChange watcher on both fields attaches goSetTradersPassword to the submit button
 * once both hold text. That listener checks the length and that the two entries match before
 * sending. SetTradersResponseListener closes the progress dialog. On status 1 it records
 * avatar_status = 1 in the application session and returns to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.torlario.view.setDellPassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDealPasswordActivity extends BaseActivity {
	private String LOG_TAG = SetDealPasswordActivity.class.getName();

	private TitleView title;
	private String SetDealUrl;

	private String service_tel;
	private ClearEditText tradersPassword;
	private ClearEditText notarizePassword;
	private TextView submit;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_password);
		// parseUrl runs first so SetDealUrl is set before any listener can post. findViews must
		// precede setListeners, which uses the fields it assigns.
		parseUrl();
		initTitle();
		findViews();
		setListeners();
	}

	private void initTitle() {
		this.title = (TitleView) findViewById(R.id.alreadytitle);
		this.title.setTitle(R.string.settraders_password);
		this.title.setLeftImageButton(R.drawable.bank);
		this.title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						SetDealPasswordActivity.this.getApplicationContext(),
						MainActivity.class);
				// 以下代码用于清除activity栈中未被finish的Activity
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SetDealPasswordActivity.this.startActivity(intent);
				
			}
		});

		this.title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetDealPasswordActivity.this.finish();
			}
		});

		this.title.setLeftImageButton(R.drawable.bank);

	}

	private void parseUrl() {
		this.SetDealUrl = "http://app.lender.example/app/user/appCZPayMM.html";
	}

	private void findViews() {
		this.tradersPassword = (ClearEditText) findViewById(R.id.et_tradersPassword);
		this.notarizePassword = (ClearEditText) findViewById(R.id.et_notarizePassword);
		// PasswordTransformationMethod shows each typed character in both fields as a dot.
		this.tradersPassword
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		this.notarizePassword
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		this.submit = (TextView) findViewById(R.id.tv_submit);
	}

	/**
	 * No click listener is attached here. Submit does nothing until TextChange first sees both
	 * fields non-empty and attaches goSetTradersPassword.
	 */
	private void setListeners() {
		TextChange textChange = new TextChange();
		this.tradersPassword.addTextChangedListener(textChange);
		this.notarizePassword.addTextChangedListener(textChange);
	}

	/**
	 * 点击提交按钮，设置交易密码
	 */
	private View.OnClickListener goSetTradersPassword = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the first entry's length is tested, inclusive 6 to 16. For example, 5
			// characters gets the length toast, while 6 and 16 pass. The confirmation must then
			// equal it exactly, so it falls in the same range.
			if (SetDealPasswordActivity.this.tradersPassword.getText().length() >= 6
					&& SetDealPasswordActivity.this.tradersPassword.getText()
							.length() <= 16) {
				if (!SetDealPasswordActivity.this.tradersPassword.getText()
						.toString()
						.equals(SetDealPasswordActivity.this.notarizePassword
								.getText().toString())) {
					WzdDialog.showBottomToast("两次密码输入不一致");
				} else {
					SetDealPasswordActivity.this.dialog = WzdDialog
							.showProgressDialog(
									SetDealPasswordActivity.this, "正在加载...");
					// dialogMsg is scheduled 20000 ms out and removed by
					// SetTradersResponseListener when a response arrives.
					SetDealPasswordActivity.this.dialogHandler
							.sendEmptyMessageDelayed(
									SetDealPasswordActivity.this.dialogMsg,
									20000);
					HttpParams params = new HttpParams();
					// Both entries go to the server as newPassword and conform_newPassword, though
					// they were just checked to be equal.
					params.add("mark", "czpmm");
					
					params.add("newPassword",
							SetDealPasswordActivity.this.tradersPassword
									.getText().toString());
					params.add("conform_newPassword",
							SetDealPasswordActivity.this.notarizePassword
									.getText().toString());
					SetDealPasswordActivity.this
							.sendHttpPost(
									SetDealPasswordActivity.this.SetDealUrl,
									params,
									SetDealPasswordActivity.this.SetTradersResponseListener);
				}
			} else {
				WzdDialog.showBottomToast("设置交易密码的长度为6~16位字符或数字");
			}
		}

	};

	/**
	 * 设置交易密码成功后响应
	 */
	private Response.Listener<JSONObject> SetTradersResponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			SetDealPasswordActivity.this.dialog.cancel();
			SetDealPasswordActivity.this.dialogHandler
					.removeMessages(SetDealPasswordActivity.this.dialogMsg);

			try {
				// detail is read before status. A response without detail throws JSONException
				// here, and neither branch runs, though the dialog is already cancelled above.
				Log.d(SetDealPasswordActivity.this.LOG_TAG,
						"response:" + response.getString("detail"));
				if (response.getInt("status") == 1) {
					TorlaRioApplication.wzdApp.setSessionVal(
							"avatar_status", "1");
				
					Intent intent = new Intent(SetDealPasswordActivity.this
							.getApplicationContext(), MainActivity.class);
					// 以下代码用于清除activity栈中未被finish的Activity
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// This activity is not finished. CLEAR_TOP removes it only when a MainActivity
					// instance already sits below it in the task.
					SetDealPasswordActivity.this.startActivity(intent);
				} else {

					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	class TextChange implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * One watcher serves both fields, so both are re-read on every edit. When either is empty,
		 * submit is made unclickable and greyed, but its listener stays attached. The next
		 * setOnClickListener call, made once both hold text, makes it clickable again.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			boolean Sign1 = SetDealPasswordActivity.this.tradersPassword
					.getText().length() > 0;
			boolean Sing2 = SetDealPasswordActivity.this.notarizePassword
					.getText().length() > 0;

			if (Sign1 && Sing2) {
				SetDealPasswordActivity.this.submit
						.setBackgroundResource(R.drawable.global_redclick_selector);
				SetDealPasswordActivity.this.submit.setClickable(true);
				SetDealPasswordActivity.this.submit
						.setOnClickListener(SetDealPasswordActivity.this.goSetTradersPassword);
			} else {
				SetDealPasswordActivity.this.submit.setClickable(false);
				SetDealPasswordActivity.this.submit
						.setBackgroundResource(R.drawable.btn_gray_background);
			}

		}

	}
}
