/*
 * Holds app-wide constants that other code reads statically. These include preference and
 * serialization keys for the splash, home and banner advertisement data, cached image filenames,
 * login request and result codes, and small integer codes for images and banner fields. A helper
 * builds a log tag from the calling class. The private constructor means nothing creates an
 * instance.
 */
package com.torlario.util.global;

public final class G {
    public static final String APP_NAME = "示例金融";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final boolean IS_DEBUG = false;
    public static final String FIRST_IN_KEY = "firstIn";
    public static final int RESOURCE_THREAD_POOL_SIZE = 4;

    public static final String GLOBAL_CONFIG_FILENAME = "global.cfg";
    /**
     * This is the only non-final field here, so any code can reassign it at run time, and readers
     * get whatever value was written last.
     */
    public static String MARKET_NAME = "baidu";
    public static final int GLOBAL_CONFIG_FORMAT_VERSION = 1;
    public static final String GLOBAL_CONFIG_KEY = "configVersion";
    public static final String GLOBAL_CONFIG_URL_KEY ="dataUrl" ;

    public static final String SPLASH_IMAGE_CONF_VERSION = "splashConfVersion";
    public static final String SPLASH_IMAGE_URL_KEY = "getLaunchImg";
    public static final String SPLASH_IMAGE_FILENAME = "splash.9.png";    //开屏图名
    public static final String SPLASH_IMAGE_TITLE = "splashTitle";
    public static final String SPLASH_IMAGE_TOURL = "splashToUrl";

    public static final String HOME_ADV_FILENAME = "adv_index.png";       //首页广告图名
    public static final String HOME_ADV_TITLE = "advTitle";
    public static final String HOME_ADV_TOURL = "advToUrl";
    public static final String HOME_ADV_CONF_VERSION = "advVersion";
    public static final String APP_CUR_VERSION = "appCurVersion";
    public static final String BANNER_ADV_FILENAME = "adv_banner.png";       //横幅广告图名
    public static final String BANNER_ADV_CONF_VERSION = "bannerAdvVersion";
    public static final String BANNER_ADV_TITLE = "bannerAdvTitle";
    public static final String BANNER_ADV_TOURL = "bannerAdvToUrl";
    public static final String HOMEPAGE_SCROLLED = "homepagescrolled";      //首页滚动图管理前台按钮
    public static final String KEY_REOPEN_APP = "reopenApplication";    //当程序不在内存中独启重来
    public static final String HOME_PRODUCT_INFO_SER_KEY = "homeProductInfoSerKey";   //序列化放回数据的键值
    public static final String PRODUCT_INFO_SER_KEY = "productInfoSerKey";   //序列化放回数据的键值
    public static final String GLOBAL_DISCOVER_LIST = "discoverList";    //发现里面的列表序列化
    public static final String KEY_FROM_BACKGROUND = "keyFromBackground";   //是否从后台进入
    public static final String INVEST_INFO_SER_KEY = "investInfoSerKey";     //投资确认界面信息序列化
    public static final String INVEST_INFO_TIP_KEY = "investInfoTipKey";    //投资是否扣增值服务
    public static final String INVEST_ORDER_INFO_SER_KEY = "investOrderInfo";   //确认界面服务协议内容
    public static final String HOME_INFO_UPDATED = "homeinfoupdated";  //homefragment信息是否已经更新
    /**
     * The three codes are chained by +1, giving 1 for activity login, 2 for fragment login and 3
     * for login success. Changing the first value shifts the other two with it.
     */
    public static final int REQ_CODE_ACTIVITY_LOGIN = 1;
    public static final int REQ_CODE_FRAGMENT_LOGIN = REQ_CODE_ACTIVITY_LOGIN + 1;
    public static final int RET_CODE_LOGIN_SUCCESS = REQ_CODE_FRAGMENT_LOGIN + 1;


    public static final int GCK_SPLASH_IMG = 2;      //启动图片
    /**
     * This is derived as 2 - 1 = 1, which is the same number as GCK_API_BANNER below, so these
     * codes are unique only within their own group.
     */
    public static final int GCK_LOGO_IMG = GCK_SPLASH_IMG - 1;       //logo图片
    public static final int GCK_ACTION_MAP = 11;

    public static final int GCK_API_BANNER = 1 ;       //幻灯片

    /**
     * The banner keys number width, height and data as 1, 2 and 3.
     */
    public static final int BCK_BANNER_WIDTH = 1;    //banner广告尺寸
    public static final int BCK_BANNER_HEIGHT=2;
    public static final int BCK_BANNER_DATA = 3;

    private G() {}  //private instance avoid create this instance

    /**
     * The method builds a fresh Throwable on every call just to read the stack, so each call pays
     * for a stack capture. For example, tag("Net") called from a class com.torlario.ui.Main
     * returns "Net-com.torlario.ui.Main", because getClassName gives the caller's fully qualified
     * name.
     */
    public static final String tag(String className) {
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        return className + "-" + stacks[1].getClassName();  //[0]is tag function ,[1] is caller
    }
}
