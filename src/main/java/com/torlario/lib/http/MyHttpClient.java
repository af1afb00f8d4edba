/*
 * Builds a fresh DefaultHttpClient on each call, so callers share no connection pool.
 */
package com.torlario.lib.http;

import android.content.Context;

import com.torlario.util.global.G_CONF;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The client of the blocking HttpService requests, with the app's network timeout.
 */
public class MyHttpClient {

	private MyHttpClient() {
	}

	public static HttpClient getHttpClient(Context context) {
		BasicHttpParams params = new BasicHttpParams();
		// Both the connect timeout and the read timeout are G_CONF.TIMEOUT_TIME in milliseconds; a
		// stalled server ends the call with a timeout exception after that long.
		HttpConnectionParams.setConnectionTimeout(params, G_CONF.TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, G_CONF.TIMEOUT_TIME);
		return new DefaultHttpClient(params);
	}
}
