/*
 * Logs a user in with a name and password. On success it copies the server's session_user fields
 * into a UserInfoRecord and into the application session. It then either returns result 1 to the
 * caller or opens MainActivity, depending on the fromWebView extra read in findViews. A status of
 * -2 offers to open PhoneVerifyActivity with the typed credentials; any other status shows the
 * server's detail text. The title bar cancels back to MainActivity or opens registration, and a
 * separate row opens RetrievePasswordActivity. A progress dialog and a 20-second delayed message
 * are set up on submit and torn down as soon as a reply arrives.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.database.domain.SelfCenterRecord;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.base.UserInfoRecord;
import com.torlario.util.WzdDialog;
import com.torlario.util.global.G_CONF;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.register.PhoneVerifyActivity;
import com.torlario.view.selfaccount.register.RegisterActivity;
import com.torlario.view.setDellPassword.RetrievePasswordActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private String               LOG_TAG  = LoginActivity.class.getName();

    private ClearEditText         loginName;                                    // 用户名
    private ClearEditText         loginPassword;                                // 密码
    private TitleView            title;
    private TextView             mLogin;
    private String               loginUrl;
    /**
     * Rebuilt from session_user on every successful reply.
     */
    private UserInfoRecord       userInfoRecord;
    /**
     * Read from the launching intent with a default of false, and reset after the result has been
     * sent back.
     */
    protected boolean            fromWebView;
    protected SelfCenterRecord   selfCenterRecord;
    private RelativeLayout       modifyTradingPwd;
    private boolean              paramBoolean = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        // findViews must come before setListeners, because the listeners attach to the views it
        // looks up; it also captures fromWebView.
        findViews();
        initTitle();
        parseUrl();
        setListeners();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        title = (TitleView) findViewById(R.id.alreadytitle);
        title.setTitle(R.string.longin_center);
        title.setRightTextButton(R.string.log_register);
        title.setLeftTextButton("取消");
        title.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        title.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 控件实例化
     */
    private void findViews() {
        fromWebView = getIntent().getBooleanExtra("fromWebView", false);
        mLogin = (TextView) findViewById(R.id.tv_login);
        loginName = (ClearEditText) findViewById(R.id.et_username);
        loginPassword = (ClearEditText) findViewById(R.id.et_userpassword);
        modifyTradingPwd = (RelativeLayout) findViewById(R.id.modify_trading_pwd);// 忘记密码
        modifyTradingPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RetrievePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 装配URL
     */
    private void parseUrl() {
        loginUrl = "https://app.lender.example/app/user/appLogin.html";
    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        // One watcher instance is shared by both fields and checks both fields' current text on
        // every change.
        LoginActivity.textChange passwordChange = new LoginActivity.textChange();
        loginName.addTextChangedListener(passwordChange);
        loginPassword.addTextChangedListener(passwordChange);
        mLogin.setOnClickListener(goLogin);
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign1;
            if (loginName.getText().length() > 0) {
                Sign1 = true;
            } else {
                Sign1 = false;
            }
            boolean Sing2;
            if (loginPassword.getText().length() > 0) {
                Sing2 = true;
            } else {
                Sing2 = false;
            }
            // The login button is active only when both name and password are non-empty; otherwise
            // it is grayed and disabled.
            if (Sign1 && Sing2) {
                mLogin.setBackgroundResource(R.drawable.global_redclick_selector);
                mLogin.setEnabled(true);
                mLogin.setOnClickListener(goLogin);
            } else {
                mLogin.setBackgroundResource(R.drawable.btn_gray_background);
                mLogin.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private View.OnClickListener goLogin = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing is sent only when both fields are empty; in practice the watcher has already
            // disabled the button whenever either field is empty.
            if (loginName.getText().toString().length() <= 0 && loginPassword.getText().toString().length() <= 0) {
                mLogin.setEnabled(false);
            } else {
                HttpParams params = new HttpParams();
                params.add("username", loginName.getText().toString());
                params.add("password", loginPassword.getText().toString());
                dialog = WzdDialog.showProgressDialog(LoginActivity.this, "正在登录...");
                // The message is due after 20000 ms (20 s); the response listener removes it, so
                // it only fires when no reply arrives in that time.
                dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
                // Only a success listener is passed, so the cancel and removeMessages steps in
                // responseListener do not run when the request fails.
                sendHttpPost(loginUrl, params, responseListener);
            }
        }
    };

    Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // 响应中含会话标识，只记录状态
            Log.e("infp", "status" + response.optInt("status"));
            // The dialog is closed before parsing starts, so it is gone even if parsing throws
            // below.
            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);

            try {
                if (response.getInt("status") == 1) {//成功登陆
                    // Every getInt and getString below throws if its key is missing or has the
                    // wrong type. The session map is stored only after all of these reads, so a
                    // partial reply never reaches the session.
                    JSONObject data = response.getJSONObject("session_user");
                    userInfoRecord = new UserInfoRecord();
                    userInfoRecord.setAvatar_status(data.getInt("avatar_status"));
                    userInfoRecord.setIs_phone(data.getInt("is_phone"));
                    userInfoRecord.setIslock(data.getInt("islock"));
                    userInfoRecord.setLogintime(data.getInt("logintime"));
                    userInfoRecord.setMemberLevel(data.getInt("memberLevel"));
                    userInfoRecord.setOrder(data.getInt("order"));
                    userInfoRecord.setPhone(data.getString("phone"));
                    userInfoRecord.setPhone_status(data.getString("phone_status"));
                    userInfoRecord.setReal_status(data.getString("real_status"));
                    userInfoRecord.setRealname(data.getString("realname"));
                    userInfoRecord.setScene_status(data.getInt("scene_status"));
                    userInfoRecord.setStatus(data.getInt("status"));
                    userInfoRecord.setType_id(data.getInt("type_id"));
                    userInfoRecord.setUser_id(data.getInt("user_id"));
                    userInfoRecord.setUsername(data.getString("username"));
                    userInfoRecord.setVideo_status(data.getInt("video_status"));
                    userInfoRecord.setVip_status(data.getInt("vip_status"));
                    HashMap<String, String> vals = new HashMap<String, String>();
                    // The user name comes from the typed field, not from the server's username
                    // value.
                    vals.put("username", loginName.getText().toString() + "");
                    vals.put("card_id", data.getString("card_id"));
                    vals.put("realname", data.getString("realname"));//记录用户真名
                    vals.put("phone", data.getString("phone"));//记录用户手机号
                    // The session map holds strings only, so integers are turned into strings by
                    // appending an empty string; for example, user_id 42 is stored as "42".
                    vals.put("uid", data.getInt("user_id") + "");
                    // session_id is read from the top level of the reply, not from inside
                    // session_user.
                    vals.put("sessionid", response.getString("session_id"));
                    vals.put("avatar_status", data.getInt("avatar_status") + "");
                    vals.put("isLogin", "1");
                    vals.put("gesture", "0");// 手势记录位
                    vals.put("gestureInform", "1");
                    vals.put("phone_status", data.getString("phone_status"));
                    vals.put("real_status", data.getString("real_status"));
                    vals.put("scene_status", data.getInt("scene_status") + "");
                    // All keys are written together in a single set call once every value has been
                    // gathered.
                    TorlaRioApplication.wzdApp.getSession().set(vals);
                    if (fromWebView) {
                        // Result code 1 with an empty intent goes back to the activity that
                        // started this one for a result.
                        setResult(1, new Intent());// 回调结果
                        fromWebView = false;// 复位标识
                    } else {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // MainActivity receives 2 under G_CONF.TO_FRAGMENT_KEY, and CLEAR_TOP
                        // removes any activities above an existing MainActivity.
                        intent.putExtra(G_CONF.TO_FRAGMENT_KEY, 2);
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);//进入主页面
                    }
                    // finish runs in both branches, so the login screen never stays on the stack
                    // after a successful login.
                    finish();
                    WzdDialog.showBottomToast("登录成功");
                } else if (response.getInt("status") == -2) {//未绑定手机
                    // The dialog field is reused for this alert; the click handler cancels the
                    // alert through this same field, since the progress dialog was already
                    // cancelled above.
                    dialog = WzdDialog.showAlertDialog(LoginActivity.this, new  View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LoginActivity.this, PhoneVerifyActivity.class);
                                    // The typed name and password are passed on as the "name" and
                                    // "password" extras.
                                    intent.putExtra("name", loginName.getText().toString());
                                    intent.putExtra("password", loginPassword.getText().toString());
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            }, "您还未绑定手机号，请先绑定手机号"
                    );
                } else {
                    // Any other status shows the server's detail text; if detail is missing, the
                    // exception lands in the catch below.
                    WzdDialog.showInformDialog(LoginActivity.this, response.getString("detail"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }

        }
    };
}
