/*
 * Holds the project description text of a short-term product, on top of what BaseDomain provides.
 */
package com.torlario.domain;

/**
 * @Description: 短期宝详细描述
 * @File: DetailedDescriptionPeiInfo.java
 */
public class DetailedDescriptionPeiInfo extends BaseDomain {
	private String proDes;// 项目描述

	public DetailedDescriptionPeiInfo() {

	}

	public DetailedDescriptionPeiInfo(String proDes) {
		this.proDes = proDes;
	}
}
