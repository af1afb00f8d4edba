/*
 * Version update data: new version, release notes, package address and size, with hasUpdate
 * deciding whether an update is offered.
 */
package com.torlario.domain;

import com.torlario.view.TorlaRioApplication;

/**
 * @Description: 版本更新信息
 * @File: UpdateInfo.java
 */
public class UpdateInfo {
	private String new_version;// 新版本号
	private String new_features;// 新版本说明
	private String ard_url;// 安装包下载地址
	private String ard_size;// 安装包大小

	public UpdateInfo() {

	}

	/**
	 * 有新版本：新版本号不为空且与当前版本不同
	 */
	public boolean hasUpdate() {
		// Plain string inequality, not an ordering: with the app at 2.0, a server value of 2.1 or
		// 1.9 returns true, 2.0 returns false, and null or empty returns false.
		return new_version != null && new_version.length() > 0
				&& !new_version.equals(TorlaRioApplication.wzdApp.getAppVersion());
	}

	public String getNew_version() {
		return new_version;
	}

	public void setNew_version(String new_version) {
		this.new_version = new_version;
	}

	public String getNew_features() {
		return new_features;
	}

	public void setNew_features(String new_features) {
		this.new_features = new_features;
	}

	public String getArd_url() {
		return ard_url;
	}

	public void setArd_url(String ard_url) {
		this.ard_url = ard_url;
	}

	public String getArd_size() {
		return ard_size;
	}

	public void setArd_size(String ard_size) {
		this.ard_size = ard_size;
	}
}
