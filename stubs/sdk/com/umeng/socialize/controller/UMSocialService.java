/*
 * Stand-in for the umeng sharing SDK's UMSocialService (not the real SDK): sharing is not
 * rebuilt. The service records what it is asked to share (title, content, summary, target url,
 * the platforms set up, the last platform shared to) in public fields a caller or test can read,
 * and sends nothing anywhere. No sign-in handler is ever registered.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

	public final String descriptor;
	public String shareTitle;
	public String shareContent;
	public String shareSummary;
	public String targetUrl;
	public int shareType;
	/** Platforms set up for sharing, in the order they were added. */
	public final List<String> platforms = new ArrayList<String>();
	/** The platform of the last share asked for, and how many shares were asked for. */
	public String lastPlatform;
	public int shareCount;

	private final Config config = new Config();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String title, String content, String summary, String targetUrl, int type) {
		this.shareTitle = title;
		this.shareContent = content;
		this.shareSummary = summary;
		this.targetUrl = targetUrl;
		this.shareType = type;
	}

	public void addPlatform(String platform) {
		if (!platforms.contains(platform)) {
			platforms.add(platform);
		}
	}

	/** Records a share of the current content to the platform; nothing is sent. */
	public void postShare(String platform) {
		lastPlatform = platform;
		shareCount++;
	}

	public Config getConfig() {
		return config;
	}

	/** The configuration under its short name. */
	public Config c() {
		return config;
	}

	public static class Config {

		/** The sign-in handler for the request code; none is registered, so null. */
		public UMSsoHandler getSsoHandler(int requestCode) {
			// umeng returns the handler registered for the request code; here the result is always
			// null, so calling authorizeCallBack on it without a null check throws
			// NullPointerException.
			return null;
		}

		public UMSsoHandler a(int requestCode) {
			return getSsoHandler(requestCode);
		}
	}
}
