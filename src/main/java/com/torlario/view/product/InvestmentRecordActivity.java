/*
 * Shows the list of tenders placed on one loan, using the borrowId from the launching Intent to
 * build the request address. ListViewActivity drives paging and passes each JSON response to
 * getItemList, which turns data.list into MoneyRecordInfo rows. On page one the old rows are
 * cleared and a blank head row comes first.
 */
package com.torlario.view.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlario.adapter.InvestmentRecordAdapter;
import com.torlario.domain.MoneyRecordInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资记录
 */
public class InvestmentRecordActivity extends ListViewActivity {

    private ArrayList<MoneyRecordInfo> infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_record);

        parseUrlWithBorrowId(11, "http://app.lender.example/app/invest/appBorrowTenderList.html", getIntent().getStringExtra("borrowId"));
        initTitle();
        initView();
        initListContents();
    }

    //初始化标题
    private void initTitle() {
        titleView = (TitleView)findViewById(R.id.title);
        titleView.setTitle("投资记录");
        titleView.showLeftButton(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
    }

    private void initView() {
        // The inherited otherContainer, listView, itemList and listAdapter are all assigned before
        // super.initListView runs, and the adapter is built over the same itemList instance.
        otherContainer = (LinearLayout)findViewById(R.id.other_container);
        listView = (PullToRefreshListView)findViewById(R.id.investment_record_listview);
        itemList = new ArrayList();
        listAdapter = new InvestmentRecordAdapter(this, R.layout.activity_money_record_item, itemList);
        super.initListView();
    }

    /**
     * 根据网络访问结果构造资金记录列表
     */
    @Override
    protected List getItemList(JSONObject response, Boolean isCache) {
        infoList = new ArrayList<MoneyRecordInfo>();
        try {
            // 第一页时，先添加一个空的首项
            if( curPage == 1){
                // 清掉之前的数据
                itemList.clear();
                infoList.add(new MoneyRecordInfo());
            }

            // A missing data or list key, or any item lacking id, username, addtime or account,
            // throws and is swallowed below, so the method returns the rows built before the
            // failure; on page one that can be just the blank head row.
            JSONArray dataArray = response.getJSONObject("data").getJSONArray("list");
            int length = dataArray.length();
            //construct the json data to MoneyRecordInfo
            for( int i = 0; i < length; i++){
                JSONObject dataRoot = dataArray.getJSONObject(i);
                infoList.add(new MoneyRecordInfo(
                        dataRoot.getInt("id"),
                        dataRoot.getString("username"),
                        dataRoot.getString("addtime"),
                        dataRoot.getDouble("account")
                ));
            }
        }
        catch (Exception e){
        }
        // A new list is returned on every call and holds only this page's rows, not the
        // accumulated itemList.
        return infoList;
    }

}
