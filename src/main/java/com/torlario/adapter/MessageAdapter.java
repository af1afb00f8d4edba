/*
 * Binds MessageListInfo records to rows inflated from activity_message_list. Each row gets a time
 * formatted to the minute, a title and the message content. getView reuses recycled rows through a
 * MessageHolder stored in the row tag, so child views are looked up only when a row is first
 * inflated.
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
 * 站内信适配器
 * 
 */
public class MessageAdapter extends ArrayAdapter {
	private LayoutInflater layoutInflater = null;
	private List<MessageListInfo> item;
	private int screenWidth;
	private int screenHeight;
	private String url;

	public MessageAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		// Screen size is read from the application session as strings; each must parse as an int,
		// or Integer.parseInt throws and the adapter is never built.
		screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
		screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));
		layoutInflater = LayoutInflater.from(context);
		item = objects;

	}

	// 获取数据源中数据的条数
	@Override
	public int getCount() {
		return item.size();
	}

	// 返回position对应的数据源
	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	// 返回position对应数据的Id
	@Override
	public long getItemId(int position) {
		// The row id is the message record's id.
		return item.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageHolder messageHolder;// 在MessageHolder中定义各个widget
		MessageListInfo items = item.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_message_list, null);
			messageHolder = new MessageHolder();
			// The messagetime view is held under messageNameHolder and receives the formatted
			// time.
			messageHolder.messageNameHolder = (TextView) convertView.findViewById(R.id.messagetime);
			messageHolder.messageInfoHolder = (TextView) convertView.findViewById(R.id.messageinfo);
			messageHolder.messageTitleHolder = (TextView) convertView.findViewById(R.id.messagetitle);
			convertView.setTag(messageHolder);
		} else {
			messageHolder = (MessageHolder) convertView.getTag();
		}
		// 设置TextView显示的内容，即数据源中这一条数据
		messageHolder.messageNameHolder.setText(Tool.unixTimeToDate(items.getTime(), "yyyy-MM-dd HH:mm"));
		// Content and title are rewritten on every bind, as is the time above with pattern
		// yyyy-MM-dd HH:mm, so a recycled row never keeps another message's text.
		messageHolder.messageInfoHolder.setText(items.getContent());
		messageHolder.messageTitleHolder.setText(items.getTitle());
		return convertView;

	}

	/**
	 * Holds the three text views of one row, cached in its tag.
	 */
	private static class MessageHolder {
		private TextView messageNameHolder, messageInfoHolder, messageTitleHolder;
	}

}
