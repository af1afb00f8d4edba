/*
 * Content of one share: title, description, link, summary and image address. Every field but
 * imageUrl has a setter, so the image can only be given through the five-argument constructor.
 */
package com.torlario.domain;

/**
 * @Description: 分享内容
 * @File: ShareInfo.java
 */
public class ShareInfo {
	private String title;// 分享标题
	private String desc;// 分享描述
	private String url;// 分享链接
	private String summary;// 分享摘要
	private String imageUrl;// 分享图片

	public ShareInfo() {

	}

	public ShareInfo(String title, String desc, String url, String summary,
			String imageUrl) {
		this.title = title;
		this.desc = desc;
		this.url = url;
		this.summary = summary;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Null for objects made with the empty constructor.
	 */
	public String getImageUrl() {
		return imageUrl;
	}
}
