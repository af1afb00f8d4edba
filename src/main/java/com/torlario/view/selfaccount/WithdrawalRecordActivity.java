/*
 * Lists the user's withdrawal records in a pull-to-refresh list built on ListViewActivity.
 * onCreate sets the request address. findView then fills the inherited list fields before
 * initListView runs. getItemList turns each page of the server's JSON into MoneyRecordInfo rows.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlario.adapter.WithdrawalRecordAdapter;
import com.torlario.domain.MoneyRecordInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends ListViewActivity {

	private ArrayList<MoneyRecordInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_record);
		parseUrlWithMARK(9, "http://app.lender.example/app/member/withdraw.html", "log");
		initTitle();
		findView();
		initListContents();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("提现记录");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void findView() {

		otherContainer = (LinearLayout) findViewById(R.id.other_container);// 查询窗口容器
		listView = (PullToRefreshListView) findViewById(R.id.withdrawal_record_listview);// 内容列表
		itemList = new ArrayList<>();// 列表项
		// 列表适配器
		listAdapter = new WithdrawalRecordAdapter(this,
				R.layout.activity_money_record_item, itemList, "2");
		// listView, itemList and listAdapter are inherited fields, and all of them are assigned
		// above before super.initListView is called.
		super.initListView();
	}

	/**
	 * 组装列表数据
	 * 
	 * @param response
	 *            服务器返回的json数据
	 * @return 需要跟listview绑定的数据
	 * 
	 */
	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		// A fresh list is built for every response. On page 1 its first row is a summary holding
		// totalAccount, followed by one row for each resultList entry.
		infoList = new ArrayList<MoneyRecordInfo>();
		try {
			JSONObject data = response.getJSONObject("data");

			if (curPage == 1) {
				// Page 1 clears itemList so a refresh does not keep rows from an earlier load.
				itemList.clear();
				infoList.add(new MoneyRecordInfo(data.getDouble("totalAccount")));
			}
			JSONObject dataRoot;
			JSONArray dataArray = data.getJSONArray("resultList");
			for (int j = 0; j < dataArray.length(); j++) {
				dataRoot = dataArray.getJSONObject(j);
				infoList.add(new MoneyRecordInfo(dataRoot.getString("type"),
						dataRoot.getString("addtime"), dataRoot
								.getDouble("money")));
			}

		} catch (Exception e) {
		}
		// Any parse error is swallowed and the rows built so far are returned. For example, if the
		// third entry lacks money, only the summary and the first two entries come back.
		return infoList;
	}
}
