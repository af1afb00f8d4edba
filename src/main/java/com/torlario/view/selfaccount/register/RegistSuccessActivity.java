/*
 * Registration success screen with two clickable texts: the real-name button goes to
 * RegistSuccessRealNameListener and the look text goes to RegistSuccessLookListener. onCreate
 * finds the views first, then sets up the title bar with a left text button and binds the two
 * click listeners. All listener objects are built with this activity when it is constructed.
 */
package com.torlario.view.selfaccount.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

/**
 * 注册成功页面
 */
public class RegistSuccessActivity extends BaseActivity {

    private String TAG = RegistSuccessActivity.class.getName();

    /**
     * 标题.
     */
    private TitleView titleView5;
    /**
     * 去浏览按钮.
     */
    private TextView lookText;
    /**
     * 去认证按钮
     */
    private TextView realNameButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_success_activity);

        // findViews must run before bindListeners, which calls setOnClickListener on the views it
        // finds and would throw a NullPointerException on unbound ones.
        findViews();

        initPlaceholder();

        initTitleBar();

        bindListeners();
    }

    /**
     * 标题配置.
     */
    private void initTitleBar() {
        titleView5 = (TitleView) findViewById(R.id.title);
        titleView5.setTitle("注册成功");
        titleView5.setTitleColor(getResources().getColor(R.color.white));
        titleView5.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        // The left control is a text button rather than the back image used on other screens, and
        // title clicks go to RegistSuccessTitleListener.
        titleView5.setLeftTextButton("取消");
        titleView5.setLeftTextColor(getResources().getColor(R.color.white));
        titleView5.setTitleClickListener(new RegistSuccessTitleListener(this));
    }

    private void initPlaceholder() {

    }


    private void findViews() {
        lookText = (TextView) findViewById(R.id.textview_tolook);
        realNameButton = (TextView) findViewById(R.id.tv_to_realname);
    }

    private void bindListeners() {
        realNameButton.setOnClickListener(realNameListener);
        lookText.setOnClickListener(lookListener);
    }

    /**
     * 去实名认证.
     */
    private View.OnClickListener realNameListener = new RegistSuccessRealNameListener(this);

    /**
     * 点击去浏览.
     */
    private View.OnClickListener lookListener = new RegistSuccessLookListener(this);

    /**
     * 错误返回.
     */
    private Response.ErrorListener errorListener4 = new RegistSuccessErrorListener(this);
}
