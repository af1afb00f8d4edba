/*
 * When the highest-APR box loses focus, its text is replaced with the parsed activity.maxApr, and
 * 0 is shown as an empty box.
 */
package com.torlario.view;

import android.view.View;

/**
 * 筛选：离开最高年化收益率输入框时，框里显示将要提交的值
 */
public class MaxAprFocusListener implements View.OnFocusChangeListener {
    private ChooseActivity activity;

    public MaxAprFocusListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // For example, "05" becomes "5" and "abc" becomes empty. setText fires
            // MaxAprTextWatcher again, which parses the same value back.
            activity.maxAprEditText.setText(activity.maxApr == 0 ? "" : String.valueOf(activity.maxApr));
        }
    }
}
