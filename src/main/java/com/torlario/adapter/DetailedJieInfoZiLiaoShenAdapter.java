/*
 * Lists data-review rows of DetailedJieDataInfo with type name, status and verification time,
 * reusing rows through a ViewHolder stored in each view's tag. The list passed in is kept by
 * reference, so changes to it appear once the owner notifies the adapter.
 */
package com.torlario.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlario.domain.DetailedJieDataInfo;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：资料审核列表适配器，显示资料名称、状态和审核时间
 */


public class DetailedJieInfoZiLiaoShenAdapter extends BaseAdapter {
	/**
	 * Kept as a field rather than a local: every getView call overwrites it, so it only describes
	 * the row being bound at that moment.
	 */
	ViewHolder holder;

	private LayoutInflater layoutInflater = null;
	List<DetailedJieDataInfo> itemInfoziliaoshenheList = new ArrayList<DetailedJieDataInfo>();
Context context;
Activity ac ;
public DetailedJieInfoZiLiaoShenAdapter (Context context,Activity ac,List<DetailedJieDataInfo> objects){
	
	layoutInflater = LayoutInflater.from(context);
	this.context=context;
	this.ac=ac;
	this.itemInfoziliaoshenheList=objects;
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
	// Row ids come from the item's getId, so an id follows its data rather than its position.
	return itemInfoziliaoshenheList.get(position).getId();
}

@Override
public View getView(int position, View view, ViewGroup parent) {
	DetailedJieDataInfo items = itemInfoziliaoshenheList.get(position);
	if (view == null) {  
		view  = layoutInflater.inflate(R.layout.activity_detailed_jie_info_item_itmes, null);
		holder = new ViewHolder();
		holder.type_name=(TextView) view.findViewById(R.id.type_name);
		holder.status=(TextView) view.findViewById(R.id.status);
		holder.verify_time=(TextView) view.findViewById(R.id.verify_time);
		view.setTag(holder);
	}else {
		holder=(ViewHolder) view.getTag();			
	}
	
	// Exceptions while setting the texts are swallowed, and the row then keeps whatever texts the
	// recycled view showed before.
	try {
		holder.type_name.setText(items.getType_name());
		holder.status.setText(items.getStatus());
		holder.verify_time.setText(items.getVerify_time());
	} catch (Exception e) {
		e.getStackTrace();

	}
	return view;
}

	/**
	 * 私有静态类
	 */
	private static class ViewHolder {
		TextView type_name, status, verify_time;} 


}
