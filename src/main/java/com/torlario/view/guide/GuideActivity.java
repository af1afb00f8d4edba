/*
 * Shows a four-page swipe guide. setupPages reads the screen size saved in preferences and
 * inflates three picture pages plus a final page with the logo and an open-app button. It hands
 * them to a PageAdapter in that order, then sizes the last page's views as fractions of the
 * screen. Pressing back starts MainActivity, finishes this activity and then records the current
 * version through the application object.
 */
package com.torlario.view.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.application.TorlaRioApplication;
import com.torlario.util.Tool;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.adapter.PageAdapter;
import com.torlario.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private LinearLayout bottomBar;

	private ViewPager pager;

	private LinearLayout dotContainer;

	private ImageView[] dots;

	private ImageView pageOneImage;

	private ImageView pageTwoImage;

	private ImageView pageThreeImage;

	private TextView openAppButton;

	private ImageView guideImage;

	private TextView pageOneText;

	private TextView pageTwoText;

	private TextView pageThreeText;

	private double ratio151 = 0.151;

	private double ratio181 = 0.181;

	private double ratio026 = 0.026;

	private double ratio125 = 0.125;

	private double ratio065 = 0.065;

	private int screenWidth2;

	private int screenHeight2;

	private ImageView cornerImage;

	private ImageView dotImage;

	private int dotIndex;




	private List<View> pages = new ArrayList<View>();

	/** 当前页的索引 */
	private int currentPage = 0;

	/** 点的数量 */
	private int dotCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
		setupPages();
	}

	

	/**
	 * Must run before setupPages, which sets the adapter and the page listener on pager.
	 */
	private void initView() {
		// 初始化引导Activity UI部件
		pager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void setupPages() {
		LayoutInflater inflater = getLayoutInflater();
		String temp1 = TorlaRioApplication.instance.getPrefs().get(
				"screenHeight");
		// Both values are stored as strings; a missing or non-numeric entry makes Integer.parseInt
		// throw NumberFormatException and aborts onCreate.
		screenHeight2 = Integer.parseInt(temp1);
		String temp2 = TorlaRioApplication.instance.getPrefs().get(
				"screenWidth");
		screenWidth2 = Integer.parseInt(temp2);

		// 装载第一页面并添加该View对象至Pager中
		View firstPage = inflater.inflate(R.layout.activity_guide_page, null);
		pageOneImage = (ImageView) firstPage.findViewById(R.id.guideone);
		pageOneImage.setImageResource(R.drawable.guide_one);
		// The order of the add calls is the page order the pager shows, index 0 to 3.
		pages.add(firstPage);

		// 装载第二页面并添加该View对象至Pager中
		View secondPage = inflater.inflate(R.layout.activity_guide_page1, null);
		pageTwoImage = (ImageView) secondPage.findViewById(R.id.guidetwo);
		pageTwoImage.setImageResource(R.drawable.guide_two);
		pages.add(secondPage);

		// 装载第三页面并添加该View对象至Pager中
		View thirdPage = inflater.inflate(R.layout.activity_guide_page2, null);
		pageThreeImage = (ImageView) thirdPage.findViewById(R.id.guidethree);
		pageThreeImage.setImageResource(R.drawable.guide_three);
		pages.add(thirdPage);

		// 装载第四页面并添加该View对象至Pager中
		View fourPage = inflater.inflate(R.layout.activity_guide_page3, null);
		guideImage = (ImageView) fourPage.findViewById(R.id.guideImage);
		Bitmap logoBitmap=Tool.readBitMap(GuideActivity.this, R.drawable.logo);
		guideImage.setImageBitmap(logoBitmap);
		openAppButton = (TextView) fourPage.findViewById(R.id.openApp);
		pages.add(fourPage);

		pager.setAdapter(new PageAdapter(pages));

		pager.setCurrentItem(0);

		// The cast requires guideImage's parent in the fourth layout to be a RelativeLayout. On a
		// 1080x1920 screen the logo gets a top margin of 293 (1920*0.153 truncated) and becomes a
		// 702x702 square, both sides taken from the width.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) guideImage
				.getLayoutParams();
		params1.topMargin = (int) (screenHeight2 * 0.153);
		params1.height = (int) (screenWidth2 * 0.65);
		params1.width = (int) (screenWidth2 * 0.65);
		guideImage.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) openAppButton
				.getLayoutParams();
		// Same scheme for the button: at 1080x1920 this gives a bottom margin of 355, a height of
		// 172 and a width of 756, so its shape follows the width while its position follows the
		// height.
		params2.bottomMargin = (int) (screenHeight2 * 0.185);
		params2.height = (int) (screenWidth2 * 0.16);
		params2.width = (int) (screenWidth2 * 0.7);
		openAppButton.setLayoutParams(params2);

		// 初始化引导页面的滑动监听器（适配器）
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));

	}

	/**
	 * 进入主Activity时的参数配置
	 */
	final void goToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 点击引导进行后的回调函数（内部）
	 */
	final void onGuideFinished() {
		// Called after goToMain in onKeyDown; finish() only schedules the teardown, so this call
		// still reaches the application object.
		getApp().saveCurrentVersion();
	}

	/**
	 * 监听返回键被按下的消息
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 若为返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMain();
			onGuideFinished();
		}
		// Returns false for every key, the back key included, so none is reported as handled here.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the images of the three picture pages once the activity is destroyed.
		Tool.releaseImageViewResouce(pageOneImage);
		Tool.releaseImageViewResouce(pageTwoImage);
		Tool.releaseImageViewResouce(pageThreeImage);
		
	}
	
}
