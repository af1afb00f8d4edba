/*
 * Shows the static help layout under a title bar labelled 帮助, whose left button closes the screen;
 * all visible content comes from the layout.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

@SuppressWarnings("all")
public class HelpActivity extends BaseActivity {

	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// The layout must be set before initTitle, because findViewById looks up R.id.title inside
		// it.
		setContentView(R.layout.activity_help);
		
		parseUrl();
		initTitle();
		findView();
		
	}

	private void parseUrl() {
		
		
	}
	
	private void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle("帮助");
		title.showLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});	
		title.setLeftImageButton(R.drawable.bank);
	}
	
	private void findView() {


	}
}
