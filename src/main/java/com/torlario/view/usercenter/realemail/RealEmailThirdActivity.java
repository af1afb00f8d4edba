/*
 * Third email verification step: shows the address passed in the email extra and binds the next
 * button directly. Its next and response listeners get this activity and share the package-visible
 * sendEmailUrl, which holds the same send-email endpoint as the second step.
 */
package com.torlario.view.usercenter.realemail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

public class RealEmailThirdActivity extends BaseActivity {
    private TextView nextButton;
    private TitleView titleView8;
    private TextView emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_email_third_activity);
        initUrl();
        findViews();
        initTitleBar();
        bindListeners();
    }

    //初始化标题栏
    private void initTitleBar() {
        titleView8 = (TitleView) findViewById(R.id.alreadytitle);
        titleView8.setTitle("邮箱认证");
        titleView8.setTitleColor(getResources().getColor(R.color.white));
        titleView8.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView8.setLeftImageButton(R.drawable.back);
        titleView8.setTitleClickListener(new RealEmailThirdTitleListener(this));
    }

    //初始化URL
    private void initUrl() {
        sendEmailUrl = "http://app2.p2p-service.example/app2/appCertificate/sendEmail.do";
    }


    //初始化控件
    private void findViews() {
        nextButton = (TextView) findViewById(R.id.tv_next);
        emailText = (TextView) findViewById(R.id.et_email_validate);
        // getStringExtra returns null when the extra is absent, and setText then leaves the view
        // empty.
        emailText.setText(getIntent().getStringExtra("email"));
    }

    String sendEmailUrl;

    public void bindListeners() {
        // Unlike the second step, no length check sits in front of nextListener, so the button
        // responds as soon as the screen is shown.
        nextButton.setOnClickListener(nextListener);
    }


    //下一步按钮的监听
    private View.OnClickListener nextListener = new RealEmailThirdNextListener(this);

    Response.Listener<JSONObject> responseListener = new RealEmailThirdResponseListener(this);
}
