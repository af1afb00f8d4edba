/*
 * Handles the server's answer to the phone-and-code check that RealEmailFirstNextListener posts,
 * and picks the next step from the integer status field.
 */
package com.torlario.view.usercenter.realemail;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码核对结果：通过则去填写邮箱
 */
public class RealEmailFirstCheckResponse implements Response.Listener<JSONObject> {
    private RealEmailFirstActivity activity;

    public RealEmailFirstCheckResponse(RealEmailFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Status 1 opens RealEmailSecondActivity and finishes this page, so pressing back
            // skips the code page. Status -99 goes to WzdDialog.showLoginDialog, and any other
            // status passes the server's detail string to WzdDialog.showToast.
            if (response.getInt("status") == 1) {
                activity.startActivity(new Intent(activity, RealEmailSecondActivity.class));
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
