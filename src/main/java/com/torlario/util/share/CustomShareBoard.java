/*
 * A bottom popup with six share buttons. A button stays visible only if its platform is in the
 * share controller's platforms list, and that controller is got with the same descriptor
 * ShareSetting uses. IDS and PLATFORMS are parallel: the button at index i posts to the platform
 * at index i. Visibility is decided only in the constructor, so platforms must be added, and
 * content set through ShareSetting, before the board is built. Any click, cancel included,
 * dismisses the popup.
 */
package com.torlario.util.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlario.view.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享面板：从底部弹出，显示已添加的分享平台（见ShareSetting），点击后把ShareSetting设置的内容分享到该平台
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * Must stay in the same order as PLATFORMS. A new platform needs an entry at the same index in
	 * both arrays.
	 */
	private static final int[] IDS = { R.id.wechat, R.id.wechat_circle, R.id.qq, R.id.qzone,
			R.id.sina_weibo, R.id.sms };
	private static final String[] PLATFORMS = { ShareSetting.WEIXIN, ShareSetting.WEIXIN_CIRCLE,
			ShareSetting.QQ, ShareSetting.QZONE, ShareSetting.SINA, ShareSetting.SMS };

	private Activity mActivity;
	private UMSocialService mController = UMServiceFactory.getUMSocialService(ShareSetting.DESCRIPTOR);

	/**
	 * @param dismissListener 面板关闭时回调，可为null
	 * @param type 显示页面类型（详情或者web），分享内容已由ShareSetting.setShareContent设置
	 */
	public CustomShareBoard(Activity activity, PopupWindow.OnDismissListener dismissListener, int type) {
		super(activity);
		mActivity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.custom_board_six_icon, null);
		for (int i = 0; i < IDS.length; i++) {
			View item = view.findViewById(IDS[i]);
			item.setOnClickListener(this);
			// Buttons for platforms that were not added are hidden with GONE, so they take no
			// space.
			if (!mController.platforms.contains(PLATFORMS[i])) {
				item.setVisibility(View.GONE);
			}
		}
		view.findViewById(R.id.share_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, with a non-null background, lets back or a touch
		// outside close the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		if (dismissListener != null) {
			setOnDismissListener(dismissListener);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < IDS.length; i++) {
			// The cancel button's id matches no entry in IDS, so it only reaches the dismiss
			// below.
			if (v.getId() == IDS[i]) {
				mController.postShare(PLATFORMS[i]);
				Toast.makeText(mActivity, R.string.sdk_share_not_sent, Toast.LENGTH_SHORT).show();
			}
		}
		dismiss();
	}
}
