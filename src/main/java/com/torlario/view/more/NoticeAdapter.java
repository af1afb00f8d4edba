/*
 * Binds a list of NoticeInfo to rows showing each notice's name and publish time. It keeps a
 * reference to the list it is given and reads the count and each row from it. Rows are inflated
 * from the given layout only when no recycled view comes in, with a NoticeHolder stored as the
 * tag.
 */
package com.torlario.view.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.view.R;

import java.util.List;

/**
 * 通知公告列表适配器：每行显示公告标题和发布时间
 */
public class NoticeAdapter extends ArrayAdapter {
	private List<NoticeInfo> item;
	private LayoutInflater layoutInflater;
	private int resource;

	public NoticeAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		layoutInflater = LayoutInflater.from(context);
		this.resource = resource;
		this.item = objects;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	private static class NoticeHolder {
		private TextView name;
		private TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder;
		NoticeInfo items = item.get(position);
		if (convertView == null) {
			// The holder caches the two TextViews so recycled rows skip findViewById.
			convertView = layoutInflater.inflate(resource, null);
			holder = new NoticeHolder();
			holder.name = (TextView) convertView.findViewById(R.id.noticeword);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}
		holder.name.setText(items.getName());
		holder.time.setText(items.getPublish());
		return convertView;
	}
}
