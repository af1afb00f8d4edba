/*
 * Volley GET request that parses the body as one JSON object and hands it to the success listener,
 * with failures going to the error listener. The constructor adds the app's session id as a
 * JSESSIONID cookie, and getHeaders sends that header map with the request.
 */
package com.torlario.lib.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torlario.util.Tool;
import com.torlario.view.TorlaRioApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestGet extends Request<JSONObject> {

	private Map<String, String> mHeaders = new HashMap<String, String>();
	private Response.Listener<JSONObject> mListener;

	public HttpRequestGet(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		if (!Tool.isBlank(TorlaRioApplication.wzdApp.getSessionId())) {
			setCooKie("JSESSIONID="+TorlaRioApplication.wzdApp.getSessionId());
		}
		mListener = listener;
	}

	/**
	 * Replaces any cookie set earlier, including the one from the constructor, since the map holds
	 * a single Cookie key.
	 */
	public void setCooKie(String cookie) {
		mHeaders.put("Cookie", cookie);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

		Response<JSONObject> result;
		try {
			// The charset comes from the response headers; a bad encoding or a body that is not a
			// JSON object becomes a ParseError for the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}

		return result;
	}

}
