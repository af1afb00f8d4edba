/*
 * Stores an id, a code and three last-seen times (activity, notice, report) as primitive values,
 * set either through the four-argument constructor or individually through setters.
 */
package com.torlario.database.domain;

public class RedDotInfo {
	private int id;
	private int code;
	private long lastActivityTime;
	private long lastNoticeTime;
	private long lastReportTime;

	/**
	 * Leaves every field at 0.
	 */
	public RedDotInfo() {

	}

	/**
	 * Sets code and the three times but never id, which stays 0 until setId is called; no unit or
	 * ordering of the times is enforced.
	 */
	public RedDotInfo(int code, long lastActivityTime, long lastNoticeTime,
			long lastReportTime) {
		super();
		this.code = code;
		this.lastActivityTime = lastActivityTime;
		this.lastNoticeTime = lastNoticeTime;
		this.lastReportTime = lastReportTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public long getLastActivityTime() {
		return lastActivityTime;
	}

	public void setLastActivityTime(long lastActivityTime) {
		this.lastActivityTime = lastActivityTime;
	}

	public long getLastNoticeTime() {
		return lastNoticeTime;
	}

	public void setLastNoticeTime(long lastNoticeTime) {
		this.lastNoticeTime = lastNoticeTime;
	}

	public long getLastReportTime() {
		return lastReportTime;
	}

	public void setLastReportTime(long lastReportTime) {
		this.lastReportTime = lastReportTime;
	}
}
