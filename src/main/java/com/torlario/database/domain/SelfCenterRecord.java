/*
 * Holds the personal-centre figures shown to one user: total pending interest, total money, three
 * time values, the usable red-packet amount and the total balance. All amounts are doubles and all
 * times are plain strings, so nothing here checks or parses them.
 */
package com.torlario.database.domain;

public class SelfCenterRecord {

	/**
	 * The seven-argument constructor does not take an id, so a record built from figures alone
	 * keeps id 0 until setId is called.
	 */
	private int	id;
	/** 总待收利息*/
	private double totalInterest;
	private double totalMoney;
	/** 待收中时间*/
	private String tenderCollectionTime;
	/**待收完毕时间*/
	private String tenderCollectionYesTime;
	/**还款记录时间*/
	private String repaymentTime;
	/**可用红包金额*/
	private double redPacketMoney;
	/**总余额（可提现余额+可投余额）*/
	private double accountTotalMoney;
	
	public SelfCenterRecord() {
		super();
	}

	/**
	 * The parameters follow field order with id left out, and several neighbours share a type.
	 * Swapping totalInterest and totalMoney, or two of the time strings, still compiles, so check
	 * the order at each call.
	 */
	public SelfCenterRecord(double totalInterest, double totalMoney,
			String tenderCollectionTime, String tenderCollectionYesTime,
			String repaymentTime, double redPacketMoney, double accountTotalMoney) {
		super();
		this.totalInterest = totalInterest;
		this.totalMoney = totalMoney;
		this.tenderCollectionTime = tenderCollectionTime;
		this.tenderCollectionYesTime = tenderCollectionYesTime;
		this.repaymentTime = repaymentTime;
		this.redPacketMoney = redPacketMoney;
		this.accountTotalMoney = accountTotalMoney;
	}

	/**
	 * The accessors for id through repaymentTime are final and cannot be overridden in a subclass,
	 * while the red-packet and balance accessors below can be.
	 */
	public final int getId() {
		return id;
	}
	
	public final void setId(int id) {
		this.id = id;
	}
	
	public final double getTotalInterest() {
		return totalInterest;
	}
	
	public final void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}
	
	public final double getTotalMoney() {
		return totalMoney;
	}
	
	public final void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public final String getTenderCollectionTime() {
		return tenderCollectionTime;
	}

	public final void setTenderCollectionTime(String tenderCollectionTime) {
		this.tenderCollectionTime = tenderCollectionTime;
	}

	public final String getTenderCollectionYesTime() {
		return tenderCollectionYesTime;
	}

	public final void setTenderCollectionYesTime(String tenderCollectionYesTime) {
		this.tenderCollectionYesTime = tenderCollectionYesTime;
	}

	public final String getRepaymentTime() {
		return repaymentTime;
	}
	
	public final void setRepaymentTime(String repaymentTime) {
		this.repaymentTime = repaymentTime;
	}

	public double getRedPacketMoney() {
		return redPacketMoney;
	}

	public void setRedPacketMoney(double redPacketMoney) {
		this.redPacketMoney = redPacketMoney;
	}

	public double getAccountTotalMoney() {
		return accountTotalMoney;
	}

	public void setAccountTotalMoney(double accountTotalMoney) {
		this.accountTotalMoney = accountTotalMoney;
	}
	
}
