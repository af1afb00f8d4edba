/*
 * Builds the "more" tab, a list of rows that open web pages, the notice screen, a share board, an
 * app-store chooser, the dialer and an update check. onCreateView inflates the layout once and
 * keeps it in the inherited rootView, then wires every row through initview and listers and
 * registers the share platforms. The update check sends a GET to MainActivity's appUrl. Either
 * appUpListener or ShareErrorListener then closes the progress dialog and clears its delayed
 * timeout message, while canUpdate stops a second check from starting in between.
 */
package com.torlario.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.APPInfo;
import com.torlario.domain.ShareInfo;
import com.torlario.domain.UpdateInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.util.net.UpdateManager;
import com.torlario.util.share.CustomShareBoard;
import com.torlario.util.share.ShareSetting;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.WebViewActivity;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.more.APPInfoManager;
import com.torlario.view.more.SystemnoticeActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreFragment extends BaseFragment {
	private static String LOG_TAG = HomeFragment.class.getName();
	private LayoutInflater mInflater;
	private FragmentActivity mActivity;
	private TitleView title;
	private RelativeLayout activity, system, help, about, shareWzd, encourage,
			checkRefresh, call_phone,activitycentre;
	private View mParent;
	/**
	 * Starts true so the first tap checks for updates; goCheckRefresh sets it false, and the error
	 * listener and the newer-version branch set it back to true.
	 */
	private boolean canUpdate = true;
	private TextView version;
	private String phonenum = "400-000-0000";
	private String Url;

	/**
	 * The index travels in the arguments Bundle rather than a field, so it survives the fragment
	 * being recreated by the system.
	 */
	public static MoreFragment newInstance(int index) {
		MoreFragment f = new MoreFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	/**
	 * Returns 0 when no "index" was stored.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view kept from an earlier onCreateView is reused, so initview, initTitle and
		// configPlatforms run only for the first inflation and the old listeners stay in place.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A view that still has a parent cannot be added to another one (Android throws
			// IllegalStateException), so it is detached first unless it already sits in the target
			// container.
			if (parent != null && parent != container) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_more, container, false);
		mActivity = getActivity();
		mParent = rootView;
		mInflater = LayoutInflater.from(mActivity);
		initview();
		initTitle();
		configPlatforms();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, unlike initview, so the label picks up an updateinfo stored by the
		// update check after the view was first built.
		version = (TextView) mParent.findViewById(R.id.version);
		if (TorlaRioApplication.wzdApp.updateinfo != null
				&& TorlaRioApplication.wzdApp.updateinfo.hasUpdate()) {
			version.setText("发现新版本");
		} else {
			version.setText("当前版本v" + TorlaRioApplication.wzdApp.getAppVersion());
		}

	}

	private void initTitle() {
		title = (TitleView) mParent.findViewById(R.id.alreadytitle);
		title.setTitle(R.string.more);
	}

	private void initview() {
		activity = (RelativeLayout) mParent.findViewById(R.id.activity);
		system = (RelativeLayout) mParent.findViewById(R.id.system);
		help = (RelativeLayout) mParent.findViewById(R.id.help);
		about = (RelativeLayout) mParent.findViewById(R.id.rl_about);
		shareWzd = (RelativeLayout) mParent.findViewById(R.id.rl_share);
		encourage = (RelativeLayout) mParent.findViewById(R.id.rl_encourage);
		checkRefresh = (RelativeLayout) mParent
				.findViewById(R.id.checkRefresh);
		call_phone = (RelativeLayout) mParent.findViewById(R.id.call_phone);
		version = (TextView) mParent.findViewById(R.id.version);
		if (TorlaRioApplication.wzdApp.updateinfo != null
				&& TorlaRioApplication.wzdApp.updateinfo.hasUpdate()) {
			version.setText("发现新版本");
		} else {
			version.setText("当前版本v" + TorlaRioApplication.wzdApp.getAppVersion());
		}
		listers();
	}

	private void listers() {
		activity.setOnClickListener(goActivity);
		system.setOnClickListener(goSystem);
		shareWzd.setOnClickListener(goShare);
		help.setOnClickListener(goHelp);
		about.setOnClickListener(goAbout);
		encourage.setOnClickListener(goEncourage);
		checkRefresh.setOnClickListener(goCheckRefresh);
		call_phone.setOnClickListener(goCall);
	}

	private OnClickListener goActivity = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(mActivity, WebViewActivity.class);
			i.putExtra("url",
					"http://invest.lender.example/pagers/app/h5/activeCenter.html");
			i.putExtra("title", "活动中心");
			startActivity(i);

		}
	};
	private OnClickListener goSystem = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(mActivity, SystemnoticeActivity.class);
			startActivity(i);

		}
	};

	private OnClickListener goHelp = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(mActivity, WebViewActivity.class);
			i.putExtra("url", "http://invest.lender.example/pagers/app/h5/help.html");
			i.putExtra("title", "帮助中心");
			startActivity(i);

		}
	};

	private OnClickListener goShare = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			ShareInfo shareInfo = new ShareInfo(
					"示例平台",
					"最值得信赖的互联网金融平台,您身边的理财专家!",
					"http://invest.lender.example/pagers/app/h5/joinOut.html",
					"最值得信赖的互联网金融平台,您身边的理财专家!", null);

			postShare(shareInfo, 2);
		}
	};

	private OnClickListener goAbout = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(mActivity, WebViewActivity.class);
			i.putExtra("url", "http://invest.lender.example/pagers/app/h5/aboutWzd.html");
			i.putExtra("title", "关于示例平台");
			startActivity(i);

		}
	};

	private OnClickListener goEncourage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The package names go into a list that getAppList uses together with the market
			// intent below.
			ArrayList<String> Marketstrs = new ArrayList<String>();
			String[] MarketPackagesapk = {
					"com.baidu.appsearch", // 百度
					"com.qihoo.appstore", // 360
					"com.xiaomi.market", // 小米
					"com.tencent.android.qqdownloader", // 应用宝
					"com.wandoujia.phoenix2", // 豌豆荚
					"com.dragon.android.pandaspace", // 91
					"com.hiapk.marketpho" };// 安卓
			for (int i = 0; i < MarketPackagesapk.length; i++) {
				Marketstrs.add(MarketPackagesapk[i]);
			}
			// The market URI names this app's own package, so a store that handles it opens this
			// app's page.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="
					+ getActivity().getPackageName()));
			ArrayList<APPInfo> AppInfolist = APPInfoManager.getInstance(
					getActivity()).getAppList(intent, Marketstrs);
			APPInfoManager.getInstance(getActivity()).startApps(AppInfolist);
		}
	};

	private OnClickListener goCall = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phonenum));
			startActivity(intent);

		}
	};

	private OnClickListener goCheckRefresh = new OnClickListener() {

		public void onClick(View v) {
			if (canUpdate) {
				dialog = WzdDialog.showProgressDialog(mActivity, "正在检查...");
				// A delayed message is queued 20 seconds ahead; both listeners remove it, so it is
				// delivered only if neither has answered by then.
				dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000L);
				final String updateURL = ((MainActivity) getActivity()).appUrl;
				sendHttpGet(updateURL, appUpListener, new ShareErrorListener());
				// Set after the request is queued so further taps are ignored until a listener
				// resets the flag.
				canUpdate = false;
			}
		}
	};

	private Response.Listener<JSONObject> appUpListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			dialog.cancel();
			dialogHandler.removeMessages(dialogMsg);
			// optInt returns 0 when "status" is missing or not a number, so such a reply is
			// handled like any status other than 1, with no message shown.
			int s = response.optInt("status");
			if (s == 1) {

				// Any difference in the strings counts as an update, not only a higher number:
				// local "2.1" against remote "2.0" still opens the update dialog.
				if (!TorlaRioApplication.wzdApp.getAppVersion().equals(
						response.optString("androidVersion"))) {
					canUpdate = true;
					UpdateInfo updateInfo = new UpdateInfo();
					updateInfo.setArd_size("2");
					updateInfo.setArd_url(response
							.optString("androidDownloadUrl"));
					updateInfo
							.setNew_version(response.optString("androidVersion"));
					updateInfo.setNew_features(response
							.optString("androidVersionInfo"));
					// Storing the info on the application object lets onStart show the "new
					// version found" label the next time this tab starts.
					TorlaRioApplication.wzdApp.updateinfo = updateInfo;
					UpdateManager mianUpdateManager = new UpdateManager(
							mActivity, updateInfo,
							((MainActivity) getActivity()).mHandler);
					mianUpdateManager.showUpdatedialog(true);
				} else {
					WzdDialog.showBottomToast("已经是最新版本");
				}

			}
			
		}
	};

	public class ShareErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only a missing connection gets a toast; other Volley errors end the check silently.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showNetErrToast("网络未连接，请检查网络设置后再试");
			}
			// Unlike the success path, every error re-enables the check and tears down the dialog;
			// the null checks cover an error that arrives when they were never set.
			canUpdate = true;
			if (dialog != null)
				dialog.cancel();
			if (dialogHandler != null)
				dialogHandler.removeMessages(dialogMsg);
		}
	}

	/**
	 * 分享设置
	 * */
	private void postShare(ShareInfo shareInfo, int handleshare) {

		// The content is placed in the ShareSetting singleton before the board is shown, and the
		// same handleshare value goes to both calls.
		ShareSetting.getInstance().setShareContent(mActivity, shareInfo,
				handleshare);
		CustomShareBoard shareBoard = new CustomShareBoard(mActivity, null,
				handleshare);
		// Anchored to the window's decor view at the bottom with no offset, so the board sits at
		// the bottom of the screen.
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Called once per inflated view, before any share row can be tapped, so the platforms are
	 * registered before postShare shows the board.
	 */
	private void configPlatforms() {

		ShareSetting.getInstance().addWXPlatform(mActivity);
		ShareSetting.getInstance().addQQQZonePlatform(mActivity);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();

	}

}
