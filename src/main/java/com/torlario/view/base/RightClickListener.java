/*
 * Click handler that does nothing: its constructor drops the activity it is given and onClick has
 * an empty body.
 */
package com.torlario.view.base;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 标题栏右侧按钮的默认监听。The base gives the right button no action of its own and no screen
 * binds this listener; a screen with a right button sets its own listener on the title.
 */
public class RightClickListener implements OnClickListener {

	public RightClickListener(BaseActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
