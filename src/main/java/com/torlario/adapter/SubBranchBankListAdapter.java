/*
 * Lists sub-branch banks by name, inflating the layout given to the constructor for each row. A
 * row needs only one TextView, so the TextView itself is stored as the view's tag instead of a
 * holder object.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.database.domain.SubBranchBankListInfo;
import com.torlario.view.R;

import java.util.List;

/**
 * 支行列表适配器
 */
public class SubBranchBankListAdapter extends ArrayAdapter {
	private List<SubBranchBankListInfo> item;
	private LayoutInflater layoutInflater = null;
	private int resource;

	/**
	 * The layout passed in must contain a TextView with id subbanklist, or setText throws on the
	 * first row.
	 */
	public SubBranchBankListAdapter(Context context, int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		this.item = itemList;
		this.resource = textViewResourceId;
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
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			name = (TextView) convertView.findViewById(R.id.subbanklist);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(item.get(position).getBraBankName());
		return convertView;
	}
}
