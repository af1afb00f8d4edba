/*
 * Shows a countdown splash with a skip button. onCreate labels the button with the starting count
 * of 3 and requests the index data, so a returned banner list can fill the picture. It then posts
 * a WHAT_TICK message to the DelayHandler one second later. Tapping skip goes to MainActivity or
 * to gesture verification depending on login and the gesture preference, and onDestroy drops any
 * pending tick.
 */
package com.torlario.view.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torlario.application.TorlaRioApplication;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.fragment.BannerInfo;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class GuideActivityTwo extends BaseActivity {

	private String url;
	BannerInfo banner;
	ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
	/**
	 * afinal binds these fields by layout id and routes taps on time_button to clickTimeButton by
	 * method name, so renaming that method breaks the click.
	 */
	@ViewInject(click = "clickTimeButton", id = R.id.time_button)
	ImageButton timeButton;
	@ViewInject(id = R.id.time_text)
	TextView timeText;
	@ViewInject(id = R.id.showTime_layout)
	RelativeLayout timeLayout;
	int countdown = 3;
	private ImageView guideImage;
	public static final int WHAT_TICK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_activity_two);
		// timeText is used right after setContentView, so the injected fields must already be
		// bound by then; the label starts as 跳过(3).
		timeText.setText("跳过(" + countdown + ")");
		guideImage = (ImageView) findViewById(R.id.guide_showImage);
		parseUrl();
		loadBanners();
		handler2.sendEmptyMessageDelayed(WHAT_TICK, 1000);
	}

	private void parseUrl() {
		url = "http://app2.loanapp.example/tenderLoan/appIndex.do?sourceFrom=app";
	}

	private void loadBanners() {
		sendGetWithDialog(url, bannerListener);
	}

	/**
	 * Both fields are initialized during construction, before onCreate runs, even though they are
	 * declared below the methods that use them.
	 */
	Handler handler2 = new DelayHandler(this);
	private Response.Listener<JSONObject> bannerListener = new BannerResponseListener(
			this);

	public void clickTimeButton(View v) {
		// 判断用户是否配置过手势密码，配置过，进入GestureVerifyActivity，再进入主页

		if (TorlaRioApplication.instance.isPrefMatching("gesture", "0")
				|| !TorlaRioApplication.instance.isLoggedIn()) {
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			finish();
		} else {
			Intent intent3 = new Intent(this, GestureVerifyActivity.class);
			startActivity(intent3);
			finish();
		}

	}

	void showBanner(ArrayList<BannerInfo> banners) throws Exception {
		if (banners.size() >= 1) {
			String url = "http://app.loanapp.example" + banners.get(0).getLitpic();
			loadImage(this, guideImage, url);

			BannerClickHelper helper = new BannerClickHelper(banners.get(0)
					.getLink(), banners.get(0).getName());
			guideImage.setOnClickListener(helper.createClickListener());
		}
	}

	public static void loadImage(final Context context,
			final ImageView imageView, final String aUrl) {

		DisplayImageOptions options;
		// Same options as the float window's loader, except that a failed load shows the splash
		// image.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.splash_image_icon)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(aUrl, imageView, options);
	}

	public class BannerClickHelper {

		String link;
		String title;

		public BannerClickHelper(String link, String title) {
			this.link = link;
			this.title = title;
		}

		public View.OnClickListener createClickListener() {
			return new BannerClickListener2(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending delayed tick so DelayHandler gets no message after the activity is
		// gone.
		handler2.removeMessages(WHAT_TICK);
	}

}
