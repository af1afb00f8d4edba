/*
 * First step of recovering a login password: the user enters a user name. An InputLengthWatcher
 * drives the next button, and it is given the input, the length 1, the next listener and the
 * button. The next listener and checkUserNameListener are built with this activity, and
 * checkUserNameUrl is package-private so those objects can reach it. onCreate finds the views
 * before addLengthWatcher, which needs userNameInput and nextButton.
 */
package com.torlario.view.usercenter.updatepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class ResetPasswordFirstActivity extends BaseActivity {

	private TitleView titleView;
	private ImageView userNameIcon;
	private View userNameLine;
	private TextView nextButton;
	ClearEditText userNameInput;
	String checkUserNameUrl;

	private String className = ResetPasswordFirstActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_first_activity);
		initUrls();
		initViews();
		initTitleBar();
		// Runs last because it uses the views found by initViews.
		addLengthWatcher();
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
		titleView.setLeftButtonListener(new ResetPasswordFirstBackListener(this)); 
	}
	
	private void initUrls() {
		checkUserNameUrl = "https://api.example/app2/user/findPasswdCheckUserName.do";
	}

	private void initViews() {
		userNameIcon =(ImageView) findViewById(R.id.img_userName);
		nextButton =(TextView) findViewById(R.id.tv_next);
		userNameLine =(View) findViewById(R.id.line_userName);
		userNameInput = (ClearEditText) findViewById(R.id.et_username);		
	}

	/**
	 * 设置内容变化监听事件
	 */
	public void addLengthWatcher() {
		// nextClickListener is already set here because field initializers run when the activity
		// is constructed.
		InputLengthWatcher lengthWatcher = new InputLengthWatcher(userNameInput,
				1, nextClickListener, nextButton);
		userNameInput.addTextChangedListener(lengthWatcher);
	}
	
	/**
	 * Built with this activity at construction time, before any view exists.
	 */
	private View.OnClickListener nextClickListener = new ResetPasswordFirstNextListener(this);
	@SuppressWarnings("deprecation")
	Response.Listener<JSONObject> checkUserNameListener = new ResetPasswordFirstCheckUserNameListener(this);
}
