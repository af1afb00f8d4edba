/*
 * Carries one product listing entry: amounts and rates as boxed Double, period settings as
 * Integer, flags and text as String, and lists of labels, picture maps and files. The two
 * constructors fill the same core listing fields, and the longer one also fills basisApr and
 * extraApr. Every other field, including leaveMoney, borrowType and the min and max limits, is
 * filled only through setters. There is no no-argument constructor, so each instance must be built
 * through one of the two.
 */
package com.torlario.database.domain;

import java.util.List;
import java.util.Map;

public class ProductListInfo {

	private Integer borrowId;
	/**
	 * Boxed Double, so null means unset; unboxing a null into a primitive double throws
	 * NullPointerException.
	 */
	private Double totalAccount;
	private Double tenderMoney;//已投金额
	private Double leaveMoney;//剩余执行
	private Double nowSchedule;
	private String borrowStatus;

	private String borrowType;
	/**
	 * Boxed Integer, unlike the String flags below, so a null here also fails when unboxed into an
	 * int.
	 */
	private Integer isDay;//期限类型是否天

	private Integer monthTime;
	private Integer dayTime;

	private Double apr;

	private String isFast;
	private String isJin;
	private String isXin;
	private String isMb;

	private String verifyTime;
	/**
	 * Primitive longs, so remainTime and addTime read 0 when never set; neither constructor takes
	 * them.
	 */
	private long remainTime;
	private long addTime;

	/**
	 * Each item is a map of string keys to string values; the class sets no rule on which keys
	 * appear.
	 */
	private List<Map<String, String>> verifyPics;


	private List<VerifyFile> verifyFiles;

	private String blackMsg;

	private Double accountUseBalance;//理财账户使用金额
	private Double hongbaoUseBalance;//使用红包金额

	// 1 有密码
	private String hasPass;
	// 内容
	private String borrowContent;


	//传入参数
	private String borrowTitle;
	private String borrowLife;
	//判断利率上下限
	private String aprLimit;
	private String repaymentType;
	private String orderType;

	/**
	 * Kept as strings, unlike the Double apr, and set only by the 15-argument constructor or the
	 * setters; nothing here computes or checks them against apr.
	 */
	private String basisApr;
	private String extraApr;

	/**
	 * Stored as given with no check against maxMoney; the minApr and maxApr pair below are
	 * strings, while these two limits are Double.
	 */
	private Double lessMoney;

	private Double  maxMoney;

	private String maxApr;

	private String  minApr;

	private List<BorrowLable> borrowLables;

	
	
	/**
	 * Returns the stored list reference itself, so changes the caller makes show up in this
	 * object; it is null until setBorrowLables is called.
	 */
	public List<BorrowLable> getBorrowLables() {
		return borrowLables;
	}

	public void setBorrowLables(List<BorrowLable> borrowLables) {
		this.borrowLables = borrowLables;
	}

	public String getBasisApr() {
		return basisApr;
	}

	public void setBasisApr(String basisApr) {
		this.basisApr = basisApr;
	}

	public String getExtraApr() {
		return extraApr;
	}

	public void setExtraApr(String extraApr) {
		this.extraApr = extraApr;
	}

	public Integer getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(Integer borrowId) {
		this.borrowId = borrowId;
	}


	public String getBorrowTitle() {
		return borrowTitle;
	}



	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}



	public String getBorrowLife() {
		return borrowLife;
	}



	public void setBorrowLife(String borrowLife) {
		this.borrowLife = borrowLife;
	}



	public String getAprLimit() {
		return aprLimit;
	}



	public void setAprLimit(String aprLimit) {
		this.aprLimit = aprLimit;
	}



	public String getRepaymentType() {
		return repaymentType;
	}



	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}



	public String getOrderType() {
		return orderType;
	}



	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}



	public Double getApr() {
		return apr;
	}



	public void setApr(Double apr) {
		this.apr = apr;
	}



	public Integer getIsDay() {
		return isDay;
	}



	public void setIsDay(Integer isDay) {
		this.isDay = isDay;
	}



	public Integer getMonthTime() {
		return monthTime;
	}



	public void setMonthTime(Integer monthTime) {
		this.monthTime = monthTime;
	}



	public Integer getDayTime() {
		return dayTime;
	}



	public void setDayTime(Integer dayTime) {
		this.dayTime = dayTime;
	}



	public Double getTotalAccount() {
		return totalAccount;
	}



	public void setTotalAccount(Double totalAccount) {
		this.totalAccount = totalAccount;
	}



	public Double getTenderMoney() {
		return tenderMoney;
	}



	public void setTenderMoney(Double tenderMoney) {
		this.tenderMoney = tenderMoney;
	}



	public Double getLeaveMoney() {
		return leaveMoney;
	}



	public void setLeaveMoney(Double leaveMoney) {
		this.leaveMoney = leaveMoney;
	}



	public Double getNowSchedule() {
		return nowSchedule;
	}



	public void setNowSchedule(Double nowSchedule) {
		this.nowSchedule = nowSchedule;
	}



	public String getBorrowStatus() {
		return borrowStatus;
	}



	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}






	public String getBorrowType() {
		return borrowType;
	}



	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}



	public String getIsFast() {
		return isFast;
	}



	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}



	public String getIsJin() {
		return isJin;
	}



	public void setIsJin(String isJin) {
		this.isJin = isJin;
	}



	public String getIsXin() {
		return isXin;
	}



	public void setIsXin(String isXin) {
		this.isXin = isXin;
	}



	public String getIsMb() {
		return isMb;
	}



	public void setIsMb(String isMb) {
		this.isMb = isMb;
	}



	public String getVerifyTime() {
		return verifyTime;
	}



	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}



	public long getRemainTime() {
		return remainTime;
	}



	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}



	public long getAddTime() {
		return addTime;
	}



	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}



	/**
	 * Hands back the same list object that setVerifyPics stored, not a copy; null when never set.
	 */
	public List<Map<String, String>> getVerifyPics() {
		return verifyPics;
	}



	public void setVerifyPics(List<Map<String, String>> verifyPics) {
		this.verifyPics = verifyPics;
	}



	/**
	 * Same reference behaviour as getVerifyPics, but the items are VerifyFile objects rather than
	 * maps.
	 */
	public List<VerifyFile> getVerifyFiles() {
		return verifyFiles;
	}



	public void setVerifyFiles(List<VerifyFile> verifyFiles) {
		this.verifyFiles = verifyFiles;
	}



	public String getBlackMsg() {
		return blackMsg;
	}



	public void setBlackMsg(String blackMsg) {
		this.blackMsg = blackMsg;
	}



	public Double getAccountUseBalance() {
		return accountUseBalance;
	}



	public void setAccountUseBalance(Double accountUseBalance) {
		this.accountUseBalance = accountUseBalance;
	}



	public Double getHongbaoUseBalance() {
		return hongbaoUseBalance;
	}



	public void setHongbaoUseBalance(Double hongbaoUseBalance) {
		this.hongbaoUseBalance = hongbaoUseBalance;
	}



	public String getHasPass() {
		return hasPass;
	}



	public void setHasPass(String hasPass) {
		this.hasPass = hasPass;
	}



	public String getBorrowContent() {
		return borrowContent;
	}



	public void setBorrowContent(String borrowContent) {
		this.borrowContent = borrowContent;
	}







	/**
	 * Stores the int borrowId by autoboxing it into the Integer field; the other arguments go in
	 * as given, nulls included. basisApr, extraApr and all setter-only fields stay null or 0.
	 */
	public ProductListInfo(int borrowId, Double totalAccount,
			Double tenderMoney, Double apr, String isFast,
			String isJin, String isXin, Integer isDay, String borrowTitle,
			Double nowSchedule, String borrowStatus, Integer monthTime,
			Integer dayTime) {
		super();
		this.borrowId = borrowId;
		this.totalAccount = totalAccount;
		this.tenderMoney = tenderMoney;
		this.apr = apr;
		this.isFast = isFast;
		this.isJin = isJin;
		this.isXin = isXin;
		this.isDay = isDay;
		this.borrowTitle = borrowTitle;
		this.nowSchedule = nowSchedule;
		this.borrowStatus = borrowStatus;
		this.monthTime = monthTime;
		this.dayTime = dayTime;
	}

	/**
	 * Takes 15 arguments, with basisApr and extraApr inserted after apr. Java tells it apart from
	 * the 13-argument form by count.
	 */
	public ProductListInfo(int borrowId, Double totalAccount,
			Double tenderMoney, Double apr,String basisApr,String extraApr, String isFast,
			String isJin, String isXin, Integer isDay, String borrowTitle,
			Double nowSchedule, String borrowStatus, Integer monthTime,
			Integer dayTime) {
		super();
		this.borrowId = borrowId;
		this.totalAccount = totalAccount;
		this.tenderMoney = tenderMoney;
		this.apr = apr;
		this.basisApr = basisApr;
		this.extraApr = extraApr;
		this.isFast = isFast;
		this.isJin = isJin;
		this.isXin = isXin;
		this.isDay = isDay;
		this.borrowTitle = borrowTitle;
		this.nowSchedule = nowSchedule;
		this.borrowStatus = borrowStatus;
		this.monthTime = monthTime;
		this.dayTime = dayTime;
	}

	public Double getLessMoney() {
		return lessMoney;
	}

	public void setLessMoney(Double lessMoney) {
		this.lessMoney = lessMoney;
	}

	public Double getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(Double maxMoney) {
		this.maxMoney = maxMoney;
	}

	



	public String getMaxApr() {
		return maxApr;
	}

	public void setMaxApr(String maxApr) {
		this.maxApr = maxApr;
	}

	public String getMinApr() {
		return minApr;
	}

	public void setMinApr(String minApr) {
		this.minApr = minApr;
	}

	

	
	
	


}
