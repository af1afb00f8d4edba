/*
 * Holds one blacklisted user: the list entry id, the user id as a String, and the display name.
 */
package com.torlario.domain;

/** 
 * @Description: 被拉黑用户
 * @File: BlacklistInfo.java 
 */
public class BlacklistInfo {
	private int id;/* 黑单ID */
	private String blackId;/* 用户ID */
	private String name;/* 被屏蔽人名称 */
	
	public BlacklistInfo(){
		
	}

	/**
	 * Sets only the user id and name, so id stays 0 until setId is called.
	 */
	public BlacklistInfo(String blackId, String name) {
		this.blackId = blackId;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getBlackId() {
		return blackId;
	}

	public final void setBlackId(String blackId) {
		this.blackId = blackId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
