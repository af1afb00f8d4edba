/*
 * Forwards a banner click to itemClickListener if one is set. The position is folded by count, so
 * with 3 banners page 7 reports index 1.
 */
package com.torlario.widget;

import android.view.View;

/**
 * 轮播图点击：把广告列表和点中的广告序号交给 OnBannerItemClickListener
 */
class BannerImageClickListener implements View.OnClickListener {
	private BannerView view;
	private int position;

	BannerImageClickListener(BannerView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (view.itemClickListener != null) {
			view.itemClickListener.onItemClick(view.bannerList, position % view.count);
		}
	}
}
