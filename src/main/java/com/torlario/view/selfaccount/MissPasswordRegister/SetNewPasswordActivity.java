/*
 * Collects a new password twice and posts both entries, with the user name from the launching
 * intent, to a server endpoint, closing the screen when the reply reports success. onCreate sets
 * the URL, then finds the views, then wires the title and listeners; the listeners need the views
 * to exist first. One TextChange watcher is shared by both fields and switches the submit button
 * between its active and gray states. The click listener builds the request, shows a progress
 * dialog and schedules a delayed dialog message. The response listener dismisses the dialog,
 * removes that message and shows the server's detail text.
 */
package com.torlario.view.selfaccount.MissPasswordRegister;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNewPasswordActivity extends BaseActivity {
    private String               LOG_TAG = SetDealPasswordActivity.class.getName();
    private ClearEditText         tradersPassword;
    private ClearEditText         notarizePassword;
    private TitleView            title;
    private TextView             submit;
    /**
     * Assigned once in parseUrl and read only when the submit click sends the request.
     */
    private String               SetDealUrl;
    private String               service_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        parseUrl();
        findView();
        initTitle();
        setListeners();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        title = (TitleView) findViewById(R.id.alreadytitle);
        title.setTitle(R.string.set_newpaw);
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setLeftImageButton(R.drawable.bank);
    }

    /**
     * 链接地址
     */
    private void parseUrl() {
        SetDealUrl = "https://app.lender.example/app/user/appCZMM.html";
    }

    /**
     * 控件实例化
     */
    private void findView() {
        tradersPassword = (ClearEditText) findViewById(R.id.et_tradersPassword);
        notarizePassword = (ClearEditText) findViewById(R.id.et_notarizePassword);
        // Both fields mask their characters as they are typed.
        tradersPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        notarizePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        submit = (TextView) findViewById(R.id.tv_submit);

    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        // One watcher instance serves both fields; it re-reads both fields' current text instead
        // of using the changed text passed in, so it does not matter which field fired.
        SetNewPasswordActivity.TextChange TextChange = new SetNewPasswordActivity.TextChange();
        tradersPassword.addTextChangedListener(TextChange);
        notarizePassword.addTextChangedListener(TextChange);
        // The click listener is attached here so it is present before any text change; the watcher
        // later sets the same listener again, which simply replaces it with itself.
        submit.setOnClickListener(goSetTradersPassword);
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign1;
            // The button is active only when both fields hold at least one character; for example
            // "a" in the first field and nothing in the second gives the gray, disabled state.
            if (tradersPassword.getText().length() > 0) {
                Sign1 = true;
            } else {
                Sign1 = false;
            }
            boolean Sing2;
            if (notarizePassword.getText().length() > 0) {
                Sing2 = true;
            } else {
                Sing2 = false;
            }
            if (Sign1 && Sing2) {
                submit.setBackgroundResource(R.drawable.global_redclick_selector);
                submit.setEnabled(true);
                submit.setOnClickListener(goSetTradersPassword);
            } else {
                submit.setBackgroundResource(R.drawable.btn_gray_background);
                submit.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private View.OnClickListener goSetTradersPassword = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The request is skipped only when both fields are empty; the watcher already disables
            // the button whenever either one is empty.
            if (tradersPassword.getText().toString().length() <= 0 && notarizePassword.getText().toString().length() <= 0
                    && notarizePassword.getText().toString().length() <= 0) {
                submit.setEnabled(false);
            } else {
                HttpParams params = new HttpParams();
                params.add("mark", "czmm");
                // Both entries are sent exactly as typed; nothing here checks that they match.
                params.add("newPassword", tradersPassword.getText().toString());
                params.add("conform_newPassword", notarizePassword.getText().toString());
                // Taken from the "username" extra of the launching intent; if that extra is
                // absent, getStringExtra yields null and that is what gets added.
                params.add("username",getIntent().getStringExtra("username"));
                dialog = WzdDialog.showProgressDialog(SetNewPasswordActivity.this, "正在登录...");
                // The message fires after 20000 ms (20 s) unless the response listener removes it
                // first, so it only arrives when no reply has come in that time.
                dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
                sendHttpPost(SetDealUrl, params, SetTradersResponseListener);
            }
        }
    };

    //    忘记密码1
    private Response.Listener<JSONObject> SetTradersResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("info", "response" + response.toString());
            // The dialog is cancelled and the pending message removed before parsing, so both
            // happen even if the reply turns out to be malformed.
            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);
            try {
                // Status 1 shows the detail text and finishes, returning to the previous screen;
                // any other status shows the detail and keeps the screen open so the user can try
                // again. A missing status or detail key throws and is only printed.
                if (response.getInt("status") == 1) {
                    WzdDialog.showToast(response.getString("detail"));
                    finish();
                } else {
                    WzdDialog.showToast(response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

}
