/*
 * Reuses VolleyErrorListener unchanged: closes the dialog and shows the network error toast.
 */
package com.torlario.view.selfaccount.register;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class RegistSuccessErrorListener extends VolleyErrorListener {
    public RegistSuccessErrorListener(RegistSuccessActivity activity) {
        super(activity);
    }
}
