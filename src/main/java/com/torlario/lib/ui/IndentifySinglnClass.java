package com.torlario.lib.ui;

import android.app.Activity;

public class IndentifySinglnClass {
	private static IdentifyingCodePopView instance = null;
	private static Activity instanceAct = null;
	private static IdentifyingCodePopView.CodeInputFinish instanceOnFinish = null;

	/**
	 * The instance is reused only while the same activity and callback are passed. A different
	 * activity or callback gets a new instance.
	 */
	public static IdentifyingCodePopView getInstance(Activity act,
			IdentifyingCodePopView.CodeInputFinish onFinish) {
		if (instance == null || instanceAct != act || instanceOnFinish != onFinish) {
			synchronized (IdentifyingCodePopView.class) {
				if (instance == null || instanceAct != act || instanceOnFinish != onFinish) {
					instance = new IdentifyingCodePopView(act, onFinish);
					instanceAct = act;
					instanceOnFinish = onFinish;
				}
			}
		}
		return instance;
	}

	private IndentifySinglnClass() {
	}
}
