/*
 * Shows a dialog with the new version number and features from UpdateInfo. Choosing "立即更新" starts
 * a DownLoader for the ard_url, which reports progress to the given handler. The dialog closes on
 * that click and does not follow the download.
 */
package com.torlario.util.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.torlario.domain.UpdateInfo;

/**
 * 版本更新：提示新版本，确认后在后台下载安装包，进度交给handler
 */
public class UpdateManager {

	private Context context;
	private UpdateInfo updateInfo;
	private Handler handler;

	public UpdateManager(Context context, UpdateInfo updateInfo, Handler handler) {
		this.context = context;
		this.updateInfo = updateInfo;
		this.handler = handler;
	}

	/**
	 * 显示更新对话框（新版本号和更新说明）
	 * @param cancelable 是否可以暂不更新；false时只有“立即更新”
	 */
	public void showUpdatedialog(boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + updateInfo.getNew_version())
				.setMessage(updateInfo.getNew_features());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download runs on its own thread after the dialog closes. Each time the
				// dialog is shown and confirmed, a new download starts.
				new DownLoader(context, updateInfo.getArd_url(), handler).start();
			}
		});
		// When cancelable is false there is no "以后再说" button and back is ignored, so updating is
		// the only way to close the dialog.
		if (cancelable) {
			builder.setNegativeButton("以后再说", null);
		}
		AlertDialog dialog = builder.create();
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
