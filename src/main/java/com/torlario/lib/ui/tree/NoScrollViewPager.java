/*
 * A ViewPager whose finger swiping can be switched off with setNoScroll. While it is off, both
 * touch callbacks return false before ViewPager sees the event. setCurrentItem still changes pages
 * from code.
 */
package com.torlario.lib.ui.tree;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动
 */
public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	/**
	 * scrollTo and both setCurrentItem overrides only delegate to ViewPager, so the noScroll flag
	 * does not affect them.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false means the pager does not consume the touch, so it never starts a page
		// drag.
		if (noScroll)
			return false;
		else
			//重写该方法是为了防止viewpager本身左右滑动
			return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false keeps the pager from claiming the gesture, so the touch sequence stays
		// with its child views.
		if (noScroll)
			return false;
		else{
			//重写该方法是为了防止viewpager自己拦截事件
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override 
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
}
