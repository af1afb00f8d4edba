/*
 * Collects a username, a password and a repeated password, and posts them to registerUrl. The
 * button tv_next stays enabled only while all three fields have text and the agreement box is
 * checked. The shared TextChange watcher and the checkbox listener both write the fill flags and
 * checkboxFlag, and both restyle tv_next, so either event can switch the button. A reply with
 * status 1 opens PhoneVerifyActivity; other statuses map to fixed toasts, with the server's detail
 * text as the fallback.
 */
package com.torlario.view.selfaccount.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.base.UserInfoRecord;
import com.torlario.lib.ui.pulltorefresh.base.UserRegisterRecord;
import com.torlario.util.WzdDialog;
import com.torlario.util.global.G;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通注册页面
 * 
 */
public class RegisterActivity extends BaseActivity {

	private TitleView title;
	private TextView tv_next; // 立即注册
	private TextView tv_tos;
	private CheckBox balancePayCheckBox; // 协议注册按钮

	protected boolean fromCommunity;

	private ClearEditText regUsername; // 输入用户名
	private ClearEditText regPassWord; // 输入登录密码
	private ClearEditText regAgainPassWord; // 再次输入登录密码

	private UserRegisterRecord userRegisterRecord;
	private UserInfoRecord userInfoRecord;
	private String registerUrl;
	private String loginUrl;
	private String LOG_TAG = RegisterActivity.class.getName();
	/**
	 * Set just before each request; responseListener cancels it, so a reply must never arrive
	 * before this is assigned.
	 */
	protected AlertDialog dialog = null;

	/**
	 * Starts true, so filling the three fields alone enables the button until the box is
	 * unchecked; only the checkbox listener writes it.
	 */
	private boolean checkboxFlag = true; // 协议按钮选择标志

	// 三个输入框是否已填写
	private boolean Sign1 = false;
	/**
	 * Sign1, Sing2 and Sing3 are rewritten by TextChange on every edit, so the checkbox listener
	 * can re-enable the button without reading the fields itself.
	 */
	private boolean Sing2 = false;
	private boolean Sing3 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// findViews must run before initTitle's neighbour setListeners, which dereferences every
		// view it fills.
		parseUrl();
		findViews();
		initTitle();
		setListeners();
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.reg_register);
		title.setLeftTextButton("取消");
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private View.OnClickListener goRead = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RegisterActivity.this,
					TOSActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Proceeds when any one field has text and otherwise disables tv_next; the watcher normally
	 * keeps tv_next disabled until all three are filled. Bad length, format or mismatched
	 * passwords come back as statuses -4 to -6.
	 */
	private View.OnClickListener goRegister = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (regUsername.getText().toString().length() > 0 || regPassWord.getText().toString().length() > 0
					|| regAgainPassWord.getText().toString().length() > 0) {

				HttpParams params = new HttpParams();
				params.add("username", (regUsername.getText().toString()));
				params.add("password", (regPassWord.getText().toString()));
				params.add("conform_password",
						(regAgainPassWord.getText().toString()));
				params.add("accessSource", G.MARKET_NAME);
				Log.e(LOG_TAG, "regUsername.getText().toString() = "
						+ regUsername.getText().toString());
				Log.e(LOG_TAG, "accessSource = " + G.MARKET_NAME);
				dialog = WzdDialog.showProgressDialog(RegisterActivity.this,
						"正在注册...");
				// Posts dialogMsg on dialogHandler 20 seconds out; responseListener removes it
				// when a reply arrives, so it only fires if no reply comes within that time.
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
				sendHttpPost(registerUrl, params, responseListener);

			} else {
				tv_next.setEnabled(false);
			}

		}

	};

	private void setListeners() {
		TextChange textChange = new TextChange();
		regUsername.addTextChangedListener(textChange);
		regPassWord.addTextChangedListener(textChange);
		regAgainPassWord.addTextChangedListener(textChange);
		regPassWord.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		regAgainPassWord.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// tv_next is wired here and again on each enable; a view keeps one click listener, so the
		// repeats just replace it.
		tv_next.setOnClickListener(goRegister);
		tv_tos.setOnClickListener(goRead);
		balancePayCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking restores the red, enabled button only if all three fields are
						// filled; unchecking always greys and disables it.
						if (isChecked) {
							checkboxFlag = true;
							if (Sign1 == true && Sing2 == true
									&& Sing3 == true) {
								tv_next.setBackgroundResource(R.drawable.global_redclick_selector);
								tv_next.setEnabled(true);
								tv_next.setOnClickListener(goRegister);
							}
						} else {
							checkboxFlag = false;
							tv_next.setBackgroundResource(R.drawable.btn_gray_background);
							tv_next.setEnabled(false);
						}
					}
				});
	}

	/**
	 * 初始化url请求 1. 注册请求地址 2. 登录请求地址
	 */
	private void parseUrl() {
		registerUrl = "http://app.loanservice.example/app/user/appRegister.html";
		// The literal has no "?", so this always takes the else branch: base URL + "?" +
		// G.MARKET_NAME.
		if (registerUrl.contains("?")) {
			registerUrl = "http://app.loanservice.example/app/user/appRegister.html" + "&"
					+ G.MARKET_NAME;
		} else {
			registerUrl = "http://app.loanservice.example/app/user/appRegister.html" + "?"
					+ G.MARKET_NAME;
		}
		Log.e(LOG_TAG, "------------ =" + registerUrl);

		loginUrl = "http://app.loanservice.example/app/user/appLogin.html";

	}

	private void findViews() {
		this.tv_next = (TextView) findViewById(R.id.tv_next);
		this.tv_tos = (TextView) findViewById(R.id.tv_tos);

		this.regUsername = (ClearEditText) findViewById(R.id.et_reg_username);
		this.regPassWord = (ClearEditText) findViewById(R.id.et_reg_password);
		this.regAgainPassWord = (ClearEditText) findViewById(R.id.et_reg_agin_password);

		this.balancePayCheckBox = (CheckBox) findViewById(R.id.balancePayCheckBox);

	}

	/**
	 * One instance watches all three fields, so onTextChanged ignores its arguments and re-reads
	 * every field; clearing only the confirm field sets Sing3 false and greys tv_next.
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
			if (regUsername.getText().length() > 0) {
				Sign1 = true;
			} else {
				Sign1 = false;
			}

			if (regPassWord.getText().length() > 0) {
				Sing2 = true;
			} else {
				Sing2 = false;
			}

			if (regAgainPassWord.getText().length() > 0) {
				Sing3 = true;
			} else {
				Sing3 = false;
			}

			if (Sign1 == true && Sing2 == true && Sing3 == true
					&& checkboxFlag == true) {
				tv_next.setBackgroundResource(R.drawable.global_redclick_selector);
				tv_next.setEnabled(true);
				tv_next.setOnClickListener(goRegister);

			} else {
				tv_next.setBackgroundResource(R.drawable.btn_gray_background);
				tv_next.setEnabled(false);
			}
		}
	}

	/**
	 * Dialog and timeout are torn down first, so this happens even when parsing fails. A missing
	 * or non-numeric status makes getInt throw into the catch.
	 */
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			try {
				if (response.getInt("status") == 1) {
					Intent intent = new Intent(getApplicationContext(),
							PhoneVerifyActivity.class);
					intent.putExtra("name", regUsername.getText().toString());
					intent.putExtra("password", (regPassWord.getText()
							.toString()));
					startActivity(intent);

				} else if (response.getInt("status") == -1) {
					WzdDialog.showToast("注册失败！！！");
				} else if (response.getInt("status") == -2) {
					WzdDialog.showToast("添加用户积分失败");
				} else if (response.getInt("status") == -3) {
					WzdDialog.showToast("您已登陆，请先登出再注册！");
				} else if (response.getInt("status") == -4) {
					WzdDialog.showToast("用户名请输入4-12位英文、数字 or 包含中文的2-6位字符！");
				} else if (response.getInt("status") == -5) {
					WzdDialog.showToast("密码请输入6到16位正确字符！");
				} else if (response.getInt("status") == -6) {
					WzdDialog.showToast("两次密码输入不一致！");
				} else if (response.getInt("status") == -7) {
					WzdDialog.showToast("用户名已经存在！！");
				} else {
					// Any status other than 1 or -1 to -7 shows the server's detail; a missing
					// detail throws into the catch.
					WzdDialog.showToast(response.getString("detail"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}

		}
	};

}
