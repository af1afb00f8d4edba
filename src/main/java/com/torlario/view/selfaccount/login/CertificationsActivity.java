/*
 * Real-name verification: the user enters a name and an ID number, both are checked locally with
 * Tool helpers, and only then are they posted to the server. A shared textChange watcher keeps the
 * submit button disabled until both fields hold text. On a status 1 reply, the typed values are
 * stored in the application session and TiedCardActivity is opened with type "register". Any other
 * status shows the server's detail. Network failures go to errListener, which tells a missing
 * connection apart from other Volley errors. No progress dialog is shown for this request.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 实名认证
 */
public class CertificationsActivity extends BaseActivity {
    private String LOG_TAG = CertificationsActivity.class.getName();
    private TitleView title;
    private ClearEditText name;
    private ClearEditText idcard;
    private TextView submit;
    /**
     * Set in parseUrl; findViews and parseUrl do not depend on each other, but both must run
     * before setListeners uses the views.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certifications);
        findViews();
        parseUrl();
        initTitle();
        setListeners();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.realname_verify);
        // The left button shows text instead of an icon. Its click opens MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which, when MainActivity is already in the task, clears the
        // activities above it, this one included, rather than calling finish.
        title.setLeftTextButton("取消");
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void parseUrl() {
        url = "https://app.lender.example/app/member/personage.html";
    }

    /**
     * 控件实例化
     */
    private void findViews() {
        name = (ClearEditText) findViewById(R.id.real_name);
        idcard = (ClearEditText) findViewById(R.id.idcard);
        submit = (TextView) findViewById(R.id.submit);
    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        // One watcher instance is shared by both fields and reads both fields each time, whichever
        // one changed.
        CertificationsActivity.textChange TextChange = new CertificationsActivity.textChange();
        submit.setOnClickListener(goSubmit);
        name.addTextChangedListener(TextChange);
        idcard.addTextChangedListener(TextChange);
    }

    private class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign1;
            if (name.getText().length() > 0) {
                Sign1 = true;
            } else {
                Sign1 = false;
            }
            boolean Sign2;
            if (idcard.getText().length() > 0) {
                Sign2 = true;
            } else {
                Sign2 = false;
            }
            // Both fields must be non-empty for the red, enabled state; clearing either one grays
            // the button and disables it again.
            if (Sign1 && Sign2) {
                submit.setBackgroundResource(R.drawable.global_redclick_selector);
                submit.setEnabled(true);
                submit.setOnClickListener(goSubmit);
            } else {
                submit.setBackgroundResource(R.drawable.btn_gray_background);
                submit.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


    private View.OnClickListener goSubmit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent only when both fields are empty; the watcher already keeps the
            // button disabled when either field is empty.
            if (name.getText().toString().length() <= 0 && idcard.getText().toString().length() <= 0) {
                submit.setEnabled(false);
            } else if (Tool.isWord(name.getText().toString()) && Tool.validatePersonalId(idcard.getText().toString())) {
                HttpParams params = new HttpParams();
                params.add("mark", "real");
                params.add("name", name.getText().toString());
                params.add("number", idcard.getText().toString());
                // Unlike the other request screens, this one passes an error listener, so a
                // network failure leads to a bottom toast.
                sendHttpPost(url, params, responseListener, errListener);
            } else {
                WzdDialog.showToast("用户名或身份证错误！！！");
            }


        }
    };

    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d(LOG_TAG, "response:实名认证" + response.toString());
            try {
                // Reading detail comes before the status check, so a reply without detail throws
                // here and no dialog or navigation happens at all.
                Log.d(LOG_TAG, "response:" + response.getString("detail"));
                if (response.getInt("status") == 1) {
                    // The inform dialog is shown and TiedCardActivity is started straight away;
                    // this activity is not finished, so pressing back returns here.
                    WzdDialog.showInformDialog(CertificationsActivity.this, response.getString("detail"));
                    HashMap<String, String> vals = new HashMap<>();
                    // The values are read from the fields when the reply arrives, not when the
                    // request was sent, so edits made while the request was pending are what get
                    // stored.
                    vals.put("realname", name.getText().toString());
                    vals.put("card_id", idcard.getText().toString());
                    // The same two keys are written through the session map and again through
                    // setSessionVal, with identical values.
                    TorlaRioApplication.wzdApp.getSession().set(vals);
                    TorlaRioApplication.wzdApp.setSessionVal("realname", name.getText().toString());
                    TorlaRioApplication.wzdApp.setSessionVal("card_id", idcard.getText().toString());
                    Intent intent = new Intent(CertificationsActivity.this, TiedCardActivity.class);
                    intent.putExtra("type", "register");
                    startActivity(intent);
                } else {
                    WzdDialog.showInformDialog(CertificationsActivity.this, response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private Response.ErrorListener errListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // isInstance behaves like instanceof, so subclasses of NoConnectionError also get the
            // no-connection message.
            if (NoConnectionError.class.isInstance(error)) {
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            } else {
                WzdDialog.showBottomToast("网络出错，请稍后再试");
            }
        }
    };

}
