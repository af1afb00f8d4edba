/*
 * Shows one loan product's details and lets the user start a bid on it. onCreate requests the
 * detail data by the "borrowId" extra, and getInfo parses the JSON reply into listInfo and fills
 * the views that findViews looked up. getInfo also starts a once-per-second countdown on mHandler.
 * The bid button first fetches tender info for the borrower's user_id, then hands the parsed
 * fields to DetermineInvestmentActvity as extras. The inherited dialog field and dialogHandler
 * timeout message are shared by the bid request and both of its listeners.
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
import com.umeng.socialize.utils.Log;
import com.torlario.domain.AppTenderInfo;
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

/**
 *借款数据
 */
public class ProductDetailGeiActivity extends ScrollViewActivity {

	/**
	 * Opens ComputeProfitDialog with whatever listInfo holds at click time.
	 */
	private ImageView compute;
	private TextView apr;
	private TextView bid_now, money_jie, money_total;
	private TextView money_tou;
	private WzdProgressBar progressRedBar;
	private TextView jindu;
	private RelativeLayout rlInvestmentRecord;
	private RelativeLayout rlProductDetail;
	private TextView time;
	private TextView time_limit;
	private TextView time_remaining;
	private TextView isadvance;
	private ImageView isBorrow;
	/**
	 * Replaced on every getInfo call and null before the first one; the share button does nothing
	 * while it is null.
	 */
	private ProductDetailInfo listInfo;
	/**
	 * Progress as a whole percent rounded up, e.g. a progress of 0.456 gives 46.
	 */
	private int maxProgress;
	private String isDay; // 天或者月最长期限
	/**
	 * Raw month and day limits from the reply; which one is shown depends on isDay, and both are
	 * always forwarded to the bid screen.
	 */
	private String data_month;
	private String data_day;
	/**
	 * Same balance as my_money, kept as a string for its own extra.
	 */
	private String use_money;
	private TextView title;
	private String pwdStatus;
	/**
	 * Borrower id from the detail reply, appended as the userid query of the tender-info request.
	 */
	private int user_id;
	private double my_money; // 用户的总金额
	private double totalMoney;// 借款总金额
	/**
	 * Amount still open for bidding, e.g. total 10000 with 3500 already bid gives 6500.
	 */
	private double money_tous; // 剩余的投标金额
	/**
	 * Forwarded as the "type" extra of the detailed description screen.
	 */
	private int isFast; // 是否以最快的速度借款
	private int isBlack;
	/**
	 * Read from a successful tender-info reply and forwarded to the bid screen.
	 */
	private String token;
	private AppTenderInfo tenderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		// Builds the detail request from the borrowId extra; the parsed reply comes back through
		// getInfo.
		parseUrlWithBorrowId(12, "http://app.lender.example/app/invest/appBorrowDetail.html", getIntent().getStringExtra("borrowId"));
		initTitle();
		// getInfo writes to the view fields assigned here.
		findViews();
		initContents();
		configPlatforms();
	}

	private void findViews() {
		// scrollView and otherContainer are inherited fields, and scrollView is set before
		// initScrollView runs.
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
		((TextView) findViewById(R.id.tv_money_jie)).setText("100%本息保障");

		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);

		// The container stays in the loading state until getInfo reaches its final STATUS_OK step.
		if (otherContainer != null) {
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
		} else {
			LogUtil.info("null container");
		}
	}

	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.title);
		titleView.setTitle("产品详情");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProductDetailGeiActivity.this.finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.setRightImageButton(R.drawable.more);
		titleView.showRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs loaded data; a blank product name falls back to a fixed title.
				if (listInfo != null) {
					String title = Tool.isBlank(listInfo.getName()) ? "示例平台" : listInfo.getName();
					String sougouTitle = "最值得信赖的互联网金融平台,您身边的理财专家!";
					String wzdUrl = "http://m.lender.example/index.php/Home/Invest/product_xq/id/" + listInfo.getProductId();
					String summmary = "最值得信赖的互联网金融平台,您身边的理财专家!";
					ShareInfo shareInfo = new ShareInfo(title, sougouTitle, wzdUrl, summmary, null);
					// The same handleshare value, 2, goes to both ShareSetting and
					// CustomShareBoard.
					postShare(shareInfo, 2);
				}

			}
		});
	}

	@Override
	protected BaseDomain getInfo(JSONObject response) {
		listInfo = new ProductDetailInfo();
		String s = null;
		Log.e("----", "response = " + response.toString());
		try {
			JSONObject data = response.getJSONObject("data");
			// valid_time and verify_time are optional and default to "0"; every other key must
			// exist or parsing stops here.
			listInfo = new ProductDetailInfo(data.getInt("id"), data.getString("account"), data.getString("account_yes"),
					data.getString("addtime"), data.getString("content"), data.getString("isWithdraw"), data.getInt("is_fast"),
					data.getInt("is_jin"), data.getString("pwd"), data.getString("pwdStatus"), data.getString("style"),
					data.getString("isday"), data.getString("time_limit"), data.getString("time_limit_day"),
					data.getInt("userid"), data.getString("username"), data.has("valid_time") ? data
							.getString("valid_time") : "0",
					data.has("verify_time") ? data.getString("verify_time") : "0", data.getString("apr"), data
							.getString("name"), data.getString("status"), data.getString("progress"));
			title.setText(listInfo.getName());
			// 密码状态
			pwdStatus = listInfo.getPwdStatus();
			user_id = data.getInt("userid");
			listInfo.setUserid(user_id);
			// 年利率
			s = listInfo.getApr();
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(s)));
			// 按月分期
			if (listInfo.getStyle().equals("0")) {
				money_jie.setText("按月分期");
			}
			// 一次性还款
			else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			}// 每月还息
			else {
				money_jie.setText("每月还息");
			}
			// 借款总金额
			totalMoney = Double.parseDouble(listInfo.getAccount());
			// The "0" pattern rounds to a whole number (half-even), e.g. 10000.6 gives 10001. A
			// total above Integer.MAX_VALUE makes parseInt throw NumberFormatException.
			money_total.setText(Integer.parseInt(new DecimalFormat("0").format(totalMoney)) + "元");
			// 投标金额
			s = listInfo.getAccount_yes();
			double account_yes = Double.parseDouble(s);
			// 剩余投标金额 =总金额 — 已投标金额
			money_tous = totalMoney - account_yes;
			money_tou.setText(String.valueOf(Tool.toFFDouble(money_tous)) + "元");

			// 天或者月最长期限
			isDay = listInfo.getIsday();
			data_month = listInfo.getTime_limit();
			data_day = listInfo.getTime_limit_day();
			// An isday of "0" shows the month limit; any other value shows the day limit.
			if (isDay.equals("0")) {
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}
			if (Tool.isBlank(listInfo.getVerify_time())) {
				time_limit.setText("");
			} else {
				time_limit.setText(Tool.unixTimeToDate(listInfo.getVerify_time(), "yyyy-MM-dd HH:mm"));
			}
			//0表示已经结束、1表示进行中
			int remaining_status = data.getInt("remaining_status");
			if (remaining_status == 0) {
				time_remaining.setText("已经结束");
			} else {
				// Drops a pending tick before restarting, so a repeated load does not run two
				// chains that each decrement remainTime, which would count down twice per second.
				if (runnable != null) {
					mHandler.removeCallbacks(runnable);
				}
				// Seconds left, as the runnable splits it using the DAY, HOUR and MINUTE second
				// counts.
				remainTime = data.getLong("remaining_time");
				mHandler.post(runnable);
			}
			// 是否可以提升还款
			isadvance.setText(listInfo.getIsWithdraw().equals("0") ? "否" : "是");
			// 是否以最快的速度贷款
			isFast = listInfo.getIs_fast();

			// 还款中或则已经还款，显示图标
			if (listInfo.getStatus().equals("6") || listInfo.getStatus().equals("7")) {
				isBorrow.setBackgroundResource(R.drawable.hkz);
			} else if (listInfo.getStatus().equals("8")) {
				isBorrow.setBackgroundResource(R.drawable.yhk);
			} else {
				isBorrow.setVisibility(View.GONE);
			}
			try {

				// 进度条的设置
				s = listInfo.getProgress();
				double d = Double.valueOf(s);
				// 进度条走的百分比
				maxProgress = (int) (Math.ceil((d * 100)));
				// 设置进度并动画加载效果
				progressRedBar.setAnimProgress(maxProgress);
				// 把Double转换成int
				jindu.setText((int) (d * 100) + "%");
				// A fully funded product gets a gray, disabled button and no click listener;
				// otherwise bidNow is attached.
				if (d * 100 >= 100) {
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
			// Reached only when every field above parsed without a JSONException.
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * Durations in seconds, used to split remainTime.
	 */
	private static final int DAY = 24 * 60 * 60;
	private static final int HOUR = 60 * 60;
	private static final int MINUTE = 60;

	/**
	 * Recomputed from remainTime on every tick.
	 */
	private int day = 0;
	private int hour = 0;
	private int minute = 0;
	private int second = 0;
	/**
	 * Decremented once per tick by runnable and reset by each getInfo call while the product is
	 * open.
	 */
	private long remainTime;

	/**
	 * Opens the bid record list for the same borrowId this screen was opened with.
	 */
	private OnClickListener investmentRecord = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailGeiActivity.this, InvestmentRecordActivity.class);
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			startActivity(intent);
		}
	};

	private OnClickListener productDetail = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailGeiActivity.this, DetailedDescriptionJieActivity.class);
			intent.putExtra("type", isFast); // 是否速贷
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			// The "class" extra "gei" tells the description screen which kind of product it is
			// showing.
			intent.putExtra("class", "gei");
			startActivity(intent);
		}

	};
	private OnClickListener computeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ComputeProfitDialog dialog = new ComputeProfitDialog(ProductDetailGeiActivity.this,
					ComputeProfitDialog.DialogType.PRODUCT);
			dialog.showDialog(listInfo);
		}
	};
	/**
	 * Handles the tender-info reply to a bid click. It first cancels the progress dialog and
	 * removes the pending timeout message. Status 1 forwards the token and balance to the bid
	 * screen, with an extra confirmation step when isBlack is 1. Status -99 offers a login, and
	 * any other status shows the reply's "detail" text as a toast.
	 */
	private Response.Listener<JSONObject> responseListent = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			com.umeng.socialize.utils.Log.e("info", response.toString());
			try {
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				int status = response.getInt("status");
				if (status == 1) {
					JSONObject data = response.getJSONObject("data");
					token = data.getString("token");
					use_money = String.valueOf(data.getDouble("use_money"));
					my_money = data.getDouble("use_money");
					isBlack = data.getInt("isBlack");

					// 是否为黑名单
					if (isBlack == 1) {// isBlack==1为黑名单
						// The confirm action builds the same extras as the direct path below. It
						// cancels the dialog and finishes this screen only after the bid screen
						// starts.
						dialog = WzdDialog.showConfirmDialog(ProductDetailGeiActivity.this, true,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ProductDetailGeiActivity.this,
												DetermineInvestmentActvity.class);
										intent.putExtra("title", title.getText().toString());
										// Concatenation gives the double's string form, e.g.
										// 10000.0 becomes "10000.0".
										intent.putExtra("totalMoney", totalMoney + "");
										intent.putExtra("apr", apr.getText().toString());
										intent.putExtra("isDay", isDay);
										intent.putExtra("data_month", data_month);
										intent.putExtra("data_day", data_day);
										intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
										intent.putExtra("pwdStatus", pwdStatus);
										intent.putExtra("token", token); // token
										intent.putExtra("use_money", use_money);
										intent.putExtra("my_money", my_money);
										intent.putExtra("money_tous", money_tous);
										intent.putExtra("tokenUrl", "http://app.lender.example/app/borrow/appTenderInfo.html"
												+ "?userid=" + user_id);
										startActivity(intent);
										dialog.cancel();
										finish();
									}
								}, "此用户已被您加入黑名单，您确定投此标？");
					} else {
						Intent intent = new Intent(ProductDetailGeiActivity.this, DetermineInvestmentActvity.class);
						intent.putExtra("title", title.getText().toString());
						intent.putExtra("totalMoney", totalMoney + "");
						intent.putExtra("apr", apr.getText().toString());
						intent.putExtra("isDay", isDay); // 按天或者按月，0是月
						intent.putExtra("data_month", data_month); // 按月的最大还款期限
						intent.putExtra("data_day", data_day); // 按天的最大还款期限
						intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
						intent.putExtra("pwdStatus", pwdStatus); // 是否设置交易密码
						intent.putExtra("token", token); // 表单提交时的tokne
						intent.putExtra("use_money", use_money);
						intent.putExtra("my_money", my_money); // 用户的账户余额
						intent.putExtra("money_tous", money_tous); // 剩余的投标金额
						intent.putExtra("tokenUrl",
								"http://app.lender.example/app/borrow/appTenderInfo.html" + "?userid=" + user_id);
						startActivity(intent);
						// This screen is finished, so going back from the bid screen does not
						// return here.
						finish();
					}
				} else if (status == -99) {// 用户未登录，去登录
					dialog = WzdDialog.showConfirmDialog(ProductDetailGeiActivity.this, true, new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ProductDetailGeiActivity.this, LoginActivity.class);
							Tool.startActivityNeedLogin(ProductDetailGeiActivity.this, intent);
							dialog.cancel();
						}
					}, "您还未登录，是否去登录？");
				} else {
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Checks the login locally before any request is sent. The progress dialog is paired with a
	 * 20000 ms dialogMsg on dialogHandler, and both response listeners remove that message.
	 */
	private OnClickListener bidNow = new OnClickListener() {
		public void onClick(View v) {
			boolean hasLogin = TorlaRioApplication.wzdApp.hasLogin();
			if (hasLogin) {
				dialog = WzdDialog.showProgressDialog(ProductDetailGeiActivity.this, "正在提交...");
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
				sendHttpGet("http://app.lender.example/app/borrow/appTenderInfo.html" + "?userid=" + user_id,
						responseListent, errListener);
			} else {
				dialog = WzdDialog.showConfirmDialog(ProductDetailGeiActivity.this, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProductDetailGeiActivity.this, LoginActivity.class);
						Tool.startActivityNeedLogin(ProductDetailGeiActivity.this, intent);
						dialog.cancel();
					}
				}, "您还未登录，是否去登录？");
			}
		}
	};

	/**
	 * Closes the progress dialog and cancels its timeout. NoConnectionError gets a message asking
	 * the user to check the network; any other Volley error gets a generic retry message.
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
	/**
	 * A no-argument Handler binds to the Looper of the creating thread, here the main thread, so
	 * the countdown can update the TextView.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Shows the countdown as days, hours, minutes and seconds. For example, 90061 seconds gives 1
	 * day, then 3661 % 3600 / 60 = 1 minute after 1 hour, and 1 second. When there are no days,
	 * hours take the whole value; when there are no hours either, minutes do.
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
					time_remaining.setText(day + "天" + hour + "小时" + minute + "分" + second + "秒");
				} else {
					time_remaining.setText(hour + "小时" + minute + "分" + second + "秒");
				}
				// Decrements after displaying and reschedules one second later; at 0 the next tick
				// shows the ended text and stops rescheduling.
				remainTime--;
				mHandler.postDelayed(runnable, 1000);
			} else {
				time_remaining.setText("已经结束");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the runnable no longer touches views after the activity is
		// destroyed.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Stores the share content in the ShareSetting singleton before the board is shown at the
	 * bottom of the window.
	 */
	private void postShare(ShareInfo shareInfo, int handleshare) {
		ShareSetting.getInstance().setShareContent(this, shareInfo, handleshare);
		CustomShareBoard customShareBoard = new CustomShareBoard(this, null, handleshare);
		customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Registers the share platforms once in onCreate, before any share action can reach postShare.
	 */
	private void configPlatforms() {
		// 添加微信平台
		ShareSetting.getInstance().addWXPlatform(this);
		// 添加QQ、QZone平台
		ShareSetting.getInstance().addQQQZonePlatform(this);
		// 添加新浪sso授权
		ShareSetting.getInstance().addSinaSSO();
		// 添加短信
		ShareSetting.getInstance().addSMS();

	}

}
