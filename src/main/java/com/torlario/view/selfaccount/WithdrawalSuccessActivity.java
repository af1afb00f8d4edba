/*
 * Shows a withdrawal confirmation with the bank name and amount from the intent extras "bank" and
 * "money". The title's back button and the submit button both just close the screen.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

public class WithdrawalSuccessActivity extends BaseActivity {
	
	private TextView bank_card;
	private TextView total_money;
	private TextView success_submit;
	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_success);
		initTitle();
		findView();
	}
	/*
	 * title设置
	 * */
	private void initTitle() {
		// Unlike the recharge page, the title bar is kept in this class's own title field rather
		// than the inherited titleView.
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle("提现成功");
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title.setLeftImageButton(R.drawable.bank);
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
	//提交按钮的处理事件
	private View.OnClickListener submit=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
			
		}};
	
}
