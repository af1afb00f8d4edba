/*
 * Lists announcements in a pull-to-refresh list built on ListViewActivity. onCreate sets the URL
 * through parseUrlWithMARK, then builds the list view, adapter and title before calling
 * initListContents. getItemList turns each JSON reply into MessageListInfo rows.
 */
package com.torlario.view.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlario.adapter.AnnouncementAdapter;
import com.torlario.domain.MessageListInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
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
		initListContents();
	}

	/**
	 * 公告列表地址
	 */
	private void parseUrl() {
		parseUrlWithMARK(20, "http://app.lender.example/app/more/appArticlesList.html", "notice");
	}

	private void initView() {
		listView = (PullToRefreshListView) this
				.findViewById(R.id.money_record_listview);
		// itemList and the adapter share one list object.
		itemList = new ArrayList();
		listAdapter = new AnnouncementAdapter(this,
				R.layout.activity_money_record_item, itemList);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		initListView();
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

	/**
	 * Reads data.list, where each element needs addtime, content and name. A JSONException stops
	 * parsing and returns the rows built so far: if the third item lacks name, only two come back.
	 * isCache does not change the parsing.
	 */
	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		ArrayList<MessageListInfo> list = new ArrayList<MessageListInfo>();
		try {
			JSONArray array = response.getJSONObject("data").getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new MessageListInfo(item.getString("addtime"), item.getString("content"), item.getString("name")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
