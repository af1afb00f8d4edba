/*
 * Feeds a list of strings to a list or spinner style widget, one TextView row per string from the
 * group_item_view layout. Rows are recycled: the first inflation stores a ViewHolder in the view's
 * tag and later calls reuse it, so only the text is reset.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlario.view.R;

import java.util.List;

/**
 * 文字列表适配器（下拉选择框、弹出菜单），每行一个文字
 */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
	 */
	private List<String> list;

	public GroupAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
			holder = new ViewHolder();
			holder.groupItem = (TextView) convertView.findViewById(R.id.groupItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupItem.setText(list.get(position));
		return convertView;
	}

	private static class ViewHolder {
		private TextView groupItem;
	}
}
