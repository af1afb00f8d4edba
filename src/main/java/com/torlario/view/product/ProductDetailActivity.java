/*
 * Shows one loan product, identified by the "borrowId" Intent extra, and lets the user bid on it,
 * share it or open its investment records, description and profit calculator. onCreate sets up the
 * detail request with parseUrlWithBorrowId, binds the views and calls getContents(). The inherited
 * getInfo hook then parses the JSON into listInfo and fills the screen. From there it fires a
 * second GET for tender data keyed by the borrower's userid, whose listener stores token and
 * balance fields. The bidNow listener later forwards those fields, so they stay null or 0 until
 * that second response succeeds.
 */
package com.torlario.view.product;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 产品详情<br>
 */
public class ProductDetailActivity extends ScrollViewActivity {
	private TextView title;//产品名称
	private TextView apr;//利率
	private TextView money_jie;//还款方式
	private TextView money_total;//项目总额
	private TextView money_tou;//项目余额
	/**
	 * Parsed from the "account" string in getInfo; sent to the investment screen as a string
	 * extra.
	 */
	private double totalMoney;
	private WzdProgressBar progressRedBar;//进度条
	private TextView jindu;//进度
	private TextView time;//借款期限
	private TextView time_limit;//起息日期
	private TextView time_remaining;//截止时间
	private TextView isadvance;//能否提前
	/**
	 * Remaining amount, totalMoney minus account_yes: 10000 minus 2500 gives 7500.
	 */
	private double money_tous;
	private String isDay;//1则是按天，0则按月
	private String data_month;//月期限
	private String data_day;//天期限
	private int isFast; //0：不是秒标，1：秒标
	private ImageView isBorrow;//标档
	private RelativeLayout rlInvestmentRecord;//投资记录
	private RelativeLayout rlProductDetail;//产品详情
	private ImageView compute;
	private TextView bid_now;//立即投标
	private int isBlack;//判断该账号是否有进行投标的权限
	private AppTenderInfo tenderInfo;
	private String token;
	private int user_id;//借款标用户id
	private String pwdStatus;// 1是交易密码 0 强制用户修改密码
	/**
	 * Filled from "use_money" in the tender response; it stays 0 if that response never arrives or
	 * its status is not 1.
	 */
	private double my_money;//用户当前金额
	private String use_money;//用户可用余额
	/**
	 * Null until getInfo runs, then an empty ProductDetailInfo if "data" cannot be parsed; the
	 * share button checks for null, the calculator passes it as is.
	 */
	private ProductDetailInfo listInfo;
	private OnClickListener investmentRecord = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailActivity.this,
					InvestmentRecordActivity.class);
			intent.putExtra("borrowId", getIntent()
					.getStringExtra("borrowId"));
			startActivity(intent);
		}
	};
	/**
	 * Passes isFast as "type"; it is 0 until getInfo has read "is_fast".
	 */
	private OnClickListener productDetail = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductDetailActivity.this,
					DetailedDescriptionPeiActivity.class);
			intent.putExtra("type", isFast);
			intent.putExtra("borrowId", getIntent()
					.getStringExtra("borrowId"));
			startActivity(intent);
		}
	};
	private OnClickListener computeListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ComputeProfitDialog dialog = new ComputeProfitDialog(ProductDetailActivity.this,DialogType.PRODUCT);
			dialog.showDialog(listInfo);
		}
	}; 
	private int maxProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		parseUrlWithBorrowId(12,
				"http://app.lending-platform.example/app/invest/appBorrowDetail.html",
				getIntent().getStringExtra("borrowId"));
		initTitle();
		findViews();
		initContents();
		//添加分享!!
		configPlatforms();
	}

	/**
	 * Fills the inherited scrollView and otherContainer fields and wires the click listeners, then
	 * calls getContents(); the bid button is left unwired here and is only hooked up in getInfo.
	 */
	private void findViews() {
		scrollView=(PullToRefreshScrollView)findViewById(R.id.refresh_root);
		super.initScrollView();
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		compute=(ImageView) findViewById(R.id.compute);
		bid_now=(TextView) findViewById(R.id.bid_now);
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

		rlInvestmentRecord.setOnClickListener(investmentRecord);
		rlProductDetail.setOnClickListener(productDetail);
		compute.setOnClickListener(computeListener);
		// A layout without other_container only logs; no loading state is shown.
		if (otherContainer!=null) {
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
		}else {
			LogUtil.info("null container");
		}
		getContents();
	}
	/**
	 * The left button closes the screen; the right button opens the share board for the loaded
	 * product.
	 */
	private void initTitle(){
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("产品详情");
		titleView.showLeftButton(new OnClickListener() {
					public void onClick(View arg0) {
					    finish();
					}
			    });
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.setRightImageButton(R.drawable.more);
		titleView.showRightButton(new OnClickListener() {
					public void onClick(View v) {
					// Before the detail has loaded, tapping share does nothing.
					if(listInfo!=null) {	
							// A blank product name falls back to the fixed platform title.
							String shareTitle = Tool.isBlank(listInfo.getName()) ? "理财平台" : listInfo.getName();
							String content = "最值得信赖的互联网金融平台,您身边的理财专家!";
							String shareUrl = "http://m.lending-platform.example/index.php/Home/Invest/product_xq/id/"+listInfo.getProductId();
							String shareDesc = "最值得信赖的互联网金融平台,您身边的理财专家!";
							
							ShareInfo shareInfo=new ShareInfo(shareTitle,content,shareUrl,shareDesc,null);
							postShare(shareInfo,2);
					 	  }
					}
		});
	}
	/**
	 * When not logged in, shows a confirm dialog whose button starts LoginActivity via
	 * Tool.startActivityNeedLogin and closes the dialog. Otherwise it forwards the on-screen title
	 * and rate text plus the parsed and tender fields to DetermineInvestmentActvity.
	 */
	private View.OnClickListener bidNow = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(!TorlaRioApplication.wzdApp.hasLogin()){
				
				dialog = WzdDialog.showConfirmDialog(ProductDetailActivity.this,true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								ProductDetailActivity.this,
								LoginActivity.class);
						
						Tool.startActivityNeedLogin(ProductDetailActivity.this,intent);
						dialog.cancel();
					
					}
				},"您还未登录，是否去登录？");
			}else{
			
			Intent intent = new Intent(ProductDetailActivity.this,DetermineInvestmentActvity.class);
			intent.putExtra("title", title.getText().toString());
			// Concatenation makes a double string such as "10000.0", not a whole number.
			intent.putExtra("totalMoney", totalMoney+"");
			intent.putExtra("apr", apr.getText().toString());
			intent.putExtra("isDay", isDay);
			intent.putExtra("data_month", data_month);
			intent.putExtra("data_day", data_day);
			intent.putExtra("borrowId", getIntent().getStringExtra("borrowId"));
			intent.putExtra("pwdStatus", pwdStatus);
			intent.putExtra("token", token);
			intent.putExtra("use_money", use_money);
			intent.putExtra("my_money",my_money);
			System.out.println(my_money+"kkkkkkkkkkkkkkkkyyyyyyyy");
			intent.putExtra("money_tous", money_tous);
			startActivity(intent);
			}
		}
	};

	/**
	 * Any missing or mistyped key in "data" throws JSONException, which skips all view updates and
	 * returns the empty object created first.
	 */
	@Override
	protected BaseDomain getInfo(JSONObject json) {

		listInfo = new ProductDetailInfo();
		Log.e("----", "response = " + json.toString());

		try {
			JSONObject jsonData = json.getJSONObject("data");

			listInfo = new ProductDetailInfo(
					jsonData.getInt("id"),
					jsonData.getString("account"),
					jsonData.getString("account_yes"),
					jsonData.getString("addtime"),
					jsonData.getString("content"),
					jsonData.getString("isWithdraw"),
					jsonData.getInt("is_fast"),
					jsonData.getInt("is_jin"),
					jsonData.getString("pwd"),
					jsonData.getString("pwdStatus"),
					jsonData.getString("style"),
					jsonData.getString("isday"),
					jsonData.getString("time_limit"),
					jsonData.getString("time_limit_day"),
					jsonData.getInt("userid"),
					jsonData.getString("username"),
					jsonData.getString("valid_time"),
					jsonData.getString("verify_time"),
					jsonData.getString("apr"),
					jsonData.getString("name"),
					jsonData.getString("status"),
					jsonData.getString("progress"));
			title.setText(listInfo.getName());
			pwdStatus = listInfo.getPwdStatus();
			// The userid is read again here so it can be the key for the tender request below.
			user_id = jsonData.getInt("userid");
			listInfo.setUserid(user_id);

			// Chained from the first response, so the tender data is requested only after the
			// detail has parsed; the result goes to responseListent, and failures go to
			// errListener.
			sendHttpGet(
					"http://app.lending-platform.example/app/borrow/appTenderInfo.html?userid="
							+ user_id, responseListent, errListener);

			String aprs = listInfo.getApr();
			apr.setText(Tool.toFFDoubleForApr(Double.valueOf(aprs)));

			// "0" shows monthly installments, "2" shows one-time repayment, and any other code
			// shows monthly interest.
			if (listInfo.getStyle().equals("0")) {
				money_jie.setText("按月分期");
			} else if (listInfo.getStyle().equals("2")) {
				money_jie.setText("一次性还款");
			} else {
				money_jie.setText("每月还息");
				
			}

			totalMoney = Double.parseDouble((listInfo.getAccount()));
			// A DecimalFormat of "0" rounds to a whole number using half-even rounding: 10000.6
			// becomes "10001", which then parses as an int.
			DecimalFormat fmt = new DecimalFormat("0");
			int accountSmall = Integer.parseInt(fmt.format(totalMoney));
			money_total.setText(accountSmall + "元");

			double account_yes = Double.parseDouble((listInfo.getAccount_yes()));
			money_tous = (totalMoney - account_yes);

			money_tou.setText(String.valueOf(Tool.toFFDouble(money_tous)) + "元");

			isDay = listInfo.getIsday();
			data_month = listInfo.getTime_limit();
			data_day = listInfo.getTime_limit_day();
			// "0" shows the month term, such as "3月"; any other value shows the day term.
			if (isDay.equals("0")) {
				time.setText(data_month + "月");
			} else {
				time.setText(data_day + "天");
			}
			time_limit.setText(Tool.unixTimeToDate(listInfo.getVerify_time(),
					"yyyy-MM-dd HH:mm"));
			time_remaining.setText("");
			isadvance.setText(listInfo.getIsWithdraw().equals("0") ?"否":"是");
			isFast = listInfo.getIs_fast();
		
				// Statuses 6 and 7 show one badge and 8 shows another; every other status hides
				// the badge.
				if(listInfo.getStatus().equals("6") || listInfo.getStatus().equals("7")){
					isBorrow.setBackgroundResource(R.drawable.hkz);
				}else if(listInfo.getStatus().equals("8")){
					isBorrow.setBackgroundResource(R.drawable.yhk);
				}else{
					isBorrow.setVisibility(View.GONE);
				}
			

			// The inner catch swallows a malformed progress value, leaving the bar, the label and
			// the bid button as the layout defines them.
			try {
				double progress=Double.valueOf(listInfo.getProgress());
				// A progress of 0.456 gives ceil(45.6) = 46 for the bar, while the label below
				// truncates to 45%.
				maxProgress = (int) Math.ceil(progress * 100);
				progressRedBar.setAnimProgress(maxProgress);
				int jinDuInt = (int) (progress * 100);
				jindu.setText((jinDuInt+"")+"%");
				// At 100% or more the button is disabled and bidNow is never attached.
				if(progress*100>=100){
					bid_now.setEnabled(false);
					bid_now.setBackgroundResource(R.drawable.btn_gray_background);
				}else{
					bid_now.setOnClickListener(bidNow);
					bid_now.setBackgroundResource(R.drawable.global_redclick_selector);
					bid_now.setEnabled(true);
				}
			} catch (Exception e1) {
				e1.getStackTrace();
			}
			// Only reached when parsing succeeds; after a JSONException the container keeps its
			// loading state.
			setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return listInfo;
	}

	/**
	 * "data" is read before "status", so a response without "data" throws whatever its status;
	 * only status 1 updates token, use_money and my_money.
	 */
	private Response.Listener<JSONObject> responseListent = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			JSONObject jsonData;
			try {
				jsonData = response.getJSONObject("data");
				int status=response.getInt("status");
				if(status==1){
					 token = jsonData.getString("token");//token 一般用于参数传递
					 use_money = String.valueOf(jsonData.getDouble("use_money")); //用户的可用余额信息
					 my_money=jsonData.getDouble("use_money");
					 // The isBlack flag only triggers a toast; the value is not stored in the
					 // field.
					 if(jsonData.getInt("isBlack")==1){
						 WzdDialog.showToast("你确定要投这个标？");
					 }
				}	
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * A missing connection gets its own message; every other Volley error shares a generic one.
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
	/**
	 * The share content is first set on the ShareSetting singleton, then the board is shown at the
	 * bottom of the window's decor view; handleshare is passed to both.
	 */
	private void postShare(ShareInfo shareInfo,int handleshare) {
		
		ShareSetting.getInstance().setShareContent(this,shareInfo,handleshare);
		
      //自定义分享面板   
		CustomShareBoard customShareBoard=new CustomShareBoard(this, null,handleshare);
		customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}		
	/**
	 * 
	 * @功能描述 : 配置分享平台参数</br>
     */
	private void configPlatforms() {
		ShareSetting.getInstance().addWXPlatform(this);
		ShareSetting.getInstance().addQQQZonePlatform(this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}
}
