/*
 * Shows the signed-in user's fund summary and links to withdrawal, recharge and a help page.
 * onCreate sets the layout, fixes the request URL, builds the title bar, then findView looks up
 * the views and sends a GET for the summary. Three panels take turns on screen: a loading view
 * inside otherContainer, the content panel rlAll and the error panel errNetLayout. The response
 * listener fills eight amount fields on status 1, asks for a fresh login on -99 and shows the
 * server's detail text for any other status. The error listener and the inherited error interface
 * switch to the error panel, whose retry text repeats the request.
 */
package com.torlario.view.selfaccount;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.CapitalSubsidiaryInfo;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.WebViewActivity;

import org.json.JSONObject;

@SuppressWarnings("all")
public class CapitalSubsidiaryActivity extends BaseActivity implements
		BaseHttpErrorListener.HttpErrorInterface {

	private String LOG_TAG = CapitalSubsidiaryActivity.class.getName();

	private TitleView title;

	/**
	 * Assigned only by parseUrl, which must run before findView because findView sends the request
	 * with this value as its last step.
	 */
	private String url;

	/**
	 * Rebuilt on every status-1 response from the same eight JSON fields that are written to the
	 * text views.
	 */
	private CapitalSubsidiaryInfo capitalSubsidiaryInfo;

	/**
	 * rlAll holds the amounts and otherContainer holds the loading view; showProgressView,
	 * showListView and showNetView each leave exactly one of rlAll, otherContainer and
	 * errNetLayout visible.
	 */
	private RelativeLayout rlAll;
	private LinearLayout otherContainer;

	private TextView total_money;// 账户总额
	private TextView available_balance;// 可用余额
	private TextView amount_frozen;// 冻结金额
	private TextView net_worth;// 资产净值
	private TextView net_worth_money;// 财富总额
	private TextView earn_apr;// 累计年化
	private TextView prepaid_apr;// 预约投资待收
	private TextView poundage;// 提现手续费
	private TextView withdrawal;// 提现按钮
	private TextView recharge;// 充值按钮

	private LinearLayout progressView;
	private RelativeLayout errNetLayout;
	private TextView networkLoad;
	private TextView networkText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capital_subsidiary);

		// The order matters: findView ends by calling initData, so the URL and the title bar must
		// be ready before it runs.
		parseUrl();
		initTitle();
		findView();
	}

	private void parseUrl() {
		if (Tool.isBlank(url)) {
			url = "http://app.lender.example/app/member/accountList.html";
			Log.d(LOG_TAG, "Get Local Url:" + url);
		}
	}

	private void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle("资金明细");
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title.setLeftImageButton(R.drawable.bank);
		title.showRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CapitalSubsidiaryActivity.this,
						WebViewActivity.class);
				intent.putExtra("title", "资金明细帮助");
				intent.putExtra("url",
						"http://invest.lender.example/pagers/app/h5/helpdetail.html");
				startActivity(intent);
			}
		});
		title.setRightTextButton("帮助");
	}

	private void findView() {

		rlAll = (RelativeLayout) findViewById(R.id.rlAll);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);

		total_money = (TextView) findViewById(R.id.total_money);// 账户总额
		available_balance = (TextView) findViewById(R.id.available_balance);// 可用余额
		amount_frozen = (TextView) findViewById(R.id.amount_frozen); // 冻结金额
		net_worth = (TextView) findViewById(R.id.net_worth); // 资产净值
		net_worth_money = (TextView) findViewById(R.id.net_worth_money); // 财富总额
		earn_apr = (TextView) findViewById(R.id.earn_apr); // 累计年化
		prepaid_apr = (TextView) findViewById(R.id.prepaid_apr); // 预约投资待收
		poundage = (TextView) findViewById(R.id.poundage); // 提现手续费

		withdrawal = (TextView) findViewById(R.id.withdrawal); // 提现按钮
		withdrawal.setOnClickListener(withdrawalOnclick);

		recharge = (TextView) findViewById(R.id.recharge); // 充值按钮
		recharge.setOnClickListener(rechargeOnclick);

		// The loading layout is inflated with no parent and placed into otherContainer, so making
		// otherContainer visible is what shows the spinner.
		progressView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loading_view, null);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		otherContainer.addView(progressView);

		errNetLayout = (RelativeLayout) findViewById(R.id.errNetLayout);
		networkLoad = (TextView) findViewById(R.id.networkload);
		networkText = (TextView) findViewById(R.id.networktext);
		// Retry tap: this shows the loading panel again and resends the same GET; the earlier
		// error panel is hidden by showProgressView.
		networkLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressView();
				initData();
			}
		});

		showProgressView();
		initData();
	}

	private void initData() {
		// 异常信息监听器
		errorListener.setErrInterface(this);
		// errorListener comes from BaseActivity; registering this activity routes its callbacks to
		// showNoNetwork and showErrReq, while the request itself reports to this class's
		// responseListener and errListener.
		sendHttpGet(url, responseListener, errListener);
	}

	// 关闭仍在显示的对话框
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dialog is an inherited field; it is cancelled here only if it is still on screen when
		// the activity is destroyed.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void showNetView(boolean err) {
		otherContainer.setVisibility(View.GONE);
		rlAll.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.VISIBLE);

		// err true gives the generic network-error text, false gives the not-connected text,
		// matching showErrReq and showNoNetwork.
		networkText.setText(err ? "网络出错" : "网络未连接");
	}

	private void showListView() {
		rlAll.setVisibility(View.VISIBLE);
		errNetLayout.setVisibility(View.GONE);
		otherContainer.setVisibility(View.GONE);
	}

	private void showProgressView() {
		otherContainer.setVisibility(View.VISIBLE);
		rlAll.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.GONE);
	}

	@Override
	public void showNoNetwork() {
		showNetView(false);
	}

	@Override
	public void showErrReq() {
		showNetView(true);
	}

	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Log.e("info", "response" + response.toString());

			try {
				// The content panel is shown before parsing. If any of the eight keys is missing,
				// getDouble throws and the catch below switches to the error panel, which hides
				// any fields already filled.
				if (response.getInt("status") == 1) {
					showListView();
					// 解析JSONObject数据
					JSONObject dataRoot = response.getJSONObject("data");
					capitalSubsidiaryInfo = new CapitalSubsidiaryInfo(
							dataRoot.getDouble("totalMoney"), // 账户总额
							dataRoot.getDouble("useMoney"), // 可用余额
							dataRoot.getDouble("noUseMoney"), // 冻结金额
							dataRoot.getDouble("ownMoney"), // 资产净值
							dataRoot.getDouble("worthTotal"), // 财富总额
							dataRoot.getDouble("earnInterest"), // 累计年化
							dataRoot.getDouble("payInterest"), // 预约投资待收
							dataRoot.getDouble("loanFee")); // 提现手续费

					// Each amount is formatted by Tool.toFFDouble and concatenated with an empty
					// string so that setText receives a String.
					total_money.setText(Tool.toFFDouble(
							dataRoot.getDouble("totalMoney")) + ""); // 账户总额
					available_balance.setText(Tool.toFFDouble(
							dataRoot.getDouble("useMoney")) + ""); // 可用余额
					amount_frozen.setText(Tool.toFFDouble(
							dataRoot.getDouble("noUseMoney")) + ""); // 冻结金额
					net_worth.setText(Tool.toFFDouble(
							dataRoot.getDouble("ownMoney")) + ""); // 资产净值
					net_worth_money.setText(Tool.toFFDouble(
							dataRoot.getDouble("worthTotal")) + ""); // 财富总额
					earn_apr.setText(Tool.toFFDouble(
							dataRoot.getDouble("earnInterest")) + ""); // 累计年化
					prepaid_apr.setText(Tool.toFFDouble(
							dataRoot.getDouble("payInterest")) + ""); // 预约投资待收
					poundage.setText(Tool.toFFDouble(
							dataRoot.getDouble("loanFee")) + ""); // 提现手续费

				} else if (response.getInt("status") == -99) {
					// 需要重新登录
					WzdDialog.showLoginDialog(CapitalSubsidiaryActivity.this);
				} else {
					// This branch and the -99 login branch above leave the panels as they are, so
					// the loading view stays visible behind the dialog.
					WzdDialog.showInformDialog(CapitalSubsidiaryActivity.this,
							response.getString("detail"));
				}
			} catch (Exception e) {
				// This catches any exception, not only JSON errors, so a failure while reading the
				// reply or filling the views shows the error panel.
				e.printStackTrace();
				showErrReq();
			}
		}
	};

	private View.OnClickListener withdrawalOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CapitalSubsidiaryActivity.this,
					WithdrawalActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener rechargeOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CapitalSubsidiaryActivity.this,
					RechargeActivity.class);
			startActivity(intent);
		}
	};

	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only NoConnectionError counts as "not connected". Every other Volley error, such as
			// a timeout or server error, takes the generic error path. Both paths show a toast and
			// then the matching panel.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
				showNoNetwork();
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
				showErrReq();
			}
		}
	};
}
