/*
 * Feeds a ViewPager with banner images that loop without end. Image views are built once per
 * banner in the constructor or in updateItem. Each loads its picture through the shared Volley
 * ImageLoader and opens WebViewActivity at the banner link when tapped. instantiateItem maps the
 * huge virtual position back onto this cached list and moves the view into the pager. destroyItem
 * leaves views cached, so the cache and indexBannerInfos must stay in step, and updateItem
 * rebuilds both and attaches the adapter again.
 */
package com.torlario.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.WebViewActivity;
import com.torlario.view.fragment.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:首页广告图片适配器
 */
public class HomeBannerImageAdapter extends PagerAdapter {
	private Context context;
	private List<BannerInfo> indexBannerInfos = new ArrayList<BannerInfo>();
	private ImageLoader imageLoader;
	/**
	 * Cached pages: one per banner, or four when there are exactly two banners.
	 */
	private ArrayList<ImageView> viewlist = new ArrayList<ImageView>();
	private BannerInfo bannerInfo;
public HomeBannerImageAdapter(Context context,List<BannerInfo> indexBannerInfos) {
	this.context = context;
	this.indexBannerInfos = indexBannerInfos;
	imageLoader = RequestManager.getImageLoader();
	// 预先为每张广告图创建视图；只有两张时再多建一份，以便循环滑动
	for (int index = 0; index < indexBannerInfos.size(); index++) {
		viewlist.add(getImageView(index));
	}
	// With only two banners the same view would be needed on both sides of the current page, so
	// building them twice gives four distinct views in the order 0, 1, 0, 1.
	if(indexBannerInfos.size()==2)
	{
		viewlist.add(getImageView(0));
		viewlist.add(getImageView(1));
	}
}
	 private ImageView getImageView(final int index){
		 NetworkImageView imageview = new NetworkImageView(context);
		 ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imageview.setLayoutParams(lp);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setDefaultImageResId(R.drawable.roll_1);
			imageview.setErrorImageResId(R.drawable.roll_1);
			// A blank image path shows the placeholder as a background instead of requesting a
			// bare path on the host.
			if(Tool.isBlank(indexBannerInfos.get(index).getLitpic().trim())){
				imageview.setBackgroundResource(R.drawable.roll_1);
			}else{
			imageview.setImageUrl("http://app.lender.example"+indexBannerInfos.get(index).getLitpic(), imageLoader);
			}
			imageview.setOnClickListener(new View.OnClickListener() {
							
						@Override
						public void onClick(View v) {
						Intent intent=new Intent(context, WebViewActivity.class);
						intent.putExtra("title", "示例平台");
						// The link is read at tap time from whatever list indexBannerInfos holds
						// then.
						intent.putExtra("url", indexBannerInfos.get(index).getLink());
						context.startActivity(intent);
						
				}
			});
			 return imageview;
	 }
	@Override
    public int getCount() {
		// A single banner gets exactly one page, so it cannot be swiped around.
		if(indexBannerInfos.size() == 1){
            return 1;
        }
        return Integer.MAX_VALUE; // 保证向左向右循环着没有尽头
    }
	    @Override  
	    public boolean isViewFromObject(View arg0, Object arg1) {  
	        return arg0 == arg1;  
	    }  
	     
	    @Override  
	    public void destroyItem(ViewGroup container, int position, Object object) {  
	        // 视图缓存在viewlist中复用，这里不移除
	    }  
	    /**
	     * Gives the true banner count, unlike getCount's virtual size.
	     */
	    public int getRealCount(){
	        return indexBannerInfos!=null?indexBannerInfos.size():0;
	    }
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageview = null;
			try {
				// Two banners use a period of 4 to match the duplicated views, so position 5 gives
				// 5 % 4 = 1; with three banners position 7 gives 7 % 3 = 1.
				int newposition = position % ((indexBannerInfos.size()==2?indexBannerInfos.size()*2:indexBannerInfos.size()));
				imageview = viewlist.get(newposition);
				// Because destroyItem never removes pages, a cached view may still sit in the
				// pager from an earlier position, and it is detached first since addView rejects a
				// view that already has a parent.
				ViewParent vp = imageview.getParent();
				if (vp != null) {
					ViewGroup parent = (ViewGroup) vp;
					parent.removeView(imageview);
				}
				container.addView(imageview);
			} catch (Exception e) {

			}
			return imageview;
		}
	    public void updateItem(List<BannerInfo> indexBannerInfos,ViewPager bannerlayout) {
	    	this.indexBannerInfos = indexBannerInfos;
	    	// Pages are removed from the pager and the cache is emptied before rebuilding, and
	    	// then setAdapter makes the pager request every page again from the new list.
	    	bannerlayout.removeAllViews();
	    	viewlist.clear();
	    	// 预先为每张广告图创建视图；只有两张时再多建一份，以便循环滑动
			for (int index = 0; index < indexBannerInfos.size(); index++) {
				viewlist.add(getImageView(index));
			}
			if(indexBannerInfos.size()==2)
			{
				viewlist.add(getImageView(0));
				viewlist.add(getImageView(1));
			}
			bannerlayout.setAdapter(this);
			bannerlayout.requestLayout();
	    }
}
