/*
 * Second email verification step: the user types an email address, and the next button is wired
 * through an InputLengthWatcher. RealEmailSecondNextListener and RealEmailSecondResponseListener
 * receive this activity, so they can use its package-visible sendEmailUrl and emailInput.
 */
package com.torlario.view.usercenter.realemail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.usercenter.updatepassword.InputLengthWatcher;

import org.json.JSONObject;

public class RealEmailSecondActivity extends BaseActivity {

    private TextView nextButton;
    ClearEditText emailInput;
    private TitleView titleView7;
    private String TAG = RealEmailSecondActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_email_second_activity);
        // initUrl runs before the listeners are bound, so sendEmailUrl is set before any next
        // action can fire.
        initUrl();
        findViews();
        initTitleBar();
        bindListeners();
    }

    //初始化标题栏
    private void initTitleBar() {
        titleView7 = (TitleView) findViewById(R.id.alreadytitle);
        titleView7.setTitle("邮箱认证");
        titleView7.setTitleColor(getResources().getColor(R.color.white));
        titleView7.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView7.setLeftImageButton(R.drawable.back);
        titleView7.setTitleClickListener(new RealEmailSecondTitleListener(this));
    }

    //初始化URL
    private void initUrl() {
        sendEmailUrl = "http://app2.p2p-service.example/app2/appCertificate/sendEmail.do";
    }


    //初始化控件
    private void findViews() {
        nextButton = (TextView) findViewById(R.id.tv_next);
        emailInput = (ClearEditText) findViewById(R.id.et_email_address);
    }

    String sendEmailUrl;

    /**
     * Public, but it depends on findViews having run first, since emailInput would otherwise be
     * null.
     */
    public void bindListeners() {
        // The watcher is given a length of 4 here, against 6 for the code field in the first step.
        // The next button is wired only through this watcher.
        emailInput.addTextChangedListener(new InputLengthWatcher(emailInput, 4, nextListener, nextButton));
    }


    //下一步按钮的监听
    private View.OnClickListener nextListener = new RealEmailSecondNextListener(this);

    Response.Listener<JSONObject> responseListener = new RealEmailSecondResponseListener(this);
}
