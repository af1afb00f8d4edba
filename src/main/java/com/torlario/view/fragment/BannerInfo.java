/*
 * Plain holder for one banner's name, image (litpic), link and type, filled by BannerParser from
 * the banners array.
 */
package com.torlario.view.fragment;

/**
 * 首页广告图（bannerList的一项），也作为本地缓存表保存
 */
public class BannerInfo {
	private String name;
	private String litpic;
	private String link;
	private String type;

	/**
	 * The empty constructor lets an instance be built blank and filled through the setters.
	 */
	public BannerInfo() {
	}

	public BannerInfo(String name, String litpic, String link, String type) {
		this.name = name;
		this.litpic = litpic;
		this.link = link;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
