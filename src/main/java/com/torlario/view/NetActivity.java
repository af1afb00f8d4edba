/*
 * Base for activities that show a status panel inside a container. initView inflates the loading,
 * no-network and no-data views once in onCreate, and setViewVisibility places one of them in a
 * caller's ViewGroup. Tapping the retry text or the no-data view calls the subclass's reload.
 */
package com.torlario.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分页加载基类
 * 
 */
public abstract class NetActivity extends BaseActivity {
	private TextView netWorkLoad;
	private RelativeLayout networkDisabledLayout, nodataLayout;
	private TextView netWorkText;
	private LinearLayout progressView;
	// 内容容器
	private View contentContainer;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// The views are inflated without a parent so they can join whichever container
		// setViewVisibility is given, and the same instances are reused on every call.
		LayoutInflater inflater = this.getLayoutInflater();
		progressView = (LinearLayout) inflater.inflate(R.layout.loading_view,
				null);
		networkDisabledLayout = (RelativeLayout) inflater.inflate(
				R.layout.network_disabled, null);
		netWorkLoad = (TextView) networkDisabledLayout
				.findViewById(R.id.networkload);
		netWorkLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
		netWorkText = (TextView) networkDisabledLayout
				.findViewById(R.id.networktext);

		nodataLayout = (RelativeLayout) inflater
				.inflate(R.layout.no_data, null);
		nodataLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	protected void setViewVisibility(ViewGroup view, STATUS status) {
		// Clears existing children first, so only one status view shows at a time. Each instance
		// can have only one parent, since addView rejects a child that is already attached.
		view.setVisibility(View.VISIBLE);
		view.removeAllViews();
		switch (status) {
		case STATUS_LOADING:
			view.addView(progressView);
			break;
		case STATUS_NO_DATA:
			view.addView(nodataLayout);
			break;
		// Both network cases share one layout and differ only in the text set on netWorkText.
		case STATUS_NO_NETWORK:
			view.addView(networkDisabledLayout);
			netWorkText.setText("网络未连接");
			break;
		case STATUS_ERR_NETWORK:
			view.addView(networkDisabledLayout);
			netWorkText.setText("网络出错");
			break;
		// STATUS_OK and STATUS_EMPTY hide the container after it has been emptied.
		case STATUS_OK:
			view.setVisibility(View.GONE);
			break;
		case STATUS_EMPTY:
			view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Called when the user taps the retry text or the no-data view.
	 */
	protected abstract void reload();

	/**
	 * 内容状态常量
	 * 
	 */

	public enum STATUS {
		STATUS_EMPTY, STATUS_LOADING, STATUS_NO_DATA, STATUS_NO_NETWORK, STATUS_ERR_NETWORK, STATUS_OK;
	}
}
