/*
 * Pageable fund-record list built on ListViewActivity. onCreate configures the request through
 * parseUrlWithMARK with 6, the account-log URL and "list". It then sets the title and binds
 * MoneyRecordAdapter to itemList before initListContents starts loading. For each JSON reply,
 * getItemList converts data.resultList into MoneyRecordInfo objects.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlario.adapter.MoneyRecordAdapter;
import com.torlario.domain.MoneyRecordInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MoneyRecordActivity extends ListViewActivity {

	private ArrayList<MoneyRecordInfo> moneyRecordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_money_record);

		parseUrlWithMARK(6,
				"http://app.lender.example/app/member/accountLog.html", "list");

		initTitle();
		initview();
		initListContents();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("资金记录");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void initview() {
		otherContainer = (LinearLayout) findViewById(R.id.other_container);

		itemList = new ArrayList<>();
		listView = (PullToRefreshListView) findViewById(R.id.money_record_listview);
		itemList = new ArrayList<>();

		// The adapter is given the itemList created just above, the same list instance the base
		// class fills.
		listAdapter = new MoneyRecordAdapter(this,
				R.layout.activity_money_record_item, itemList);
		super.initListView();
	}

	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		// A fresh list is built for every reply. Each entry needs id as an int, type and addtime
		// as strings and money as a double.
		moneyRecordList = new ArrayList<MoneyRecordInfo>();
		try {
			JSONArray dataArray = response.getJSONObject("data").getJSONArray(
					"resultList");
			for (int j = 0; j < dataArray.length(); j++) {
				// 解析JSONObject数据
				JSONObject dataRoot = dataArray.getJSONObject(j);
				moneyRecordList
						.add(new MoneyRecordInfo(dataRoot.getInt("id"),
								dataRoot.getString("type"),
								dataRoot.getString("addtime"),
								dataRoot.getDouble("money")));
			}
		} catch (Exception e) {
		}
		// Any exception stops the loop, and the entries parsed before it are returned. For
		// example, if the second record has a non-numeric money value, only the first record is
		// returned; if "data" is missing, the list is empty.
		return moneyRecordList;
	}
}
