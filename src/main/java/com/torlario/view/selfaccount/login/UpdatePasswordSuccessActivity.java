/*
 * Password-reset success screen: onCreate sets the logout endpoint, finds the status text, sets up
 * the title bar and attaches a click listener to the status text. The listener objects receive
 * this activity, so they can reach its package-visible and protected fields such as logoutUrl,
 * dialog, requestCode2, responseListener and errorListener3.
 */
package com.torlario.view.selfaccount.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class UpdatePasswordSuccessActivity extends BaseActivity {
	
	private String TAG = UpdatePasswordSuccessActivity.class.getName();
	
	/**标题栏*/
	private TitleView titleView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_layout);
		
		// initUrls runs first, so logoutUrl is already set before any click on the status text can
		// reach a listener.
		initUrls();
		
		findViews();
		
		initTitleBar();
		
		bindListeners();
	}
	
	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		titleView4 = (TitleView) findViewById(R.id.title);
		titleView4.setTitle("重设成功");
		titleView4.setTitleColor(getResources().getColor(R.color.white));
		titleView4.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView4.setLeftImageButton(R.drawable.back);
		titleView4.setTitleClickListener(new UpdatePasswordSuccessTitleListener(this));
	}
	
	/**
	 * 绑定URL
	 */
	private void initUrls() {
		logoutUrl = "http://app2.p2p-service.example/app2/user/logout.do";
	}

	protected int requestCode2 = 1001;
	
	private TextView statusText;
	
	private void findViews() {
		statusText = (TextView) findViewById(R.id.textview_update_success);
	}
	
	/**
	 * clickListener is declared further down, but as a field initializer it is assigned when the
	 * activity is constructed, so it is never null here.
	 */
	private void bindListeners() {
		statusText.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new UpdatePasswordSuccessClickListener(this);
	
	protected AlertDialog dialog = null;
	
	Response.Listener<JSONObject> responseListener = new UpdatePasswordSuccessResponseListener(this);
	
	String logoutUrl;
	
	Response.ErrorListener errorListener3 = new UpdatePasswordSuccessErrorListener(this);
}
