/*
 * Runs background work on one shared worker thread, so submitted tasks run one at a time in
 * submission order. Both execute and computeProfit call activeExecutor first, which replaces the
 * executor if shutDownNow has stopped it, so the single instance can be reused after a shutdown.
 */
package com.torlario.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torlario.util.Tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {
	private ExecutorService executor;
	private static SingleThreadExecutor stExecutor;

	private SingleThreadExecutor() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static SingleThreadExecutor getExecutor() {
		if (stExecutor == null) {
			stExecutor = new SingleThreadExecutor();
		}
		return stExecutor;
	}

	public void execute(Runnable runnable) {
		activeExecutor();
		executor.execute(runnable);
	}

	private void activeExecutor() {
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	public void shutDownNow(){

		// Interrupts the running task and drops queued ones; the next submission starts a fresh
		// executor.
		executor.shutdownNow();
	}

	/**
	 *
	 * @param day
	 * 投资天数
	 * @param account
	 * 投资金额
	 * @param aprVal
	 * 集合APR
	 * @param bankAprVal
	 * 存在银行中APR
	 * @param handler
	 * Handler
	 */

	public void computeProfit(final int day, final double account,
			final double aprVal, final double bankAprVal,final Handler handler) {
		activeExecutor();
		executor.execute(new Runnable() {

			@Override
			public void run() {
				double accountNew = account;
				double bankAccountNew = account;
				// Interest compounds daily: each pass adds that day's interest to the balance,
				// e.g. 36500 at an APR of 10 earns 36500*10/365/100 = 10 on day one. Only the
				// product's daily interest goes through Tool.changedoublehalf; the bank side is
				// left as computed. A day count of zero or less leaves both profits at 0.
				for (int i = 0; i < day; i++) {
					double profitsVal = Tool.changedoublehalf(accountNew
							* aprVal / 365 / 100);
					double bankProfitsVal = (bankAccountNew * bankAprVal / 365 / 100);

					accountNew += profitsVal;
					bankAccountNew += bankProfitsVal;

				}
				// Results reach the handler's thread as message 100, with the two gains over the
				// starting amount stored under "profit" and "bankProfit".
				Message msg = handler.obtainMessage();
				msg.what = 100;
				Bundle data = new Bundle();
				data.putDouble("profit", accountNew - account);
				data.putDouble("bankProfit", bankAccountNew - account);
				msg.setData(data);
				msg.sendToTarget();
			}
		});
	}

}
