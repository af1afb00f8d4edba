/*
 * Base for the app's screens. It holds a dialog, a timeout message code and one
 * BaseHttpErrorListener per onCreate. It offers GET and POST helpers that queue Volley requests
 * tagged with this activity: 15 s timeout and no retry, or 30 s for the charge query. The short
 * send helpers route errors to errorListener, so they must not run before onCreate.
 * startActivityNeedLogin sends the intent to LoginActivity when the user is not logged in.
 */
package com.torlario.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.torlario.lib.http.BaseHttpErrorListener;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.http.HttpRequestGet;
import com.torlario.lib.http.HttpRequestPost;
import com.torlario.lib.http.RequestManager;
import com.torlario.view.selfaccount.login.LoginActivity;

import org.json.JSONObject;

/**
 * Activity base of the screens of com.torlario.view: the names they call, on top of
 * view.base.BaseActivity. Requests go out unsigned, as in BaseFragment.
 */
public class BaseActivity extends com.torlario.view.base.BaseActivity {
    /**
     * Cancelled by dialogHandler when a dialogMsg message arrives. Its value at onCreate is what
     * BaseHttpErrorListener receives.
     */
    protected AlertDialog dialog = null;
    /**
     * dialogHandler reacts only to messages whose what equals this code.
     */
    protected int dialogMsg = 1001;
    /**创建标记*/
    protected boolean createFlag = true;
    protected BaseHttpErrorListener errorListener;

    /**
     * Cancels the dialog when the timeout message dialogMsg comes due.
     */
    protected Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other messages, and a null dialog, are ignored.
            if (msg.what == dialogMsg && dialog != null) {
                dialog.cancel();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built right after super.onCreate, from this activity, dialog and dialogHandler.
        errorListener = new BaseHttpErrorListener(this, dialog, dialogHandler);
    }

    @Override
    public TorlaRioApplication getApplicationContext() {
        // The covariant return type lets subclasses use TorlaRioApplication without a cast.
        return (TorlaRioApplication) getApp();
    }

    public void sendHttpGet(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        HttpRequestGet req = new HttpRequestGet(url, listener, errListener);
        // DefaultRetryPolicy(15000, 0, 1.0f) means a 15 s timeout and zero retries, so a request
        // is sent once and fails after 15 s without a response.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        // Tagged with this activity so RequestManager.cancelAll(activity) can drop it, as
        // TimerCancelTask does.
        RequestManager.addRequest(req, this);
    }

    public void sendHttpGet(String url, Response.Listener<JSONObject> listener) {
        sendHttpGet(url, listener, errorListener);
    }

    /**
     * 用于充值结果查询（用时较长，超时时间30秒）
     */
    public void sendHttpGetCharge(String url, Response.Listener<JSONObject> listener) {
        HttpRequestGet req = new HttpRequestGet(url, listener, errorListener);
        // Same policy with a 30 s timeout. It still sends only once.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    public void sendHttpPost(String url, HttpParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        HttpRequestPost req = new HttpRequestPost(url, listener, errListener, params);
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        RequestManager.addRequest(req, this);
    }

    public void sendHttpPost(String url, HttpParams params, Response.Listener<JSONObject> listener) {
        sendHttpPost(url, params, listener, errorListener);
    }

    public void startActivityNeedLogin(Intent intent) {
        if (!getApplicationContext().hasLogin()) {
            // Keeps the intent's extras but opens LoginActivity instead of the target.
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }
}
