/*
 * Reacts to the send-code reply. Status 1 calls RealEmailFirstActivity.access$4000 with true,
 * which pairs with the false call the countdown handler makes when it reaches zero.
 */
package com.torlario.view.usercenter.realemail;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码发送结果：成功则开始倒计时，否则提示
 */
public class RealEmailFirstSendCodeResponse implements Response.Listener<JSONObject> {
    private RealEmailFirstActivity activity;

    public RealEmailFirstSendCodeResponse(RealEmailFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                RealEmailFirstActivity.access$4000(activity, true);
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
