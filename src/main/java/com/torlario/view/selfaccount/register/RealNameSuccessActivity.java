/*
 * Real-name verification success screen that sets up a title bar and makes one text view
 * clickable. Title clicks go to RealNameSuccessTitleListener and clicks on the end text go to
 * RealNameSuccessClickListener, and both are given this activity.
 */
package com.torlario.view.selfaccount.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

/**
 * 认证成功的页面
 */
public class RealNameSuccessActivity extends BaseActivity {
	
	private TextView endText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_success);
		
		initTitleBar();
		
		findViews();
		
		bindListeners();
	}

	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		// titleView is an inherited field, assigned here rather than declared in this class.
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("认证成功");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setTitleClickListener(new RealNameSuccessTitleListener(this));
		titleView.setLeftImageButton(R.drawable.back);
	}
	
	private void findViews() {
		endText = (TextView) findViewById(R.id.textview_realname_end);
	}
	
	private void bindListeners() {
		// clickListener is a field initializer, so it is already assigned by the time onCreate
		// reaches this call.
		endText.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new RealNameSuccessClickListener(this);
}
