/*
 * Handles the send-email reply for RealEmailSecondActivity and moves on to RealEmailThirdActivity
 * when the status is 1.
 */
package com.torlario.view.usercenter.realemail;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮件发送结果：成功则显示已发送页面
 */
public class RealEmailSecondResponseListener implements Response.Listener<JSONObject> {
    private RealEmailSecondActivity activity;

    public RealEmailSecondResponseListener(RealEmailSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                Intent intent = new Intent(activity, RealEmailThirdActivity.class);
                // The email is read from the input again when the reply arrives, so an edit made
                // while the request was in flight is what the next page receives and later
                // resends.
                intent.putExtra("email", activity.emailInput.getText().toString());
                activity.startActivity(intent);
                // finish removes this page so that back skips it. Status -99 shows the login
                // dialog, and any other status shows the detail string.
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
