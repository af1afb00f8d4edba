/*
 * The constructor chosen sets the row kind. The no-arg form gives infoType 1 with null text, and
 * the two-string form gives 0 while storing both the title and the description. setInfoType can
 * change the kind afterwards, and id is assigned only through setId.
 */
package com.torlario.database.domain;

/**
 * 详情描述业务类
 * @descript 垫付头寸与垫付车贷业务类
 * 
 */
public class DetailedDescriptionPeiInfo {
	private int id;
	private int infoType;//0:标题行  1:详情内容
	private String borrowDetailTitle;
	private String detailDesc;
	
	public DetailedDescriptionPeiInfo() {
		super();
		this.setInfoType(1);
	}
	
	public DetailedDescriptionPeiInfo(String borrowDetailTitle, String detailDesc) {
		super();
		this.setInfoType(0);
		this.borrowDetailTitle = borrowDetailTitle;
		this.detailDesc = detailDesc;
	}
	public int getInfoType() {
		return infoType;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public String getBorrowDetailTitle() {
		return borrowDetailTitle;
	}

	public void setBorrowDetailTitle(String borrowDetailTitle) {
		this.borrowDetailTitle = borrowDetailTitle;
	}

	public String getDetailDesc() {
		return detailDesc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	
	
}
