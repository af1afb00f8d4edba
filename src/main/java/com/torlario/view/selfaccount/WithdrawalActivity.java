/*
 * Runs the withdrawal screen. It loads the user's bound cards and withdrawable balances from one
 * endpoint, lets the user pick a card, and for some cards a branch city and branch. It then
 * submits amount and pay password to the same endpoint as a GET request. Each request is told
 * apart only by its mark query parameter: in, city or enter. The selected card's fields and the
 * chosen branch id are kept in activity fields between clicks. The submit button only becomes
 * active once the text watcher sees a positive amount and a non-empty password.
 */
package com.torlario.view.selfaccount;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.BankAdapter;
import com.torlario.database.domain.WithdrawalInfo;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.RelativeLayout.ResizeListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.tree.TreeViewPopView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.WebViewActivity;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import com.torlario.view.setDellPassword.ForgetDealActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements the HTTP error interface, so load failures switch the screen to its
 * network-error layout.
 */
public class WithdrawalActivity extends BaseActivity implements BaseHttpErrorListener.HttpErrorInterface, ResizeListener {
	/**
	 * url is the single endpoint for loading, city lookup and submission; each call appends its
	 * own "?mark=" query.
	 */
	private String url, addressUrl;
	private TextView tv_withdrawal_instructions/*提现说明*/, withdrawal/*提现*/, bankcard;
	private RelativeLayout rl_withdrawal/*数据布局*/, modify_trading_pwd/*忘记交易密码布局*/
	,rl_bank_card,rl_bank_address, rl_bank_name;/*银行名称布局*/
	private RelativeLayout errNetLayout;/*网络错误布局*/
	private TextView networkLoad;/*联网加载*/
	private TextView networkText;/*网络异常*/
	/**
	 * These hold the currently selected card and branch and are filled by the card list click, the
	 * city picker and the bank-list result. They stay null until the user picks a card.
	 */
	private String bankName, bankNumber, cardNumber, isShowBranch, isFast, bank_code, oneIsBranch, cityAddress, cityBankCode
	, cityProvinceCode, bankUrl, bankBranch;
	private TextView bank_name, bank_address;
	private View view, view_bank_name,view_bank_address;
	
	private LinearLayout progressView;
	private LinearLayout otherContainer;

	private AlertDialog alterDialog;
	/*弹出布局*/
	private ListView lvGroup;
	/**
	 * Balances from the load response. totalMoney caps fast-card withdrawals and commonAccount
	 * caps ordinary-card withdrawals in check().
	 */
	private double totalMoney, commonAccount;
	/**
	 * Card list filled by the load response and shared by reference with the BankAdapter that
	 * backs the popup list.
	 */
	private ArrayList<WithdrawalInfo> groups = new ArrayList<WithdrawalInfo>();
	private PopupWindow popupWindow;
	private TextView tv_money_information;//提示信息
	private ClearEditText withdrawal_pwd;/*提现密码*/
	private EditText withdrawal_money;/*提现金额*/
	private Handler mHandler = new Handler();
	/**
	 * monthly is the card chosen in the popup, and it is what check() and the branch fields depend
	 * on. withdrawalInfo is only a loop temporary.
	 */
	private WithdrawalInfo withdrawalInfo, monthly;
	private ImageView iv_realname_real;
	private int num = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);
		// parseUrl must run first because findView starts the initial request with url, and
		// setListener needs the views that findView looks up.
		parseUrl();
		initTitle();
		findView();
		setListener();
	}

	private void parseUrl() {
		// url starts null, so on first creation it always takes the default endpoint.
		if (Tool.isBlank(url))
			url = "http://app.lender.example/app/member/withdraw.html";

		addressUrl = "http://app.lender.example/app/member/withdraw.html";
	}

	private void initTitle() {
		this.titleView = (TitleView) findViewById(R.id.moneytitle);
		titleView.setTitle("提现");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WithdrawalActivity.this.finish();
			}

		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.showRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WithdrawalActivity.this,
						WithdrawalRecordActivity.class);
				startActivity(intent);
			}
		});
		titleView.setRightTextButton("提现记录");
	}

	private void findView() {
		// The loading spinner lives inside otherContainer, so showing that container is how the
		// loading state is displayed.
		progressView = (LinearLayout) getLayoutInflater().inflate(R.layout.loading_view, null);
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		otherContainer.addView(progressView);
		rl_withdrawal = (RelativeLayout) findViewById(R.id.rl_withdrawal);
		rl_bank_card = (RelativeLayout) findViewById(R.id.rl_bank_card);
		withdrawal_money = (EditText) findViewById(R.id.withdrawal_money);
		tv_money_information = (TextView) findViewById(R.id.tv_money_information);
		withdrawal_pwd = (ClearEditText) findViewById(R.id.withdrawal_pwd);
		modify_trading_pwd = (RelativeLayout) findViewById(R.id.modify_trading_pwd);
		tv_withdrawal_instructions = (TextView) findViewById(R.id.tv_withdrawal_instructions);
		withdrawal = (TextView) findViewById(R.id.withdrawal);
		bankcard = (TextView) findViewById(R.id.bankCard);
		iv_realname_real = (ImageView) findViewById(R.id.iv_realname_real);

		rl_bank_address = (RelativeLayout)findViewById(R.id.rl_bank_address);
		bank_address = (TextView) findViewById(R.id.bank_address);
		view_bank_address = findViewById(R.id.view_bank_address);

		rl_bank_name = (RelativeLayout)findViewById(R.id.rl_bank_name);
		bank_name = (TextView) findViewById(R.id.bank_name);
		view_bank_name = findViewById(R.id.view_bank_name);

		errNetLayout = (RelativeLayout) findViewById(R.id.errNetLayout);
		networkLoad = (TextView) findViewById(R.id.networkload);
		networkText = (TextView) findViewById(R.id.networktext);

		// Retry from the network-error layout repeats the initial load and shows the spinner
		// again.
		networkLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressView();
				initData();
			}
		});

		
		// The initial load is started here, after every view is found, so the response handlers
		// can touch any of them.
		showProgressView();
		initData();
	}

	private void setListener() {
		// One watcher serves both fields, so a change to either one re-evaluates the submit button
		// from both values.
		textChange passwordChange = new textChange();
		withdrawal_money.addTextChangedListener(passwordChange);/* 提现金额 */
		withdrawal_pwd.addTextChangedListener(passwordChange);/* 提现密码 */
		rl_bank_address.setOnClickListener(bankAdress);/*点击选择支行省市*/
		rl_bank_name.setOnClickListener(bankNameListener);/*点击选择支行名称*/
		rl_bank_card.setOnClickListener(bankCardListener);/*点击选择银行卡*/
		modify_trading_pwd.setOnClickListener(modifyTradingPwd);/*点击忘记提现密码*/
		tv_withdrawal_instructions.setOnClickListener(instructions);/*点击提现说明*/
	}
	

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// Registering this activity lets the shared error listener report failures through
		// showNoNetwork and showErrReq below.
		errorListener.setErrInterface(this);
		String str = "?mark=in";
		sendHttpGet(url + str, getWithdrawalListListener);
	}
	/**
	 * 点击选择城市触发
	 * */
	private View.OnClickListener bankAdress = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Requests the city list. The handler opens the picker once any successful response
			// arrives.
			String str = "?mark=city";
			sendHttpGet(url + str, getBankAdressListListener);
		}
	};
	/**
	 * 点击银行卡名称选择
	 * */
	private View.OnClickListener bankNameListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The branch list is filtered by the city code, so a city must be picked first.
			// Request code 1 is matched in onActivityResult.
			if (Tool.isBlank(bank_address.getText().toString())) {
				WzdDialog.showInformDialog(WithdrawalActivity.this, "您还未选择支行地址");
			} else {
				Intent intent = new Intent(WithdrawalActivity.this,
						AccountBankListActivity.class);
				intent.putExtra("cityCode", cityBankCode);
				intent.putExtra("cardNo", cardNumber);
				startActivityForResult(intent, 1);
			}
		}
	};
	
	
	private Response.Listener<JSONObject> getBankAdressListListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			
			// The response body is not read here. The tree popup is built with its own data and
			// only reports the picked address and codes back through onFinished.
			TreeViewPopView treeView = new TreeViewPopView(WithdrawalActivity.this, WithdrawalActivity.this,
					new TreeViewPopView.OnInputFinish() {

						@Override
						public void onFinished(String address,
								String cityCode, String provinceCode) {
							// Storing cityBankCode here is what later lets the branch-name screen
							// be opened with a city filter.
							cityProvinceCode = provinceCode;
							cityBankCode = cityCode;
							cityAddress = address;
							bank_address.setText(cityAddress);
						}
					});
			treeView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

	};

	private Response.Listener<JSONObject> getWithdrawalListListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Log.e("info", response.toString());
			try {
				// Status 1 is success, -99 asks the user to log in, -6 asks for real-name
				// certification, and any other status shows the server's detail text.
				if (response.getInt("status") == 1) {
					showListView();

					JSONObject data = response.getJSONObject("data");
					
					// getDouble throws JSONException if a key is missing, which lands in the catch
					// and shows the error layout.
					totalMoney = data.getDouble("useAccount");// 可提现金额
					commonAccount = data.getDouble("commonAccount");// 普通卡可提现金额

					// The fast-card figure shown is totalMoney itself, the same limit check()
					// applies to fast cards.
					tv_money_information.setText("当前可提现总金额"
							+ Tool.toFFDouble(totalMoney) + "元，快捷卡可提现金额为"
							+ Tool.toFFDouble(totalMoney) + "元，普通卡可提现金额为"
							+ Tool.toFFDouble(commonAccount) + "元");

					JSONArray list = data.getJSONArray("resultList");
					// Cards are appended, not replaced, so the list keeps whatever it already held
					// from an earlier load.
					for (int j = 0; j < list.length(); j++) {
						JSONObject dataRoot = list.getJSONObject(j);

						withdrawalInfo = new WithdrawalInfo(
								dataRoot.getString("bankaccount"), dataRoot
										.getString("bankname"), dataRoot
										.getString("bankType"),
								dataRoot.getString("is_show_branch"),
								dataRoot.getString("isFast"),
								dataRoot.getString("bank_code"));

						groups.add(withdrawalInfo);
					}
				
					// With no bound cards the only way forward is the dialog, which opens the
					// card-binding screen and closes this one.
					if (list.length() <= 0) {

						// 点击确定触发事件
						android.view.View.OnClickListener clickListener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										WithdrawalActivity.this,
										TiedCardActivity.class);
								intent.putExtra("type", "accountcenter");
								startActivity(intent);
								WithdrawalActivity.this.finish();
							}
						};
						WzdDialog.showAlertDialog(WithdrawalActivity.this, clickListener, "您还未绑定任何银行卡，请先绑定银行卡");

					}
					
				} else if (response.getInt("status") == -99) {
					// The dialog is kept in the inherited field so onDestroy can cancel it if the
					// activity goes away while it shows.
					dialog = WzdDialog.showLoginDialog(WithdrawalActivity.this);
				} else if (response.getInt("status") == -6) {
					// The confirm handler cancels the same dialog it was shown in before moving to
					// the certification screen.
					android.view.View.OnClickListener clickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intent = new Intent(
									WithdrawalActivity.this,
									CertificationActivity.class);
							startActivity(intent);
							WithdrawalActivity.this.finish();
						}
					};
					dialog = WzdDialog.showAlertDialog(WithdrawalActivity.this,
							clickListener, "您还未进行实名认证，去认证？");

				} else {

					// Unknown status codes keep the current layout and only show the server's
					// message.
					WzdDialog.showBottomToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed response is treated like a request error and shows the network-error
				// layout.
				showErrReq();
			}

		}

	};
	/**
	 * 点击选择卡片触发事件
	 * */
	private View.OnClickListener bankCardListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tap toggles the popup once it exists. The first tap builds it through
			// showWindow and then shows it under the arrow icon.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(iv_realname_real, 0, 0);
				}
			} else {
				showWindow(iv_realname_real);
				popupWindow.showAsDropDown(iv_realname_real, 0, 0);
			}

			WithdrawalActivity.this.num++;
		}
	};

	/**
	 * 点击忘记交易密码跳转找回交易密码界面
	 * */
	private View.OnClickListener modifyTradingPwd = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WithdrawalActivity.this,
					ForgetDealActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 点击提现说明
	 * */
	private View.OnClickListener instructions = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WithdrawalActivity.this,
					WebViewActivity.class);
			intent.putExtra("title", "提现说明");
			intent.putExtra("url", "http://invest.lender.example/pagers/app/h5/montion.html");
			startActivity(intent);
		}
	};

	/**
	 * Builds the card-choice popup from the shared groups list. The popup, list view and adapter
	 * are created only once, while popupWindow is still null.
	 */
	private void showWindow(View parent) {
		view = getLayoutInflater().inflate(R.layout.bill_group_list, null);

		TextView lvView = (TextView) view.findViewById(R.id.lvview);


		lvView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// lvGroup is only assigned inside this block, so the item listener below relies on this
		// having run at least once.
		if (popupWindow == null) {
			lvGroup = (ListView) view.findViewById(R.id.lvGroup);
			bankAdapter = new BankAdapter(this, R.layout.activity_bank, groups);

			lvGroup.setAdapter(bankAdapter);
			// 显示窗口
			popupWindow = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets taps outside the popup, and
		// the Back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 支持点击Back虚拟键退出
		popupWindow.setFocusable(true);
		// 监听消失事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LogUtil.info("set arrow down");
			}
		});

		// Picking a card copies its fields into the activity, relabels the card row, shows or
		// hides the branch rows, and then closes the popup.
		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> arg0,
					View view,
					int position,
					long id) {

				// Objects are compared by reference, so choosing a different card clears any
				// branch chosen for the previous one. Re-picking the same card keeps it.
				if (monthly != groups.get(position)) {
					brabankId = "";
					brabankName = "";
					bank_name.setText("");
				}
				monthly = groups.get(position);
				cardNumber = monthly.getCardNumber();
				bank_code = monthly.getBank_account_id();
				isShowBranch = monthly.getIs_show_branch();
				isFast = monthly.getIsFast();
				
				// isFast "1" marks a fast card. The label keeps only the last four digits, so card
				// "6222021234" shows as "BankName(1234)(快捷卡)", while a shorter number is shown in
				// full.
				if(isFast.equals("1")){
					if(monthly.getCardNumber().length() < 4){
						bankcard.setText(monthly.getBankName() + "("
								+ monthly.getCardNumber() + ")(快捷卡)");
					}else{
						bankcard.setText(monthly.getBankName()
								+ "("
								+ monthly.getCardNumber().substring(monthly.getCardNumber().length() - 4, monthly.getCardNumber().length())
								+ ")(快捷卡)");
					}
				}else{
					if(monthly.getCardNumber().length() < 4){
						bankcard.setText(monthly.getBankName() + "("
								+ monthly.getCardNumber() + ")(普通卡)");
					}else{
						bankcard.setText(monthly.getBankName()
								+ "("
								+ monthly.getCardNumber().substring(monthly.getCardNumber().length() - 4, monthly.getCardNumber().length())
								+ ")(普通卡)");
					}
				}
				
				
				// Branch address and name rows only appear for cards whose is_show_branch is "1",
				// and check() only demands a branch for those cards.
				if (monthly.getIs_show_branch().equals("1")) {
					rl_bank_address.setVisibility(View.VISIBLE);
					view_bank_address.setVisibility(View.VISIBLE);
					rl_bank_name.setVisibility(View.VISIBLE);
					view_bank_name.setVisibility(View.VISIBLE);
				} else {
					rl_bank_address.setVisibility(View.GONE);
					view_bank_address.setVisibility(View.GONE);
					rl_bank_name.setVisibility(View.GONE);
					view_bank_name.setVisibility(View.GONE);

				}

				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			}
		});

	}

	/**
	 * 点击提现，校验后提交后台数据
	 * */
	private View.OnClickListener withdrawalListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// An empty card label means no card has been picked yet. check() reads isFast and
			// isShowBranch, which stay null until a card is chosen.
			if (Tool.isBlank(bankcard.getText().toString())) {
				Toast.makeText(WithdrawalActivity.this, "请先选择提现银行卡", Toast.LENGTH_SHORT).show();
			} else {
				check();
			}
		}
	};

	private void check() {
		// The limit depends on the card type. For example, with totalMoney 500 and commonAccount
		// 200, entering 300 passes for a fast card but is rejected for an ordinary card.
		if (isFast.equals("1")) {
			if (Double.valueOf(withdrawal_money.getText().toString()) > totalMoney) {
				Toast.makeText(WithdrawalActivity.this, "提现金额不能大于快捷卡可提现金额", Toast.LENGTH_SHORT).show();			
			} else if (isShowBranch.equals("1")
					&& Tool.isBlank(bank_name.getText().toString())) {
				Toast.makeText(WithdrawalActivity.this, "提现银行支行不能为空", Toast.LENGTH_SHORT).show();
			} else {
				alterDialog = WzdDialog.showProgressDialog(WithdrawalActivity.this,"正在提交...");

				// Every user-entered value is percent-encoded with Uri.encode before it is put
				// into the query. branchCode is "" when no branch was chosen.
				String enterUrl = url
						+ "?mark=enter&isFast="
						+ "1"
						+ "&useAccount="
						+ Uri.encode(withdrawal_money.getText().toString())
						+ "&payPassword="
						+ Uri.encode(withdrawal_pwd.getText().toString())
						+ "&cardNumber="
						+ Uri.encode(cardNumber.toString())
						+ "&bank="
						+ Uri.encode(bank_code.toString()) + "&branchCode=" + Uri.encode(brabankId);
				sendHttpGet(enterUrl, responseListener, errListener);
			}
		} else {
			// Ordinary cards are capped by commonAccount instead of totalMoney, and the rest
			// mirrors the fast-card branch with isFast=0.
			if (Double.valueOf(withdrawal_money.getText().toString()) > commonAccount) {
				Toast.makeText(WithdrawalActivity.this, "提现金额不能大于普通卡可提现金额", Toast.LENGTH_SHORT).show();
			} else if (isShowBranch.equals("1")
					&& Tool.isBlank(bank_name.getText().toString())) {
				Toast.makeText(WithdrawalActivity.this, "提现银行支行不能为空", Toast.LENGTH_SHORT).show();
			} else {
				alterDialog = WzdDialog.showProgressDialog(WithdrawalActivity.this,"正在提交...");

				String enterUrl = url
						+ "?mark=enter&isFast="
						+ "0"
						+ "&useAccount="
						+ Uri.encode(withdrawal_money.getText().toString())
						+ "&payPassword="
						+ Uri.encode(withdrawal_pwd.getText().toString())
						+ "&cardNumber="
						+ Uri.encode(cardNumber.toString())
						+ "&bank="
						+ Uri.encode(bank_code.toString()) + "&branchCode=" + Uri.encode(brabankId);
				sendHttpGet(enterUrl, responseListener, errListener);
			}
		}
	}

	/**
	 * 提交后台的响应
	 * */
	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			Log.e("info", "response:"+response);
			// The progress dialog opened in check() is closed before any status handling, so it is
			// dismissed on every parsed response.
			alterDialog.cancel();
			try {
				// Status 1 moves to the success screen with the card label and amount and closes
				// this one. -4 shows the server detail, -1 shows a generic failure, and anything
				// else shows the error layout.
				if (response.getInt("status") == 1) {

					Intent intent = new Intent(WithdrawalActivity.this,
							WithdrawalSuccessActivity.class);
					intent.putExtra("bank", bankcard.getText().toString());
					intent.putExtra("money", withdrawal_money.getText()
							.toString());
					startActivity(intent);
					WithdrawalActivity.this.finish();

				} else if (response.getInt("status") == -4) {
					WzdDialog.showBottomToast(response.getString("detail"));
				} else if (response.getInt("status") == -1) {
					WzdDialog.showBottomToast("提现失败");

				} else {
					showErrReq();
				}
			} catch (JSONException e) {
				// Only logged. The progress dialog was already cancelled above, so the screen
				// stays on the form.
				e.printStackTrace();
			}
		}
	};

	/**
	 * 错误监听
	 * */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {

			// Submission errors use this listener instead of the shared one, so they only toast
			// and leave the form visible.
			alterDialog.cancel();

			// NoConnectionError is Volley's error for no network connectivity. Every other failure
			// gets the generic message.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");

			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	private void showNetView(boolean err) {

		otherContainer.setVisibility(View.GONE);
		rl_withdrawal.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.VISIBLE);

		// err true shows the "request error" text, and false shows the "not connected" text.
		networkText.setText(err ? "网络出错" : "网络未连接");
	}

	private void showListView() {
		rl_withdrawal.setVisibility(View.VISIBLE);
		errNetLayout.setVisibility(View.GONE);
		otherContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a dialog that is still showing avoids leaking its window once the activity is
		// gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * 加载数据
	 * */
	private void showProgressView() {
		otherContainer.setVisibility(View.VISIBLE);
		rl_withdrawal.setVisibility(View.GONE);
		errNetLayout.setVisibility(View.GONE);
	}

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////接口//////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////
	// 网络未连接触发
	@Override
	public void showNoNetwork() {
		// Called through the registered error interface when there is no connection.
		showNetView(false);

	}

	// 网络出错触发
	@Override
	public void showErrReq() {
		showNetView(true);
	}

	/**
	 * Required by ResizeListener. Size changes are not handled here.
	 */
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {

	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	private String brabankId = "", brabankName = "";
	/**
	 * Created on the first showWindow call and kept for the life of the activity.
	 */
	private BankAdapter bankAdapter;
	
	/*输入支行名称*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the branch-name click. A cancelled result clears the id, so a
		// later submit sends an empty branchCode and is blocked by the branch check.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Returned branch name and id replace the previous choice. The id is what check()
				// sends as branchCode.
				brabankName = data.getStringExtra("getBrabankName");
				brabankId = data.getStringExtra("getBrabankId");
				bank_name.setText(brabankName);
			} else {
				brabankName = "";
				brabankId = "";
				bank_name.setText("");
				bank_name.setHint("提现需补充发行名称");
			}
			break;
		// Handles request code 2 the same way, except that on cancel it puts prompt text into the
		// field instead of a hint.
		case 2:
			if (resultCode == RESULT_OK) {
				brabankName = data.getStringExtra("getBrabankName");
				brabankId = data.getStringExtra("getBrabankId");
				bank_name.setText(brabankName);
			} else {
				brabankName = "";
				brabankId = "";
				bank_name.setText("选择开户支行名称");
			}
			break;
		default:
			break;
		}
	}
	
	private class textChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			// Recomputed from both fields on every keystroke, so the result never depends on which
			// field changed.
			boolean Sign1 = false, Sign2 = false;
			if (withdrawal_money.getText().length() > 0) {
				try {
					// Incomplete input such as "." throws and is caught below, and "0.00" parses
					// to 0. Both leave the button disabled.
					if (Double.valueOf(withdrawal_money.getText().toString()) > 0) {
						Sign1 = true;
					} else {
						Sign1 = false;
					}
				} catch (NumberFormatException e) {
					// 金额尚未输入完整（如只输入了"."）
					Sign1 = false;
				}
			} else {
				Sign1 = false;
			}
			if (withdrawal_pwd.getText().length() > 0) {
				Sign2 = true;
			} else {
				Sign2 = false;
			}
			// Only a positive amount together with a non-empty password enables the red submit
			// button.
			if (Sign1 && Sign2) {
				withdrawal.setBackgroundResource(R.drawable.global_redclick_selector);
				withdrawal.setClickable(true);
				// The click listener is attached the first time both fields are valid, so the
				// button does nothing before that.
				withdrawal.setOnClickListener(withdrawalListener);
			} else {
				withdrawal.setBackgroundResource(R.drawable.btn_gray_background);
				withdrawal.setClickable(false);
			}
		}
	}
}
