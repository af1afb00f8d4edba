/*
 * TimerTask that cancels every queued request tagged with the given PdfActivity. It runs on the
 * Timer's thread.
 */
package com.torlario.view;

import com.torlario.lib.http.RequestManager;

import java.util.TimerTask;

/**
 * 页面关闭后取消它还在进行的请求
 */
public class TimerCancelTask extends TimerTask {
    private PdfActivity activity;

    public TimerCancelTask(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RequestManager.cancelAll(activity);
    }
}
