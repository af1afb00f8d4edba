/*
 * Holds one row of a branch and outlet lookup list: a row id, an optional system code, the branch
 * name and the outlet number. It is plain data with accessors and no checks.
 */
package com.torlario.database.domain;

/**
 * 支行网点查询列表
 * 
 */
public class SubBranchBankListInfo {
	
	private int id;
	private String code;//可选 第四个字符之后的xxx 系统号
	private String braBankName;//支行分行开户行名称（名称）
	private String prcptcd;//网点号码 (如AONE111111111)
	
	public SubBranchBankListInfo() {
		super();
	}
	
	/**
	 * Leaves id at 0 and code null, for rows that carry only a name and an outlet number.
	 */
	public SubBranchBankListInfo(String braBankName, String prcptcd) {
		super();
		this.braBankName = braBankName;
		this.prcptcd = prcptcd;
	}

	public SubBranchBankListInfo(int id, String code, String braBankName,
			String prcptcd) {
		super();
		this.id = id;
		this.code = code;
		this.braBankName = braBankName;
		this.prcptcd = prcptcd;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrcptcd() {
		return prcptcd;
	}

	public void setPrcptcd(String prcptcd) {
		this.prcptcd = prcptcd;
	}

	/**
	 * Unlike the other accessors, the name accessors are final.
	 */
	public final String getBraBankName() {
		return braBankName;
	}

	public final void setBraBankName(String braBankName) {
		this.braBankName = braBankName;
	}
}
