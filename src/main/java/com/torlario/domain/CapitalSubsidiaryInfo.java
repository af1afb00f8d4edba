/*
 * Holds a user's fund-detail totals as doubles: the bid custody total, amounts still to collect
 * and already collected, amounts still to repay and already repaid, interest earned and paid, and
 * account fees. It extends BaseDomain, so toString gives the JSON of these fields. The
 * eight-argument constructor fills every amount, and the empty one leaves them all at 0.0.
 */
package com.torlario.domain;

/**
 * @Description: 资金明细
 * @File: CapitalSubsidiaryInfo.java
 */
public class CapitalSubsidiaryInfo extends BaseDomain {
    /**
     * Not set by either constructor, so it stays 0 unless setId is called.
     */
    private int id;
    /**
     * 投标托管总额
     */
    private double totalMoney;
    /**
     * 投标托管-待收总额
     */
    private double tenderCollectionTime;
    /**
     * 投标托管-已收总额
     */
    private double tenderCollectionYesTime;
    /**
     * 借款托管-待还总额
     */
    private double repaymentTime;
    /**
     * 借款托管-已还总额
     */
    private double repaymentYesTime;
    /**
     * 已赚利息（按投资算）
     */
    private double earnInterest;
    /**
     * 已付利息(按借款算）
     */
    private double payInterest;
    /**
     * 已付账户管理费
     */
    private double loanFee;

    public CapitalSubsidiaryInfo() {

    }

    /**
     * The arguments follow the field order, and all eight are doubles, so passing two of them in
     * the wrong order still compiles and silently swaps those totals.
     */
    public CapitalSubsidiaryInfo(double totalMoney, double tenderCollectionTime,
                                 double tenderCollectionYesTime, double repaymentTime,
                                 double repaymentYesTime, double earnInterest,
                                 double payInterest, double loanFee) {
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
     * The getters and setters are final, so a subclass cannot change how these values are read or
     * stored.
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

    /**
     * The repayment pair refers to borrowing, while the tender pair above refers to investing;
     * keep them apart when mapping server data.
     */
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

    /**
     * The last setter of the type; like the others, it stores the value as given, with no range
     * check.
     */
    public final void setLoanFee(double loanFee) {
        this.loanFee = loanFee;
    }
}
