/*
 * Holds the fund summary of one account as eight doubles, defined by the class comment, plus an
 * int id. It extends the database BaseDomain, whose toString returns the GsonHelper JSON of the
 * instance, so logging one prints these amounts. Every field is primitive, so an amount that the
 * constructor or setters never touch reads 0.0 rather than null.
 */
package com.torlario.database.domain;

/**
 * 资金详情（详情页）
 * totalMoney 总金额
 * tenderCollectionTime 待收本金（借款人）
 * tenderCollectionYesTime 已收本金
 * repaymentTime 待还本息（借款人）
 * repaymentYesTime 已还本金(借款人)
 * earnInterest 已赚利息(投资人)
 * payInterest 已付利息（借款人）
 * loanFee 借款手续费(借款人)
 */
public class CapitalSubsidiaryInfo extends BaseDomain {

	private int id;
	private double totalMoney;
	private double tenderCollectionTime;
	private double tenderCollectionYesTime;
	private double repaymentTime;
	private double repaymentYesTime;
	private double earnInterest;
	private double payInterest;
	private double loanFee;
	
	public CapitalSubsidiaryInfo() {
		super();
	}

	/**
	 * Takes the eight amounts in field order. id is not a parameter and stays 0 until setId is
	 * called.
	 */
	public CapitalSubsidiaryInfo(double totalMoney,
			double tenderCollectionTime, double tenderCollectionYesTime,
			double repaymentTime, double repaymentYesTime, double earnInterest,
			double payInterest, double loanFee) {
		super();
		this.totalMoney = totalMoney;
		this.tenderCollectionTime = tenderCollectionTime;
		this.tenderCollectionYesTime = tenderCollectionYesTime;
		this.repaymentTime = repaymentTime;
		this.repaymentYesTime = repaymentYesTime;
		this.earnInterest = earnInterest;
		this.payInterest = payInterest;
		this.loanFee = loanFee;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * The accessors are final, so a subclass cannot change how an amount is read or written. They
	 * store and return values as given, with no rounding and no sign check.
	 */
	public final double getTotalMoney() {
		return totalMoney;
	}

	public final void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public final double getTenderCollectionTime() {
		return tenderCollectionTime;
	}

	public final void setTenderCollectionTime(double tenderCollectionTime) {
		this.tenderCollectionTime = tenderCollectionTime;
	}

	public final double getTenderCollectionYesTime() {
		return tenderCollectionYesTime;
	}

	public final void setTenderCollectionYesTime(double tenderCollectionYesTime) {
		this.tenderCollectionYesTime = tenderCollectionYesTime;
	}

	public final double getRepaymentTime() {
		return repaymentTime;
	}

	public final void setRepaymentTime(double repaymentTime) {
		this.repaymentTime = repaymentTime;
	}

	public final double getRepaymentYesTime() {
		return repaymentYesTime;
	}

	public final void setRepaymentYesTime(double repaymentYesTime) {
		this.repaymentYesTime = repaymentYesTime;
	}

	public final double getEarnInterest() {
		return earnInterest;
	}

	public final void setEarnInterest(double earnInterest) {
		this.earnInterest = earnInterest;
	}

	public final double getPayInterest() {
		return payInterest;
	}

	public final void setPayInterest(double payInterest) {
		this.payInterest = payInterest;
	}

	public final double getLoanFee() {
		return loanFee;
	}

	public final void setLoanFee(double loanFee) {
		this.loanFee = loanFee;
	}
	
	
	
	
	
}
