/*
 * Runs the recharge screen. It checks the session's avatar_status, fetches the bound card and
 * fills in its logo, masked number and prompt, and routes other statuses to login, card binding or
 * an error panel. When both fields hold text, submit runs rechargeListener: it validates, shows a
 * progress dialog with a 20-second timeout message and sends the request. The returned sign is
 * kept in orderInfo and passed to MobileSecurePayer, whose result comes back on chargeHandler.
 * Three panels (loading, form, network error) are switched by the show helpers, and touch and
 * resize callbacks keep the touched field in view.
 */
package com.torlario.view.selfaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.lianlian.BaseHelper;
import com.torlario.lib.lianlian.MobileSecurePayer;
import com.torlario.lib.lianlian.ResultChecker;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.RelativeLayout.ResizeListener;
import com.torlario.lib.ui.RelativeLayout.ResizeRelativeLayout;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.BankCard.ChargeWaitingActivity;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import com.torlario.view.setDellPassword.ForgetDealActivity;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpErrorInterface lets errorListener call showNoNetwork and showErrReq. ResizeListener delivers
 * onResize from parentView.
 */
public class RechargeActivity extends BaseActivity implements BaseHttpErrorListener.HttpErrorInterface ,ResizeListener{

	private RelativeLayout rl_recharge;
	private LinearLayout otherContainer;
	private LinearLayout progressView;

	private Handler mHandler = new Handler();
	private ImageView imgBank;
	private TextView bankname;
	private TextView prompt;
	private EditText recharge_money;
	private ClearEditText recharge_pwd;
	private TextView recharge;
	private ImageView img;
	private RelativeLayout modify_trading_pwd;
	private ResizeRelativeLayout parentView;
	private RelativeLayout errNetLayout;
	private TextView networkLoad;
	private TextView networkText;
	private ScrollView scrollView;
	/**
	 * Id of the field last touched, or -1 before any touch. onResize uses it to scroll and restore
	 * focus.
	 */
	private int curClick = -1;
	/**
	 * Filled by getRechargeListListener. bankNumber goes into the recharge URL, so it stays null
	 * until the card query succeeds.
	 */
	private String bankNumber,bankName,url,bank_code,oneCardType,oneContent;
	private Response.Listener<JSONObject> getRechargeListListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Log.e("info----",response.toString());
			// The form panel is shown before status is checked. Error statuses and parse failures
			// then replace it with the error panel through showErrReq.
			showListViewView();
			try {
				if (response.getInt("status") == 1) {
					JSONObject  resultList = response.getJSONObject("data").getJSONObject("result");
					// "content" is optional and becomes "" when absent. The other keys are
					// required, and a missing one goes to the catch and showErrReq.
					oneContent = (resultList.has("content") ? resultList.getString("content") :"" );
					oneCardType = resultList.getString("cardType");
					bankName = resultList.getString("bankname");
					bankNumber = resultList.getString("bankaccount");
					bank_code = resultList.getString("bank_code");
					img.setImageBitmap(Tool.readBitMap(RechargeActivity.this, Tool.getFastBankLogoImg(bank_code)));
					prompt.setText(oneContent);
					// Only the last four characters are shown, e.g. bankname "X" and number
					// "12345678" give "X(5678)". Numbers shorter than four characters are shown
					// whole.
					if(bankNumber.length() < 4){
						bankname.setText(bankName+"("+bankNumber+")");
					}else{
						bankname.setText(
								new StringBuilder(String.valueOf(bankName)).append("(")
										.append(bankNumber.substring(bankNumber.length()-4, bankNumber.length()))
										.append(")").toString());
					}
				} else if (response.getInt("status") == -99) {
					// Status -99 shows the login dialog. Status -4 shows an alert whose button
					// opens TiedCardActivity with type "accountcenter" and closes this screen.
					dialog = WzdDialog.showLoginDialog(RechargeActivity.this);
				} else if (response.getInt("status") == -4) {
					dialog = WzdDialog.showAlertDialog(RechargeActivity.this,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(RechargeActivity.this,TiedCardActivity.class);
									intent.putExtra("type", "accountcenter");
									startActivity(intent);
									finish();
								}
							}, "您还未绑定快捷银行卡");
				} else {
					showErrReq();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				showErrReq();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge);
		// parseUrl must run before initView, because initView calls initData, which reads url.
		// setListener runs last because it uses views bound in initView.
		parseUrl();
		initTitle();
		initView();
		setListener();

	}

	private void parseUrl() {
		url = "http://mobile.lender.example/app/member/appRecharge.html";
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("充值");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.showRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RechargeActivity.this,RechargeRecordActivity.class);
				startActivity(intent);
			}
		});
		titleView.setRightTextButton("充值记录");
	}

	private void initView() {

		parentView = (ResizeRelativeLayout) findViewById(R.id.ParentView);
		parentView.setResizeListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// The loading layout is inflated without a parent and added to otherContainer, which then
		// serves as the loading panel.
		LayoutInflater inflater = getLayoutInflater();
		progressView = (LinearLayout) inflater.inflate(R.layout.loading_view,
				null);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		otherContainer.addView(progressView);

		rl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
		modify_trading_pwd = (RelativeLayout)findViewById(R.id.modify_trading_pwd);
		imgBank = (ImageView)findViewById(R.id.img);
		bankname = (TextView)findViewById(R.id.bankname);
		prompt = (TextView)findViewById(R.id.prompt);
		recharge_money = (EditText)findViewById(R.id.recharge_money);
		recharge_pwd = (ClearEditText)findViewById(R.id.recharge_pwd);
		recharge = (TextView)findViewById(R.id.recharge);
		img = (ImageView)findViewById(R.id.img);
		errNetLayout = (RelativeLayout) findViewById(R.id.errNetLayout);
		networkLoad = (TextView) findViewById(R.id.networkload);
		networkText = (TextView) findViewById(R.id.networktext);

		// The retry control shows the loading panel again and repeats the whole initData check and
		// request.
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

	private void setListener() {
		// One watcher is shared by both fields, since onTextChanged re-reads both fields whatever
		// changed.
		textChange passwordChange = new textChange();
		recharge_money.addTextChangedListener(passwordChange);
		recharge_pwd.addTextChangedListener(passwordChange);

		modify_trading_pwd.setOnClickListener(modifyTradPwd);
		recharge_pwd.setOnTouchListener(clickListener);
		recharge_money.setOnTouchListener(clickListener);
	}

	private void initData(){
		 // "1".equals also sends a null session value to the else branch. There, accepting the
		 // alert opens SetDealPasswordActivity and finishes this screen. errorListener is pointed
		 // at this activity before the request so failures reach showNoNetwork and showErrReq.
		 if("1".equals(TorlaRioApplication.wzdApp.getSessionVal("avatar_status"))){
			 errorListener.setErrInterface(this);
			 sendHttpGet(url + "?mark=inRecharge", getRechargeListListener);
			}else{
				dialog = WzdDialog.showAlertDialog(RechargeActivity.this, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Intent intent = new Intent(RechargeActivity.this,SetDealPasswordActivity.class);
						startActivity(intent);
						finish();
					}
				}, "您还未设置交易密码，去设置？");
			}

	}

	private View.OnClickListener modifyTradPwd = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RechargeActivity.this,ForgetDealActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener rechargeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Checks run in order: amount empty, password empty, then value. Text that is not a
			// number parses as 0 and gets the same toast as a value of 0 or less.
			if (!Tool.isBlank(recharge_money.getText().toString())) {
				if (!Tool.isBlank(recharge_pwd.getText().toString())) {
					double money;
					try {
						money = Double.valueOf(recharge_money.getText().toString());
					} catch (NumberFormatException e) {
						money = 0;
					}
					if(money <= 0){
						WzdDialog.showToast("充值金额不能小于0元");
					}else{
						dialog = WzdDialog.showProgressDialog(RechargeActivity.this,"正在提交...");
						// The delayed dialogMsg is removed in both responseListener and
						// errListener. It fires only if neither callback arrives within 20000 ms.
						dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);

               		// The amount is sent exactly as typed, while the password is URI-encoded. For
               		// example, amount "100" yields "&account=100".
               		sendHttpGet(
				new StringBuilder(String.valueOf(url))
				.append("?mark=recharge&bankaccount=")
				.append(bankNumber).append("&account=")
				.append(recharge_money.getText().toString()).append("&payPassword=")
				.append(Uri.encode(recharge_pwd.getText().toString())).toString(),
				responseListener, errListener);

					}
				} else {
					WzdDialog.showToast("交易密码不能为空");
				}
			} else {
				WzdDialog.showToast("充值金额不能为空");
			}
		}
	};
	
	/**
	 * 金额和密码输入监听
	 * 
	 */
	class textChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			boolean Sign1 = recharge_money.getText().length() > 0;
			boolean Sign2 = recharge_pwd.getText().length() > 0;
			// When both fields are non-empty, the button gets the red background and
			// rechargeListener. Otherwise it turns gray and is set not clickable.
			if (Sign1 & Sign2) { // 改变提交按钮背景
				recharge.setBackgroundResource(R.drawable.global_redclick_selector);
				recharge.setOnClickListener(rechargeListener);
			
			} else {
				recharge.setBackgroundResource(R.drawable.btn_gray_background);
				recharge.setClickable(false);
			}
		}
	}
	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
				try {
					Log.e("info",response.toString());
					// The progress dialog and pending timeout message are cleared before the
					// status is read, whatever the outcome.
					dialog.cancel();
					dialogHandler.removeMessages(dialogMsg);
					if (response.getInt("status") == 1) {
						JSONObject data = response.getJSONObject("data");
						// Kept in a field because goChargeProcess later parses this same string as
						// JSON for no_order and info_order.
						orderInfo = data.getString("sign");
						MobileSecurePayer msp = new MobileSecurePayer();
						// The payment result is delivered later as a Message to chargeHandler, not
						// returned here.
						msp.pay(orderInfo, chargeHandler,1,
								RechargeActivity.this,false);
					} else {
						WzdDialog.showInformDialog(RechargeActivity.this, response.getString("detail"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					WzdDialog.showBottomToast("");
			}
		}
	};

	/**
	 * Built during field initialization. A no-argument Handler binds to the looper of the thread
	 * constructing the activity.
	 */
	private Handler chargeHandler = createHandler();

	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				String strRet = (String) msg.obj;
				// Only what == 1 is handled. Its obj is read as a String result. All messages then
				// reach super.handleMessage.
				switch (msg.what) {
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					objContent.optString("ret_msg");
					// On "0000", only a checkSign() result of 2 shows the success dialog that
					// closes the screen, and other results show an error dialog. "0005" and "2008"
					// show toasts, and "2008" also opens the waiting screen. "1006" and unlisted
					// codes do nothing.
					if ("0000".equals(retCode)) {
						// 本地验签
						ResultChecker resultChecker = new ResultChecker(strRet);
						int rs = resultChecker.checkSign();
						if (rs == 2) {
							// 充值成功
							WzdDialog.showAlertDialog(RechargeActivity.this, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									finish();
								}
							}, "充值成功！");
						} else {
							WzdDialog.showInformDialog(RechargeActivity.this, "网络出错，请稍后再试");
						}

					} else if ("0005".equals(retCode)) {
						WzdDialog.showBottomToast("快捷卡充值成功重复处理");
					} else if ("1006".equals(retCode)) {
						// 不做处理
					} else if ("2008".equals(retCode)) {
						WzdDialog.showBottomToast("快捷卡充值正在处理");
						goChargeProcess();
					}
					break;
				}
				}
				super.handleMessage(msg);
			}
		};
		return handler;
	}

	private String orderInfo;
	/**
	 * Needs orderInfo set by a successful recharge response. If orderInfo lacks no_order or
	 * info_order, the catch shows a toast instead of navigating.
	 */
	private void goChargeProcess() {
		try {
			JSONObject orderInfoObject;
			orderInfoObject = new JSONObject(orderInfo);
			Intent intent = new Intent();
			intent.setClass(this,ChargeWaitingActivity.class);
			intent.putExtra("no_order",orderInfoObject.getString("no_order"));
			intent.putExtra("info_order", orderInfoObject.getString("info_order"));
			intent.putExtra("call_source","charge");
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			WzdDialog.showBottomToast("");
		}
	}

	/**
	 * Like responseListener, it clears the dialog and timeout first, then picks the toast text by
	 * error type.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dialog may be null if none was ever shown. A dialog still showing is cancelled so it
		// does not outlive the window.
		if(dialog !=null && dialog.isShowing()){
			dialog.cancel();
		}
	}
	
	/**
	 * The three panels are mutually exclusive, and each show helper sets all three visibilities.
	 */
	private void showProgressView() {
		otherContainer.setVisibility(View.VISIBLE);
		rl_recharge.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.GONE);
	}

	private void showListViewView() {
		otherContainer.setVisibility(View.GONE);
		rl_recharge.setVisibility(View.VISIBLE);
		errNetLayout.setVisibility(View.GONE);
	}

	private void showNetView(boolean err) {
		otherContainer.setVisibility(View.GONE);
		rl_recharge.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.VISIBLE);
		// err true shows the request-error text, false the no-connection text. These are selected
		// by showErrReq and showNoNetwork.
		networkText.setText(err ? "网络出错" : "网络未连接");
	}

	@Override
	public void showNoNetwork() {
		showNetView(false);
	}

	@Override
	public void showErrReq() {
		showNetView(true);
	}

	private View.OnTouchListener clickListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touched field's id is recorded, but only ACTION_UP on the amount field scrolls
			// to the bottom here. Returning false leaves normal touch handling in place.
			curClick = v.getId();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				switch (v.getId()) {
				case R.id.recharge_money:
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					recharge_money.requestFocus();
					break;
				}
				break;
			}
			return false;
		}
	};
	
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// A change reported with oldw of 0 is ignored. Other resizes post the scroll and focus to
		// a later message, after the current layout pass.
		if(oldw != 0){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (curClick == R.id.recharge_pwd || curClick == R.id.recharge_money) {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
					setFocus(curClick);
				}
			});
		}
	}
	/**
	 * Ids other than the two input fields, including the initial -1, change nothing.
	 */
	private void setFocus(int id){
		switch (id) {
		case R.id.recharge_money:
			recharge_money.requestFocus();
			break;
		case R.id.recharge_pwd:
			recharge_pwd.requestFocus();
			break;
		}
	}


}
