/*
 * Shows the success screen once the trade password has been reset. It sets the title and the back
 * handler, and it writes the success message into readAgainText. Clicks on successText are routed
 * to a SuccessClickListener built with this activity. initViews must run before bindListeners,
 * because binding calls a method on successText.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

/**
 * 重设交易密码成功页面
 */
public class FindPayPasswrodThirdActivity extends BaseActivity {
    /** title */
    private TitleView titleView;

    private TextView successText, readAgainText;
    private String className = FindPayPasswrodThirdActivity.class.getName();

    protected int requestCode = 1001;

    protected AlertDialog alertDialog = null;


    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.activity_success_layout);
        initExtras();
        initViews();
        initTitleBar();
        bindListeners();
    }

    /**
     * 头部标题设置
     */
    private void initTitleBar() {
        titleView = (TitleView) this.findViewById(R.id.title);
        titleView.setTitle("重设成功");
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setLeftImageButton(R.drawable.back);
        // The back button is handled by a ThirdTitleListener built with this activity.
        titleView.setLeftButtonListener(new ThirdTitleListener(this));
    }

    /**
     * 初始化 Extra
     * */
    private void initExtras() {
    }

    /**
     * 初始化 View
     * */
    private void initViews() {
        successText = (TextView) findViewById(R.id.textview_update_success);
        readAgainText = (TextView) findViewById(R.id.tv_aginread);
        // Only readAgainText gets new text here; successText keeps whatever the layout gives it
        // and serves as the clickable element.
        readAgainText.setText("交易密码修改成功");

    }

    /**
     * 绑定监听
     * */
    private void bindListeners() {
        // successText would still be null without the earlier initViews call, and this line would
        // throw a NullPointerException.
        successText.setOnClickListener(successClickListener);

    }

    /**
     * 成功提示点击事件
     */
    private View.OnClickListener successClickListener = new SuccessClickListener(this);

    /**
     * 请求失败回调
     */
    private Response.ErrorListener errorListener = new ThirdErrorListener(this);

}
