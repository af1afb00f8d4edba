/*
 * Sets up the trade-password form. onCreate inflates the layout, then finds the two password
 * fields and the submit view, sets up the title bar with a right-side image button, and attaches
 * the submit click listener.
 */
package com.torlario.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;

/**
 * 设置交易密码
 */
public class SetDealPasswordActivity extends BaseActivity {

	private TitleView title;
	private ClearEditText tradersPassword;
	private ClearEditText notarizePassword;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_password);
		parseUrl();
		findViews();
		initTitle();
		// Must follow findViews, since submit is still null until that lookup runs.
		setListeners();
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.settraders_password);
		title.showRightButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		title.setRightImageButton(R.drawable.bank);
	}

	private void parseUrl() {
	}
	private void findViews() {
		tradersPassword = (ClearEditText) findViewById(R.id.et_tradersPassword);
		notarizePassword = (ClearEditText) findViewById(R.id.et_notarizePassword);
		submit = (TextView) findViewById(R.id.submit);
	}

	private void setListeners() {
		submit.setOnClickListener(goSetTradersPassword);
	}

	private View.OnClickListener goSetTradersPassword = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
		
		
	};
	
}
