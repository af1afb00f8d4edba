/*
 * Carries a user's bank-card data for the withdrawal and top-up screens: the card and bank, the
 * flag strings, the chosen branch and outlet, city details and the usable amount. It extends
 * BaseDomain. Each constructor fills a different subset of fields, and any field it leaves out
 * stays null, or 0 for id and useAccount. The flags are strings rather than booleans, so callers
 * compare text such as "1" or "0" for is_show_branch, as its comment states.
 */
package com.torlario.database.domain;

/**
 * 银行卡 提现  充值
 * 
 */
public class WithdrawalInfo extends BaseDomain{
	
	/**
	 * No constructor sets id; only setId changes it from 0.
	 */
	private int id;
	private String cardNumber;//卡号
	private String bankName;//银行卡类型
	private String bank_account_id;//用户银行卡ID(用于告诉后台客户选的是哪张银行卡)
	/**
	 * Neither isFast nor hasCard defines its allowed values here; only is_show_branch documents
	 * its values.
	 */
	private String isFast;//是否支持快捷支付
	private String is_show_branch;//是否需要填写支行，1：显示，0：不显示;
	private String bankType;//添加银行卡时的银行简码
	private String bankBranch;//选择的银行分行开户行的银行信息代码 （名称）
	private String bankNumber;//选择的网点号码，即支行的prcptcd 
	private String hasCard;//用户在一个城市是否添加过银行卡
	private String city_code;//网点地区码
	private String branch_name;//网点分行开户行名称
	private String city_name;//网点地区名称
	private String branch_code;//网点分行开户行代码
	/**
	 * No constructor has a useAccount parameter, so the amount is 0 until setUseAccount is called.
	 */
	private double useAccount;//可用金额
	
	public final String getBank_account_id() {
		return bank_account_id;
	}

	public final void setBank_account_id(String bank_account_id) {
		this.bank_account_id = bank_account_id;
	}

	public final String getIsFast() {
		return isFast;
	}

	public final void setIsFast(String isFast) {
		this.isFast = isFast;
	}

	public WithdrawalInfo() {
		super();
	}
	
	/**
	 * Sets only the bank name and the outlet number; the card number, the flags and the branch and
	 * city fields stay null.
	 */
	public WithdrawalInfo(String bankName, String bankNumber) {
		super();
		this.bankName = bankName;
		this.bankNumber = bankNumber;
	}

	
	/**
	 * The parameter order differs from the field order: is_show_branch comes before isFast, and
	 * bank_account_id is last. All six are strings, so swapped arguments compile without any
	 * error.
	 */
	public WithdrawalInfo(String cardNumber, String bankName, String bankType,
			String is_show_branch, String isFast, String bank_account_id) {
		super();
		this.cardNumber = cardNumber;
		this.bankName = bankName;
		this.bankType = bankType;
		this.is_show_branch = is_show_branch;
		this.isFast = isFast;
		this.bank_account_id = bank_account_id;
	}

	/**
	 * Takes bankBranch in place of bankType, so bankType stays null on this path. bankNumber is
	 * also left null, even though it holds the chosen outlet number.
	 */
	public WithdrawalInfo(String cardNumber, String bankName,
			String bankBranch, String is_show_branch, String isFast,
			String bank_account_id, String hasCard, String city_code,
			String branch_name, String city_name, String branch_code) {
		super();
		this.cardNumber = cardNumber;
		this.bankName = bankName;
		this.bankBranch = bankBranch;
		this.is_show_branch = is_show_branch;
		this.isFast = isFast;
		this.bank_account_id = bank_account_id;
		this.hasCard = hasCard;
		this.city_code = city_code;
		this.branch_name = branch_name;
		this.city_name = city_name;
		this.branch_code = branch_code;
	}

	public final String getBankType() {
		return bankType;
	}

	public final void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public final String getIs_show_branch() {
		return is_show_branch;
	}

	public final void setIs_show_branch(String is_show_branch) {
		this.is_show_branch = is_show_branch;
	}

	public final String getBankBranch() {
		return bankBranch;
	}

	public final void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public final String getBankNumber() {
		return bankNumber;
	}

	public final void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	public final void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final double getUseAccount() {
		return useAccount;
	}

	public final void setUseAccount(double useAccount) {
		this.useAccount = useAccount;
	}

	/**
	 * From here down the accessors are not final, unlike those above.
	 */
	public String getHasCard() {
		return hasCard;
	}

	public void setHasCard(String hasCard) {
		this.hasCard = hasCard;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getBranch_code() {
		return branch_code;
	}

	public void setBranch_code(String branch_code) {
		this.branch_code = branch_code;
	}
	
}
