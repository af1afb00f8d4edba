package com.torlario.view.more;

import android.os.Bundle;
import android.view.View;

import com.torlario.adapter.AnnouncementAdapter;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公告
 */
public class AnnouncementActivity extends ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_listinfo);
		parseUrl();
		initView();
		inittitle();
		// This runs after initView so the list view and adapter already exist.
		initListContents();
	}

	/**
	 * No URL is set here.
	 */
	private void parseUrl() {

	}

	private void initView() {
		listView = (PullToRefreshListView) this
				.findViewById(R.id.money_record_listview);
		// listView, itemList, listAdapter and titleView are fields of ListViewActivity. The
		// adapter is bound to this same itemList.
		itemList = new ArrayList();
		listAdapter = new AnnouncementAdapter(this,
				R.layout.activity_money_record_item, itemList);
		listView.setAdapter(listAdapter);
	}

	private void inittitle() {
		titleView = (TitleView) findViewById(R.id.messagetitle);
		titleView.setTitle("公告");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AnnouncementActivity.this.finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		return null;
	}
}
