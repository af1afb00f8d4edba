/*
 * Lists the user's blacklist entries with pull to refresh, leaving requesting and refreshing to
 * ListViewActivity. onCreate gives the list address to the base class through parseUrl, then
 * initView builds the adapter over itemList and calls initListView. The base class then passes
 * each reply to getItemList, which turns the data.list array into BlacklistInfo objects. The
 * adapter receives handler, so any message it posts makes the whole list reload.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.torlario.adapter.BlacklistAdapter;
import com.torlario.domain.BlacklistInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.WzdDialog;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单页面
 */
public class BlacklistActivity extends ListViewActivity {

    private ArrayList<BlacklistInfo> blackList;

    Handler myHandler = new Handler();

    /**
     * 异步回调获取数据
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its contents, triggers a full reload through the base class.
            reload();
        }
    };

    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // Appends to blackList, which getItemList or getDatas must already have created,
                // then hands the whole list to the adapter's getData.
                if (response.getInt("status") == 1) {//获取数据成功

                    JSONObject data = response.getJSONObject("data");
                    JSONArray dataArray = data.getJSONArray("list");
                    for (int j = 0; j < dataArray.length(); j++) {
                        //将数据存储到对象里 ,转化成对象
                        JSONObject dataRoot = dataArray.getJSONObject(j);
                        blackList.add(new BlacklistInfo(dataRoot.getString("id"),
                                dataRoot.getString("friends_username")));
                    }

                    ((BlacklistAdapter) listAdapter).getData(blackList);

                } else {
                    WzdDialog.showInformDialog(BlacklistActivity.this,
                            response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blacklist_record);
        // The list address is registered with the base class before the list view is built and
        // filled.
        parseUrl(1, "http://app.lending.example/app/member/appBlackList.html");
        initTitle();
        initView();
        initListContents();
    }

    /**
     * 初始化头部信息
     */
    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("黑名单");
        titleView.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
    }

    /**
     * 初始化View
     */
    private void initView() {
        //下拉刷新
        listView = (PullToRefreshListView) findViewById(R.id.blacklist_record_listview);
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        itemList = new ArrayList<>();
        // The adapter is built over itemList, which the base class uses, and gets handler so it
        // can ask for a reload.
        listAdapter = new BlacklistAdapter(BlacklistActivity.this, handler, R.layout.activity_blacklist_item, itemList);
        super.initListView();// 初始化listview，初始化下拉刷新
    }

    @Override
    protected List getItemList(JSONObject response, Boolean isCache) {
        // A new list is made on each call. Each element of data.list becomes one BlacklistInfo
        // built from its id and friends_username, so two elements give two entries. If parsing
        // fails part way, the entries read so far are returned, and isCache is not consulted.
        blackList = new ArrayList();
        Log.e("---==", response.toString());
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray dataArray = data.getJSONArray("list");
            for (int j = 0; j < dataArray.length(); j++) {
                //将数据存储到对象里 ,转化成对象
                JSONObject dataRoot = dataArray.getJSONObject(j);
                blackList.add(new BlacklistInfo(dataRoot.getString("id"),
                        dataRoot.getString("friends_username")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return blackList;
    }

    private List<BlacklistInfo> getDatas() {
        blackList = new ArrayList();

        sendHttpGet("http://app.lending.example/app/member/appBlackList.html",responseListener);

        return blackList;
    }

}
