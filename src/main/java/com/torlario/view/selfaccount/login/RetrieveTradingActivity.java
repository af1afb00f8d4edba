/*
 * Runs a two-step phone check for a forgotten trading password. Tapping the code row posts the
 * username and phone to the SMS address. A status of 1 starts a 60-second countdown in mHandler
 * that locks the row. Tapping next posts username, phone and code to the verification address, and
 * a status of 1 opens SetNewPasswordActivity with the username. Both requests share the dialog
 * field and the 20-second dialogMsg message, which the click sets up and the matching response
 * listener clears. onCreate must find the views before initTitle and setListeners use them.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记交易密码
 */
public class RetrieveTradingActivity extends BaseActivity {

    /**
     * The only message code mHandler acts on; each one is a single one-second tick of the resend
     * countdown.
     */
    private static final int INTERVAL = 1;
    private String LOG_TAG = RetrieveTradingActivity.class.getName();
    private RelativeLayout getPhoneVerify; // 获取验证码
    private ClearEditText userName, phoneVerify, phoneNum; // 用户名、验证码、手机号
    /**
     * Both are assigned in parseUrl, which onCreate runs before any listener is attached, so a
     * click never sees them null.
     */
    private String PhoneVerifyUrl, SMSVerifyUrl; // 手机验证url：获取短信url
    private TitleView title;
    private TextView next, verification; // 下一步 验证码
    private ClearEditText modify_trading_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_pass_word);
        // The order matters: setListeners dereferences every view that findViews looks up, so
        // swapping these calls would throw on startup.
        parseUrl();
        findViews();
        initTitle();
        setListeners();
    }

    private void initTitle() {
        title = (TitleView) findViewById(R.id.alreadytitle);
        title.setTitle(R.string.retrievepassword);
        title.setLeftImageButton(R.drawable.bank);
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseUrl() {
        PhoneVerifyUrl = "https://app.lending.example/app/user/appPhoneIdentify.html";
        SMSVerifyUrl = "https://app.lending.example/app/user/appSendMessage.html";
    }

    private void findViews() {
        userName = (ClearEditText) findViewById(R.id.et_userName);
        phoneVerify = (ClearEditText) findViewById(R.id.et_phoneVerify);
        getPhoneVerify = (RelativeLayout) findViewById(R.id.rl_getPhoneVerify);
        phoneNum = (ClearEditText) findViewById(R.id.et_phoneNum);
        modify_trading_pwd = (ClearEditText) findViewById(R.id.modify_trading_pwd);
        next = (TextView) findViewById(R.id.tv_confirm);
        verification = (TextView) findViewById(R.id.tv_verification);
    }

    private void setListeners() {
        // A single watcher is shared by both fields, and it rereads both fields on every change,
        // so it does not matter which field fired.
        TextChange textChange = new TextChange();
        userName.addTextChangedListener(textChange);
        phoneVerify.addTextChangedListener(textChange);
        getPhoneVerify.setOnClickListener(goGetPhoneVerify);
        next.setOnClickListener(goNext);
    }

    /** 获取验证码，通过点击事件，setOnClickListener */
    private View.OnClickListener goGetPhoneVerify = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HttpParams params = new HttpParams();
            params.add("username", userName.getText().toString());
            params.add("phone", phoneNum.getText().toString());
            params.add("mark", "czpmm");
            // The row takes a different red while the request is pending; a non-1 status puts back
            // global_red_color and makes it clickable again.
            getPhoneVerify.setBackgroundResource(R.color.global_reds_color);
            dialog = WzdDialog.showProgressDialog(RetrieveTradingActivity.this, "发送验证码..");
            // A dialogMsg message is queued 20 seconds out. The response listener removes it after
            // cancelling the dialog, so it only fires when no reply arrives within that time.
            dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
            sendHttpPost(SMSVerifyUrl, params, SMSresponse);
        }
    };
    Response.Listener<JSONObject> SMSresponse = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
                // This relies on the click handler having set dialog before the request went out.
                dialog.cancel();
                dialogHandler.removeMessages(dialogMsg);
                try {
                    // Status 1 means the code was sent. Any other value shows the server's detail
                    // text. A reply without status throws JSONException and only prints it, so the
                    // dialog is closed but the row keeps its pending look.
                    if (response.getInt("status") == 1) {
                        WzdDialog.showToast("验证吗发送成功");
                        setSendCode(true);
                    } else {
                        WzdDialog.showToast(response.getString("detail"));
                        getPhoneVerify.setBackgroundResource(R.color.global_red_color);
                        getPhoneVerify.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    };
    /**
     * Seconds left before another code may be requested. setSendCode sets it to 60, and each
     * INTERVAL tick lowers it by one.
     */
    private int curTime;// 倒计时时间
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INTERVAL:
                // Trace: at 60 it shows "60秒", schedules the next tick and drops to 59. At 1 it
                // shows "1秒" and drops to 0. The next tick then calls setSendCode(false), so 60
                // labels are shown over about 60 seconds.
                if (curTime > 0) {
                    verification.setText(curTime + "秒");
                    mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
                    curTime--;
                } else {
                    setSendCode(false);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * true starts the countdown and locks both the label and the row. false restores the resend
     * label, its colour and clickability. Both reset curTime to 60, so a later true always counts
     * a full minute.
     */
    private void setSendCode(boolean send) {
        System.out.println("setSendCode");
        curTime = 60;
        if (send) {
            // This is sent with no delay, so the first label ("60秒") appears at once instead of a
            // second later.
            mHandler.sendEmptyMessage(INTERVAL);
            verification.setTextColor(getResources().getColor(R.color.global_label_color));
            verification.setClickable(false);
            getPhoneVerify.setClickable(false);
        } else {
            verification.setText("重新发送");
            verification.setTextColor(getResources().getColor(R.color.global_black_color));
            verification.setClickable(true);
            getPhoneVerify.setClickable(true);
            getPhoneVerify.setBackgroundResource(R.color.global_red_color);
        }
    }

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

    /** 手机验证，下一步 */
    private View.OnClickListener goNext = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (userName.getText().equals("") && phoneVerify.getText().equals("") && !phoneNum.getText().equals("")) {
                WzdDialog.showToast("您的账号或手机号错误！");
            } else {
                // The verification request repeats the username and phone from the SMS step
                // together with the entered code as validCode.
                HttpParams params = new HttpParams();
                params.add("username", userName.getText().toString());
                params.add("phone", phoneNum.getText().toString());
                params.add("validCode", phoneVerify.getText().toString());
                dialog = WzdDialog.showProgressDialog(RetrieveTradingActivity.this, "正在验证..");
                dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
                sendHttpPost(PhoneVerifyUrl, params, Verifyresponse);
            }
        }
    };

    Response.Listener<JSONObject> Verifyresponse = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
                dialog.cancel();
                dialogHandler.removeMessages(dialogMsg);
                try {
                    // detail is read before status even on success, so a reply without it lands in
                    // the catch block and no screen is opened.
                    Log.d(LOG_TAG, "response:" + response.getString("detail"));
                    if (response.getInt("status") == 1) {
                        WzdDialog.showToast("验证成功");
                        // This screen stays on the back stack.
                        Intent intent = new Intent(getBaseContext(), SetNewPasswordActivity.class);
                        // Only the username is carried forward; the phone and code are not put in
                        // the intent.
                        intent.putExtra("username", userName.getText().toString());
                        startActivity(intent);
                    } else {
                        WzdDialog.showToast(response.getString("detail"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            // Only the username and code fields are watched, so the phone number plays no part in
            // enabling next.
            boolean Sign1 = userName.getText().length() > 0;
            boolean Sing2 = phoneVerify.getText().length() > 0;
            if (Sign1 && Sing2) {
                next.setBackgroundResource(R.drawable.global_redclick_selector);
                next.setEnabled(true);
                // goNext is attached again on every enabling change, which yields the same
                // listener that setListeners set.
                next.setOnClickListener(goNext);
            } else {
                next.setBackgroundResource(R.drawable.btn_gray_background);
                next.setEnabled(false);
            }

        }
    }
}
