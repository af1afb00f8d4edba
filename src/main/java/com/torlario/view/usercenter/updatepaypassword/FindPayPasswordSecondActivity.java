/*
 * Runs the second step of the reset: the user types the new trade password twice. A single
 * PasswordWatcher re-checks both inputs after every edit. When both are 6 to 16 characters long,
 * the confirm button turns red, is enabled and gets confirmClickListener; otherwise it turns grey
 * and is disabled. The confirm click and the server reply are handled by ConfirmClickListener and
 * ResetResponseListener, both built with this activity. The two inputs and resetPasswordUrl stay
 * package-visible so those classes can reach them.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 重设交易密码页面
 */
public class FindPayPasswordSecondActivity extends BaseActivity {

    /** title */
    private TitleView titleView;
    /**
     * Package-visible so the confirm and response helper classes in this package can read the
     * typed values.
     */
    ClearEditText newPasswordInput , confirmPasswordInput;
    private TextView confirmButton;

    /**
     * Null until parseUrl runs in onCreate.
     */
    String resetPasswordUrl;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.reset_password_third_activity);
        // initTitleBar and parseUrl touch only the title view and the URL field, so they
        // do not depend on each other. initViews must come before initListeners, which attaches
        // watchers to its inputs.
        initTitleBar();
        parseUrl();
        initViews();
        initListeners();
    }

    /**
     * 初始化接口地址
     * */
    private void parseUrl() {
        /**
         * 重置交易密码接口
         */
        resetPasswordUrl = "https://app2.lender.example/app2/user/findPayPasswdReset.do";
    }

    /**
     * 头部标题设置
     */
    private void initTitleBar() {
        titleView = (TitleView) this.findViewById(R.id.alreadytitle);
        titleView.setTitle("重设交易密码");
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setLeftImageButton(R.drawable.back);
        // The back button is handled by a SecondTitleListener built with this activity.
        titleView.setLeftButtonListener(new SecondTitleListener(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 密码编辑框
        newPasswordInput = (ClearEditText)findViewById(R.id.et_newpassword1);
        confirmPasswordInput = (ClearEditText)findViewById(R.id.et_newpassword2);
        confirmButton = (TextView)findViewById(R.id.tv_confirm);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // One watcher instance can serve both fields because its check reads both inputs directly
        // and ignores which field fired the event.
        PasswordWatcher textWatcher = new PasswordWatcher();
        // 添加输入框监听事件
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
    }

    /**
     * 确认点击事件
     */
    private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);

    /**
     * 返回结果回调
     */
    Response.Listener<JSONObject> resetResponseListener = new ResetResponseListener(this);

    /**
     * 输入框监听
     */
    private class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length limits are inclusive at both ends: a 6-character entry passes, 16 passes, and
            // 5 or 17 fail.
            boolean newNum = (newPasswordInput.getText().toString().length() >= 6)
                    && (newPasswordInput.getText().toString().length() <= 16);
            boolean confirmNum = (confirmPasswordInput.getText().length() >= 6)
                    && (confirmPasswordInput.getText().toString().length() <= 16);
            // Both fields must pass. For example, a new password of 8 characters with a
            // confirmation of 5 leaves the button grey and disabled.
            if (newNum == true && confirmNum == true) {
                confirmButton.setBackgroundResource(R.drawable.global_redclick_selector);
                confirmButton.setEnabled(true);
                // The same listener object is set again on every passing edit, which simply
                // replaces the previous one. It stays attached after the else branch runs, but a
                // disabled view delivers no clicks, so setEnabled(false) alone blocks confirming.
                confirmButton.setOnClickListener(confirmClickListener);
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_gray_background);
                confirmButton.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
