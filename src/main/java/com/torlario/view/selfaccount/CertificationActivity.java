/*
 * Real-name verification form. The submit button is enabled only while both the name field and the
 * ID-number field contain text. It then POSTs mark=real with the name and the number. On status 1
 * the two values are saved into the application session, CertificationSuccessActivity is opened
 * and this form closes. Any other status shows the server's detail text, and network errors show
 * only a toast.
 */
package com.torlario.view.selfaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class CertificationActivity extends BaseActivity {

	private String url;

	private ClearEditText real_name;// 输入姓名
	private ClearEditText idcard;// 输入身份证号
	private TextView submit;// 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_realname_authentication);

		parseUrl();
		initTitle();
		findView();
		setListener();
	}

	private void parseUrl() {
		// This fixed endpoint is used by the Submit listener's POST.
		url = "http://app.lender.example/app/member/personage.html";
	}

	private void initTitle() {
		// titleView is inherited from BaseActivity.
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("实名认证");
		titleView.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);

	}

	private void findView() {
		real_name = (ClearEditText) findViewById(R.id.real_name);
		idcard = (ClearEditText) findViewById(R.id.idcard);
		// submit has no click listener until the text watcher first sees both fields filled.
		submit = (TextView) findViewById(R.id.submit);

	}

	private void setListener() {
		// One watcher is shared by both fields. It checks both fields' current lengths on every
		// change, so it does not matter which field fired.
		textChange passwordChange = new textChange();
		real_name.addTextChangedListener(passwordChange);
		idcard.addTextChangedListener(passwordChange);
	}

	private class textChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			boolean Sign1 = real_name.getText().length() > 0 ? true : false;
			boolean Sign2 = idcard.getText().length() > 0 ? true : false;
			// Example: name "a" and an empty ID give true & false, so the button turns gray and is
			// not clickable. Typing one ID character makes both true and enables it.
			if (Sign1 & Sign2) {
				submit.setBackgroundResource(R.drawable.global_redclick_selector);
				submit.setClickable(true);
				// The same listener instance is set again on each qualifying keystroke, which
				// replaces the previous assignment rather than adding a second one.
				submit.setOnClickListener(Submit);
			} else {
				submit.setBackgroundResource(R.drawable.btn_gray_background);
				submit.setClickable(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private View.OnClickListener Submit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			HttpParams params = new HttpParams();
			params.add("mark", "real");
			params.add("name", real_name.getText().toString());
			params.add("number", idcard.getText().toString());
			sendHttpPost(url, params, responseListener, errListener);
		}
	};

	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				if (response.getInt("status") == 1) {
					// 把姓名，身份证添加进session
					HashMap<String, String> vals = new HashMap<String, String>();
					// The values are read back from the fields at response time. They are written
					// through the session map and also through setSessionVal;
					// CertificationSuccessActivity reads them with getSessionVal.
					vals.put("realname", real_name.getText().toString());
					vals.put("card_id", idcard.getText().toString());
					TorlaRioApplication.wzdApp.getSession().set(vals);

					TorlaRioApplication.wzdApp.setSessionVal("realname", real_name.getText()
							.toString());
					TorlaRioApplication.wzdApp.setSessionVal("card_id", idcard.getText().toString());

					Intent intent = new Intent(CertificationActivity.this,
							CertificationSuccessActivity.class);
					startActivity(intent);
					// Finishing means Back from the success screen does not return to this form.
					finish();
				} else {
					WzdDialog.showInformDialog(CertificationActivity.this,
							response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Failures only show a toast. The form and its contents stay as they were, so the user
			// can press submit again.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

}
