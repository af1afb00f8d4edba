/*
 * Keeps the indicator dots in step with the pager. The selected position is folded by count, so
 * with 4 banners page 9 selects dot 1. Scroll callbacks do nothing.
 */
package com.torlario.widget;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页：选中对应的指示点
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private BannerView view;

	BannerPageChangeListener(BannerView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		view.selectPoint(position % view.count);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
