/*
 * Holds the details of a borrower shown on a loan page, with every value, including counts,
 * amounts and timestamps, kept as a String. Five constructors each fill one group of fields and
 * leave the rest null: the personal profile, the repayment record, one audit entry, the credit
 * application description, and the vehicle-loan details. A given object usually carries one group,
 * so readers must expect nulls in the fields of the other groups. Callers parse the numeric
 * strings themselves.
 */
package com.torlario.domain;

/**
 * @Description: 借入信息
 * @File: DetailedJieDataInfo.java
 */
public class DetailedJieDataInfo {
    private int id;
    private String name;/* 借款者姓名 */
    private String sex;/* 借款者性别 */
    private String birthday;/* 借款者出身日期 */
    private String marital_status;/* 借款者婚姻状态 */
    private String education;/* 借款者学历 */
    private String professional;/* 借款者职业 */
    private String provincetext;/* 借款者户籍省份 */
    private String citytext;/* 借款者户籍地市 */
    /**
     * A timestamp kept as a String; callers convert it before display.
     */
    private String addtime;/* 借款者注册时间戳 */
    private String income;/* 借款者月收入 */
    private String borrowTimes;/* 借款者借款次数 */
    private String repament_success;/* 成功还款次数 */
    private String overdueRepaymentSize;/* 逾期还款次数 */
    private String overdueRepaymentsSize;/* 待还款次数 */
    /**
     * An amount kept as a String, so sums and comparisons need parsing first.
     */
    private String overdueNoRepaymentAccount;/* 待还金额 */
    private String lateRepaymentSize;/* 迟还次数 */
    private String repayTotal;/* 累计还款金额 */
    private String credit;/* 借款者信用额度 */
    private String credit_use;/* 借款者信用使用额度 */
    private String type_name;/* 审核项目名称 */
    private String status;/* 审核状态 */
    private String verify_time;/* 审核时间戳 */
    private String proDes;/* 额度申请说明 */
    /**
     * Unlike the int flag in AppTenderInfo, this flag is a String, so checks must compare strings
     * such as "0" and "1".
     */
    private String isBlack;/* 是否被拉黑 */

    private String nameCbb;/* 车贷宝姓名 */
    private String proDesCbb;/* 车贷宝概述 */
    private String carDesCbb;/* 车贷宝车辆信息 */
    /**
     * One String carries several audit entries; their separator is not defined in this type.
     */
    private String verDesCbb;/* 车贷宝审核情况（多条） */
    /**
     * One String carries several picture ids, split by the code that reads them.
     */
    private String picCbb;/* 车贷宝图片ID(多个) */

    public DetailedJieDataInfo() {

    }

    /**
     * The argument order differs from the field order: province and city come before birthday and
     * addtime, so callers must follow this signature and not the field list.
     */
    public DetailedJieDataInfo(String name, String sex, String provincetext,
                               String citytext, String birthday, String addtime,
                               String marital_status, String education,
                               String professional, String income, String isBlack) {
        this.name = name;
        this.sex = sex;
        this.provincetext = provincetext;
        this.citytext = citytext;
        this.birthday = birthday;
        this.addtime = addtime;
        this.marital_status = marital_status;
        this.education = education;
        this.professional = professional;
        this.income = income;
        this.isBlack = isBlack;// 是否被拉黑 0:被拉黑 1:正常投资
    }

    /**
     * All nine arguments are Strings, so the compiler cannot catch a mix-up such as passing the
     * late-repayment count where the overdue count belongs.
     */
    public DetailedJieDataInfo(String borrowTimes, String repament_success,
                               String overdueRepaymentSize, String overdueRepaymentsSize,
                               String overdueNoRepaymentAccount, String lateRepaymentSize,
                               String repayTotal, String credit, String credit_use) {
        this.borrowTimes = borrowTimes;
        this.repament_success = repament_success;
        this.overdueRepaymentSize = overdueRepaymentSize;
        this.overdueRepaymentsSize = overdueRepaymentsSize;
        this.overdueNoRepaymentAccount = overdueNoRepaymentAccount;
        this.lateRepaymentSize = lateRepaymentSize;
        this.repayTotal = repayTotal;
        this.credit = credit;
        this.credit_use = credit_use;
    }

    /**
     * Fills one audit entry. The constructors differ only in how many Strings they take, so a new
     * constructor with 1, 3, 5, 9 or 11 Strings would clash with an existing one.
     */
    public DetailedJieDataInfo(String type_name, String status, String verify_time) {
        this.type_name = type_name;
        this.status = status;
        this.verify_time = verify_time;
    }

    /**
     * The one-argument form sets only the credit application description.
     */
    public DetailedJieDataInfo(String proDes) {
        this.proDes = proDes;
    }

    /**
     * The five-argument form fills only the vehicle-loan fields.
     */
    public DetailedJieDataInfo(String nameCbb, String proDesCbb,
                               String carDesCbb, String verDesCbb, String picCbb) {
        this.nameCbb = nameCbb;
        this.proDesCbb = proDesCbb;
        this.carDesCbb = carDesCbb;
        this.verDesCbb = verDesCbb;
        this.picCbb = picCbb;
    }

    /**
     * No constructor sets id, so it is 0 unless setId is called.
     */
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

    public final String getSex() {
        return sex;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getMarital_status() {
        return marital_status;
    }

    public final void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public final String getEducation() {
        return education;
    }

    public final void setEducation(String education) {
        this.education = education;
    }

    public final String getProfessional() {
        return professional;
    }

    public final void setProfessional(String professional) {
        this.professional = professional;
    }

    public final String getProvincetext() {
        return provincetext;
    }

    public final void setProvincetext(String provincetext) {
        this.provincetext = provincetext;
    }

    public final String getCitytext() {
        return citytext;
    }

    public final void setCitytext(String citytext) {
        this.citytext = citytext;
    }

    public final String getAddtime() {
        return addtime;
    }

    public final void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public final String getIncome() {
        return income;
    }

    public final void setIncome(String income) {
        this.income = income;
    }

    public final String getBorrowTimes() {
        return borrowTimes;
    }

    public final void setBorrowTimes(String borrowTimes) {
        this.borrowTimes = borrowTimes;
    }

    public final String getRepament_success() {
        return repament_success;
    }

    public final void setRepament_success(String repament_success) {
        this.repament_success = repament_success;
    }

    /**
     * Returns the overdue repayment count; the next getter, whose name differs by one letter,
     * returns the pending repayment count.
     */
    public final String getOverdueRepaymentSize() {
        return overdueRepaymentSize;
    }

    public final void setOverdueRepaymentSize(String overdueRepaymentSize) {
        this.overdueRepaymentSize = overdueRepaymentSize;
    }

    /**
     * Returns the pending repayment count, not the overdue count above.
     */
    public final String getOverdueRepaymentsSize() {
        return overdueRepaymentsSize;
    }

    public final void setOverdueRepaymentsSize(String overdueRepaymentsSize) {
        this.overdueRepaymentsSize = overdueRepaymentsSize;
    }

    public final String getOverdueNoRepaymentAccount() {
        return overdueNoRepaymentAccount;
    }

    public final void setOverdueNoRepaymentAccount(
            String overdueNoRepaymentAccount) {
        this.overdueNoRepaymentAccount = overdueNoRepaymentAccount;
    }

    public final String getLateRepaymentSize() {
        return lateRepaymentSize;
    }

    public final void setLateRepaymentSize(String lateRepaymentSize) {
        this.lateRepaymentSize = lateRepaymentSize;
    }

    public final String getRepayTotal() {
        return repayTotal;
    }

    public final void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public final String getCredit() {
        return credit;
    }

    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final String getCredit_use() {
        return credit_use;
    }

    public final void setCredit_use(String credit_use) {
        this.credit_use = credit_use;
    }

    public final String getType_name() {
        return type_name;
    }

    public final void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getVerify_time() {
        return verify_time;
    }

    public final void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public final String getProDes() {
        return proDes;
    }

    public final void setProDes(String proDes) {
        this.proDes = proDes;
    }

    /**
     * Returns the flag as stored; in the constructor's note, "0" means blacklisted and "1" means
     * normal.
     */
    public final String getIsBlack() {
        return isBlack;
    }

    public final void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public final String getNameCbb() {
        return nameCbb;
    }

    public final void setNameCbb(String nameCbb) {
        this.nameCbb = nameCbb;
    }

    public final String getProDesCbb() {
        return proDesCbb;
    }

    public final void setProDesCbb(String proDesCbb) {
        this.proDesCbb = proDesCbb;
    }

    public final String getCarDesCbb() {
        return carDesCbb;
    }

    public final void setCarDesCbb(String carDesCbb) {
        this.carDesCbb = carDesCbb;
    }

    public final String getVerDesCbb() {
        return verDesCbb;
    }

    public final void setVerDesCbb(String verDesCbb) {
        this.verDesCbb = verDesCbb;
    }

    /**
     * Returns the raw multi-id String; splitting it is left to the caller.
     */
    public final String getPicCbb() {
        return picCbb;
    }

    /**
     * Replaces the whole id string, not a single id.
     */
    public final void setPicCbb(String picCbb) {
        this.picCbb = picCbb;
    }
}
