/*
 * A full-screen popup that lets the user pick one of up to three store apps, with each row opening
 * that store's stored intent. Only one board exists at a time: getInstance returns the live board
 * and ignores new arguments until dismiss clears the static field. initView fills the rows from
 * the markets list and sizes the popup to the whole screen.
 */
package com.torlario.view.more;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.APPInfo;
import com.torlario.view.R;

import java.util.ArrayList;

/*
 * 从已安装的应用商店中选择一个的弹窗
 */
public class CustomEncourageBoard extends PopupWindow implements
		View.OnClickListener {

	private RelativeLayout enc1, enc2, enc3, layout;
	private TextView enc_tv1, enc_tv2, enc_tv3,cancel;
	private ImageView enc_iv1, enc_iv2, enc_iv3;
	private Activity mActivity;
	private ArrayList<APPInfo> markets;
	/**
	 * Ids of the icon and label views for rows one to three, indexed like markets.
	 */
	private int[] iamgeviews = { R.id.enc_iv1, R.id.enc_iv2, R.id.enc_iv3 };
	private int[] textviews = { R.id.enc_tv1, R.id.enc_tv2, R.id.enc_tv3 };

	private static CustomEncourageBoard board = null;

	private CustomEncourageBoard(Activity activity, ArrayList<APPInfo> markets) {
		super(activity);
		initView(activity, markets);
	}

	public static CustomEncourageBoard getInstance(Activity activity,
			ArrayList<APPInfo> markets) {
		// A board that is already held is returned as is, still showing the markets and activity
		// it was built with.
		if (board == null) {
			board = new CustomEncourageBoard(activity, markets);
		}
		return board;
	}

	private void initView(Activity activity, ArrayList<APPInfo> markets) {

		int size = 0;
		mActivity = activity;
		this.markets = markets;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.layout_encourage, null);

		layout = (RelativeLayout) view.findViewById(R.id.popwindow);

		enc1 = (RelativeLayout) view.findViewById(R.id.enc1);
		enc1.setOnClickListener(this);
		enc2 = (RelativeLayout) view.findViewById(R.id.enc2);
		enc2.setOnClickListener(this);
		enc3 = (RelativeLayout) view.findViewById(R.id.enc3);
		enc3.setOnClickListener(this);

		enc_iv1 = (ImageView) view.findViewById(R.id.enc_iv1);
		enc_iv2 = (ImageView) view.findViewById(R.id.enc_iv2);
		enc_iv3 = (ImageView) view.findViewById(R.id.enc_iv3);

		enc_tv1 = (TextView) view.findViewById(R.id.enc_tv1);
		enc_tv2 = (TextView) view.findViewById(R.id.enc_tv2);
		enc_tv3 = (TextView) view.findViewById(R.id.enc_tv3);

		cancel = (TextView) view.findViewById(R.id.enc_cancel);
		cancel.setOnClickListener(this);

		setContentView(view);

		// Two or fewer markets hide the third row and fill two rows, so the list needs at least
		// two entries; startApps passes more than one. Three or more fill three rows, and any
		// further entries are not shown.
		if (markets.size() <= 2) {
			enc3.setVisibility(View.GONE);
			size = 2;
		} else if (markets.size() >= 3) {
			size = 3;
		}

		for (int i = 0; i < size; i++) {
			((ImageView) view.findViewById(iamgeviews[i]))
					.setBackgroundDrawable(markets.get(i).getIconDrawable());
			((TextView) view.findViewById(textviews[i]))
					.setText(markets.get(i).getName());
		}
		// 动画效果 从底部弹起
		Animation animation = AnimationUtils.loadAnimation(mActivity,
				R.anim.umeng_socialize_shareboard_animation_in);
		// The slide-in animation is attached to the inner layout so it plays when the popup
		// appears.
		layout.setAnimation(animation);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes key input, and the screen-sized ALPHA_8 bitmap gives it a
		// non-null background.
		this.setFocusable(true);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
				Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
						Bitmap.Config.ALPHA_8)));
		this.setTouchable(true);

	}

	@Override
	public void onClick(View view) {

		// Each row starts the matching markets entry, and every click, cancel included, then
		// dismisses the board.
		switch (view.getId()) {

		case R.id.enc1:
			mActivity.startActivity(markets.get(0).getIntent());
			break;
		case R.id.enc2:
			mActivity.startActivity(markets.get(1).getIntent());
			break;
		case R.id.enc3:
			mActivity.startActivity(markets.get(2).getIntent());
			break;
		case R.id.enc_cancel:
			dismiss();
			break;
		default:
			break;
		}
		dismiss();

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the static field lets the next getInstance build a fresh board with the current
		// markets and activity.
		board = null;
	}

}
