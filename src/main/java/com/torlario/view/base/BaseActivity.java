/*
 * Base activity shared by the app's screens. On creation it registers with AppManager, builds the
 * shared HTTP error helper, and measures the screen, saving width and height to app prefs;
 * getResources later reads the height to pick a font scale. The send methods sign each request
 * before queuing it through RequestManager with this activity as the key, which lets onStop cancel
 * them. GETs get a signed query appended to the URL, and POSTs get the common fields plus a digest
 * added to their params. startIfLoggedIn and onActivityResult work as a pair, sending the user
 * through LoginActivity before a guarded navigation.
 */
package com.torlario.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.umeng.analytics.MobclickAgent;
import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.http.HttpRequestGet;
import com.torlario.lib.http.HttpRequestPost;
import com.torlario.lib.http.RequestManager;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.AppManager;
import com.torlario.util.ByteUtil;
import com.torlario.util.LogUtil;
import com.torlario.util.Md5Util;
import com.torlario.util.Tool;
import com.torlario.util.UrlEncoder;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import net.tsz.afinal.FinalActivity;

import org.json.JSONObject;

public class BaseActivity extends FinalActivity {
	public Activity activity;
	public BaseHttpErrorListener httpHelper;
	/**
	 * Used as the Handler message `what` cleared in onDestroy; the requestCode parameter of
	 * onActivityResult hides this field.
	 */
	public int requestCode = 1001;

	/**
	 * Optional loading dialog; while it is null, the dialog-showing send methods skip showDialog
	 * and dismissDialog does nothing.
	 */
	public AlertDialog progressDialog = null;
	
	public TitleView titleView;
	protected boolean showTitle = true;
	private int screenWidth;
	private int screenHeight;
	
	protected OnClickListener leftClickListener = new LeftClickListener(this);
	protected OnClickListener rightClickListener = new RightClickListener(this);

	/**
	 * Intent held while the user is sent to log in; onActivityResult starts it after a successful
	 * login.
	 */
	protected Intent pendingIntent; // 记住页面跳转
	
	/**
	 * Static, so every activity in the process shares one session id; syncCookies sets it once.
	 */
	protected static String sessionId;
	
	public Handler handler = new MessageHandler(this);
	public ErrorListener errorListener  = new VolleyErrorListener(this);
	
	@Override
	public Context getApplicationContext() {
		// Delegates to getApp, which calls super directly, so this override does not recurse.
		return this.getApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so subclasses should call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		activity = this;
		AppManager.getAppManager().addActivity(activity);
		// The helper receives progressDialog as it is now, normally null; a later
		// setProgressDialog changes only this class's field, which the send methods then pass to
		// showDialog themselves.
		httpHelper = new BaseHttpErrorListener(activity, progressDialog, handler);
		
		this.initScreenSize();
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void initScreenSize() {
		int statusBarHeight = getStatusBarHeight();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		// The status bar height is subtracted, e.g. heightPixels 800 with a 38-pixel bar stores
		// 762; if the bar lookup failed it is 0 and the full height is stored.
		this.screenHeight = metric.heightPixels - statusBarHeight;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("screenWidth", screenWidth + ""); // 手机屏幕宽度
		hashMap.put("screenHeight", screenHeight + ""); // 手机屏幕高度（不含状态栏）

		TorlaRioApplication torlaRioApplication = getApp();
		// getResources reads these prefs, and getStatusBarHeight above already called it, so that
		// call saw the value saved by an earlier launch, if any.
		torlaRioApplication.getPrefs().set(hashMap);
	}
	
	/**
	 * 根据反射原理获取到手机状态栏的高度
	 */
	private int getStatusBarHeight() {
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {

			// Reads the platform's internal dimension id by reflection; any failure lands in the
			// catch and leaves the height at 0.
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return statusBarHeight;

	}

	// 获取拓展的application对象
	public TorlaRioApplication getApp() {
		// Relies on the process application object being a TorlaRioApplication; any other type
		// throws ClassCastException.
		return (TorlaRioApplication) super.getApplicationContext();
	}
	
    @Override
    public void onStop() {
        super.onStop();
        // Every send method passes this same activity to addRequest, which is what links the
        // queued requests to this screen for cancellation.
        RequestManager.cancelAll(this);
    }
	// 通过Volley的异步网络请求方式获取数据
    public void sendGet(final String url, final Listener<JSONObject> listener, final ErrorListener errorListener) {
		Log.d("HttpRequestGet", "url:" + url);
		// The URL is signed here; both the original and the signed form are logged.
		String tempUrl = buildSignedUrl(url);
		Log.d("HttpRequestGet", "url:" + tempUrl);
		HttpRequestGet request = new HttpRequestGet(tempUrl, listener, errorListener);
		// A 15-second timeout with 0 retries means a slow request fails once and is not resent.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// 再通过RequestManager将新构建的Request对象添加到RequestQueue中。
		RequestManager.addRequest(request, this);
	}
    
 // 通过Volley的异步网络请求方式获取数据
    public void sendGetWithTimeout(final String url, final Listener<JSONObject> listener, final ErrorListener errorListener, int timeout) {
        Log.d("HttpRequestGet", "url:" + url);
        String tempUrl = buildSignedUrl(url);
        Log.d("HttpRequestGet", "url:" + tempUrl);
        HttpRequestGet request = new HttpRequestGet(tempUrl, listener, errorListener);
        // timeout is in milliseconds, like the fixed 15000 used by sendGet.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 再通过RequestManager将新构建的Request对象添加到RequestQueue中。
        RequestManager.addRequest(request, this);
    }
	
	// GET提交
	public void sendGetWithDialog(String url, Listener<JSONObject> listener) {
		Log.d("sendHttpGet", "url:" + url);
		// 如果有弹出框，则先show
		if (progressDialog != null) {
			httpHelper.showDialog(progressDialog);
		}
		String tempUrl = buildSignedUrl(url);
		Log.d("sendHttpGet", "url:" + tempUrl);
		// Errors go to httpHelper, the shared helper built in onCreate, rather than to a listener
		// the caller supplies.
		HttpRequestGet request = new HttpRequestGet(tempUrl, listener, httpHelper);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// 再通过RequestManager将新构建的Request对象添加到RequestQueue中。
		RequestManager.addRequest(request, this);
	}
	
	// 通过Volley的异步网络请求方式获取数据
	protected void sendPost(String url, final Listener<JSONObject> listener) {
		Log.d("HttpRequestGet", "sendHttpPost:" + url);
		String tempUrl = buildSignedUrl(url);
		Log.d("HttpRequestGet", "sendHttpPost:" + tempUrl);
		if (progressDialog != null) {
			httpHelper.showDialog(progressDialog);
		}
		// Builds an HttpRequestGet on the signed URL, like sendGetWithDialog, but with a 30-second
		// timeout.
		HttpRequestGet request = new HttpRequestGet(tempUrl, listener, httpHelper);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// 再通过RequestManager将新构建的Request对象添加到RequestQueue中。
		RequestManager.addRequest(request, this);
	}

	public void postSigned(String url, HttpParams params, final Listener<JSONObject> listener) {
		Log.d("BaseAct", "sendHttpPost:" + url);
		if (progressDialog != null) {
			httpHelper.showDialog(progressDialog);
		}

		if (params == null) {
			params = new HttpParams();
		}

		// computeDigest also writes deviceId, appKey, version, timestamp and nonce into params, so
		// these fields are sent with the body; the digest key is added afterwards, so the digest
		// never covers itself.
		String digest = computeDigest(params);
		params.add("digest", digest);

		HttpRequestPost request = new HttpRequestPost(url, listener, httpHelper, params);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		RequestManager.addRequest(request, this);
	}

	/**
	 * Same as postSigned but shows no dialog and reports errors to the caller's listener.
	 */
	public void postSignedWithError(String url, HttpParams params, final Listener<JSONObject> listener, final ErrorListener errorListener) {
		Log.d("BaseAct", "sendHttpPost:" + url);

		if (params == null) {
			params = new HttpParams();
		}

		String digest = computeDigest(params);
		params.add("digest", digest);

		HttpRequestPost request = new HttpRequestPost(url, listener, errorListener, params);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.addRequest(request, this);
	}
	
	/**
	 * Same as postSigned except for a 30-second timeout.
	 */
	public void postSignedWithDialog(String url, HttpParams params, final Listener<JSONObject> listener) {
		Log.d("BaseAct", "sendHttpPost:" + url);
		if (progressDialog != null) {
			httpHelper.showDialog(progressDialog);
		}

		if (params == null) {
			params = new HttpParams();
		}

		String digest = computeDigest(params);
		params.add("digest", digest);

		HttpRequestPost request = new HttpRequestPost(url, listener, httpHelper, params);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		RequestManager.addRequest(request, this);
	}
	
	/**
	 * Caller-supplied error listener, no dialog, and a 30-second timeout.
	 */
	public void postSignedWithErrorLong(String url, HttpParams params, final Listener<JSONObject> listener, final ErrorListener errorListener) {
		Log.d("BaseAct", "sendHttpPost:" + url);

		if (params == null) {
			params = new HttpParams();
		}

		String digest = computeDigest(params);
		params.add("digest", digest);

		HttpRequestPost request = new HttpRequestPost(url, listener, errorListener, params);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
		        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.addRequest(request, this);
	}
	
	// 从url中解析参数并签名，把签名参数追加到url后
	private String buildSignedUrl(String url) {
		String signedUrl = url ;
		try {
			// Parameters already in the URL count toward the digest but are not repeated; only the
			// common fields and the digest are appended.
			HttpParams urlParams = UrlEncoder.parseParams(url) ;
			String queryStr = buildSignedQuery(urlParams);
			// Chooses the separator: "a/b?x=1" becomes "a/b?x=1&deviceId=..." and "a/b" becomes
			// "a/b?deviceId=...".
			if (url.contains("?")) {
				signedUrl = url +"&"+  queryStr;
			} else {
				signedUrl = url +"?"+  queryStr;
			}
		} catch (Exception e) {/* do nothing*/
		}
		return signedUrl;
	}

	/**
	 * Adds the common fields to the caller's params; for a null argument it uses a fresh
	 * HttpParams, so the caller never sees the added fields.
	 */
	public String computeDigest(HttpParams params){
        if (params == null) {
			params = new HttpParams();
		}

		params.put("deviceId", TorlaRioApplication.instance.getDeviceId2());
		params.put("appKey", "wzdapp");
		params.put("version", "2.0");
		// Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
		params.put("timestamp", ((Long) (System.currentTimeMillis() / 1000)).toString());
		// A random double in [0, 100), in Double.toString form.
		params.put("nonce", ((((Double) (Math.random() * 100)).toString())));

		// 排序
		Set<String> set = new TreeSet<String>();
		// Keys and values share one sorted set, so they are ordered together and equal strings
		// collapse: ignoring the common fields, {b=x, a=y} yields "abxy", and a value equal to a
		// key contributes only once.
		set.addAll(params.keySet());
		set.addAll(params.values());
		StringBuffer sb = new StringBuffer("");
		for (String str : set) {
			sb.append(str);
		}

		// MD5 of the concatenated string via Md5Util, upper-cased.
		String digest = Md5Util.digest(ByteUtil.toBytes(sb.toString())).toUpperCase();
		return digest;
	}
	
	
	
	/**
	 * Repeats computeDigest's steps so that the timestamp and nonce behind the digest are the same
	 * ones written into the returned query.
	 */
	public String buildSignedQuery(HttpParams params) {

		if (params == null) {
			params = new HttpParams();
		}

		// 1.timestamp
		String timestamp = ((Long) (System.currentTimeMillis() / 1000)).toString();

		// 2.nonce
		String nonce = ((((Double) (Math.random() * 100)).toString()));

		params.put("deviceId", TorlaRioApplication.instance.getDeviceId2());
		params.put("appKey", "wzdapp");
		params.put("version", "2.0");
		params.put("timestamp", timestamp);
		params.put("nonce", nonce);

		// 3.参数排序
		Set<String> set = new TreeSet<String>();
		set.addAll(params.keySet());
		set.addAll(params.values());
		StringBuffer sb = new StringBuffer("");
		for (String str : set) {
			sb.append(str);
		}

		// 4.md5加密
		String digest = Md5Util.digest(ByteUtil.toBytes(sb.toString())).toUpperCase();

		StringBuffer bf = new StringBuffer();
		// Returns only the common fields and the digest, joined with '&' and without a leading
		// separator; buildSignedUrl adds that separator.
		bf.append("deviceId=").append(TorlaRioApplication.instance.getDeviceId2()).append("&appKey=wzdapp").append("&version=2.0")
		        .append("&timestamp=").append(timestamp).append("&nonce=").append(nonce).append("&digest=")
		        .append(digest);
		return bf.toString();
	}

	public void handleClass(Class<?> clazz) {

	}

	public void setProgressDialog(AlertDialog progressDialog) {
		this.progressDialog = progressDialog;
	}
	
	public void dismissDialog() {
		// Does nothing when no dialog was set.
		if (progressDialog != null) {
			progressDialog.cancel() ;
		}
	}

	// 已登录则直接跳转，否则先登录，登录成功后再跳转
	public void startIfLoggedIn(Intent intent) {
		// Stored before branching so onActivityResult can start it after login.
		this.pendingIntent = intent;
		if (getApp().isLoggedIn()) {
			startActivity(pendingIntent);
		} else {
			Intent intent2 = new Intent();
			intent2.setClass(this, LoginActivity.class);
			// onActivityResult watches for request code 1.
			startActivityForResult(intent2, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Only result code 3 counts as a successful login; any other result for request 1 is
			// dropped, and super is not called.
			if (resultCode == 3) {
				startActivity(pendingIntent);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the calls in onResume, so each library sees a pause for every resume.
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the dialog before the window goes away avoids leaking it.
		dismissDialog();
		// Clears pending messages whose what equals requestCode (1001), so none reach the
		// destroyed activity.
		handler.removeMessages(requestCode);	
		AppManager.getAppManager().removeActivity(activity);
	}

	/**
	 * 固定字体缩放比例，不随系统字体大小变化；屏幕高度较小时略微缩小字体
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		// Each call starts from default values and then forces fontScale to 1, so the system font
		// size has no effect.
		config.setToDefaults();
		config.fontScale = 1f;

		String screenHeight = TorlaRioApplication.instance.getPref("screenHeight");
		if (!(Tool.isBlank(screenHeight))) {
			int height = Integer.parseInt(screenHeight);
			// Heights under 860 px, excluding the status bar (e.g. 762), get a font scale of 0.9.
			if (height < 860) {
				config.fontScale = 0.9F;
			}
		}
		// Runs on every getResources call, including those made while the activity is still being
		// set up.
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	  public void syncCookies (String url,String cookie,Context context) {  
		// createInstance must run before the CookieSyncManager.getInstance call below.
		CookieSyncManager.createInstance(context);  
	       CookieManager cookieManager = CookieManager.getInstance();  
	       cookieManager.getCookie(url);
	       // Only a call made while sessionId is blank adopts the cookie argument; later calls
	       // reuse the stored id and ignore the argument.
	       if (Tool.isBlank(sessionId)) {
	    	   sessionId=  cookie ;
		       //构建cookie  
		       String cookieStr = "JSESSIONID" + "=" + sessionId; 
		       String versionStr = "VERSION" + "=" + TorlaRioApplication.instance.getAppVersionName();
		       // Existing session cookies are removed before the JSESSIONID and VERSION cookies
		       // are written for the URL.
		       cookieManager.removeSessionCookie();
		       
		       //将sessionid保存到cookie  
		       cookieManager.setCookie(url, cookieStr+";Domain=.lending.example;Path=/");  
		       cookieManager.setCookie(url, versionStr+";Domain=.lending.example;Path=/");  
		       CookieSyncManager.getInstance().sync();  
		       
		       cookieManager.getCookie(url);
		       LogUtil.log("替换后cookie");
	       }else {
	    	   //构建cookie  
		       String cookieStr = "JSESSIONID" + "=" + sessionId; 
		       String versionStr = "VERSION" + "=" + TorlaRioApplication.instance.getAppVersionName();
		       cookieManager.removeSessionCookie();
		       
		       //将sessionid保存到cookie  
		       cookieManager.setCookie(url, cookieStr+";Domain=.lending.example;Path=/");  
		       cookieManager.setCookie(url, versionStr+";Domain=.lending.example;Path=/");  
		       CookieSyncManager.getInstance().sync();  
		       
		       cookieManager.getCookie(url);
		       LogUtil.log("替换后cookie");
	       }
	}  
}
