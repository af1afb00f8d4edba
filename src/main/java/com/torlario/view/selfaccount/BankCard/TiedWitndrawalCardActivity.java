/*
 * Lets the signed-in user bind an ordinary withdrawal bank card. On creation it fetches the
 * selectable banks and a default bank with an HTTP GET, then lets the user pick a bank from a
 * drop-down popup and type the card number and branch. A text watcher enables the submit button
 * only when both fields are non-empty, and submitting sends a second GET with the chosen bankCode,
 * the session's real name and the typed values. Both requests share one progress dialog and a
 * delayed dialogMsg on dialogHandler, which each response or error listener cancels and removes.
 * The first response fills groups, the list the popup's adapter reads.
 */
package com.torlario.view.selfaccount.BankCard;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.TiedBankAdapter;
import com.torlario.domain.BankListInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiedWitndrawalCardActivity extends BaseActivity {
	private ImageView iv_right;
	private RelativeLayout rl_text_show,relativeLayout2;
	private TextView name,submit;
	private TextView bankName;
	private EditText bankcard,bankcardbranch;
	private ListView lvGroup;
	/**
	 * Filled by responseListener and handed to TiedBankAdapter by reference, so the popup shows
	 * whatever banks were appended before it was built; entries are only ever added, never
	 * cleared.
	 */
	private ArrayList<BankListInfo> groups = new ArrayList<BankListInfo>();
	private TiedBankAdapter bankAdapter;
	private PopupWindow popupWindow;
	/**
	 * Set first from the load response's default bank, then overwritten by a list selection, and
	 * sent as the bank parameter on submit; it stays null until the load succeeds or the user
	 * picks a bank.
	 */
	private String bankCode;
	private int num = 0;
	private String url;
	private BankListInfo bankListInfo;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_withdrawal_band);
		// Order matters: url must be set before initContent builds the request, and the views must
		// be found before setListener attaches listeners to them.
		parseUrl();
		initTitle();
		initView();
		setListener();
		initContent();
	}

	private void parseUrl() {
		url = "http://app.p2p-lending.example/app/member/bankCard.html";
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("绑定普通银行卡");
		titleView.showLeftButton(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);

	}

	private void initView() {
		iv_right = (ImageView) findViewById(R.id.iv_right);
		rl_text_show = (RelativeLayout) findViewById(R.id.rl_text_show);
		name = (TextView) findViewById(R.id.name);
		bankName = (TextView) findViewById(R.id.bankName);
		bankcard = (EditText) findViewById(R.id.bankcard);
		bankcardbranch = (EditText) findViewById(R.id.bankcardbranch);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		submit = (TextView) findViewById(R.id.submit);
	}

	private void setListener() {
		textChange passwordChange = new textChange();
		bankcardbranch.addTextChangedListener(passwordChange);
		bankcard.addTextChangedListener(passwordChange);
		relativeLayout2.setOnClickListener(bankSelect);
		iv_right.setOnClickListener(rightListener);
	}

	private void initContent() {
		dialog = WzdDialog.showProgressDialog(TiedWitndrawalCardActivity.this, "正在加载...");
		// Queues dialogMsg 20 seconds ahead as a fallback for a request that never answers; the
		// success and error listeners both remove it once a reply arrives.
		dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20 * 1000);
		sendHttpGet(url + "?mark=in", responseListener, errListener);
	}

	private class textChange implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Checks both fields on every keystroke in either one. For example, a typed card number
		 * with an empty branch leaves submit grey and unclickable. Each time both are non-empty,
		 * the same Submit instance is attached again.
		 */
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			boolean Sign1 = bankcardbranch.getText().length() > 0;
			boolean Sign2 = bankcard.getText().length() > 0;
			if (Sign1 & Sign2) {
				submit.setBackgroundResource(R.drawable.global_redclick_selector);
				submit.setClickable(true);
				submit.setOnClickListener(Submit);

			} else {
				submit.setBackgroundResource(R.drawable.btn_gray_background);
				submit.setClickable(false);
			}

		}
	}

	private View.OnClickListener Submit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog = WzdDialog.showProgressDialog(TiedWitndrawalCardActivity.this, "正在提交...");
			dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20 * 1000);
			// Every value goes through Uri.encode so spaces and non-ASCII bank or branch names
			// survive in the query string. The name comes from the session value, not from the
			// name view, which shows it after Tool.changeName.
			sendHttpGet(url + "?mark=cash&bank=" + Uri.encode(bankCode) + "&name="
					+ Uri.encode(getApplicationContext().getSessionVal("realname")) + "&number="
					+ Uri.encode(bankcard.getText().toString()) + "&branch=" + Uri.encode(bankcardbranch.getText().toString()) + "&bankName=" + Uri.encode(bankName.getText().toString()), submitListener, errListener);

		}
	};

	private View.OnClickListener rightListener = new View.OnClickListener() {
		public void onClick(View v) {
			rl_text_show.setVisibility(View.GONE);
		}
	};

	private View.OnClickListener bankSelect = new View.OnClickListener() {
		public void onClick(View v) {
			// The first tap builds the popup through showWindow and shows it under bankName; later
			// taps toggle it between shown and dismissed.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(TiedWitndrawalCardActivity.this.bankName, 0, 0);
				}
			} else {
				showWindow(bankName);
				popupWindow.showAsDropDown(bankName, 0, 0);
			}
			num += 1;
		}
	};

	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			try {
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				// Status 1 is success, -99 opens the login dialog, and any other status shows the
				// server's detail text.
				if (response.getInt("status") == 1) {
					JSONObject data = response.getJSONObject("data");
					JSONArray list = data.getJSONArray("resultList");
					// Each entry of resultList becomes one BankListInfo appended to groups, in
					// server order, which is also the popup's row order.
					for (int i = 0; i < list.length(); i++) {
						JSONObject dataRoot = list.getJSONObject(i);
						bankListInfo = new BankListInfo(dataRoot.getString("bankName"), dataRoot.getString("bankCode"));
						groups.add(bankListInfo);
					}
					// The default bank's name and code come from the data object itself, not from
					// the list, so the form is pre-filled before the popup is ever opened.
					bankName.setText(data.getString("oneBankName"));
					bankCode = data.getString("ontBankCode");
					name.setText(Tool.changeName(getApplicationContext().getSessionVal("realname")));
				} else if (response.getInt("status") == -99) {
					WzdDialog.showLoginDialog(TiedWitndrawalCardActivity.this);
				} else {
					WzdDialog.showInformDialog(TiedWitndrawalCardActivity.this, response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}

		}
	};
	private Response.Listener<JSONObject> submitListener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			try {
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				// On success the alert's button closes the activity; on failure the form stays
				// open with its input so the user can correct it and submit again.
				if (response.getInt("status") == 1) {
					WzdDialog.showAlertDialog(TiedWitndrawalCardActivity.this, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					}, response.getString("detail"));
				} else {
					WzdDialog.showInformDialog(TiedWitndrawalCardActivity.this, response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}

		}
	};
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			// NoConnectionError gets a hint to check network settings; every other Volley error,
			// including timeouts and server errors, gets the generic message.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	private void showWindow(View parent) {
		// Only called from bankSelect while popupWindow is null, so the inflated view, the adapter
		// and the popup are created together once and reused afterwards.
		view = getLayoutInflater().inflate(R.layout.bill_group_list, null);
		TextView lvView = (TextView) view.findViewById(R.id.lvview);
		lvView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				/* 关闭弹窗，并把bankName的背景图恢复 */
				bankName.setBackgroundResource(R.drawable.right_arrow);
			}
		});
		if (popupWindow == null) {
			lvGroup = (ListView) view.findViewById(R.id.lvGroup);
			bankAdapter = new TiedBankAdapter(TiedWitndrawalCardActivity.this, R.layout.activity_bank, groups);
			lvGroup.setAdapter(bankAdapter);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		// Outside-touchable plus a non-null background drawable let a tap outside the popup
		// dismiss it; focusable lets the list take focus while it is shown.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LogUtil.info("set arrow down");
			}
		});
		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes groups directly, which holds because the adapter was built on
				// that same list.
				BankListInfo monthly = groups.get(position);
				bankName.setText(monthly.getBankName());
				bankCode = monthly.getBankCode();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}

		});
	}
}
