package com.torlario.view.usercenter.updatePhone;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.util.WzdDialog;

/**
 * 网络错误提示
 */
public class UpdatePhoneSecondErrorListener implements Response.ErrorListener {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondErrorListener(UpdatePhoneSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissDialog();
		if (NoConnectionError.class.isInstance(error)) {
			WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
		} else {
			WzdDialog.showBottomToast("网络出错，请稍后再试");
		}
	}
}
