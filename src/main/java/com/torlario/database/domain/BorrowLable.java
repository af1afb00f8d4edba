/*
 * Serializable record of a borrow listing tag: its text, icon address and extension flag.
 */
package com.torlario.database.domain;

import java.io.Serializable;

/**
 * 借款标标签
 */
public class BorrowLable implements Serializable {
	private String lableName;// 标签信息
	private String lablePicUrl; // 标签图标
	private String extendSign; // 标签是否扩展
}
