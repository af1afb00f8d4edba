/*
 * Turns a Volley request failure into screen feedback. A caller builds one, may give it a dialog,
 * a pull-to-refresh view and an HttpErrorInterface, and passes it as the request's error listener.
 * onErrorResponse then ends the refresh, cancels the dialog and reports the failure either through
 * the interface or as a toast.
 */
package com.torlario.lib.http;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.util.WzdDialog;

/**
 * Shared error listener of a screen: cancels its dialog, ends the pull-to-refresh it was given,
 * and either lets the screen show its error view or shows the network error toast.
 */
public class BaseHttpErrorListener implements Response.ErrorListener {

	/**
	 * A screen that shows its own view for "no network" and "request failed".
	 */
	public interface HttpErrorInterface {
		public void showNoNetwork();

		public void showErrReq();
	}

	private AlertDialog dialog;
	private PullToRefreshBase<?> refreshView;
	private HttpErrorInterface errInterface;

	/**
	 * The handler carries the caller's own dialog timeout message and is left to it.
	 */
	public BaseHttpErrorListener(Context activity, AlertDialog dialog, Handler handler) {
		this.dialog = dialog;
	}

	/**
	 * Shows the dialog and keeps it, so an error cancels it.
	 */
	public void showDialog(AlertDialog dialog) {
		this.dialog = dialog;
		dialog.show();
	}

	public void setRefreshView(PullToRefreshBase<?> refreshView) {
		this.refreshView = refreshView;
	}

	/**
	 * With null, errors show the toast again.
	 */
	public void setErrInterface(HttpErrorInterface errInterface) {
		this.errInterface = errInterface;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Both the refresh and the dialog are closed before the failure is reported, whichever
		// report path follows.
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
		if (dialog != null) {
			dialog.cancel();
		}
		// isInstance also matches subclasses of NoConnectionError, so they count as no network
		// too.
		boolean noNetwork = NoConnectionError.class.isInstance(error);
		if (errInterface != null) {
			if (noNetwork) {
				errInterface.showNoNetwork();
			} else {
				errInterface.showErrReq();
			}
		} else {
			WzdDialog.showNetErrToast(noNetwork ? "网络未连接，请检查网络设置后再试" : "网络出错，请稍后再试");
		}
		// The stack trace is printed in every case, after the report to the user.
		error.printStackTrace();
	}
}
