/*
 * Shows a splash image for two seconds while fetching home-page content, then moves on to the
 * guide, a gesture check or the main screen. initActivity sends the GET and queues a GOTO_NEXT
 * message on mHandler. If the response arrives, it replaces the cached banner and home-list rows
 * in the local database. Navigation runs only from the delayed message and does not wait for that
 * response. On a first run the current time is also stored in the session.
 */
package com.torlario.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.umeng.analytics.AnalyticsConfig;
import com.torlario.util.Tool;
import com.torlario.util.db.WzdDB;
import com.torlario.util.global.G;
import com.torlario.view.fragment.BannerInfo;
import com.torlario.view.guide.GuideActivity;
import com.torlario.view.homePager.HomeInfo;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	private static final int CHECK_CONFIG = 1001;
	private static final int GOTO_NEXT = 1002;
	/**
	 * Delay in milliseconds between queuing GOTO_NEXT and gotoNext running.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;
	private ImageView splash_image_icon;
	private String LOG_TAG = "SplashActivity";
	private String Url;
	private int screenHeight;

	/**
	 * Collects every parsed home item, then the whole list is written to the database at once.
	 */
	private ArrayList<HomeInfo> homeList = new ArrayList<HomeInfo>();
	private HomeInfo homeInfo;
	private BannerInfo bannerInfo;
	private ArrayList<BannerInfo> bannerLists = new ArrayList<BannerInfo>();

	/**
	 * Built with no looper argument, so it uses the looper of the thread constructing the
	 * activity, and gotoNext runs there. CHECK_CONFIG messages fall through with no action.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_CONFIG:
				break;
			case GOTO_NEXT:
				gotoNext();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	private void initActivity() {
		setContentView(R.layout.activity_splash);
		AnalyticsConfig.setChannel(G.MARKET_NAME);
		parseUrl();
		initView();
		getHomeInfo();
		if (TorlaRioApplication.wzdApp.isFirstIn()) {
			// Stored as epoch milliseconds in string form.
			TorlaRioApplication.wzdApp.setSessionVal("NoticeEncourageTime", String.valueOf(System.currentTimeMillis()));
		}
		mHandler.sendEmptyMessageDelayed(GOTO_NEXT, SPLASH_DELAY_MILLIS);
	}

	private void initView() {
		splash_image_icon = (ImageView) findViewById(R.id.splash_image_icon);
		// Tool.isMX selects the alternate splash drawable.
		if (Tool.isMX()) {
			splash_image_icon.setImageResource(R.drawable.splash_image_icon_mx);
		} else {
			splash_image_icon.setImageResource(R.drawable.splash_image_icon);
		}
	}

	private void parseUrl() {
		Url = "http://app.lender.example/app/invest/index.html";
	}

	private void getHomeInfo() {
		sendHttpGet(Url, responseListener);
	}

	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Log.e(LOG_TAG, "response" + response);

			try {
				// Only status 1 is parsed; other statuses leave the cache untouched. A missing key
				// throws and stops parsing at that point. For example, if a borrowList entry lacks
				// "litpic", the banners are already saved but the home rows are not replaced.
				if (response.getInt("status") == 1) {
					JSONObject data = response.getJSONObject("data");
					JSONArray bannerList = data.getJSONArray("bannerList");
					for (int i = 0; i < bannerList.length(); i++) {
						JSONObject banerdata = bannerList.getJSONObject(i);

						bannerInfo = new BannerInfo(banerdata.getString("name"), banerdata.getString("litpic"), banerdata.getString("link"), banerdata.getString("type"));

						banerdata.getString("name");
						banerdata.getString("litpic");
						banerdata.getString("link");
						banerdata.getString("type");

						bannerLists.add(bannerInfo);
					}
					// Existing rows of the class are deleted before the insert, so the cache holds
					// only the latest list.
					if (Tool.hasCacheData(BannerInfo.class)) {
						WzdDB.deleteAllByClass(BannerInfo.class);
					}
					WzdDB.addByEntityList(bannerLists);
					JSONArray borrowList = data.getJSONArray("borrowList");
					for (int j = 0; j < borrowList.length(); j++) {
						JSONObject dataRoot = borrowList.getJSONObject(j);
						homeInfo = new HomeInfo(dataRoot.getString("name"), dataRoot.getString("content_a"), dataRoot.getString("content_b"), dataRoot.getString("link"), dataRoot.getString("litpic"));

						homeList.add(homeInfo);
					}

					if (Tool.hasCacheData(HomeInfo.class)) {
						WzdDB.deleteAllByClass(HomeInfo.class);
					}
					WzdDB.addByEntityList(homeList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	private void gotoNext() {
		// A first run goes to the guide; later runs go through goHome.
		if (getApplicationContext().isFirstIn()) {
			goGuide();
		} else {
			goHome();
		}
	}

	private void goHome() {
		Intent intent = new Intent();
		// The gesture check is chosen only when the session's "gesture" value is not "0" and a
		// user is logged in. For example, "1" with a login opens GestureVerifyActivity, while "0"
		// opens MainActivity whatever the login state.
		if (!TorlaRioApplication.wzdApp.sessionEqual("gesture", "0") && TorlaRioApplication.wzdApp.hasLogin()) {
			intent.setClass(this, GestureVerifyActivity.class);
		} else {
			intent.setClass(this, MainActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.scale_out_from_left);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	private void goGuide() {
		Log.d(LOG_TAG, "go Guide");
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.scale_out_from_left);
		// Same as goHome: the splash is finished once the guide starts.
		finish();
	}
}
