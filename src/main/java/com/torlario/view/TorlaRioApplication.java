/*
 * Sets up app-wide state when the process starts and gives the rest of the app one place to read
 * it. onCreate publishes the instance in the static wzdApp, then creates the FinalDb database and
 * the SharedPreferences-backed session. It also initialises RequestManager and records the install
 * channel in G.MARKET_NAME. Login and verification checks are string flags in that session, where
 * "1" means set. Config lookups go to globalConfigService, which other code assigns. The device
 * and version helpers return an empty string instead of failing.
 */
package com.torlario.view;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.torlario.domain.UpdateInfo;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.Tool;
import com.torlario.util.config.ConfigManager;
import com.torlario.util.config.GlobalConfigService;
import com.torlario.util.global.G;
import com.torlario.util.session.Session;
import com.torlario.util.session.SharedPreferencesSession;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.tsz.afinal.FinalDb;

public class TorlaRioApplication extends com.torlario.application.TorlaRioApplication {
    public FinalDb wzdDb;
    
    public String confPath;
    public String imgPath; 
    
    private Session session;
    
    private ExecutorService resource_task_executor;
    private ExecutorService service_task_executor;
    
    private String filesPath;
    
    public GlobalConfigService globalConfigService;
    
    public static boolean updateChecked = false;
    public static TorlaRioApplication wzdApp;
    
    public UpdateInfo updateinfo = null;
    
    private String LOG_TAG = "TorlaRioApplication";
    
    public Handler mHandler = new Handler();  
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that static callers such as WebViewActivity.setCookie can reach the
        // session; wzdApp stays null until onCreate runs.
        wzdApp = this;
        wzdDb = FinalDb.create(this, true);
        session = new SharedPreferencesSession(this);
         
        RequestManager.init(this);
        
        //获取渠道信息
        G.MARKET_NAME = Tool.getAppChannel(this);
    }
    
    /**
     * Unlike isGlobalConfCompleted, this method and the two delegators below use
     * globalConfigService directly, so it must already be assigned when they are called.
     */
    public ConfigManager getGlobalConfigManager(){
    	return globalConfigService.getGlobalConfiger();
    }

    public boolean isGlobalConfCompleted(){
        return globalConfigService == null ? false : globalConfigService.isReady();
    }
    
    public String getActionUrl(int key){
        return globalConfigService.getActionUrl(key);
    }
    
    public String getConfVal(int key){
        return globalConfigService.getConfVal(key);
    }
    
    public Session getSession() {
        return session;
    }
    
    public String getSessionId(){
        return session.get("sessionid");
    }
    
    public boolean sessionEqual(String key, String cVal){
        // A missing key gives false rather than a NullPointerException; only an exact string match
        // counts, so "1" matches but " 1" does not.
        return session.get(key) == null ? false : session.get(key).equals(cVal);
    }
    
    public String getSessionVal(String key){
        return session.get(key);
    }
    
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15 + 0.5 = 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * 根据手机分辨率从px(像素)转成dp 
     */
    public int px2dip(float pxValue) {
      final float scale = getResources().getDisplayMetrics().density;
      // Same rounding in reverse: 15 px at density 1.5 gives 10 + 0.5 = 10.5, which truncates to
      // 10.
      return (int) (pxValue / scale + 0.5f);
    }
    
    public void setSessionVal(String key, String value){
        session.set(key, value);
    }
    
    /** 用户是否登录 */
    public boolean hasLogin(){
        return sessionEqual("isLogin", "1");
    }
    
    /** 退出登录 */
    public void logout(){
        // Both keys are written in one set(Map) call; with isLogin set to "0", hasLogin returns
        // false afterwards.
        Map<String, String> vals = new HashMap<String, String>();
        vals.put("isLogin", "0");
        vals.put("sessionid", "");
        session.set(vals);
    }
    
    /** 重置手势设置 */
    public void logout1(){
        // Only the gesture flag is reset; the login flags and sessionid are left untouched.
        Map<String, String> vals = new HashMap<String, String>();
        vals.put("gesture", "0");
        session.set(vals);
    }
    
    /** 检测实名状态 */
    public boolean checkRealStatus(){
        return sessionEqual("real_verify_status", "1");
    }
    
    /** 检测银行卡绑定状态 */
    public boolean checkCardStatus(){
        return sessionEqual("card_bind_status", "1");
    }
    
    /** 设置支付密码状态 */
    public boolean checkPaypassStatus(){
        // This reads the "avatar_status" key, which is set to "1" elsewhere.
        return sessionEqual("avatar_status", "1");
    }
    
    /** 是否是首次运行(检测版本号)*/
    public boolean isFirstIn(){
        String appCurVesion = session.get("appCurVersion");
        // True when no version has been stored or the stored one differs from the installed
        // versionName, as after an upgrade; setFirstIn stores the current version, so it stays
        // false until the next version change.
        return appCurVesion == null || !appCurVesion.equals(getAppVersion());
    }
    
    /** 设置首次运行 */
    public void setFirstIn(){
    	setSessionVal("appCurVersion", getAppVersion());
    }
    
    /** 获得版本号信息 */
    public String getAppVersion() {
        String version;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
            // Callers always get a non-null string, which isFirstIn compares against the stored
            // value.
            version = "";
        }
        return version;
    }
    
    /** 获取设备的ID */
	public String getDeviceId_2(){
		String deviceId = "";
		try{
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			// getDeviceId can throw, for example without the phone-state permission; any exception
			// leaves the result as an empty string.
			deviceId = tm.getDeviceId();
		}catch (Exception e){
			e.printStackTrace();
			deviceId = "";
		}
		
		return deviceId;
	}
    
    /**
     * 获取设备名称
     */
    public String getDeviceName(){
    	String str = "";
    	try {
			str = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
    	
    	return str;
    }
    
    /**
     * 获取系统版本
     */
    public String getOsVersion(){
    	String str = "";
    	try {
			str = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
    	
    	return str;
    }
    
    
}
