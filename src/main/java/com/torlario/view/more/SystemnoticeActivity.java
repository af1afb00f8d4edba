/*
 * Shows the notice list in a pull-to-refresh list built on ListViewActivity. onCreate sets up the
 * title, fills the inherited list fields, registers the list address with parseUrlWithMARK and
 * then calls initListContents. Each JSON reply comes back through the getItemList override, which
 * turns it into NoticeInfo rows that NoticeAdapter draws.
 */
package com.torlario.view.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
 * 通知公告
 */

public class SystemnoticeActivity extends ListViewActivity {

	private String LOG_TAG = SystemnoticeActivity.class.getName();
	//标题栏
	private TitleView title;
	//公告信息列表信息
	private ArrayList<NoticeInfo> infoList;
	//公告信息列表Url
	private String noticeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemnotice);

		initTitle();
		initView();
		// The address is registered before initListContents, which runs last.
		prarseUrl();
		initListContents();
	}

	//标题栏创建
	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.title_activity_systemnotice);
		title.setLeftImageButton(R.drawable.bank);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	//列表地址
	private void prarseUrl() {
		parseUrlWithMARK(20, "http://app.lender.example/app/more/appArticlesList.html", "notice");
	}

	//控件定义
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.systemnotic_record_listview);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		// itemList is the same list object handed to NoticeAdapter, and all these inherited fields
		// are set before super.initListView() is called.
		itemList = new ArrayList<>();
		listAdapter = new NoticeAdapter(this, R.layout.activity_notice_show, itemList);
		super.initListView();



	}

	//解析数据
	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		// A fresh list is built for every reply, so rows from earlier replies are not carried over
		// here.
		infoList = new ArrayList<NoticeInfo>();
		Log.d(LOG_TAG, "response:" + response.toString());
		JSONObject dataRoot = null;
		try {
			JSONObject datalist = response.getJSONObject("data");
			JSONArray dataArray = datalist.getJSONArray("list");
			// An empty list array gives an empty result.
			for (int j = 0; j < dataArray.length(); j++) {
				dataRoot = dataArray.getJSONObject(j);
				// Every field is read with a strict getter, so one missing or mistyped key throws
				// and stops the loop; the rows already added are still returned.
				infoList.add(new NoticeInfo(dataRoot.getString("addip"), dataRoot.getString("addtime"),
						dataRoot.getString("author"), dataRoot.getString("content"), dataRoot.getInt("hits"),
						dataRoot.getInt("id"), dataRoot.getString("name"), dataRoot.getInt("order"),
						dataRoot.getString("publish"), dataRoot.getInt("site_id"), dataRoot.getString("source"),
						dataRoot.getInt("status"), dataRoot.getInt("user_id")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

}
