/*
 * Fills grid cells that each load one image URL into a NetworkImageView through Volley, showing
 * the logo drawable while a cell loads and when loading fails. The request queue is built lazily
 * from the Activity on the first getView and reused after that. Only the three-argument
 * constructor sets that Activity and the URL list; the no-argument one gives an empty list.
 * getView also inflates cells from the Activity.
 */
package com.torlario.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.torlario.util.image.BitmapCache;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: Grid View图片服务数据加载
 * @File: che_pic_Adapter.java 
 */
public class che_pic_Adapter extends BaseAdapter {
	private Context context;
	private List<String> uri;
	private class holderView {
		NetworkImageView img_litem;
	}
	private RequestQueue mQueue;
	private int selectPic = -1;
	private Activity ac;

	/*** 初始化数据 */
	public che_pic_Adapter(Context context, Activity ac, List<String> uri) {
		this.context = context;
		this.ac = ac;
		this.uri = uri;
	}

	public che_pic_Adapter() {
		uri = new ArrayList<String>();
	}

	/**
	 * Records the chosen index, then asks every attached view to redraw.
	 */
	public void setNotifyDataChange(int id) {
		selectPic = id;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return uri.size();
	}

	@Override
	public Object getItem(int position) {
		return uri.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final holderView views;
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(ac);
		}
		if (view == null) {
			views = new holderView();
			view = LayoutInflater.from(ac).inflate(R.layout.grid_che_pic_items,
					null);
			views.img_litem = (NetworkImageView) view
					.findViewById(R.id.che_imgs);
			view.setTag(views);
		} else {
			views = (holderView) view.getTag();
		}
		// A null entry in the URL list throws here.
		String url = uri.get(position).toString();
		// Each call builds a new ImageLoader around the shared queue.
		ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
		// 默认及出错时显示的图片
		views.img_litem.setDefaultImageResId(R.drawable.logo);
		views.img_litem.setErrorImageResId(R.drawable.logo);
		// The default and error images are set before the URL so that the recycled cell shows the
		// logo, not the previous picture, while the new image loads.
		views.img_litem.setImageUrl(url, imageLoader);
		return view;
	}
}
