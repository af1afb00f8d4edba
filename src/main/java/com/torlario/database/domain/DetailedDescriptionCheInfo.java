/*
 * Holds one row of a loan detail description for two kinds of listing. One group covers personal
 * credit (name, proDes, carDes, verDes, pic) and the other covers car loans (verify_time,
 * type_name, status, litpic). Each argument-taking constructor fills one group and leaves the
 * other null, while id and litpic are set only through setters. Extending the database BaseDomain
 * makes toString print the instance as GsonHelper JSON.
 */
package com.torlario.database.domain;

/**
 * 详情描述业务类
 * @descript 车贷与个人信用标
 * 
 */
public class DetailedDescriptionCheInfo extends BaseDomain{
	
	//==============个人信用标==========================================================
	private int id;
	private String name;//申请人姓名
	private String proDes;//审核情况
	private String carDes;//财务状况
	private String verDes;//财产情况
	private String pic;//头像
	

	 
	public DetailedDescriptionCheInfo() {
		super();
	}
	
	/**
	 * The parameter order is type_name, verify_time, status, which differs from the field
	 * declaration order, so swapping the first two arguments silently swaps the title and the
	 * time.
	 */
	public DetailedDescriptionCheInfo(String type_name, String verify_time,
			String status) {
		super();
		this.type_name = type_name;
		this.verify_time = verify_time;
		this.status = status;
	}

	public DetailedDescriptionCheInfo(String name, String proDes, String carDes,
			String verDes, String pic) {
		super();
		this.name = name;
		this.proDes = proDes;
		this.carDes = carDes;
		this.verDes = verDes;
		this.pic = pic;
	}
	//===============车贷标========================================================
    
	private String verify_time;
	private String type_name; //验证标题
	private String status;
	private String litpic;
	public String getVerify_time() {
		return verify_time;
	}
	public void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLitpic() {
		return litpic;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getProDes() {
		return proDes;
	}

	public final void setProDes(String proDes) {
		this.proDes = proDes;
	}

	public final String getCarDes() {
		return carDes;
	}

	public final void setCarDes(String carDes) {
		this.carDes = carDes;
	}

	public final String getVerDes() {
		return verDes;
	}

	public final void setVerDes(String verDes) {
		this.verDes = verDes;
	}

	public final String getPic() {
		return pic;
	}

	public final void setPic(String pic) {
		this.pic = pic;
	}

	
}
