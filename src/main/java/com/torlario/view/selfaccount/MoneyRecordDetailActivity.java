/*
 * Shows the details of one account-log entry. onCreate sets up the request from the "accountLogId"
 * Intent extra, builds the title bar and binds the views, and findView ends by calling
 * getContents. getInfo, overridden from the base, takes a JSON response, writes its data fields
 * into the five text views and moves the container from the loading state to the OK state. The
 * text views must be bound before getContents runs, because getInfo writes to them.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlario.domain.BaseDomain;
import com.torlario.domain.MoneyRecordDetailInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.view.NetActivity;
import com.torlario.view.R;
import com.torlario.view.ScrollViewActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRecordDetailActivity extends ScrollViewActivity {

	private ArrayList<MoneyRecordDetailInfo> detailList;

	private TextView type;
	private TextView money;
	private TextView time;
	private TextView trading_people;
	private TextView note_information;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_record_detail);

		
		// The extra is appended to the query as it is. If the Intent has no "accountLogId", string
		// concatenation produces "accountLogId=null".
		parseUrlWithMark(
				7,
				"http://mobile.lender.example/app/member/accountLog.html",
				"details&accountLogId="+getIntent().getStringExtra("accountLogId"));
		// The request is set up before findView runs, because findView ends by calling
		// getContents.
		initTitle();
		findView();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("资金记录详情");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
	}

	private void findView() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
		// The inherited scrollView field is assigned before the base's initScrollView is called.
		super.initScrollView();

		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		type = (TextView)findViewById(R.id.type);
		money = (TextView)findViewById(R.id.money);
		time = (TextView)findViewById(R.id.time);
		trading_people = (TextView)findViewById(R.id.trading_people);
		note_information = (TextView)findViewById(R.id.note_information);
		// The loading state is shown only when the layout has other_container. Otherwise only a
		// log line is written, and getContents is still called.
		if (otherContainer != null) {
			setViewVisibility(otherContainer,NetActivity.STATUS.STATUS_LOADING);
		} else {
			LogUtil.info("null container");
		}

		getContents();
	}

	@Override
	protected BaseDomain getInfo(JSONObject response) {

		// Starts as an empty instance, so a JSONException still returns a non-null object. In that
		// case the views keep their earlier text.
		MoneyRecordDetailInfo detailInfo = new MoneyRecordDetailInfo();
		try {
			JSONObject data = response.getJSONObject("data");
			
			
			detailInfo = new MoneyRecordDetailInfo(
					data.getString("type"),
					data.getDouble("account"),
					data.getString("addtime"),
					data.getString("toUser"),
					data.getString("remark"));
			
			type.setText(data.getString("type"));
			money.setText(Tool.changedoublehalf(data.getDouble("account"))+"元");
			// addtime is passed as a string to unixTimeToDate with the pattern "yyyy-MM-dd HH:mm".
			time.setText(Tool.unixTimeToDate(data.getString("addtime"),"yyyy-MM-dd HH:mm"));

			trading_people.setText(data.getString("toUser"));
			note_information.setText(data.getString("remark"));

			// Reached only when every key above parsed. A missing key throws first, which leaves
			// the container in the loading state.
			setViewVisibility(otherContainer,NetActivity.STATUS.STATUS_OK);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return detailInfo;
	}

}
