/*
 * Builds the app's shared progress, confirm, inform, back and login dialogs, and one reusable
 * toast. Every AlertDialog goes through the private show helper, which creates it, sets whether it
 * can be cancelled, shows it and returns it so callers can close it later. Toasts share one static
 * field: each new toast first cancels the one before, so quick messages replace each other instead
 * of queuing. Toasts are built from TorlaRioApplication.wzdApp rather than from a caller's
 * context.
 */
package com.torlario.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;

/**
 * 公用的对话框和Toast
 */
public class WzdDialog {

	/** 未给出提示内容时显示的文字 */
	private static final String DEFAULT_ERR_MSG = "网络出错，请稍后再试";

	/**
	 * The toast now showing, kept so the next toast or cancelToast can cancel it. It is null when
	 * none is kept.
	 */
	private static Toast toast;

	/** 加载中对话框 */
	public static AlertDialog showProgressDialog(Context context, String msg) {
		// A touch outside does not close this dialog. Back still can, because setCancelable is
		// left at its default.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/** 确认对话框：取消 / 确定，确定时关闭对话框并执行listener */
	public static AlertDialog showConfirmDialog(Context context, boolean cancelable, View.OnClickListener listener,
			String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		// A null listener makes the button only close the dialog.
		builder.setNegativeButton("取消", null);
		// wrap passes the click on as the clicked button view. The AlertDialog closes itself after
		// a button click.
		builder.setPositiveButton("确定", wrap(listener));
		return show(builder, cancelable);
	}

	/** 银行卡信息确认对话框：标题 + 内容，取消 / 确定 */
	public static AlertDialog showBankCardConfirmDialog(Context context, boolean cancelable,
			View.OnClickListener listener, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", wrap(listener));
		return show(builder, cancelable);
	}

	/** 提示对话框，点确定关闭 */
	public static AlertDialog showInformDialog(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		builder.setPositiveButton("确定", null);
		return show(builder, true);
	}

	/** 必须确认的提示，确定时关闭对话框并执行listener */
	public static AlertDialog showAlertDialog(Context context, View.OnClickListener listener, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		builder.setPositiveButton("确定", wrap(listener));
		return show(builder, false);
	}

	/** 提示后返回：确定时关闭当前页面 */
	public static AlertDialog showBackDialog(final Activity activity, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setMessage(Tool.isBlank(msg) ? DEFAULT_ERR_MSG : msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		// Not cancelable, so the back key cannot skip the finish; only the OK button closes the
		// dialog, and it always ends the activity.
		return show(builder, false);
	}

	/** 登录失效：去登录 */
	public static AlertDialog showLoginDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage("您的登录已失效，请重新登录");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// LoginActivity opens on top, and the current activity stays on the back stack.
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		});
		return show(builder, true);
	}

	/**
	 * When cancelable is false, neither back nor a touch outside closes the dialog, so pressing a
	 * button is the only way out.
	 */
	private static AlertDialog show(AlertDialog.Builder builder, boolean cancelable) {
		AlertDialog dialog = builder.create();
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/** 把按钮点击交给调用方的View.OnClickListener（参数为被点的按钮） */
	private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(((AlertDialog) dialog).getButton(which));
				}
			}
		};
	}

	/** 屏幕中间的提示 */
	public static void showToast(String msg) {
		show(msg, Gravity.CENTER);
	}

	/** 屏幕底部的提示，内容为空时提示网络出错 */
	public static void showBottomToast(String msg) {
		// For example, showBottomToast(null) or showBottomToast(" ") shows DEFAULT_ERR_MSG.
		show(Tool.isBlank(msg) ? DEFAULT_ERR_MSG : msg, Gravity.BOTTOM);
	}

	/** 网络错误提示（底部） */
	public static void showNetErrToast(String msg) {
		// Behaves exactly like showBottomToast, including the fallback text for blank input.
		showBottomToast(msg);
	}

	/**
	 * Does nothing when no toast is kept. Otherwise it hides the toast and clears the field.
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	private static void show(String msg, int gravity) {
		// Cancelling first keeps at most one toast from this class on screen.
		cancelToast();
		toast = Toast.makeText(TorlaRioApplication.wzdApp, msg, Toast.LENGTH_SHORT);
		// Only CENTER is set explicitly; BOTTOM keeps the toast's default position.
		if (gravity == Gravity.CENTER) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
