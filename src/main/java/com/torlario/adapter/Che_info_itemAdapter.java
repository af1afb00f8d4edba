/*
 * Shows each DetailedDescriptionCheInfo as a row of type name, status and litpic text, reusing
 * rows through a ViewHolder kept in each view's tag. The list from the constructor is held by
 * reference; the no-argument constructor keeps an empty list, so the adapter then shows no rows.
 */
package com.torlario.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlario.database.domain.DetailedDescriptionCheInfo;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

	/**
	 * 类的名称：Che_info_itemAdapter.java
	 */
	public class Che_info_itemAdapter extends BaseAdapter {
		/**
		 * Set to the item being bound at the start of each getView call, so it only describes that
		 * row while the call runs.
		 */
		private DetailedDescriptionCheInfo itmes;
		private List<DetailedDescriptionCheInfo> itemInfoziliaoshenheList = new ArrayList<DetailedDescriptionCheInfo>();
		private Context context;
		private Activity ac;

		public Che_info_itemAdapter() {

		}

		public Che_info_itemAdapter(Context context, Activity ac,
				List<DetailedDescriptionCheInfo> itemInfoziliaoshenheList) {
			this.context = context;
			this.ac = ac;
			this.itemInfoziliaoshenheList = itemInfoziliaoshenheList;
		}

		@Override
		public int getCount() {
			return itemInfoziliaoshenheList.size();

		}

		@Override
		public Object getItem(int position) {

			return itemInfoziliaoshenheList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Row ids come from the item's getId, so an id follows its data rather than its
			// position.
			return itemInfoziliaoshenheList.get(position).getId();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			itmes = itemInfoziliaoshenheList.get(position);
			ViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.activity_detailed_che_info_item, null);
				holder = new ViewHolder();
				holder.type_name = (TextView) view.findViewById(R.id.type_name);
				holder.status = (TextView) view.findViewById(R.id.status);
				holder.litpic = (TextView) view.findViewById(R.id.litpic);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Any exception while setting the three texts is swallowed, and the row then keeps the
			// texts left by whatever item last used the recycled view.
			try {
				holder.type_name.setText(itmes.getType_name());
				holder.status.setText(itmes.getStatus());
				holder.litpic.setText(itmes.getLitpic());
			
			} catch (Exception e) {
				e.getStackTrace();

			}
			return view;
		}

		/**
		 * 私有静态类
		 */
		private static class ViewHolder {
			TextView type_name, status, litpic;
		}

	}
