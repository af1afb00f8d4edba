/*
 * Holds one used red packet as plain fields with getters and setters. Instead of start and end
 * times it records usedTime and the borrowName it was spent on. Unlike UnuserdInfo, it has no
 * superclass and does not implement Serializable.
 */
package com.torlario.view.vouchers;

public class UserdInfo {

    private int id;
    /** 红包额度 */
    private double redpacketMoney;
    /** 红包类型*/
    private String redpacketType;
    /** 使用时间*/
    private String   usedTime;
    /** 使用限制金额 */
    private double limitMoney;
    /** 所属用户名 */
    private String userName;
    /** 来源*/
    private String source;
    // 借款名称
    private String borrowName;
    /**
     * Leaves the numbers at 0 and the strings null until setters run.
     */
    public UserdInfo(){

    }
    /**
     * usedTime, userName, borrowName and source are four Strings in a row, so arguments passed in
     * the wrong order still compile and land in the wrong fields.
     */
    public UserdInfo(int id,double redpacketMoney,String redpacketType,String usedTime,String userName,String borrowName,String source,double limitMoney){
        this.id = id;
        this.redpacketMoney = redpacketMoney;
        this.redpacketType = redpacketType;
        this.usedTime = usedTime;
        this.userName = userName;
        this.borrowName = borrowName;
        this.source = source;
        this.limitMoney = limitMoney;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public String getRedpacketType() {
        return redpacketType;
    }

    public void setRedpacketType(String redpacketType) {
        this.redpacketType = redpacketType;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getRedpacketMoney() {
        return redpacketMoney;
    }

    /**
     * The int widens to double, so only whole amounts are set through here; setLimitMoney below
     * behaves the same way.
     */
    public void setRedpacketMoney(int redpacketMoney) {
        this.redpacketMoney = redpacketMoney;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(int limitMoney) {
        this.limitMoney = limitMoney;
    }
}
