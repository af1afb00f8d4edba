package com.torlario.lib.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新的 WebView。网页界面把当前地址写进 url（WebViewActivity）或 currentUrl（其余网页界面），
 * 加载出错时置 netErro / loadError / loadFailed。没有设置刷新监听时，刷新清掉这些出错标记并重新打开
 * 界面写下的地址。
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public static String url;
	public static String currentUrl;
	public static boolean netErro;
	public static boolean loadError;
	public static boolean loadFailed;

	/**
	 * 建立本视图时两个地址的值；界面之后写过的那个是本页的地址
	 */
	private String urlAtStart;
	private String currentUrlAtStart;

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 新的网页视图从没有出错开始
		netErro = false;
		loadError = false;
		loadFailed = false;
		urlAtStart = url;
		currentUrlAtStart = currentUrl;
		setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				reloadPage();
			}
		});
	}

	@Override
	protected WebView createRefreshableView(Context context) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	private void reloadPage() {
		netErro = false;
		loadError = false;
		loadFailed = false;
		// 比较的是对象本身：界面每次写入的都是新拼出的地址
		String page = currentUrl != currentUrlAtStart ? currentUrl : url != urlAtStart ? url : null;
		if (page != null) {
			getRefreshableView().loadUrl(page);
		} else {
			getRefreshableView().reload();
		}
	}
}
