/*
 * Mutable holder for one user's registration and verification data: status flags, source type,
 * lock state, sort order, login count, member level, user id and username. Each field has a plain
 * getter and setter with no checks. The class declares no constructor, so the implicit no-argument
 * one leaves every int at 0 and username null until a setter runs.
 */
package com.torlario.lib.ui.pulltorefresh.base;

/**
 * No equals, hashCode or toString is declared, so two records with the same values still compare
 * by identity.
 */
public class UserRegisterRecord {
	/**
	 * 用户认证信息
	 */
	private int video_status;
	/**
	 * 认证信息
	 */
	private int status;
	/**
	 * 认证信息
	 */
	private int scene_status;
	/**
	 * 认证信息
	 */
	private int vip_status;
	/**
	 * 实名认证状态
	 */
	private int real_status;
	/**
	 * 手机验证
	 */
	private int phone_status;
	/**
	 * 用户来源
	 */
	private int type_id;
	/**
	 * 是否锁定
	 */
	private int islock;
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 排序
	 */
	private int order;
	/**
	 * 登录次数
	 */
	private int logintime;
	/**
	 * 头像
	 */
	private int avatar_status;
	/**
	 * 用户编号
	 */
	private int user_id;
	/**
	 * 是否手机验证
	 */
	private int is_phone;
	/**
	 * 用户等级
	 */
	private int memberLevel;
	/**
	 * Each getter and setter only reads or assigns its own field, so the order of calls does not
	 * matter.
	 */
	public int getVideo_status() {
		return video_status;
	}
	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}
	public int getIs_phone() {
		return is_phone;
	}
	public void setIs_phone(int is_phone) {
		this.is_phone = is_phone;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getScene_status() {
		return scene_status;
	}
	public void setScene_status(int scene_status) {
		this.scene_status = scene_status;
	}
	public int getVip_status() {
		return vip_status;
	}
	public void setVip_status(int vip_status) {
		this.vip_status = vip_status;
	}
	public int getReal_status() {
		return real_status;
	}
	/**
	 * Real-name and phone statuses are held as int here, so callers pass numeric codes rather than
	 * text.
	 */
	public void setReal_status(int real_status) {
		this.real_status = real_status;
	}
	public int getPhone_status() {
		return phone_status;
	}
	public void setPhone_status(int phone_status) {
		this.phone_status = phone_status;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public int getIslock() {
		return islock;
	}
	public void setIslock(int islock) {
		this.islock = islock;
	}
	/**
	 * This is the only reference-typed field, and it is stored exactly as given, null included.
	 */
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getLogintime() {
		return logintime;
	}
	public void setLogintime(int logintime) {
		this.logintime = logintime;
	}
	public int getAvatar_status() {
		return avatar_status;
	}
	public void setAvatar_status(int avatar_status) {
		this.avatar_status = avatar_status;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getMemberLevel() {
		return memberLevel;
	}
	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}
	
}
