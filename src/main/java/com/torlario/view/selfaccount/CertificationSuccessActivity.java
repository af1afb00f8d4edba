/*
 * Confirmation screen shown after real-name verification succeeds. It shows the name and ID number
 * that CertificationActivity saved under the session keys "realname" and "card_id". The name is
 * passed through Tool.changeName before display, and the ID number is shown as stored.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

@SuppressWarnings("all")
public class CertificationSuccessActivity extends BaseActivity {

	private TextView name;
	private TextView card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_realname_success);

		initTitle();
		findView();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("实名认证");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void findView() {
		name = (TextView) findViewById(R.id.name);
		card = (TextView) findViewById(R.id.card);
		// This depends on the session values being set before launch; CertificationActivity writes
		// both keys before it starts this activity.
		name.setText(Tool.changeName(TorlaRioApplication.wzdApp.getSessionVal("realname")));
		card.setText(TorlaRioApplication.wzdApp.getSessionVal("card_id"));
	}
}
