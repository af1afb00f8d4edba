package com.torlario.lib.ui;

import android.app.Activity;

public class IndentifySinglnClass {
	private static IdentifyingCodePopView instance = null;

	/**
	 * Only the first call's activity and callback are used. Later arguments are ignored once the
	 * instance exists.
	 */
	public static IdentifyingCodePopView getInstance(Activity act,
			IdentifyingCodePopView.CodeInputFinish onFinish) {
		if (instance == null) {
			synchronized (IdentifyingCodePopView.class) {
				if (instance == null) {
					instance = new IdentifyingCodePopView(act, onFinish);
				}
			}
		}
		return instance;
	}

	private IndentifySinglnClass() {
	}
}
