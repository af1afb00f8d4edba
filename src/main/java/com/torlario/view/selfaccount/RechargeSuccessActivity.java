/*
 * Shows a recharge confirmation using the bank name and amount from the intent extras "bank" and
 * "money". The title's back button and the submit button both just close the screen.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

/**
 * 充值成功页面
 */
public class RechargeSuccessActivity extends BaseActivity {
	
	private TextView bank_card;
	private TextView total_money;
	private TextView success_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_success);
		initTitle();
		findView();
	}
/**
 * 标题
 */
	private void initTitle() {
		// titleView is not declared here; it is the field inherited from BaseActivity.
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle("充值成功");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}
	/*
	 * 找到控件
	 * */
	private void findView() {
		bank_card=(TextView) findViewById(R.id.bank_card);
		total_money=(TextView) findViewById(R.id.total_money);
		bank_card.setText(getIntent().getStringExtra("bank"));
		// The amount text gets 元 appended. A missing money extra shows as "null元" through string
		// concatenation.
		total_money.setText(getIntent().getStringExtra("money")+"元");
		success_submit =(TextView) findViewById(R.id.success_submit);
		success_submit.setOnClickListener(submit);
	}
	private View.OnClickListener submit=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
			
		}};
	
}
