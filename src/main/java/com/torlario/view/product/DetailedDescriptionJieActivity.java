/*
 * Shows one loan's borrower in three tabs: the borrower's profile, their credit record, and the
 * loan details with its review list. The loan is chosen by the "borrowId" intent extra. Each tab
 * is an inner Fragment whose onCreateView stores its TextViews in the activity's fields. The three
 * Volley listeners then write the server's JSON into those fields, so a tab's fragment is added
 * before its GET is sent. The profile tab also has a blacklist action, which POSTs the user_id
 * taken from the profile response. The loan tab's agreement link fetches a file path and opens it
 * in a viewer.
 */
package com.torlario.view.product;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.DetailedJieDataAdapter;
import com.torlario.adapter.DetailedJieInfoZiLiaoShenAdapter;
import com.torlario.domain.DetailedJieDataInfo;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款详情-个人信息界面
 * 
 */
public class DetailedDescriptionJieActivity extends BaseActivity implements
		View.OnClickListener {
	PagerTabStrip tabStrip = null;
	ArrayList<View> viewContainter = new ArrayList<View>();// 容器
	ArrayList<String> titleContainer = new ArrayList<String>();// tab名字列表
	/**
	 * Created lazily on the first visit to their tab; null means the fragment has not been added
	 * to R.id.shows yet, which is also how showFragment(Fragment) knows which ones to hide.
	 */
	private jieKuanzheZlFg jkFg;
	private xinYongDangAnFg xYFg;
	private jiKuangXingqingFg jKxqFg;
	/**
	 * Tab buttons; onClick gives the chosen tab the red drawable and white text and gives the
	 * other two the normal drawable and red text.
	 */
	private TextView data;
	private TextView archives;
	private TextView infos;
	private RelativeLayout dataList;
	public String TAG = "tag";
	/**
	 * Backs dataAdapter; the profile listener appends one entry per element of "resultList" and
	 * never clears it, so entries accumulate across responses.
	 */
	private List<DetailedJieDataInfo> itemDataList = new ArrayList<DetailedJieDataInfo>();
	private List<DetailedJieDataInfo> itemArchivesList = new ArrayList<DetailedJieDataInfo>();
	/**
	 * Shared by getListViewTListListener, which appends to it, and the adapter built in
	 * jiKuangXingqingFg, which displays it.
	 */
	private List<DetailedJieDataInfo> itemInfoziliaoshenheList = new ArrayList<DetailedJieDataInfo>();
	private PullToRefreshListView listViewOne;
	private DetailedJieDataAdapter dataAdapter;
	/**
	 * The profile fields are written only while hPage is 1; dPage gates the credit-record fields
	 * in the same way.
	 */
	private int hPage = 1;
	private PullToRefreshBase.Mode hCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
	private DetailedJieDataInfo dataInfo;
	private int dPage = 1;
	private DetailedJieDataInfo infoInfo;
	private DetailedJieInfoZiLiaoShenAdapter ziLiaoShenAdapter;
	protected boolean createFlag = true;
	/**
	 * Holds the most recent dialog opened by a response listener; the not-logged-in confirm in
	 * agreementresponseListener cancels it through this field.
	 */
	protected AlertDialog dialog = null;

	/**
	 * Assigned in jieKuanzheZlFg.onCreateView and filled by getListViewHListListener.
	 */
	TextView name;
	TextView sex;
	TextView address;
	TextView birthday;
	TextView register_time;
	TextView marital_status;
	TextView education;
	TextView professional;
	TextView blacklist;
	/**
	 * Assigned in xinYongDangAnFg.onCreateView and filled by getListViewDListListener.
	 */
	TextView success_borrow;
	TextView huan_borrow;
	TextView yuqi_data;
	TextView yuqi_money;
	TextView tuichi_borrow;
	TextView daihuan_money;
	TextView xinyong_money;
	TextView keyong_xinyong;

	/**
	 * Endpoint shared by all three tab requests, which differ only in the listener that parses the
	 * reply.
	 */
	private String url;
	private ListView jie_info_ziliaoshenhe;
	private RelativeLayout mylistItem;
	private TextView nodata;
	private TextView agreement;
	private TextView project_info;
	private AlertDialog alterDialog;
	/**
	 * Stays 0 until the profile response is parsed; the blacklist POST sends whatever value it
	 * holds at that moment.
	 */
	private int user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen adds its fragments itself below; the framework cannot rebuild these inner classes.
		super.onCreate(null);
		// Must come before initTitle's findViewById calls and before any fragment is added to the
		// R.id.shows container.
		setContentView(R.layout.activity_detailed_description_jie);
		// Created before initdata because the profile listener calls notifyDataSetChanged on it.
		dataAdapter = new DetailedJieDataAdapter(this, R.layout.activity_detailed_jie_data_item, itemDataList);
		// parseUrl runs first so initdata and the tab clicks build their query on a set url
		// instead of the string "null".
		parseUrl();
		initTitle();
		initdata();// 初始化数据
		// Adds and shows the profile fragment by default, so its views exist for the profile
		// response requested just above.
		showFragment();// 显示fragment
	}

	/**
	 * Requests the profile, e.g. borrowId "42" gives url + "?borrowId=42"; the reply goes to
	 * getListViewHListListener and failures go to errListener.
	 */
	private void initdata() {
		sendHttpGet(url + "?borrowId="
				+ getIntent().getStringExtra("borrowId"),
				getListViewHListListener, errListener);
		WzdDialog.cancelToast();
	}

	private void parseUrl() {
		url = "http://app.lending.example/app/invest/appUserInfo.html";
	}

	/**
	 * Same lazy add-then-show as the profile case in onClick, without restyling the tabs.
	 */
	private void showFragment() {
		if (jkFg == null) {
			jkFg = new jieKuanzheZlFg();
			addFragment(jkFg);
			showFragment(jkFg);
		} else {
			showFragment(jkFg);
		}
	}

	/**
	 * Wires the title bar's left button to finish() and registers this activity as the click
	 * listener of the three tabs.
	 */
	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.moneytitle);
		titleView.setTitle("详细描述");
		titleView.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView.setLeftImageButton(R.drawable.bank);
		data = (TextView) findViewById(R.id.data);
		archives = (TextView) findViewById(R.id.archives);
		infos = (TextView) findViewById(R.id.info);
		data.setOnClickListener(this);
		archives.setOnClickListener(this);
		infos.setOnClickListener(this);
	}

	/**
	 * Each case creates its fragment on first use, shows it while hiding the others, and restyles
	 * the tabs. The profile case sends no request. The loan case requests only on first creation,
	 * and the credit case requests on every click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.data:

			if (jkFg == null) {
				jkFg = new jieKuanzheZlFg();
				addFragment(jkFg);
				showFragment(jkFg);
			} else {
				showFragment(jkFg);
			}
			data.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
			archives.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			infos.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			data.setTextColor(getResources().getColor(R.color.white));
			archives.setTextColor(getResources().getColor(
					R.color.global_red_color));
			infos.setTextColor(getResources()
					.getColor(R.color.global_red_color));
			break;
		case R.id.info:
			if (jKxqFg == null) {
				jKxqFg = new jiKuangXingqingFg();
				addFragment(jKxqFg);
				showFragment(jKxqFg);
				// Sent only when the fragment is first created, because the listener appends to
				// itemInfoziliaoshenheList; a repeat would add every review row again.
				sendHttpGet(url + "?borrowId="
						+ getIntent().getStringExtra("borrowId"),
						getListViewTListListener, errListener);
			} else {
				showFragment(jKxqFg);
			}
			data.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			archives.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			infos.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
			data.setTextColor(getResources()
					.getColor(R.color.global_red_color));
			archives.setTextColor(getResources().getColor(
					R.color.global_red_color));
			infos.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.archives:
			if (xYFg == null) {
				xYFg = new xinYongDangAnFg();
				addFragment(xYFg);
				showFragment(xYFg);
			} else {
				showFragment(xYFg);
			}
			// Sent on each visit to this tab; the listener only overwrites text fields, so a
			// repeat just refreshes them.
			sendHttpGet(url + "?borrowId="
					+ getIntent().getStringExtra("borrowId"),
					getListViewDListListener, errListener);
			data.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			archives.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
			infos.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			data.setTextColor(getResources()
					.getColor(R.color.global_red_color));
			archives.setTextColor(getResources().getColor(R.color.white));
			infos.setTextColor(getResources().getColor(
					R.color.global_red_color));
			break;
		}

	}

	/** 借款者资料 */
	class jieKuanzheZlFg extends Fragment {
		/**
		 * Inflates the profile layout without a parent and publishes its TextViews into the
		 * activity fields; the blacklist label opens the confirm dialog in addblack.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View jieview = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_detailed_jie_data_item, null);
			name = (TextView) jieview.findViewById(R.id.name);
			sex = (TextView) jieview.findViewById(R.id.sex);
			address = (TextView) jieview.findViewById(R.id.address);
			birthday = (TextView) jieview.findViewById(R.id.birthday);
			register_time = (TextView) jieview
					.findViewById(R.id.register_time);
			marital_status = (TextView) jieview
					.findViewById(R.id.marital_status);
			education = (TextView) jieview.findViewById(R.id.education);
			professional = (TextView) jieview.findViewById(R.id.professional);
			blacklist = (TextView) jieview.findViewById(R.id.blacklist);
			blacklist.setOnClickListener(addblack);
			return jieview;
		}

	}

	/** 信用档案 */
	class xinYongDangAnFg extends Fragment {
		/**
		 * Inflates the credit-record layout and publishes its eight counters into the activity
		 * fields that getListViewDListListener fills.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View xinview = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_detailed_jie_archives_item, null);
			success_borrow = (TextView) xinview
					.findViewById(R.id.success_borrow);
			huan_borrow = (TextView) xinview.findViewById(R.id.huan_borrow);
			yuqi_data = (TextView) xinview.findViewById(R.id.yuqi_data);
			yuqi_money = (TextView) xinview.findViewById(R.id.yuqi_money);
			tuichi_borrow = (TextView) xinview.findViewById(R.id.tuichi_borrow);
			daihuan_money = (TextView) xinview.findViewById(R.id.daihuan_money);
			xinyong_money = (TextView) xinview.findViewById(R.id.xinyong_money);
			keyong_xinyong = (TextView) xinview
					.findViewById(R.id.keyong_xinyong);
			return xinview;
		}

	}

	/** 借款详情 */
	class jiKuangXingqingFg extends Fragment {
		/**
		 * Inflates the loan-details layout, sets the agreement wording from the "class" extra, and
		 * attaches the review list adapter.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View ziliaoview = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_detailed_jie_info_item, null);
			jie_info_ziliaoshenhe = (ListView) ziliaoview
					.findViewById(R.id.jie_info_ziliaoshenhe);
			agreement = (TextView) ziliaoview.findViewById(R.id.agreement);
			TextView agreement_title = (TextView) ziliaoview
					.findViewById(R.id.agreement_title);
			// "gei" and "jie" select the two agreement titles; any other value leaves the layout's
			// own text.
			if (getIntent().getStringExtra("class").equals("gei")) {// 判断是借款还是给予
				agreement.setText("《给立标协议》");
				agreement_title.setText("给立标协议");

			} else if (getIntent().getStringExtra("class").equals("jie")) {
				agreement.setText("《借款标协议》");
				agreement_title.setText("借款标协议");
			}

			agreement.setOnClickListener(gotoAgreement);
			project_info = (TextView) ziliaoview
					.findViewById(R.id.project_info);
			mylistItem = (RelativeLayout) ziliaoview.findViewById(R.id.mylistItem);
			nodata = (TextView) ziliaoview.findViewById(R.id.nodata);
			// 资料审核列表
			ziLiaoShenAdapter = new DetailedJieInfoZiLiaoShenAdapter(
					getBaseContext(), DetailedDescriptionJieActivity.this,
					itemInfoziliaoshenheList);
			// The adapter wraps the shared list itself, so rows appended later by
			// getListViewTListListener appear once it calls notifyDataSetChanged.
			jie_info_ziliaoshenhe.setAdapter(ziLiaoShenAdapter);
			ziLiaoShenAdapter.notifyDataSetChanged();
			return ziliaoview;
		}

	}

	// 获取信息数据的监听
	private Response.Listener<JSONObject> getListViewHListListener = new Response.Listener<JSONObject>() {

		// Status 1 fills the profile (only on page 1) and appends "resultList" entries, -2 opens
		// the login dialog, and any other status shows the server's "detail". A JSON error
		// anywhere skips the rest of the try block.
		@Override
		public void onResponse(JSONObject response) {
			try {
				// Every branch needs a "data" object: it is read before the status is checked, so
				// a reply without one goes straight to the catch block and no dialog appears.
				JSONObject data = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					if (hPage == 1) {
						JSONObject user = data.getJSONObject("user");
						user_id = user.getInt("user_id");
						name.setText(user.getString("username"));
						sex.setText(user.getString("sex"));
						// The server sends a code: "1" becomes 男 and any other value, e.g. "0",
						// becomes 女.
						if (sex.getText().toString().equals("1")) { // 判断性别
							sex.setText("男");
						} else {
							sex.setText("女");
						}
						// Province and city text are joined with no separator.
						address.setText(user.getString("provincetext")
								+ user.getString("citytext"));
						birthday.setText(user.getString("birthday"));
						String timedate = user.getString("addtime");
						// "addtime" is a Unix timestamp string, shown as e.g. "2020-01-31 08:05".
						register_time.setText(Tool.unixTimeToDate(timedate,
								"yyyy-MM-dd HH:mm"));
						JSONObject info = data.getJSONObject("info");
						marital_status.setText(info.getString("marry")
								.toString());
						education.setText(info.getString("education")
								.toString());
						professional.setText(info.getString("company_office")
								.toString());
						// "0" shows the blacklist button; any other value hides it.
						if (data.getString("isBlack").equals("0")) {
							blacklist.setVisibility(View.VISIBLE);
						} else {
							blacklist.setVisibility(View.GONE);
						}
					}

					JSONArray list = data.getJSONArray("resultList");
					// Adds one new, empty DetailedJieDataInfo per array element, so a
					// three-element "resultList" grows itemDataList by three.
					for (int i = 0; i < list.length(); i++) {
						list.getJSONObject(i);
						dataInfo = new DetailedJieDataInfo();
						itemDataList.add(dataInfo);
					}
					dataAdapter.notifyDataSetChanged();
				} else if (response.getInt("status") == -2) {
					dialog = WzdDialog.showLoginDialog(
							DetailedDescriptionJieActivity.this);
				} else {
					itemDataList.size();
					dialog = WzdDialog
							.showInformDialog(
									DetailedDescriptionJieActivity.this,
									response.getString("detail"));

				}
				dataAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}

			// Ends a pending pull-to-refresh and, after a pull from the end, switches the list
			// back to pull-from-start mode.
			if (listViewOne != null) {
				listViewOne.onRefreshComplete();
				if (hCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
					hCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
					listViewOne.setCurrentMode(hCurMode);
				}
			}
		}
	};

	// 信用档案
	private Response.Listener<JSONObject> getListViewDListListener = new Response.Listener<JSONObject>() {

		// Status 1 fills the credit counters (only while dPage is 1) from "data", "data.summary"
		// and "data.amount". Status -2 asks for login, and any other status shows "detail".
		@Override
		public void onResponse(JSONObject response) {
			try {
				JSONObject data = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					if (dPage == 1) {
						JSONObject summary = data.getJSONObject("summary");
						JSONObject amount = data.getJSONObject("amount");

						success_borrow.setText(summary.getInt("borrowTimes")
								+ "笔");
						huan_borrow.setText(data.getInt("repament_success")
								+ "笔");
						int overdueRepaymentSize = data
								.getInt("overdueRepaymentSize");
						int overdueRepaymentsSize = data
								.getInt("overdueRepaymentsSize");
						// Both overdue counts are summed for display, e.g. 2 and 1 give "3次".
						int ALL = overdueRepaymentSize + overdueRepaymentsSize;
						yuqi_data.setText(String.valueOf(ALL) + "次");
						// Money values go through Tool.toFFDouble before the 元 suffix is appended.
						yuqi_money.setText(String.valueOf(Tool
								.toFFDouble(data.getDouble("overdueNoRepaymentAccount")))
								+ "元");
						tuichi_borrow.setText(data.getInt("lateRepaymentSize")
								+ "次");
						daihuan_money.setText(Tool.toFFDouble(summary
								.getDouble("repayTotal")) + "元");
						xinyong_money.setText(Tool.toFFDouble(amount
								.getDouble("credit")) + "元");
						keyong_xinyong.setText(Tool.toFFDouble(amount
								.getDouble("credit_use")) + "元");
					}
				} else if (response.getInt("status") == -2) {
					dialog = WzdDialog.showLoginDialog(DetailedDescriptionJieActivity.this);
				} else {
					itemArchivesList.size();
					dialog = WzdDialog.showInformDialog(
							DetailedDescriptionJieActivity.this,
							response.getString("detail"));
				}

			} catch (Exception ex) {
				WzdDialog.showBottomToast("");
			}
		}

	};

	// 借款详情
	private Response.Listener<JSONObject> getListViewTListListener = new Response.Listener<JSONObject>() {
		// Status 1 sets the project description, turns each entry of "attestations" into a review
		// row and toggles the empty-state view. Status -2 asks for login, and other statuses show
		// "detail".
		@Override
		public void onResponse(JSONObject response) {
			try {
				JSONObject data_list = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					String prodes = (String) data_list.getJSONObject("gl").get(
							"proDes");
					project_info.setText(prodes);
					// 资料审核列表
					JSONArray attestations = data_list
							.getJSONArray("attestations");
					for (int i = 0; i < attestations.length(); i++) {
						JSONObject list = attestations.getJSONObject(i);
						infoInfo = new DetailedJieDataInfo();
						infoInfo.setType_name(list.getString("type_name"));
						infoInfo.setVerify_time(Tool.unixTimeToDate(
								list.getString("verify_time"), "yyyy-MM-dd"));
						String status = list.getString("status").toString();
						// Review status codes: "1" is reviewed, "0" or "2" is unreviewed, and
						// anything else, e.g. "3", is shown as rejected.
						if (status.equals("1")) {
							infoInfo.setStatus("已审核");
						} else if (status.equals("0") || status.equals("2")) {
							infoInfo.setStatus("未审核");
						} else {
							infoInfo.setStatus("审核不通过");
						}

						itemInfoziliaoshenheList.add(infoInfo);
					}
					// An empty array shows the nodata text and hides the list container; otherwise
					// the reverse.
					if (attestations.length()<=0){
						nodata.setVisibility(View.VISIBLE);
						mylistItem.setVisibility(View.GONE);
					}else {
						nodata.setVisibility(View.GONE);
						mylistItem.setVisibility(View.VISIBLE);
					}
					ziLiaoShenAdapter.notifyDataSetChanged();
				} else {
					if (response.getInt("status") == -2){
						dialog = WzdDialog.showLoginDialog(DetailedDescriptionJieActivity.this);
					}else {
						dialog = WzdDialog.showInformDialog(
								DetailedDescriptionJieActivity.this,
								response.getString("detail"));
					}
					
				}
			} catch (Exception ex) {
				// The toast after a parse failure appears only when review rows are already
				// listed.
				if (itemInfoziliaoshenheList.size() > 0) {
					WzdDialog.showBottomToast("");
				}
			}

		}
	};
	/**
	 * A confirm dialog names the borrower. On confirm it is cancelled and alterDialog is reused
	 * for a progress dialog, so both the success and error paths cancel whichever dialog is
	 * current. Then user_id is POSTed.
	 */
	private View.OnClickListener addblack = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			alterDialog = WzdDialog.showConfirmDialog(activity,
					true,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alterDialog.cancel();
							alterDialog = WzdDialog.showProgressDialog(activity,
									"正在添加黑名单...");
							HttpParams paramsts = new HttpParams();
							String blackUrl = "http://app.lending.example/app/invest/addBlackFriend.html";
							paramsts.add("user_id", user_id + "");
							sendHttpPost(blackUrl, paramsts, addBlackListener, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									alterDialog.cancel();
									// After closing the progress dialog, network failures get the
									// same toast as every other request.
									errListener.onErrorResponse(error);
								}
							});
						}
					}, "你确定将" + name.getText() + "添加到黑名单吗？");
		}
	};
	/**
	 * Closes the progress dialog before parsing. Status 1 shows "detail" and finishes the
	 * activity; other statuses show "detail" as a toast.
	 */
	private Response.Listener<JSONObject> addBlackListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			alterDialog.cancel();
			try {
				if (response.getInt("status") == 1) {
					WzdDialog.showInformDialog(DetailedDescriptionJieActivity.this,response.getString("detail"));
					finish();
				} else {
					WzdDialog.showBottomToast(response.getString("detail"));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

	/**
	 * Asks the server for the agreement of this loan, passing borrowId as "id".
	 */
	private View.OnClickListener gotoAgreement = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendHttpGet("http://app.lending.example/app/invest/protocol.html?id="
					+ getIntent().getStringExtra("borrowId"), agreementresponseListener,errListener);
		}
	};
	/**
	 * Status 1 opens the returned file in an ACTION_VIEW activity, -99 offers to log in, and any
	 * other status toasts "detail".
	 */
	private Response.Listener<JSONObject> agreementresponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				Log.d("info", "协议下载response:"+response.optString("fileURL"));
				Log.d("info", "协议下载:"+response.getString("detail"));
				if (response.getInt("status") == 1) {
					
					Log.d("info", "SMSresponse:" + response.getString("detail"));
		 
		
					  // "fileURL" is a path appended to the site root to form the address handed
					  // to the viewer.
					  Uri uri =  Uri.parse("http://app.lending.example"+response.getString("fileURL"));  
					  Intent it = new Intent(Intent.ACTION_VIEW, uri);   
					  startActivity(it);  
					
					  
				}else if(response.getInt("status") == -99){//未登陆
					dialog = WzdDialog.showConfirmDialog(DetailedDescriptionJieActivity.this,true
							,new View.OnClickListener() {
								@Override
								public void onClick(View v) {
						            		// Hands the login intent to
						            		// Tool.startActivityNeedLogin, then closes the confirm
						            		// dialog held in the dialog field.
						            		Intent intent = new Intent(DetailedDescriptionJieActivity.this,LoginActivity.class);         						
		            					Tool.startActivityNeedLogin(DetailedDescriptionJieActivity.this,intent) ;
		            				dialog.cancel();
								}
							}, "您还未登录，是否去登录？");
				} else {
					WzdDialog.showToast(response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shared by every request: a NoConnectionError gets the check-your-network message, and any
	 * other Volley error gets the generic retry message.
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
  		
			if (NoConnectionError.class.isInstance(error)){
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
		  		
	  		}else{
	  			WzdDialog.showBottomToast("网络出错，请稍后再试");
	  		}
		}
	};

	/**
	 * Places the fragment in R.id.shows; commitAllowingStateLoss avoids the exception thrown when
	 * committing after state is saved, at the cost of the change possibly not being restored.
	 */
	public void addFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.shows, fragment);
		ft.commitAllowingStateLoss();
	}

	public void removeFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Hides every fragment created so far and shows the target in one transaction, so the target
	 * ends visible even though it is hidden first.
	 */
	public void showFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (jkFg != null)
			ft.hide(jkFg);
		if (xYFg != null)
			ft.hide(xYFg);
		if (jKxqFg != null)
			ft.hide(jKxqFg);
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}
	/**
	 * The remaining lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
