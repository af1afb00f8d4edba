/*
 * Handles the reply to the reset-pay-password request. Status 1 opens FindPayPasswrodThirdActivity
 * and finishes this screen, so Back does not return to it; -99 shows the login dialog; any other
 * status toasts the reply's detail text.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重设交易密码的结果：成功则显示重设成功页面
 */
public class ResetResponseListener implements Response.Listener<JSONObject> {
    private FindPayPasswordSecondActivity activity;

    public ResetResponseListener(FindPayPasswordSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-numeric status, or a missing detail, throws JSONException, which is
            // only printed, so the user sees nothing.
            if (response.getInt("status") == 1) {
                activity.startActivity(new Intent(activity, FindPayPasswrodThirdActivity.class));
                activity.finish();
            } else if (response.getInt("status") == -99) {
                WzdDialog.showLoginDialog(activity);
            } else {
                WzdDialog.showToast(response.getString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
