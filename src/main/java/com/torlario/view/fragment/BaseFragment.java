/*
 * Abstract base for the app's fragments. On creation it reads the screen size from the application
 * session, and once the activity exists it builds a shared HTTP error listener. Volley GET and
 * POST requests are wrapped with fixed timeouts and no retries, and each request is registered
 * under this fragment with RequestManager. A handler cancels the shared dialog on message 1001,
 * and the navigation helpers divert to LoginActivity when the application reports no login. A
 * loading flag and a one-shot LoadingFinished callback tell a host when this fragment's data has
 * loaded; onResume clears the flag.
 */
package com.torlario.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.http.HttpRequestGet;
import com.torlario.lib.http.HttpRequestPost;
import com.torlario.lib.http.RequestManager;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment{
    private String LOG_TAG = BaseFragment.class.getName();
    /**保存界面高度*/
    protected int SCREEN_HEIGHT;
    /**保存界面宽度*/
    protected int SCREEN_WIDTH;
    protected BaseHttpErrorListener errorListener;
    private FragmentActivity mActivity;
    protected AlertDialog dialog = null;
    protected View rootView;
    /**创建标记*/
    protected boolean createFlag = true;
    /**
     * Messages whose what equals this value reach the 1001 case in dialogHandler and cancel the
     * dialog.
     */
    protected int dialogMsg = 1001;
    protected int tabIndex = 0;
    protected LoadingFinished loadingListener;
    protected boolean isLoading = false;


    public interface LoadingFinished{
        public void onLoadFinished(int tabIndex);
    }

    /**
     * Shared with every BaseHttpErrorListener built here, so those listeners can post the 1001
     * message back to this fragment.
     */
    protected Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the timeout message dialogMsg (1001) is handled; it cancels the shared dialog
            // when one exists.
            switch (msg.what) {

                // This literal must stay equal to dialogMsg; if one changes without the other, the
                // message no longer cancels the dialog.
                case 1001:
                    if (dialog != null) {
                        dialog.cancel();
                        WzdDialog.showBottomToast("");
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running this in onCreate makes SCREEN_WIDTH and SCREEN_HEIGHT ready before any view is
        // created.
        initScreenSize();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The listener receives the dialog reference as it is at this moment, so assigning a new
        // dialog later does not change what this listener was given.
        errorListener = new BaseHttpErrorListener(mActivity,dialog,dialogHandler);
        Log.d(LOG_TAG, mActivity.getClass().getName());
    }

    protected void sendHttpGet(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        HttpRequestGet req = new HttpRequestGet(url,listener, errListener);
        // 15000 ms timeout with zero retries, so the backoff multiplier of 1.0 never takes effect.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    protected void sendHttpGet(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errListener,int timeout){
        // Unlike the other overloads, this one drops the request without any callback when the url
        // is blank or either listener is null.
        if(!Tool.isBlank(url) && listener != null && errListener != null){
            HttpRequestGet req = new HttpRequestGet(url,listener, errListener);
            req.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
            RequestManager.addRequest(req,this);
        }
    }

    protected void sendHttpGet(String url, Response.Listener<JSONObject> listener) {
        // A fresh error listener is built for each call from mActivity, which is only set in
        // onActivityCreated.
        HttpRequestGet req = new HttpRequestGet(url,listener, new BaseHttpErrorListener(mActivity,dialog,dialogHandler));
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    protected void sendHttpPost(String url, HttpParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        HttpRequestPost req = new HttpRequestPost(url,listener,errListener, params);
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    protected void sendHttpPost(String url, HttpParams params,Response.Listener<JSONObject> listener) {
        // Uses the shared errorListener, so call it only after onActivityCreated has assigned that
        // listener.
        HttpRequestPost req = new HttpRequestPost(url,listener,errorListener, params);
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    /**
     * 用于充值（充值用时较长，需要多设置一些超时时间）
     * @param url
     * @param params
     * @param listener
     */
    public void sendChargeHttpPost(String url,HttpParams params,Response.Listener<JSONObject> listener){
        HttpRequestPost req = new HttpRequestPost(url,listener,errorListener,params);
        // Charge requests get 30000 ms, twice the 15000 ms the other requests use, and still no
        // retries.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        RequestManager.addRequest(req,this);
    }
    /**
     * 用于充值（充值用时较长，需要多设置一些超时时间）
     * @param url
     * @param params
     * @param listener
     */
    public void sendChargeHttpPost(String url,HttpParams params,Response.Listener<JSONObject> listener,Response.ErrorListener errListener){
        HttpRequestPost req = new HttpRequestPost(url,listener,errListener,params);
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        RequestManager.addRequest(req,this);
    }


    public void startActivityNeedLogin(Class<?> c){
        Intent intent = new Intent();
        // For example, startActivityNeedLogin(X.class) opens X for a logged-in user and
        // LoginActivity otherwise.
        intent.setClass(mActivity, TorlaRioApplication.wzdApp.hasLogin() ? c : LoginActivity.class);
        mActivity.startActivity(intent);
    }

    public void startActivityNeedLogin(Intent intent){
        if(!TorlaRioApplication.wzdApp.hasLogin()){
            // Only the target component is replaced, so any extras already on the intent travel to
            // LoginActivity.
            intent.setClass(mActivity, LoginActivity.class);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every subclass reports the same page name, because the name is fixed here.
        MobclickAgent.onPageEnd("basefragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("basefragment");
        // Each resume clears the loading flag, even when a loading listener is still registered.
        this.setLoading(false);
    }

    /**
     * If the session lacks a parsable number for either key, Integer.parseInt throws and onCreate
     * fails.
     */
    private void initScreenSize(){
        SCREEN_WIDTH = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));
        SCREEN_HEIGHT = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
    }

    /**
     * A non-null listener marks the fragment as loading and null clears it; returning this allows
     * chained calls.
     */
    public Fragment setLoadingListener(LoadingFinished loadingListener){
        this.loadingListener = loadingListener;
        this.setLoading(loadingListener != null);
        return this;
    }

    /**
     * The listener fires at most once per registration: setLoadingListener(null) removes it and
     * also clears isLoading.
     */
    protected void setLoadFinished(){
        if(loadingListener != null){
            loadingListener.onLoadFinished(tabIndex);
            setLoadingListener(null);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public TorlaRioApplication getApplicationContext(){
        return TorlaRioApplication.wzdApp;
    }
}
