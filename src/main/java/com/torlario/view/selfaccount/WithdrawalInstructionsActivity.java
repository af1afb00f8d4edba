/*
 * Shows the withdrawal instructions layout under a title bar whose back button closes the screen.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

/**
 * 提现说明页面
 */
public class WithdrawalInstructionsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_instructions);
		initTitle();
	}

	private void initTitle() {
		// titleView is the inherited field, assigned here from the moneytitle view.
		titleView = (TitleView) findViewById(R.id.moneytitle);
		titleView.setTitle("提现说明");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}
}
