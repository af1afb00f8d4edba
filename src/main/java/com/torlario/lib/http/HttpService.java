/*
 * Template for blocking HTTP calls made with an Apache client obtained from MyHttpClient. execute
 * builds the request with getRequest, lets initRequst adjust it, and runs it. It rejects any
 * status other than 200 with an HttpException, then reads the body as text and passes it to the
 * subclass's parseResponse. Subclasses choose the method, URL and parameters; GET puts the
 * parameters in the query string and POST sends them as a form body. The static context set by
 * setContext is shared by all instances and passed to MyHttpClient.
 */
package com.torlario.lib.http;

import android.content.Context;

import com.torlario.util.UrlHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class HttpService extends AbstractService {

	public enum Method {
		GET, POST
	}

	public static Context context;

	public static void setContext(Context context) {
		HttpService.context = context;
	}

	public AbstractService.Response execute() throws Exception {
		DefaultHttpClient hc = (DefaultHttpClient) MyHttpClient
				.getHttpClient(context);
		HttpRequestBase request = getRequest();
		initRequst(hc, request);
		HttpResponse response = hc.execute(request);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new HttpException("Unexpected status code: "
					+ response.getStatusLine().getStatusCode());
		}
		String jsonString = getResponseContent(response);
		return parseResponse(jsonString);
	}

	protected HttpRequestBase getRequest() throws UnsupportedEncodingException {
		HttpRequestBase req = null;
		if (getMethod() == Method.GET) {
			req = new HttpGet(UrlHelper.concatParam(
					getRequestUrl(), getParamString()));
		} else {
			req = new HttpPost(getRequestUrl());
			HttpPost post = (HttpPost) req;
			post.setEntity(new UrlEncodedFormEntity(getParams()));
		}

		return req;
	}

	/**
	 * Empty hook, run just before sending, for subclasses that need to change the client or the
	 * request.
	 */
	protected void initRequst(DefaultHttpClient hc, HttpRequestBase request) {

	}

	protected abstract Method getMethod();

	protected abstract String getRequestUrl();

	protected abstract List<NameValuePair> getParams();

	protected abstract Response parseResponse(String jsonString)
			throws Exception;

	/**
	 * Lines are joined with no separator, so a body "a\nb" yields "ab"; the reader decodes with
	 * the platform default charset.
	 */
	protected String getResponseContent(HttpResponse response)
			throws IOException {
		BufferedReader buff_reader = new BufferedReader(new InputStreamReader(
				response.getEntity().getContent()));
		String response_content = "";
		while (true) {
			String line = buff_reader.readLine();
			if (line == null) {
				break;
			}
			response_content += line;
		}
		return response_content;
	}

	protected String getParamString() {
		List<NameValuePair> params = getParams();
		String result = "";
		if (params == null) {
			return result;
		}

		// Names and values are URL-encoded as UTF-8 and joined, so a=1 and b=2 give "a=1&b=2".
		// A null or empty list gives "".
		for (int i = 0; i < params.size(); i++) {
			NameValuePair p = params.get(i);
			if (i == 0) {
				result = encode(p.getName()) + "=" + encode(p.getValue());
			} else {
				result = result + "&" + encode(p.getName()) + "=" + encode(p.getValue());
			}
		}

		return result;
	}

	/**
	 * A null argument becomes the text "null" through String.valueOf; UTF-8 is always supported,
	 * so the catch only rewraps a checked exception.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
