/*
 * Carries one verification entry as strings: name, time, status, description and picture. Only the
 * picture getter adds behaviour.
 */
package com.torlario.database.domain;

import com.torlario.util.StringUtil;

public class VerifyFile {
	private String verifyName;
	private String verifyTime;
	private String verifyStatus;
	private String verifyDes;
	private String verifyPic;

	public String getVerifyName() {
		return verifyName;
	}

	public void setVerifyName(String verifyName) {
		this.verifyName = verifyName;
	}

	public String getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}

	public String getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getVerifyDes() {
		return verifyDes;
	}

	public void setVerifyDes(String verifyDes) {
		this.verifyDes = verifyDes;
	}

	public String getVerifyPic() {

		// When StringUtil.isNotEmpty accepts the stored value, the getter returns it with
		// "/attach/download/" in front, so "a.png" becomes "/attach/download/a.png". Otherwise the
		// stored value comes back unchanged. Passing the getter's result back into setVerifyPic
		// stores the prefixed path, which the next get would prefix again.
		if(StringUtil.isNotEmpty(verifyPic)){
			return "/attach/download/" + verifyPic;
		}

		return verifyPic;
	}

	public void setVerifyPic(String verifyPic) {
		this.verifyPic = verifyPic;
	}
	
}
