/*
 * Plain holder for one home product category: a name, two content fields, a link and an image
 * (litpic).
 */
package com.torlario.view.homePager;

/**
 * 首页产品分类列表的一项（borrowList的一项），也作为本地缓存表保存
 */
public class HomeInfo {
	private String name;
	private String content_a;
	private String content_b;
	private String link;
	private String litpic;

	/**
	 * Built empty and filled through the setters, or all at once through the five-argument
	 * constructor.
	 */
	public HomeInfo() {
	}

	/**
	 * The arguments are all strings and positional, so swapping two, such as content_a and
	 * content_b, still compiles.
	 */
	public HomeInfo(String name, String content_a, String content_b, String link, String litpic) {
		this.name = name;
		this.content_a = content_a;
		this.content_b = content_b;
		this.link = link;
		this.litpic = litpic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent_a() {
		return content_a;
	}

	public void setContent_a(String content_a) {
		this.content_a = content_a;
	}

	public String getContent_b() {
		return content_b;
	}

	public void setContent_b(String content_b) {
		this.content_b = content_b;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
}
