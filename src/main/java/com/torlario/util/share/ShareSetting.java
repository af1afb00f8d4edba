/*
 * Lazily created singleton that configures the share controller got with DESCRIPTOR. It sets the
 * content (title, desc, summary, url and type) and registers platforms by the string keys below.
 * CustomShareBoard shows a button only for keys added here, so call the add methods before
 * building a board.
 */
package com.torlario.util.share;

import android.app.Activity;

import com.torlario.domain.ShareInfo;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享设置：分享内容和分享平台都交给友盟分享服务（com.umeng.share）
 */
public class ShareSetting {

	public static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * These keys are shared with CustomShareBoard.PLATFORMS and must match its strings exactly.
	 */
	public static final String WEIXIN = "weixin";
	public static final String WEIXIN_CIRCLE = "weixin_circle";
	public static final String QQ = "qq";
	public static final String QZONE = "qzone";
	public static final String SINA = "sina";
	public static final String SMS = "sms";

	private static ShareSetting instance;

	private UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);

	private ShareSetting() {
	}

	/**
	 * synchronized so two threads cannot each create their own instance.
	 */
	public static synchronized ShareSetting getInstance() {
		if (instance == null) {
			instance = new ShareSetting();
		}
		return instance;
	}

	/**
	 * 设置分享内容
	 * @param type 显示页面类型（详情或者web）
	 */
	public void setShareContent(Activity activity, ShareInfo shareInfo, int type) {
		// ShareInfo's fields are passed on unchanged, and type is forwarded as given.
		mController.setShareContent(shareInfo.getTitle(), shareInfo.getDesc(),
				shareInfo.getSummary(), shareInfo.getUrl(), type);
	}

	/** 添加微信、微信朋友圈平台 */
	public void addWXPlatform(Activity activity) {
		// Both WeChat targets are always added together.
		mController.addPlatform(WEIXIN);
		mController.addPlatform(WEIXIN_CIRCLE);
	}

	/** 添加QQ、QQ空间平台 */
	public void addQQQZonePlatform(Activity activity) {
		mController.addPlatform(QQ);
		mController.addPlatform(QZONE);
	}

	/** 添加新浪微博 */
	public void addSinaSSO() {
		mController.addPlatform(SINA);
	}

	/** 添加短信 */
	public void addSMS() {
		mController.addPlatform(SMS);
	}
}
