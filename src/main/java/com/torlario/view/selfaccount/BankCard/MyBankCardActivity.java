/*
 * Shows the user's bound bank cards: one quick-payment card panel and a list of ordinary
 * (withdrawal) cards. Each time the screen resumes it sends a GET request, and responseListener
 * rebuilds both sections from the JSON reply. The reply also sets the counters fastLenght and
 * lenght, which the title-bar popup checks before opening a binding screen. The popup is built on
 * the first tap of the right title button and reused afterwards. Tapping the quick card panel
 * hands the card fields kept from the last reply to the unbinding screen.
 */
package com.torlario.view.selfaccount.BankCard;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.MyBankCardAdapter;
import com.torlario.adapter.PopGroupAdapter;
import com.torlario.domain.BankListInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity {
	/**
	 * The two popup labels; the item click handler matches on either the label text or its
	 * position.
	 */
	private List<String> groups;
	private String url;

	private String fastBankname;// 快捷卡的银行名称
	private int screenHeight, screenWidth;// 手机分辨率
	private View view;
	private PopupWindow popupWindow;
	private ListView lvGroup;
	private int num = 0;// 点击次数

	/**
	 * 绑定投资
	 */
	private RelativeLayout rl_bind_invest;
	/**
	 * 绑定提现
	 */
	private RelativeLayout rl_bind_withdrawal;
	/**
	 * 提现list
	 */
	private ListView withdrawalListview;
	/**
	 * The same list instance is handed to withdrawalAdapter and is cleared and refilled in place,
	 * so notifyDataSetChanged is enough to redraw it.
	 */
	private ArrayList<BankListInfo> withdrawalList = new ArrayList<BankListInfo>();
	private MyBankCardAdapter withdrawalAdapter;
	private BankListInfo withdrawalInfo;
	private ImageView iv_right;
	/**
	 * 点击X后隐藏的控件
	 */
	private RelativeLayout rl_text_show;
	private RelativeLayout bankcard;
	private ImageView img;
	/**
	 * Number of ordinary cards from the last successful reply, or 0 if the reply had no
	 * withdrawList; the popup refuses a new ordinary card once it reaches 5.
	 */
	private int lenght; // 普通卡的个数
	/**
	 * 1 when the last reply contained a quick card (a fastList with bank_code), otherwise 0; the
	 * popup allows at most one.
	 */
	private int fastLenght; // 快捷卡的个数
	private TextView bankName;
	private TextView bankNumber;
	/**
	 * These four strings stay null until a reply contains a quick card; bankCardLstener forwards
	 * them as they are.
	 */
	private String fastBankaccount;
	private String isFast;
	private String content;
	private String bankCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_card);
		// url must be set here because initData builds the request from it in onResume, which runs
		// after onCreate.
		praseUrl();
		initTitle();

		// initView must run before setListener, because the listeners are attached to the views it
		// looks up.
		initView();
		setListener();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		rl_bind_invest.setOnClickListener(bindInvest);
		rl_bind_withdrawal.setOnClickListener(bindWithdrawal);
		iv_right.setOnClickListener(ivRight);
		bankcard.setOnClickListener(bankCardLstener);
	}

	/**
	 * 解析URL
	 */
	private void praseUrl() {
		url = "https://app.p2p-lender.example/app/member/bankCard.html";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the cards after the user returns from a binding or
		// unbinding screen.
		initData();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("我的银行卡");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyBankCardActivity.this.finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		titleView.showRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles the popup. The first tap builds it through showWindow. The offsets scale
				// a 1080x1920 layout to the real screen, e.g. on 720x1280: x = 720*30/1080 = 20, y
				// = 1280*240/1920 = 160.
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						popupWindow.showAtLocation(titleView, Gravity.RIGHT | Gravity.TOP,
								screenWidth * 30 / 1080, screenHeight * 240
										/ 1920);
					}
				} else {
					showWindow(titleView);
					popupWindow.showAtLocation(titleView, Gravity.RIGHT | Gravity.TOP, screenWidth * 30
							/ 1080, screenHeight * 240 / 1920);
				}
				num++;
			}
		});
		titleView.setRightImageButton(R.drawable.addbank);
	}

	private void showWindow(View parent) {
		// A layout is inflated on each call but only used when popupWindow is still null; the
		// caller above calls this only in that case.
		view = LayoutInflater.from(this).inflate(R.layout.fragement_group_list, null);
		if (popupWindow == null) {
			lvGroup = (ListView) view.findViewById(R.id.lvGroup);
			groups = new ArrayList<String>();
			groups.add("绑定快捷银行卡");
			groups.add("绑定普通银行卡");
			PopGroupAdapter groupAdapter = new PopGroupAdapter(MyBankCardActivity.this, groups);
			lvGroup.setAdapter(groupAdapter);
			// The width is 500/1080 of the screen width, e.g. 500*720/1080 = 333 with integer
			// division on a 720-pixel screen.
			popupWindow = new PopupWindow(view, 500 * screenWidth / 1080,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// 设置PopupWindow的动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 设置PopupWindow外部区域是否可触摸
		// 需要设置PopupWindow的背景是这个方法才有效果
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LogUtil.info("set arrow down");
				popupWindow.dismiss();
			}
		});

		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 (the quick card) is blocked once fastLenght is 1, so the limit
				// depends on the last reply having loaded.
				if (groups.get(position).equals("绑定快捷银行卡") || (position == 0)) {
					if (fastLenght >= 1) {
						WzdDialog.showBottomToast("快捷银行卡最多只能绑定1张");
					} else {
						Intent intent = new Intent();
						intent.setClass(MyBankCardActivity.this, TiedCardActivity.class);
						intent.putExtra("type", "accountcenter");
						startActivity(intent);
					}
				} else if (groups.get(position).equals("绑定普通银行卡") || (position == 1)) {
					// Position 1 opens the ordinary-card binding screen unless the last reply
					// already listed 5 or more cards.
					if (lenght >= 5) {
						WzdDialog.showBottomToast("普通银行卡最多只能绑定5张");
					} else {
						Intent intent = new Intent();
						intent.setClass(MyBankCardActivity.this, TiedWitndrawalCardActivity.class);
						startActivity(intent);
					}
				}
				// The popup closes after any item tap, whether a screen was opened or a limit
				// toast was shown.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}

	private void initView() {
		// The screen size is stored as strings in the application session; Integer.parseInt throws
		// NumberFormatException if a value is missing or not numeric.
		screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
		screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));
		rl_bind_invest = (RelativeLayout) findViewById(R.id.rl_bind_invest);
		rl_bind_withdrawal = (RelativeLayout) findViewById(R.id.rl_bind_withdrawal);
		withdrawalListview = (ListView) findViewById(R.id.withdrawalListview);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		rl_text_show = (RelativeLayout) findViewById(R.id.rl_text_show);
		// The adapter draws each row with R.layout.activity_bank_card from withdrawalList.
		withdrawalAdapter = new MyBankCardAdapter(MyBankCardActivity.this, R.layout.activity_bank_card, withdrawalList);
		withdrawalListview.setAdapter(withdrawalAdapter);
		bankcard = (RelativeLayout) findViewById(R.id.bankcard);
		img = (ImageView) findViewById(R.id.imgBand);
		bankName = (TextView) findViewById(R.id.bankName);
		bankNumber = (TextView) findViewById(R.id.bankNumber);
	}

	/**
	 * 绑定投资
	 */
	private View.OnClickListener bindInvest = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyBankCardActivity.this, TiedCardActivity.class);
			// Uses the same "accountcenter" type extra as the quick-card entry in the popup.
			intent.putExtra("type", "accountcenter");
			startActivity(intent);
		}
	};
	/**
	 * 绑定提现
	 */
	private View.OnClickListener bindWithdrawal = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyBankCardActivity.this, TiedWitndrawalCardActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 点击X的监听事件
	 */
	private View.OnClickListener ivRight = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			rl_text_show.setVisibility(View.GONE);
		}
	};
	/**
	 * 点击快捷卡，进入解绑页面
	 */
	private View.OnClickListener bankCardLstener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MyBankCardActivity.this, UnbundlingCardActivity.class);
			// The "fast" type plus the stored name, number, code and content describe the quick
			// card to the unbinding screen.
			intent.putExtra("type", "fast");
			intent.putExtra("bankName", fastBankname);
			intent.putExtra("banknumber", fastBankaccount);
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("content", content);
			startActivity(intent);
		}
	};
	/**
	 * 数据的监听事件
	 */
	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			try {
				// Status 1 is success; -99 opens the login dialog; any other status shows the
				// server's "detail" text.
				if (response.getInt("status") == 1) {
					withdrawalList.clear();
					JSONObject data = response.getJSONObject("data");
					// 快捷卡信息
					JSONObject fastList = data.getJSONObject("fastList");

					// The presence of bank_code decides whether a quick card exists: either the
					// card panel or the "bind" row is shown, never both.
					if (fastList.has("bank_code")) {
						rl_bind_invest.setVisibility(View.GONE);
						bankcard.setVisibility(View.VISIBLE);
						fastBankaccount = fastList.getString("bankaccount");
						fastBankname = fastList.getString("bankname");
						isFast = fastList.getString("isFast");
						content = fastList.getString("content");
						bankCode = fastList.getString("bank_code");

						bankName.setText(fastBankname);
						// When isFast is "1", the number gets the quick-card suffix and the
						// quick-card logo set. Only the last four digits are shown, e.g.
						// "6222021234567890" becomes "(7890)(快捷卡)". Numbers shorter than four
						// characters are shown whole.
						if (isFast.equals("1")) {
							if (fastBankaccount.length() < 4) {
								bankNumber.setText(fastBankaccount + "(快捷卡)");
							} else {
								bankNumber.setText("("
										+ fastBankaccount.substring(fastBankaccount.length() - 4,
												fastBankaccount.length()) + ")(快捷卡)");
							}
							img.setImageBitmap(Tool.readBitMap(MyBankCardActivity.this,
									Tool.getFastBankLogoImg(bankCode)));
						} else {
							// This branch uses the same four-digit masking without the suffix and
							// the ordinary bank logo set.
							if (fastBankaccount.length() < 4) {
								bankNumber.setText(fastBankaccount);
							} else {
								bankNumber.setText("("
										+ fastBankaccount.substring(fastBankaccount.length() - 4, fastBankaccount.length())
										+ ")");
							}
							img.setImageBitmap(Tool.readBitMap(MyBankCardActivity.this,
									Tool.getBankLogoImg(bankCode)));
						}
						fastLenght = 1;
					} else {
						rl_bind_invest.setVisibility(View.VISIBLE);
						bankcard.setVisibility(View.GONE);
						fastLenght = 0;
					}

					// withdrawList is optional. Without it lenght drops to 0, but the visibility
					// of the list and the bind row is left as it was.
					if (data.has("withdrawList")) {
						JSONArray withdrawList = data.getJSONArray("withdrawList");
						for (int j = 0; j < withdrawList.length(); j++) {
							JSONObject dataroot = withdrawList.getJSONObject(j);
							// Each entry must contain all five keys. A missing key throws
							// JSONException, which ends the loop with the list only partly
							// refilled and the adapter not notified.
							withdrawalInfo = new BankListInfo(dataroot.getString("bankname"),
									dataroot.getString("bank"), dataroot.getString("bankaccount"),
									dataroot.getString("content"), dataroot.getString("bank_account_id"));
							withdrawalList.add(withdrawalInfo);
						}
						lenght = withdrawList.length();
						Log.e("info", "lenght:" + lenght);
						// An empty array hides the list and shows the row for binding a withdrawal
						// card instead.
						if (withdrawList.length() <= 0) {
							withdrawalListview.setVisibility(View.GONE);
							rl_bind_withdrawal.setVisibility(View.VISIBLE);
						} else {
							withdrawalListview.setVisibility(View.VISIBLE);
							rl_bind_withdrawal.setVisibility(View.GONE);
						}
						withdrawalAdapter.notifyDataSetChanged();
					} else {
						lenght = 0;
						withdrawalAdapter.notifyDataSetChanged();
					}

				} else if (response.getInt("status") == -99) { // 未登录
					WzdDialog.showLoginDialog(MyBankCardActivity.this);
				} else {
					WzdDialog.showInformDialog(MyBankCardActivity.this, response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}
		}
	};

	private void initData() {
		// mark=bank selects the bank card data; responseListener and errListener receive the
		// result.
		sendHttpGet(url + "?mark=bank", responseListener, errListener);
	}

	private Response.ErrorListener errListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A missing connection gets its own message; every other Volley error gets a generic
			// network-error toast.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
}
