/*
 * Runs the forgot-password screen: the user types a user name, asks the server to text a
 * verification code, then submits that code for checking. Both requests show a progress dialog and
 * post a delayed dialogMsg to dialogHandler, which each success listener removes once a reply
 * arrives. A status of 1 from the code request starts a 60-second countdown on mHandler that keeps
 * the send button disabled. A status of 1 from the check opens SetNewPasswordActivity with the
 * user name. onCreate must set the URLs and look up the views before setListeners wires the click
 * handlers to them.
 */
package com.torlario.view.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.torlario.lib.ui.pulltorefresh.base.UserInfoRecord;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class MissPassWordActivity extends BaseActivity {

    private String LOG_TAG = MissPassWordActivity.class.getName();

    //获取检测是否成功URL
    private String PhoneVerifyUrl;
    private String SMSVerifyUrl;

    //标题栏
    private TitleView title;

    //用户名
    private ClearEditText userName;

    //手机验证码
    private ClearEditText phoneVerify;

    //获取手机随机验证码
    private RelativeLayout getPhoneVerify;
    private TextView phoneNum;

    //下一步
    private TextView next;
    private TextView tv_verification;

    public UserInfoRecord userInfoRecord;//用户信息记录
    /**
     * This is the what value of every countdown tick, and setSendCode removes queued ticks by this
     * value so only one countdown chain runs.
     */
    private static final int INTERVAL = 1;// 倒计时消息
    /**
     * Seconds left before a resend is allowed; it is reset to 60 on every setSendCode call and
     * drops by one per tick.
     */
    private int curTime;// 倒计时变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_pass_word);

        // The URLs and views are filled in here because the listeners attached in setListeners
        // read them when clicked.
        parseUrl();
        findViews();
        initTitle();
        setListeners();
    }

    //标题栏初始化
    private void initTitle() {
        title = (TitleView) findViewById(R.id.alreadytitle);
        title.setTitle(R.string.miss_psw);
        title.setLeftImageButton(R.drawable.bank);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //解析url
    private void parseUrl() {
        PhoneVerifyUrl = "http://app.lender.example/app/user/appCZMMIdentify.html";
        SMSVerifyUrl = "http://app.lender.example/app/user/appSendMessage.html";


    }

    //定义对象
    private void findViews() {
        userName = (ClearEditText) findViewById(R.id.et_userName);
        phoneVerify = (ClearEditText) findViewById(R.id.et_phoneVerify);
        getPhoneVerify = (RelativeLayout) findViewById(R.id.rl_getPhoneVerify);
        phoneNum = (TextView) findViewById(R.id.phoneNum);
        next = (TextView) findViewById(R.id.next);
        tv_verification = (TextView) findViewById(R.id.tv_verification);
    }

    //设置监听
    private void setListeners() {
        getPhoneVerify.setOnClickListener(goGetPhoneVerify);
        next.setOnClickListener(goNext);
    }

    //设置验证码样式
    private void setSendCode(boolean send) {
        // Both branches reset it, so after a finished countdown the value is already 60 for the
        // next send.
        curTime = 60;
        if (send) {
            // Dropping any queued tick first keeps a second successful send from starting a
            // parallel chain that would count down twice per second.
            mHandler.removeMessages(INTERVAL);
            mHandler.sendEmptyMessage(INTERVAL);
            tv_verification.setTextColor(getResources().getColor(
                    R.color.global_label_color));
            tv_verification.setClickable(false);
            // The RelativeLayout carries the click listener, so disabling it is what blocks new
            // code requests during the countdown.
            getPhoneVerify.setEnabled(false);
        } else {
            tv_verification.setText("重新发送");
            tv_verification.setTextColor(getResources().getColor(
                    R.color.global_black_color));
            tv_verification.setClickable(true);
            getPhoneVerify.setEnabled(true);
        }
    }

    //点击事件1
    private View.OnClickListener goGetPhoneVerify = new View.OnClickListener() {
        public void onClick(View v) {
            userInfoRecord = new UserInfoRecord();
            HttpParams params = new HttpParams();
            params.add("username", userName.getText().toString());
            dialog = WzdDialog.showProgressDialog(MissPassWordActivity.this, "发送验证码...");
            // The delayed message goes off after 20 seconds only if SMSresponse has not removed it
            // first.
            dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
            sendHttpPost(SMSVerifyUrl, params, SMSresponse);


        }
    };

    //点击事件2
    private View.OnClickListener goNext = new View.OnClickListener() {
        public void onClick(View v) {
            if (userName.getText().toString().equals("") && phoneVerify.getText().toString().equals("")) {
                WzdDialog.showToast("您的账号或者手机号错误");
            } else {

                HttpParams params = new HttpParams();
                params.add("username", userName.getText().toString());
                params.add("validCode",phoneVerify.getText().toString());
                dialog = WzdDialog.showProgressDialog(MissPassWordActivity.this, "发送验证码...");
                dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
                // The query string is built by hand, so each value goes through Uri.encode; a user
                // name such as a&b becomes a%26b instead of splitting off a new parameter.
                sendHttpGet(PhoneVerifyUrl + "?username=" + Uri.encode(userName.getText().toString()) + "&validCode=" + Uri.encode(phoneVerify.getText().toString()), Verifyresponse, errListener);
            }
        }
    };


    //短信验证码
    Response.Listener<JSONObject> SMSresponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);
            try {
                // Any other status only closes the dialog, with no message to the user; a reply
                // without status ends in the catch block.
                if (response.getInt("status") == 1) {
                    WzdDialog.showToast("验证吗发送成功");
                    setSendCode(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //输入验证码验证
    Response.Listener<JSONObject> Verifyresponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);
            try {
                // detail is read before status, so a reply lacking detail throws here and never
                // reaches the step that opens the next screen.
                Log.d(LOG_TAG, "response:" + response.getString("detail"));
                if (response.getInt("status") == 1) {
                    WzdDialog.showToast("获取成功");
                    Intent intent=new Intent(getApplicationContext(),SetNewPasswordActivity.class);
                    // SetNewPasswordActivity receives the user name under the key username.
                    intent.putExtra("username", userName.getText().toString());
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERVAL:
                    // Starting from 60, the label shows 60秒 down to 1秒 over 60 ticks one second
                    // apart; the tick that finds 0 restores the resend state.
                    if (curTime > 0) {
                        tv_verification.setText(curTime + "秒");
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

    private Response.ErrorListener errListener = new Response.ErrorListener() {

        public void onErrorResponse(VolleyError error) {
            // Only a missing connection gets its own text; every other Volley failure, timeouts
            // and server errors included, shares the generic message.
            if (NoConnectionError.class.isInstance(error)) {
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            } else {
                WzdDialog.showBottomToast("网络出错，请稍后再试");
            }
        }

    };

}
