package com.torlario.lib.ui.pulltorefresh.base;

/**
 * Plain holder of one user's fields. No value is checked, so any int, null or empty string is kept
 * as given.
 */
public class UserInfoRecord {
	private int avatar_status;
	private int is_phone;
	private int islock;
	private int logintime;
	private int memberLevel;
	private int order;
	private String phone;
	/**
	 * phone_status and real_status are strings here but ints in UserRegisterRecord, so copying
	 * between the two classes needs a conversion.
	 */
	private String phone_status;
	private String real_status;
	private String realname;
	private int scene_status;
	private int status;
	private int type_id;
	private int user_id;
	private String username;
	private int video_status;
	private int vip_status;
	

	/**
	 * Leaves every int at 0 and every string at null until a setter runs.
	 */
	public UserInfoRecord() {
	}

	/**
	 * Arguments follow the field declaration order. Runs of same-typed arguments, such as the four
	 * leading ints and the four strings after order, compile even when swapped, so callers must
	 * keep this exact order.
	 */
	public UserInfoRecord(int avatar_status, int is_phone, int islock,
			int logintime, int memberLevel, int order, String phone,
			String phone_status, String real_status, String realname,
			int scene_status, int status, int type_id, int user_id,
			String username, int video_status, int vip_status) {
		this.avatar_status = avatar_status;
		this.is_phone = is_phone;
		this.islock = islock;
		this.logintime = logintime;
		this.memberLevel = memberLevel;
		this.order = order;
		this.phone = phone;
		this.phone_status = phone_status;
		this.real_status = real_status;
		this.realname = realname;
		this.scene_status = scene_status;
		this.status = status;
		this.type_id = type_id;
		this.user_id = user_id;
		this.username = username;
		this.video_status = video_status;
		this.vip_status = vip_status;
	}

	/**
	 * @return the avatar_status
	 */
	public int getAvatar_status() {
		return avatar_status;
	}

	/**
	 * @param avatar_status
	 *            the avatar_status to set
	 */
	public void setAvatar_status(int avatar_status) {
		this.avatar_status = avatar_status;
	}

	/**
	 * @return the is_phone
	 */
	public int getIs_phone() {
		return is_phone;
	}

	/**
	 * @param is_phone
	 *            the is_phone to set
	 */
	public void setIs_phone(int is_phone) {
		this.is_phone = is_phone;
	}

	/**
	 * @return the islock
	 */
	public int getIslock() {
		return islock;
	}

	/**
	 * @param islock
	 *            the islock to set
	 */
	public void setIslock(int islock) {
		this.islock = islock;
	}

	/**
	 * @return the logintime
	 */
	public int getLogintime() {
		return logintime;
	}

	/**
	 * @param logintime
	 *            the logintime to set
	 */
	public void setLogintime(int logintime) {
		this.logintime = logintime;
	}

	/**
	 * @return the memberLevel
	 */
	public int getMemberLevel() {
		return memberLevel;
	}

	/**
	 * @param memberLevel
	 *            the memberLevel to set
	 */
	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the phone_status
	 */
	public String getPhone_status() {
		return phone_status;
	}

	/**
	 * @param phone_status
	 *            the phone_status to set
	 */
	public void setPhone_status(String phone_status) {
		this.phone_status = phone_status;
	}

	/**
	 * @return the real_status
	 */
	public String getReal_status() {
		return real_status;
	}

	/**
	 * @param real_status
	 *            the real_status to set
	 */
	public void setReal_status(String real_status) {
		this.real_status = real_status;
	}

	/**
	 * @return the realname
	 */
	public String getRealname() {
		return realname;
	}

	/**
	 * @param realname
	 *            the realname to set
	 */
	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * @return the scene_status
	 */
	public int getScene_status() {
		return scene_status;
	}

	/**
	 * @param scene_status
	 *            the scene_status to set
	 */
	public void setScene_status(int scene_status) {
		this.scene_status = scene_status;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the type_id
	 */
	public int getType_id() {
		return type_id;
	}

	/**
	 * @param type_id
	 *            the type_id to set
	 */
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	/**
	 * @return the user_id
	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the video_status
	 */
	public int getVideo_status() {
		return video_status;
	}

	/**
	 * @param video_status
	 *            the video_status to set
	 */
	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}

	/**
	 * @return the vip_status
	 */
	public int getVip_status() {
		return vip_status;
	}

	/**
	 * @param vip_status
	 *            the vip_status to set
	 */
	public void setVip_status(int vip_status) {
		this.vip_status = vip_status;
	}
}
