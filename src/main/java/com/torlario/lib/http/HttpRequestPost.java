/*
 * Volley POST request built like the GET variant. It sends the caller's map as form parameters and
 * attaches the JSESSIONID cookie when a session id exists. It then parses the reply into one JSON
 * object for the success listener.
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

public class HttpRequestPost extends Request<JSONObject> {

	private Map<String, String> mHeaders = new HashMap<String, String>();
	private Response.Listener<JSONObject> mListener;
	private Map<String, String> mMap;

	/**
	 * The map is kept by reference, so changes made to it before Volley builds the body are sent.
	 */
	public HttpRequestPost(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map map) {

		super(Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
		if (!Tool.isBlank(TorlaRioApplication.wzdApp.getSessionId())) {
			setCookie("JSESSIONID=" + TorlaRioApplication.wzdApp.getSessionId());
		}
	}

	public void setCookie(String cookie) {
		mHeaders.put("Cookie", cookie);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes these pairs into the request body; a null or empty map sends no
		// body.
		return mMap;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

		Response<JSONObject> result;
		try {
			// As with GET, decoding or JSON errors become a ParseError instead of being thrown.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException e) {
			result = Response.error(new ParseError(e));
		}

		return result;

	}

}
