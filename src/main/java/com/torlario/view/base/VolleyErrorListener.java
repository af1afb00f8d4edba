/*
 * Handles a failed Volley request: first closes the screen's progress dialog, then picks the toast
 * text by error type.
 */
package com.torlario.view.base;

import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.torlario.util.WzdDialog;

/**
 * Default error listener of a screen: closes its progress dialog and shows the network error toast.
 */
public class VolleyErrorListener implements ErrorListener {
	private BaseActivity activity;

	public VolleyErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissDialog();
		// isInstance also matches subclasses of NoConnectionError and is false for a null error,
		// which gets the general message.
		if (NoConnectionError.class.isInstance(error)) {
			WzdDialog.showNetErrToast("网络未连接，请检查网络设置后再试");
		} else {
			WzdDialog.showNetErrToast("网络出错，请稍后再试");
		}
	}
}
