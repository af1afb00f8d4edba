/*
 * After every edit, parses the trimmed text of the lowest-APR box into activity.minApr. Empty,
 * non-numeric or out-of-range text gives 0.
 */
package com.torlario.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 筛选：输入的最低年化收益率（整数，空或无法识别为0）
 */
public class MinAprTextWatcher implements TextWatcher {
    private ChooseActivity activity;

    public MinAprTextWatcher(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // For example, " 6 " gives 6 and "-1" gives -1. "6.5" and "3000000000" throw
            // NumberFormatException and fall to 0, the same value as an empty box.
            activity.minApr = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            activity.minApr = 0;
        }
    }
}
