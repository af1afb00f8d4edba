/*
 * Plain Serializable holder for one borrow entry's numeric and text values, read and written only
 * through getters and setters that store and return exactly what they are given, with no
 * validation or derived values.
 */
package com.torlario.view.fragment.borrowInfo;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization, so every field
 * type kept here must stay serializable too.
 */
public class AppIndexBorrowInfo implements Serializable{
    /**
     * All fields are boxed types, so a value that was never set stays null, and unboxing it into
     * an int or double throws NullPointerException.
     */
    private Integer id;
    private Double apr;
    private Integer timelimit;
    private Integer isDay;
    private Integer joinUserNo;
    private String borrowName;

    private Integer isNewHandBorrow;

    private Double borrowSchedule;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getApr() {
        return apr;
    }

    public void setApr(Double apr) {
        this.apr = apr;
    }

    public Integer getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(Integer timelimit) {
        this.timelimit = timelimit;
    }

    public Integer getIsDay() {
        return isDay;
    }

    public void setIsDay(Integer isDay) {
        this.isDay = isDay;
    }

    public Integer getJoinUserNo() {
        return joinUserNo;
    }

    public void setJoinUserNo(Integer joinUserNo) {
        this.joinUserNo = joinUserNo;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }

    public Integer getIsNewHandBorrow() {
        return isNewHandBorrow;
    }

    public void setIsNewHandBorrow(Integer isNewHandBorrow) {
        this.isNewHandBorrow = isNewHandBorrow;
    }

    public Double getBorrowSchedule() {
        return borrowSchedule;
    }

    public void setBorrowSchedule(Double borrowSchedule) {
        this.borrowSchedule = borrowSchedule;
    }


}
