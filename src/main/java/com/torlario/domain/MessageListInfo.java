/*
 * Message or notice entry with title, content and a time string; the constructors do not set id,
 * so it reads 0 for objects they build.
 */
package com.torlario.domain;

/**
 * @Description: 消息/公告
 * @File: MessageListInfo.java
 */
public class MessageListInfo {
	private int id;
	private String time;// 时间戳
	private String content;// 内容
	private String title;// 标题

	public MessageListInfo() {

	}

	public MessageListInfo(String time, String content, String title) {
		this.time = time;
		this.content = content;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}
}
