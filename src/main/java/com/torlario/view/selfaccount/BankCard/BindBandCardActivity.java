/*
 * Shows the bank-card binding layout and wires only its next button, which opens the deal-password
 * screen.
 */
package com.torlario.view.selfaccount.BankCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.SetDealPasswordActivity;

public class BindBandCardActivity extends BaseActivity{
	private TextView tv_band_next;
	private TextView tv_bandmore;
	private PopupWindow pop;
	View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_band_card);
		initView();
	}
	
	private void initView() {
		tv_band_next=(TextView) findViewById(R.id.tv_band_next);
		tv_band_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is the SetDealPasswordActivity in com.torlario.view, not the one in the
				// setDellPassword package that ChargeWaitingActivity opens after a registration
				// binding.
				Intent intent=new Intent(getBaseContext(),SetDealPasswordActivity.class);
				startActivity(intent);
				
			}
		});
		
		
		
		
	}
	
}
