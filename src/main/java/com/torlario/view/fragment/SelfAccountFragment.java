/*
 * Shows the signed-in user's account summary: total interest and total money, red dots on the
 * borrow and investment entries, and an animated message icon. A fetch of the member record is
 * posted 500 ms after the view is built, again on each onStart, and on each pull-to-refresh.
 * responseListener parses the reply into selfcenterRecord, and setContents turns its three flag
 * strings into dot visibility and into the borrowStatus and investStatus extras that the
 * management screens receive. The root view is kept across view re-creation, so setup runs once
 * per fragment instance.
 */
package com.torlario.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.torlario.database.domain.SelfCenterRecord;
import com.torlario.lib.http.PullToRefreshHttpErrorListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.AccountCenterActivity;
import com.torlario.view.selfaccount.BorrowingActivity;
import com.torlario.view.selfaccount.BorrowingManagementActivity;
import com.torlario.view.selfaccount.CapitalSubsidiaryActivity;
import com.torlario.view.selfaccount.InvestmentManagementActivity;
import com.torlario.view.selfaccount.MessageCenterActivity;
import com.torlario.view.selfaccount.MoneyRecordActivity;
import com.torlario.view.selfaccount.RechargeActivity;
import com.torlario.view.selfaccount.WithdrawalActivity;
import com.torlario.view.selfaccount.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户
 */
public class SelfAccountFragment extends BaseFragment implements
		OnClickListener {

	private String LOG_TAG = SelfAccountFragment.class.getName();
	private View mParent;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;

	/**
	 * Set in onAttach and used as the context for every intent and dialog, so the click handlers
	 * need the fragment to be attached.
	 */
	private Activity mActivity;
	private TitleView mTitle;

	// 总收益、总金额，等
	private TextView apr_money, total_money;

	private RelativeLayout total_apr_money, withdrawal, borrowing, recharge,
			capitalSubsidiary, investmentManagement, borrowManagement,
			moneyRecord, messageListLay;
	private ImageView dotInvestment, dotBorrow;
	/**
	 * Assigned only in setContents, so they stay null until the first response with status 1 and
	 * are then passed to the management screens as extras.
	 */
	private String investStatus, borrowStatus;

	private int uid;
	private ImageView messageList;
	private AnimationDrawable animationDrawable;
	/**
	 * True only while animationDrawable is running; it guards each stop() call, because
	 * animationDrawable is assigned only when the animation is started.
	 */
	private boolean messageFlag = false;
	/**
	 * Last record parsed from a status-1 response; it stays null until then, and onResume checks
	 * it to decide whether loading is finished.
	 */
	private SelfCenterRecord selfcenterRecord;

	private int screenWidth;
	private int screenHeight;

	private String url;

	/**
	 * Runs the delayed fetches on the thread that created the fragment.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Fractions of the screen width used for the title padding.
	 */
	private double marginLeft = 0.046;
	private double marginRight = 0.046;

	/**
	 * Stores the index in the arguments bundle so it survives fragment re-creation; getShownIndex
	 * reads it back and defaults to 0.
	 */
	public static SelfAccountFragment newInstance(int index) {
		SelfAccountFragment f = new SelfAccountFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused rootView may still be attached to an old parent, and a view can have only one
		// parent, so it is detached unless that parent is already the container. Setup is skipped
		// in this branch.
		if (rootView != null) {
			LogUtil.info("view已存在不需创建 ");
			View parent = (View) rootView.getParent();
			if (parent != null && parent != container) {
				((ViewGroup) parent).removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_account, container,
					false);
			mParent = rootView;
			// Order matters: parseUrl must run before setContent schedules a fetch of url, and
			// findViews must run before initTitle uses mTitle.
			parseUrl();
			findViews();
			initSize();
			initTitle();
			setContent();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(LOG_TAG, "call onActivityCreated");
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	private void parseUrl() {
		// Fills in the default endpoint only when no url was set.
		if (Tool.isBlank(url)) {
			url = "https://app.lending.example/app/member/index.html";
		}
	}

	private void findViews() {
		mPullRefreshScrollView = (PullToRefreshScrollView) mParent
				.findViewById(R.id.refresh_root);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						Log.d(LOG_TAG, "onRefresh");
						// Waits 500 ms, then refetches the record; the response or error listener
						// ends the refresh.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getRecord();
							}
						}, 500);
					}

				});
		mScrollView = mPullRefreshScrollView.getRefreshableView();

		mTitle = (TitleView) mParent.findViewById(R.id.title);
		total_apr_money = (RelativeLayout) mParent
				.findViewById(R.id.total_apr_money);
		withdrawal = (RelativeLayout) mParent.findViewById(R.id.withdrawal);
		borrowing = (RelativeLayout) mParent.findViewById(R.id.borrowing);
		recharge = (RelativeLayout) mParent.findViewById(R.id.recharge);
		capitalSubsidiary = (RelativeLayout) mParent
				.findViewById(R.id.rl_capital_subsidiary);
		investmentManagement = (RelativeLayout) mParent
				.findViewById(R.id.rl_investment_management);
		borrowManagement = (RelativeLayout) mParent
				.findViewById(R.id.rl_borrow_management);
		moneyRecord = (RelativeLayout) mParent.findViewById(R.id.money_record);
		dotInvestment = (ImageView) mParent
				.findViewById(R.id.dot_investment_record);
		dotBorrow = (ImageView) mParent.findViewById(R.id.dot_borrow);

		apr_money = (TextView) mParent.findViewById(R.id.apr_money);
		total_money = (TextView) mParent.findViewById(R.id.total_money);

		messageList = (ImageView) mParent.findViewById(R.id.messagelist_image);
		messageListLay = (RelativeLayout) mParent
				.findViewById(R.id.messagelist_lay);

		total_apr_money.setOnClickListener(this);
		withdrawal.setOnClickListener(this);
		borrowing.setOnClickListener(this);
		recharge.setOnClickListener(this);

		capitalSubsidiary.setOnClickListener(this);
		investmentManagement.setOnClickListener(this);
		borrowManagement.setOnClickListener(this);
		moneyRecord.setOnClickListener(this);

		// The screen height comes from the session as a string; Integer.parseInt throws
		// NumberFormatException if the value is missing or not numeric. The message bar gets 8% of
		// that height, for example 1920 becomes 153 px.
		int screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp
				.getSession().get("screenHeight"));
		int titleHeight = (int) (screenHeight * 0.08);
		RelativeLayout.LayoutParams titleViewParams = (RelativeLayout.LayoutParams) messageListLay
				.getLayoutParams();
		titleViewParams.height = titleHeight;
		messageListLay.setLayoutParams(titleViewParams);
		messageListLay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the animation only if it is running, then clears the session flag so the
				// next setMessageListIcon call shows the static icon.
				if (messageFlag) {
					messageFlag = false;
					animationDrawable.stop();
					messageList.setImageResource(R.drawable.message);
				}
				TorlaRioApplication.wzdApp.setSessionVal(
						"message_list_center", "false");

				Intent intent = new Intent(mActivity, MessageCenterActivity.class);
				Tool.startActivityNeedLogin(mActivity, intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each tile opens its screen through Tool.startActivityNeedLogin, keyed by the clicked
		// view's id.
		switch (v.getId()) {
		case R.id.recharge:
			Intent rechargeIntent = new Intent(mActivity, RechargeActivity.class);
			Tool.startActivityNeedLogin(mActivity, rechargeIntent);
			break;
		case R.id.withdrawal:
			Intent withdrawlIntent = new Intent(mActivity,
					WithdrawalActivity.class);
			Tool.startActivityNeedLogin(mActivity, withdrawlIntent);
			break;
		case R.id.borrowing:
			Intent borrowingIntent = new Intent(mActivity, BorrowingActivity.class);
			Tool.startActivityNeedLogin(mActivity, borrowingIntent);
			break;
		case R.id.rl_capital_subsidiary:
			Intent capitalsubsidiaryIntent = new Intent(mActivity,
					CapitalSubsidiaryActivity.class);
			Tool.startActivityNeedLogin(mActivity, capitalsubsidiaryIntent);
			break;

		case R.id.rl_investment_management:
			Intent investIntent = new Intent(mActivity,
					InvestmentManagementActivity.class);
			// Sends the status computed by setContents, which is null before any record has
			// loaded, and hides the red dot once the screen is launched.
			investIntent.putExtra("investStatus", investStatus);
			Tool.startActivityNeedLogin(mActivity, investIntent);
			dotInvestment.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_borrow_management:
			Intent borrowIntent = new Intent(mActivity,
					BorrowingManagementActivity.class);
			borrowIntent.putExtra("borrowStatus", borrowStatus);
			Tool.startActivityNeedLogin(mActivity, borrowIntent);
			// Clears the borrow dot after launch, as the investment case does; setContents shows
			// it again on the next load if the flag is not "1".
			dotBorrow.setVisibility(View.INVISIBLE);
			break;
		case R.id.money_record:
			Intent recordIntent = new Intent(mActivity, MoneyRecordActivity.class);
			Tool.startActivityNeedLogin(mActivity, recordIntent);
			break;
		}
	}

	private void getRecord() {
		Log.e("Info", url);
		// The error listener runs the base pull-to-refresh error handling with the scroll view,
		// then marks loading as finished.
		sendHttpGet(url, responseListener, new PullToRefreshHttpErrorListener(
				mActivity, mPullRefreshScrollView) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				setLoadFinished();
			};
		}, 15000);
	}

	private Listener<JSONObject> responseListener = new Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			JSONObject recordInfo;
			try {
				Log.e("Info", response.toString());
				Log.d(LOG_TAG, "response:" + response.toString());
				// A status of -99, or any status other than 1, skips parsing. A JSONException from
				// a missing key is caught. In every case the refresh is still completed below, so
				// the spinner never stays up.
				int retCode = response.getInt("status");
				if (retCode != -99) {
					if (retCode == 1) {
						recordInfo = response.getJSONObject("data");
						selfcenterRecord = new SelfCenterRecord();
						selfcenterRecord.setTotalInterest(recordInfo
								.getDouble("totalInterest"));
						selfcenterRecord.setTotalMoney(recordInfo
								.getDouble("totalMoney"));
						selfcenterRecord.setTenderCollectionTime(recordInfo
								.getString("tenderCollectionTime"));
						selfcenterRecord.setTenderCollectionYesTime(recordInfo
								.getString("tenderCollectionYesTime"));
						selfcenterRecord.setRepaymentTime(recordInfo
								.getString("repaymentTime"));

						// Updates the view only after all five fields have been read.
						setContents();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Ends the pull-to-refresh animation whatever the status was.
			mPullRefreshScrollView.onRefreshComplete();
			setLoadFinished();
		}
	};

	private void setContents() {
		// Without a record, the amounts and dots are left as they are and only the message icon is
		// updated.
		if (selfcenterRecord != null) {
			apr_money.setText(Tool.toFFDouble(selfcenterRecord
					.getTotalInterest()) + "");
			total_money.setText(Tool.toFFDouble(selfcenterRecord
					.getTotalMoney()) + "");

			// 设置红点
			if (selfcenterRecord.getRepaymentTime().equals("1")) {
				dotBorrow.setVisibility(View.INVISIBLE);
				borrowStatus = "0";
			} else {
				dotBorrow.setVisibility(View.VISIBLE);
				borrowStatus = "1";
			}

			// The investment dot is hidden only when both collection flags equal "1".
			if (selfcenterRecord.getTenderCollectionTime().equals("1")
					&& selfcenterRecord.getTenderCollectionYesTime().equals("1")) {
				dotInvestment.setVisibility(View.INVISIBLE);
			} else {
				dotInvestment.setVisibility(View.VISIBLE);
			}

			// 设置投资状态
			if (selfcenterRecord.getTenderCollectionYesTime().equals("1")) {
				investStatus = "0";
			} else {
				investStatus = "2";
			}

			if (selfcenterRecord.getTenderCollectionTime().equals("1")) {
				// investStatus stays as set above: "0", or "2" for the collected tab
			} else {
				investStatus = "1";
			}
		}

		// Runs even when there is no record, so the icon follows the session flag after every
		// response.
		setMessageListIcon();
	}

	private void initSize() {

	}

	private void setContent() {
		// 延迟加载数据
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getRecord();
			}
		}, 500);
	}

	@Override
	public void onStart() {
		super.onStart();

		// createFlag is cleared on the first start; later starts reset the pull view first. Every
		// start then schedules a new fetch.
		if (createFlag) {
			createFlag = false;
		} else {
			Tool.resetPullRefreshView(mPullRefreshScrollView);
		}

		setContent();
		setMessageListIcon();
	}

	private void initContents(boolean createFlag) {
		if (TorlaRioApplication.wzdApp.getSessionVal("uid") != null) {
			uid = Integer.parseInt(TorlaRioApplication.wzdApp.getSession()
					.get("uid"));
			if (selfcenterRecord != null) {
				setContents();
			} else if (!createFlag) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPullRefreshScrollView.setLoadRefreshing();
					}
				}, 500);
			}
		}
	}

	private void setMessageListIcon() {
		// When the session flag is "true", the icon drawable is cast to AnimationDrawable and
		// started, so the message resource has to be an animation.
		if (TorlaRioApplication.wzdApp.sessionEqual("message_list_center",
				"true")) {
			messageList.setImageResource(R.drawable.message);
			animationDrawable = (AnimationDrawable) messageList.getDrawable();
			animationDrawable.start();
			messageFlag = true;
		} else {
			// Stops only an animation that was started, then restores the icon.
			if (messageFlag) {
				messageFlag = false;
				animationDrawable.stop();
			}
			messageList.setImageResource(R.drawable.message);
		}
	}

	private void initTitle() {
		// The right title button opens the account center, which also goes through the login
		// check.
		mTitle.setTitle(R.string.tab_03);
		mTitle.showRightButton(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent accountCenterIntent = new Intent(mActivity,
						AccountCenterActivity.class);
				Tool.startActivityNeedLogin(mActivity, accountCenterIntent);
			}
		});
		mTitle.setRightImageButton(R.drawable.account_icon);
		// Each side gets screenWidth times marginLeft, cast to int; for example, 1080 × 0.046
		// gives 49 px.
		mTitle.setPadding((int) (screenWidth * marginLeft),
				(int) (screenWidth * marginLeft),
				(int) (screenWidth * marginLeft),
				(int) (screenWidth * marginLeft));

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(LOG_TAG, "call onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(LOG_TAG, "call onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
		// When a record already exists, the screen is marked loaded here instead of waiting for a
		// response.
		if (selfcenterRecord != null) {
			// 加载数据不需再获取
			LogUtil.info("selfcenterRecord已有则展示界面");
			setLoadFinished();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden); // 如果正在刷新,则取消加载圈
		// A refresh still running when the fragment is hidden or shown is ended so its spinner
		// does not stay up.
		if (mPullRefreshScrollView.isRefreshing()) {
			mPullRefreshScrollView.onRefreshComplete();
			setLoadFinished();
		}
		// Only when the fragment becomes visible and the user is not logged in does a confirm
		// dialog appear; confirming opens LoginActivity and cancels the dialog.
		if (!isHidden() && !TorlaRioApplication.wzdApp.hasLogin()) {
			// 用户未登录，提示登录
			dialog = WzdDialog.showConfirmDialog(mActivity, true,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity,
									LoginActivity.class);
							Tool.startActivityNeedLogin(mActivity, intent);
							dialog.cancel();
						}
					}, "您还未登录，是否去登录？");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(LOG_TAG, "call onDestroy");
	}

}
