/*
 * Passes ready-made page views to PageAdapter unchanged; all paging behaviour comes from that base
 * class.
 */
package com.torlario.adapter;

import android.view.View;

import com.torlario.view.adapter.PageAdapter;

import java.util.List;

/**
 * 产品列表的ViewPager适配器，每页是一个已创建好的View
 */
public class ProductListPagerAdapter extends PageAdapter {

	public ProductListPagerAdapter(List<View> pages) {
		super(pages);
	}
}
