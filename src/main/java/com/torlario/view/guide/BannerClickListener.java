/*
 * Opens the floating ad's banner link in WebViewActivity.
 */
package com.torlario.view.guide;

import android.content.Intent;
import android.view.View;

import com.torlario.view.WebViewActivity;

/**
 * 浮动广告的广告图点击：在网页中打开广告链接
 */
class BannerClickListener implements View.OnClickListener {
	private FloatPopWindowActivity.BannerClickHelper helper;

	BannerClickListener(FloatPopWindowActivity.BannerClickHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		// The helper's title and link are read at click time, so values set on it after the
		// listener was attached are the ones sent.
		Intent intent = new Intent(v.getContext(), WebViewActivity.class);
		intent.putExtra("title", helper.title);
		intent.putExtra("url", helper.link);
		v.getContext().startActivity(intent);
	}
}
