/*
 * Stand-in for the umeng analytics SDK's AnalyticsConfig (not the real SDK): analytics is not
 * rebuilt; the channel is only kept.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	private static String channel;

	public static void setChannel(String channel) {
		// The channel is only stored and never read, while umeng sends it along with its
		// statistics.
		AnalyticsConfig.channel = channel;
	}
}
