/*
 * Shows one article's title, publish time and HTML body. onCreate sets the request URL, the title
 * bar and the text views before initData sends a GET with the intent's id, so the Volley listeners
 * have views to write to. Both listeners cancel the progress dialog and remove the pending delayed
 * message. The success path fills name and time from the JSON article and renders the body on a
 * worker thread.
 */
package com.torlario.view.more;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情界面
 */
public class ActivityItemActivity extends BaseActivity {

	private String url;
	private TitleView title;
	private TextView name,contexts,time;
	private DetailsInfo listInfo;
	private ArrayList<DetailsInfo> detailsInfos = new ArrayList<DetailsInfo>();
	private String LOG_TAG = ActivityItemActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_activity_item);
		prarseUrl();
		initTitle();
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	private void initTitle() {
		title = (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.details);
		title.setLeftImageButton(R.drawable.bank);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		name=(TextView)findViewById(R.id.name);
		contexts=(TextView)findViewById(R.id.content);
		time=(TextView)findViewById(R.id.time);
		
	}

	private void prarseUrl() {
		url = "http://app.lending-portal.example/app/more/appArticleDetail.html";
	}

	private void initData() {
		dialog = WzdDialog.showProgressDialog(this, "正在加载...");
		// dialogMsg is scheduled 35 seconds ahead on dialogHandler, and both listeners remove it
		// when a reply arrives first.
		dialogHandler.sendEmptyMessageDelayed(dialogMsg, 35000);
		// The intent must carry extras, and an absent id reads as 0 from the Bundle.
		String urlparam=url+"?id="+ getIntent().getExtras().getInt("id");
		this.sendHttpGet(urlparam, responseListener, errListener);
	}

	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Log.d(LOG_TAG, "response:" + response.toString());
			try {
				dialog.cancel();
				dialogHandler.removeMessages(dialogMsg);
				// detail is read before the status check, so a reply without it throws into the
				// catch after the dialog is already cancelled.
				Log.d(LOG_TAG, "response:" + response.getString("detail"));
				// Only status 1 counts as success; any other status shows the server's detail text
				// as a toast.
				if (response.getInt("status") == 1) {
					JSONObject data = response.getJSONObject("data");
					JSONObject article=data.getJSONObject("article");
					name.setText(article.getString("name"));
					// The body comes from the "content" intent extra, not from the article. Its
					// images are loaded through imageGetter, off the main thread, which may not open a connection.
					final String content = getIntent().getStringExtra("content");
					// Html.fromHtml runs on this thread because imageGetter blocks on downloads.
					// The finished Spanned is posted back with runOnUiThread, since views may only
					// be touched on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spanned body = Html.fromHtml(content, imageGetter, null);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									contexts.setText(body);
								}
							});
						}
					}).start();
					time.setText(article.getString("publish"));
				} else {
					WzdDialog.showBottomToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                // source is the src attribute of each img tag, and new URL accepts only an
                // absolute address with a protocol.
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Bounds are set to the intrinsic size so each image renders at its natural pixel
            // size. Any failure, or data that is no image, returns null instead.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    };

	private Response.ErrorListener errListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			// A NoConnectionError gets the no-network message, and every other Volley error gets
			// the generic one.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
}
