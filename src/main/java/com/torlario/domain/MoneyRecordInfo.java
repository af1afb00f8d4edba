/*
 * Fund record row for the record lists, where infoType decides the row kind: the two header
 * constructors set 0 and the two record constructors set 1. InvestmentRecordAdapter uses infoType
 * directly as the ListView view type.
 */
package com.torlario.domain;

/**
 * @Description: 资金记录（充值、提现、投资记录）
 * @File: MoneyRecordInfo.java
 */
public class MoneyRecordInfo {
	private int id;
	private String type;// 类型（投资记录为投资人）
	private String time;// 时间戳
	private double money;// 金额
	private double totalMoney;// 总额（头部）
	private int infoType;// 0:头部 1:记录

	/**
	 * 头部（空）
	 */
	public MoneyRecordInfo() {
		this.infoType = 0;
	}

	/**
	 * 头部：总额
	 */
	public MoneyRecordInfo(double totalMoney) {
		this.infoType = 0;
		this.totalMoney = totalMoney;
	}

	/**
	 * Without an id argument, id stays 0, which getItemId then reports.
	 */
	public MoneyRecordInfo(String type, String time, double money) {
		this.infoType = 1;
		this.type = type;
		this.time = time;
		this.money = money;
	}

	public MoneyRecordInfo(int id, String type, String time, double money) {
		this.infoType = 1;
		this.id = id;
		this.type = type;
		this.time = time;
		this.money = money;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public double getMoney() {
		return money;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public int getInfoType() {
		return infoType;
	}
}
