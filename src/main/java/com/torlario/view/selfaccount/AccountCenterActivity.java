/*
 * Shows the signed-in user's account centre. It fetches the member's status from the server, fills
 * in the verification, card, trading-password and points rows, and sends each row's tap to the
 * matching screen. onCreate resolves the request address, binds views, sets the title and attaches
 * listeners. onResume then sets the gesture rows from the session and calls initData, so the data
 * is fetched again every time the screen comes back to the front. The reply handler and the click
 * handlers share state through the row labels: the real-name, bank-card and trading-password taps
 * branch on the text the last reply wrote.
 */
package com.torlario.view.selfaccount;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.BankCard.MyBankCardActivity;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import com.torlario.view.selfaccount.Gesture.GestureEditActivity;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;
import com.torlario.view.selfaccount.login.UpdateLogActivity;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;
import com.torlario.view.setDellPassword.UpdateTradingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户中心
 */
public class AccountCenterActivity extends BaseActivity implements BaseHttpErrorListener.HttpErrorInterface {
    private String LOG_TAG = AccountCenterActivity.class.getName();
    //    我的信息
    private RelativeLayout rl_realname, rl_bank_card, rl_modify_login_pwd, rl_modify_trading_pwd, rl_black_name;
    //    手势密码
    private RelativeLayout rl_hand_pwd_off, rl_hand_pwd_on, rl_hand_pwd_modify, rl_image_gestures_off, rl_image_gestures_on;
    //退出
    private TextView exit;
    private ScrollView scrollview;
    private TextView tv_account_real, lost, cardlost, tv_modify_trading_pwd, tv_jifen_real;
    private String userName, realVerify, bank_card, realName, setPayPwd, gesture;
    private ImageView tv_gestures_off_circle, tv_gestures_on_circle;
    private String url, ExitUrl;
    private TitleView title;
    /**
     * True when the session says gesture login is not enabled; onResume recomputes it from the
     * session every time, and gesturesOff clears it before opening the edit screen.
     */
    private Boolean flag = true;
    private FragmentActivity mActivity;

    private RelativeLayout errNetLayout;
    private TextView networkLoad, networkText;
    private LinearLayout otherContainer, progressView;
    private AlertDialog alterDialog;
    /**
     * Listeners
     **/
    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            // Status 1 is success and fills the rows from data, -99 opens the login dialog, and
            // any other status shows the server's detail text; any exception while reading the
            // reply, such as a missing key, switches to the error view.
            Log.e("nfo", "response" + response.toString());
            try {
                if (response.getInt("status") == 1) {
                    // The content is revealed before the fields are read, so if a later key is
                    // missing, the catch replaces it with the error view.
                    showListView();
                    JSONObject data = response.getJSONObject("data");
                    // The phone number comes from the session, not from the reply, and is passed
                    // through Tool.changeMobile before display.
                    tv_account_real.setText(Tool.changeMobile(getApplicationContext().getSession().get("phone")));
                    //实名
                    if (data.getString("realStatus").equals("1")) {
                        // Only the exact string "1" counts as verified; any other value leaves the
                        // row asking for verification, and the realname and bankCard taps later
                        // compare against these labels.
                        lost.setText("已认证");
                    } else {
                        lost.setText("点击认证");
                    }
                    //绑卡
                    if (data.getString("bankStatus").equals("1")) {
                        cardlost.setText("已绑定");
                    } else {
                        cardlost.setText("点击绑定");
                    }
                    //交易密码
                    if (data.getString("paypassStatus").equals("1")) {
                        // This label also serves as state: modifyTradingPwd opens the update
                        // screen only when it reads 修改交易密码, for example when paypassStatus is "1".
                        tv_modify_trading_pwd.setText("修改交易密码");
                    } else {
                        tv_modify_trading_pwd.setText("设置交易密码");
                    }

                    //积分
                    tv_jifen_real.setText(data.getString("storeIntegral") + "分");

                } else if (response.getInt("status") == -99) {

                    // Status -99 prompts the user to log in again instead of showing the detail
                    // text.
                    WzdDialog.showLoginDialog(AccountCenterActivity.this);
                } else {
                    WzdDialog.showInformDialog(AccountCenterActivity.this, response.getString("detail"));
                }


            } catch (Exception e) {
                e.printStackTrace();
                showErrReq();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_center);
        // parseUrl must run before onResume calls initData, because the request is built from url.
        parseUrl();
        findView();
        initTitle();
        initLisenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gesture rows follow the session on every resume, so returning from the gesture edit
        // or verify screens shows the new state: "0" shows only the enable row, and any other
        // value shows the on and modify rows.
        if (TorlaRioApplication.wzdApp.sessionEqual("gesture", "0")) // 没开通手势登录
        {
            rl_hand_pwd_on.setVisibility(View.GONE);
            rl_hand_pwd_modify.setVisibility(View.GONE);
            rl_hand_pwd_off.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            rl_hand_pwd_on.setVisibility(View.VISIBLE);
            rl_hand_pwd_modify.setVisibility(View.VISIBLE);
            rl_hand_pwd_off.setVisibility(View.GONE);
            flag = false;
        }
        // The data is refetched on every resume, so changes made on the screens this one opens,
        // such as verifying or binding a card, appear on return.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is inherited from the base activity and is assigned by the bankCard prompt; it is
        // cancelled here so a prompt still showing does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 解析url
     */
    private void parseUrl() {
        // Action URL index 17 is read only once the global config has loaded; if the config has
        // not loaded or the value is blank, the fixed address below is used.
        if (getApplicationContext().isGlobalConfCompleted()) {

            url = getApplicationContext().getActionUrl(17);
        }
        if (Tool.isBlank(url)) {
            url = "http://app.lending.example/app/member/personage.html";
        }
        // The logout address is always fixed and never read from the config.
        ExitUrl = "http://app.lending.example/app/user/appLogout.html";

    }

    /**
     * 初始化view
     */
    private void findView() {
        //我的信息
        tv_account_real = (TextView) findViewById(R.id.tv_account_real);
        lost = (TextView) findViewById(R.id.lost);
        cardlost = (TextView) findViewById(R.id.cardlost);
        rl_realname = (RelativeLayout) findViewById(R.id.rl_realname);
        rl_bank_card = (RelativeLayout) findViewById(R.id.rl_bank_card);
        rl_modify_login_pwd = (RelativeLayout) findViewById(R.id.rl_modify_login_pwd);
        rl_modify_trading_pwd = (RelativeLayout) findViewById(R.id.rl_modify_trading_pwd);
        rl_black_name = (RelativeLayout) findViewById(R.id.rl_black_name);
        exit = (TextView) findViewById(R.id.exit);
        tv_modify_trading_pwd = (TextView) findViewById(R.id.tv_modify_trading_pwd);
        tv_jifen_real = (TextView) findViewById(R.id.tv_jifen_real);
        //手势密码
        rl_hand_pwd_off = (RelativeLayout) findViewById(R.id.rl_hand_pwd_off);
        rl_hand_pwd_on = (RelativeLayout) findViewById(R.id.rl_hand_pwd_on);
        rl_hand_pwd_modify = (RelativeLayout) findViewById(R.id.rl_hand_pwd_modify);
        tv_gestures_off_circle = (ImageView) findViewById(R.id.tv_gestures_off_circle);
        tv_gestures_on_circle = (ImageView) findViewById(R.id.tv_gestures_on_circle);
        rl_image_gestures_off = (RelativeLayout) findViewById(R.id.rl_image_gestures_off);
        rl_image_gestures_on = (RelativeLayout) findViewById(R.id.rl_image_gestures_on);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        //进度条
        progressView = (LinearLayout) getLayoutInflater().inflate(R.layout.loading_view, null);
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        otherContainer.addView(progressView);
        errNetLayout = (RelativeLayout) findViewById(R.id.errNetLayout);
        networkLoad = (TextView) findViewById(R.id.networkload);
        networkText = (TextView) findViewById(R.id.networktext);

        // Retry from the error layout shows the loading view again and repeats the same request.
        networkLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressView();
                initData();
            }
        });

        // The screen starts in the loading state until the first reply or error arrives.
        showProgressView();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers this activity with the shared error listener so showNoNetwork or showErrReq
        // runs when the request fails; mark=person is appended to whichever url parseUrl chose.
        errorListener.setErrInterface(this);
        sendHttpGet(url + "?mark=person", responseListener);
    }

    /**
     * 设置title栏属性
     */
    private void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        // An empty username falls back to the personal_information string resource; otherwise the
        // username itself becomes the title.
        if ("".equals(TorlaRioApplication.wzdApp.getSession().get("username"))) {
            title.setTitle(R.string.personal_information);
        } else {
            title.setTitle(TorlaRioApplication.wzdApp.getSession().get("username"));
        }
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title.setLeftImageButton(R.drawable.bank);
    }


    /**
     * 初始化监听器
     */
    private void initLisenter() {
        rl_realname.setOnClickListener(realname);
        rl_bank_card.setOnClickListener(bankCard);
        rl_modify_login_pwd.setOnClickListener(modifyLoginPwd);
        rl_modify_trading_pwd.setOnClickListener(modifyTradingPwd);
        rl_black_name.setOnClickListener(blackName);
        rl_image_gestures_off.setOnClickListener(gesturesOff);
        rl_image_gestures_on.setOnClickListener(gesturesOn);
        rl_hand_pwd_modify.setOnClickListener(change);
        exit.setOnClickListener(goExit);
    }

    // 开通手势
    private View.OnClickListener gesturesOff = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            flag = false;
            Intent intent = new Intent(AccountCenterActivity.this, GestureEditActivity.class);
            startActivity(intent);
        }
    };

    // 关闭手势
    private View.OnClickListener gesturesOn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AccountCenterActivity.this, GestureVerifyActivity.class);
            // Disabling and changing gestures open the same verify screen and differ only in which
            // extra is set to "1": gestureFlag here, gestureCode in change.
            intent.putExtra("gestureFlag", "1");
            startActivity(intent);
        }
    };

    // 修改手势
    private View.OnClickListener change = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(AccountCenterActivity.this, GestureVerifyActivity.class);
            intent.putExtra("gestureCode", "1");
            startActivity(intent);

        }
    };

    /**
     * 实名认证
     */
    private View.OnClickListener realname = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches on the label the last reply set: 点击认证 opens verification, and any other
            // text opens the success page.
            if (!lost.getText().toString().equals("点击认证")) {
                Intent intent = new Intent(AccountCenterActivity.this, CertificationSuccessActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(AccountCenterActivity.this, CertificationActivity.class);
                startActivity(intent);
            }

        }
    };
    /**
     * 绑卡
     */
    private View.OnClickListener bankCard = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Binding needs verification first. Unverified users get a confirm dialog that leads
            // to CertificationActivity. Verified users go to binding, or to their card list once
            // the label reads 已绑定.
            if (!lost.getText().toString().equals("点击认证")) {
                if (!cardlost.getText().toString().equals("已绑定")) {
                    Intent intent = new Intent(AccountCenterActivity.this, TiedCardActivity.class);
                    intent.putExtra("type", "accountcenter");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AccountCenterActivity.this, MyBankCardActivity.class);
                    startActivity(intent);
                }
            } else {
                dialog = WzdDialog.showConfirmDialog(AccountCenterActivity.this, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AccountCenterActivity.this, CertificationActivity.class);
                        startActivity(intent);
                        // The dialog is cancelled after the activity starts; onDestroy also
                        // cancels it if it is still showing.
                        dialog.cancel();
                    }
                }, "您还未实名认证，是否先进行实名认证？");
            }
        }
    };
    /**
     * 修改登录密码
     */
    private View.OnClickListener modifyLoginPwd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AccountCenterActivity.this, UpdateLogActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 修改交易密码
     */
    private View.OnClickListener modifyTradingPwd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any label other than 修改交易密码 means no trading password is set yet, so the set screen
            // opens instead of the update screen.
            if (!tv_modify_trading_pwd.getText().toString().equals("修改交易密码")) {
                Intent intent = new Intent(AccountCenterActivity.this, SetDealPasswordActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(AccountCenterActivity.this, UpdateTradingActivity.class);
                startActivity(intent);
            }


        }
    };
    /**
     * 黑名单
     */
    private View.OnClickListener blackName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AccountCenterActivity.this, BlacklistActivity.class);
            startActivity(intent);
        }
    };

    //退出
    /**
     * 完全退出
     */
    private View.OnClickListener goExit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The logout request is only sent here. The local session is cleared and the main
            // screen opened straight away, without waiting for the reply; Exitresponse only
            // reports the outcome as a toast. FLAG_ACTIVITY_CLEAR_TOP finishes the activities
            // above MainActivity when it is already in the task.
            sendHttpGet(ExitUrl, Exitresponse);
            TorlaRioApplication.wzdApp.logout();
            Intent intent = new Intent(AccountCenterActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

    };

    private Response.Listener<JSONObject> Exitresponse = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // detail is read first, so a reply without detail throws and shows no toast.
                // Status 1 clears the session again and confirms, -1 and -2 show their own toasts,
                // and any other status shows nothing.
                Log.d(LOG_TAG, "response:" + response.getString("detail"));
                if (response.getInt("status") == 1) {
                    TorlaRioApplication.wzdApp.logout();
                    WzdDialog.showBottomToast("登出成功");
                }
                if (response.getInt("status") == -1) {
                    WzdDialog.showBottomToast(" 登出失败");
                }
                if (response.getInt("status") == -2) {
                    WzdDialog.showBottomToast("  已登出");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    //网络处理
    private void showNetView(boolean err) {
        // Exactly one of the three areas is visible at a time; err chooses the message, true for a
        // failed request and false for no connection.
        otherContainer.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.VISIBLE);
        networkText.setText(err ? "网络出错" : "网络未连接");
    }

    private void showListView() {
        scrollview.setVisibility(View.VISIBLE);
        errNetLayout.setVisibility(View.GONE);
        otherContainer.setVisibility(View.GONE);
    }

    private void showProgressView() {
        otherContainer.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork() {
        // Called through the error interface registered in initData.
        showNetView(false);
    }

    @Override
    public void showErrReq() {
        showNetView(true);
    }
    //网络处理完毕

}
