/*
 * Shows one floating promotional picture with a close button. onCreate binds the views and
 * requests the index data with a progress dialog, handing the reply to a FloatResponseListener
 * built with this activity. When showBanner is given a banner list, it puts the first banner's
 * picture into the background image and opens its link on tap; the close button just finishes the
 * activity.
 */
package com.torlario.view.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;
import com.torlario.view.fragment.BannerInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class FloatPopWindowActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView closeButton;
	private ImageView backgroundImage;
	private RelativeLayout floatLayout;


	private String url;
	BannerInfo banner;
	ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();

	/**
	 * Created at construction, so it already holds this activity when loadBanners passes it to
	 * sendGetWithDialog.
	 */
	private Response.Listener<JSONObject> bannerListener = new FloatResponseListener(
			this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_float_window);
		closeButton = (ImageView) findViewById(R.id.close_window);
		closeButton.setOnClickListener(this);
		// Bound before the request goes out, so showBanner has a view to fill.
		backgroundImage = (ImageView) findViewById(R.id.background_image);
		parseUrl();
		loadBanners();
		closeButton.setImageResource(R.drawable.close_float_window);
	}
	
	private void parseUrl() {
		url="http://app2.loanapp.example/tenderLoan/appIndex.do?sourceFrom=app";
	}

	private void loadBanners() {
		sendGetWithDialog(url, bannerListener);
	}

	void showBanner(ArrayList<BannerInfo> banners) throws Exception {
		// An empty list leaves the background blank and without a click handler; only the first
		// entry is used and any others are ignored.
		if (banners.size() >= 1) {
			// getLitpic() is appended to the host with no separator added, so it must carry its
			// own leading slash.
			String url = "http://app.loanapp.example"
					+ banners.get(0).getLitpic();
			loadImage(this, backgroundImage, url);

			BannerClickHelper helper = new BannerClickHelper(banners.get(0)
					.getLink(), banners.get(0).getName());
			backgroundImage.setOnClickListener(helper.createClickListener());
		}

	}

	public static void loadImage(final Context context,
			final ImageView imageView, final String aUrl) {

		DisplayImageOptions options;
		// A failed load shows the launcher icon, results are cached in memory and on disc, and
		// EXACTLY_STRETCHED scales the picture to the view's exact size.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(aUrl, imageView, options);
	}

	public class BannerClickHelper {

		String link;
		String title;

		public BannerClickHelper(String link, String title) {
			this.link = link;
			this.title = title;
		}

		public View.OnClickListener createClickListener() {
			return new BannerClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_window:
			finish();
			break;

		default:
			break;
		}
	}


}
