package com.torlario.database.domain;

/**
 * 客服发送的公告
 */
public class SendNoticeInfo {
}
