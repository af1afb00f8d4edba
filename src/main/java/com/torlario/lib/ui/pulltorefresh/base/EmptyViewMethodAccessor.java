package com.torlario.lib.ui.pulltorefresh.base;

import android.view.View;

/**
 * 空视图方法访问接口
 *
 */
public interface EmptyViewMethodAccessor {

	/**
	 * 内部设置空视图
	 *
	 * @param emptyView - Empty View to be used.
	 */
	public abstract void setEmptyViewInternal(View emptyView);

	/**
	 * 设置空视图Set the Empty View.
	 *
	 * @param newEmptyView - Empty View to be used.
	 */
	public abstract void setEmptyView(View newEmptyView);

}
