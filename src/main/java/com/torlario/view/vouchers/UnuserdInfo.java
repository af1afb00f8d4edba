/*
 * Holds one unused red packet for the voucher views. It extends BaseDomain and is Serializable.
 * Besides the amounts, times, owner, status and source, it records infoType, which tells which
 * constructor built the object: the no-argument constructor sets 0, the 10-argument one leaves the
 * default 0, and the 11-argument one that takes isValid sets 1. isUse is set only through its
 * setter.
 */
package com.torlario.view.vouchers;

import com.torlario.database.domain.BaseDomain;

import java.io.Serializable;

/**
 * 未使用红包
 */
public class UnuserdInfo extends BaseDomain implements Serializable {

    private int id;
    /** 红包额度 */
    private double redpacketMoney;
    /** 红包类型*/
    private String redpacketType;
    /** 结束时间*/
    private String endTime;
    /** 开始时间*/
    private String startTime;
    /** 使用限制金额 */
    private double limitMoney;
    /** 所属用户名 */
    private String userName;
    private String status;
    /** 来源*/
    private String source;
    // 是否使用
    private String isUse;
    // 是否有效
    private String isValid;

    /**
     * 0 after the no-argument or 10-argument constructor, 1 after the 11-argument one, or whatever
     * setInfoType last stored.
     */
    private int infoType;
    // 使用的借款类型
    private String useBorrowType;

    /**
     * Sets infoType to 0 explicitly, which equals the int default; isValid and isUse stay null.
     */
    public UnuserdInfo() {
        setInfoType(0);
    }

    /**
     * Leaves infoType at 0 and isValid and isUse null. Unlike ExpiredInfo, limitMoney here comes
     * directly after startTime, followed by userName, status and source.
     */
    public UnuserdInfo(int id,double redpacketMoney,String redpacketType,String endTime,String startTime,double limitMoney,String userName,String status,String source,String useBorrowType){

        this.id = id;
        this.redpacketMoney = redpacketMoney;
        this.redpacketType = redpacketType;
        this.endTime = endTime;
        this.startTime = startTime;
        this.limitMoney = limitMoney;
        this.userName = userName;
        this.status = status;
        this.source = source;
        this.useBorrowType = useBorrowType;
    }
    /**
     * Identical to the 10-argument form except that isValid is inserted before useBorrowType. The
     * extra String is what picks this overload: calling with (…, source, "x", type) lands here
     * with infoType 1, while (…, source, type) lands in the other constructor with infoType 0.
     */
    public UnuserdInfo(int id,double redpacketMoney,String redpacketType,String endTime,String startTime,double limitMoney,String userName,String status,String source,String isValid, String useBorrowType){
        // Order does not matter here, since none of the later assignments touch infoType.
        setInfoType(1);
        this.id = id;
        this.redpacketMoney = redpacketMoney;
        this.redpacketType = redpacketType;
        this.endTime = endTime;
        this.startTime = startTime;
        this.limitMoney = limitMoney;
        this.userName = userName;
        this.status = status;
        this.source = source;
        this.isValid = isValid;
        this.useBorrowType = useBorrowType;
    }

    public String getUseBorrowType() {
        return useBorrowType;
    }

    public void setUseBorrowType(String useBorrowType) {
        this.useBorrowType = useBorrowType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRedpacketMoney() {
        return redpacketMoney;
    }

    /**
     * Accepts a double, so fractions are kept, unlike setLimitMoney below.
     */
    public void setRedpacketMoney(double redpacketMoney) {
        this.redpacketMoney = redpacketMoney;
    }

    public String getRedpacketType() {
        return redpacketType;
    }

    public void setRedpacketType(String redpacketType) {
        this.redpacketType = redpacketType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    /**
     * The int argument widens to double, so only whole amounts can be set this way; for example,
     * 50 is stored as 50.0.
     */
    public void setLimitMoney(int limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
