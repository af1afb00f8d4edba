/*
 * Decides the first screen after launch. initActivity sets the layout, analytics channel and
 * splash picture, requests the index data and stamps the encourage-notice time when the version
 * changed. It then posts MSG_NEXT_PAGE to SplashHandler after 2000 ms. navigateNext sends a
 * changed version to GuideActivity; otherwise it picks MainActivity, GestureVerifyActivity or
 * GuideActivityTwo from the push origin, login state and gesture preference.
 */
package com.torlario.view.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.umeng.analytics.AnalyticsConfig;
import com.torlario.application.TorlaRioApplication;
import com.torlario.util.global.G;
import com.torlario.util.AppUtil;
import com.torlario.util.Tool;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.fragment.BannerInfo;
import com.torlario.view.fragment.borrowInfo.AppIndexBorrowInfo;
import com.torlario.view.homePager.HomeInfo;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

	private ImageView splashImage;
	private String url;
	private int stateFlag;
	// 转场延迟常量
	private static final long SPLASH_DELAY_MS = 2000L;
	String logTag = "SplashActivity";
	ArrayList<HomeInfo> homeItems = new ArrayList<HomeInfo>();
	HomeInfo homeItem;
	BannerInfo banner;
	AppIndexBorrowInfo newUser;
	ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
	String pushTargetType;

	private static final int MSG_LOAD_DONE = 1001;
	private static final int MSG_NEXT_PAGE = 1002;
	private Handler handler3 = new SplashHandler(this);

	private Response.Listener<JSONObject> bannerListener = new SplashResponseListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	private void initActivity() {
		setContentView(R.layout.activity_splash);
		// The analytics channel is set from G.MARKET_NAME on every launch, before the request is
		// sent.
		AnalyticsConfig.setChannel(G.MARKET_NAME);
		initUrl();
		bindSplashImage();
		loadBanners();

		if (TorlaRioApplication.instance.isVersionChanged()) {
			// Only written when the version changed, so a normal launch keeps the earlier stamp.
			TorlaRioApplication.instance.putPref("NoticeEncourageTime", String.valueOf(System.currentTimeMillis()));
		
		}
		handler3.sendEmptyMessageDelayed(MSG_NEXT_PAGE, SPLASH_DELAY_MS);
	}

	private void bindSplashImage() {
		splashImage = (ImageView) findViewById(R.id.splash_image_icon);
		if (Tool.isMX()) {
			splashImage.setImageResource(R.drawable.splash_image_icon_mx);
		} else {
			splashImage.setImageResource(R.drawable.splash_image_icon);
		}
	}

	private void initUrl() {
		url = "http://app2.loanapp.example/tenderLoan/appIndex.do?sourceFrom=app";

	}

	private void loadBanners() {
		sendGetWithDialog(url, bannerListener);
	}

	// 统一跳转的方法
	final void navigateNext() {
		// The version check comes first: a changed version always shows GuideActivity, whatever
		// the push or login state.
		if (getApp().isVersionChanged()) {
			goToGuide();
		} else {
			goToNextScreen();
		}
	}

	/**
	 * 启动页跳转至主页的参数传递
	 */
	private void goToNextScreen() {
		Intent intent = new Intent();

		// Not from push: gesture preference "0" or no login opens MainActivity, otherwise
		// GestureVerifyActivity.
		if (!AppUtil.isFromPush(this)) {
		
			//如果是从非推送信息进入Spashi
			//判断用户是否配置过手势密码，配置过，进入GestureVerifyActivity，再进入主页
			if (TorlaRioApplication.instance.isPrefMatching("gesture", "0")
					|| !TorlaRioApplication.instance.isLoggedIn()) {
				intent.setClass(this, MainActivity.class);
				
			} else {
				intent.setClass(this, GestureVerifyActivity.class);
				
			}
		} else {
		// 如果是从推送进入SplashActivity
			if (pushTargetType != null) {
				if (pushTargetType.equals("7")) {
					intent.setClass(this, GuideActivityTwo.class);
					
				} else if (pushTargetType.equals("-7")) {
					//进入首页
					if (TorlaRioApplication.instance.isPrefMatching("gesture",
							"0") || !TorlaRioApplication.instance.isLoggedIn()) {
						intent.setClass(this, MainActivity.class);
						
					} else {
						intent.setClass(this, GestureVerifyActivity.class);
						
					}
				}
			} else {
				//没有设置标记值
				if (TorlaRioApplication.instance.isPrefMatching("gesture", "0")
						|| !TorlaRioApplication.instance.isLoggedIn()) {
					intent.setClass(this, MainActivity.class);
					
				} else {
					intent.setClass(this, GestureVerifyActivity.class);
					
				}
			}

		}

		startActivity(intent);
		// The transition is set right after startActivity so it applies to this switch; finish
		// then removes the splash from the back stack.
		overridePendingTransition(R.anim.in_from_right,
				R.anim.scale_out_from_left);
		finish();
	}

	/**
	 * 跳转至引导页面
	 */
	private void goToGuide() {
		Log.d(logTag, "go Guide");
		startActivity(new Intent(this, GuideActivity.class));
		overridePendingTransition(R.anim.in_from_right,
				R.anim.scale_out_from_left);
		finish();
	}

}
