package com.torlario.lib.ui.pulltorefresh.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlario.lib.ui.pulltorefresh.ILoadingLayout;
import com.torlario.view.R;

/**
 * 下拉刷新的提示头（也用作列表底部的加载提示）：图片、进度圈、提示文字和副文字。
 * 内容贴底显示，拉出一部分时先露出文字。
 */
public class LoadingHelper extends FrameLayout implements ILoadingLayout {

	private ImageView image;
	private ProgressBar progress;
	private TextView text;
	private TextView subText;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	public LoadingHelper(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, true);
		image = (ImageView) findViewById(R.id.pull_to_refresh_image);
		progress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		text = (TextView) findViewById(R.id.pull_to_refresh_text);
		subText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		reset();
	}

	/**
	 * 拉动中，未到松开刷新的距离
	 */
	public void pullToRefresh() {
		text.setText(pullLabel);
	}

	/**
	 * 拉过了刷新距离，松开即刷新
	 */
	public void releaseToRefresh() {
		text.setText(releaseLabel);
	}

	/**
	 * 正在刷新：显示进度圈
	 */
	public void refreshing() {
		text.setText(refreshingLabel);
		image.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * 回到初始状态
	 */
	public void reset() {
		text.setText(pullLabel);
		progress.setVisibility(View.GONE);
		image.setVisibility(image.getDrawable() != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
		image.setVisibility(drawable != null && progress.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
		subText.setText(lastUpdatedLabel);
		subText.setVisibility(TextUtils.isEmpty(lastUpdatedLabel) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTextTypeface(Typeface textType) {
		text.setTypeface(textType);
		subText.setTypeface(textType);
	}
}
