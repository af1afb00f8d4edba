/*
 * Shows a horizontally paged banner of network images, with one indicator dot per item and a
 * delayed runnable that is posted or cancelled as touches and window visibility change. setList
 * fills the shared bannerList once, then setupPager installs the adapter, the dots and a
 * page-change listener. The adapter maps every page position to an item by position % count, so
 * with more than one item the pager seems endless. init also installs a page transformer and, by
 * reflection, a scroller that gives every scroll the same duration when that swap succeeds.
 */
package com.torlario.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.torlario.lib.http.RequestManager;
import com.torlario.view.R;
import com.torlario.view.fragment.BannerInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {
	Context context;
	ViewPager viewPager;
	private LinearLayout pointsLayout;
	private ImageView[] pointViews;
	/**
	 * Created with the no-argument constructor, so posted runnables run on the looper of the
	 * thread that builds the view.
	 */
	Handler handler = new Handler();
	/**
	 * Final and shared with the adapter and listeners; setList fills it only while it is empty, so
	 * later calls with items are ignored.
	 */
	final List<BannerInfo> bannerList = new ArrayList<BannerInfo>();
	/**
	 * A single instance, so removeCallbacks in stopAutoScroll cancels every pending post of it at
	 * once.
	 */
	Runnable autoScrollRunnable = new AutoScrollTask(this);
	private ImageLoader imageLoader;
	OnBannerItemClickListener itemClickListener;
	/**
	 * Number of items copied in by setList, zero until then; the adapter count, the modulo in
	 * instantiateItem and the dot array size all depend on it.
	 */
	int count;

	public interface OnBannerItemClickListener {
		/**
		 * 
		 * @param bannerList 需要传list进去
		 * @param position 在pageView里面的position
		 */
		public void onItemClick(List<BannerInfo> bannerList, int position);
	}

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		View.inflate(context, R.layout.banner_ad, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pointsLayout = (LinearLayout) findViewById(R.id.ll_points);
		imageLoader = RequestManager.getImageLoader();
		viewPager.setPageTransformer(true, new BannerPageTransformer());
		FixedSpeedScroller scroller = new FixedSpeedScroller(context);
		scroller.installOn(viewPager);
	}

	public void setList(ArrayList<BannerInfo> list) {
		// An empty list sets count to 0 and still builds an empty pager, leaving bannerList empty
		// so a later call can fill it.
		if (bannerList.size() == 0) {
			bannerList.addAll(list);
			count = bannerList.size();
			setupPager();
		}
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void setupPager() {
		BannerPagerAdapter adapter = new BannerPagerAdapter(bannerList, context);
		viewPager.setAdapter(adapter);
		addPointViews(bannerList, context);
		// Starts deep in the virtual range so the user can also swipe backwards; with 4 items it
		// opens at page 2000, and 2000 % 4 = 0 is the first item. The listener is attached after
		// this jump, so addPointViews marks dot 0 red to match.
		viewPager.setCurrentItem(count * 500);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	class BannerPagerAdapter extends PagerAdapter {
		private List<BannerInfo> items;
		private Context context;

		public BannerPagerAdapter(List<BannerInfo> items, Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Zero or one item returns the real count, so a single banner cannot be swiped;
			// otherwise Integer.MAX_VALUE pages are offered and each is mapped back by position %
			// count.
			if (count <= 1) {
				return count;
			}
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new image view is built for each page the pager asks for and removed again in
			// destroyItem. The click listener receives the raw pager position, not position %
			// count.
			NetworkImageView imageView = new NetworkImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageUrl("http://media.example"
					+ bannerList.get(position % count).getLitpic(), imageLoader);
			container.addView(imageView);
			imageView.setOnClickListener(new BannerImageClickListener(BannerView.this,
					position));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Cancels the pending runnable while a finger is down and posts it again on release or
		// cancel; every event still goes to super, so the pager keeps receiving swipes.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 添加底部指示点
	 */
	private void addPointViews(List<BannerInfo> pagers, Context context) {
		// One dot per item, the first red and the rest white. LayoutParams sizes and margins here
		// are raw pixels, not dp.
		pointViews = new ImageView[count];
		for (int i = 0; i < pointViews.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					12, 12);
			params.setMargins(6, 0, 6, 0);
			ImageView imageView = new ImageView(context);
			pointViews[i] = imageView;
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.banner_red);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.banner_white);
			}
			pointsLayout.addView(imageView, params);
		}
		// One banner hides the dot row; with zero items the empty row stays visible.
		if (count == 1) {
			pointsLayout.setVisibility(View.GONE);
		} else {
			pointsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选中小圆点
	 */
	final void selectPoint(int i) {
		// Only index i is painted red and every other dot white, so an i outside 0..count-1 leaves
		// all dots white.
		for (int j = 0; j < pointViews.length; j++) {
			if (j == i) {
				pointViews[j].setBackgroundResource(R.drawable.banner_red);
			} else {
				pointViews[j].setBackgroundResource(R.drawable.banner_white);
			}
		}
	}

	private void startAutoScroll() {
		// postDelayed runs the runnable once, 3000 ms from now; any repetition depends on the
		// runnable itself.
		handler.postDelayed(autoScrollRunnable, 3000);
	}

	private void stopAutoScroll() {
		handler.removeCallbacks(autoScrollRunnable);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Posts the runnable when the window becomes visible and cancels it for any other
		// visibility, so nothing stays pending while the window is hidden.
		if (visibility == View.VISIBLE) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
	}

	public class FixedSpeedScroller extends Scroller {
		/**
		 * Duration in ms given to every scroll, whatever duration the pager requests.
		 */
		private int duration = 2000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@SuppressLint("NewApi")
		public FixedSpeedScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// The duration argument is ignored in favour of the field.
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		public void installOn(ViewPager viewPager) {
			// Replaces the pager's private mScroller with this instance; if the field cannot be
			// found or set, the stack trace is printed and the pager keeps its own scroller.
			try {
				Field scroller = ViewPager.class
						.getDeclaredField("mScroller");
				scroller.setAccessible(true);
				scroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class BannerPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			resetView(page, position);
			transformOverlay(page, position);
		}

		/**
		 * Override and return false to prevent alpha transition for the page.
		 */
		protected boolean isAlphaEnabled() {
			return true;
		}

		/**
		 * Override and return false to prevent horizontal translate transition
		 * for the page.
		 */
		protected boolean isTranslationEnabled() {
			return true;
		}

		protected void resetView(View page, float position) {
			final float width = page.getWidth();
			page.setRotationX(0);
			page.setRotationY(0);
			page.setRotation(0);
			page.setScaleX(1);
			page.setScaleY(1);
			page.setPivotX(0);
			page.setPivotY(0);
			page.setTranslationY(0);
			// With translation enabled the page keeps its normal offset; with it disabled, -width
			// * position cancels that offset so pages stack in place, e.g. width 400 at position
			// 0.5 gives -200.
			page.setTranslationX(isTranslationEnabled() ? 0 : -width * position);
			if (isAlphaEnabled()) {
				// Pages at least a full page away are made transparent; pages strictly between -1
				// and 1 are fully opaque.
				page.setAlpha((position <= -1f || position >= 1f) ? 0 : 1);
			} else {
				page.setAlpha(1);
			}
		}

		/**
		 * Empty hook run after resetView on each transform call; a subclass can add its own effect
		 * here.
		 */
		protected void transformOverlay(View overlay, float position) {

		}

	}

}
