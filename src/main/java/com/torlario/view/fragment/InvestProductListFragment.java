/*
 * Shows four product lists as the pages of a ViewPager, one per tab, indexed 0 to 3 in every
 * switch below. Each list is a pull-to-refresh view fed by paged JSON from one endpoint; the type
 * parameter picks the tab. onCreateView builds the view once and runs, in order: endpoint, title
 * with help popup, tab strip and sort popup, the four lists and their refresh listeners, the
 * pager, then a delayed first load of tab 0. Each tab keeps its own page number, has-more flag,
 * auto-load flag and refresh mode. Refresh listeners send requests; the response and error
 * listeners append or replace rows, undo page steps and swap the list, empty and error panels.
 */
package com.torlario.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.ProductGroupAdapter;
import com.torlario.adapter.ProductListAdapter;
import com.torlario.adapter.ProductListAdapters;
import com.torlario.adapter.ProductListGeiAdapter;
import com.torlario.adapter.ProductListJieAdapter;
import com.torlario.adapter.ProductListPagerAdapter;
import com.torlario.domain.ProductListInfo;
import com.torlario.lib.SingleThreadExecutor;
import com.torlario.lib.ui.RedBarView;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.util.db.WzdDB;
import com.torlario.view.ActionItem;
import com.torlario.view.R;
import com.torlario.view.TitlePopup;
import com.torlario.view.WebViewActivity;
import com.torlario.view.TorlaRioApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the eight sort options in the sort popup (see onClick at the end).
 * rootView, dialog, createFlag, sendHttpGet and setLoadFinished are inherited from BaseFragment
 * and are used here without being defined.
 */
public class InvestProductListFragment extends BaseFragment implements View.OnClickListener {
    private static String LOG_TAG = InvestProductListFragment.class.getName();

    /**
     * Holds the four page views in tab order, filled by initListView and passed to the pager
     * adapter, so a pager position is the same number as the tab index used by reload, showNetView
     * and the listeners.
     */
    private List<View> viewLists = new ArrayList<View>();
    // 短期宝链表相关
    private PullToRefreshListView peiListView;
    private ProductListAdapter peiAdapter;
    private ProductListInfo peiListInfo;// 短期宝数据封装类
    private ArrayList<ProductListInfo> peiInfoList = new ArrayList<ProductListInfo>();// 短期宝封装集合
    // 车宝宝链表相关
    private PullToRefreshListView cheListView;
    private ProductListAdapters cheAdapter;
    private ProductListInfo cheListInfo;// 车宝宝数据封装类
    private ArrayList<ProductListInfo> cheInfoList = new ArrayList<ProductListInfo>();// 车宝宝封装集合
    // 给力标链表相关
    private PullToRefreshListView geiListView;
    private ProductListGeiAdapter geiAdapter;
    private ProductListInfo geiListInfo;// 给力标数据封装类
    private ArrayList<ProductListInfo> geiInfoList = new ArrayList<ProductListInfo>();// 给力标封装集合
    // 借款标链表相关
    private PullToRefreshListView jieListView;
    private ProductListJieAdapter jieAdapter;
    private ProductListInfo jieListInfo;// 借款标数据封装类
    private ArrayList<ProductListInfo> jieInfoList = new ArrayList<ProductListInfo>();// 借款标封装集合

    private LinearLayout erroContainer;// 网络错误或空数据提示框

    private ViewPager mViewPager;

    private RedBarView redBar;

    private float bmWidth = 0; // 图片宽度
    private float offSet = 0; // 图片移动的偏移量
    /**
     * Red bar width as a fraction of the tab strip width. Each tab is 7/28 wide: barOffset (1/28),
     * then the bar (5/28), then 1/28 of margin, so 1 + 5 + 1 = 7/28 = 1/4 and the bar sits centred
     * in its tab.
     */
    private float barWidth = (5.0f / 28);
    private float barOffset = (1.0f / 28);
    private int initIndex = 0; // 初始化选项卡
    /**
     * Written only by onPageSelected; onPageScrolled compares it with the scrolled position to
     * tell a drag toward the next tab from a drag toward the previous one.
     */
    private int curIndex = 0; // 当前选项卡的位置

    private Handler mHandler = new Handler();

    private WindowManager.LayoutParams wl;
    private View view;
    private View popView;
    private TitlePopup titlePopup;

    private TitleView mTitle;
    private PopupWindow          popupWindow;
    private DisplayMetrics dm;
    private ListView lvGroup;

    private PopupWindow window;

    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6,
            layout7, layout8;

    /**
     * Set by every sort option click. The next response for tab 3 empties jieInfoList before
     * parsing and clears this flag, so rows from the old sort order are never mixed with the new
     * ones.
     */
    private boolean isPull = false;
    private List<String>          groups;
    /**
     * Base endpoint, set by parseUrl before initListView runs. Each request appends
     * ?type=N&page=P&pernum=15: type 2 for tab 0, 3 for tab 1, 1 for tab 2 and 0 for tab 3.
     */
    private String  url = null;
    private FragmentActivity mActivity;
    private View                          mParent;

    /**
     * Incremented on each help-button click; nothing in this class reads it.
     */
    private int num = 0;

    private TextView peizibao, chebaobao, geilibiao, tv_jiekuanbiao;
    private RelativeLayout jiekuanbiao;
    private ImageView pull_view;

    private RelativeLayout    navView;
    private int screenHeight;
    private int screenWidth ;

    /**
     * Arms the tab-3 label: the first click on that label only switches pages and sets this flag,
     * later clicks toggle the sort popup, and a click on any other label clears it again.
     */
    private boolean pullViewFlag = false;

    // 短期宝网络错误
    private RelativeLayout errNetLayoutPei;
    private TextView networkLoadPei;
    private TextView networkTextPei;
    // 短期宝空数据提示
    private RelativeLayout noDataLayoutPei;
    private TextView noDataTextPei;
    // 车宝宝网络错误
    private RelativeLayout errNetLayoutChe;
    private TextView networkLoadChe;
    private TextView networkTextChe;
    // 车宝宝空数据提示
    private RelativeLayout noDataLayoutChe;
    private TextView noDataTextChe;

    // 给力标网络错误
    private RelativeLayout errNetLayoutGei;
    private TextView networkLoadGei;
    private TextView networkTextGei;
    // 给力标空数据提示
    private RelativeLayout noDataLayoutGei;
    private TextView noDataTextGei;
    // 借款标网络错误
    private RelativeLayout errNetLayoutJie;
    private TextView networkLoadJie;
    private TextView networkTextJie;
    // 借款标空数据提示
    private RelativeLayout noDataLayoutJie;
    private TextView noDataTextJie;

    // 短期宝
    private int peiCurPage = 1;// 初始页
    /**
     * Used twice per tab: as the pernum request parameter and as the last-page test. A response
     * with fewer rows than 15 clears peiHasMore, so reaching the end of the list stops requesting
     * pages.
     */
    private int peiPageSize = 15;// 每页条数
    /**
     * True until the first onRefresh for this tab. While it is true, the response listener neither
     * ends the refresh animation nor shows the detail dialog for an error status. This keeps the
     * silent first load from initContents quiet.
     */
    private boolean peiAutoLoad = true;// 是否自动加载首页
    private boolean peiHasMore = true;// 是否有更多
    /**
     * PULL_FROM_START means reload page 1 and PULL_FROM_END means fetch the next page. Only the
     * end-of-list listener switches to END, and the response or error listener switches back to
     * START after the request ends.
     */
    private PullToRefreshBase.Mode peiCurMode = PullToRefreshBase.Mode.PULL_FROM_START;// 刷新模式，默认为下拉刷新

    // 车宝宝
    private int cheCurrentPage = 1;
    private int chePageSize = 15;
    private boolean cheAutoLoad = true;
    private boolean cheHasMore = true;
    private PullToRefreshBase.Mode cheCurMode = PullToRefreshBase.Mode.PULL_FROM_START;

    // 给力标
    private int     geiCurrentPage = 1;
    private int     geiPageSize    = 15;
    private boolean geiAutoLoad    = true;
    private boolean geiHasMore     = true;
    private PullToRefreshBase.Mode    geiCurMode     = PullToRefreshBase.Mode.PULL_FROM_START;

    // 借款标
    private int     jieCurrentPage = 1;
    private int     jiePageSize    = 15;
    private boolean jieAutoLoad    = true;
    private boolean jieHasMore     = true;
    private PullToRefreshBase.Mode    jieCurMode     = PullToRefreshBase.Mode.PULL_FROM_START;

    /**
     * Stores the index in the arguments bundle so it survives the fragment being recreated by the
     * framework; getShownIndex reads it back.
     */
    public static InvestProductListFragment newInstance(int index) {
        InvestProductListFragment f = new InvestProductListFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    /**
     * Falls back to 0 if the key is absent. A fragment not built by newInstance has no arguments
     * bundle, so getArguments() returns null and this call throws.
     */
    public int getShownIndex() {
        return getArguments().getInt("index", 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The fragment keeps rootView across view recreations. A view can have only one parent, so
        // the cached view is first detached from any old parent other than container; the init
        // steps below run only on the first creation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null && parent != container) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_product, container, false);
            mActivity = getActivity();
            mParent = rootView;
            // Reads the saved tab index here but does not use it; onHiddenChanged is where the
            // saved index switches the pager.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isList", Context.MODE_PRIVATE);
            int intext = sharedPreferences.getInt("intext", 0);

            // Order matters. parseUrl must run before initListView, because the tab-3 refresh
            // listener captures url + "?type=0&page=" when it is installed. initCursor sets the
            // screen sizes that the help popup uses and the label views that initTabColor colours.
            // initListView fills viewLists before initViewPager hands that list to the adapter.
            parseUrl();
            initTitle();
            initCursor();
            initListView();
            initViewPager();
            initContents();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(LOG_TAG, "call onActivityCreated");
    }

    private void parseUrl() {
        // Runs once, from the first onCreateView, and sets the endpoint that every request string
        // below builds on.
        url = "http://app.lending.example/app/invest/appBorrowList.html";
    }

    // 初始化布局
    private void initTitle() {
        mTitle = (TitleView) mParent.findViewById(R.id.title);
        mTitle.setTitle(R.string.product_name);
        mTitle.setRightTextButton("帮助");
        // Toggles the help popup. It is built on the first click, then shown or dismissed on later
        // clicks. The offset scales a 30 by 240 pixel offset measured on a 1080 by 1920 screen to
        // the current screen.
        mTitle.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // Integer maths, multiplying before dividing: on a 720 by 1280 screen, x =
                        // 720*30/1080 = 20 and y = 1280*240/1920 = 160, offset from the top-right
                        // corner.
                        popupWindow.showAtLocation(mTitle, Gravity.TOP + Gravity.RIGHT,
                                screenWidth * 30 / 1080, screenHeight * 240 / 1920);
                    }
                } else {
                    // The first click creates popupWindow in showWindow, and it is shown right
                    // away with the same scaled offset as the later toggles.
                    showWindow(mTitle);
                    popupWindow.showAtLocation(mTitle, Gravity.TOP + Gravity.RIGHT,
                            screenWidth * 30 / 1080, screenHeight * 240 / 1920);
                }
                num++;
            }
        });
    }

    /**
     * 点击显示框
     */
    private void showWindow(View parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // The layout is inflated on each call, but it only becomes the popup content and list
        // source when popupWindow is still null; otherwise the old popup and its list are kept.
        view = layoutInflater.inflate(R.layout.fragement_group_list, null);
        if (popupWindow == null) {
            lvGroup = (ListView) view.findViewById(R.id.lvGroup);
            groups = new ArrayList<String>();
            groups.add("短期宝介绍");
            groups.add("车宝宝介绍");
            groups.add("给力标介绍");
            groups.add("借款标介绍");
            ProductGroupAdapter adapter = new ProductGroupAdapter(mActivity, groups);
            lvGroup.setAdapter(adapter);

            // The width scales 400 pixels at 1080 wide: on a 720-wide screen that is 720*400/1080
            // = 266 pixels, after integer division drops the fraction.
            popupWindow = new PopupWindow(view, screenWidth * 400 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a non-null background drawable for the outside-touch dismissal and
        // focus set here to close it when the user taps outside or presses back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 设置Popwindow的结束事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                popupWindow.dismiss();
            }
        });
        // 监听indextListview的点击事件
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each branch matches either the row's label text or its position, so rows 0 to 3 open
            // the matching intro page in WebViewActivity, with its title, even when the label text
            // does not match.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int postion, long id) {
                if (groups.get(postion).equals("短期宝介绍") || postion == 0) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class );
                    intent.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_pzb.html");
                    intent.putExtra("title", "短期宝介绍");
                    startActivity(intent);
                } else if (groups.get(postion).equals("车宝宝介绍") || postion == 1) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class );
                    intent.putExtra("url", "http://invest.lending.example/pagers/app/h5/car.html");
                    intent.putExtra("title", "车宝宝介绍");
                    startActivity(intent);

                } else if (groups.get(postion).equals("给立标介绍") || postion == 2) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class );
                    intent.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_glb.html");
                    intent.putExtra("title", "给力标介绍");
                    startActivity(intent);
                } else if (groups.get(postion).equals("借款标介绍") || postion == 3) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class );
                    intent.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_jkb.html");
                    intent.putExtra("title", "借款标介绍");
                    startActivity(intent);
                }

                // The popup is closed after any row click, so returning from the web page shows
                // the list without the menu.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
    }

    // 初始化游标位置
    private void initCursor() {
        // Sets up the tab strip, the red bar geometry, the tab colours and the sort popup for tab
        // 3; it runs once, from the first onCreateView.
        redBar = (RedBarView) mParent.findViewById(R.id.cursornew);

        // The screen size comes as strings from the application session. Integer.parseInt throws
        // NumberFormatException if either value is missing or not a number, which stops view
        // creation.
        screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
        screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));

        // The nav strip is 7.5% of screen height, e.g. (int)(1920 * 0.075) = 144 pixels.
        int height = (int) (screenHeight * 0.075);


        navView = (RelativeLayout) mParent.findViewById(R.id.nav);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navView.getLayoutParams();
        params.height = height;
        navView.setLayoutParams(params);


        peizibao = (TextView) mParent.findViewById(R.id.peizibao);
        chebaobao = (TextView) mParent.findViewById(R.id.chebaobao);
        geilibiao = (TextView) mParent.findViewById(R.id.geilibiao);
        jiekuanbiao = (RelativeLayout) mParent.findViewById(R.id.jiekuanbiao);
        tv_jiekuanbiao = (TextView) mParent.findViewById(R.id.tv_jiekuanbiao);
        pull_view = (ImageView) mParent.findViewById(R.id.pull_window);

        // Each label carries its tab index; LabelOnClickListener switches the pager to it and
        // handles the extra sort-popup toggle for tab 3.
        peizibao.setOnClickListener(new LabelOnClickListener(0));
        chebaobao.setOnClickListener(new LabelOnClickListener(1));
        geilibiao.setOnClickListener(new LabelOnClickListener(2));
        jiekuanbiao.setOnClickListener(new LabelOnClickListener(3));

        // The bitmap is decoded only to read its width.
        bmWidth = BitmapFactory.decodeResource(getResources(), R.drawable.redbar).getWidth();
        screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));
        // screenWidth / 4 is integer division, so on a 1080-wide screen this is (270 - 5/28) / 2,
        // about 134.91. ProductListOnPageChangeListener uses this value as its per-tab step.
        offSet = (screenWidth / 4 - barWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        TranslateAnimation anim = new TranslateAnimation(offSet, (initIndex) * offSet, 0, 0);
        anim.setFillAfter(true);
        anim.setDuration(0);


        // Starts with tab initIndex (0) highlighted, matching the page that initViewPager selects.
        initTabColor(initIndex);

        // Full-screen popup holding the eight sort options for tab 3. It is shown under navView by
        // the tab-3 arrow or the tab-3 label, and closed when another tab is selected.
        window = new PopupWindow(getActivity());
        window.setTouchable(true);
        window.setFocusable(true);

        window.setOutsideTouchable(true);

        popView = LayoutInflater.from(mActivity).inflate(R.layout.popup_pull, null);
        layout1 = (LinearLayout) popView.findViewById(R.id.pull_lilv1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) popView.findViewById(R.id.pull_lilv2);
        layout2.setOnClickListener(this);
        layout3 = (LinearLayout) popView.findViewById(R.id.pull_money1);
        layout3.setOnClickListener(this);
        layout4 = (LinearLayout) popView.findViewById(R.id.pull_money2);
        layout4.setOnClickListener(this);
        layout5 = (LinearLayout) popView.findViewById(R.id.pull_data1);
        layout5.setOnClickListener(this);
        layout6 = (LinearLayout) popView.findViewById(R.id.pull_data2);
        layout6.setOnClickListener(this);
        layout7 = (LinearLayout) popView.findViewById(R.id.pull_progress1);
        layout7.setOnClickListener(this);
        // The option under pull_progress1 starts disabled. From then on, onClick keeps exactly one
        // option disabled: the one chosen last.
        layout7.setEnabled(false);
        layout8 = (LinearLayout) popView.findViewById(R.id.pull_progress2);
        layout8.setOnClickListener(this);
        // The popup fills the screen under the strip, so any tap outside the options lands on the
        // popup itself.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(popView);
        window.setFocusable(true);

        dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A transparent ALPHA_8 bitmap as large as the display is the background. A non-null
        // background is what lets the outside-touch setting above close the popup.
        window.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),
                Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ALPHA_8)));

    }

    // 点击后选择的title颜色
    private void initTabColor(int index) {

        // Highlights the selected tab's label in red and the other three in the label colour; an
        // index outside 0 to 3 changes nothing.
        switch (index) {
            case 0:
                peizibao.setTextColor(getResources().getColor(R.color.global_red_color));
                chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                break;
            case 1:
                peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                chebaobao.setTextColor(getResources().getColor(R.color.global_red_color));
                geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                break;
            case 2:
                peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                geilibiao.setTextColor(getResources().getColor(R.color.global_red_color));
                tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                break;
            case 3:
                peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_red_color));
                break;
        }

    }

    // 自动刷新列表
    private void listAutoRefresh(int index) {
        // Called from onPageSelected on every page change, so each tab reloads when it becomes the
        // visible page.
        LogUtil.info("自动刷新列表" + index);
        switch (index) {
            case 0:
                // Waits 500 ms so the page change settles before setLoadRefreshing triggers the
                // list's refresh listener in its current mode, normally a page-1 reload.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        peiListView.setLoadRefreshing();
                        // After starting the refresh it writes "0" to a session key; tabs 0 and 1
                        // use one key and tabs 2 and 3 use another.
                        TorlaRioApplication.wzdApp.setSessionVal("trustListAutoRefresh", "0");
                    }
                }, 500);

                break;
            case 1:
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cheListView.setLoadRefreshing();
                        TorlaRioApplication.wzdApp.setSessionVal("trustListAutoRefresh", "0");
                    }
                }, 500);

                break;
            case 2:
                LogUtil.info("Tool.isVisible(geiListView):" + Tool.isVisible(geiListView));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        geiListView.setLoadRefreshing();
                        TorlaRioApplication.wzdApp.setSessionVal("cessionListAutoRefresh", "0");
                    }
                }, 500);

                break;
            case 3:
                LogUtil.info("Tool.isVisible(jieListView):" + Tool.isVisible(jieListView));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        jieListView.setLoadRefreshing();
                        TorlaRioApplication.wzdApp.setSessionVal("cessionListAutoRefresh", "0");
                    }
                }, 500);

                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "call onStop");
    }

    // 重新显示时切换到保存的选项卡
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 先判断是否被隐藏了
        if (!hidden) {
            // On reshow, the saved tab index from the "isList" preferences picks the page. If it
            // differs from the current page, this also runs onPageSelected and that tab's auto
            // refresh.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isList", Context.MODE_PRIVATE);
            int intext = sharedPreferences.getInt("intext", 0);
            mViewPager.setCurrentItem(intext);
            // Updates the shared bottom indicator with index 1 whenever this fragment is shown.
            FragmentIndicator.setIndicator(1);
            // Resets the stored index to 0 after use, so the next reshow lands on tab 0 unless
            // something writes a new index first; commit writes it synchronously.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("intext", 0);
            edit.commit();

        }
        LogUtil.info("onHiddenChanged");
    }

    private void initListView() {
        // 创建弹出的列表等
        titlePopup = new TitlePopup(mActivity, 500, 650);
        // Each of the four blocks below inflates a page, finds its list and its error and empty
        // panels, attaches an adapter over that tab's list, and wires both retry targets to
        // reload(tab).
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // 短期宝
        erroContainer = (LinearLayout) mParent.findViewById(R.id.other_container);
        // Tab 0 page. The response listener changes peiInfoList and then calls
        // notifyDataSetChanged on the adapter built from it.
        View aView = mInflater.inflate(R.layout.investment_management_list_first, null);
        peiListView = (PullToRefreshListView) aView.findViewById(R.id.trasactionRecordlistview);// 第一张listview
        peiAdapter = new ProductListAdapter(mActivity, R.layout.activity_product_jiekuanbiao_item,
                peiInfoList);
        peiListView.setAdapter(peiAdapter);
        setPeiListViewListener();
        errNetLayoutPei = (RelativeLayout) aView.findViewById(R.id.errNetLayout);
        noDataLayoutPei = (RelativeLayout) aView.findViewById(R.id.noDataLayout);
        networkLoadPei = (TextView) aView.findViewById(R.id.networkload);
        networkTextPei = (TextView) aView.findViewById(R.id.networktext);
        noDataTextPei = (TextView) aView.findViewById(R.id.nodataText);
        // The empty panel shows a "coming soon" text; tapping that panel reloads, like the retry
        // text on the error panel.
        noDataTextPei.setText("敬请期待");
        // Retry on the error panel: reload(0) brings the list back into view and starts a refresh
        // 250 ms later.
        networkLoadPei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "p2p no net click:" + peiListView);
                reload(0);
            }
        });
        noDataLayoutPei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload(0);
            }
        });
        // 车宝宝
        View bView = mInflater.inflate(R.layout.investment_management_list_second, null);
        // Tab 1 page, with the same structure as tab 0 but with its own adapter class and type=3
        // requests.
        cheListView = (PullToRefreshListView) bView.findViewById(R.id.collectioninglistview);
        cheAdapter = new ProductListAdapters(mActivity, R.layout.activity_product_jiekuanbiao_item,
                cheInfoList);
        cheListView.setAdapter(cheAdapter);
        setCheListViewListener();
        errNetLayoutChe = (RelativeLayout) bView.findViewById(R.id.errNetLayout);
        noDataLayoutChe = (RelativeLayout) bView.findViewById(R.id.noDataLayout);
        networkLoadChe = (TextView) bView.findViewById(R.id.networkload);
        networkTextChe = (TextView) bView.findViewById(R.id.networktext);
        noDataTextChe = (TextView) bView.findViewById(R.id.nodataText);
        noDataTextChe.setText("敬请期待");
        networkLoadChe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(1);
            }
        });
        noDataLayoutChe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload(1);
            }
        });
        // 给力标
        View cView = mInflater.inflate(R.layout.investment_management_list_third, null);
        // Tab 2 page, with type=1 requests.
        geiListView = (PullToRefreshListView) cView.findViewById(R.id.collectionedlistview);
        geiAdapter = new ProductListGeiAdapter(mActivity, R.layout.activity_product_jiekuanbiao_item,
                geiInfoList);
        geiListView.setAdapter(geiAdapter);
        setGeiListViewListener();
        errNetLayoutGei = (RelativeLayout) cView.findViewById(R.id.errNetLayout);
        noDataLayoutGei = (RelativeLayout) cView.findViewById(R.id.noDataLayout);
        networkLoadGei = (TextView) cView.findViewById(R.id.networkload);
        networkTextGei = (TextView) cView.findViewById(R.id.networktext);
        noDataTextGei = (TextView) cView.findViewById(R.id.nodataText);
        noDataTextGei.setText("敬请期待");
        networkLoadGei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(2);
            }
        });
        noDataLayoutGei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload(2);
            }
        });
        // 借款标
        View dView = mInflater.inflate(R.layout.investment_management_list_third, null);
        // Tab 3 page. It inflates the same layout resource as tab 2 but gets a separate view tree,
        // so the two lists stay independent.
        jieListView = (PullToRefreshListView) dView.findViewById(R.id.collectionedlistview);
        jieAdapter = new ProductListJieAdapter(mActivity, R.layout.activity_product_jiekuanbiao_item,
                jieInfoList);
        jieListView.setAdapter(jieAdapter);
        // Installs the tab-3 refresh listener with the unsorted query. The sort options in onClick
        // replace it with the same prefix and an extra order and order_type suffix.
        setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize);
        errNetLayoutJie = (RelativeLayout) dView.findViewById(R.id.errNetLayout);
        noDataLayoutJie = (RelativeLayout) dView.findViewById(R.id.noDataLayout);
        networkLoadJie = (TextView) dView.findViewById(R.id.networkload);
        networkTextJie = (TextView) dView.findViewById(R.id.networktext);
        noDataTextJie = (TextView) dView.findViewById(R.id.nodataText);
        noDataTextJie.setText("敬请期待");
        networkLoadJie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(3);
            }
        });
        noDataLayoutJie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload(3);
            }
        });

        // Adding in this order makes pager position i show tab i.
        viewLists.add(aView);
        viewLists.add(bView);
        viewLists.add(cView);
        viewLists.add(dView);
    }

    // 短期宝下拉加载监听
    private void setPeiListViewListener() {
        // Set a listener to be invoked when the list should be refreshed.
        peiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // Tab 0 refresh. In END mode it fetches the next page at once. In START mode it resets
            // to page 1, re-arms paging and fetches after 500 ms. The old rows stay on screen
            // until the response clears the list.
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(LOG_TAG, "p2p refresh");
                // Page is incremented before the request: going from page 2 to 3 asks for page=3,
                // and a failed response or error steps it back to 2.
                if (peiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    peiCurPage++;
                    sendHttpGet(url + "?type=2&page=" + peiCurPage + "&pernum=" + peiPageSize,
                            getPeiListListener, new productListErrorListener(0));
                } else {
                    // peiHasMore is reset here because a new page-1 load may have more pages even
                    // after an earlier short page turned paging off.
                    peiCurPage = 1;
                    peiHasMore = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHttpGet(url + "?type=2&page=" + peiCurPage + "&pernum="
                                            + peiPageSize, getPeiListListener,
                                    new productListErrorListener(0), 5000);
                        }

                    }, 500);
                }

                // Any refresh, including one started by the end-of-list listener or by reload,
                // turns auto-load off. From then on, responses end the refresh animation and show
                // error dialogs.
                peiAutoLoad = false;

            }
        });

        // Add an end-of-list listener
        peiListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            // Starts a next-page load only if more pages are expected and no refresh is running,
            // so repeated end-of-list callbacks while a request is out do not advance the page
            // twice.
            @Override
            public void onLastItemVisible() {
                if (peiHasMore && !peiListView.isRefreshing()) {
                    peiCurMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    peiListView.setCurrentMode(peiCurMode);
                    peiListView.setLoadRefreshing();
                }
            }
        });
    }

    // 车宝宝下拉加载监听
    private void setCheListViewListener() {
        // Tab 1 refresh and paging, following the same steps as tab 0 but with type=3 requests.
        // The page-1 request uses the three-argument sendHttpGet, not the overload with the extra
        // 5000 argument.
        cheListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(LOG_TAG, "trust refresh");
                if (cheCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    LogUtil.info("PULL_FROM_END");
                    cheCurrentPage++;
                    sendHttpGet(url + "?type=3&page=" + cheCurrentPage + "&pernum=" + chePageSize,
                            getCheListListener, new productListErrorListener(1));
                } else {
                    LogUtil.info("PULL_FROM_start");
                    cheCurrentPage = 1;
                    cheHasMore = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHttpGet(url + "?type=3&page=" + cheCurrentPage + "&pernum="
                                    + chePageSize, getCheListListener, new productListErrorListener(1));
                        }

                    }, 500);
                }
                cheAutoLoad = false;

            }
        });

        // Add an end-of-list listener
        cheListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Same guard as tab 0: no next-page load while a refresh is running or after a
                // short page.
                if (cheHasMore && !cheListView.isRefreshing()) {
                    cheCurMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    cheListView.setCurrentMode(cheCurMode);
                    cheListView.setLoadRefreshing();
                }
            }
        });

    }

    // 给力标下拉加载
    private void setGeiListViewListener() {
        // Tab 2 refresh and paging, following the same steps as tab 0 but with type=1 requests.
        geiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(LOG_TAG, "p2p refresh");
                if (geiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    geiCurrentPage++;
                    sendHttpGet(url + "?type=1&page=" + geiCurrentPage + "&pernum=" + geiPageSize,
                            getGeiListListener, new productListErrorListener(2));
                } else {
                    geiCurrentPage = 1;
                    geiHasMore = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHttpGet(url + "?type=1&page=" + geiCurrentPage + "&pernum="
                                            + geiPageSize, getGeiListListener,
                                    new productListErrorListener(2), 5000);
                        }

                    }, 500);
                }
                geiAutoLoad = false;

            }
        });

        // Add an end-of-list listener
        geiListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (geiHasMore && !geiListView.isRefreshing()) {
                    geiCurMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    geiListView.setCurrentMode(geiCurMode);
                    geiListView.setLoadRefreshing();
                }
            }
        });

    }

    // 借款标下拉加载
    private void setJieListViewListener(final String url, final String pernun) {
        // The captured url (which hides the field) and pernun make up the request: url + page +
        // pernun. Calling this again replaces the refresh listener and the end-of-list listener,
        // which is how a sort option changes later requests.
        jieListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(LOG_TAG, "p2p refresh");
                if (jieCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    jieCurrentPage++;
                    // Example: after sorting by the first option, page 2 gives
                    // url?type=0&page=2&pernum=15&order=2&order_type=0.
                    sendHttpGet(url + jieCurrentPage + pernun, getJieListListener,
                            new productListErrorListener(3));
                } else {
                    jieCurrentPage = 1;
                    jieHasMore = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHttpGet(url + jieCurrentPage + pernun, getJieListListener,
                                    new productListErrorListener(3), 5000);
                        }

                    }, 500);
                }
                jieAutoLoad = false;

            }
        });

        // Add an end-of-list listener
        jieListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (jieHasMore && !jieListView.isRefreshing()) {
                    jieCurMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    jieListView.setCurrentMode(jieCurMode);
                    jieListView.setLoadRefreshing();
                }
            }
        });
    }

    // 短期宝数据监听
    private Response.Listener<JSONObject> getPeiListListener = new Response.Listener<JSONObject>() {
        // Tab 0 response. Status 1 merges a page into the list. Status -1 undoes a next-page step
        // and shows the server's detail. Other statuses undo the step and show the error panel or
        // a dialog. A JSON parse failure shows the error panel or a toast. The refresh animation
        // ends only once auto-load is off.
        @Override
        public void onResponse(JSONObject response) {
            Log.e(LOG_TAG, "response 短期宝:" + response);
            try {
                if (response.getInt("status") == 1) {
                    // Page 1 replaces the rows and later pages append, so a pull-down reload
                    // clears the old rows only once new data has arrived.
                    if (peiCurPage == 1) {
                        peiInfoList.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject dataRoot = list.getJSONObject(j);
                        // Every field except none is required: a missing key makes getInt,
                        // getDouble or getString throw JSONException, which lands in the catch
                        // below. Rows parsed before the failing one stay in the list.
                        peiListInfo = new ProductListInfo(dataRoot.getInt("id"),
                                dataRoot.getDouble("account"), dataRoot.getDouble("account_yes"),
                                dataRoot.getString("addtime"), dataRoot.getDouble("apr"),
                                dataRoot.getInt("is_fast"), dataRoot.getInt("is_jin"),
                                dataRoot.getInt("is_xin"), dataRoot.getInt("isday"),
                                dataRoot.getString("name"), dataRoot.getString("progress"),
                                dataRoot.getInt("status"), dataRoot.getString("time_limit"),
                                dataRoot.getInt("time_limit_day"), dataRoot.getInt("user_id"));
                        peiInfoList.add(peiListInfo);
                    }
                    // A successful but empty first page switches to the empty panel.
                    if (peiInfoList.size() <= 0) {
                        showNoDataView(0);
                    }
                    // Example: a page with 9 rows is under the page size of 15, so it is taken as
                    // the last page and end-of-list loading stops until the next page-1 refresh.
                    if (list.length() < peiPageSize) {
                        peiHasMore = false;
                    }
                    peiAdapter.notifyDataSetChanged();
                } else if (response.getInt("status") == -1) {
                    // Undoes the increment made by a next-page request, so the next end-of-list
                    // load asks for the same page again.
                    if (peiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) peiCurPage--;
                    dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                } else {
                    // Error panel only if the list is empty; otherwise the rows already shown
                    // stay, and only the detail dialog appears, and only after auto-load has
                    // ended.
                    if (peiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) peiCurPage--;
                    if (peiInfoList.size() <= 0) {
                        showNetView(0, true);
                    }
                    if (!peiAutoLoad) {
                        dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is treated like a failed request: the error panel if there is
                // nothing to show, else a toast, after auto-load has ended.
                if (peiInfoList.size() <= 0) {
                    showNetView(0, true);
                } else if (!peiAutoLoad) {
                    WzdDialog.showBottomToast("");
                }
            }
            // During the first silent load the refresh animation is left alone. After that, each
            // response ends it and returns a next-page load to START mode, so the next pull
            // gesture reloads page 1.
            if (peiListView != null && !peiAutoLoad) {
                peiListView.onRefreshComplete();
                setLoadFinished();
                // 处理底部刷新完毕后，再设置为顶部刷新
                if (peiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    peiCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    peiListView.setCurrentMode(peiCurMode);
                }
            }
        }
    };

    // 车宝宝数据监听
    private Response.Listener<JSONObject> getCheListListener = new Response.Listener<JSONObject>() {
        // Tab 1 response, with the same status handling, paging test and mode reset as tab 0,
        // applied to the tab-1 fields.
        @Override
        public void onResponse(JSONObject response) {
            Log.e(LOG_TAG, "response 车宝宝:" + response);
            try {
                if (response.getInt("status") == 1) {
                    if (cheCurrentPage == 1) {
                        cheInfoList.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject dataRoot = list.getJSONObject(j);
                        cheListInfo = new ProductListInfo(dataRoot.getInt("id"),
                                dataRoot.getDouble("account"), dataRoot.getDouble("account_yes"),
                                dataRoot.getString("addtime"), dataRoot.getDouble("apr"),
                                dataRoot.getInt("is_fast"), dataRoot.getInt("is_jin"),
                                dataRoot.getInt("is_xin"), dataRoot.getInt("isday"),
                                dataRoot.getString("name"), dataRoot.getString("progress"),
                                dataRoot.getInt("status"), dataRoot.getString("time_limit"),
                                dataRoot.getInt("time_limit_day"), dataRoot.getInt("user_id"));
                        cheInfoList.add(cheListInfo);
                    }
                    if (cheInfoList.size() <= 0) {
                        showNoDataView(1);
                    }
                    if (list.length() < chePageSize) {
                        cheHasMore = false;
                    }
                    cheAdapter.notifyDataSetChanged();
                } else if (response.getInt("status") == -1) {
                    if (cheCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) cheCurrentPage--;
                    dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                } else {
                    if (cheCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) cheCurrentPage--;
                    if (cheInfoList.size() <= 0) {
                        showNetView(1, true);
                    }
                    if (!cheAutoLoad) {
                        dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                    }
                }
            } catch (JSONException e) {
                if (cheInfoList.size() <= 0) {
                    showNetView(1, true);
                } else if (!cheAutoLoad) {
                    WzdDialog.showBottomToast("");
                }
            }
            if (cheListView != null && !cheAutoLoad) {
                cheListView.onRefreshComplete();
                setLoadFinished();
                // 处理底部刷新完毕后，再设置为顶部刷新
                if (cheCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    cheCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    cheListView.setCurrentMode(cheCurMode);
                }
            }
        }
    };

    // 给力标数据监听
    private Response.Listener<JSONObject> getGeiListListener = new Response.Listener<JSONObject>() {
        // Tab 2 response, with the same steps as tab 0, applied to the tab-2 fields.
        @Override
        public void onResponse(JSONObject response) {
            Log.e(LOG_TAG, "response 给立标:" + response);
            try {
                if (response.getInt("status") == 1) {
                    if (geiCurrentPage == 1) {
                        geiInfoList.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject dataRoot = list.getJSONObject(j);
                        geiListInfo = new ProductListInfo(dataRoot.getInt("id"),
                                dataRoot.getDouble("account"), dataRoot.getDouble("account_yes"),
                                dataRoot.getString("addtime"), dataRoot.getDouble("apr"),
                                dataRoot.getInt("is_fast"), dataRoot.getInt("is_jin"),
                                dataRoot.getInt("is_xin"), dataRoot.getInt("isday"),
                                dataRoot.getString("name"), dataRoot.getString("progress"),
                                dataRoot.getInt("status"), dataRoot.getString("time_limit"),
                                dataRoot.getInt("time_limit_day"), dataRoot.getInt("user_id"));
                        geiInfoList.add(geiListInfo);
                    }
                    if (geiInfoList.size() <= 0) {
                        showNoDataView(2);
                    }
                    if (list.length() < geiPageSize) {
                        geiHasMore = false;
                    }
                    geiAdapter.notifyDataSetChanged();
                } else if (response.getInt("status") == -1) {
                    if (geiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) geiCurrentPage--;
                    dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                } else {
                    if (geiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) geiCurrentPage--;
                    if (geiInfoList.size() <= 0) {
                        showNetView(2, true);
                    }
                    if (!geiAutoLoad) {
                        dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                    }
                }
            } catch (JSONException e) {
                if (geiInfoList.size() <= 0) {
                    showNetView(2, true);
                } else if (!geiAutoLoad) {
                    WzdDialog.showBottomToast("");
                }
            }
            if (geiListView != null && !geiAutoLoad) {
                geiListView.onRefreshComplete();
                setLoadFinished();
                // 处理底部刷新完毕后，再设置为顶部刷新
                if (geiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    geiCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    geiListView.setCurrentMode(geiCurMode);
                }
            }
        }
    };

    // 借款标数据监听
    private Response.Listener<JSONObject> getJieListListener = new Response.Listener<JSONObject>() {
        // Tab 3 response. It differs from the others in three ways: a pending sort change clears
        // the list first, a missing username becomes an empty string instead of failing, and the
        // refresh animation always ends, whatever the auto-load flag.
        @Override
        public void onResponse(JSONObject response) {
            Log.d(LOG_TAG, "response 借款标:" + response);
            // Clears rows from the old sort order even when the response is not a page-1 success,
            // and the flag is consumed by whichever tab-3 response arrives first.
            if (isPull) {
                jieInfoList.clear();
                isPull = false;
            }
            try {
                if (response.getInt("status") == 1) {
                    if (jieCurrentPage == 1) {
                        jieInfoList.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject dataRoot = list.getJSONObject(j);
                        // This call passes a sixteenth value, the username, which the other three
                        // tabs do not read.
                        jieListInfo = new ProductListInfo(dataRoot.getInt("id"),
                                dataRoot.getDouble("account"), dataRoot.getDouble("account_yes"),
                                dataRoot.getString("addtime"), dataRoot.getDouble("apr"),
                                dataRoot.getInt("is_fast"), dataRoot.getInt("is_jin"),
                                dataRoot.getInt("is_xin"), dataRoot.getInt("isday"),
                                dataRoot.getString("name"), dataRoot.getString("progress"),
                                dataRoot.getInt("status"), dataRoot.getString("time_limit"),
                                dataRoot.getInt("time_limit_day"), dataRoot.getInt("user_id"), dataRoot.has("username")?dataRoot.getString("username"):"");
                        jieInfoList.add(jieListInfo);
                    }
                    if (jieInfoList.size() <= 0) {
                        showNoDataView(3);
                    }
                    if (list.length() < jiePageSize) {
                        jieHasMore = false;
                    }
                    jieAdapter.notifyDataSetChanged();
                } else if (response.getInt("status") == -1) {
                    if (jieCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) jieCurrentPage--;
                    dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                } else {
                    if (jieCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) jieCurrentPage--;
                    if (jieInfoList.size() <= 0) {
                        showNetView(3, true);
                    }
                    if (!jieAutoLoad) {
                        dialog = WzdDialog.showInformDialog(mActivity, response.getString("detail"));
                    }
                }
            } catch (JSONException e) {
                if (jieInfoList.size() <= 0) {
                    showNetView(3, true);
                } else if (!jieAutoLoad) {
                    WzdDialog.showBottomToast("");
                }
            }

            // Unlike the other tabs there is no auto-load check, so onRefreshComplete and
            // setLoadFinished run after every tab-3 response.
            if (jieListView != null) {
                jieListView.onRefreshComplete();
                setLoadFinished();
                // 处理底部刷新完毕后，再设置为顶部刷新
                if (jieCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    jieCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    jieListView.setCurrentMode(jieCurMode);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "call onDestroy");
    }

    /**
     * Skips the reset on the first start after creation, when the inherited createFlag is still
     * set. Every later start resets the pull state of all four lists.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info("onStart");
        if (!createFlag) {
            Tool.resetPullRefreshView(peiListView);
            Tool.resetPullRefreshView(cheListView);
            Tool.resetPullRefreshView(geiListView);
            Tool.resetPullRefreshView(jieListView);
        } else {
            createFlag = false;
        }
    }

    // 显示网络错误
    private void showNetView(int tag, boolean isNetError) {
        // The error panel appears only when the tab has no rows. With rows on screen the list
        // stays and a toast appears instead. isNetError true means a failed request; false means
        // no connection, which gets the "not connected" text and a toast asking the user to check
        // settings.
        if (tag == 0) {
            if (peiInfoList.size() <= 0) {
                peiListView.setVisibility(View.GONE);
                noDataLayoutPei.setVisibility(View.GONE);
                errNetLayoutPei.setVisibility(View.VISIBLE);
                networkTextPei.setText(isNetError ? "网络出错" : "网络未连接");
            } else {
                // For a general error the toast text is empty; only the no-connection case has a
                // message.
                WzdDialog.showBottomToast(isNetError ? "" : "网络未连接，请检查设置后再试");
            }
        } else if (tag == 1) {
            if (cheInfoList.size() <= 0) {
                cheListView.setVisibility(View.GONE);
                noDataLayoutChe.setVisibility(View.GONE);
                errNetLayoutChe.setVisibility(View.VISIBLE);
                networkTextChe.setText(isNetError ? "网络出错" : "网络未连接");
            } else {
                WzdDialog.showBottomToast(isNetError ? "" : "网络未连接，请检查设置后再试");
            }
        } else if (tag == 2) {
            if (geiInfoList.size() <= 0) {
                geiListView.setVisibility(View.GONE);
                noDataLayoutGei.setVisibility(View.GONE);
                errNetLayoutGei.setVisibility(View.VISIBLE);
                networkTextGei.setText(isNetError ? "网络出错" : "网络未连接");
            } else {
                WzdDialog.showBottomToast(isNetError ? "" : "网络未连接，请检查设置后再试");
            }
        } else {
            if (jieInfoList.size() <= 0) {
                jieListView.setVisibility(View.GONE);
                noDataLayoutJie.setVisibility(View.GONE);
                errNetLayoutJie.setVisibility(View.VISIBLE);
                networkTextJie.setText(isNetError ? "网络出错" : "网络未连接");
            } else {
                WzdDialog.showBottomToast(isNetError ? "" : "网络未连接，请检查设置后再试");
            }
        }
    }

    // 显示空数据
    private void showNoDataView(int tag) {
        // Shows the empty panel and hides both the list and the error panel, so each tab shows
        // exactly one of the three views.
        if (tag == 0) {
            noDataLayoutPei.setVisibility(View.VISIBLE);
            peiListView.setVisibility(View.GONE);
            errNetLayoutPei.setVisibility(View.GONE);
        } else if (tag == 1) {
            noDataLayoutChe.setVisibility(View.VISIBLE);
            cheListView.setVisibility(View.GONE);
            errNetLayoutChe.setVisibility(View.GONE);
        } else if (tag == 2) {
            noDataLayoutGei.setVisibility(View.VISIBLE);
            geiListView.setVisibility(View.GONE);
            errNetLayoutGei.setVisibility(View.GONE);
        } else {
            noDataLayoutJie.setVisibility(View.VISIBLE);
            jieListView.setVisibility(View.GONE);
            errNetLayoutJie.setVisibility(View.GONE);
        }
    }

    // 显示记录
    private void showListView(int tag) {
        // Makes the list the only visible view of the three; reload calls it before refreshing so
        // the refresh header can be seen.
        if (tag == 0) {
            errNetLayoutPei.setVisibility(View.GONE);
            noDataLayoutPei.setVisibility(View.GONE);
            peiListView.setVisibility(View.VISIBLE);
        } else if (tag == 1) {
            errNetLayoutChe.setVisibility(View.GONE);
            noDataLayoutChe.setVisibility(View.GONE);
            cheListView.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
            errNetLayoutGei.setVisibility(View.GONE);
            noDataLayoutGei.setVisibility(View.GONE);
            geiListView.setVisibility(View.VISIBLE);
        } else {
            errNetLayoutJie.setVisibility(View.GONE);
            noDataLayoutJie.setVisibility(View.GONE);
            jieListView.setVisibility(View.VISIBLE);
        }
    }

    // 重新加载列表
    private void reload(int tag) {
        // Used by retry taps, empty-panel taps and sort options. The list becomes visible first,
        // then a refresh starts 250 ms later in the list's current mode.
        showListView(tag);
        switch (tag) {
            case 0:
                // Only tab 0 resets its pull view before the delayed refresh.
                Tool.resetPullRefreshView(peiListView);
                // Because the refresh is posted, the sort handlers in onClick may call this before
                // or after setJieListViewListener. Both run in the same click, so the new listener
                // is always in place when the refresh fires.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        peiListView.setLoadRefreshing();
                    }
                }, 250);
                break;
            case 1:
                Log.d(LOG_TAG, "trust no net click");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cheListView.setLoadRefreshing();
                    }
                }, 250);
                break;
            case 2:
                Log.d(LOG_TAG, "cession no net click");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        geiListView.setLoadRefreshing();
                    }
                }, 250);
                break;
            case 3:
                Log.d(LOG_TAG, "cession no net click");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        jieListView.setLoadRefreshing();
                    }
                }, 250);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 初始化viewPager
    private void initViewPager() {
        // Selecting initIndex here happens before the page-change listener is attached, so no
        // onPageSelected or auto refresh runs for the first page; initContents loads it.
        mViewPager = (ViewPager) mParent.findViewById(R.id.viewPager);
        ProductListPagerAdapter pagerAdapter = new ProductListPagerAdapter(viewLists);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(initIndex);
        mViewPager.setOnPageChangeListener(new ProductListOnPageChangeListener());

    }

    private void initContents() {
        // The only initial load: page 1 of tab 0 after 500 ms, while peiAutoLoad is still true, so
        // errors stay quiet and the refresh animation is not ended. Tabs 1 to 3 load when first
        // selected.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                peiCurPage = 1;
                sendHttpGet(url + "?type=2&page=" + peiCurPage + "&pernum=" + peiPageSize,
                        getPeiListListener, new productListErrorListener(0), 5000);
            }
        }, 500);
    }

    // 保存列表数据到本地数据库
    private void saveProductList(int index) {
        // Replaces the stored ProductListInfo rows with the given tab's rows. An empty list leaves
        // the database unchanged.
        LogUtil.info("saveProductList index" + index);
        switch (index) {
            case 0:
                if (peiInfoList != null && peiInfoList.size() != 0) {
                    // Runs on a single-thread executor, so the delete and insert of one call run
                    // in order and calls for different tabs do not interleave.
                    SingleThreadExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes the rows of every tab, not just this one, so the database
                            // holds only the tab saved most recently.
                            WzdDB.deleteAllByClass(ProductListInfo.class);
                            WzdDB.addByEntityList(peiInfoList);
                        }
                    });
                }
                break;
            case 1:
                if (cheInfoList != null && cheInfoList.size() != 0) {
                    SingleThreadExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            WzdDB.deleteAllByClass(ProductListInfo.class);
                            WzdDB.addByEntityList(cheInfoList);
                        }
                    });
                }
                break;
            case 2:
                if (geiInfoList != null && geiInfoList.size() != 0) {
                    SingleThreadExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            WzdDB.deleteAllByClass(ProductListInfo.class);
                            WzdDB.addByEntityList(geiInfoList);
                        }
                    });
                }
                break;
            case 3:
                if (jieInfoList != null && jieInfoList.size() != 0) {
                    SingleThreadExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            WzdDB.deleteAllByClass(ProductListInfo.class);
                            WzdDB.addByEntityList(jieInfoList);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Keeps the red bar and the tab labels in step with the pager. The bar position is a start and
     * end fraction of the strip width, set through RedBarView.setRange, not pixels.
     */
    public class ProductListOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * These fields copy offSet when the listener is created in initViewPager, which runs after
         * initCursor has set it.
         */
        float one = offSet;
        float two = one * 2;
        float three = one * 3;

        @Override
        public void onPageSelected(int index) {
            // Example: selecting tab 2 sets start = 1/28 + 2/4 ≈ 0.536 and end = start + 5/28 ≈
            // 0.714, the centred bar inside the third quarter.
            float start = barOffset + index * (1.0f / 4);
            float end = start + barWidth;
            redBar.setRange(start, end);
            Animation animation = new TranslateAnimation(one * curIndex, one
                    * index, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);

            // Stored before the tab-3 checks and listAutoRefresh so that onPageScrolled measures
            // later drags from the new page.
            curIndex = index;
            // Only tab 3 has the sort arrow; leaving it hides the arrow and closes the sort popup.
            if (curIndex == 3) {
                pull_view.setImageResource(R.drawable.pull_down);
                pull_view.setVisibility(View.VISIBLE);
                pull_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup opens below the tab strip, so the strip stays visible above
                        // the sort options.
                        window.showAsDropDown(navView);

                    }
                });
            } else {
                pull_view.setVisibility(View.GONE);
                window.dismiss();

            }

            switch (index) {
                case 0:
                    peizibao.setTextColor(getResources().getColor(R.color.global_red_color));
                    chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                    geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
                case 1:
                    peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                    chebaobao.setTextColor(getResources().getColor(R.color.global_red_color));
                    geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
                case 2:
                    peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                    chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                    geilibiao.setTextColor(getResources().getColor(R.color.global_red_color));
                    tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
                case 3:
                    peizibao.setTextColor(getResources().getColor(R.color.global_label_color));
                    chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                    geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_red_color));
                    break;
                default:
                    peizibao.setTextColor(getResources().getColor(R.color.global_red_color));
                    chebaobao.setTextColor(getResources().getColor(R.color.global_label_color));
                    geilibiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    tv_jiekuanbiao.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
            }
            // Reloads the newly selected tab each time a page is selected, whether by a swipe, a
            // label click or onHiddenChanged.
            listAutoRefresh(index);

        }

        /**
         * Stretches the bar during a drag: the edge toward the target tab moves with
         * positionOffset/4 while the other edge stays fixed, so the bar spans both tabs partway
         * through the swipe.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.info("页面编号=" + position + "滑动比例=" + positionOffset + "滑动像素=" + positionOffsetPixels);
            float start;
            float end;
            // position equals curIndex when dragging toward the next tab. Example: curIndex 1,
            // offset 0.5 gives start = 1/28 + 0.25 ≈ 0.286 and end ≈ 0.286 + 0.179 + 0.125 =
            // 0.589.
            if (curIndex == position) {// 右
                LogUtil.info("右");
                start = barOffset + curIndex * (1.0f / 4);
                end = start + barWidth + (positionOffset / 4);
            } else {// 左
                LogUtil.info("左");
                // Otherwise the drag goes toward the previous tab. Example: curIndex 1, position
                // 0, offset 0.5 gives end = 6/28 + 0.25 ≈ 0.464 and start ≈ 0.464 − 0.179 − 0.125
                // = 0.161.
                end = barOffset + barWidth + curIndex * (1.0f / 4);
                start = end - barWidth - (1 - positionOffset) / 4;
            }
            redBar.setRange(start, end);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * One instance per request; flag picks the tab whose panels, page counter and mode are updated
     * when Volley reports a failure.
     */
    private class productListErrorListener implements Response.ErrorListener {
        private int flag = 0;// 0：短期宝，1：车宝宝，2：给力标，3：借款标

        public productListErrorListener(int flag) {
            this.flag = flag;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A NoConnectionError gets the "not connected" wording. Any other Volley error, such
            // as a timeout or server error, is shown as a general network error.
            if (NoConnectionError.class.isInstance(volleyError)) {
                showNetView(flag, false);
            } else {
                showNetView(flag, true);
            }
            LogUtil.info("flag:" + flag);
            // Undoes a next-page increment and returns to START mode, so a failed page-3 load
            // leaves the counter at 2 and the next pull reloads page 1.
            if (flag == 0) {
                if (peiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) peiCurPage--;
                peiCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                Tool.resetPullRefreshView(peiListView);
            } else if (flag == 1) {
                if (cheCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) cheCurrentPage--;
                cheCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                Tool.resetPullRefreshView(cheListView);
            } else if (flag == 2) {
                if (geiCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) geiCurrentPage--;
                geiCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                Tool.resetPullRefreshView(geiListView);
            } else {
                if (jieCurMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) jieCurrentPage--;
                jieCurMode = PullToRefreshBase.Mode.PULL_FROM_START;
                Tool.resetPullRefreshView(jieListView);
            }
            // Runs after every failure, whichever tab it came from.
            setLoadFinished();
        }
    }

    /**
     * 初始化标题弹出框的选项
     */
    private void initData() {
        // 给Action添加数据
        titlePopup.addAction(new ActionItem("短期宝介绍"));
        titlePopup.addAction(new ActionItem("车宝宝介绍"));
        titlePopup.addAction(new ActionItem("给力标介绍"));
        titlePopup.addAction(new ActionItem("借款标介绍"));

        // goitem switches on the position of these four actions, in the order added, to open each
        // tab's intro page.
        titlePopup.setItemOnClickListener(goitem);

    }

    /**
     * Maps popup positions 0 to 3 to the same intro pages and titles as the help list in
     * showWindow; any other position does nothing.
     */
    private TitlePopup.OnItemOnClickListener goitem = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {

            switch (position) {
                case 0:
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_pzb.html");
                    intent.putExtra("title", "短期宝介绍");
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent02 = new Intent(mActivity, WebViewActivity.class);
                    intent02.putExtra("url", "http://invest.lending.example/pagers/app/h5/car.html");
                    intent02.putExtra("title", "车宝宝介绍");
                    startActivity(intent02);

                    break;
                case 2:
                    Intent intent03 = new Intent(mActivity, WebViewActivity.class );
                    intent03.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_glb.html");
                    intent03.putExtra("title", "给力标介绍");
                    startActivity(intent03);
                    break;
                case 3:
                    Intent intent1 = new Intent(mActivity, WebViewActivity.class );
                    intent1.putExtra("url", "http://invest.lending.example/pagers/app/h5/p2p_jkb.html");
                    intent1.putExtra("title", "借款标介绍");
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sort options for tab 3. Each option closes the popup, marks the list for clearing,
     * reinstalls the tab-3 listener with its order and order_type, refreshes after 250 ms through
     * reload(3), and disables only the chosen option.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_lilv1:
                window.dismiss();
                reload(3);
                isPull = true;
                // The chosen option is disabled and the other seven are enabled again, so it
                // cannot be chosen twice in a row.
                layout1.setEnabled(false);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(true);
                // Example request for this option, page 1:
                // url?type=0&page=1&pernum=15&order=2&order_type=0. The two options in each pair
                // send the same order and differ only in order_type, 0 or 1.
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=2&order_type=0");
                break;
            case R.id.pull_lilv2:
                window.dismiss();
                isPull = true;
                reload(3);
                layout1.setEnabled(true);
                layout2.setEnabled(false);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(true);
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=2&order_type=1");
                break;
            case R.id.pull_money1:
                window.dismiss();
                isPull = true;
                // Here the listener is replaced before reload(3). The delayed refresh makes either
                // order work, as in the other cases.
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=1&order_type=0");
                reload(3);

                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(false);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(true);

                break;
            case R.id.pull_money2:
                window.dismiss();
                isPull = true;
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=1&order_type=1");
                reload(3);
                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(false);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(true);
                break;
            case R.id.pull_data1:
                window.dismiss();
                reload(3);
                isPull = true;
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=3&order_type=0");

                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(false);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(true);
                break;
            case R.id.pull_data2:
                window.dismiss();
                isPull = true;
                reload(3);
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=3&order_type=1");
                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(false);
                layout7.setEnabled(true);
                layout8.setEnabled(true);
                break;
            case R.id.pull_progress1:
                window.dismiss();
                isPull = true;
                reload(3);
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=0&order_type=0");
                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(false);
                layout8.setEnabled(true);
                break;
            case R.id.pull_progress2:
                window.dismiss();
                isPull = true;
                reload(3);
                setJieListViewListener(url + "?type=0&page=", "&pernum=" + jiePageSize
                        + "&order=0&order_type=1");
                layout1.setEnabled(true);
                layout2.setEnabled(true);
                layout3.setEnabled(true);
                layout4.setEnabled(true);
                layout5.setEnabled(true);
                layout6.setEnabled(true);
                layout7.setEnabled(true);
                layout8.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Tab label click: it switches the pager, whose onPageSelected then recolours the labels and
     * reloads the tab. Clicks on tab 3 also drive the sort popup through pullViewFlag.
     */
    private class LabelOnClickListener implements View.OnClickListener {
        private int index = 0;

        public LabelOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {

            // The pager change runs before the checks below. On tab 3, onPageSelected has already
            // shown the arrow.
            mViewPager.setCurrentItem(index);
            if (index == 3) {
                pull_view.setImageResource(R.drawable.pull_down);
                pull_view.setVisibility(View.VISIBLE);
                // Once armed, each further tab-3 click shows the popup if it is hidden and
                // dismisses it if it is showing.
                if (pullViewFlag) {

                    if (window != null && !window.isShowing()) {
                        window.showAsDropDown(navView);
                    } else {
                        window.dismiss();
                    }
                } else {
                    pullViewFlag = true;
                }
            } else {
                // Leaving tab 3 disarms the flag, so the next tab-3 click only selects the page
                // again.
                pullViewFlag = false;
                pull_view.setVisibility(View.GONE);
                window.dismiss();

            }

        }
    }

}
