/*
 * Shows the detail screen for one loan product, identified by the "borrowId" intent extra.
 * onCreate hands that id and the detail endpoint to the inherited loader, then wires views,
 * listeners and share platforms. getInfo parses the "data" object of a response into listInfo and
 * fields such as isFast, pwdStatus, totalMoney, isDay and the term strings, then fills the views
 * and moves the container from loading to OK. The share, calculator, detail and bid listeners read
 * those fields, so they see null or default values until a response has been parsed.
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
 * 产品详情
 */
public class ProductDetailDuanActivity extends ScrollViewActivity {
	private RelativeLayout rlInvestmentRecord;// 投资记录入口
	private RelativeLayout rlProductDetail;// 产品详情入口
	private TextView title;
	private TextView apr;// 年化利率
	private TextView money_jie; // 还款方式，例如“按月分期”
	private TextView money_total;// 借款总金额
	private TextView money_tou;// 剩余可投金额
	private WzdProgressBar progressRedBar; // 进度条
	/**
	 * Bar length as a whole percentage, rounded up from progress; for example, 0.995 gives 100.
	 */
	private int maxProgress;// 进度条长度。
	private TextView jindu; // 进度
	private TextView time;// 借款期限
	private TextView time_release;// 发布时间
	private ImageView compute;// 收益计算器
	private TextView bid_now; // 立即竞标
	private String data_month; // 按月的时间月份
	private String data_day; // 按天的时间天数
	private String isDay; // 按天或按月。
	private ImageView isBorrow; // "已还款"或"还款中"的图标。
	private String isFast; // 是否是快速借或者秒申标。
	/**
	 * Unrounded loan amount from "account", kept for the bid screen while the view shows a rounded
	 * figure.
	 */
	private double totalMoney; // 总金额。
	private String pwdStatus;
	private ProductDetailInfo listInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_duan);

		// Passes request code 12, the detail URL and the borrowId extra to the inherited loader;
		// the investment-record and description listeners forward the same extra.
		parseUrlWithBorrowId(
				12,
				"http://app.lender.example/app/invest/appBorrowDetail.html",
				getIntent().getStringExtra("borrowId"));

		// The title bar is set up before findViews, and findViews runs before any response data is
		// written into the views it looks up.
		initTitle();
		findViews();
		initSize();
		initContents();
		configPlatforms();
	}

	private void findViews() {
		// scrollView is assigned before the inherited initScrollView call that follows, so that
		// call has the view to work with.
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

		// set event listeners
		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);
		bid_now.setOnClickListener(bidNow);

		// The container is switched to its loading state only when the layout provides it;
		// otherwise the code just logs.
		if (otherContainer != null) {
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
				// Sharing does nothing until a response has filled listInfo. The title falls back
				// to a fixed name when the product name is blank, and the link is built from the
				// product id.
				if (listInfo != null) {
					String title = Tool.isBlank(listInfo.getName()) ? "示例理财" : listInfo.getName();
					String desc = "最值得信赖的互联网金融平台,您身边的理财专家!";
					String url = "http://m.lender.example/index.php/Home/Invest/product_xq/id/" + listInfo.getProductId();
					String summary = "最值得信赖的互联网金融平台,您身边的理财专家!";
					ShareInfo info = new ShareInfo(title, desc, url, summary, null);
					// The same share mode 2 is passed both to the shared content settings and to
					// the share board.
					postShare(info, 2);
				}

			}
		});
	}

	private OnClickListener investmentRecord = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailDuanActivity.this,
					InvestmentRecordActivity.class);
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			startActivity(intent);
		}
	};

	private OnClickListener productDetail = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailDuanActivity.this,
					DetailedDescriptionJieActivity.class);
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			// isFast holds the raw "is_fast" string from the last response, or null before one
			// arrives.
			intent.putExtra("type", isFast);
			startActivity(intent);
		}
	};

	@Override
	protected BaseDomain getInfo(JSONObject jsonObject) {

		// listInfo is replaced with an empty object first, so if parsing throws JSONException, the
		// method returns that empty object rather than data from an earlier response.
		listInfo = new ProductDetailInfo();
		try {
			JSONObject object = jsonObject.getJSONObject("data");

			listInfo = new ProductDetailInfo(object.getInt("id"),
					object.getString("account"),
					object.getString("account_yes"),
					object.getString("addtime"),
					object.getString("content"),
					object.getString("isWithdraw"),
					object.getInt("is_fast"),
					object.getInt("is_jin"),
					object.getString("pwd"),
					object.getString("pwdStatus"),
					object.getString("style"),
					object.getString("isday"),
					object.getString("time_limit"),
					object.getString("time_limit_day"),
					object.getInt("userid"), 
					object.getString("username"),
					object.getString("valid_time"),
					object.getString("verify_time"),
					object.getString("apr"),
					object.getString("name"),
					object.getString("status"),
					object.getString("progress"));
			// The same "is_fast" key is read again as a string here, because the constructor took
			// it as an int.
			isFast = object.getString("is_fast");
			pwdStatus = object.getString("pwdStatus");
			
			title.setText(listInfo.getName()); // 产品标题
			String aprs = listInfo.getApr();
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(aprs))); // 利率(年)
			// 还款方式
			if (listInfo.getStyle().equals("0")) {
				money_jie.setText("按月分期");
			} else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			} else {
				money_jie.setText("每月还息");
			}
			// 计算借款总金额
			
			double dd = Double.parseDouble(listInfo.getAccount()); // 借款总金额
			totalMoney = dd;
			DecimalFormat df = new DecimalFormat("0");
			// DecimalFormat("0") rounds to a whole number (half-even by default): "10000.6"
			// becomes 10001, shown as "10001元".
			int da = Integer.parseInt(df.format(dd));
			money_total.setText(da + "元");
			double d = Double.parseDouble(listInfo.getAccount_yes()); // 已经投资金额
			// Remaining investable amount; for example, account 10000 minus account_yes 2500 shows
			// 7500 through Tool.toFFDouble.
			double d1 = dd - d; // 借款 - 已经投资 = 可投资金额。
			money_tou.setText(Tool.toFFDouble(d1) + "元");

			isDay = listInfo.getIsday(); // 按天还是按月 判断标准 0 按月，否则按天
											// 例如"isday":"0"
			data_month = listInfo.getTime_limit(); // 期限按月数(例如"time_limit":"12")
			data_day = listInfo.getTime_limit_day(); // 期限按天数(例如"time_limit_day":"30")
			// Only "0" selects months. Any other isday value shows time_limit_day with "天", for
			// example "30天".
			if (isDay.equals("0")) { // 按月
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}
			
			// 发布时间
			time_release.setText(Tool.unixTimeToDate(
								listInfo.getAddtime(),
								"yyyy-MM-dd HH:mm"));
			
			// 状态 6、7 显示"还款中"，8 显示"已还款"，其余隐藏图标
			if (listInfo.getStatus().equals("6")||listInfo.getStatus().equals("7")) {
				// Statuses 6 and 7 share one icon. Only the else branch changes visibility; it
				// hides the icon.
				isBorrow.setBackgroundResource(R.drawable.hkz);
			} else if (listInfo.getStatus().equals("8")) {
				isBorrow.setBackgroundResource(R.drawable.yhk);
			} else {
				isBorrow.setVisibility(View.GONE);
			}

			// 设置竞标按钮是否可点击或者不可点
			double prog = Double.valueOf(listInfo.getProgress()); // 进度
			// At 100% or more the button is disabled and greyed. Otherwise the listener is attached
			// again and the button re-enabled, so a later response can undo an earlier disabled
			// state.
			if (prog * 100 >= 100) {
				// 已经结标。设置竞标按钮不可点击。
				bid_now.setEnabled(false);
				bid_now.setBackgroundResource(R.drawable.btn_gray_background);
				
			} else {
				bid_now.setOnClickListener(bidNow);
				bid_now.setBackgroundResource(R.drawable.global_redclick_selector);
				bid_now.setEnabled(true);
			}
			// 设置进度条长度
			maxProgress = (int) Math.ceil(100 * prog);
			progressRedBar.setAnimProgress(maxProgress);

			// 设置进度百分比文本
			jindu.setText((int) (100 * prog) + "%");
			// 更新界面数据完。
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the parsed object, or the empty one if parsing failed part way.
		return listInfo;
	}

	private OnClickListener computeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ComputeProfitDialog computeProfitDialog = new ComputeProfitDialog(
					ProductDetailDuanActivity.this, ComputeProfitDialog.DialogType.PRODUCT);
			// The dialog receives whatever listInfo currently holds, which is null before the
			// first response.
			computeProfitDialog.showDialog(listInfo);
		}
	};

	/**
	 * Attached in findViews and again in getInfo whenever progress is under 100%.
	 */
	private OnClickListener bidNow = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Not logged in: a confirm dialog is shown. Its confirm button starts the login screen
			// through Tool.startActivityNeedLogin and then cancels the inherited dialog field.
			if (!TorlaRioApplication.wzdApp.hasLogin()) {
				dialog = WzdDialog.showConfirmDialog(
						ProductDetailDuanActivity.this, true,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										ProductDetailDuanActivity.this,
										LoginActivity.class);
								Tool.startActivityNeedLogin(
										ProductDetailDuanActivity.this, intent);
								dialog.cancel();
							}
						}, "您还未登录，是否去登录？");

			} else if (getApplicationContext().getSessionVal("scene_status").equals("1")) {
				// Reached only when logged in and the session value "scene_status" is "1". Values
				// are taken from the displayed text where shown: apr is the formatted string, and
				// totalMoney is sent by string concatenation, so 10000.0 is sent as "10000.0".
				Intent intent = new Intent(ProductDetailDuanActivity.this,
						DetermineInvestmentActvity.class);
				intent.putExtra("pwdStatus", pwdStatus);
				intent.putExtra("title", title.getText().toString());
				intent.putExtra("totalMoney", totalMoney + "");// 投资总额
				intent.putExtra("apr", apr.getText().toString());
				intent.putExtra("isDay", isDay);
				intent.putExtra("data_month", data_month);
				intent.putExtra("data_day", data_day);
				startActivityNeedLogin(intent);
			} else {
				// Any other scene_status value blocks the bid with a bottom toast asking the user
				// to bind a bank card.
				WzdDialog.showBottomToast("您还未绑定快捷银行卡，请先绑定银行卡");
			}

		}
	};

	// ----------Share----------//

	private void postShare(ShareInfo info, int handleshare) {
		// Content is stored on the ShareSetting singleton before the board is created, and the
		// board is then shown at the bottom of the window's decor view.
		ShareSetting.getInstance().setShareContent(this, info, handleshare);
		CustomShareBoard shareBoard = new CustomShareBoard(this, null, handleshare);
		shareBoard.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 添加第三方分享平台
	 */
	private void configPlatforms() {
		// 微信
		ShareSetting.getInstance().addWXPlatform(this);
		// 腾讯
		ShareSetting.getInstance().addQQQZonePlatform(this);
		// 新浪
		ShareSetting.getInstance().addSinaSSO();
		// 短信
		ShareSetting.getInstance().addSMS();
	}

}
