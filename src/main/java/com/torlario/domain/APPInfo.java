/*
 * Bean for one installed app store: its name, package, icon and the Intent that opens the store
 * page, filled by setters after the empty constructor.
 */
package com.torlario.domain;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * @Description: 已安装的应用商店
 * @File: APPInfo.java
 */
public class APPInfo {
	private String name;// 应用名称
	private String packageName;// 包名
	private Drawable iconDrawable;// 图标
	/**
	 * Kept as a built Intent so a caller can start it directly.
	 */
	private Intent intent;// 打开商店详情页的Intent

	public APPInfo() {

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
