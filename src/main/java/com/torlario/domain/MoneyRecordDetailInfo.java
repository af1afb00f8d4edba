/*
 * Detail of one fund record: type, amount, time string, counterparty and remark, set together in
 * the constructor on top of BaseDomain's members.
 */
package com.torlario.domain;

/**
 * @Description: 资金记录详情
 * @File: MoneyRecordDetailInfo.java
 */
public class MoneyRecordDetailInfo extends BaseDomain {
	private String type;// 类型
	private double account;// 金额
	private String addtime;// 时间戳
	private String toUser;// 交易对方
	private String remark;// 备注

	public MoneyRecordDetailInfo() {

	}

	public MoneyRecordDetailInfo(String type, double account, String addtime,
			String toUser, String remark) {
		this.type = type;
		this.account = account;
		this.addtime = addtime;
		this.toUser = toUser;
		this.remark = remark;
	}
}
