/*
 * Holds the result of clicking to bid: a blacklist flag, where 0 means blacklisted and 1 means
 * normal investing, the token returned by the server, and the usable amount for the entered bid.
 * The empty constructor leaves isBlack at 0, the blacklisted value, until a setter runs.
 */
package com.torlario.domain;

/** 
 * @Description: 获取点击投标后的数据 比如：是否被拉黑和输入的投标金额可使用值
 * @File: AppTenderInfo.java 
 */
public class AppTenderInfo {
	private int isBlack;//是否被拉黑 被拉黑0；1正常投资
	private String token;//后台返回的token
	private double use_money;//输入的投标金额可使用值
	
	public AppTenderInfo(){
		
	}
	
	public AppTenderInfo(int isBlack,String token,double use_money){
		this.isBlack=isBlack;
		this.token=token;
		this.use_money=use_money;
	}

	/**
	 * 是否被拉黑 被拉黑0；1正常投资
	 */
	public int getIsBlack() {
		return isBlack;
	}

	/**
	 * 是否被拉黑 被拉黑0；1正常投资
	 */
	public void setIsBlack(int isBlack) {
		this.isBlack = isBlack;
	}

	/**
	 * 后台返回的token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 后台返回的token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 输入的投标金额可使用值
	 */
	public double getUse_money() {
		return use_money;
	}

	/**
	 * 输入的投标金额可使用值
	 */
	public void setUse_money(double use_money) {
		this.use_money = use_money;
	}
	
}
