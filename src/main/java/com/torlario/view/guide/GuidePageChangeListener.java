/*
 * Lets the user leave the guide ViewPager for the main screen from its last page, by the openApp
 * button or by dragging past the end; both paths go through enterMain.
 */
package com.torlario.view.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlario.view.R;

/**
 * 引导页的滑动监听：到达最后一页时，"开启应用"按钮或在最后一页继续向后滑动都进入主界面
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private GuideActivity activity;

	private int lastState = ViewPager.SCROLL_STATE_IDLE;

	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	private boolean isLastPage() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		return pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
	}

	private void enterMain() {
		// 与返回键相同：先进入主界面，再记录引导已看过
		activity.goToMain();
		activity.onGuideFinished();
	}

	@Override
	public void onPageSelected(int position) {
		if (isLastPage()) {
			// openApp does nothing until the last page is selected; each later selection of that
			// page sets a fresh listener.
			activity.findViewById(R.id.openApp).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterMain();
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 在最后一页拖动后没有翻页（直接回到静止）说明是向后越界滑动
		if (lastState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && isLastPage()) {
			enterMain();
		}
		// Recorded after the check so the next call compares against this state.
		lastState = state;
	}
}
