/*
 * Shows the registration agreement layout under a title bar. Its left image button finishes the
 * activity and returns to RegisterActivity, which opens this screen from its agreement link.
 */
package com.torlario.view.selfaccount.register;

import android.os.Bundle;
import android.view.View;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

/**
 * 注册协议界面
 */
public class TOSActivity extends BaseActivity {

	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_tos);
		

		initTitle();
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.contract);
		title.setLeftImageButton(R.drawable.bank);
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
