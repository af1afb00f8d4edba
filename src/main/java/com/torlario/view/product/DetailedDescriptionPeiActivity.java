/*
 * Shows the description screen for a second loan product. onCreate hands the base activity the
 * user-info address and borrowId and sets the title; initView then wires the scroll view and the
 * agreement link and starts loading. getInfo parses data.gl into a DetailedDescriptionPeiInfo,
 * shows a fixed product text and switches the container to the ok or error state. The agreement
 * link follows the same request-and-status flow as DetailedDescriptionCheActivity: open the file,
 * offer login, or show the server's message.
 */
package com.torlario.view.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.domain.BaseDomain;
import com.torlario.domain.DetailedDescriptionPeiInfo;
import com.torlario.domain.ProductListInfo;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.NetActivity;
import com.torlario.view.R;
import com.torlario.view.ScrollViewActivity;
import com.torlario.view.selfaccount.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedDescriptionPeiActivity extends ScrollViewActivity {

    private String LOG_TAG = DetailedDescriptionPeiActivity.class.getName();

    private TextView project_info;
    private TextView agreement;

    private ProductListInfo productListInfo;
    private DetailedDescriptionPeiInfo detailedPeiInfo;
    private String url;
    private String agreementUrl;


    private String borrowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_description_pei);
        // Passes the same user-info address and borrowId extra to the base activity, ahead of
        // initView, which starts loading.
        parseUrlWithBorrowId(18, "http://app.lending.example/app/invest/appUserInfo.html",
                getIntent().getStringExtra("borrowId"));
        parseUrl();
        initTitle();
        initContents();
        // Runs last, after initContents, and is the step that calls getContents.
        initView();

    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("详细描述");
        titleView.showLeftButton(new View.OnClickListener() {
            //在左侧的按钮上处理退出事件
            @Override
            public void onClick(View arg0) {
                DetailedDescriptionPeiActivity.this.finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
    }

    /**
     * 设置用户信息接口和协议下载接口的地址
     */
    public void parseUrl() {
        url = "http://app.lending.example/app/invest/appUserInfo.html";
        agreementUrl = "http://app.lending.example/app/invest/protocol.html";
    }

    public void initdata() {
        HttpParams param = new HttpParams();
        String borrowid = getIntent().getStringExtra("borrowId");
        String type = getIntent().getStringExtra("type");
        // Integer.parseInt throws NumberFormatException if either extra is missing or not numeric.
        int borrowId = Integer.parseInt(borrowid);
        int type1 = Integer.parseInt(type);
    }

    private void initView() {

        scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
        super.initScrollView();
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        project_info = (TextView) findViewById(R.id.project_info);
        agreement = (TextView) findViewById(R.id.agreement);
        agreement.setOnClickListener(agreementListener);
        // otherContainer may be missing from the layout; the loading state is set only when it
        // exists, and getContents is called either way.
        if (null != otherContainer) {
            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
        } else {
            LogUtil.info("null container");
        }
        getContents();
    }

    private View.OnClickListener agreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductListInfo detailedInfo = new ProductListInfo();

            // Sends the borrowId extra as the id query parameter; the reply goes to
            // agreementresponseListener.
            sendHttpGet(agreementUrl + "?id=" + getIntent().getStringExtra("borrowId"), agreementresponseListener);
        }
    };

    /**
     * Status 1 opens the site root plus fileURL with ACTION_VIEW, -99 offers a login prompt that
     * starts LoginActivity, and other values show detail as a toast; a reply without status or
     * fileURL ends in the catch with nothing shown.
     */
    private Response.Listener<JSONObject> agreementresponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e(LOG_TAG, "response = " + response.toString());
            try {
                if (response.getInt("status") == 1) {
                    Uri uri = Uri.parse("http://app.lending.example" + response.getString("fileURL"));
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);

                } else if (response.getInt("status") == -99) {
                    dialog = WzdDialog.showConfirmDialog(DetailedDescriptionPeiActivity.this, true, new View.OnClickListener
                        () {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DetailedDescriptionPeiActivity.this,
                                LoginActivity.class);
                            Tool.startActivityNeedLogin(DetailedDescriptionPeiActivity.this, intent);
                            dialog.cancel();
                        }

                    }, "您还未登录，是否去登录？");
                } else {
                    WzdDialog.showToast(response.getString("detail"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    @Override
    protected BaseDomain getInfo(JSONObject response) {
        // Created before the try so a parse failure still returns a non-null, empty info object.
        DetailedDescriptionPeiInfo detailedPeiInfo = new DetailedDescriptionPeiInfo();
        try {
            JSONObject data = response.getJSONObject("data");
            JSONObject gl = data.getJSONObject("gl");
            // Replaced with one built from gl.proDes once data.gl parses; if proDes is missing the
            // call throws and the empty object from above is returned.
            detailedPeiInfo = new DetailedDescriptionPeiInfo(gl.getString("proDes"));

            // The text shown is fixed and does not come from the response; proDes only goes into
            // the returned object.
            project_info.setText("　　短期宝是示例金融推出新型理财产品；由小额贷款公司推送并且100%本息保障，经示例金融风控人员严格审核的理财产品。" +
                "利息按天计算，出借人出借的本息将在投资期满后一次性返回其账户，资金流动性非常灵活。单笔无上限，同一个借款标最多抢5次。");

            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);

        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure switches the container to the network-error state.
            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_ERR_NETWORK);
        }
        return detailedPeiInfo;
    }
}
