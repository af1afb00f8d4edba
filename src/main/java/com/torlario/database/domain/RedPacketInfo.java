/*
 * Holds one label entry of three strings: a name, an icon URL and an extension sign. The only
 * constructor sets all three, and the setters can replace them. No no-argument constructor exists.
 */
package com.torlario.database.domain;

public class RedPacketInfo {
	private String lableName;// 标签信息
	private String lablePicUrl; // 标签图标
	private String extendSign; // 标签是否扩展

	public RedPacketInfo(String lableName, String lablePicUrl, String extendSign) {
		this.lableName = lableName;
		this.lablePicUrl = lablePicUrl;
		this.extendSign = extendSign;
	}

	public String getLableName() {
		return lableName;
	}

	public void setLableName(String lableName) {
		this.lableName = lableName;
	}

	public String getLablePicUrl() {
		return lablePicUrl;
	}

	public void setLablePicUrl(String lablePicUrl) {
		this.lablePicUrl = lablePicUrl;
	}

	public String getExtendSign() {
		return extendSign;
	}

	public void setExtendSign(String extendSign) {
		this.extendSign = extendSign;
	}

}
