/*
 * Row data for the bidding and repaying lists: infoType 0 marks a header carrying only totalMoney,
 * and infoType 1 marks a record with the borrow's fields. The constructor used fixes the kind; the
 * repaying form chains to the record constructor and then adds repayId.
 */
package com.torlario.domain;

/**
 * @Description: 投标中/还款中信息封装
 * @File: InvestmentDiddingInfo.java
 */
public class InvestmentDiddingInfo {
	/**
	 * No constructor here sets id, so it reads 0 for objects built through them.
	 */
	private int id;
	private String borrowId;
	private String name;
	private double account;
	private String addtime;
	private String progress;// 投标进度（还款中为期数）
	private String is_jin;
	private String is_xin;
	private String is_fast;
	private String repayId;
	private int infoType;// 0:头部 1:记录
	private double totalMoney;// 头部总额

	/**
	 * The empty constructor leaves infoType at 0, so such an object counts as a header.
	 */
	public InvestmentDiddingInfo() {

	}

	/**
	 * 头部：总额
	 */
	public InvestmentDiddingInfo(double totalMoney) {
		this.infoType = 0;
		this.totalMoney = totalMoney;
	}

	public InvestmentDiddingInfo(String borrowId, String name, double account,
			String addtime, String progress, String is_jin, String is_xin,
			String is_fast) {
		this.infoType = 1;
		this.borrowId = borrowId;
		this.name = name;
		this.account = account;
		this.addtime = addtime;
		this.progress = progress;
		this.is_jin = is_jin;
		this.is_xin = is_xin;
		this.is_fast = is_fast;
	}

	public InvestmentDiddingInfo(String borrowId, String name, double account,
			String addtime, String progress, String is_jin, String is_xin,
			String is_fast, String repayId) {
		// Chaining keeps infoType at 1 and sets all record fields before repayId is added.
		this(borrowId, name, account, addtime, progress, is_jin, is_xin, is_fast);
		this.repayId = repayId;
	}

	public int getId() {
		return id;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public String getName() {
		return name;
	}

	public double getAccount() {
		return account;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getProgress() {
		return progress;
	}

	public String getIs_jin() {
		return is_jin;
	}

	public String getIs_xin() {
		return is_xin;
	}

	public String getIs_fast() {
		return is_fast;
	}

	public String getRepayId() {
		return repayId;
	}

	public int getInfoType() {
		return infoType;
	}

	public double getTotalMoney() {
		return totalMoney;
	}
}
