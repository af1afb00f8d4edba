/*
 * Binds a list of MessageListInfo announcements to rows of R.layout.activity_announcement_list for
 * a ListView. The constructor keeps the list, and getCount, getItem and getItemId read it
 * directly. getView fills a recycled or newly inflated row with the item's time, content and
 * title.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.domain.MessageListInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

import java.util.List;

/**
 * 公告栏数据适配器
 * 
 */
public class AnnouncementAdapter extends ArrayAdapter {
	private List<MessageListInfo> item;
	private LayoutInflater layoutInflater = null;
	private int screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp
			.getSession().get("screenHeight"));
	private int screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp
			.getSession().get("screenWidth"));
	private String url;

	public AnnouncementAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		layoutInflater = LayoutInflater.from(context);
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

		// The row id comes from the item's own getId value, not from its position in the list.
		return item.get(position).getId();
	}

	/**
	 * Caches the three TextViews of one row so a recycled row skips findViewById. It is stored as
	 * the row's tag.
	 */
	private static class MessageHolder {
		private TextView messageNameHolder;
		private TextView messageTitleHolder;
		private TextView messageInfoHolder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder messageHolder;
		MessageListInfo items = item.get(position);

		// A null convertView means the ListView has no row to reuse, so the layout is inflated and
		// a new holder is attached. Otherwise the holder is read back from the tag set here
		// earlier.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_announcement_list, null);
			messageHolder = new MessageHolder();
			messageHolder.messageNameHolder = (TextView) convertView
					.findViewById(R.id.messagetime);
			messageHolder.messageInfoHolder = (TextView) convertView
					.findViewById(R.id.messageinfo);
			messageHolder.messageTitleHolder = (TextView) convertView
					.findViewById(R.id.messagetitle);
			convertView.setTag(messageHolder);

		} else {

			messageHolder = (MessageHolder) convertView.getTag();

		}
		// The Unix time is formatted by Tool.unixTimeToDate with the pattern yyyy-MM-dd HH:mm. It
		// goes into messageNameHolder, which is bound to R.id.messagetime.
		messageHolder.messageNameHolder.setText((Tool.unixTimeToDate(
				items.getTime(), "yyyy-MM-dd HH:mm")));
		messageHolder.messageInfoHolder.setText(items.getContent());
		messageHolder.messageTitleHolder.setText(items.getTitle());

		return convertView;
	}

}
