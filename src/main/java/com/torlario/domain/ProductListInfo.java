/*
 * Product list entry with the loan's amounts, rate, term and flags. The sixteen-argument
 * constructor chains to the fifteen-argument one and then sets username, so both produce the same
 * object apart from that field.
 */
package com.torlario.domain;

/**
 * @Description: 产品列表项（列表缓存存入WzdDB）
 * @File: ProductListInfo.java
 */
public class ProductListInfo {
	private int id;// 产品id
	private double account;// 借款总额
	/**
	 * Amount already invested, measured against account as the total; their difference is what
	 * remains, so 100000 total and 40000 invested leave 60000.
	 */
	private double account_yes;// 已投金额
	private String addtime;// 发布时间
	private double apr;// 年利率
	private int is_fast;
	private int is_jin;
	private int is_xin;
	/**
	 * Selects the term field: with isday 1, time_limit_day holds the days, for example 30 for a
	 * 30-day loan; with 0, time_limit holds the months.
	 */
	private int isday;// 是否是天标(0:否，1:是)
	private String name;
	/**
	 * Kept as a string that holds a decimal, so a caller must parse it before doing arithmetic
	 * with it.
	 */
	private String progress;// 投标进度（小数）
	private int status;
	private String time_limit;// 借款期限(月)
	private int time_limit_day;// 借款期限(天)
	private int user_id;
	private String username;

	public ProductListInfo() {

	}

	public ProductListInfo(int id, double account, double account_yes,
			String addtime, double apr, int is_fast, int is_jin, int is_xin,
			int isday, String name, String progress, int status,
			String time_limit, int time_limit_day, int user_id) {
		this.id = id;
		this.account = account;
		this.account_yes = account_yes;
		this.addtime = addtime;
		this.apr = apr;
		this.is_fast = is_fast;
		this.is_jin = is_jin;
		this.is_xin = is_xin;
		this.isday = isday;
		this.name = name;
		this.progress = progress;
		this.status = status;
		this.time_limit = time_limit;
		this.time_limit_day = time_limit_day;
		this.user_id = user_id;
	}

	public ProductListInfo(int id, double account, double account_yes,
			String addtime, double apr, int is_fast, int is_jin, int is_xin,
			int isday, String name, String progress, int status,
			String time_limit, int time_limit_day, int user_id, String username) {
		this(id, account, account_yes, addtime, apr, is_fast, is_jin, is_xin,
				isday, name, progress, status, time_limit, time_limit_day, user_id);
		this.username = username;
	}

	public int getId() {
		return id;
	}

	public double getAccount() {
		return account;
	}

	public double getApr() {
		return apr;
	}

	public int getIs_fast() {
		return is_fast;
	}

	public int getIs_jin() {
		return is_jin;
	}

	public int getIs_xin() {
		return is_xin;
	}

	public int getIsday() {
		return isday;
	}

	public String getName() {
		return name;
	}

	public String getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public String getTime_limit() {
		return time_limit;
	}

	public int getTime_limit_day() {
		return time_limit_day;
	}

	public String getUsername() {
		return username;
	}
}
