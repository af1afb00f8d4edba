/*
 * Stand-in for the payment provider's SDK class MobileSecurePayer (not the real SDK): payment is
 * not rebuilt. pay(...) charges nothing and always answers "unpaid": it posts to the caller's
 * handler (message what = the caller's code, obj = the result JSON string with ret_code and
 * ret_msg) a failure result. Only a test may set another answer, through setTestResult.
 */
package com.torlario.lib.lianlian;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/** The answer of every payment: not paid. */
	public static final String RESULT_UNPAID = "{\"ret_code\":\"9999\",\"ret_msg\":\"支付服务未开通，未付款\"}";

	private static String testResult;

	/**
	 * TEST ONLY: the result JSON string the next payments answer instead of RESULT_UNPAID;
	 * null restores it. Nothing in the app calls this.
	 */
	public static void setTestResult(String resultJson) {
		testResult = resultJson;
	}

	/**
	 * Starts a payment of the order content; the result string arrives later on the handler as
	 * message what = resultWhat. Returns true when the payment was started.
	 */
	public boolean pay(String content, Handler callback, int resultWhat, Activity activity, boolean isTestMode) {
		String result = testResult != null ? testResult : RESULT_UNPAID;
		// content, activity and isTestMode are ignored, and the result is queued on the handler
		// before pay returns, where the provider's SDK first shows its payment screen.
		callback.sendMessage(callback.obtainMessage(resultWhat, result));
		return true;
	}
}
