package com.torlario.lib.http;

import android.app.Activity;

import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;

/**
 * Error listener of a pull-to-refresh request: ends the refresh and shows the network error toast.
 */
public class PullToRefreshHttpErrorListener extends BaseHttpErrorListener {

	/**
	 * No dialog is given, so a failure only completes the refresh and, unless setErrInterface is
	 * called, shows the network error toast.
	 */
	public PullToRefreshHttpErrorListener(Activity activity, PullToRefreshBase<?> refreshView) {
		super(activity, null, null);
		setRefreshView(refreshView);
	}
}
