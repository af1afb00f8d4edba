/*
 * Holds rows for investments still being collected. One list can hold a summary row with the total
 * still to collect and detail rows with the loan id, name, stages, amount, time added and flag
 * strings. The constructor used sets infoType: the one-double form makes a summary row (type 0),
 * and the eight-argument form makes a detail row (type 1). The empty constructor leaves infoType
 * at its default 0, so unless infoType is changed it reads as a summary row with a 0.0 total.
 */
package com.torlario.domain;

/**
 * @Description: 投资收款中信息封装
 * @File: InvestmentCollectioningInfo.java
 */
public class InvestmentCollectioningInfo {
    private int id;
    private String borrowId;
    private String name;
    private String stages;
    private double account;
    private String addtime;
    private String is_jin;
    private String is_xin;
    private String is_fast;
    /**
     * 0 marks the summary row and 1 marks a detail row, as set by the two filling constructors.
     */
    private int infoType;
    /**
     * Only the summary constructor sets it; detail rows keep 0.0.
     */
    private double collectionTotal;

    public InvestmentCollectioningInfo() {

    }

    /**
     * For example, new InvestmentCollectioningInfo(1500.0) gives infoType 0 and collectionTotal
     * 1500.0, with every detail field null or 0.
     */
    public InvestmentCollectioningInfo(double collectionTotal) {
        setInfoType(0);
        this.collectionTotal = collectionTotal;
    }

    public InvestmentCollectioningInfo(String borrowId, String name, String stages,
                                       double account, String addtime, String is_jin,
                                       String is_xin, String is_fast) {
        // setInfoType is final, so calling it from the constructor cannot run an overriding
        // version on a partly built subclass.
        setInfoType(1);
        this.borrowId = borrowId;
        this.name = name;
        this.stages = stages;
        this.account = account;
        this.addtime = addtime;
        this.is_jin = is_jin;
        this.is_xin = is_xin;
        this.is_fast = is_fast;
    }

    public final String getIs_jin() {
        return is_jin;
    }

    public final void setIs_jin(String is_jin) {
        this.is_jin = is_jin;
    }

    public final String getIs_xin() {
        return is_xin;
    }

    public final void setIs_xin(String is_xin) {
        this.is_xin = is_xin;
    }

    public final String getIs_fast() {
        return is_fast;
    }

    public final void setIs_fast(String is_fast) {
        this.is_fast = is_fast;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getBorrowId() {
        return borrowId;
    }

    public final void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getStages() {
        return stages;
    }

    public final void setStages(String stages) {
        this.stages = stages;
    }

    public final double getAccount() {
        return account;
    }

    public final void setAccount(double account) {
        this.account = account;
    }

    public final String getAddtime() {
        return addtime;
    }

    public final void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Code that shows these rows can branch on this value to choose the summary or the detail
     * layout.
     */
    public final int getInfoType() {
        return infoType;
    }

    /**
     * Changing this after construction changes how the row is classed, but does not clear the
     * fields of the other kind.
     */
    public final void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public final double getCollectionTotal() {
        return collectionTotal;
    }

    /**
     * Setting a total on a detail row does not change its infoType.
     */
    public final void setCollectionTotal(double collectionTotal) {
        this.collectionTotal = collectionTotal;
    }
}
