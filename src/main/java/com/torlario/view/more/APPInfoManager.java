/*
 * Finds installed store apps that can show this app's own details page and opens one of them.
 * getAppList turns the activities that resolve a given intent into APPInfo entries. startApps then
 * acts on how many entries it gets: it opens a web page, launches a store directly, or shows a
 * CustomEncourageBoard picker.
 */
package com.torlario.view.more;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;

import com.torlario.domain.APPInfo;
import com.torlario.util.WzdDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 用于帮助获取已经安装的应用商店
 */
public class APPInfoManager {

	private static APPInfoManager manager = null;
	private Activity context;

	private APPInfoManager(Activity context) {
		this.context = context;
	}

	/**
	 * Keeps one instance but rebuilds it whenever a different Activity is passed, so the held
	 * context is the latest caller's.
	 */
	public static APPInfoManager getInstance(Activity context) {
		if (manager == null) {
			manager = new APPInfoManager(context);
		}
		if (manager.context != context) {
			manager = new APPInfoManager(context);
		}
		return manager;
	}

	/*
	 * 获取已经安装的应用商店
	 */
	public ArrayList<APPInfo> getAppList(Intent allIntent,
			ArrayList<String> filter) {
		ArrayList<APPInfo> apps = new ArrayList<APPInfo>();
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(allIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.size() == 0)
			return apps;

		// Looping over the filter first keeps the results in filter order. The break keeps only
		// the first activity whose package name contains each string, so each filter string adds
		// at most one entry.
		for (String string : filter) {
			for (ResolveInfo resolveInfo : list) {
				String target = resolveInfo.activityInfo.packageName;
				if (target.contains(string)) {

					final Intent intent = new Intent();
					intent.setComponent(new ComponentName(target,
							resolveInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_VIEW);
					// The explicit component and package send the view request straight to that
					// store, with a details URI naming this app's own package.
					intent.setData(Uri.parse("market://details?id="
							+ context.getPackageName())); // PackageName为应用包名
					intent.setPackage(target);

					APPInfo market = new APPInfo();
					market.setIconDrawable(resolveInfo.loadIcon(packageManager));
					market.setName(resolveInfo.loadLabel(packageManager)
							.toString());
					market.setIntent(intent);
					market.setPackageName(target);
					apps.add(market);
					break;
				}
			}
		}

		return apps;
	}

	
	public void startApps(ArrayList<APPInfo> markets) {
		// With a null or empty list, the web page opens if some activity handles it, otherwise a
		// toast appears. A single store launches directly, and more than one opens the picker at
		// the bottom of the window.
		if (markets == null || markets.size() == 0) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.lending-portal.example/"));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			} else {
				WzdDialog.showToast("谢谢鼓励，我们会再接再励！");
			}
		} else if (markets.size() == 1) {
			context.startActivity(markets.get(0).getIntent());
		} else {
			CustomEncourageBoard encourageBoard = CustomEncourageBoard
					.getInstance(context, markets);
			encourageBoard.showAtLocation(context.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

}
