/*
 * Holds what is shown for a cash voucher as nine String fields with getters and setters. Even
 * deduction, status, being_expired and type are stored as text, so any number or flag arrives
 * unparsed and must be converted by whoever reads it. Accessor names keep the fields' underscores,
 * as in getExpire_info. Only the implicit no-argument constructor exists, so every field is null
 * until set.
 */
package com.torlario.view.vouchers;

import com.torlario.database.domain.BaseDomain;

import java.io.Serializable;

/**
 * 现金券（优惠券）展示使用
 */
public class VoucherDetail extends BaseDomain implements Serializable {
	/**
	 * Stored as text, so it must be parsed before any arithmetic.
	 */
	private String deduction;
	private String title;
	private String desc;
	private String expire_info;
	private String status;
	/**
	 * A String rather than a boolean: whatever value is set is kept exactly as given.
	 */
	private String being_expired;// 即将过期
	private String type;// 类型
	private String voucher_name;
	private String voucher_tip;
	
	public String getDeduction() {
		return deduction;
	}
	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getExpire_info() {
		return expire_info;
	}
	public void setExpire_info(String expire_info) {
		this.expire_info = expire_info;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBeing_expired() {
		return being_expired;
	}
	public void setBeing_expired(String being_expired) {
		this.being_expired = being_expired;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVoucher_name() {
		return voucher_name;
	}
	public void setVoucher_name(String voucher_name) {
		this.voucher_name = voucher_name;
	}
	public String getVoucher_tip() {
		return voucher_tip;
	}
	public void setVoucher_tip(String voucher_tip) {
		this.voucher_tip = voucher_tip;
	}
	
	
}
