package com.torlario.lib.ui.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 下拉刷新基础布局接口
 *
 */
public interface ILoadingLayout {

	/**
	 * 释放后刷新文本
	 *
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 刷新图片drawable
	 *
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * 正在刷新文本
	 *
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 拉动刷新文本
	 *
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 上次刷新文本
	 *
	 * @param lastUpdatedLabel
	 */
	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);
	
	/**
	 * 字体
	 * @param textType
	 */
	public void setTextTypeface(Typeface textType);
}
