/*
 * A GroupAdapter under its own name for the title bar pop-up menu; it adds no behaviour.
 */
package com.torlario.adapter;

import android.content.Context;

import java.util.List;

/**
 * 标题栏弹出菜单的文字列表适配器
 */
public class PopGroupAdapter extends GroupAdapter {

	public PopGroupAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
