/*
 * A horizontal LinearLayout that serves as the bottom tab bar. It builds four clickable tabs, each
 * a vertical icon above a label, and each tab's height is 9% of the screen height read from the
 * application session. The tab views, the selected index and the colours are static, so
 * setIndicator and ChangeIndicatorIcon can restyle the bar from anywhere; they act on the bar
 * whose public constructor ran last. A click notifies the OnIndicateListener and then calls
 * setIndicator, which restores the old tab's normal look before applying the pressed look to the
 * new one. The More tab's icon is left alone while the session value isRedDot is "true".
 */
package com.torlario.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlario.util.ResourceUtil;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener{

    /**
     * Static and replaced by each init call, so the static methods only work after a bar has been
     * built with the public constructor.
     */
    private static View[] mIndicators;
    /**
     * Index 0 to 3 of the tab currently drawn as selected; setIndicator reads it to know which tab
     * to restore.
     */
    public static int mCurIndicator;
    private int mDefaultIndicator = 0;

    private static final String TAG_ICON_HOME = "icon_tag_home";
    private static final String TAG_TEXT_HOME = "text_tag_home";
    private static final String TAG_ICON_INVESTPRODUCT = "icon_tag_investproduct";
    private static final String TAG_TEXT_INVESTPRODUCT = "text_tag_investproduct";
    private static final String TAG_ICON_SELFACCOUNT = "icon_tag_selfaccount";
    private static final String TAG_TEXT_SELFACCOUNT = "text_tag_selfaccount";
    private static final String TAG_ICON_MORE = "icon_tag_more";
    private static final String TAG_TEXT_MORE = "text_tag_more";
    /**
     * Static, so each constructor call overwrites the colours for every bar.
     */
    private static int COLOR_UNSELECT;
    private static int COLOR_SELECT;

    /**
     * Fraction of the screen height used for each tab; on a 1280-pixel screen the tab height is
     * (int)115.2 = 115.
     */
    private double bottomMenuHeightRate = 0.09;
    private int BACK_COLOR = getResources().getColor(R.color.bottom_back_color);
    /**
     * Field initialisers run after super() but before the constructor body, so the session must
     * already hold numeric screen sizes when this view is inflated.
     */
    private int screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
	private int screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets the selection to Home to match init, which draws Home in the pressed state.
        mCurIndicator = mDefaultIndicator;
        COLOR_UNSELECT = getResources().getColor(R.color.bottom_text_color);
        COLOR_SELECT = getResources().getColor(R.color.bottom_text_pressed_color);
        setOrientation(HORIZONTAL);
        init();
    }
    
    /**
     * Does not call init, so a bar made this way has no tabs and leaves mIndicators untouched.
     */
    private FragmentIndicator(Context context) {
        super(context);
        COLOR_UNSELECT = getResources().getColor(R.color.bottom_text_color);
        COLOR_SELECT = getResources().getColor(R.color.bottom_text_pressed_color);
    }

    private View createIndicator(int resId, int txtId,int textColor, String tag1, String tag2) {
        // With menuHeight 115, top padding is 115/7 = 16, bottom padding is 115/10 = 11, and the
        // icon side is 345/7 = 49, all using integer division.
        int menuHeight = (int)(screenHeight * bottomMenuHeightRate);
        LinearLayout indicator = new LinearLayout(getContext());
        indicator.setOrientation(LinearLayout.VERTICAL);
        // The weight of 1.0 on each of the four tabs splits the leftover horizontal space evenly
        // among them.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, menuHeight,1.0f);
        indicator.setLayoutParams(indicatorParams);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        indicator.setPadding(0, menuHeight/7, 0, (menuHeight/10));
        ImageView icon = new ImageView(getContext());
        // These string tags let setIndicator locate the icon and label through findViewWithTag, so
        // they must differ between tabs.
        icon.setTag(tag1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuHeight*3/7,menuHeight*3/7);
        icon.setLayoutParams(params);
        icon.setImageResource(resId);
        TextView text = new TextView(getContext());
        text.setTag(tag2);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(textParams);
        text.setTextColor(textColor);
        text.setTextSize(ResourceUtil.getXmlDef(getContext(), R.dimen.global_small_text_size));
        text.setText(txtId);
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        indicator.addView(icon);
        indicator.addView(text);
        return indicator;
    }

    private void init() {
        mIndicators = new View[4];

        // Home starts with its pressed icon and COLOR_SELECT, which matches mCurIndicator being 0.
        mIndicators[0] = createIndicator(R.drawable.home_pressed_tabicon, R.string.tab_01, COLOR_SELECT,TAG_ICON_HOME,TAG_TEXT_HOME);
        mIndicators[0].setBackgroundColor(BACK_COLOR);
        // The Integer tag holds the tab index that onClick casts back; the child views carry
        // string tags, so the two lookups never collide.
        mIndicators[0].setTag(Integer.valueOf(0));
        mIndicators[0].setOnClickListener(this);
        addView(mIndicators[0]);

        mIndicators[1] = createIndicator(R.drawable.investproduct_tabicon, R.string.tab_02, COLOR_UNSELECT,TAG_ICON_INVESTPRODUCT,TAG_TEXT_INVESTPRODUCT);
        mIndicators[1].setBackgroundColor(BACK_COLOR);
        mIndicators[1].setTag(Integer.valueOf(1));
        mIndicators[1].setOnClickListener(this);
        addView(mIndicators[1]);
        
        mIndicators[2] = createIndicator(R.drawable.selfaccount_tabicon, R.string.tab_03, COLOR_UNSELECT,TAG_ICON_SELFACCOUNT,TAG_TEXT_SELFACCOUNT);
        mIndicators[2].setBackgroundColor(BACK_COLOR);
        mIndicators[2].setTag(Integer.valueOf(2));
        mIndicators[2].setOnClickListener(this);
        addView(mIndicators[2]);

        //是否显示红点
        if(!"true".equals(TorlaRioApplication.wzdApp.getSessionVal("isRedDot"))){
		    mIndicators[3] = createIndicator(R.drawable.more_tabicon, R.string.tab_04, COLOR_UNSELECT,TAG_ICON_MORE,TAG_TEXT_MORE);
        }else{
            mIndicators[3] = createIndicator(R.drawable.more_tabicon, R.string.tab_04, COLOR_UNSELECT,TAG_ICON_MORE,TAG_TEXT_MORE);
        }
        mIndicators[3].setBackgroundColor(BACK_COLOR);
        mIndicators[3].setTag(Integer.valueOf(3));
        mIndicators[3].setOnClickListener(this);
		addView(mIndicators[3]);
    }

    public static void setIndicator(int which) {
        // The old tab must be restored before mCurIndicator is overwritten at the end; reversing
        // the order would lose track of which tab to restore.
        switch (mCurIndicator) {
            case 0:
                ImageView iconHome = (ImageView)mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_HOME);
                iconHome.setImageResource(R.drawable.home_tabicon);
                TextView textHome = (TextView)mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_HOME);
                textHome.setTextColor(COLOR_UNSELECT);
                break;

            case 1:
                ImageView iconP2P = (ImageView)mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_INVESTPRODUCT);
                iconP2P.setImageResource(R.drawable.investproduct_tabicon);
                TextView textP2P = (TextView)mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_INVESTPRODUCT);
                textP2P.setTextColor(COLOR_UNSELECT);
                break;
            case 2:
                ImageView iconSelf = (ImageView)mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_SELFACCOUNT);
                iconSelf.setImageResource(R.drawable.selfaccount_tabicon);
                TextView textSelf = (TextView)mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_SELFACCOUNT);
                textSelf.setTextColor(COLOR_UNSELECT);
                break;
            case 3:
                ImageView iconMore = (ImageView)mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_MORE);
                //是否显示红点
                if(!"true".equals(TorlaRioApplication.wzdApp.getSessionVal("isRedDot"))){
                    iconMore.setImageResource(R.drawable.more_tabicon);
                }
                TextView textMore = (TextView)mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_MORE);
                textMore.setTextColor(COLOR_UNSELECT);
                break;

        }

        // A value outside 0 to 3 styles no tab but is still stored below, and the next call then
        // restores nothing.
        switch (which) {
            case 0:
                ImageView iconHome = (ImageView)mIndicators[which].findViewWithTag(TAG_ICON_HOME);
                iconHome.setImageResource(R.drawable.home_pressed_tabicon);
                TextView textHome = (TextView)mIndicators[which].findViewWithTag(TAG_TEXT_HOME);
                textHome.setTextColor(COLOR_SELECT);
                break;
            case 1:
                ImageView iconP2P = (ImageView)mIndicators[which].findViewWithTag(TAG_ICON_INVESTPRODUCT);
                iconP2P.setImageResource(R.drawable.investproduct_pressed_tabicon);
                TextView textP2P = (TextView)mIndicators[which].findViewWithTag(TAG_TEXT_INVESTPRODUCT);
                textP2P.setTextColor(COLOR_SELECT);
                break;            
            case 2:
                ImageView iconSelf = (ImageView)mIndicators[which].findViewWithTag(TAG_ICON_SELFACCOUNT);
                iconSelf.setImageResource(R.drawable.selfaccount_pressed_tabicon);
                TextView textSelf = (TextView)mIndicators[which].findViewWithTag(TAG_TEXT_SELFACCOUNT);
                textSelf.setTextColor(COLOR_SELECT);
                break;
            case 3:
                ImageView iconMore = (ImageView)mIndicators[which].findViewWithTag(TAG_ICON_MORE);
                //是否显示红点
                if(!"true".equals(TorlaRioApplication.wzdApp.getSessionVal("isRedDot"))){
                    iconMore.setImageResource(R.drawable.more_pressed_tabicon);
                }
                TextView textMore = (TextView)mIndicators[which].findViewWithTag(TAG_TEXT_MORE);
                textMore.setTextColor(COLOR_SELECT);
                break;
        }
        // Updated only after both switches, because the first switch needs the previous value.
        mCurIndicator = which;
    }

    /**
     * Resyncs only the More tab's icon: it shows the pressed icon when More is selected, the
     * normal icon otherwise, and makes no change while isRedDot is "true".
     */
    public static void ChangeIndicatorIcon() {
        Log.e("View", "ChangeIndicatorIcon  mCurIndicator =   " +mCurIndicator);
        ImageView iconSelf = (ImageView)mIndicators[3].findViewWithTag(TAG_ICON_MORE);
        if(mCurIndicator == 3){
            //是否显示红点
            if("true".equals(TorlaRioApplication.wzdApp.getSessionVal("isRedDot"))){
            }else{
                iconSelf.setImageResource(R.drawable.more_pressed_tabicon);
            }
        }else {
            //是否显示红点
            if("true".equals(TorlaRioApplication.wzdApp.getSessionVal("isRedDot"))){
            }else{
                iconSelf.setImageResource(R.drawable.more_tabicon);
            }
        }
    }
    
    /**
     * While this is null, onClick ignores every tap, including the tab restyling.
     */
    private OnIndicateListener mOnIndicateListener;

    public void setOnIndicateListener(OnIndicateListener listener) {
        mOnIndicateListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(mOnIndicateListener != null){
            // Reads the Integer index set in init; any view passed here without such a tag would
            // fail the cast.
            int position = (Integer) v.getTag();
            // closePop is called for every tab except 2, even when the tapped tab is already
            // selected.
            if(position != 2){
                mOnIndicateListener.closePop();
            }
            // Tapping the tab that is already selected triggers nothing beyond the closePop above.
            if(position != mCurIndicator) {
                switch (position) {
                    case 0:
                        mOnIndicateListener.onIndicate(v, 0);
                        // The listener is told first, and the bar is restyled only after
                        // onIndicate returns.
                        setIndicator(0);
                        break;
                    case 1:
                        // The flag is written before onIndicate, so it is already in the session
                        // when the listener runs.
                        TorlaRioApplication.wzdApp.getSession().set("p2pListAutoRefreshClick","1");
                        mOnIndicateListener.onIndicate(v, 1);
                        setIndicator(1);
                        break;
                    case 2:
                        TorlaRioApplication.wzdApp.getSession().set("selfCenterAutoRefreshClick","1");
                        mOnIndicateListener.onIndicate(v, 2);
                        setIndicator(2);
                        break;
                    case 3:
                        mOnIndicateListener.onIndicate(v, 3);
                        setIndicator(3);
                        break;
                }
            }
        }
    }

    /**
     * This class only ever calls closePop and onIndicate; goLogin and goNewer are left to other
     * callers.
     */
    public interface OnIndicateListener {
        public void goLogin();
        public void goNewer();
        public void closePop();
        public void onIndicate(View v, int which);
    }
}
