/*
 * Holds one blacklist entry with a numeric id, a string blackId and a name. The two-argument
 * constructor leaves id at 0, and the accessors are final, so subclasses cannot change them.
 */
package com.torlario.database.domain;

/**
 * 黑名单用户
 */
public class BlacklistInfo  {

	private int id;
	private String blackId;
	private String name;

	
	public BlacklistInfo() {
		super();
	}

	public BlacklistInfo(String blackId, String name) {
		super();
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
