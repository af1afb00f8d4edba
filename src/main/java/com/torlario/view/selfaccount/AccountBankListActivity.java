/*
 * Lets the user pick a bank sub-branch and hands the choice back to the calling screen. On
 * creation it builds a GET request from the launching intent's cityCode and cardNo extras and
 * shows a loading pane. The JSON listener fills the shared bankList that the adapter wraps, then
 * switches to the list pane, the no-data pane or a dialog. Typing in the search box posts a
 * message to a Handler, which rebuilds the adapter over the matching branches. Progress, list,
 * no-data and network-error panes are shown one at a time by the show* helpers, and tapping a row
 * returns the branch name and code with RESULT_OK.
 */
package com.torlario.view.selfaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlario.adapter.SubBranchBankListAdapter;
import com.torlario.database.domain.SubBranchBankListInfo;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 
 * @ClassName: AccountBankListActivity 
 * @Description: 选择支行银行Activity
 */

public class AccountBankListActivity extends BaseActivity implements BaseHttpErrorListener.HttpErrorInterface{

    private TitleView chooseBankTitle;
    /**
     * Search box; it is visible only with the list pane, and each text change re-filters bankList
     * by branch name.
     */
    private EditText input;
    // 支行银行列表
    private List<SubBranchBankListInfo> bankList = new ArrayList<SubBranchBankListInfo>();
    // 支行银行适配器
    private SubBranchBankListAdapter bankListAdapter;
    // 支行银行列表显示的View
    private PullToRefreshListView bankListView;
    // 支行银行列表的请求地址
    private String getBankSupportUrl;
    // 延时任务处理程序
    private Handler mHandler = new Handler();
    
    // 无网络的布局
    private RelativeLayout errNetLayout;
    // 无数据的布局
    private RelativeLayout noDataLayout;
    // 加载时显示的布局
    private LinearLayout progressView;
    
    // 无网络的时候点击重新加载
    private TextView networkLoad;
    private TextView networkText;
    
    /**
     * Code that the filter handler matches. Messages with any other what value are ignored.
     */
    private static final int MSG_KEY = 0x1234;
    /**
     * Built at the end of findViews, after the TextWatcher is registered but before the user can
     * type. It runs refreshListView with the text carried in the message.
     */
    private Handler handler;
       

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_banklist);
        // parseUrl must run before findViews, because findViews sends the first request with
        // getBankSupportUrl.
        parseUrl();
        findViews();
        initTitle();
    }

    /**
     * 
     * findViews:(初始化控件). <br/>
     */
    private void findViews() {
        chooseBankTitle = (TitleView) findViewById(R.id.chooseBankTitle);
        progressView = (LinearLayout) findViewById(R.id.progressView);
        input = (EditText) findViewById(R.id.txt_input);
        input.setHorizontallyScrolling(true);
        
        bankListView = (PullToRefreshListView) findViewById(R.id.bankListView);
        
        errNetLayout = (RelativeLayout) findViewById(R.id.errNetLayout);
        noDataLayout = (RelativeLayout) findViewById(R.id.noDataLayout);
        // Tapping the no-data pane retries: it shows the list pane, then getBankList starts a
        // delayed reload.
        noDataLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showListView();
                getBankList();
            }
        });
        networkLoad = (TextView) findViewById(R.id.networkload);
        networkText = (TextView) findViewById(R.id.networktext);
        
        networkLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showListView();
                getBankList();
            }
        });
        
        // 输入内容变化时通过Handler按名称过滤支行列表
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                // Each keystroke sends one message with the whole current text, so the filter
                // always starts again from the full bankList.
                Message msg = new Message();
                msg.what = MSG_KEY;
                Bundle data = new Bundle();
                data.putString("value", value.toString());
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void beforeTextChanged(CharSequence value, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editer) {
            }
        });
        // 获取银行列表
        showProgressView();
        // The first request is sent here. The adapter below wraps the same bankList instance, so
        // the listener's clear, addAll and notifyDataSetChanged update it in place.
        getBankListView();
        bankListAdapter = new SubBranchBankListAdapter(this, R.layout.item_choose_bank_info, bankList);
        bankListView.setAdapter(bankListAdapter);
        // 设置下拉刷新监听
        bankListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                errorListener.setRefreshView(bankListView);
                // Same wiring as getBankListView: this activity becomes the error callback only
                // while the list is empty. With data present, null is passed.
                errorListener.setErrInterface(bankList.size() > 0 ? null : AccountBankListActivity.this);
                //重新加载数据
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Java string concatenation writes a missing cityCode or cardNo extra as
                        // the text "null" in the query.
                        sendHttpGet(getBankSupportUrl + "?mark=search&cityCode=" + getIntent().getStringExtra("cityCode")+"&cardNo="+getIntent().getStringExtra("cardNo"), getBankListListener);
                    }
                }, 500);
            }
        });
        // 选择支行银行设置监听
        bankListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SubBranchBankListInfo bankInfo = (SubBranchBankListInfo) adapterView.getItemAtPosition(position);
                // Rows whose id is "0" cannot be chosen, and the screen stays open.
                if (!"0".equals(bankInfo.getId())) {
                    Intent intent = new Intent();
                    // The caller gets the branch name under "getBrabankName" and the prcptcd value
                    // under "getBrabankId".
                    intent.putExtra("getBrabankName", bankInfo.getBraBankName());
                    intent.putExtra("getBrabankId", bankInfo.getPrcptcd());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        
        // 处理输入框发来的过滤消息
        handler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                case MSG_KEY:
                    refreshListView(msg.getData().get("value").toString()); // 取出Msg包裹的信息并显示
                    break;
                }
            }
        };
    }
    
    private void refreshListView(String value){
        // Null or blank text puts back an adapter over the full bankList.
        if(value == null || value.trim().length() == 0){
            bankListAdapter = new SubBranchBankListAdapter(this, R.layout.item_choose_bank_info, bankList);
            bankListView.setAdapter(bankListAdapter);
            return;
        }
        List<SubBranchBankListInfo> tmpList = new ArrayList<SubBranchBankListInfo>();
        for(int i=0;i<bankList.size();i++){
            // The match is a case-sensitive substring test. For example, the text "Road" keeps
            // "North Road Branch" and drops "north road branch".
            if(bankList.get(i).getBraBankName().indexOf(value)>=0){
                tmpList.add(bankList.get(i));
            }
        }
        // A new adapter over the filtered copy replaces the old one, and bankList itself is left
        // unchanged.
        bankListAdapter = new SubBranchBankListAdapter(this, R.layout.item_choose_bank_info, tmpList);
        bankListView.setAdapter(bankListAdapter);
        bankListView.invalidate();
    }

    /**
     * 
     * parseUrl:(页面链接). <br/>
     */
    private void parseUrl() {
        // The field starts null, so the first call always sets the default endpoint.
        if (Tool.isBlank(getBankSupportUrl)) {
            getBankSupportUrl = "https://app.lending.example/app/member/withdraw.html";
        }
    }

    /**
     * 
     * getBankListView:( 获取支行银行列表). <br/>
     */
    private void getBankListView() {
        // 网络请求支行银行列表
        errorListener.setRefreshView(bankListView);
        // This activity is registered as the error callback only while nothing is loaded. When
        // bankList already has entries, null is passed, so showNoNetwork and showErrReq are not
        // wired in and the list stays in view.
        errorListener.setErrInterface(bankList.size() > 0 ? null : this);
        sendHttpGet(getBankSupportUrl + "?mark=search&cityCode=" + getIntent().getStringExtra("cityCode")+"&cardNo="+getIntent().getStringExtra("cardNo"), getBankListListener);
    }

    /**
     * 
     * initTitle:(页面标题). <br/>
     */
    private void initTitle() {
        chooseBankTitle.setTitle("支行列表");
        chooseBankTitle.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseBankTitle.setLeftImageButton(R.drawable.back);
        chooseBankTitle.setLeftTextButton("返回");
    }

    /**
     * 
     * getBankList:(获得银行列表数据). <br/>
     */
    private void getBankList() {
        // Waits 500 ms, then marks the list as refreshing. Its refresh listener then waits another
        // 500 ms before it sends the request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 触发下拉刷新以重新加载列表
                bankListView.setLoadRefreshing();
            }
        }, 500);
    }
    
    //显示无网络的
    @Override
    public void showNoNetwork() {
        showNetView(false);
    }
    
    //显示网络出错
    @Override
    public void showErrReq() {
        showNetView(true);
    }
    
    /**
     * When isNetError is true the text reads "network error"; when false it reads "not connected".
     * The search box is hidden as well, so no filtering happens while this pane is up.
     */
    private void showNetView(boolean isNetError){
        bankListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.VISIBLE);
        networkText.setText(isNetError?"网络出错":"网络未连接");
    }
    
    private void showNoDataView(){
        bankListView.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }
    
    private void showListView(){
        bankListView.setVisibility(View.VISIBLE);
        input.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }
    
    private void showProgressView(){
        bankListView.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        errNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 
     * getBankListListener:银行列表接口. <br/>
     */
    private Response.Listener<JSONObject> getBankListListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Log.e("info", response.toString());
                // "data" is read before "status" is checked, so a response without it goes
                // straight to the catch block.
                JSONObject object = (JSONObject) response.getJSONObject("data");
                if (response.getInt("status") == 1) {
                    showListView();
                    input.requestFocus();
                    input.setFocusable(true);
                    Gson gson = new Gson();
                    List<SubBranchBankListInfo> newBankList = gson.fromJson(object.getString("resultList"), new TypeToken<List<SubBranchBankListInfo>>() {}.getType());
                    // The new result replaces the old entries in place, and the adapter that
                    // bankListAdapter currently points to is notified.
                    if (newBankList != null && newBankList.size() >= 0) {
                        bankList.clear();
                        bankList.addAll(newBankList);
                        bankListAdapter.notifyDataSetChanged();
                    }
                    // A successful but empty resultList shows the no-data pane instead of an empty
                    // list.
                    if(bankList.size()<=0){
                        showNoDataView();
                    }
                } else if (response.getInt("status") == -1) {
                    // A status of -1 shows the no-data pane and leaves bankList as it was.
                    showNoDataView();
                } else {
                    // For any other status, the back dialog appears only when nothing has been
                    // loaded. Otherwise the earlier list stays on screen.
                    if(bankList.size()<=0){
                        WzdDialog.showBackDialog(AccountBankListActivity.this, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (bankList.size() <= 0) {
                    WzdDialog.showBackDialog(AccountBankListActivity.this, "");
                }
            }
            // This runs after every outcome, including a caught exception, so the pull-to-refresh
            // indicator always stops.
            if (bankListView != null) {
                bankListView.onRefreshComplete();
            }
        }
    };
   
}
