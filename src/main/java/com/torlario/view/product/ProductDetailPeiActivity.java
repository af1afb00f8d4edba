/*
 * Shows one borrow listing, identified by the "borrowId" intent extra, and lets the user open its
 * investment records and description, estimate profit, share it, or start a bid. getInfo turns the
 * detail response into a ProductDetailInfo, fills the views, and stores the fields that the click
 * listeners read later, so a click made before that response arrives sees default values. Bidding
 * checks the login state, sends a GET for tender info with a 20-second fallback message, and on
 * success forwards the listing and account values to DetermineInvestmentActvity.
 */
package com.torlario.view.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.utils.Log;
import com.torlario.domain.BaseDomain;
import com.torlario.database.domain.ProductDetailInfo;
import com.torlario.domain.ShareInfo;
import com.torlario.lib.ui.ComputeProfitDialog;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.WzdProgressBar;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.util.share.CustomShareBoard;
import com.torlario.util.share.ShareSetting;
import com.torlario.view.NetActivity;
import com.torlario.view.R;
import com.torlario.view.ScrollViewActivity;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailPeiActivity extends ScrollViewActivity {

	private RelativeLayout rlInvestmentRecord, rlProductDetail;

	private TextView title, apr, money_jie, money_total, money_tou, jindu,
			time, time_release;

	private ImageView compute;

	private TextView bid_now;

	private ImageView isBorrow;

	private ProductDetailInfo listInfo;

	private String use_money;

	private double my_money;

	private int user_id;

	private int maxProgress;

	private int isBlack;

	private WzdProgressBar progressRedBar;// 进度条

	private String isDay;

	private String data_month;

	private String data_day;

	private String token;

	private String pwdStatus;

	private double money_tous;// 剩余可投金额

	private double totalMoney;

	private int isFast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_duan);
		// The borrowId is read from the launching intent here and again by each listener that
		// starts another screen. Nothing in this class keeps a copy of it.
		parseUrlWithBorrowId(12, "http://app.lender.example/app/invest/appBorrowDetail.html", getIntent()
				.getStringExtra("borrowId"));
		initTitle();
		findViews();
		initSize();
		initContents();
		configPlatforms();
	}

	private void findViews() {
		// scrollView is assigned before super.initScrollView() runs on the next line, so that call
		// sees the pull-to-refresh view rather than an unset field.
		scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
		super.initScrollView();
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		rlInvestmentRecord = (RelativeLayout) findViewById(R.id.rl_investment_record);
		rlProductDetail = (RelativeLayout) findViewById(R.id.rl_product_detail);
		title = (TextView) findViewById(R.id.titleView);
		apr = (TextView) findViewById(R.id.apr);
		money_jie = (TextView) findViewById(R.id.money_jie);
		money_total = (TextView) findViewById(R.id.money_total);
		money_tou = (TextView) findViewById(R.id.money_tou);
		progressRedBar = (WzdProgressBar) findViewById(R.id.progressRedBar);
		jindu = (TextView) findViewById(R.id.jindu);
		time = (TextView) findViewById(R.id.data);
		time_release = (TextView) findViewById(R.id.time_release);
		compute = (ImageView) findViewById(R.id.compute);
		bid_now = (TextView) findViewById(R.id.bid_now);
		isBorrow = (ImageView) findViewById(R.id.isBorrow);
		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);
		// The container starts in the loading state. Only a fully parsed response in getInfo
		// switches it to STATUS_OK.
		if (otherContainer != null) {
			// 设置初始显示状态
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
		} else {
			LogUtil.info("null container");
		}
	}

	private void initSize() {

	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("产品详情");
		titleView.showLeftButton(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.setRightImageButton(R.drawable.more);

		titleView.showRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getInfo assigns a fresh ProductDetailInfo before parsing, so listInfo is
				// non-null after any response, even one that failed to parse. In that case the
				// name can be blank, and the fallback title is used.
				if (null != listInfo) {
					// 开启分享界面
					String nameStr = Tool.isBlank(listInfo.getName()) ? "示例金融"
							: listInfo.getName();
					String shareLink = "http://m.lender.example/index.php/Home/Invest/product_xq/id/"
							+ listInfo.getProductId();
					String description = "最值得信赖的互联网金融平台,您身边的理财专家!";

					ShareInfo shareInfo = new ShareInfo(nameStr, description,
							shareLink, "最值得信赖的互联网金融平台,您身边的理财专家!", null);
					// The value 2 is passed unchanged to both ShareSetting and CustomShareBoard in
					// postShare.
					postShare(shareInfo, 2);
				}
			}
		});
	}

	/**
	 * 获取产品详情，不是产品投标
	 */
	@Override
	protected BaseDomain getInfo(JSONObject response) {
		// The empty instance is what gets returned if the first getJSONObject call throws. If a
		// later key fails, the empty instance also stays in place, but fields already set from the
		// data, such as user_id, keep their new values.
		listInfo = new ProductDetailInfo();
		try {
			JSONObject data = response.getJSONObject("data");

			Log.i("借款标", data.toString());
			// Every key is required. A missing one throws JSONException, skips every view update
			// below including STATUS_OK, and leaves the screen in its loading state.
			listInfo = new ProductDetailInfo(data.getInt("id"),
					data.getString("account"),
					data.getString("account_yes"), data.getString("addtime"),
					data.getString("content"), data.getString("isWithdraw"),
					data.getInt("is_fast"), data.getInt("is_jin"),
					data.getString("pwd"), data.getString("pwdStatus"),
					data.getString("style"), data.getString("isday"),
					data.getString("time_limit"),
					data.getString("time_limit_day"), data.getInt("userid"),
					data.getString("username"), data.getString("valid_time"),
					data.getString("verify_time"), data.getString("apr"),
					data.getString("name"), data.getString("status"),
					data.getString("progress"));

			user_id = data.getInt("userid");
			isFast = data.getInt("is_fast");
			listInfo.setUserid(user_id);
			pwdStatus = listInfo.getPwdStatus();
			title.setText(listInfo.getName());
			String aprs = listInfo.getApr();

			// The apr string must be numeric. Double.valueOf throws an unchecked
			// NumberFormatException, which the JSONException catch does not handle.
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(aprs)));

			if (listInfo.getStyle().equals("0")) {// 0为按月分期，2为一次性还款，其余为每月还息
				money_jie.setText("按月分期");
			} else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			} else {
				money_jie.setText("每月还息");
			}

			totalMoney = Double.parseDouble(listInfo.getAccount());
			// The "0" pattern rounds to a whole number before parsing, so an account of 50000.6
			// shows as "50001元".
			DecimalFormat df = new DecimalFormat("0");
			money_total.setText(Integer.parseInt(df.format(totalMoney)) + "元");

			double account_yes = Double.parseDouble(listInfo.getAccount_yes());

			// The remaining investable amount is total minus the amount already raised. For
			// example, 100000 − 35000 gives 65000, which is also passed to the bid screen as
			// money_tous.
			money_tous = totalMoney - account_yes;
			money_tou
					.setText(String.valueOf(Tool.toFFDouble(money_tous)) + "元");

			isDay = listInfo.getIsday();
			data_month = listInfo.getTime_limit();
			data_day = listInfo.getTime_limit_day();
			// Only isday "0" shows the month term. Any other value shows time_limit_day with a day
			// suffix.
			if (isDay.equals("0")) {
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}

			time_release.setText(Tool.unixTimeToDate(listInfo.getAddtime(),
					"yyyy-MM-dd HH:mm"));

			// Statuses "6" and "7" share one badge and "8" has another. All other statuses hide
			// the badge.
			if (listInfo.getStatus().equals("6")
					|| listInfo.getStatus().equals("7")) {
				isBorrow.setBackgroundResource(R.drawable.hkz);
			} else if (listInfo.getStatus().equals("8")) {
				isBorrow.setBackgroundResource(R.drawable.yhk);
			} else {
				isBorrow.setVisibility(View.GONE);
			}

			// progress is a fraction of 1. For example, 0.655 becomes 65.5, which is below 100, so
			// bidding stays enabled. The bar gets ceil, 66, while the label truncates to "65%".
			// The bar and the label can therefore differ by one.
			double progress_is = Double.valueOf(listInfo.getProgress());
			if (progress_is * 100 >= 100) {
				// 投标按钮不可点击
				bid_now.setEnabled(false);
				bid_now.setBackgroundResource(R.drawable.btn_gray_background);
			} else {
				// bidNow is attached only in this branch. A fully funded listing never gets a
				// click listener, only a disabled gray button.
				bid_now.setOnClickListener(bidNow);
				bid_now.setBackgroundResource(R.drawable.global_redclick_selector);
				bid_now.setEnabled(true);
			}
			maxProgress = (int) Math.ceil(progress_is * 100);

			progressRedBar.setAnimProgress(maxProgress);
			jindu.setText((int) (progress_is * 100) + "%");

			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * 投资记录
	 */
	private OnClickListener investmentRecord = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailPeiActivity.this,
					InvestmentRecordActivity.class);
			// The same borrowId that loaded this screen is forwarded, not an id taken from
			// listInfo.
			intent.putExtra("borrowId", getIntent()
					.getStringExtra("borrowId"));
			startActivity(intent);
		}
	};

	/**
	 * 产品详情
	 */
	private OnClickListener productDetail = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailPeiActivity.this,
					DetailedDescriptionPeiActivity.class);
			intent.putExtra("borrowId", getIntent()
					.getStringExtra("borrowId"));
			// isFast is set in getInfo. Before the detail response is parsed, it is still 0.
			intent.putExtra("type", isFast);
			startActivity(intent);
		}
	};

	/**
	 * 计算
	 */
	private OnClickListener computeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ComputeProfitDialog dialog = new ComputeProfitDialog(
					ProductDetailPeiActivity.this,
					ComputeProfitDialog.DialogType.PRODUCT);
			// Before the detail response is parsed, listInfo is null, and the dialog receives that
			// value.
			dialog.showDialog(listInfo);
		}
	};

	/**
	 * 立即投标
	 */
	private OnClickListener bidNow = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (TorlaRioApplication.wzdApp.hasLogin()) {

				// The progress dialog is stored in the shared dialog field, which both Volley
				// listeners cancel.
				dialog = WzdDialog
						.showProgressDialog(ProductDetailPeiActivity.this,
								"正在提交...");
				// The delayed dialogMsg is a 20-second fallback. Both listeners remove it, so it
				// is delivered only if neither answers in time.
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
				// user_id is the "userid" value from the detail response, set in getInfo. It stays
				// 0 if that response has not been parsed.
				sendHttpGet("http://app.lender.example/app/borrow/appTenderInfo.html?userid="
						+ user_id, responseListent, errListener);

			} else {
				dialog = WzdDialog.showConfirmDialog(
						ProductDetailPeiActivity.this, true,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										ProductDetailPeiActivity.this,
										LoginActivity.class);
								Tool.startActivityNeedLogin(
										ProductDetailPeiActivity.this, intent);
								// The dialog field now holds this confirm dialog, so this call
								// closes the prompt itself.
								dialog.cancel();
							}

						}, "您还未登录，是否去登录？");
			}
		}
	};
	/**
	 * 投标信息返回，含是否黑名单
	 */
	private Response.Listener<JSONObject> responseListent = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			JSONObject data;
			try {
				// The progress dialog and the timeout message are cleared first, before any
				// parsing, so neither outlives a response even when the JSON is malformed.
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				if (response.getInt("status") == 1) {
					data = response.getJSONObject("data");
					token = data.getString("token");
					// use_money is kept both as a String and as a double because the bid screen
					// receives both extras.
					use_money = String.valueOf(data.getDouble("use_money"));
					my_money = data.getDouble("use_money");

					// When isBlack is 1, the same navigation waits behind a confirmation.
					// Otherwise it happens at once.
					if (data.getInt("isBlack") == 1) {
						dialog = WzdDialog.showConfirmDialog(
								ProductDetailPeiActivity.this, true,
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// These extras must match the else branch below.
										// totalMoney goes as a String, while my_money and
										// money_tous go as doubles, and tokenUrl repeats the
										// request URL so the next screen can request it again.
										Intent intent = new Intent(
												ProductDetailPeiActivity.this,
												DetermineInvestmentActvity.class);
										intent.putExtra("title", title.getText()
												.toString());
										intent.putExtra("totalMoney",
												totalMoney + "");
										intent.putExtra("apr", apr.getText()
												.toString());
										intent.putExtra("isDay", isDay);
										intent.putExtra("data_month",
												data_month);
										intent.putExtra("data_day", data_day);
										intent.putExtra("borrowId", getIntent()
												.getStringExtra("borrowId"));
										intent.putExtra("pwdStatus", pwdStatus);
										intent.putExtra("token", token);
										intent.putExtra("use_money", use_money);
										intent.putExtra("my_money", my_money);
										intent.putExtra("money_tous",
												money_tous);
										intent.putExtra(
												"tokenUrl",
												"http://app.lender.example/app/borrow/appTenderInfo.html?userid="
														+ user_id);

										startActivity(intent);
										dialog.cancel();
										// finish() closes this detail screen, so going back from
										// the bid screen skips it.
										finish();
									}
								}, "此用户已被您加入黑名单，您确定投此标？");
					} else {
						Intent intent = new Intent(
								ProductDetailPeiActivity.this,
								DetermineInvestmentActvity.class);
						intent.putExtra("title", title.getText().toString());
						intent.putExtra("totalMoney", totalMoney + "");
						intent.putExtra("apr", apr.getText().toString());
						intent.putExtra("isDay", isDay);
						intent.putExtra("data_month", data_month);
						intent.putExtra("data_day", data_day);
						intent.putExtra("borrowId", getIntent().getStringExtra(
								"borrowId"));
						intent.putExtra("pwdStatus", pwdStatus);
						intent.putExtra("token", token);
						intent.putExtra("use_money", use_money);
						intent.putExtra("my_money", my_money);
						intent.putExtra("money_tous", money_tous);
						intent.putExtra("tokenUrl",
								"http://app.lender.example/app/borrow/appTenderInfo.html?userid="
										+ user_id);
						startActivity(intent);
						finish();
					}
				} else if (response.getInt("status") == -99) {
					dialog = WzdDialog.showConfirmDialog(
							ProductDetailPeiActivity.this, true,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											ProductDetailPeiActivity.this,
											LoginActivity.class);
									Tool.startActivityNeedLogin(
											ProductDetailPeiActivity.this,
											intent);
									dialog.cancel();
								}

							}, "您还未登录，是否去登录？");
				} else {
					// Any other status shows the server's "detail" text. A missing "detail" key
					// throws into the catch below, and then nothing is shown.
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	};

	private Response.ErrorListener errListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			// Only NoConnectionError gets the check-your-network message. Timeouts and server
			// errors share the generic one.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}

		}
	};

	private void postShare(ShareInfo shareInfo, int handleshare) {
		// Share content is stored on the ShareSetting singleton before the board is created. The
		// board receives null as its second argument along with the same handleshare value.
		ShareSetting.getInstance().setShareContent(
				ProductDetailPeiActivity.this, shareInfo, handleshare);

		CustomShareBoard customShareBoard = new CustomShareBoard(
				ProductDetailPeiActivity.this, null, handleshare);
		customShareBoard.showAtLocation(ProductDetailPeiActivity.this
				.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化设置平台信息
	 */
	private void configPlatforms() {
		// Platforms are registered once in onCreate, after the views exist, so they are set up
		// before any share tap can reach postShare.
		ShareSetting.getInstance().addWXPlatform(
				ProductDetailPeiActivity.this); /* 添加微信平台 */
		ShareSetting.getInstance().addQQQZonePlatform(
				ProductDetailPeiActivity.this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}
}
