/*
 * Reports the resend reply without leaving the page. Status -99 raises the login dialog, and every
 * other status, success included, shows the server's detail text.
 */
package com.torlario.view.usercenter.realemail;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新发送的结果：提示服务器返回的信息
 */
public class RealEmailThirdResponseListener implements Response.Listener<JSONObject> {
    private RealEmailThirdActivity activity;

    public RealEmailThirdResponseListener(RealEmailThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("status") == -99) {
                WzdDialog.showLoginDialog(activity);
            } else {
                WzdDialog.showToast(response.getString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
