/*
 * A popup listing ActionItem titles in a ListView. mActionItems and mTitles are parallel lists
 * filled only through addAction, and the adapter reads mTitles directly, so row i is item i. A
 * click first dismisses the popup, then reports the item and its position to the listener if one
 * is set.
 */
package com.torlario.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 标题栏弹出菜单：按加入顺序列出ActionItem，点击一项回调后关闭
 */
public class TitlePopup extends PopupWindow {

	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	/**
	 * The adapter holds this same list, so adding to it and calling notifyDataSetChanged updates
	 * the rows.
	 */
	private ArrayList<CharSequence> mTitles = new ArrayList<CharSequence>();
	private ArrayAdapter<CharSequence> mAdapter;
	private OnItemOnClickListener mItemOnClickListener;

	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context, int width, int height) {
		super(context);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// ColorDrawable(0) is fully transparent. A non-null background lets a touch outside
		// dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(context).inflate(R.layout.title_popup, null);
		setContentView(view);
		ListView list = (ListView) view.findViewById(R.id.title_list);
		mAdapter = new ArrayAdapter<CharSequence>(context, R.layout.group_item_view, R.id.groupItem, mTitles);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is already closed by the time the listener runs.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
	}

	public void addAction(ActionItem action) {
		// Null actions are ignored, so the two lists always keep the same length.
		if (action != null) {
			mActionItems.add(action);
			// ArrayAdapter shows each title through its toString.
			mTitles.add(action.mTitle);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}
}
