/*
 * Builds the home screen: an auto-advancing banner carousel above a list of entries, both filled
 * first from the WzdDB cache and refreshed from one JSON endpoint. onCreateView inflates the
 * layout once and loads cached HomeInfo and BannerInfo rows. It requests the endpoint when either
 * cache is empty, then wires the title, list and pager, and later calls reuse the same root view.
 * responseListener refills bannerLists and homeList in place, notifies both adapters, posts to
 * mHandler to resize the indicator and rewrites both caches. ImageHandler drives the carousel with
 * delayed messages that drags pause and idle scrolling resumes.
 */
package com.torlario.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.HomeBannerImageAdapter;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.db.WzdDB;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.homePager.HomeAdapter;
import com.torlario.view.homePager.HomeInfo;
import com.torlario.view.homePager.ViewPagerIndicator;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类名 ：HomeFragment<br>
 * 功能 ：首页fragment<br>
 *
 */
public class HomeFragment extends BaseFragment implements Response.ErrorListener,
        BaseHttpErrorListener.HttpErrorInterface {
    private static String LOG_TAG = HomeFragment.class.getName();
    /**
     * Shared by every instance: each newInstance call replaces it, and each fragment keeps the
     * Bundle that was passed to its own setArguments.
     */
    private static Bundle bundle = null;
    private LayoutInflater mInflater;
    private LinearLayout mLinearLayout;
    private HomeBannerImageAdapter homeBannerImageAdapter;
    private FragmentActivity mActivity;
    private ListView peiListView;
    private View mParent;
    private List<View> viewLists = new ArrayList<View>();
    private ArrayList<HomeInfo> peiInfoList = new ArrayList<HomeInfo>();
    /**
     * Backs the list view; responseListener clears and refills it in place, then notifies
     * peiAdapter.
     */
    private ArrayList<HomeInfo> homeList = new ArrayList<HomeInfo>();
    /**
     * Backs the banner pager; initViewPager adds two placeholder entries when neither the cache
     * nor the network has supplied any yet.
     */
    private ArrayList<BannerInfo> bannerLists = new ArrayList<BannerInfo>();
    private HomeInfo homeInfo;
    private BannerInfo bannerInfo;
    /**
     * Runs the carousel on the main thread through delayed messages and reaches the fragment only
     * through a WeakReference, so pending messages do not keep a collected fragment reachable.
     */
    private static class ImageHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        /**
         * 3000 ms, so an untouched carousel moves one page every three seconds.
         */
        protected static final long MSG_DELAY = 3000;

        /**
         * Last page index seen; MSG_UPDATE_IMAGE rereads it from the pager before stepping, so a
         * MSG_PAGE_CHANGED value only lasts until the next tick.
         */
        private int currentItem = 0;
        private WeakReference<HomeFragment> weakReference;

        protected ImageHandler(WeakReference<HomeFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment homeFragment = weakReference.get();
            // The fragment has been garbage collected, so the message is ignored.
            if (homeFragment == null) {
                return;
            }
            // Every message first cancels any pending tick, which is how MSG_KEEP_SILENT stops
            // autoplay while the user drags.
            if (homeFragment.playHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                homeFragment.playHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Steps one page from wherever the pager actually is, e.g. page 2 becomes 3
                    // with animation, then schedules the next tick.
                    currentItem = homeFragment.viewPager.getCurrentItem();
                    currentItem++;
                    homeFragment.viewPager.setCurrentItem(currentItem, true);
                    homeFragment.playHandler.sendEmptyMessageDelayed(
                            MSG_UPDATE_IMAGE, MSG_DELAY);
                    homeFragment.playHandler.sendEmptyMessageDelayed(
                            MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                // Resumes autoplay after one full delay.
                case MSG_BREAK_SILENT:
                    homeFragment.playHandler.sendEmptyMessageDelayed(
                            MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // arg1 carries the selected position sent by onPageSelected.
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * @param index 传进来的index
     * @return Fragment对象
     * @功能 在这里进行fragment的创建
     */
    public static HomeFragment newInstance(int index) {
        HomeFragment f = new HomeFragment();
        bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 获取传进来的index值
     *
     * @return int值
     */
    public int getShownIndex() {
        // Falls back to 0 when the arguments hold no index.
        return getArguments().getInt("index", 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view outlives view recreation, so it is detached from a previous parent before
        // being returned for a new container; a view can have only one parent, and adding it again
        // would otherwise throw.
        if (rootView != null) {
            LogUtil.info("view已存在不需创建 ");
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null && parent != container) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: the setup calls below run once per root view.
            rootView = inflater.inflate(R.layout.home_fragmet_layout, container,
                    false);

            mActivity = getActivity();
            mParent = rootView;
            mInflater = LayoutInflater.from(mActivity);
            // Url must be set before initHomeInfo, which may request it.
            parseUrl();
            // Views must be looked up before initListView and initViewPager use list, viewPager
            // and vpIndicator.
            findViews();
            initHomeInfo();
            initTitle();
            initCursor();
            initListView();
            initViewPager();
        }
        return rootView;
    }

    private ViewPager viewPager;

    private void findViews() {
        viewPager = (ViewPager) mParent.findViewById(R.id.viewPager);

        vpIndicator = (ViewPagerIndicator) mParent.findViewById(R.id.vpIndicator);
        list = (ListView) mParent.findViewById(R.id.list);
    }

    private ViewPagerIndicator vpIndicator;
    private ListView list;
    private HomeAdapter peiAdapter;

    private void initCursor() {
    }

    private void initHomeInfo() {

        // Cached rows left by the last successful response.
        List<HomeInfo> dbInfoList = (List<HomeInfo>) WzdDB.findAllByClass(HomeInfo.class);
        if (dbInfoList != null && dbInfoList.size() > 0) {
            homeList.addAll(dbInfoList);
        }
        List<BannerInfo> dbIndexBannerInfos = (List<BannerInfo>) WzdDB.findAllByClass(BannerInfo.class);
        if (dbIndexBannerInfos != null && dbIndexBannerInfos.size() > 0) {
            bannerLists.addAll(dbIndexBannerInfos);
        }
        // Goes to the network only when either cache is empty; otherwise the cached data is shown
        // until onHiddenChanged refreshes it.
        if (homeList == null || bannerLists == null || homeList.size() == 0 || bannerLists.size() == 0) {
            Log.e("info----","12345678890-");
            sendHttpGet(Url, responseListener);
        }
    }

    private void initListView() {
        peiAdapter = new HomeAdapter(mActivity,
                R.layout.activity_tab_show, homeList);
        list.setAdapter(peiAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Hands the tapped row position to the host; the host must be a MainActivity or
                // the cast throws ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.setBiao(position);
            }
        });

    }

    private void initViewPager() {
        // Two placeholder banners give the pager and indicator pages to show and rotate before any
        // data arrives.
        if (bannerLists == null || bannerLists.size() == 0) {
            bannerLists.add(new BannerInfo(" ", "",
                    "http://www.lender.example", "0"));
            bannerLists.add(new BannerInfo(" ", "",
                    "http://www.lender.example", "0"));
        }
        homeBannerImageAdapter = new HomeBannerImageAdapter(mActivity, bannerLists);
        viewPager.setAdapter(homeBannerImageAdapter);
        // The indicator is given the page count; mHandler resets it when a response changes that
        // count.
        vpIndicator.setViewPager(viewPager, bannerLists.size());
        vpIndicator.setOnPageScroll(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Scrolling has stopped, so the next tick is scheduled after the full delay.
                    case ViewPager.SCROLL_STATE_IDLE:
                        playHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
                                ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // The user started dragging; this message cancels pending ticks through
                        // ImageHandler's shared removal step and does nothing else.
                        playHandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the new page to ImageHandler through arg1.
                playHandler.sendMessage(Message.obtain(playHandler,
                        ImageHandler.MSG_PAGE_CHANGED, position, 0));
            }
        });

        viewPager.setCurrentItem(0);
        // Starts autoplay, so the first move comes three seconds after the view is built.
        playHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
                ImageHandler.MSG_DELAY);
    }


    private TitleView title;

    private void initTitle() {
        title = (TitleView) mParent.findViewById(R.id.home_title);
        title.setTitle(R.string.app_name);

        // Login state is read only when the root view is first built, so later returns to this
        // fragment reuse the same button state.
        if (!"1".equals(TorlaRioApplication.wzdApp.getSession().get(
                "isLogin"))) {
            title.setRightTextButton(R.string.longin_center);
            title.showRightButton(new View.OnClickListener() {
                public void onClick(final View v) {
                    Intent intent = new Intent(mActivity,
                            LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            title.hiddenRightButton();
        }
    }

    private String Url;

    private void parseUrl() {
        Url = "https://app.lender.example/app/invest/index.html";

    }

    private LinearLayout erroContainer;
    private BannerAdapter bannerAdapter;

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void showErrReq() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Each time the fragment is shown again it requests the endpoint, so the data is refreshed
     * even when the cache was not empty.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            sendHttpGet(Url,
                    responseListener);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Created with the fragment, before any view exists; its messages touch viewPager, so ticks
     * are only sent from initViewPager onward.
     */
    private ImageHandler playHandler = new ImageHandler(new WeakReference<HomeFragment>(HomeFragment.this));

    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e(LOG_TAG,"response"+response);

            try {
                // Only status 1 changes anything; any other status leaves the lists, adapters and
                // caches as they were.
                if (response.getInt("status") == 1) {
                    // Both lists are cleared before parsing, so a JSONException partway leaves
                    // them holding only the entries parsed before it, and the exception is only
                    // printed.
                    bannerLists.clear();
                    homeList.clear();
                    JSONObject data = response.getJSONObject("data");
                    JSONArray bannerList = data.getJSONArray("bannerList");
                    for (int i = 0; i < bannerList.length(); i++) {
                        JSONObject banerdata = bannerList.getJSONObject(i);
                        bannerInfo = new BannerInfo(banerdata.getString("name"),
                                banerdata.getString("litpic"), banerdata.getString("link"), banerdata.getString("type"));
                        banerdata.getString("name");
                        banerdata.getString("litpic");
                        banerdata.getString("link");
                        banerdata.getString("type");
                        bannerLists.add(bannerInfo);
                    }

                    homeBannerImageAdapter.notifyDataSetChanged();
                    // Message 1 makes mHandler pass the new banners to the pager adapter and reset
                    // the indicator count.
                    mHandler.sendEmptyMessage(1);
                    // Cached banner rows are cleared when present, then rewritten from bannerLists
                    // before the list entries are parsed.
                    if (Tool.hasCacheData(BannerInfo.class)) {
                        WzdDB.deleteAllByClass(BannerInfo.class);
                    }
                    WzdDB.addByEntityList(bannerLists);
                    //列表
                    JSONArray borrowList = data.getJSONArray("borrowList");
                    for (int j = 0; j < borrowList.length(); j++) {
                        JSONObject dataRoot = borrowList.getJSONObject(j);
                        homeInfo = new HomeInfo(dataRoot.getString("name"),
                                dataRoot.getString("content_a"), dataRoot.getString("content_b"), dataRoot.getString("link"), dataRoot.getString("litpic"));
                        homeList.add(homeInfo);
                    }
                    // Refreshes the list after homeList was refilled in place.
                    peiAdapter.notifyDataSetChanged();
                    //减少网络请求,保存到数据库里
                    if (Tool.hasCacheData(HomeInfo.class)) {
                        WzdDB.deleteAllByClass(HomeInfo.class);
                    }
                    WzdDB.addByEntityList(homeList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles only message 1, which is sent after the banners are parsed.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://更新Adapter
                    // Leaves the pager unchanged when the response held no banners.
                    if (null == bannerLists
                            || bannerLists.size() == 0) {
                        break;
                    }
                    HomeBannerImageAdapter adapter = (HomeBannerImageAdapter)viewPager.getAdapter();
                    // updateItem receives the pager along with the new list, then the indicator is
                    // rebuilt for the new banner count.
                    adapter.updateItem(bannerLists,viewPager);
                    vpIndicator.setViewPager(viewPager, bannerLists.size());
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
