/*
 * Reads a payment result string as JSON and classifies it only by whether it carries a non-empty
 * sign field.
 */
package com.torlario.lib.lianlian;

import org.json.JSONObject;

/**
 * 支付结果的本地验签。验签要用支付方的公钥，本项目不持有该密钥，
 * 所以带签名的结果一律验签失败，不会返回 RESULT_CHECK_SIGN_SUCCEED。
 */
public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/**
	 * 结果无法解析或不带签名时返回 RESULT_INVALID_PARAM，否则返回 RESULT_CHECK_SIGN_FAILED（没有公钥）
	 */
	public int checkSign() {
		JSONObject objContent = BaseHelper.string2JSON(content);
		// Unparsable input becomes an empty JSONObject, so it also takes this branch.
		if (objContent.optString("sign").length() == 0) {
			return RESULT_INVALID_PARAM;
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
