/*
 * Reuses VolleyErrorListener unchanged, so a failed logout closes the dialog and shows a network
 * toast.
 */
package com.torlario.view.selfaccount.login;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class UpdatePasswordSuccessErrorListener extends VolleyErrorListener {
	public UpdatePasswordSuccessErrorListener(UpdatePasswordSuccessActivity activity) {
		super(activity);
	}
}
