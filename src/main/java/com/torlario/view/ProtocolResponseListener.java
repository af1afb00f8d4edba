/*
 * Handles the agreement response for PdfActivity. Status 1 with a data object stores data.url on
 * the activity and starts its DownloadPdfTask with it. Any other response shows the detail field
 * as a toast.
 */
package com.torlario.view;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONObject;

/**
 * 借款协议：取得协议文件地址后下载并显示；失败时提示 detail
 */
public class ProtocolResponseListener implements Response.Listener<JSONObject> {
    private PdfActivity activity;

    public ProtocolResponseListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (response.optInt("status") == 1 && data != null) {
            activity.url = data.optString("url");
            // The cast makes the String array the varargs array itself rather than a single
            // element of it.
            activity.new DownloadPdfTask().execute((Object[]) new String[] { activity.url });
        } else {
            // showToast has no fallback text, so a missing detail is passed to the toast as is.
            WzdDialog.showToast(response.optString("detail"));
        }
    }
}
