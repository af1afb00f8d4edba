/*
 * Holds the detail view of one product as a mutable bean: descriptive text, timing, amounts and
 * flag fields, most of them kept as strings, with a getter and a setter for each field. Both
 * constructors fill the same 22 core fields, and the longer one also sets useRedpacket. Every
 * other field keeps its Java default until a setter fills it. Most accessors are final; only those
 * for account, account_yes, is_fast, is_jin, userid and useRedpacket can be overridden by a
 * subclass.
 */
package com.torlario.database.domain;

public class ProductDetailInfo extends BaseDomain {
	private String instruction;
	private String risk_control_desc;
	private String hot_service;
	private String early_invest_word;
	private String max_invest_word;
	private String last_invest_word;
	private String start_desc;
	private String start_time;
	/**
	 * A primitive long, so it reads 0 until setNow_time is called, because neither constructor
	 * sets it.
	 */
	private long now_time;
	/**
	 * The only field with an explicit initialiser; false is also the default a boolean would get
	 * without it.
	 */
	private boolean voucher_support = false;

	private String benefits_desc;

	private String addtime;
	private String content;
	private String isWithdraw;
	private String pwd;// 是否需要密码(1:是  0:否)
	private String style;//借款类型:(1:信用 2:秒还 3:抵押,4:流转 5:机构担保
	private String isday;// 是否是天标(0:否，1:是)
	private String time_limit;// 借款期限(月)
	private String time_limit_day;// 借款期限(天)
	/**
	 * An int, unlike most fields here, so an unset applicant reads as 0 rather than null; username
	 * beside it is a separate string that nothing keeps in step with this value.
	 */
	private int userid;// 申请人
	private String username;// 申请人
	private String valid_time;// 有效时间
	private String verify_time;// 初审时间
	private String apr;// 年利率 —— 奖励利率
	private String name;// 借款大标题
	private String status;
	private String progress;
	
	/**
	 * Neither constructor sets this, so it stays 0 until setId is called; it is a separate value
	 * from productId, which both constructors do take.
	 */
	private int id;
	private int productId; // 产品id

	private String type;
	private String productType;
	
	/**
	 * Amounts here are held as text, not numbers, so callers must parse them before comparing or
	 * summing; a null or non-numeric value is stored unchecked.
	 */
	private String account; // 借款本金
	private String account_yes; // 投标总金额

	// 是否是快标，1:是，0:否
	private int is_fast;
	// 是否vip标，1:是，0:否
	private int is_jin;

	/**
	 * Both constructors take this next to pwd, but nothing in the class ties the two values
	 * together.
	 */
	private String pwdStatus;
	
	private String period;//投资周期
	/**
	 * A separate field from isday, with the same documented meaning. The constructors fill only
	 * isday, so this one stays null unless setIsDay is called, and getIsDay and getIsday can
	 * return different values.
	 */
	private String isDay;// 是否是天标(0:否，1:是)
	private String publishAt;
	private String effectTime;// 收益日
	private String totalMoney;//计划总额度
	private String successMoney;//参与总额度
	private String successNum;//参与总次数
	private String minInvestMoney;//最小购买金额
	private String bankApr;//银行年化
	private String summary;
	private String isNovice;// 是否新手标:(0：否；1：是)
	private String repaymentMark;// 还款方式说明
	private String interestDate;
	private String repayDate;
	private String riskControlManaged;
	private String riskControlWarrant;
	private String riskControlRepay;
	private String lastRepayDate;

	/**
	 * Only the 23-argument constructor or setUseRedpacket fills this; the 22-argument constructor
	 * leaves it null.
	 */
	private String useRedpacket;// 是否使用红包


	/**
	 * Leaves every field at its default: strings null, ints and now_time 0, and voucher_support
	 * false. Callers then fill what they need through the setters.
	 */
	public ProductDetailInfo() {

	}


	/**
	 * Copies each argument straight into the field of the same name with no checks, so nulls and
	 * blank strings are stored as given. id, useRedpacket and the descriptive and plan fields
	 * declared outside this list stay at their defaults. Adjacent String parameters share a type,
	 * so swapping two of them still compiles.
	 */
	public ProductDetailInfo(int productId, String account, String account_yes,
			String addtime, String content, String isWithdraw, int is_fast,
			int is_jin, String pwd, String pwdStatus, String style,
			String isday, String time_limit, String time_limit_day, int userid,
			String username, String valid_time, String verify_time,
			String apr, String name, String status,String progress) {
		this.productId = productId;
		this.account = account;
		this.account_yes = account_yes;
		this.addtime = addtime;
		this.content = content;
		this.isWithdraw = isWithdraw;
		this.is_fast = is_fast;
		this.is_jin = is_jin;
		this.pwd = pwd;
		this.pwdStatus = pwdStatus;
		this.style = style;
		this.isday = isday;
		this.time_limit = time_limit;
		this.time_limit_day = time_limit_day;
		this.userid = userid;
		this.username = username;
		this.valid_time = valid_time;
		this.verify_time = verify_time;
		this.apr = apr;
		this.name = name;
		this.status = status;
		this.progress = progress;
	}


	/**
	 * Same as the 22-argument constructor plus a trailing useRedpacket. Java chooses between the
	 * two by argument count, 23 here against 22.
	 */
	public ProductDetailInfo(int productId, String account, String account_yes,
			String addtime, String content, String isWithdraw, int is_fast,
			int is_jin, String pwd, String pwdStatus, String style,
			String isday, String time_limit, String time_limit_day, int userid,
			String username, String valid_time, String verify_time,
			String apr, String name, String status,String progress,String useRedpacket) {
		this.productId = productId;
		this.account = account;
		this.account_yes = account_yes;
		this.addtime = addtime;
		this.content = content;
		this.isWithdraw = isWithdraw;
		this.is_fast = is_fast;
		this.is_jin = is_jin;
		this.pwd = pwd;
		this.pwdStatus = pwdStatus;
		this.style = style;
		this.isday = isday;
		this.time_limit = time_limit;
		this.time_limit_day = time_limit_day;
		this.userid = userid;
		this.username = username;
		this.valid_time = valid_time;
		this.verify_time = verify_time;
		this.apr = apr;
		this.name = name;
		this.status = status;
		this.progress = progress;
		this.useRedpacket = useRedpacket;
	}



	/**
	 * Final, like most accessors in the class, so a subclass cannot change how progress is read or
	 * written.
	 */
	public final String getProgress() {
		return progress;
	}


	public final void setProgress(String progress) {
		this.progress = progress;
	}


	/**
	 * Non-final, unlike most accessors here, so a subclass may override how the account amount is
	 * read or written.
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount_yes() {
		return account_yes;
	}

	public void setAccount_yes(String account_yes) {
		this.account_yes = account_yes;
	}


	/**
	 * Returns the raw int flag. The setter accepts any int, so values other than the documented 1
	 * and 0 pass through unchanged.
	 */
	public int getIs_fast() {
		return is_fast;
	}

	public void setIs_fast(int is_fast) {
		this.is_fast = is_fast;
	}

	public int getIs_jin() {
		return is_jin;
	}

	public void setIs_jin(int is_jin) {
		this.is_jin = is_jin;
	}

	/**
	 * Non-final like the account accessors; it returns 0 when neither a constructor argument nor
	 * the setter supplied a value.
	 */
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}




	public final String getPwdStatus() {
		return pwdStatus;
	}


	public final void setPwdStatus(String pwdStatus) {
		this.pwdStatus = pwdStatus;
	}


	/**
	 * Reads the row id, which the constructors never set; use getProductId for the value both
	 * constructors take.
	 */
	public final int getId() {
		return id;
	}


	public final void setId(int id) {
		this.id = id;
	}


	public final int getProductId() {
		return productId;
	}


	public final void setProductId(int productId) {
		this.productId = productId;
	}


	public final String getName() {
		return name;
	}


	public final void setName(String name) {
		this.name = name;
	}


	public final String getType() {
		return type;
	}


	public final void setType(String type) {
		this.type = type;
	}


	public final String getProductType() {
		return productType;
	}


	public final void setProductType(String productType) {
		this.productType = productType;
	}


	public final String getStatus() {
		return status;
	}


	public final void setStatus(String status) {
		this.status = status;
	}


	public final String getPeriod() {
		return period;
	}


	public final void setPeriod(String period) {
		this.period = period;
	}


	/**
	 * Reads isDay, not isday; the two getter names differ only in letter case, so pick the one
	 * whose field was actually filled.
	 */
	public final String getIsDay() {
		return isDay;
	}


	public final void setIsDay(String isDay) {
		this.isDay = isDay;
	}


	public final String getPublishAt() {
		return publishAt;
	}


	public final void setPublishAt(String publishAt) {
		this.publishAt = publishAt;
	}


	public final String getEffectTime() {
		return effectTime;
	}


	public final void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}




	public final String getTotalMoney() {
		return totalMoney;
	}


	public final void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}


	public final String getSuccessMoney() {
		return successMoney;
	}


	public final void setSuccessMoney(String successMoney) {
		this.successMoney = successMoney;
	}


	public final String getSuccessNum() {
		return successNum;
	}


	public final void setSuccessNum(String successNum) {
		this.successNum = successNum;
	}


	public final String getMinInvestMoney() {
		return minInvestMoney;
	}


	public final void setMinInvestMoney(String minInvestMoney) {
		this.minInvestMoney = minInvestMoney;
	}


	public final String getApr() {
		return apr;
	}


	public final void setApr(String apr) {
		this.apr = apr;
	}


	public final String getBankApr() {
		return bankApr;
	}


	public final void setBankApr(String bankApr) {
		this.bankApr = bankApr;
	}


	public final String getSummary() {
		return summary;
	}


	public final void setSummary(String summary) {
		this.summary = summary;
	}


	public final String getIsNovice() {
		return isNovice;
	}


	public final void setIsNovice(String isNovice) {
		this.isNovice = isNovice;
	}


	public final String getRepaymentMark() {
		return repaymentMark;
	}


	public final void setRepaymentMark(String repaymentMark) {
		this.repaymentMark = repaymentMark;
	}


	public final String getInterestDate() {
		return interestDate;
	}


	public final void setInterestDate(String interestDate) {
		this.interestDate = interestDate;
	}


	public final String getRepayDate() {
		return repayDate;
	}


	public final void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}


	public final String getRiskControlManaged() {
		return riskControlManaged;
	}


	public final void setRiskControlManaged(String riskControlManaged) {
		this.riskControlManaged = riskControlManaged;
	}


	public final String getRiskControlWarrant() {
		return riskControlWarrant;
	}


	public final void setRiskControlWarrant(String riskControlWarrant) {
		this.riskControlWarrant = riskControlWarrant;
	}


	public final String getRiskControlRepay() {
		return riskControlRepay;
	}


	public final void setRiskControlRepay(String riskControlRepay) {
		this.riskControlRepay = riskControlRepay;
	}


	public final String getLastRepayDate() {
		return lastRepayDate;
	}


	public final void setLastRepayDate(String lastRepayDate) {
		this.lastRepayDate = lastRepayDate;
	}


	public final String getHot_service() {
		return hot_service;
	}


	public final void setHot_service(String hot_service) {
		this.hot_service = hot_service;
	}


	public final String getEarly_invest_word() {
		return early_invest_word;
	}


	public final void setEarly_invest_word(String early_invest_word) {
		this.early_invest_word = early_invest_word;
	}


	public final String getMax_invest_word() {
		return max_invest_word;
	}


	public final void setMax_invest_word(String max_invest_word) {
		this.max_invest_word = max_invest_word;
	}


	public final String getLast_invest_word() {
		return last_invest_word;
	}


	public final void setLast_invest_word(String last_invest_word) {
		this.last_invest_word = last_invest_word;
	}


	public final String getStart_desc() {
		return start_desc;
	}


	public final void setStart_desc(String start_desc) {
		this.start_desc = start_desc;
	}


	public final String getInstruction() {
		return instruction;
	}



	public final void setInstruction(String instruction) {
		this.instruction = instruction;
	}


	public final String getRisk_control_desc() {
		return risk_control_desc;
	}



	public final void setRisk_control_desc(String risk_control_desc) {
		this.risk_control_desc = risk_control_desc;
	}





	public final String getStart_time() {
		return start_time;
	}



	public final void setStart_time(String start_time) {
		this.start_time = start_time;
	}



	/**
	 * Returns the raw long with no unit conversion; it is 0 unless setNow_time stored something.
	 */
	public final long getNow_time() {
		return now_time;
	}



	public final void setNow_time(long now_time) {
		this.now_time = now_time;
	}



	/**
	 * Uses the is prefix because the field is a primitive boolean, so bean-style tools expose the
	 * property as voucher_support.
	 */
	public final boolean isVoucher_support() {
		return voucher_support;
	}



	public final void setVoucher_support(boolean voucher_support) {
		this.voucher_support = voucher_support;
	}


	public final String getBenefits_desc() {
		return benefits_desc;
	}


	public final void setBenefits_desc(String benefits_desc) {
		this.benefits_desc = benefits_desc;
	}





	public final String getAddtime() {
		return addtime;
	}



	public final void setAddtime(String addtime) {
		this.addtime = addtime;
	}



	public final String getContent() {
		return content;
	}



	public final void setContent(String content) {
		this.content = content;
	}



	public final String getIsWithdraw() {
		return isWithdraw;
	}



	public final void setIsWithdraw(String isWithdraw) {
		this.isWithdraw = isWithdraw;
	}



	public final String getPwd() {
		return pwd;
	}



	public final void setPwd(String pwd) {
		this.pwd = pwd;
	}



	public final String getStyle() {
		return style;
	}



	public final void setStyle(String style) {
		this.style = style;
	}



	/**
	 * Reads the isday field that both constructors fill, unlike getIsDay.
	 */
	public final String getIsday() {
		return isday;
	}



	public final void setIsday(String isday) {
		this.isday = isday;
	}



	public final String getTime_limit() {
		return time_limit;
	}



	public final void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}



	public final String getTime_limit_day() {
		return time_limit_day;
	}



	public final void setTime_limit_day(String time_limit_day) {
		this.time_limit_day = time_limit_day;
	}



	public final String getUsername() {
		return username;
	}



	public final void setUsername(String username) {
		this.username = username;
	}



	public final String getValid_time() {
		return valid_time;
	}



	public final void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}



	public final String getVerify_time() {
		return verify_time;
	}



	public final void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}



	/**
	 * Non-final; returns null when the object came from the 22-argument or no-argument constructor
	 * and setUseRedpacket was never called.
	 */
	public String getUseRedpacket() {
		return useRedpacket;
	}

	public void setUseRedpacket(String useRedpacket) {
		this.useRedpacket = useRedpacket;
	}


	
}
