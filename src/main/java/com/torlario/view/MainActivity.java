/*
 * Hosts four tab fragments under a bottom indicator, checks for an app update shortly after start,
 * and drives the download progress notification and the install of the new package. onCreate hides
 * every fragment except the default tab, then posts CHECK_UPDATE to MyHandler with a five second
 * delay. The handler fires an HTTP GET; its success listener may open the update dialog, and its
 * failure path may prompt for a gesture password. NOTIFICATION_PROGRESS messages posted to
 * mHandler, which is also passed to UpdateManager, build the notification lazily and hand the
 * finished file to installApk. The static mFragments array and isExit flag are shared across
 * instances.
 */
package com.torlario.view;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.torlario.domain.UpdateInfo;
import com.torlario.lib.http.HttpRequestGet;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.AppManager;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.util.global.G_CONF;
import com.torlario.util.net.DownLoader;
import com.torlario.util.net.UpdateManager;
import com.torlario.view.fragment.FragmentIndicator;
import com.torlario.view.selfaccount.Gesture.GestureEditActivity;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 主菜单Activity
 *
 */
public class MainActivity extends FragmentActivity {
	private String LOG_TAG = MainActivity.class.getName();

	/**
	 * Static, so the double back press window is shared by every instance; onKeyDown sets it, and
	 * message 1 clears it two seconds later.
	 */
	private static boolean isExit = false;
	/**
	 * Rebuilt by every setFragmentIndicator call. The index order (0 home, 1 product list, 2 self
	 * account, 3 more) matches the indicator's which values and the tab 2 switch in
	 * onActivityResult.
	 */
	public static Fragment[] mFragments;
	private FragmentIndicator indicator;
	private Handler handler;
	private Intent afterLoginIntent;
	private String getRiskH5Url;
	private SharedPreferences.Editor edit;
	private AlertDialog dialog;
	//注册更新返回值常量
	public static final int CHECK_UPDATE = 10001;
	public static final int NOTIFICATION_PROGRESS = 10002;
	public static final int SHOW_FRAGMENT_TIMEOUT = 10003;
	//更新检查接口地址
	public String appUrl = "http://app.lender.example/app/more/appInfo.html";
	//需要显示进度条的状态栏
	private Notification notification = null;
	private NotificationManager notifManager = null;

	//记录需要显示哪个tab
	private int toFragment;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Saves intext in the isList preferences, then calls setFragmentIndicator(1), which rebuilds
	 * the fragment array and makes tab 1 the visible one.
	 */
	public void setBiao(int intext){
		SharedPreferences sp = this.getSharedPreferences("isList", MODE_PRIVATE);
		edit = sp.edit();
		edit.putInt("intext", intext);
		edit.commit();
		//强制刷新
		setFragmentIndicator(1);
	}
	/**
	 * Marks the check as done first, so checkeUpdate will not reschedule it. A dialog appears only
	 * when status is 1 and the server version string differs from getAppVersion. Any difference
	 * counts, including an older server version.
	 */
	private Response.Listener<JSONObject> appUpListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			Log.e(LOG_TAG, "----------" + jobj.toString());
			//更新状态
			TorlaRioApplication.updateChecked = true;

			//更新接口状态正常
			if(jobj.optInt("status") == 1) {

				//和当前相同的版本号不需要更新,已经更新以后也不用更新
				if(!TorlaRioApplication.wzdApp.getAppVersion().equals(jobj.optString("androidVersion"))) {
					//设置需要更新的对象
					UpdateInfo mUpdateInfo = new UpdateInfo();
					mUpdateInfo.setArd_size("2");
					mUpdateInfo.setArd_url(jobj.optString("androidDownloadUrl"));
					mUpdateInfo.setNew_version(jobj.optString("androidVersion"));
						mUpdateInfo.setNew_features(jobj.optString("androidVersionInfo"));
					TorlaRioApplication.wzdApp.updateinfo = mUpdateInfo;
					//更新类
					UpdateManager mUpdateManager = new UpdateManager(MainActivity.this, mUpdateInfo, mHandler);
					//显示更新弹窗
					mUpdateManager.showUpdatedialog(true);
				}
			}
		}
	};
	/**
	 * Holds only a weak reference to this activity, so delayed messages do not keep a destroyed
	 * activity alive.
	 */
	public MyHandler mHandler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stores the width, and the height minus the status bar, in the application session before
		// the layout is set.
		getScreenSize();
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		findViews();
		parseUrl();
		// Tab 0 is shown first, and a nonzero TO_FRAGMENT_KEY extra then switches tabs. The extra
		// must lie in 0–3, or indexing mFragments throws.
		setFragmentIndicator(0);
		toFragment = getIntent().getIntExtra(G_CONF.TO_FRAGMENT_KEY, 0);
		if (toFragment != 0) {
			showFragmentById(toFragment);
		}
		checkeUpdate();
		//禁用友盟自动统计页面的设置，手动在代码里面在添加,默认是true
		MobclickAgent.openActivityDurationTrack(false);
	}

	//更新操作延后处理
	private void checkeUpdate(){
		//如果更新没有结束,更新代码再次运行
		if(!TorlaRioApplication.updateChecked) {
			// Example: on first launch updateChecked is false, so the GET runs five seconds later.
			// After a successful response the flag is true, and later onCreate calls post nothing.
			// A failed request leaves the flag false, so the next onCreate tries again.
			mHandler.sendEmptyMessageDelayed(CHECK_UPDATE, 5000);
		}
	}

	/**
	 * @param whichIsDefault 默认显示的tab
	 */
	private void setFragmentIndicator(int whichIsDefault) {
		// The four fragments are looked up from the layout rather than created, so every id must
		// exist in activity_main. commitAllowingStateLoss lets the transaction run even after
		// state was saved.
		mFragments = new Fragment[4];
		mFragments[0] = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_home);
		mFragments[1] = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_investproduct_list);
		mFragments[2] = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_selfaccount);
		mFragments[3] = (Fragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_more);
		getSupportFragmentManager().beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3])
				.show(mFragments[whichIsDefault]).commitAllowingStateLoss();
		FragmentIndicator mIndicator = (FragmentIndicator) findViewById(R.id.indicator);
		// Each tab tap hides all four fragments, shows the chosen one and calls its onStart
		// directly, so onStart runs on every switch and not only at lifecycle start.
		mIndicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {

			@Override
			public void onIndicate(View v, int which) {
				FragmentIndicator.setIndicator(which);
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]).hide(mFragments[3])
						.show(mFragments[which]).commitAllowingStateLoss();
				mFragments[which].onStart();
			}

			@Override
			public void closePop() {
			}

			@Override
			public void goLogin() {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}

			@Override
			public void goNewer() {
			}
		});
	}
	private void findViews() {
		indicator = (FragmentIndicator) findViewById(R.id.indicator);
		// Used only for the back press timeout; message 1 resets isExit.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					isExit = false;
					break;
				}
			}
		};
	}

	private void parseUrl() {
	}
	/**
	 * Keeps the target intent so onActivityResult can start it once login returns result code 3.
	 * If the user is already logged in, the intent starts at once. Request code 1 marks this flow.
	 */
	public void startActivityNeedLogin(Intent intent) {
		this.afterLoginIntent = intent;
		if (TorlaRioApplication.wzdApp.hasLogin()) {
			startActivity(afterLoginIntent);
		} else {
			Intent login = new Intent();
			login.setClass(this, LoginActivity.class);
			startActivityForResult(login, 1);
		}
	}

	/**
	 * Request 2 with result 3 switches to tab 2 the same way a tab tap does. Other request codes
	 * go to the superclass, while request 1 or 2 with any other result does nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//startActivityNeedLogin
		if (requestCode == 1) {
			if (resultCode == 3) {
				startActivity(afterLoginIntent);
			}
		}else if(requestCode==2){
			if (resultCode == 3) {
				FragmentIndicator.setIndicator(2);
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]).hide(mFragments[3])
						.show(mFragments[2]).commitAllowingStateLoss();
				mFragments[2].onStart();
			}
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.d(LOG_TAG, "onResume");
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	private void showFragmentById(int which){
		FragmentIndicator.setIndicator(which);
		getSupportFragmentManager().beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3])
				.show(mFragments[which]).commitAllowingStateLoss();
		mFragments[which].onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.d(LOG_TAG, "onPause");
	}
	@Override
	protected void onDestroy() {
		// Drops a pending update check so it cannot fire after the activity is gone.
		mHandler.removeMessages(CHECK_UPDATE);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first back press sets isExit and shows a toast. A second press within 2000 ms
			// finishes the activity and exits the app through AppManager.
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				finish();
				AppManager.getAppManager().AppExit(this);
			}
		}
		return false;
	}

	/**
	 * Static, so it holds no implicit reference to the activity; each message is dropped if the
	 * activity has already been collected.
	 */
	public static class MyHandler extends Handler{
		private WeakReference<MainActivity> activity;
		public MyHandler(MainActivity mActivity){
			activity = new WeakReference<MainActivity>(mActivity);
		}
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity act = activity.get();
			if(act != null){
				switch (msg.what) {
					case CHECK_UPDATE:
						act.sendHttpGet(act.appUrl, act.appUpListener);
						break;
					// arg1 carries a percent from 0 to 100 or DownLoader.EXCEPTION_CODE. obj
					// carries either the error text or the path of the downloaded file.
					case NOTIFICATION_PROGRESS:
						//总进度
						int total = 100;
						//当前进度
						int cur = msg.arg1;
						
						// The notification is built on the first progress message, because
						// notifManager stays null until then.
						if(act.notifManager == null){
							act.initNotification();
						}
						// On failure the notification is cancelled and the error text from obj is
						// shown as a toast.
						if (cur == DownLoader.EXCEPTION_CODE) {
							act.notification.tickerText =  "" +  (String) msg.obj;
							act.notifManager.cancel(NOTIFICATION_ID);
							WzdDialog.showBottomToast("" +  (String) msg.obj);
						}else{
							act.notification.contentView.setProgressBar(R.id.progressBar1, total, cur , false);
							act.notification.contentView.setTextViewText(R.id.textView1 , "进度" + cur + "%");
							act.notifManager.notify(NOTIFICATION_ID, act.notification);
							// Example: arg1 50 sets the bar to 50 and the text to 50%. arg1 100
							// does the same, then cancels the notification and passes obj to
							// installApk as the APK path.
							if(cur == 100){
								act.notification.tickerText = "下载完成";
								act.notifManager.cancel(NOTIFICATION_ID);
								act.installApk((String) msg.obj);
							}
						}
						break;
					case 1:
						isExit = false;
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * The request times out at 15000 ms with zero retries and a backoff multiplier of 1. On error
	 * the gesture prompt check runs instead of the update dialog. The request is registered with
	 * RequestManager under this activity.
	 */
	private void sendHttpGet(String url , Response.Listener<JSONObject> listener){
		HttpRequestGet httpRequestGet = new HttpRequestGet(url, listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				//请求失败的情况下检查下手势密码
				checkGesture();
			}
		});
		//设置最大延时15秒,禁用重试使用
		httpRequestGet.setRetryPolicy(new DefaultRetryPolicy(15000,0,  1.0f));
		RequestManager.addRequest(httpRequestGet, MainActivity.this);
	}

	/**
	 * Prompts only when the activity is not finishing, gestureInform is "1", the user is logged
	 * in, and gesture is "0" or blank. gestureInform is set to "0" first, so the prompt shows once
	 * until that flag is set again.
	 */
	private void checkGesture(){
		if(MainActivity.this.isFinishing()){
			LogUtil.info("MainActivity is finish");
		}else {
			if(TorlaRioApplication.wzdApp.sessionEqual("gestureInform" , "1") && TorlaRioApplication.wzdApp.hasLogin() && (TorlaRioApplication.wzdApp.sessionEqual("gesture" , "0") ||
					Tool.isBlank(TorlaRioApplication.wzdApp.getSessionVal("gesture")))){
				TorlaRioApplication.wzdApp.setSessionVal("gestureInform", "0");
				dialog = WzdDialog.showConfirmDialog(this, true, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, GestureEditActivity.class);
						startActivity(intent);
						dialog.cancel();
					}
				} , "您还未设置手势密码，为了您的账户安全，请设置手势密码");
			}
		}
	}
	/**
	 * Example: a 1080x1920 display with a 75 px status bar stores screenWidth "1080" and
	 * screenHeight "1845" in the session, as strings.
	 */
	public void getScreenSize() {
		int statusBarHeight = getStatusBarHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels- statusBarHeight;
		HashMap<String , String> vals = new HashMap<String , String>();
		vals.put("screenWidth",this.screenWidth + "");
		vals.put("screenHeight",this.screenHeight + "");
		TorlaRioApplication.wzdApp.getSession().set(vals);
	}
	/**
	 * Reads the status bar height resource id reflectively from the platform's internal dimen
	 * class. Any failure is printed and 0 is returned, so screenHeight then equals the full
	 * display height.
	 */
	protected int getStatusBarHeight() {     
		int sbar = 0;     
		try     
		{     
			Class<?> c = Class.forName("com.android.internal.R$dimen");     
			Object obj = c.newInstance();     
			Field field = c.getField("status_bar_height");     
			int x = Integer.parseInt(field.get(obj).toString());     
			sbar = getResources().getDimensionPixelSize(x);     
		}     
		catch (Exception e1)     
		{     
			e1.printStackTrace();     
		}     
		return sbar;
	}     
	@Override     
	public Resources getResources() {     
		// Every call applies a default Configuration to the resources before returning them, which
		// pins values such as font scale to their defaults.
		Resources res = super.getResources();     
		Configuration config=new Configuration();     
		config.setToDefaults();     
		res.updateConfiguration(config,res.getDisplayMetrics() );     
		return res;
	}     
	/**
	 * One id is shared by every progress update, so each notify call replaces the same
	 * notification and cancel removes it.
	 */
	private static final int NOTIFICATION_ID = 18;

	/**
	 * 初始化notification
	 *
	 */
	private void initNotification()
	{
		// Builds an auto-cancelling notification from the notification_update layout, starting at
		// 0 of 100, whose content intent opens MainActivity.
		LogUtil.info("初始化notification");
		notifManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_update);
		contentView.setTextViewText(R.id.textView1, "进度0%");
		contentView.setProgressBar(R.id.progressBar1, 100, 0, false);

		notification.contentView = contentView;
		notification.tickerText = "正在下载";
		notification.icon = R.drawable.logo;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,new Intent(this, MainActivity.class), 0);
		notification.contentIntent = pendingIntent;
	}

	/**
	 * Returns without action for a blank path, a path without ".apk", or an archive that fails the
	 * package and signature match. Otherwise it opens the system installer on the file in a new
	 * task.
	 */
	public void installApk(String app) {
		if(Tool.isBlank(app)){
			return;
		}
		if(!app.contains(".apk")){
			return;
		}
		if(!matchesInstalledPackage(app)){
			LogUtil.info("apk签名校验失败" + app);
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		LogUtil.info("file路径" + app);
		File file = new File(app);
		LogUtil.info("file路径" + file.getAbsolutePath() + "file大小" + file.length());
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Compares the archive's signatures with the installed package's using Arrays.equals. A null
	 * archive, a different package name, missing signatures or a missing installed package all
	 * return false.
	 */
	private boolean matchesInstalledPackage(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
