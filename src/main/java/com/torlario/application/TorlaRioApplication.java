/*
 * Acts as the process-wide Application object. onCreate does its setup in a fixed order: it stores
 * the singleton in instance, opens FinalDb, builds the SharedPreferences-backed Session, then
 * initialises the request queue, the market name, the image loader and JPush. The login, real-name
 * verification and card-binding checks compare keys in that Session with the string "1".
 * isVersionChanged and saveCurrentVersion share the appCurVersion key. The device helpers return
 * an empty string when a lookup throws.
 */
package com.torlario.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.torlario.domain.UpdateInfo;
import com.torlario.database.user.UserData;
import com.torlario.database.user.UserStore;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.Tool;
import com.torlario.util.global.G;
import com.torlario.util.session.Session;
import com.torlario.util.session.SharedPreferencesSession;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.tsz.afinal.FinalDb;

public class TorlaRioApplication extends Application {

	static public boolean debugMode = false;

	static public TorlaRioApplication instance;

	static public boolean initialized = false;

	public UserStore userStore;

	private Session sharedPrefs;

	private String cachedVersion;

	public String appChannel;

	public UpdateInfo updateInfo = null;

	private ExecutorService workExecutor;

	private ExecutorService ioExecutor;

	public String pushRegId;

	public FinalDb finalDb;

	/**
	 * Application objects are constructed on the main thread, so this Handler posts to the main
	 * looper.
	 */
	public Handler mainHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set before any other setup so code reached from the calls below can
		// already use TorlaRioApplication.instance.
		instance = this;

		finalDb = FinalDb.create(this, true);
		sharedPrefs = new SharedPreferencesSession(this);

		// 初始化请求队列
		RequestManager.init(this);

		// The market name is taken from the UMENG_CHANNEL meta-data entry through
		// Tool.getAppChannel.
		G.MARKET_NAME = Tool.getAppChannel(this);
		// Must run before any ImageLoader display call, because ImageLoader.getInstance() is a
		// singleton and it is configured only here.
		initImageLoader();

		// 更改为false后，极光推送日志信息将不会输出到logcat中
		JPushInterface.setDebugMode(false);
		
		// 初始化极光
		JPushInterface.init(this);
		
	}

	/**
	 * Configures the global ImageLoader with 3 download threads and a 2 MiB frequency-limited
	 * memory cache. That cache holds decoded images of up to 160x160 and keeps one size per URI.
	 * The disk cache is capped at 50 MiB and 100 files, each named by the MD5 of its URI, and LIFO
	 * order loads the most recently requested image first.
	 */
	public void initImageLoader() {

		StorageUtils.getCacheDirectory(this);
		int m1te = 1024 * 1024;
		// 50 * 1048576 = 52428800 bytes of disk cache.
		int diskCache = 50 * m1te;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(160, 160)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * m1te))
				.memoryCacheSize(2 * m1te)
				.discCacheSize(diskCache)
				// 将保存的时候的URI名称用MD5 加密
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100) // 缓存的文件数量
				.imageDecoder(
						new BaseImageDecoder(true))
				.imageDownloader(new BaseImageDownloader(this)).writeDebugLogs()
				.build();// 开始构建

		ImageLoader.getInstance().init(config);
	}

	public UserData getUserData() {
		return userStore.getUserData();
	}

	/**
	 * Returns false while userStore has not been assigned, so callers can test readiness without a
	 * null check of their own; otherwise defers to userStore.isReady().
	 */
	public boolean isDataReady() {
		if (userStore == null) {
			return false;
		}

		return userStore.isReady();	
	}
	
	public String getUserInfoText(int type) {
		return userStore.getText(type);
	}

	public String getUserInfoValue(int type) {
		return userStore.getValue(type);
	}

	public Session getPrefs() {
		return sharedPrefs;
	}
	
	public String getSessionId(){
		return sharedPrefs.get("sessionid");
	}

	/**
	 * Reads key from the session and compares it with equals. A missing key gives false, and so
	 * does a null value argument. For example, a stored "1" against value "1" gives true, and a
	 * stored "0" gives false.
	 */
	public boolean isPrefMatching(String key, String value) {
		if (sharedPrefs.get(key) != null) {
			return sharedPrefs.get(key).equals(value);
		}
		return false;
	}

	public String getPref(String key) {
		return sharedPrefs.get(key);
	}

	public void putPref(String key, String value) {
		sharedPrefs.set(key, value);
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 10.5 dp at density 2.0 gives
	 * 21.0 + 0.5 = 21.5, cast to 21.
	 */
	public int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Uses the same rounding in reverse: 45 px at density 2.0 gives 22.5 + 0.5 = 23.0, cast to 23.
	 */
	public int pxToDp(float px) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * 检查sharedPrefs中的值，并返回某些常用的用户状态
	 */
	public boolean isLoggedIn() {
		return isPrefMatching("isLogin", "1");
	}

	/**
	 * Writes three keys in one batch. isLogin "0" makes isLoggedIn return false, and sessionid
	 * becomes an empty string, so getSessionId returns "" rather than the previous session.
	 */
	public void clearLoginState() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("isLogin", "0");
		params.put("newProject", "0");
		params.put("sessionid", ""); 
		sharedPrefs.set(params);
	}

	/**
	 * Sets only the gesture key to "0" and leaves every other stored key untouched.
	 */
	public void clearGestureLock() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gesture", "0");
		sharedPrefs.set(params);
	}

	/**
	 * 是否实名认证
	 */
	public boolean isRealVerified() {
		return isPrefMatching("real_verify_status", "1");
	}

	/**
	 * 是否绑定银行卡
	 */
	public boolean isCardBound() {
		return isPrefMatching("card_bind_status", "1");
	}

	/**
	 * 是否设置支付密码
	 */
	public boolean isPayPasswordSet() {
		return isPrefMatching("avatar_status", "1");
	}

	/**
	 * True when no version has been stored yet or when the stored appCurVersion differs from the
	 * running versionName. After saveCurrentVersion it returns false until the installed version
	 * changes.
	 */
	public boolean isVersionChanged() {
		String oldVer = sharedPrefs.get("appCurVersion");
		if (oldVer == null || !oldVer.equals(getAppVersionName())) {
			return true;
		}
		return false;
	}

	public void saveCurrentVersion() {
		putPref("appCurVersion", getAppVersionName());
	}


	/**
	 * 得到APP版本号
	 * 
	 * @return app的版本号
	 */
	public String getAppVersionName() {
		PackageManager pm = this.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to an empty string when the package lookup failed, so saveCurrentVersion
		// stores "" instead of throwing.
		return pi == null ? "" : pi.versionName;
	}

	/**
	 * 获取设备ID
	 */
	public String getDeviceId2() {
		TelephonyManager telephonyManager = null;
		// Any exception from the system service or from getDeviceId, such as a missing permission,
		// is caught and turned into an empty string.
		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			return telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取手机型号
	 */
	public String getDeviceModel() {
		try {
			return Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取系统版本信息
	 */
	public String getOsVersion() {
		try {
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
