package com.torlario.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshWebView;
import com.torlario.util.db.WzdDB;
import com.torlario.util.global.G;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具方法
 */
public class Tool {

	/** 银行编码对应的银行图标 */
	private static final Map<String, Integer> BANK_LOGOS = new HashMap<String, Integer>();

	static {
		BANK_LOGOS.put("01020000", R.drawable.logo_gongshang); // 工商银行
		BANK_LOGOS.put("01030000", R.drawable.logo_nongye); // 农业银行
		BANK_LOGOS.put("01040000", R.drawable.logo_zhongguo); // 中国银行
		BANK_LOGOS.put("01050000", R.drawable.logo_jianshe); // 建设银行
		BANK_LOGOS.put("01000000", R.drawable.logo_youzheng); // 邮政储蓄银行
		BANK_LOGOS.put("03010000", R.drawable.logo_jiaotong); // 交通银行
		BANK_LOGOS.put("03020000", R.drawable.logo_zhongxin); // 中信银行
		BANK_LOGOS.put("03030000", R.drawable.logo_guangda); // 光大银行
		BANK_LOGOS.put("03040000", R.drawable.logo_huaxia); // 华夏银行
		BANK_LOGOS.put("03050000", R.drawable.logo_minsheng); // 民生银行
		BANK_LOGOS.put("03060000", R.drawable.logo_guangfa); // 广发银行
		BANK_LOGOS.put("03070000", R.drawable.logo_pingan); // 平安银行
		BANK_LOGOS.put("03080000", R.drawable.logo_zhaoshang); // 招商银行
		BANK_LOGOS.put("03090000", R.drawable.logo_xingye); // 兴业银行
		BANK_LOGOS.put("03100000", R.drawable.logo_pufa); // 浦发银行
	}

	/** 空串、全空白或null */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 手机号中间四位打码：13800138000 -> 138****8000 */
	public static String changeMobile(String mobile) {
		if (mobile == null || mobile.length() < 7) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/** 姓名只显示第一个字，其余打码：张三丰 -> 张** */
	public static String changeName(String name) {
		if (isBlank(name)) {
			return name;
		}
		StringBuilder sb = new StringBuilder(name.substring(0, 1));
		for (int i = 1; i < name.length(); i++) {
			sb.append("*");
		}
		return sb.toString();
	}

	/** 保留两位小数（四舍五入） */
	public static double changedoublehalf(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** 金额格式：两位小数，如 1234.5 -> "1234.50" */
	public static String toFFDouble(double d) {
		return format(d, "0.00");
	}

	/** 年利率格式：两位小数 */
	public static String toFFDoubleForApr(double apr) {
		return format(apr, "0.00");
	}

	/** 进度（小数，如"0.456"）转为百分数，两位小数："45.60" */
	public static String toForDouble(String progress) {
		return format(Double.parseDouble(progress) * 100, "0.00");
	}

	/** 按十进制数值四舍五入（1.005 -> 1.01），NaN等无法格式化的值原样输出 */
	private static String format(double d, String pattern) {
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			return String.valueOf(d);
		}
		DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(BigDecimal.valueOf(d));
	}

	/** unix时间戳（秒）按格式转为日期文字，空值返回"" */
	public static String unixTimeToDate(String unixTime, String pattern) {
		if (isBlank(unixTime)) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(unixTime.trim()) * 1000L));
	}

	/** 渠道名：清单中的 UMENG_CHANNEL，取不到时保持默认渠道 */
	public static String getAppChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return G.MARKET_NAME;
	}

	/** 以较省内存的方式读取本地图片资源 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/** 释放ImageView持有的图片 */
	public static void releaseImageViewResouce(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		imageView.setImageDrawable(null);
	}

	/** 是否魅族MX系列手机 */
	public static boolean isMX() {
		return "Meizu".equalsIgnoreCase(Build.MANUFACTURER)
				|| (Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).startsWith("MX"));
	}

	/** 本地缓存中是否有该类的数据 */
	public static boolean hasCacheData(Class<?> clazz) {
		return WzdDB.findAllByClass(clazz).size() > 0;
	}

	/** 已登录则直接跳转，否则转到登录页（保留intent的参数） */
	public static void startActivityNeedLogin(Activity activity, Intent intent) {
		if (!TorlaRioApplication.wzdApp.hasLogin()) {
			intent.setClass(activity, LoginActivity.class);
		}
		activity.startActivity(intent);
	}

	/** 结束下拉刷新视图仍在进行的刷新 */
	public static void resetPullRefreshView(PullToRefreshListView view) {
		if (view != null && view.isRefreshing()) {
			view.onRefreshComplete();
		}
	}

	public static void resetPullRefreshView(PullToRefreshScrollView view) {
		if (view != null && view.isRefreshing()) {
			view.onRefreshComplete();
		}
	}

	public static void resetPullRefreshView(PullToRefreshWebView view) {
		if (view != null && view.isRefreshing()) {
			view.onRefreshComplete();
		}
	}

	/** 视图是否处于显示状态 */
	public static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 是否全为汉字（如真实姓名） */
	public static boolean isWord(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5]+$");
	}

	/** 身份证号码校验：15位数字，或18位（末位可为X）且校验码正确 */
	public static boolean validatePersonalId(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase(Locale.US);
		if (id.matches("^\\d{15}$")) {
			return true;
		}
		if (!id.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checkCodes = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return checkCodes.charAt(sum % 11) == id.charAt(17);
	}

	/** 银行卡图标（按银行编码），未知银行用通用银行卡图标 */
	public static int getBankLogoImg(String bankCode) {
		Integer resId = bankCode == null ? null : BANK_LOGOS.get(bankCode.trim());
		return resId == null ? R.drawable.yhk : resId;
	}

	/** 快捷卡图标：与普通卡用同一套银行图标 */
	public static int getFastBankLogoImg(String bankCode) {
		return getBankLogoImg(bankCode);
	}
}
