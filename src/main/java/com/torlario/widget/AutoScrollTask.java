/*
 * Repeating banner step: it advances the pager one page when there is more than one banner, then
 * always reposts itself 3000 ms later, so it runs until removed from the handler.
 */
package com.torlario.widget;

/**
 * 轮播图自动翻页：翻到下一页，3 秒后再翻
 */
class AutoScrollTask implements Runnable {
	private BannerView view;

	AutoScrollTask(BannerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.count > 1) {
			view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() + 1);
		}
		view.handler.postDelayed(this, 3000);
	}
}
