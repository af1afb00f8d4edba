/*
 * Holds one notice's thirteen fields as given to the constructor; only name and publish can be
 * read back, and NoticeAdapter shows those.
 */
package com.torlario.view.more;

/**
 * 通知公告列表的一项（data.list的一项）
 */
public class NoticeInfo {
	private String addip;
	private String addtime;
	private String author;
	private String content;
	private int hits;
	private int id;
	private String name;
	private int order;
	private String publish;
	private int site_id;
	private String source;
	private int status;
	private int user_id;

	/**
	 * All arguments are positional and several share a type, so a swapped pair such as hits and
	 * id, or addtime and publish, still compiles.
	 */
	public NoticeInfo(String addip, String addtime, String author, String content, int hits, int id,
			String name, int order, String publish, int site_id, String source, int status, int user_id) {
		this.addip = addip;
		this.addtime = addtime;
		this.author = author;
		this.content = content;
		this.hits = hits;
		this.id = id;
		this.name = name;
		this.order = order;
		this.publish = publish;
		this.site_id = site_id;
		this.source = source;
		this.status = status;
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public String getPublish() {
		return publish;
	}
}
