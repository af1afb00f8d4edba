/*
 * Holds one expired red packet as plain fields with getters and setters and no logic of its own:
 * an id, two amounts stored as double, and text for type, start and end times, owner, source and
 * borrow type. The full constructor's parameter order differs from the field order and from
 * UnuserdInfo, so callers must follow the parameter list exactly.
 */
package com.torlario.view.vouchers;

/**
 * 已过期红包
 */
public class ExpiredInfo {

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
    /** 来源*/
    private String source;
    private String useBorrowType;

    /**
     * Leaves id and both amounts at 0 and every string null until setters run.
     */
    public ExpiredInfo() {
    }

    /**
     * The order is id, money, type, endTime, startTime, userName, source, limitMoney,
     * useBorrowType. Passing userName and source swapped still compiles, because both are Strings,
     * and silently stores each in the other's field.
     */
    public ExpiredInfo(int id,double redpacketMoney,String redpacketType,String endTime,String startTime,String userName,String source,double limitMoney,String useBorrowType){

        this.id = id;
        this.redpacketMoney = redpacketMoney;
        this.redpacketType = redpacketType;
        this.endTime = endTime;
        this.startTime = startTime;
        this.userName = userName;
        this.source = source;
        this.limitMoney = limitMoney;
        this.useBorrowType = useBorrowType;

    }

    public String getUseBorrowType() {
        return useBorrowType;
    }

    public void setUseBorrowType(String useBorrowType) {
        this.useBorrowType = useBorrowType;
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
     * The int argument widens to double, so this setter stores only whole amounts; for example, 5
     * is stored as 5.0.
     */
    public void setRedpacketMoney(int redpacketMoney) {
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
     * Same as setRedpacketMoney: the int is widened, so 20 becomes 20.0.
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
}
