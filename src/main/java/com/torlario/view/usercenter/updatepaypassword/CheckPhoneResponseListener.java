/*
 * Handles the reply to the SMS check on FindPayPasswordFirstActivity and chooses the next step
 * from the integer status field.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证短信的结果：通过则去重设交易密码
 */
public class CheckPhoneResponseListener implements Response.Listener<JSONObject> {
    private FindPayPasswordFirstActivity activity;

    public CheckPhoneResponseListener(FindPayPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Status 1 opens FindPayPasswordSecondActivity with no extras and finishes this page,
            // so back does not return to the check. Status -99 shows the login dialog, and any
            // other status shows the detail string.
            if (response.getInt("status") == 1) {
                activity.startActivity(new Intent(activity, FindPayPasswordSecondActivity.class));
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
