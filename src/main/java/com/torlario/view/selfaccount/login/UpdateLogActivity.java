/*
 * Changes the login password from three masked fields: old, new and confirmation. The confirm
 * button posts all three to one address, and a status of 1 closes the screen. A TextChange watcher
 * on all three fields turns the button on only while every field holds text. The retrieval row
 * replaces this screen with RetrievePasswordActivity. The click handler sets dialog and queues
 * dialogMsg, and the response listener cancels and removes them.
 */
package com.torlario.view.selfaccount.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.torlario.view.setDellPassword.RetrievePasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class UpdateLogActivity extends BaseActivity {

    private String LOG_TAG = UpdateLogActivity.class.getName();

    private RelativeLayout modify_trading_pwd;
    private TitleView title;
    private ClearEditText oldPsw, newPsw, confirmPwd;
    private TextView confirm;
    private String  new_Password, confirmpassword,old_Password;// 新登录密码、确认登录密码、原登录密码
    private String missPswUrl;// 修改登录密码

    /**
     * The message id is queued 20 seconds after a request goes out and removed once a reply
     * arrives. dialog holds the progress dialog opened for that request.
     */
    protected int dialogMsg = 1001;
    protected AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log);
        parseUrl();
        findViews();
        initTitle();
        setListeners();
    }

    private void initTitle() {
        title = (TitleView) findViewById(R.id.alreadytitle);
        title.setTitle(R.string.updatelogPsw);
        title.setLeftImageButton(R.drawable.bank);
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseUrl() {
        missPswUrl = "https://app.lending.example/app/user/appCZMM.html";
    }

    private void findViews() {
        oldPsw = (ClearEditText) findViewById(R.id.et_oldPsw);
        newPsw = (ClearEditText) findViewById(R.id.et_newPsw);
        confirmPwd = (ClearEditText) findViewById(R.id.et_confirmPwd);
        // All three fields are masked so that typed characters are not shown.
        oldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirm = (TextView) findViewById(R.id.tv_confirm);
        modify_trading_pwd = (RelativeLayout) findViewById(R.id.modify_trading_pwd);
    }

    private void setListeners() {
        TextChange textChange = new TextChange();
        oldPsw.addTextChangedListener(textChange);
        newPsw.addTextChangedListener(textChange);
        confirmPwd.addTextChangedListener(textChange);
        // The row under this id opens password retrieval, not trading-password editing.
        modify_trading_pwd.setOnClickListener(goMissPsw);
        confirm.setOnClickListener(goUpdataLogPsw);
        
    }

    private View.OnClickListener goUpdataLogPsw = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When all three fields are empty, the button is disabled and nothing is sent.
            if (oldPsw.getText().toString().length() <= 0 && newPsw.getText().toString().length() <= 0 && confirmPwd.getText().toString().length() <= 0) {
                confirm.setEnabled(false);
            } else {
                // Each empty field gets its own toast, but only the confirmation field decides the
                // request. For example, with the old field empty and "a" in the other two, the
                // old-password toast shows and the post still goes out.
                if (oldPsw.getText().toString().isEmpty()) {
                    WzdDialog.showToast("请输入原密码");
                }
                if (newPsw.getText().toString().isEmpty()) {
                    WzdDialog.showToast("请输入新密码");
                }
                if (confirmPwd.getText().toString().isEmpty()) {
                    WzdDialog.showToast("请再次输入新密码");
                } else {
                    // Both new values are sent as entered, under newPassword and
                    // conform_newPassword; no comparison between them happens here.
                    HttpParams params = new HttpParams();
                    params.add("oldPassword", oldPsw.getText().toString());
                    params.add("newPassword", newPsw.getText().toString());
                    params.add("conform_newPassword", confirmPwd.getText().toString());
                    dialog = WzdDialog.showProgressDialog(UpdateLogActivity.this, "正在修改...");
                    dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
                    sendHttpPost(missPswUrl, params, responseListener);
                }
            }
        }
    };

    private View.OnClickListener goMissPsw = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
            Intent intent = new Intent(UpdateLogActivity.this,RetrievePasswordActivity.class);
            startActivity(intent);
            // Finishing after the start removes this screen, so going back from retrieval skips
            // it.
            finish();
        }
    };

    Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
                // This assumes the click handler set dialog before sending.
                dialog.cancel();
                dialogHandler.removeMessages(dialogMsg);
                try {
                    Log.d(LOG_TAG, "response:" + response.getString("detail"));
                    // Status 1 shows the success toast and closes the screen; any other value
                    // shows the server's detail text. Because detail is logged first, a reply
                    // without it ends in the catch block.
                    if (response.getInt("status") == 1) {
                        WzdDialog.showToast("修改成功");
                        finish();
                    } else {
                        WzdDialog.showToast(response.getString("detail"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    };

    /** 错误回调 */
    private Response.ErrorListener errListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A missing connection gets its own bottom toast, and every other Volley failure gets
            // the generic one.
            if (NoConnectionError.class.isInstance(error)) {
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            } else {
                WzdDialog.showBottomToast("网络出错，请稍后再试");
            }
        }
    };

    class TextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is on only while all three fields are non-empty. Clearing any one of them
            // grays it out and disables it again.
            boolean Sign1 = oldPsw.getText().length() > 0;
            boolean Sing2 = newPsw.getText().length() > 0;
            boolean Sing3 = confirmPwd.getText().length() > 0;
            if (Sign1 && Sing2 && Sing3) {
                confirm.setBackgroundResource(R.drawable.global_redclick_selector);
                confirm.setEnabled(true);
                confirm.setOnClickListener(goUpdataLogPsw);
            } else {
                confirm.setBackgroundResource(R.drawable.btn_gray_background);
                confirm.setEnabled(false);
            }
        }
    }
}
