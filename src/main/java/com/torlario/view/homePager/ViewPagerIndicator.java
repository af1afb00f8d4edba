/*
 * Draws a row of page dots with a red dot on top that slides along them as a ViewPager scrolls.
 * setViewPager builds the dots and must run first, because setOnPageScroll registers on the stored
 * pager and moveIndicator uses the sizes and page count it sets. Scroll callbacks are forwarded to
 * the caller's listener and also turned into a left margin for the red dot.
 */
package com.torlario.view.homePager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

public class ViewPagerIndicator extends RelativeLayout {

	private ViewPager pager;
	private int dotGap;
	private int dotSize;
	private ImageView indicatorImage;
	private int pageCount;
	private int screenWidth;
	
	public ViewPagerIndicator(Context context){
		super(context);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet set){
		super(context, set);
	}
	
	public void setViewPager(ViewPager pager, int pageCount){
		// Dot size and gap both equal one percent of the session value stored under screenHeight.
		// For example, 1920 gives 19 pixels, so dots start 38 pixels apart.
		screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
		dotGap = screenWidth * 1 / 100;
		dotSize = dotGap;
		this.pager = pager;
		this.pageCount = pageCount;
		removeAllViews();
		for(int i = 0;i < pageCount;i++)
		{
			ImageView dot = new ImageView(getContext());
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams params = 
					new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			
			params.addRule(CENTER_VERTICAL);
			params.width = dotSize;
			params.height = dotSize;
			params.leftMargin = i * (dotGap + dotSize);
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.dot1_w);
			
			addView(dot);
		}
		
		indicatorImage = new ImageView(getContext());
		indicatorImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = 0;
		params.width = dotSize;
		params.height = dotSize;
		indicatorImage.setLayoutParams(params);
		indicatorImage.setImageResource(R.drawable.reddot);
	
		// The red dot is added last so it draws above the white dots, and it starts over dot 0.
		addView(indicatorImage);
		if(pageCount < 2){
			setVisibility(INVISIBLE);
		}else{
			setVisibility(VISIBLE);
		}
	}
	
	public void setOnPageScroll(final ViewPager.OnPageChangeListener listener){
		// This replaces any listener already set on the pager, so page events reach the caller
		// only through this wrapper.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				listener.onPageSelected(arg0);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				// When position equals the current item, the drag heads to the next page and the
				// offset is used as is. Otherwise position is the page before, so offset minus one
				// moves the dot back: current 2, position 1 and offset 0.75 give -0.25.
				if(pager.getCurrentItem() == position)
				{
					moveIndicator(pager.getCurrentItem(), positionOffset);
				}else{
					moveIndicator(pager.getCurrentItem(), positionOffset - 1);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				listener.onPageScrollStateChanged(arg0);
				
			}
		});
		
	}
	
	private synchronized void moveIndicator(int curIndex, float xOffset){
			
		if(pageCount < 2)
			return;
		
		int idx = curIndex % pageCount;
		
		int initialOffset = dotSize / 2;
		
		int curOffset = Math.abs(idx % pageCount) * (dotSize + dotGap);
		
		// With a 38-pixel step, index 2 and xOffset -0.25: 76 + (int)(-9.5) = 67.
		int dotOffset = curOffset + (int)((dotSize + dotGap) * xOffset);
		
		// Offsets outside the span from the first to the last dot are ignored, so the red dot
		// stays put, for example past 114 with four pages.
		if(dotOffset <= (pageCount - 1) * (dotSize + dotGap) && dotOffset >= 0){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
			params.leftMargin = dotOffset;
			indicatorImage.setLayoutParams(params);
		}
	}

}
