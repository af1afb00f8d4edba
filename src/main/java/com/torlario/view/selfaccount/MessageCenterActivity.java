/*
 * Pageable message list built on ListViewActivity. onCreate configures the request through
 * parseUrlWithMARK with 13, the member URL and "mailbox". It then sets the title and wires the
 * pull-to-refresh list and MessageAdapter to the shared itemList before initListContents starts
 * loading. The base class hands each JSON reply to getItemList, which turns the entries of
 * data.resultList into MessageListInfo objects.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlario.adapter.MessageAdapter;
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

@SuppressWarnings("all")
public class MessageCenterActivity extends ListViewActivity {

	private String LOG_TAG = MessageCenterActivity.class.getName();

	private ArrayList<MessageListInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_listinfo);

		String url = "http://app.lender.example/app/member/personage.html";
		parseUrlWithMARK(13, url, "mailbox");

		inittitle();
		initView();
		initListContents();
	}

	private void inittitle() {
		titleView = (TitleView) findViewById(R.id.messagetitle);
		titleView.setTitle("消息");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void initView() {
		// initView assigns otherContainer, itemList, listView and listAdapter and calls
		// initListView, all before initListContents runs in onCreate.
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		itemList = new ArrayList<>();

		listView = (PullToRefreshListView) findViewById(R.id.messageListView);
		listAdapter = new MessageAdapter(this, R.layout.activity_message_list,
				itemList);

		super.initListView();
	}

	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		// A new list is built for every reply. On a JSONException it returns the entries parsed so
		// far. For example, if the third entry lacks "name", the first two are returned.
		infoList = new ArrayList<>();
		try {
			if (curPage == 1) {
				infoList.clear();
			}
			JSONArray list = response.getJSONObject("data").getJSONArray(
					"resultList");
			for (int j = 0; j < list.length(); j++) {
				JSONObject dataRoot = list.getJSONObject(j);
				// The constructor takes the fields in the order addtime, content, name.
				infoList.add(new MessageListInfo(dataRoot.getString("addtime"),
						dataRoot.getString("content"), dataRoot
								.getString("name")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}
}
