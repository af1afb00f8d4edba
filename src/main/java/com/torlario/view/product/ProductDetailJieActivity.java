/*
 * Shows one loan product, identified by the "borrowId" intent extra, and lets the user share it,
 * estimate returns, open its records or details, and start an investment. onCreate asks the parent
 * activity to load the detail; the parsed JSON comes back through getInfo, which fills every view
 * and starts a one-second countdown driven by mHandler and runnable. Tapping the invest button
 * sends a second request under a progress dialog with a 20-second timeout message. Its response
 * either opens the confirm-investment screen, with a blacklist confirmation first if needed, or
 * prompts for login. The detail fields, token and balances live in activity fields that the invest
 * path reads later.
 */
package com.torlario.view.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.torlario.domain.AppTenderInfo;
import com.torlario.domain.BaseDomain;
import com.torlario.database.domain.ProductDetailInfo;
import com.torlario.domain.ShareInfo;
import com.torlario.lib.ui.ComputeProfitDialog;
import com.torlario.lib.ui.ComputeProfitDialog.DialogType;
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
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailJieActivity extends ScrollViewActivity {
	private TextView title, apr, money_jie, money_total, money_tou, jindu,
			time, time_limit, time_remaining, isadvance, bid_now;
	private ImageView compute, isBorrow;
	private RelativeLayout rlInvestmentRecord, rlProductDetail;
	private WzdProgressBar progressRedBar;
	private ProductDetailInfo listInfo;
	private int maxProgress;
	/**
	 * Countdown parts, recomputed from remainTime on every tick of runnable.
	 */
	private int day = 0, hour = 0, minute = 0, second = 0;
	/**
	 * The time constants are in seconds, matching remainTime, which runnable decrements once per
	 * 1000 ms post.
	 */
	private static final int HOUR = 60 * 60;// 每小时秒数
	private static final int DAY = 24 * HOUR;
	private static final int MINUTE = 60;// 每分钟秒数
	private String pwdStatus, isDay, data_month, data_day, token, use_money;
	private double totalMoney, my_money, money_tous;
	private int isFast, isBlack, user_id;
	/**
	 * Seconds left before the listing closes; set from "remaining_time" in getInfo and counted
	 * down by runnable.
	 */
	private long remainTime;
	private AppTenderInfo tenderInfo;
	private TextView tv_time_limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		// The request for the detail is built from the borrowId extra, and its parsed result
		// arrives through getInfo.
		parseUrlWithBorrowId(
				12,
				"http://app.lending.example/app/invest/appBorrowDetail.html",
				this.getIntent().getStringExtra("borrowId"));
		// initTitle must run before findViews, and both before any response, because getInfo
		// writes to the views they bind.
		initTitle();
		findViews();
		initContents();
		configPlatforms();
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting countdown; otherwise runnable keeps posting every second and
		// touching views of a destroyed activity.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 绑定控件并设置点击事件
	 */
	private void findViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
		super.initScrollView();
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		compute = (ImageView) findViewById(R.id.compute);
		bid_now = (TextView) findViewById(R.id.bid_now);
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
		time_limit = (TextView) findViewById(R.id.time_limit);
		time_remaining = (TextView) findViewById(R.id.time_remaining);
		isadvance = (TextView) findViewById(R.id.isadvance);
		isBorrow = (ImageView) findViewById(R.id.isBorrow);

		TextView tv_money_jie = (TextView) findViewById(R.id.tv_money_jie);
		tv_money_jie.setText("100%本金保障");
		tv_time_limit = (TextView) findViewById(R.id.tv_time_limit);
		tv_time_limit.setText("发布时间");

		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);
		if (otherContainer != null) {
			// Shows the loading state until getInfo switches otherContainer to STATUS_OK.
			setViewVisibility(otherContainer,
					NetActivity.STATUS.STATUS_LOADING);
		} else {
			LogUtil.info("null container");
		}
	}

	/**
	 * initialize title
	 */
	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("产品详情");
		titleView.showLeftButton(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProductDetailJieActivity.this.finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.setRightImageButton(R.drawable.more);
		titleView.showRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing does nothing until getInfo has built listInfo; a blank product name
				// falls back to a fixed default title.
				if(listInfo != null) {
					String title = Tool.isBlank(listInfo.getName()) ? "示例平台"
							: listInfo.getName();
					String targetUrl = "最值得信赖的互联网金融平台,您身边的理财专家!";
					String targetjieUrl = "http://m.lending.example/index.php/Home/Invest/product_xq/id/"
							+ listInfo.getProductId();
					String summary = "最值得信赖的互联网金融平台,您身边的理财专家!";
					
					ShareInfo shareInfo = new ShareInfo(title, targetUrl, targetjieUrl, summary, null);
					postShare(shareInfo, 2);
				}
			}
		});
	}

	@Override
	protected BaseDomain getInfo(JSONObject jsonObject) {
		listInfo = new ProductDetailInfo();
		try {
			JSONObject jsonObject_data = jsonObject.getJSONObject("data");
			listInfo = new ProductDetailInfo(
					jsonObject_data.getInt("id"),
					jsonObject_data.getString("account"),
					jsonObject_data.getString("account_yes"),
					jsonObject_data.getString("addtime"),
					jsonObject_data.getString("content"),
					jsonObject_data.getString("isWithdraw"),
					jsonObject_data.getInt("is_fast"),
					jsonObject_data.getInt("is_jin"),
					jsonObject_data.getString("pwd"),
					jsonObject_data.getString("pwdStatus"),
					jsonObject_data.getString("style"),
					jsonObject_data.getString("isday"),
					jsonObject_data.getString("time_limit"),
					jsonObject_data.getString("time_limit_day"),
					jsonObject_data.getInt("userid"),
					jsonObject_data.getString("username"),
					jsonObject_data.has("valid_time") ? jsonObject_data
							.getString("valid_time") : "0",
					jsonObject_data.has("verify_time") ? jsonObject_data
							.getString("verify_time") : "0",
					jsonObject_data.getString("apr"),
					jsonObject_data.getString("name"),
					jsonObject_data.getString("status"),
					jsonObject_data.getString("progress"));

			// The user id is kept in a field because the invest request and the token URL are
			// built from it.
			title.setText(listInfo.getName());
			pwdStatus = listInfo.getPwdStatus();
			user_id = jsonObject_data.getInt("userid");
			listInfo.setUserid(user_id);
			
			// 年利率
			String aprs = listInfo.getApr();
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(aprs)));

			// 还款方式
			if (listInfo.getStyle().equals("0")) {
				money_jie.setText("按月分期");
			} else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			} else {
				money_jie.setText("每月还息");
			}
			// The total amount is parsed as a double and shown as a whole number:
			// DecimalFormat("0") rounds half-even, so 10000.6 shows as "10001元".
			totalMoney = Double.parseDouble(listInfo.getAccount());
			
			NumberFormat nf = new DecimalFormat("0");
			money_total.setText(Integer.parseInt(nf.format(totalMoney)) + "元");
			
			// 剩可投金额
			double account_yes = Double.parseDouble(listInfo.getAccount_yes());
			// The amount left to invest is total minus amount already raised, e.g. 10000 − 2500 =
			// 7500. It is also passed to the confirm screen.
			money_tous = totalMoney - account_yes;
			money_tou.setText(String.valueOf(Tool.toFFDouble(money_tous)) + "元");
			
			// 还款期限
			isDay = listInfo.getIsday();
			data_month = listInfo.getTime_limit();
			data_day = listInfo.getTime_limit_day();
			// When isday is "0" the term is shown in months from time_limit; otherwise it is shown
			// in days from time_limit_day.
			if (isDay.equals("0")) {
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}
			
			// 发布时间
			if(Tool.isBlank(jsonObject_data.getString("addtime"))) {
				time_limit.setText("");
			} else {
				time_limit.setText(Tool.unixTimeToDate(jsonObject_data.getString("addtime"), "yyyy-MM-dd HH:mm"));
			}
			
			// 剩余时间
			if (jsonObject_data.getInt("remaining_status") == 0) {
				time_remaining.setText("已经结束");
			} else {
				remainTime = jsonObject_data.getLong("remaining_time");
				if(runnable != null)
					mHandler.removeCallbacks(runnable);
				mHandler.post(runnable);
			}

			// 提前还款
			isadvance.setText(listInfo.getIsWithdraw().equals("0") ? "否" : "是");
			
			isFast = listInfo.getIs_fast();

			// Status "6" or "7" shows one badge image and "8" another; every other status hides
			// the badge.
			if (listInfo.getStatus().equals("6")
					|| listInfo.getStatus().equals("7")) {
				isBorrow.setBackgroundResource(R.drawable.hkz);
			} else if (listInfo.getStatus().equals("8")) {
				isBorrow.setBackgroundResource(R.drawable.yhk);
			} else {
				isBorrow.setVisibility(View.GONE);
			}

			// Progress is a fraction, e.g. 0.456. The bar gets ceil(45.6) = 46, while the label
			// truncates to "45%". At 1.0 or above the button is disabled and greyed, and never
			// gets the bidNow listener.
			try {
				double progresss = Double.valueOf(listInfo.getProgress());
				maxProgress = (int) Math.ceil(progresss * 100);
				progressRedBar.setAnimProgress(maxProgress);
				jindu.setText(String.valueOf((int) (progresss * 100)) + "%");
				if (progresss * 100 >= 100) {
					bid_now.setEnabled(false);
					bid_now.setBackgroundResource(R.drawable.btn_gray_background);
				} else {
					bid_now.setOnClickListener(bidNow);
					bid_now.setBackgroundResource(R.drawable.global_redclick_selector);
					bid_now.setEnabled(true);
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
			// Only a fully parsed response reaches this point and replaces the loading state.
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listInfo;
	}

	/**
	 * 投资记录点击事件
	 */
	private OnClickListener investmentRecord = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent calculateIntent = new Intent(ProductDetailJieActivity.this,
					InvestmentRecordActivity.class);
			calculateIntent.putExtra("borrowId", getIntent()
					.getStringExtra("borrowId"));
			startActivity(calculateIntent);
		}
	};

	/**
	 * 产品详情点击事件
	 */
	private OnClickListener productDetail = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent calculateIntent = new Intent(ProductDetailJieActivity.this,
					DetailedDescriptionJieActivity.class);
			calculateIntent.putExtra("type", isFast);
			calculateIntent.putExtra("borrowId", getIntent().getStringExtra(
					"borrowId"));
			calculateIntent.putExtra("class", "jie");
			startActivity(calculateIntent);
		}
	};

	/**
	 * 计算器点击事件
	 */
	private OnClickListener computeListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ComputeProfitDialog calculator = new ComputeProfitDialog(ProductDetailJieActivity.this, DialogType.PRODUCT);
			calculator.showDialog(listInfo);
		}
	};

	// 点击立即投资，获取相关信息。
	private OnClickListener bidNow = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (TorlaRioApplication.wzdApp.hasLogin()) {
				dialog = WzdDialog.showProgressDialog(ProductDetailJieActivity.this,"正在提交...");
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20 * 1000);
				String requestUrl = "http://app.lending.example/app/borrow/appTenderInfo.html?"
						+ "userid=" + user_id;
				sendHttpGet(requestUrl, responseListent, errListener);
			} else {
				dialog = WzdDialog.showConfirmDialog(ProductDetailJieActivity.this,true,
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(ProductDetailJieActivity.this, LoginActivity.class);
							Tool.startActivityNeedLogin(ProductDetailJieActivity.this, intent);
							dialog.cancel();
						}
					},"您还未登录，是否去登录？");
			}
		}
	};
	
	/**
	 * Network failure path: closes the progress dialog and removes the pending timeout message. A
	 * missing connection gets its own toast; every other error gets a generic one.
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError vError) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			if (NoConnectionError.class.isInstance(vError)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	/**
	 * 点击立即投资后跳转到确认投资页面
	 */
	private Response.Listener<JSONObject> responseListent = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jo) {
			try {
				// The dialog and the timeout are cleared before parsing, so they are also cleared
				// when parsing later throws.
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				if (jo.getInt("status") == 1) {
					JSONObject jsonObjecttt = jo.getJSONObject("data");
					// use_money is stored twice, as a string and as a double, because the confirm
					// screen receives both extras.
					token = jsonObjecttt.getString("token");
					use_money = String.valueOf(jsonObjecttt
							.getDouble("use_money"));
					my_money = jsonObjecttt.getDouble("use_money");
					// 借款人在当前用户黑名单中时先确认再投资
					if (jsonObjecttt.getInt("isBlack") == 1) {
						dialog = WzdDialog.showConfirmDialog(ProductDetailJieActivity.this,true, 
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ProductDetailJieActivity.this, DetermineInvestmentActvity.class);
										intent.putExtra("title", title.getText().toString());
										intent.putExtra("totalMoney",String.valueOf(totalMoney));
										intent.putExtra("apr", apr.getText().toString());
										intent.putExtra("isDay", isDay);
										intent.putExtra("data_month", data_month);
										intent.putExtra("data_day", data_day);
										intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
										intent.putExtra("pwdStatus", pwdStatus);
										intent.putExtra("token", token);
										intent.putExtra("use_money", use_money);
										intent.putExtra("my_money", my_money);
										intent.putExtra("money_tous", money_tous);
										intent.putExtra("tokenUrl","http://app.lending.example/app/borrow/appTenderInfo.html?userid="+ user_id);
										startActivity(intent);
										dialog.cancel();
										finish();
									}
								},"此用户已被您加入黑名单，您确定投此标？");
					} else {
						Intent intent = new Intent(ProductDetailJieActivity.this, DetermineInvestmentActvity.class);
						intent.putExtra("title", title.getText().toString());
						intent.putExtra("totalMoney",String.valueOf(totalMoney));
						intent.putExtra("apr", apr.getText().toString());
						intent.putExtra("isDay", isDay);
						intent.putExtra("data_month", data_month);
						intent.putExtra("data_day", data_day);
						intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
						intent.putExtra("pwdStatus", pwdStatus);
						intent.putExtra("token", token);
						intent.putExtra("use_money", use_money);
						intent.putExtra("my_money", my_money);
						intent.putExtra("money_tous", money_tous);
						intent.putExtra("tokenUrl","http://app.lending.example/app/borrow/appTenderInfo.html?userid="+ user_id);
						startActivity(intent);
						finish();
						
					}
				} else if (jo.getInt("status") == -99) {
					dialog = WzdDialog.showConfirmDialog(ProductDetailJieActivity.this,true,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ProductDetailJieActivity.this, LoginActivity.class);
									Tool.startActivityNeedLogin(ProductDetailJieActivity.this, intent);
									dialog.cancel();
								}
							},"您还未登录，是否去登录？");
				} else {
					WzdDialog.showToast(jo.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 剩余时间倒计时
	 */
	private Handler mHandler = new Handler();
	/**
	 * Each tick splits remainTime into parts, shows them, decrements once and reposts itself after
	 * one second. The hour and minute parts take the remainder only when a larger part is
	 * non-zero. For example, 90061 gives 1 day, 3661 % 3600 / 60 = 1 minute and 1 second, shown as
	 * 1天1小时1分1秒. With no days or hours, 125 gives 0小时2分5秒. At 0 or below it shows the ended text
	 * and stops reposting.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			if (remainTime > 0) {
				day = (int) (remainTime / DAY);
				if (day > 0) {
					hour = (int) ((remainTime % DAY) / HOUR);
				} else {
					hour = (int) (remainTime / HOUR);
				}
				if (day > 0 || hour > 0) {
					minute = (int) ((remainTime % HOUR) / MINUTE);
				} else {
					minute = (int) (remainTime / MINUTE);
				}
				second = (int) (remainTime % MINUTE);
				if (day > 0) {
					time_remaining.setText(new StringBuilder(String.valueOf(day)).append("天").append(hour).append("小时")
							.append(minute).append("分").append(second).append("秒").toString());
				} else {
					time_remaining.setText(new StringBuilder(String.valueOf(hour)).append("小时")
							.append(minute).append("分").append(second).append("秒").toString());
				}
				remainTime--;
				mHandler.postDelayed(runnable, 1000);
			} else {
				time_remaining.setText("已经结束");
			}
		}
	};

	/**
	 * Sets the content on the ShareSetting singleton, then shows the custom board anchored at the
	 * bottom of the window's decor view. The same handleshare code goes to both.
	 */
	private void postShare(ShareInfo shareInfo, int handleshare) {
		ShareSetting.getInstance().setShareContent(ProductDetailJieActivity.this,shareInfo,handleshare);

		CustomShareBoard shareBoard = new CustomShareBoard(ProductDetailJieActivity.this,null,handleshare);
		shareBoard.showAtLocation

		(this.getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Registers the share platforms on the singleton each time the activity is created, before any
	 * share board can be opened.
	 */
	private void configPlatforms() {
		ShareSetting.getInstance().addWXPlatform(ProductDetailJieActivity.this);
		ShareSetting.getInstance().addQQQZonePlatform(ProductDetailJieActivity.this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}
}
