/*
 * Same one-string-per-row behaviour as GroupAdapter, used for the product list help pop-up;
 * nothing is added.
 */
package com.torlario.adapter;

import android.content.Context;

import java.util.List;

/**
 * 产品列表"帮助"弹窗的菜单适配器，每行一个文字
 */
public class ProductGroupAdapter extends GroupAdapter {

	public ProductGroupAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
