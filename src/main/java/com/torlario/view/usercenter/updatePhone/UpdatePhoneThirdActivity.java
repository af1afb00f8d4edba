/*
 * Final screen after the phone number change succeeds. It shows a fixed success message and hands
 * taps on the success text to a separate listener built with this activity. onCreate runs
 * initViews before initListeners so successText is found before a listener is set on it.
 */
package com.torlario.view.usercenter.updatePhone;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

public class UpdatePhoneThirdActivity extends BaseActivity{

	private TitleView titleView;
	private TextView successText;
	private TextView againText;
	
	private String className = UpdatePhoneThirdActivity.class.getName();
	protected int requestCode = 1001;
	protected AlertDialog alertDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_layout);
		initEmpty();
		initViews();
		initTitleBar();
		initListeners();
	}

	/***
	 * 初始化标题栏
	 */
	private void initTitleBar()
	{
		// In this layout the title bar's id is R.id.title rather than alreadytitle.
		titleView = (TitleView)findViewById(R.id.title);
		titleView.setTitle("重设成功");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setLeftButtonListener(new UpdatePhoneThirdBackListener(this));
	}

	private void initEmpty(){

	}

	/***
	 * 初始化view
	 */
	private void initViews()
	{
		successText=(TextView) findViewById(R.id.textview_update_success);
		
		againText=(TextView) findViewById(R.id.tv_aginread);
		// againText carries the message. successText keeps its layout text and serves as the
		// tappable control.
		againText.setText("手机号码修改成功！");
	}

	/***
	 * 设置监听
	 */
	private void initListeners()
	{
		// Must run after initViews; before that, successText is null.
		successText.setOnClickListener(successClickListener);
	}

	/**
	 * Created at construction, so it exists by the time initListeners runs.
	 */
	private View.OnClickListener successClickListener = new UpdatePhoneThirdSuccessClickListener(this);

	private Response.ErrorListener errorListener = new UpdatePhoneThirdErrorListener(this);
}
