/*
 * When the lowest-APR box loses focus, its text is replaced with the parsed activity.minApr, and 0
 * is shown as an empty box.
 */
package com.torlario.view;

import android.view.View;

/**
 * 筛选：离开最低年化收益率输入框时，框里显示将要提交的值
 */
public class MinAprFocusListener implements View.OnFocusChangeListener {
    private ChooseActivity activity;

    public MinAprFocusListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // For example, "08" becomes "8" and "x" becomes empty. setText fires MinAprTextWatcher
            // again, which parses the same value back.
            activity.minAprEditText.setText(activity.minApr == 0 ? "" : String.valueOf(activity.minApr));
        }
    }
}
