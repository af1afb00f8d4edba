/*
 * Holds the app's single Volley queue and an ImageLoader over it backed by a BitmapCache. init
 * must run before addRequest, cancelAll or getImageLoader, or those calls meet a null queue or
 * loader.
 */
package com.torlario.lib.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.torlario.util.image.BitmapCache;

/**
 * The one Volley request queue of the app and its image loader.
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;

	private RequestManager() {
	}

	/**
	 * Both application classes call this from onCreate; the first call builds the queue and the
	 * later ones keep it.
	 */
	public static void init(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		}
	}

	/**
	 * The tag lets cancelAll drop the requests of one screen.
	 */
	public static void addRequest(Request<?> request, Object tag) {
		// Tagging before adding lets a later cancelAll with the same tag find the request.
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	/**
	 * Cancelled requests deliver no response or error to their listeners.
	 */
	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
