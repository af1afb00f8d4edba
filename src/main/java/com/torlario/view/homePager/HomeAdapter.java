/*
 * Feeds a list of HomeInfo records into list rows, inflating activity_tab_show only for rows that
 * have no recycled view and caching the row's child views in a ViewHolder stored as its tag.
 * getCount, getItem and getView read the list reference given to the constructor on every call.
 * Each row shows a remote picture loaded through the shared Volley ImageLoader, falls back to the
 * car drawable when no picture path is set, and fills three text fields.
 */
package com.torlario.view.homePager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.Tool;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends ArrayAdapter{

    private LayoutInflater  layoutInflater = null;
    private List<HomeInfo> indexBannerInfos=new ArrayList<HomeInfo>();
    private static class ViewHolder
    {
    	private NetworkImageView imageView;
    	private TextView tv_peizibao;
    	private TextView tv_principal;
    	private TextView tv_content;
    	private RelativeLayout rl_item;
    }

    private List<HomeInfo> item;
    private ImageLoader imageLoader;
    private Context context;

    public HomeAdapter(Context context, int textViewResourceId, List notesList) {
        super(context, textViewResourceId, notesList);
        layoutInflater = LayoutInflater.from(context);
        imageLoader = RequestManager.getImageLoader();
        // Keeps the same list reference that was passed to the superclass; getCount, getItem and
        // getView all read this field.
        item = notesList;

        this.context = context;
    }
    // 获取数据集中的数量    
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
        // Ids are plain positions, so a row's id changes if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	HomeInfo items=item.get(position);
    	ViewHolder holder = null;
        // A null convertView means there is no row to reuse. Otherwise the holder saved by setTag
        // is read back, which skips the findViewById lookups.
        if(convertView==null) {
        	convertView = layoutInflater.inflate(R.layout.activity_tab_show, null);
        	holder = new ViewHolder();
        	holder.imageView = (NetworkImageView)convertView.findViewById(R.id.iv_show);
        	holder.tv_peizibao = (TextView) convertView.findViewById(R.id.tv_peizibao);
            holder.tv_principal = (TextView) convertView.findViewById(R.id.tv_principal);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        }
        else {
        	holder=(ViewHolder)convertView.getTag();
        }
        // A path that is blank after trimming shows the car drawable and passes a null URL, which
        // clears any picture left from a recycled row. Otherwise the path is appended to the fixed
        // host, with car as both placeholder and error image.
        if(Tool.isBlank(item.get(position).getLitpic().trim())){
        	holder.imageView.setBackgroundResource(R.drawable.car);
        	holder.imageView.setImageUrl(null, imageLoader);
        }else{
        	holder.imageView.setDefaultImageResId(R.drawable.car);
            holder.imageView.setErrorImageResId(R.drawable.car);
        	holder.imageView.setImageUrl("http://app.lending-portal.example"+item.get(position).getLitpic(), imageLoader);
        }
        holder.tv_content.setText(items.getContent_b());
    	holder.tv_peizibao.setText(items.getName());
    	// Content_a is wrapped in square brackets, so 5000 shows as [5000].
    	holder.tv_principal.setText("["+items.getContent_a()+"]");
        return convertView;
    }

}
