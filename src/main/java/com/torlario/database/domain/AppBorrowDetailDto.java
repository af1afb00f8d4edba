/*
 * Carries the detail of one loan listing as the app shows it. It holds rates, amount, term,
 * remaining amount and time, tender limits, status and repayment style, along with flags for
 * login, red-packet use, direct channel and blacklist, and a list of BorrowLable tags. Every field
 * uses a wrapper or reference type, so a value never supplied stays null; only getRemaindTime
 * replaces null, with 0. Apart from the two constructors, the class consists of getters and
 * setters.
 */
package com.torlario.database.domain;

import java.io.Serializable;
import java.util.List;

public class AppBorrowDetailDto implements Serializable {

	private Integer id;//借款ID
	private Integer borrowType;//借款类型
	private String borrowName;//借款标名称
	private Double apr;//借款年化利率
	private Double borrowAccount;//借款金额
	private Integer timelimit;//借款期限
	private Double rate;//投标比例
	private Double remaindAccount;//待融资金额
	private Integer isDay;//0天标  1月标
	private Integer remaindTime;//剩余时间
	private String 	repayStyle;//还款方式（等额本息、先息后本）
	private String userAccount;//投标用户昵称(用户账户)
	private Double minTenderAccount;//最低投标金额
	private Double maxTenderAccount;//最高投标金额
	private Integer borrowStatus;//借款标状态（招标中、还款中、已还款）
	private String borrowTime;//满标时间
	private String useRedPacketCount;//可使用的红包使用
	private Integer isCanUseRedPacket;//是否可以用红包 1为可以用	0为不可以用
	
	private Integer isLogin;//是否登录  1已登录  0未登录
	
	private Integer isDirect;//是否是直通车  1是   0否
	
	/**
	 * basisApr and extraApr are strings while apr is a Double, and nothing in this class adds the
	 * two parts together or checks them against apr.
	 */
	private String basisApr;//基本年化利率
	private String extraApr;//奖励年化利率
	private String isBlack;//Y为黑名单
	/**
	 * Neither constructor sets this list; it stays null until setBorrowLableList is called.
	 */
	private List<BorrowLable> borrowLableList;
	
	/**
	 * Parameters follow field order, except that remaindTime is not taken. It and borrowLableList
	 * stay null, so getRemaindTime returns 0 until setRemaindTime runs.
	 */
	public AppBorrowDetailDto(Integer id, Integer borrowType,
			String borrowName, Double apr, Double borrowAccount,
			Integer timelimit, Double rate, Double remaindAccount,
			Integer isDay, String repayStyle, String userAccount, 
			Double minTenderAccount, Double maxTenderAccount, Integer borrowStatus,
			String borrowTime, String useRedPacketCount,
			Integer isCanUseRedPacket,Integer isLogin,Integer isDirect,String basisApr,String extraApr,String isBlack) {
		super();
		this.id = id;
		this.borrowType = borrowType;
		this.borrowName = borrowName;
		this.apr = apr;
		this.borrowAccount = borrowAccount;
		this.timelimit = timelimit;
		this.rate = rate;
		this.remaindAccount = remaindAccount;
		this.isDay = isDay;
		this.repayStyle = repayStyle;
		this.userAccount = userAccount;
		this.minTenderAccount = minTenderAccount;
		this.maxTenderAccount = maxTenderAccount;
		this.borrowStatus = borrowStatus;
		this.borrowTime = borrowTime;
		this.useRedPacketCount = useRedPacketCount;
		this.isCanUseRedPacket = isCanUseRedPacket;
		this.isLogin = isLogin;
		this.isDirect = isDirect;
		this.basisApr = basisApr;
		this.extraApr = extraApr;
		this.isBlack = isBlack;
	}

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public AppBorrowDetailDto() {
		super();
	}
	
	
	public String getIsBlack() {
		return isBlack;
	}

	public void setIsBlack(String isBlack) {
		this.isBlack = isBlack;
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

	/**
	 * Returns the Integer as stored, so a caller that unboxes it, for example to compare with 1,
	 * gets a NullPointerException when the value was never set.
	 */
	public Integer getIsCanUseRedPacket() {
		return isCanUseRedPacket;
	}

	public void setIsCanUseRedPacket(Integer isCanUseRedPacket) {
		this.isCanUseRedPacket = isCanUseRedPacket;
	}

	public Integer getIsDirect() {
		return isDirect;
	}

	public void setIsDirect(Integer isDirect) {
		this.isDirect = isDirect;
	}

	public Integer getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Integer isLogin) {
		this.isLogin = isLogin;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBorrowType() {
		return borrowType;
	}

	/**
	 * Ignores its argument, so among these methods only the full constructor assigns borrowType.
	 * On an instance built with the no-arg constructor, getBorrowType stays null.
	 */
	public void setBorrowType(Integer borrowType) {
		// 不修改借款类型
	}

	public String getBorrowName() {
		return borrowName;
	}

	public void setBorrowName(String borrowName) {
		this.borrowName = borrowName;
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

	public Double getBorrowAccount() {
		return borrowAccount;
	}

	public void setBorrowAccount(Double borrowAccount) {
		this.borrowAccount = borrowAccount;
	}

	public Double getRemaindAccount() {
		return remaindAccount;
	}

	public void setRemaindAccount(Double remaindAccount) {
		this.remaindAccount = remaindAccount;
	}

	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	public Integer getIsDay() {
		return isDay;
	}

	public void setIsDay(Integer isDay) {
		this.isDay = isDay;
	}

	
	/**
	 * @return 剩余时间，未设置时为0
	 */
	public int getRemaindTime() {
		// Unboxes behind a null guard: an unset remaindTime returns 0 instead of throwing
		// NullPointerException, and a stored 3600 returns 3600.
		return remaindTime == null ? 0 : remaindTime;
	}

	/**
	 * 剩余时间
	 */
	public void setRemaindTime(int remaindTime) {
		// Takes a primitive int, so once the field is set this method cannot clear it back to
		// null.
		this.remaindTime = remaindTime;
	}

	public String getRepayStyle() {
		return repayStyle;
	}

	public void setRepayStyle(String repayStyle) {
		this.repayStyle = repayStyle;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public Double getMinTenderAccount() {
		return minTenderAccount;
	}

	public void setMinTenderAccount(Double minTenderAccount) {
		this.minTenderAccount = minTenderAccount;
	}

	public Double getMaxTenderAccount() {
		return maxTenderAccount;
	}

	public void setMaxTenderAccount(Double maxTenderAccount) {
		this.maxTenderAccount = maxTenderAccount;
	}

	public Integer getBorrowStatus() {
		return borrowStatus;
	}

	public void setBorrowStatus(Integer borrowStatus) {
		this.borrowStatus = borrowStatus;
	}

	public String getBorrowTime() {
		return borrowTime;
	}

	public void setBorrowTime(String borrowTime) {
		this.borrowTime = borrowTime;
	}

	public String getUseRedPacketCount() {
		return useRedPacketCount;
	}

	public void setUseRedPacketCount(String useRedPacketCount) {
		this.useRedPacketCount = useRedPacketCount;
	}

	public List<BorrowLable> getBorrowLableList() {
		return borrowLableList;
	}

	public void setBorrowLableList(List<BorrowLable> borrowLableList) {
		this.borrowLableList = borrowLableList;
	}


}
