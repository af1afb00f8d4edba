/*
 * Describes a bank or a bound bank card. The two-argument constructor makes a plain bank choice
 * with name and code; the five-argument one adds card number, note and the user's card id. No
 * constructor sets id, so it reads 0 in objects built through them.
 */
package com.torlario.domain;

/**
 * @Description: 银行卡/银行列表
 * @File: BankListInfo.java
 */
public class BankListInfo {
	private int id;
	private String bankName;// 银行名称
	private String bankCode;// 银行简码
	private String bankNumber;// 卡号
	private String content;// 说明
	private String bankAccountId;// 用户银行卡ID

	public BankListInfo() {

	}

	public BankListInfo(String bankName, String bankCode) {
		this.bankName = bankName;
		this.bankCode = bankCode;
	}

	public BankListInfo(String bankName, String bankCode, String bankNumber,
			String content, String bankAccountId) {
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.bankNumber = bankNumber;
		this.content = content;
		this.bankAccountId = bankAccountId;
	}

	public int getId() {
		return id;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public String getContent() {
		return content;
	}

	public String getBankAccountId() {
		return bankAccountId;
	}
}
