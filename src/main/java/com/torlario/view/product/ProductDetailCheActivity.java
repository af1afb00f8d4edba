/*
 * Shows one loan listing, found by the "borrowId" intent extra, and starts a bid on it. onCreate
 * requests the detail data and wires the title bar, views and share platforms. getInfo turns the
 * JSON reply into a ProductDetailInfo, fills the views and keeps the loan values in fields that
 * the later bid flow reads. Tapping bid checks login, shows a progress dialog with a 20-second
 * timeout message, and fetches a token. responseListent then opens DetermineInvestmentActvity,
 * asks for login, or shows the server's message. The single dialog field is reused for the
 * progress dialog and every confirm dialog.
 */
package com.torlario.view.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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

public class ProductDetailCheActivity extends ScrollViewActivity {

	private TextView title;
	private TextView apr;
	private TextView money_jie;
	private TextView money_total;
	private TextView money_tou;
	private WzdProgressBar progressRedBar;
	private TextView jindu;
	private TextView time;
	private TextView time_release;
	private ImageView compute;
	private TextView bid_now;
	private ImageView isBorrow;

	private RelativeLayout rlInvestmentRecord;
	private RelativeLayout rlProductDetail;

	/**
	 * Bid progress as a whole percent, rounded up from the fraction returned by the server;
	 * getInfo passes it to the progress bar animation.
	 */
	private int maxProgress;//总的进度
	/**
	 * Raw is_fast value from the detail data; it stays 0 until getInfo runs and is forwarded as
	 * "type" to the description screen.
	 */
	private int isFast;
	private int user_id;//借款用户id
	private int isBlack;//用户是否在黑名单中
	private double totalMoney;// 项目金额
	/**
	 * Amount still open for bidding: the total minus account_yes, as computed in getInfo.
	 */
	private double money_tous;// 项目剩余金额
	/**
	 * Same balance as use_money, kept as a double for the investment screen extras.
	 */
	private double my_money;//帐号余额

	/**
	 * "0" means the term is counted in months (data_month); any other value means days (data_day).
	 */
	private String isDay;
	private String data_month, data_day;
	/**
	 * Set only by a successful token response; a new token is fetched on every bid tap.
	 */
	private String token;
	private String use_money;
	private String pwdStatus;

	private ProductDetailInfo listInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_duan);
		
		parseUrlWithBorrowId(12, "http://app.lender.example/app/invest/appBorrowDetail.html",
				getIntent().getStringExtra("borrowId"));

		// findViews must finish before any detail reply reaches getInfo, because getInfo writes
		// into the views it looks up.
		initTitle();
		findViews();
		initSize();
		initContents();
		configPlatforms();

	}

	private void findViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
		super.initScrollView();// 初始化PullScrollView
		otherContainer = (LinearLayout) findViewById(R.id.other_container);

		rlInvestmentRecord = (RelativeLayout) findViewById(R.id.rl_investment_record);// 投资记录的layout
		rlProductDetail = (RelativeLayout) findViewById(R.id.rl_product_detail);// 产品详情的layout

		title = (TextView) findViewById(R.id.titleView);
		apr = (TextView) findViewById(R.id.apr);// 项目年利率
		money_jie = (TextView) findViewById(R.id.money_jie);// 还款方式
		money_total = (TextView) findViewById(R.id.money_total);// 项目总额
		money_tou = (TextView) findViewById(R.id.money_tou);// 项目剩余的钱
		progressRedBar = (WzdProgressBar) findViewById(R.id.progressRedBar);// 进度条
		jindu = (TextView) findViewById(R.id.jindu);// 项目目前投资的进度
		time = (TextView) findViewById(R.id.data);// 投资期限
		time_release = (TextView) findViewById(R.id.time_release);// 项目发布时间
		compute = (ImageView) findViewById(R.id.compute);// 收益计算器
		bid_now = (TextView) findViewById(R.id.bid_now);// 立即投标按钮
		isBorrow = (ImageView) findViewById(R.id.isBorrow);

		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);
		
		// The container stays in the loading state until getInfo reaches its final STATUS_OK call.
		// A JSONException there skips that call, so a failed parse leaves the loading state on
		// screen.
		if (otherContainer != null) {
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
		} else {
			LogUtil.info("null container");
		}

	}

	/**
	 * 投资记录的点击事件
	 */
	private View.OnClickListener investmentRecord = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailCheActivity.this, InvestmentRecordActivity.class);
			// The borrowId extra is passed on unchanged from this activity's own intent.
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			startActivity(intent);
		}
	};

	/**
	 * 产品详情的点击事件
	 */
	private View.OnClickListener productDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailCheActivity.this, DetailedDescriptionCheActivity.class);
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			intent.putExtra("type", isFast);
			startActivity(intent);
		}
	};

	/**
	 * 收益计算器的点击事件
	 */
	private View.OnClickListener computeListener = new View.OnClickListener() {// 收益计算器

		@Override
		public void onClick(View v) {
			ComputeProfitDialog dialog = new ComputeProfitDialog(ProductDetailCheActivity.this, ComputeProfitDialog.DialogType.PRODUCT);
			// listInfo is null until getInfo runs; after a failed parse it is the empty object
			// that getInfo created first.
			dialog.showDialog(listInfo);
		}
	};

	private void initSize() {

	}

	// 标题初始化
	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("产品详情");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.setRightImageButton(R.drawable.more);
		titleView.showRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sharing does nothing until getInfo has created listInfo.
				if (listInfo != null) {
					// A blank listing name falls back to a fixed title, so the share card always
					// has one.
					String name = Tool.isBlank(listInfo.getName()) ? "示例金融" : listInfo.getName();
					String share_text = "最值得信赖的互联网金融平台,您身边的理财专家!";
					String share_url = "http://m.lender.example/index.php/Home/Invest/product_xq/id/" + listInfo.getProductId();
					String content = "最值得信赖的互联网金融平台,您身边的理财专家!";
					ShareInfo shareInfo = new ShareInfo(name, share_text, share_url, content, null);
					// The same handleshare value, 2, goes to both ShareSetting and
					// CustomShareBoard inside postShare.
					postShare(shareInfo, 2);
				}
			}
		});

	}

	/**
	 * 解析产品详情数据并填充界面
	 */
	@Override
	protected BaseDomain getInfo(JSONObject response) {
		Log.e("info", "response = " + response.toString());

		// listInfo is reset to an empty object first, so an exception on the next lines still
		// returns and keeps a non-null value.
		listInfo = new ProductDetailInfo();
		try {
			JSONObject jsonObj = response.getJSONObject("data");
			Log.i("借款标", jsonObj.toString());

			// Every key is read with a strict getter, so one missing or mistyped field throws
			// JSONException and skips all the view updates below.
			listInfo = new ProductDetailInfo(jsonObj.getInt("id"),
					jsonObj.getString("account"), jsonObj.getString("account_yes"),
					jsonObj.getString("addtime"), jsonObj.getString("content"),
					jsonObj.getString("isWithdraw"), jsonObj.getInt("is_fast"),
					jsonObj.getInt("is_jin"), jsonObj.getString("pwd"),
					jsonObj.getString("pwdStatus"), jsonObj.getString("style"),
					jsonObj.getString("isday"), jsonObj.getString("time_limit"),
					jsonObj.getString("time_limit_day"), jsonObj.getInt("userid"),
					jsonObj.getString("username"), jsonObj.getString("valid_time"),
					jsonObj.getString("verify_time"), jsonObj.getString("apr"),
					jsonObj.getString("name"), jsonObj.getString("status"),
					jsonObj.getString("progress"));

			// user_id is later appended to the token request URL and to the tokenUrl extra.
			user_id = jsonObj.getInt("userid");
			isFast = jsonObj.getInt("is_fast");
			listInfo.setUserid(user_id);
			pwdStatus = listInfo.getPwdStatus();

			title.setText(listInfo.getName());// 标的名称
			String aprs = listInfo.getApr();
			// A non-numeric apr makes Double.valueOf throw NumberFormatException, which this catch
			// does not handle, so it leaves getInfo.
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(aprs)));// 年利率

			// Style "0" shows monthly installments and "2" a single repayment. Any other value,
			// including "1", shows monthly interest.
			if (listInfo.getStyle().equals("0")) {
				money_jie.setText("按月分期");
			} else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			} else {
				money_jie.setText("每月还息");
			}

			// 总额
			totalMoney = Double.parseDouble(listInfo.getAccount());
			// Pattern "0" rounds to a whole number using the default HALF_EVEN mode. For example,
			// 50001.5 becomes "50002" and 50000.5 becomes "50000". parseInt then throws for totals
			// beyond the int range.
			DecimalFormat df = new DecimalFormat("0");
			money_total.setText(""
					+ Integer.parseInt(df.format(totalMoney)) + "元");

			double account_yes = Double.parseDouble(listInfo.getAccount_yes());
			// 剩余可投资额度
			money_tous = totalMoney - account_yes;
			money_tou.setText(String.valueOf(Tool.toFFDouble(money_tous)) + "元");

			isDay = listInfo.getIsday();// ********* 判断是按天还是按月 按天:isday=1 按月
										// isday=0
			data_month = listInfo.getTime_limit();// ***** 这个是按月的期限
			data_day = listInfo.getTime_limit_day(); // ***** 这个是按天的期限

			if (isDay.equals("0")) {
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}

			// addtime is read as a Unix timestamp and shown to the minute.
			time_release.setText(Tool.unixTimeToDate(listInfo.getAddtime(),
					"yyyy-MM-dd HH:mm"));// 发布时间

			// 根据标的状态切换底部图标
			if (listInfo.getStatus().equals("6")
					|| listInfo.getStatus().equals("7")) {
				isBorrow.setBackgroundResource(R.drawable.hkz);
			} else if (listInfo.getStatus().equals("8")) {
				isBorrow.setBackgroundResource(R.drawable.yhk);
			} else {
				isBorrow.setVisibility(View.GONE);
			}

			// *************满标的标不能再投*************//
			double progress = Double.valueOf(listInfo.getProgress());// 获取投标进度

			// progress is a fraction, where 1.0 means fully funded. At 0.995, 99.5 < 100 keeps
			// bidding open. The bar then gets ceil(99.5) = 100, while the label truncates to
			// "99%".
			if (progress * 100 >= 100) {
				bid_now.setEnabled(false);
				bid_now.setBackgroundResource(R.drawable.btn_gray_background);
			} else {
				// The bid listener is attached only here, so bidding cannot start before the
				// detail data has been parsed.
				bid_now.setOnClickListener(bidNow);
				bid_now.setBackgroundResource(R.drawable.global_redclick_selector);
				bid_now.setEnabled(true);
			}
			maxProgress = (int) Math.ceil(progress * 100);// 投标进度
			progressRedBar.setAnimProgress(maxProgress);
			jindu.setText(String.valueOf((int) (progress * 100)) + "%");
			
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);//显示控件
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listInfo;
	}

	/**
	 * 立即投标的点击事件
	 */
	private View.OnClickListener bidNow = new View.OnClickListener() {// 立即投标

		@Override
		public void onClick(View v) {
			if (TorlaRioApplication.wzdApp.hasLogin()) {
				dialog = WzdDialog.showProgressDialog(
						ProductDetailCheActivity.this, "正在提交...");
				// dialogMsg is queued to fire after 20 s. Both Volley listeners remove it as soon
				// as a reply or error arrives.
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20 * 1000);

				// The user_id used here comes from the last getInfo parse.
				sendHttpGet("http://app.lender.example/app/borrow/appTenderInfo.html?userid=" + user_id, responseListent,
						errListener);// 根据ID获取动态的token
			} else {
				// When logged out, the dialog field holds the confirm dialog instead, and its OK
				// handler cancels it after starting login.
				dialog = WzdDialog.showConfirmDialog(
						ProductDetailCheActivity.this, true,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										ProductDetailCheActivity.this,
										LoginActivity.class);
								Tool.startActivityNeedLogin(
										ProductDetailCheActivity.this, intent);
								dialog.cancel();
							}
						}, "您还未登录，是否去登录？");
			}

		}
	};


	// 获取快速投标token
	private Response.Listener<JSONObject> responseListent = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			try {
				// The progress dialog and its pending timeout are cleared before the status is
				// checked, so every branch below starts with no dialog shown.
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);

				int status = response.getInt("status");

				if (status == 1) {
					JSONObject dataObj = response.getJSONObject("data");
					token = dataObj.getString("token");
					// String.valueOf of a double keeps the decimal form, so 1200 is sent as
					// "1200.0".
					use_money = String.valueOf(dataObj.getDouble("use_money"));
					my_money = dataObj.getDouble("use_money");
					
					//黑名单标示，如果是黑名单，弹出确认框
					if (dataObj.getInt("isBlack") == 1) {
						dialog = WzdDialog.showConfirmDialog(
								ProductDetailCheActivity.this, true,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ProductDetailCheActivity.this, DetermineInvestmentActvity.class);
										intent.putExtra("title", title.getText().toString());
										// totalMoney goes as a string, while apr goes as the
										// formatted text already shown on screen.
										intent.putExtra("totalMoney", totalMoney+"");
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
										intent.putExtra("tokenUrl", "http://app.lender.example/app/borrow/appTenderInfo.html?userid=" + user_id);
										startActivity(intent);
										dialog.cancel();
										// The confirm dialog is cancelled before finish, so this
										// screen closes and leaves the back stack.
										finish();
									}
								}, "此用户已被您加入黑名单，您确定投此标？");
					}else {
						Intent intent = new Intent(ProductDetailCheActivity.this, DetermineInvestmentActvity.class);
						intent.putExtra("title", title.getText().toString());
						intent.putExtra("totalMoney", totalMoney+"");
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
						intent.putExtra("tokenUrl", "http://app.lender.example/app/borrow/appTenderInfo.html?userid=" + user_id);
						startActivity(intent);
						// finish removes this screen, so going back from the investment screen
						// skips it.
						finish();
					}
				}else if (status == -99) {
					dialog = WzdDialog.showConfirmDialog(
							ProductDetailCheActivity.this, true,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											ProductDetailCheActivity.this,
											LoginActivity.class);
									Tool.startActivityNeedLogin(
											ProductDetailCheActivity.this,
											intent);
									dialog.cancel();
								}
							}, "您还未登录，是否去登录？");
				}else {
					// Any other status shows the server's "detail" text; a missing "detail" key
					// ends in the JSONException catch instead.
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
			// Errors clear the dialog and timeout just like replies do. NoConnectionError gets a
			// check-your-network message, and all other Volley errors get a generic one.
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	// 显示分享弹出框
	private void postShare(ShareInfo shareInfo, int handleshare) {
		// The share content must be registered before the board is shown, because the board is
		// built with no content of its own.
		ShareSetting.getInstance().setShareContent(this, shareInfo, handleshare);
		CustomShareBoard customShareBoard = new CustomShareBoard(ProductDetailCheActivity.this, null, handleshare);
		customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 配置微信、QQ、QQ空间、新浪微博和短信分享平台
	 */
	private void configPlatforms() {
		// 添加微信平台
		ShareSetting.getInstance().addWXPlatform(this);
		// 添加QQ和QQ空间平台
		ShareSetting.getInstance().addQQQZonePlatform(this);
		//添加新浪微博平台
		ShareSetting.getInstance().addSinaSSO();
		//添加短信
		ShareSetting.getInstance().addSMS();
	}


}
