/*
 * Shows a pull-to-refresh list of notices loaded from a server endpoint, using the list handling
 * it inherits from ListViewActivity. onCreate sets the layout and passes 20 and the endpoint to
 * parseUrl. It then builds the title bar and the list views before calling initListContents.
 * getItemList overrides the parent's hook and turns the data.list array of a JSON response into
 * NoticeInfo objects, which NoticeAdapter displays through the shared itemList.
 */
package com.torlario.view.more;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.ListViewActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNoticeActivity extends ListViewActivity {

    /**
     * Rebuilt from an empty list on every getItemList call, so it only ever holds the items of the
     * latest response.
     */
    private ArrayList<NoticeInfo> notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotice);//使用自定义标题栏
        parseUrl(20, "http://app.p2p-service.example/app/more/appArticlesListPubBorrow.html");
        initTitleBar();
        initView();
        initListContents();
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.alreadytitle);
        titleView.setTitle("发标预告");
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setLeftImageButton(R.drawable.back);
        titleView.setTitleClickListener(new TitleBackListener(SendNoticeActivity.this));
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.systemnotic_record_listview);
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        itemList = new ArrayList<>();
        listAdapter = new NoticeAdapter(this, R.layout.activity_notice_show, itemList);
        // Runs last, after the inherited fields listView, otherContainer, itemList and listAdapter
        // are assigned. The adapter is built over the same itemList instance that is stored in the
        // parent's field.
        super.initListView();
    }

    @Override
    protected List getItemList(JSONObject response, Boolean flag) {
        notices = new ArrayList<>();
        try {
            JSONObject dataJson = response.getJSONObject("data");
            JSONArray noticeArrays = dataJson.getJSONArray("list");
            for (int i = 0; i < noticeArrays.length(); i++) {
                JSONObject noticeJson = noticeArrays.getJSONObject(i);

                // Every key is required. getString and getInt throw JSONException when a key is
                // missing, and getInt also throws when the value cannot be read as a number, which
                // ends the loop at that item.
                NoticeInfo notice = new NoticeInfo(noticeJson.getString("addip"), noticeJson.getString("addtime"),
                        noticeJson.getString("author"), noticeJson.getString("content"),
                        noticeJson.getInt("hits"), noticeJson.getInt("id"),
                        noticeJson.getString("name"), noticeJson.getInt("order"),
                        noticeJson.getString("publish"), noticeJson.getInt("site_id"),
                        noticeJson.getString("source"), noticeJson.getInt("status"),
                        noticeJson.getInt("user_id"));

                notices.add(notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notices;
    }
}
