/*
 * Polls the server for the outcome of a card binding or a recharge order and shows the result once
 * it is known. onCreate reads the order ids from the intent, sends the first query, and sets two
 * timers on mHandler. CANFINISH fires after 2 s, and until then goResult does nothing. FINISH
 * fires after 10 s, and after it the next retry reports the order as still processing.
 * checkListener stores a final code in retCode and retries on status 2224, and CANFINISH replays
 * any stored code, so a quick answer still shows after the 2 s hold.
 */
package com.torlario.view.selfaccount.BankCard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.android.volley.Response;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.RechargeRecordActivity;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeWaitingActivity extends BaseActivity {

    private String infoOrder;
    private String noOrder;
    private String callSource;
    private TitleView title;

    private ImageView image;
    private ImageView waitCloud;
    private ImageView waitCloud1;
    private ImageView waitCloud2;
    /**
     * These are the message codes handled by mHandler: RETRY reruns checkRet, FINISH ends polling,
     * and CANFINISH lifts the hold on goResult.
     */
    private final int RETRY = 1;
    private final int FINISH = 2;
    private final int CANFINISH = 3;
    private String checkResultUrl;
    private boolean payPasswdSet;
    /**
     * -8001 means no final answer yet. Only SUCCESS or FAILED are stored here, never the pending
     * status 2224 or PROCESSING, so CANFINISH can replay only those two.
     */
    private int retCode = -8001;
    /**
     * Set by the FINISH message; once true, checkRet stops querying and reports PROCESSING
     * instead.
     */
    private boolean goProcessing = false;
    /**
     * Set by the CANFINISH message; goResult ignores every call while this is false.
     */
    private boolean canFinish = false;
    private String type;
    /**
     * 查询结果时间间隔
     */
    private long retryInterval = 1000;

    /**
     * 短于该时间内不能结束页面
     */
    private long canInterval = 2000;

    /**
     * 轮询超时间
     */
    private long finishInterval = 10000;

    /**
     * These are the result codes passed to goResult, and they match its case labels 0, 1 and 2.
     */
    private int SUCCESS = 0;
    private int FAILED = 1;
    private int PROCESSING = 2;

    /**
     * Moves the image from 40 px below its place up to its place; findViews sets the timing.
     */
    final TranslateAnimation animation = new TranslateAnimation(0,
            0, 40, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcenter_waitng);
        getContents();
        parseUrl();
        findViews();
        checkRet();
        // The timers start after the first query is sent, so with the defaults results can show
        // from 2 s and polling gives up at 10 s.
        mHandler.sendEmptyMessageDelayed(FINISH, finishInterval);
        mHandler.sendEmptyMessageDelayed(CANFINISH, canInterval);
    }
    /*
     * 请求地址
     * */
    private void parseUrl() {
        // checkResultUrl has no other assignment in this class, so the default address is used
        // whenever Tool.isBlank reports it blank.
        if (Tool.isBlank(checkResultUrl)) {
            checkResultUrl = "http://app.lender.example/app/member/returnPayResult.html";
        }
    }

    private void findViews() {
        title = (TitleView) findViewById(R.id.title);
        // A callSource of "card", in any letter case, picks the card-binding texts here and in
        // goResult. Any other value, including null, picks the recharge texts.
        title.setTitle("card".equalsIgnoreCase(callSource) ? "绑卡结果确认" : "充值结果确认");

        image = (ImageView) findViewById(R.id.image);
        waitCloud = (ImageView) findViewById(R.id.imageyun1);
        waitCloud1 = (ImageView) findViewById(R.id.imageyun2);
        waitCloud2 = (ImageView) findViewById(R.id.imageyun3);


        animation.setDuration(1000);
        animation.setRepeatCount(200);
        // Repeat mode 2 is Animation.REVERSE, so with 200 repeats of 1000 ms the image bobs up and
        // down for about 200 s.
        animation.setRepeatMode(2);
        image.setAnimation(animation);
        animation.startNow();
    }

    private void getContents() {
        Log.e("info","begin");
        infoOrder = getIntent().getStringExtra("info_order");
        noOrder = getIntent().getStringExtra("no_order");
        callSource = getIntent().getStringExtra("call_source");
        // True only when the session value avatar_status equals "1".
        payPasswdSet = getApplicationContext().sessionEqual("avatar_status", "1");
        type = getIntent().getStringExtra("type");

    }

    /**
     * Each call either sends one query or, once the 10 s FINISH timer has fired, reports
     * PROCESSING without asking the server again. It is reached from onCreate and from each RETRY
     * message.
     */
    private void checkRet() {
    	
        if (goProcessing){
            goResult(PROCESSING);
        } else {
            // The ids are appended as raw query values, so no_order=A1 and info_order=B2 give
            // ...returnPayResult.html?no_order=A1&info_order=B2.
            sendHttpGetCharge(checkResultUrl + "?no_order=" + noOrder + "&info_order=" + infoOrder, checkListener);
        }
    }

    /**
     * Status 1 is success and 2224 means still pending. Any other status, or a parse failure,
     * counts as a failure.
     */
    private Response.Listener<JSONObject> checkListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                LogUtil.info(response.toString());
                Log.e("info","response="+response.toString());
                if (response.getInt("status") == 1){  //成功
                    retCode = SUCCESS;
                    // If the answer arrives before 2 s this call is ignored, but retCode keeps 0
                    // and CANFINISH shows it later.
                    goResult(SUCCESS);
                }else if(response.getInt("status")==2224){
                	// retCode stays -8001 here. If the server keeps returning 2224, queries repeat
                	// about every second plus request time until FINISH at 10 s, and the next
                	// RETRY then shows the processing dialog.
                	mHandler.sendEmptyMessageDelayed(RETRY, retryInterval);
                }else {
                    retCode = FAILED;
                    goResult(FAILED);
                    // The server's detail text is shown in a dialog on top of the failure toast.
                    dialog = WzdDialog.showInformDialog(ChargeWaitingActivity.this, response.getString("detail"));
                }
            } catch (JSONException e) {
                // In org.json, a missing or non-numeric status throws JSONException, which is
                // handled the same as a failed order.
                retCode = FAILED;
                goResult(FAILED);
                WzdDialog.showBottomToast("");
                e.printStackTrace();
            }
        }
    };

    /**
     * @param retCode int 结果通知
     */
    private void goResult(int retCode){
        Log.e("info","retCode="+retCode);
        // Before CANFINISH has fired this method has no effect at all, including for PROCESSING.
        if (canFinish){
            switch (retCode){
                case 0:
                	if ("card".equalsIgnoreCase(callSource)){
                		 Intent intentCard = new Intent("add_card_success");
                         sendBroadcast(intentCard);
                		WzdDialog.showBottomToast("恭喜您，绑卡成功");
                		  // These session flags mark the card as bound and ask the self-center
                		  // page to refresh.
                		  TorlaRioApplication.wzdApp.setSessionVal("card_bind_status", "1");
                		  TorlaRioApplication.wzdApp.setSessionVal("scene_status","1");
                		  TorlaRioApplication.wzdApp.setSessionVal("selfCenterForceRefresh","1");
                	        // Only when the intent extra type is "register" does the user go on to
                	        // set a deal password after binding.
                	        if("register".equals(getIntent().getStringExtra("type"))){
                	        	Intent intent=new Intent();
                	        	intent.setClass(this,SetDealPasswordActivity.class);
                	        	startActivity(intent);
                    		}
                	}else{
                		WzdDialog.showBottomToast("恭喜您，充值成功");
                		 TorlaRioApplication.wzdApp.setSessionVal("selfCenterForceRefresh","1");
                		  Intent intent = new Intent("charge_success_refresh");
                	        sendBroadcast(intent);
                	}
                    finish();
                    break;
                case 1:
                    WzdDialog.showBottomToast("card".equalsIgnoreCase(callSource) ? "绑卡失败，请稍后再试":"充值失败，请稍后再试");
                    finish();
                    break;
                case 2:
                	// A pending order still broadcasts the same refresh action as a success, so
                	// listeners refresh in both cases.
                	Intent intent = new Intent("card".equalsIgnoreCase(callSource) ?
                            "add_card_success" : "charge_success_refresh");
                    sendBroadcast(intent);
                	 // For a card the screen stays open behind the dialog. For a recharge, the
                	 // dialog button opens the recharge records and closes this screen.
                	 if ("card".equalsIgnoreCase(callSource)) {
                		 WzdDialog.showBackDialog(this, "您的绑卡请求正在处理中，请稍后查看");
                     }  else {
                    	 WzdDialog.showAlertDialog(this, new View.OnClickListener() {
               				
               				@Override
               				public void onClick(View arg0) {
               					Intent intent = new Intent(ChargeWaitingActivity.this, RechargeRecordActivity.class);
               					startActivity(intent);
               					finish();
               				}
               			}, "您的充值正在处理中，请稍后查看");
                    	 Intent broadIntent = new Intent("charge_waiting_refresh");
                    	 sendBroadcast(broadIntent);
               		}
                     break;
                default:
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave while the result is pending; every other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
    /*
     * 回调
     * */
    private Handler mHandler = new Handler(){
        // Because mHandler is a field initializer, it exists before onCreate posts to it, and the
        // no-argument Handler runs these messages on the thread that created the activity.
        public void handleMessage(android.os.Message msg) {
            Log.e("info", "msg=" + msg.what);
            switch (msg.what) {
                case RETRY:
                    checkRet();
                    break;
                case FINISH:
                    goProcessing = true;
                    break;
                // A final result that came in during the first 2 s is shown here. Later results
                // call goResult directly, because canFinish is already true.
                case CANFINISH:
                    canFinish = true;
                    if (retCode != -8001){
                        goResult(retCode);
                    }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tool.releaseImageViewResouce(image);
        Tool.releaseImageViewResouce(waitCloud);
        Tool.releaseImageViewResouce(waitCloud1);
        Tool.releaseImageViewResouce(waitCloud2);
        mHandler.removeMessages(FINISH);
    }
}
