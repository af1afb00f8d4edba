/*
 * Hands the prebuilt tab page views to PageAdapter; it defines nothing of its own.
 */
package com.torlario.adapter;

import android.view.View;

import com.torlario.view.adapter.PageAdapter;

import java.util.List;

/**
 * 标签页适配器：每页是一个已建好的View
 */
public class TransListPagerAdapter extends PageAdapter {

	public TransListPagerAdapter(List<View> views) {
		super(views);
	}
}
