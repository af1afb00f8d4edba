/*
 * Lists the vouchers a user can apply to an investment and lets the user pick one, built on the
 * list handling of ListViewActivity. onCreate sets the layout, reads the borrow id and amount from
 * the launching Intent into the request URL, sets up the title bar and list view, and then starts
 * loading with initListContents. getItemList turns each response's "data" array into UnuserdInfo
 * items. filterCode intercepts responses whose status is -1: with nothing loaded it stores a
 * result Intent, and otherwise it stops further paging.
 */
package com.torlario.view.vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.LogUtil;
import com.torlario.util.ImageUtil;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VouchersSelectActivity extends ListViewActivity {

	/**
	 * Taken from the "fromInvest" Intent extra and false when that extra is missing.
	 */
	boolean fromInvest=false;

	private String projectId;
	private String money;

	private String borrowId;

	private ArrayList<UnuserdInfo> parsedVouchers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_packet_listview);
		readIntentParams();
		setupTitleBar();
		setupListView();
        initListContents();
		
	}
	
	private void readIntentParams(){
		getListUrl = ImageUtil.buildUrl("https://app.lender.example/app2/redpacket/tender/redpacketList.do?");
		projectId = getIntent().getStringExtra("com.kdkj.koudailicai.view.invest.project_id");
		money = getIntent().getStringExtra("com.kdkj.koudailicai.view.invest.money");

		fromInvest = getIntent().getBooleanExtra("fromInvest", false);
		
		borrowId = getIntent().getStringExtra("borrowId");
		// Plain string concatenation, so a missing borrowId or money extra is sent as the text
		// "null".
		getListUrl = getListUrl + "&borrowId=" + borrowId + "&money=" + money;
		LogUtil.log("getListUrl" + getListUrl);
	}
	
	private void setupTitleBar(){
		titleView = (TitleView) findViewById(R.id.packetTitle);
		titleView.setTitle("红包");
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftButtonListener(new SelectTitleBackListener(this));
		titleView.setLeftImageButton(R.drawable.back);
	}

    private void setupListView() {
		listView = (PullToRefreshListView)findViewById(R.id.packetListView);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
        itemList = new ArrayList<>();
        listAdapter = new SelectVoucherAdapter(this, R.layout.voucher_select_item, itemList);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        // Starts with no further pages assumed.
        hasMore = false;
        // itemList, listAdapter and hasMore are assigned before super.initListView() runs.
        super.initListView();
	}

	@Override
	protected List getItemList(JSONObject response, Boolean isFirstLoad) {
		LogUtil.log("可用红包列表" + response.toString());
		parsedVouchers = new ArrayList<UnuserdInfo>();
		try {
			// Only the first page clears itemList, so later pages keep the earlier items.
			if (curPage == 1) {
				itemList.clear();
			}

			JSONArray jsonArray = response.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				parsedVouchers.add(new UnuserdInfo(jsonObject.getInt("id"),
						jsonObject.getDouble("redpacketMoney"),
						jsonObject.getString("redpacketType"),
						jsonObject.getString("endTime"),
						jsonObject.getString("startTime"),
						jsonObject.getDouble("limitMoney"),
						jsonObject.getString("userName"),
						jsonObject.getString("status"),
						jsonObject.getString("source"),
						jsonObject.getString("isValid"),
						jsonObject.getString("useBorrowType")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return parsedVouchers;
	}

	@Override
	protected boolean filterCode(JSONObject response) {
        boolean hasBindEvents = false;
		LogUtil.log("VouchersSelectActivity" + response);
		if (response.optInt("status") == -1) {

			// With nothing loaded, the result becomes code 1 with "message" and "deduction_info".
			// deduction_info comes from the data object and is an empty string if that object
			// lacks the key. It stays equal to message when "data" is absent or not an object.
			if (itemList == null || itemList.size() == 0) {
				
				
				String message = response.optString("message");
				String deductionInfo = message;
				if(response.has("data")){
					JSONObject dataObj = response.optJSONObject("data");
					if (dataObj != null) {
						deductionInfo = dataObj.optString("deduction_info");
					}
				}
				// 无data时deduction_info取错误message
				Intent intent = new Intent();
				intent.putExtra("message", message);
				intent.putExtra("deduction_info", deductionInfo);
				setResult(1, intent);
			
			} else {

				// Once items are on screen, a status of -1 stops paging, and a pull-from-end mode
				// is switched back to pull-from-start so the list can no longer request further
				// pages.
				hasMore = false;
				if(listView != null){
					listView.f();
					if(curMode.equals( PullToRefreshBase.Mode.PULL_FROM_END)){
						curMode = PullToRefreshBase.Mode.PULL_FROM_START;
						listView.setCurrentMode(curMode);
					}
				}

			}
            hasBindEvents = true;
		}
        return hasBindEvents ;
	}

}
