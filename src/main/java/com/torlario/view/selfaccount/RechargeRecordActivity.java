/*
 * Shows the recharge history through the ListViewActivity base. onCreate sets the request, title
 * and list view, then initListContents starts loading. getItemList turns each page's JSON into
 * MoneyRecordInfo rows. On page 1 it clears itemList and puts a summary row built from
 * totalAccount first.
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

public class RechargeRecordActivity extends ListViewActivity {

	private ArrayList<MoneyRecordInfo> infoList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_record);
		parseUrlWithMARK(19,
				"http://mobile.lender.example/app/member/appRecharge.html",
				"rechargeLog");

		initTitle();
		findView();
		initListContents();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("充值记录");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void findView() {
		otherContainer = (LinearLayout)findViewById(R.id.other_container);
		listView = (PullToRefreshListView) findViewById(R.id.withdrawal_record_listview);
		// The adapter gets this same itemList instance before initListView, so clearing itemList
		// on page 1 also empties the adapter's data.
		itemList = new ArrayList<>();
		listAdapter = new WithdrawalRecordAdapter(this,
				R.layout.activity_money_record_item, itemList, "1");
		super.initListView();
	}

	@Override
	protected List getItemList(JSONObject response, Boolean isCache) {
		// A fresh list on every call, so only this page's rows are returned, not the accumulated
		// list.
		infoList = new ArrayList<MoneyRecordInfo>();
		try {
			JSONObject data = response.getJSONObject("data");
			// Page 1 only: totalAccount defaults to "0" when absent, giving a summary row of 0.0.
			// A non-numeric value throws and returns an empty list.
			if(curPage==1){
				itemList.clear();
				String totalAccount = "0";
				if(data.has("totalAccount")){
          totalAccount = data.getString("totalAccount");
				}
				infoList.add(new MoneyRecordInfo(Double.parseDouble(totalAccount)));
		
			}
			// Each entry needs type, addtime and money. A failure ends the loop and is swallowed,
			// so earlier rows remain. For example, if the third entry lacks money, two rows are
			// returned, plus the summary row on page 1.
			JSONArray dataArray = data.getJSONArray("resultList");
			for (int j = 0; j < dataArray.length(); j++) {
				JSONObject dataRoot = dataArray.getJSONObject(j);

				infoList.add(new MoneyRecordInfo(
						dataRoot.getString("type"),
						dataRoot.getString("addtime"),
						dataRoot.getDouble("money")
				));
			}
		} catch (Exception e) {

		}
		return infoList;
	}

}
