/*
 * Holds what a tender step reads from the server: an int blacklist flag, a token string and the
 * available balance use_money. The no-arg constructor leaves these at 0, null and 0.0.
 */
package com.torlario.database.domain;

public class AppTenderInfo {

	// 黑名单标识
	private int isBlack;
	// 凭证代码
	private String token;
	// 可用余额
	private double use_money;
	
	
	public AppTenderInfo() {
		super();
	}
	public AppTenderInfo(int isBlack, String token, double use_money) {
		super();
		this.isBlack = isBlack;
		this.token = token;
		this.use_money = use_money;
	}
	public int getIsBlack() {
		return isBlack;
	}
	public void setIsBlack(int isBlack) {
		this.isBlack = isBlack;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public double getUse_money() {
		return use_money;
	}
	public void setUse_money(double use_money) {
		this.use_money = use_money;
	}
}
