/*
 * Shows one bound bank card described by the launching intent and, for ordinary cards, lets the
 * user unbind it. The extras type, banknumber, bankName, content and bankCode drive the display.
 * Only when type is common does the title bar get an unbind button, which opens a custom
 * trading-password dialog. That dialog sends an HTTP GET with the encoded password and the
 * bankAccountId extra, and unbundListener finishes the activity after a successful reply. tradPwd
 * builds another flow on a system AlertDialog with a second confirmation before sending.
 */
package com.torlario.view.selfaccount.BankCard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbundlingCardActivity extends BaseActivity {
	private TextView fast_prompt;
	private TextView comfime_btn;
	private ImageView imgBank;
	private TextView bankName;
	private TextView bankNumber;
	private TextView prompt;
	private EditText trader_pwd;
	private AlertDialog alterDialog;
	private EditText code_sms;
	private ImageView close_btns;
	private String bankCode;
	private String banknumber;
	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度
	private double marginLeft = 0.046;// 周边的偏移
	private double marginRight = 0.046;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbunding_card);
		parseUrl();
		initTitle();
		initView();
	}

	private void parseUrl() {
		url = "http://app.p2p-lending.example/app/member/bankCard.html";
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("我的银行卡");
		titleView.showLeftButton(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		// getStringExtra returns null for an absent extra, so the intent must always carry type;
		// any value other than common shows the card without the unbind button.
		if (getIntent().getStringExtra("type").equals("common")) {
			titleView.showRightButton(new View.OnClickListener() {
				public void onClick(View v) {
					useDialog();
				}
			});
			titleView.setRightTextButton("解绑");
		}

	}

	private void initView() {
		imgBank = (ImageView) findViewById(R.id.img);
		bankName = (TextView) findViewById(R.id.bankName);
		bankNumber = (TextView) findViewById(R.id.bankNumber);
		prompt = (TextView) findViewById(R.id.tv1);
		fast_prompt = (TextView) findViewById(R.id.fast_prompt);
		// Shows at most the last four characters. For 6222020200112233 the substring runs from
		// index 12 to 16 and gives 2233; a shorter number is shown whole.
		if (getIntent().getStringExtra("banknumber").length() < 4) {
			bankNumber.setText("尾号  " + getIntent().getStringExtra("banknumber"));
		} else {
			bankNumber.setText("尾号  " + getIntent().getStringExtra("banknumber")
					.substring(getIntent().getStringExtra("banknumber").length() - 4, getIntent().getStringExtra("banknumber").length()));
		}
		bankName.setText(getIntent().getStringExtra("bankName"));
		prompt.setText(getIntent().getStringExtra("content"));
		// Ordinary cards hide fast_prompt and use getBankLogoImg. Every other type shows
		// fast_prompt and uses getFastBankLogoImg. Both lookups are keyed by the bankCode extra.
		if (getIntent().getStringExtra("type").equals("common")) {
			fast_prompt.setVisibility(View.GONE);
			imgBank.setImageBitmap(Tool.readBitMap(UnbundlingCardActivity.this,
					Tool.getBankLogoImg(getIntent().getStringExtra("bankCode"))));
		} else {
			fast_prompt.setVisibility(View.VISIBLE);
			imgBank.setImageBitmap(Tool.readBitMap(UnbundlingCardActivity.this,
					Tool.getFastBankLogoImg(getIntent().getStringExtra("bankCode"))));
		}

	}

	private void tradPwd() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_trading_pwd, null);
		builder.setTitle("请输入您的交易密码");
		builder.setView(textEntryView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The field is looked up inside the click so it reads what was typed. An empty
				// entry only shows a toast, because the positive button has already dismissed the
				// dialog.
				code_sms = (EditText) textEntryView.findViewById(R.id.code_sms);
				if (code_sms.getText().toString().equals("")) {
					Toast.makeText(UnbundlingCardActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					alterDialog = WzdDialog.showBankCardConfirmDialog(UnbundlingCardActivity.this, true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e("info", "bankCode:" + getIntent().getStringExtra("bankCode"));
							Log.e("info", "number:" + getIntent().getStringExtra("banknumber"));
							// This path sends the bankCode extra as bankAccountId plus the full
							// card number, with only the password encoded; useDialog instead sends
							// the bankAccountId extra.
							sendHttpGet((url + "?mark=relieveCash&bankAccountId=" + getIntent().getStringExtra("bankCode") + "&number="
									+ getIntent().getStringExtra("banknumber") + "&paypass=" + Uri.encode(code_sms.getText().toString())),
									unbundListener, errListener);
						}
					}, "确定解绑", "解绑之后您将无法使用这张卡进行投资，您是否确定解绑");

				}
			}
		});
		builder.create().show();
	}

	private void useDialog() {
		// Reuses the tradPwd layout, but wires the layout's own close and submit views instead of
		// dialog buttons.
		final ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_trading_pwd, null);
		close_btns = (ImageView) rootView.findViewById(R.id.close);
		trader_pwd = (EditText) rootView.findViewById(R.id.code_sms);
		comfime_btn = (TextView) rootView.findViewById(R.id.btn_submit);
		comfime_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty password only shows a toast. Sending does not close the dialog, so it
				// stays up until the close icon is tapped or the activity finishes.
				if (!trader_pwd.getText().toString().equals("")) {
					sendHttpGet(url + "?mark=relieveCash" + "&paypass=" + Uri.encode(trader_pwd.getText().toString()) + "&bankAccountId="
							+ getIntent().getStringExtra("bankAccountId"), unbundListener, errListener);
				} else {
					Toast.makeText(UnbundlingCardActivity.this, "交易密码不能为空", Toast.LENGTH_SHORT).show();
				}

			}
		});

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final Dialog dialog = new Dialog(this);
		android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The transparent window background lets the layout's own shape show through instead of
		// the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rootView);
		trader_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Forces the soft keyboard open as soon as the password field gains focus, so the
				// user can type straight away.
				if (hasFocus) {
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}

			}
		});

		close_btns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	// 解绑监听
	private Response.Listener<JSONObject> unbundListener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			Log.e("---", response.toString());
			try {
				// Status 1 shows a success alert whose button finishes the activity, -99 opens the
				// login dialog, and other statuses show the server's detail text.
				if (response.getInt("status") == 1) {
					WzdDialog.showAlertDialog(UnbundlingCardActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							finish();
						}
					}, "普通银行卡解绑成功");
				} else if (response.getInt("status") == -99) {
					WzdDialog.showLoginDialog(UnbundlingCardActivity.this);
				} else {
					WzdDialog.showInformDialog(UnbundlingCardActivity.this, response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}
		}
	};
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			// No progress dialog or timeout message is involved on this screen, so an error only
			// produces a toast: a settings hint for NoConnectionError, a generic message
			// otherwise.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}

	};
}
