/*
 * Callback that receives a new width and height along with the previous pair.
 */
package com.torlario.lib.ui.RelativeLayout;

public interface ResizeListener {

	public void onResize(int w, int h, int oldw, int oldh);

}
