/*
 * Downloads one file on a new thread into update.apk, in the app's external downloads folder or
 * else its internal files folder, and reports progress to a Handler. A percentage is sent only
 * when it changes and is capped at 99 while reading. 100 with the file path follows only after
 * both streams close. Any exception sends EXCEPTION_CODE with a fixed message. Call start(), not
 * run(), from the UI thread, since run blocks on network I/O.
 */
package com.torlario.util.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.torlario.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载安装包。进度以 MainActivity.NOTIFICATION_PROGRESS 发给handler：
 * arg1为百分比（0~100，100时obj为安装包路径），出错时arg1为EXCEPTION_CODE、obj为错误文字。
 */
public class DownLoader implements Runnable {

	public static final int EXCEPTION_CODE = -1;

	private Context context;
	private String url;
	private Handler handler;

	public DownLoader(Context context, String url, Handler handler) {
		// The application context is kept so the background thread holds no reference to the
		// calling activity.
		this.context = context.getApplicationContext();
		this.url = url;
		this.handler = handler;
	}

	public void start() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			// getExternalFilesDir returns null when external storage is not available, hence the
			// fallback.
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (dir == null) {
				dir = context.getFilesDir();
			}
			dir.mkdirs();
			// A fixed file name, so each download overwrites the last one.
			File apk = new File(dir, "update.apk");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 is thrown into the catch below and reported as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// This is -1 when the server sends no length. Then no progress messages go out, only
			// the final 100.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				long read = 0;
				int last = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					read += n;
					if (total > 0) {
						// 100 is sent only once the file is complete
						int percent = (int) Math.min(99, read * 100 / total);
						// At most one message per percent step, so at most 100 progress messages.
						if (percent != last) {
							last = percent;
							send(percent, null);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// Reached only after both streams have closed without an exception.
			send(100, apk.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			send(EXCEPTION_CODE, "新版本下载失败，请稍后再试");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The message is handled on the handler's own thread, so the receiver may update the UI when
	 * that handler was made on the main thread.
	 */
	private void send(int arg1, String obj) {
		Message msg = handler.obtainMessage(MainActivity.NOTIFICATION_PROGRESS);
		msg.arg1 = arg1;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
