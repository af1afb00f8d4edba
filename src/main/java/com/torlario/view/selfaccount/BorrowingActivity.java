/*
 * Runs a loan application form. On create it asks the server for a token and for a flag that says
 * whether an SMS code is needed. The user then picks the listing type, term, validity and
 * repayment method from drop-down popups that are built on first use, and the form is posted. The
 * selections live only as text in their views, and check() reads that text back and maps it to the
 * server's codes, so the popup labels and the strings compared in check() must stay identical. The
 * code and submit requests each show a progress dialog and post dialogMsg with a 35-second delay,
 * which their reply or error handler removes.
 */
package com.torlario.view.selfaccount;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.GroupAdapter;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：app我要借款模块
 */
public class BorrowingActivity extends BaseActivity {
    private TitleView titleView; // 头部

    /**
     * 用户信息
     */
    private EditText title, total_money, apr, dx_pwd, verification; // 输入框
    private TextView borrow_time, isDay, tv2; // 申请借款期限
    private TextView btn_verification, submit;
    /**
     * check() turns this text into validity "1", "2" or "3". Any text other than 1天 or 2天 counts
     * as 3.
     */
    private TextView data; // 借款有效期 1:1天 2:2天 3:3天
    private TextView borrowing_type; // 还款方式
    private ImageView btn_data, btn_borrowing_type;
    private ListView lvGroup;

    /**
     * Taken from the data object of the ?mark=in reply and sent back unchanged in the submit POST.
     */
    private String appTenderToken;
    /**
     * Holds the raw string from the ?mark=in reply. "1" shows the code row and makes both the
     * submit watcher and check() require a code. It stays null until that reply arrives, and null
     * counts as not required.
     */
    private String verify; //是否显示验证码

    /**
     * True while the directional password row is hidden. When false, both the code request and
     * check() require dx_pwd, and the POST sends isOrient=1.
     */
    private boolean flag = true;
    private int num = 0; // 点击
    private ImageView right;
    private RelativeLayout rl_prompt;

    /**
     * Set by parseUrl() before any request. The load appends ?mark=in, the code request appends
     * ?mark=verify, and the submit posts to it as is.
     */
    private String url; // 借款接口地址
    /**
     * The what-code of the countdown message. It only has to be distinct among the messages
     * mHandler receives.
     */
    private static final int INTERVAL = 1; // 标志
    /**
     * Seconds left on the resend countdown. setSendCode resets it to 60, and each INTERVAL message
     * takes one off.
     */
    private int curTime;//倒计时

    private ToggleButton directional_pwd, advance_borrow;
    private ImageView borrow_time_img, isDay_img;

    /**
     * Each popup is created on its first open and then kept: 1 listing type, 2 day terms, 3 month
     * terms, 4 validity, 5 month repay types, 6 day repay type. The click listeners test these for
     * null to choose between building a popup and toggling it.
     */
    private PopupWindow popupWindow, popupWindow2, popupWindow3, popupWindow4, popupWindow5, popupWindow6;
    private View view, view2, view3, view4, view5, view6;
    private RelativeLayout borrow_time_btn, isDay_btn, rl_dx_pwd, rl_verification, rl_data,rl_borrowing_type;

    /**
     * groups is reused by the type, repay-type, day and month popups and holds whichever list was
     * built last; each popup's item listener keeps its own list. groups4 belongs only to the
     * validity popup.
     */
    private List<String> groups, groups4;

    /**
     * Tracks the advance-repayment toggle separately from the ToggleButton's own checked state. It
     * starts true with isAdvance "0", and each click flips both values.
     */
    boolean ischecked = true;
    private String isAdvance = "0"; // 是否提前还款：0：不支持 1：支持

    /**
     * 切换定向密码输入框的显示
     */
    private View.OnClickListener directionalPwd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each click flips flag and the row's visibility together, so a hidden row always goes
            // with flag true.
            if (flag) {
                rl_dx_pwd.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                rl_dx_pwd.setVisibility(View.GONE);
                flag = true;
            }
        }
    };

    /**
     * The first click takes the else branch and sets isAdvance to "1". The second click puts it
     * back to "0", and the values keep alternating after that.
     */
    private View.OnClickListener advanceBorrow = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ischecked == false) {
                isAdvance = "0";
                ischecked = true;
            } else {
                isAdvance = "1";
                ischecked = false;
            }
        }
    };

    /**
     * 点击获取验证码
     */
    private View.OnClickListener verifyListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Runs the same checks as check(), in the same order, for title, amount, rate and
            // directional password before a code is requested. The code field itself is not
            // checked here.
            if (TextUtils.isEmpty(title.getText().toString())) {
                WzdDialog.showBottomToast("借款标题不能为空");
            } else if (title.getText().length() > 20) {
                WzdDialog.showBottomToast("借款标题不能超过20个字");
            } else if (TextUtils.isEmpty(total_money.getText().toString())) {
                WzdDialog.showBottomToast("借款总金额不能为空");
            } else if (Integer.valueOf(total_money.getText().toString()) < 500) {
                WzdDialog.showBottomToast("借款总金额不能小于500");
            } else if (TextUtils.isEmpty(apr.getText().toString())) {
                WzdDialog.showBottomToast("年利率不能为空");
            } else if (Double.parseDouble(apr.getText().toString()) < 5 || Double.parseDouble(apr.getText().toString()) > 18.8) {
                WzdDialog.showBottomToast("年利率应在5%~18.8%之间");
            } else {
                // When the directional password row is shown, the password must be filled before
                // the code request goes out. When the row is hidden, the request is sent straight
                // away.
                if (!flag) {// 不隐藏
                    if (TextUtils.isEmpty(dx_pwd.getText().toString())) {
                        WzdDialog.showBottomToast("定向密码不能为空");
                    } else {
                        dialog = WzdDialog.showProgressDialog(BorrowingActivity.this, "发送验证码...");
                        // responseListener or errListener removes this delayed message.
                        // dialogHandler receives it only if neither has run within 35 000 ms.
                        dialogHandler.sendEmptyMessageDelayed(dialogMsg, 35 * 1000);
                        sendHttpGet(url + "?mark=verify", responseListener, errListener);
                    }
                } else {

                    dialog = WzdDialog.showProgressDialog(BorrowingActivity.this, "发送验证码...");
                    dialogHandler.sendEmptyMessageDelayed(dialogMsg, 35 * 1000);
                    sendHttpGet(url + "?mark=verify", responseListener, errListener);

                }
            }
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The text watcher enables submit and attaches this listener. check() still repeats
            // every validation before posting.
            check();
        }
    };

    private View.OnClickListener isDayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The popup is built on the first click and reused after that, so later clicks only
            // show or hide it. The popup's dismiss listener puts the arrow back to arrow_down when
            // the popup closes by an outside touch or a selection.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    isDay_img.setImageResource(R.drawable.arrow_down);
                } else {
                    popupWindow.showAsDropDown(isDay_btn, 0, 0);
                    isDay_img.setImageResource(R.drawable.right_arrow);
                }
            } else {
                showWindow(isDay_btn);
                isDay_img.setImageResource(R.drawable.arrow_down);
                popupWindow.showAsDropDown(isDay_btn, 0, 0);
            }

            num++;
        }
    };

    private View.OnClickListener dataListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Same lazy build-then-toggle pattern as the listing-type row, here for the validity
            // popup anchored to btn_data.
            if (popupWindow4 != null) {
                if (popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    btn_data.setImageResource(R.drawable.arrow_down);
                } else {
                    popupWindow4.showAsDropDown(btn_data, 0, 0);
                    btn_data.setImageResource(R.drawable.right_arrow);
                }
            } else {
                showDataWindow(btn_data);
                btn_data.setImageResource(R.drawable.arrow_down);
                popupWindow4.showAsDropDown(btn_data, 0, 0);
            }

            num++;
        }
    };

    private View.OnClickListener borrowingTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The repay-type list depends on the current listing type and term. Day listings and
            // 1-month listings get the single-option popup 6, and any other month term gets the
            // three-option popup 5. For example, 月标 with 3个月 opens popup 5, and 月标 with 1个月 opens
            // popup 6.
            if ("天标".equals(isDay.getText().toString())) { // 天标
                if (popupWindow6 != null) {
                    if (popupWindow6.isShowing()) {
                        popupWindow6.dismiss();
                        btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    } else {
                        popupWindow6.showAsDropDown(btn_borrowing_type, 0, 0);
                        btn_borrowing_type.setImageResource(R.drawable.right_arrow);
                    }
                } else {
                    showTypeOneWindow(btn_borrowing_type);
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    popupWindow6.showAsDropDown(btn_borrowing_type, 0, 0);
                }
                num++;
            } else if ("月标".equals(isDay.getText().toString()) && "1个月".equals(borrow_time.getText().toString())) {
                // 月标 且 时间期限为1个月
                if (popupWindow6 != null) {
                    if (popupWindow6.isShowing()) {
                        popupWindow6.dismiss();
                        btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    } else {
                        popupWindow6.showAsDropDown(btn_borrowing_type, 0, 0);
                        btn_borrowing_type.setImageResource(R.drawable.right_arrow);
                    }
                } else {
                    showTypeOneWindow(btn_borrowing_type);
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    popupWindow6.showAsDropDown(btn_borrowing_type, 0, 0);
                }
                num++;
            } else { // 月标 时间期限为2-12个月
                // Reached for month terms of 2个月 to 12个月. It is also reached for any listing-type
                // text other than 天标 and 月标.
                if (popupWindow5 != null) {
                    if (popupWindow5.isShowing()) {
                        popupWindow5.dismiss();
                        btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    } else {
                        popupWindow5.showAsDropDown(btn_borrowing_type, 0, 0);
                        btn_borrowing_type.setImageResource(R.drawable.right_arrow);
                    }
                } else {
                    showTypeWindow(btn_borrowing_type);
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    popupWindow5.showAsDropDown(btn_borrowing_type, 0, 0);
                }

                num++;
            }

        }
    };

    private View.OnClickListener BorrowTimeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Day listings pick from the 1 to 40 day popup 2, and month listings pick from the 1
            // to 12 month popup 3. Both write into borrow_time, whose text check() later parses
            // back into a number.
            if (isDay.getText().toString().equals("天标")) {
                if (popupWindow2 != null) {
                    if (popupWindow2.isShowing()) {
                        popupWindow2.dismiss();
                        borrow_time_img.setImageResource(R.drawable.arrow_down);
                    } else {
                        popupWindow2.showAsDropDown(borrow_time_btn, 0, 0);
                        borrow_time_img.setImageResource(R.drawable.right_arrow);
                    }
                } else {
                    showWindowDay(borrow_time_btn);
                    borrow_time_img.setImageResource(R.drawable.arrow_down);
                    popupWindow2.showAsDropDown(borrow_time_btn, 0, 0);
                }
                num++;
            } else {

                if (popupWindow3 != null) {
                    if (popupWindow3.isShowing()) {
                        popupWindow3.dismiss();
                        borrow_time_img.setImageResource(R.drawable.arrow_down);
                    } else {
                        popupWindow3.showAsDropDown(borrow_time_btn, 0, 0);
                        borrow_time_img.setImageResource(R.drawable.right_arrow);
                    }
                } else {
                    showWindowMonth(borrow_time_btn);
                    borrow_time_img.setImageResource(R.drawable.arrow_down);
                    popupWindow3.showAsDropDown(borrow_time_btn, 0, 0);
                }
                num++;
            }
        }
    };


    /**
     * 用于点击申请借款后判断是否需要验证码的回调
     */
    private Response.Listener<JSONObject> isVerifyListener = new Response.Listener<JSONObject>() {


        @Override
        public void onResponse(JSONObject response) {
            Log.e("111", response.toString());
            try {
                // Status 1 carries a data object with appTenderToken and verify. Status -99 opens
                // the login dialog, and any other status shows the server's detail text.
                if (response.getInt("status") == 1) {
                    JSONObject data = response.getJSONObject("data");
                    appTenderToken = data.getString("appTenderToken");
                    verify = data.getString("verify");
                    // getString either returns a string or throws JSONException into the catch, so
                    // verify is non-null when it is compared here.
                    if (verify.equals("1")) {
                        // This is the only place that changes the code row. Until this reply
                        // arrives, neither the watcher nor check() asks for a code.
                        tv2.setVisibility(View.VISIBLE);
                        rl_verification.setVisibility(View.VISIBLE);
                    } else {
                        tv2.setVisibility(View.GONE);
                        rl_verification.setVisibility(View.GONE);
                    }
                } else if (response.getInt("status") == -99)
                    dialog = WzdDialog.showLoginDialog(BorrowingActivity.this);
                else
                    WzdDialog.showInformDialog(BorrowingActivity.this, response.getString("detail"));

            } catch (JSONException e) {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    /**
     * 点击获取验证码回调
     */
    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("info", response.toString());
            try {
                // The dialog is closed and the pending timeout message removed before the status
                // is read. Because the catch takes any Exception, a failure while reading the
                // reply still ends in the toast, not a crash.
                dialog.cancel();
                dialogHandler.removeMessages(dialogMsg);
                if (response.getInt("status") == 1) {
                    // Starts the 60-second lockout on the resend button.
                    setSendCode(true);

                    WzdDialog.showBottomToast("验证码已发送");
                } else {
                    WzdDialog.showInformDialog(BorrowingActivity.this, response.getString("detail"));
                }
            } catch (Exception e) {
                WzdDialog.showBottomToast("");
                e.printStackTrace();
            }
        }
    };

    /**
     * 点击提交回调
     */
    private Response.Listener<JSONObject> submitReponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("info", response.toString());
            try {
                // Closes the submit progress dialog and cancels its timeout before the status
                // decides between moving on and showing an error.
                dialog.cancel();
                dialogHandler.removeMessages(dialogMsg);
                if (response.getInt("status") == 1) {
                    // On success, the entered title, amount, rate and term go as extras to the
                    // success screen. This activity then finishes, so Back does not return to the
                    // filled form.
                    Intent intent = new Intent(BorrowingActivity.this, BorrowingSuccessActivity.class);
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("total_money", total_money.getText().toString());
                    intent.putExtra("apr", apr.getText().toString());
                    intent.putExtra("borrow_time", borrow_time.getText().toString());
                    BorrowingActivity.this.startActivity(intent);
                    finish();
                } else if (response.getInt("status") == -99)
                    dialog = WzdDialog.showLoginDialog(BorrowingActivity.this);
                else
                    WzdDialog.showInformDialog(BorrowingActivity.this, response.getString("detail"));
            } catch (JSONException e) {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }

    };

    private Response.ErrorListener errListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Used by the ?mark=in load, the code request and the submit. NoConnectionError gets
            // its own message, and every other Volley error gets the generic one.
            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);
            if (NoConnectionError.class.isInstance(error))
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            else
                WzdDialog.showBottomToast("网络出错，请稍后再试");
        }
    };

    /**
     * 发送验证码
     */
    private void setSendCode(boolean send) {
        // Both branches reset the counter. In the false branch no message is posted, so the value
        // simply waits for the next send.
        curTime = 60;

        if (send) {
            // The first INTERVAL message goes out at once, so the button shows 60秒 immediately,
            // and the handler then reposts itself every second.
            mHandler.sendEmptyMessage(INTERVAL);
            btn_verification.setBackgroundColor(getResources().getColor(
                    R.color.global_reds_color));
            // The button stays unclickable until the countdown calls setSendCode(false), which
            // blocks repeated code requests in between.
            btn_verification.setClickable(false);
        } else {
            // Restores the red background and clickability and relabels the button for a second
            // request.
            btn_verification.setText("重新发送");
            btn_verification.setBackgroundColor(getResources().getColor(R.color.global_red_color));
            btn_verification.setClickable(true);
        }
    }

    /**
     * 倒计时
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERVAL:
                    // Trace: at curTime 60 the button shows 60秒 and the value becomes 59. The
                    // message that shows 1秒 leaves it at 0, and the next message, one second
                    // later, calls setSendCode(false). The case falls through into default, which
                    // only breaks.
                    if (curTime > 0) {
                        btn_verification.setText(curTime + "秒");
                        mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
                        curTime--;
                    } else {
                        setSendCode(false);
                    }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_application);

        // The order matters. url must be set before initContent sends the ?mark=in request, and
        // findView must run before setListener attaches listeners to the views it looks up.
        parseUrl();
        initTitle();
        findView();
        initContent();
        setListener();

    }

    /**
     * 解析URL
     */
    private void parseUrl() {
        // url has not been assigned before this call, so this fixed endpoint serves the load, code
        // and submit requests.
        if (Tool.isBlank(url)) {
            url = "https://app.p2p-lender.example/app/member/addBorrow.html";
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setTitle("借款申请");
        titleView.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BorrowingActivity.this.finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
        // The right button opens the help page in WebViewActivity and passes its title and address
        // as intent extras.
        titleView.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BorrowingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "借款申请帮助");
                intent.putExtra("url", "http://invest.p2p-lender.example/pagers/app/h5/remaining.html");
                BorrowingActivity.this.startActivity(intent);
            }
        });
        titleView.setRightTextButton("帮助");
    }

    private void findView() {

        title = findViewById(R.id.title);
        total_money = findViewById(R.id.total_money);
        apr = findViewById(R.id.apr);
        // Puts the cursor after any text the layout already placed in these fields.
        title.setSelection(title.getText().length());
        total_money.setSelection(total_money.getText().length());
        apr.setSelection(apr.getText().length());
        dx_pwd = findViewById(R.id.dx_pwd);
        verification = findViewById(R.id.verification);

        borrow_time_btn = findViewById(R.id.borrow_time_btn);
        isDay_btn = findViewById(R.id.isDay_btn);

        borrow_time_img = findViewById(R.id.borrow_time_img);
        isDay_img = findViewById(R.id.isDay_img);

        borrow_time = findViewById(R.id.borrow_time);
        isDay = findViewById(R.id.isDay);

        directional_pwd = findViewById(R.id.directional_pwd);
        advance_borrow = findViewById(R.id.advance_borrow);

        rl_dx_pwd = findViewById(R.id.rl_dx_pwd);

        tv2 = findViewById(R.id.tv2);
        rl_verification = findViewById(R.id.rl_verification);
        btn_verification = findViewById(R.id.btn_verification);
        submit = findViewById(R.id.submit);

        rl_data = findViewById(R.id.rl_data);

        btn_data = findViewById(R.id.btn_data);

        data = findViewById(R.id.data);

        // The validity and repay-type rows get their listeners here. The term, listing-type and
        // code buttons get theirs in setListener().
        rl_data.setOnClickListener(dataListener);

        rl_borrowing_type = findViewById(R.id.rl_borrowing_type);

        btn_borrowing_type = findViewById(R.id.btn_borrowing_type);

        borrowing_type = findViewById(R.id.borrowing_type);
        rl_borrowing_type.setOnClickListener(borrowingTypeListener);
        // Tapping this closes the prompt banner rl_prompt for the rest of this screen's life.
        right = findViewById(R.id.right); // 提示关闭键

        rl_prompt = findViewById(R.id.rl_prompt);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_prompt.setVisibility(View.GONE);
            }
        });

        // The ToggleButtons keep their own checked state, but the form reads flag and isAdvance
        // instead. Those are flipped by these listeners on every click.
        directional_pwd.setOnClickListener(directionalPwd); // 定向密码
        advance_borrow.setOnClickListener(advanceBorrow); // 提前还款

    }

    /**
     * 设置监听事件
     */
    private void setListener() {

        // One watcher instance is shared by the amount, rate and code fields, and each edit
        // re-evaluates all three. The title and directional password fields are not watched, so
        // edits there leave the submit button as it was.
        textChange pswdChage = new textChange();
        total_money.addTextChangedListener(pswdChage);
        apr.addTextChangedListener(pswdChage);
        verification.addTextChangedListener(pswdChage);

        borrow_time_btn.setOnClickListener(BorrowTimeListener);
        isDay_btn.setOnClickListener(isDayListener);

        // The code button is wired last, after every view it validates has been looked up.
        btn_verification.setOnClickListener(verifyListener);
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        // Fetches appTenderToken and verify. No progress dialog or timeout is set up for this
        // request.
        sendHttpGet(url + "?mark=in", isVerifyListener, errListener);
    }

    /**
     * 期限天标 月标提示对话框
     */
    private void showWindow(View parent) {
        // A new view is inflated on each call, but the isDay listener calls this only while
        // popupWindow is null, so the popup keeps its first view.
        view = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        // lvview is a view inside the shared bill_group_list layout whose tap closes the popup
        // without changing the selection.
        TextView lvView = (TextView) view.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isDay_img.setImageResource(R.drawable.arrow_down);
            }
        });
        if (popupWindow == null) {
            // lvGroup is a shared field that every show* method reassigns. The item listener below
            // is set right after, on the list just looked up, so it targets this popup's list.
            lvGroup = view.findViewById(R.id.lvGroup);
            groups = new ArrayList<>();
            groups.add("天标");
            groups.add("月标");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups);
            lvGroup.setAdapter(groupAdapter);
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set together with outside-touch and focus, so a touch outside
        // closes the popup and runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                isDay_img.setImageResource(R.drawable.arrow_down);
            }
        });
        final List<String> groups = this.groups; // this popup's own list, just built
        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // groups is this popup's own list, so the text and the position agree. Choosing 天标
                // also resets the term to "1天"
                // and the repay type to one-time, because the day list only offers one-time
                // repayment. Choosing 月标 resets the term to "1个月" and leaves the repay type
                // unchanged.
                if (groups.get(position).equals("天标") || position == 0) {
                    isDay_img.setImageResource(R.drawable.arrow_down);
                    isDay.setText("天标");
                    borrow_time.setText("1天");
                    borrowing_type.setText("一次性还款");
                } else if (groups.get(position).equals("月标") || position == 1) {
                    isDay_img.setImageResource(R.drawable.arrow_down);
                    isDay.setText("月标");
                    borrow_time.setText("1个月");
                } else {
                    isDay_img.setImageResource(R.drawable.arrow_down);
                    isDay.setText("天标");
                    borrow_time.setText("1天");
                    borrowing_type.setText("一次性还款");
                }

                // Dismissing also runs the dismiss listener, which resets the arrow a second time
                // with no visible change.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 借款有效期对话框
     */
    private void showDataWindow(View parent) {
        view4 = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        TextView lvView = (TextView) view4.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
                btn_data.setImageResource(R.drawable.arrow_down);
            }
        });
        // Validity offers three choices, 1天 to 3天, at positions 0 to 2.
        if (popupWindow4 == null) {
            lvGroup = view4.findViewById(R.id.lvGroup);
            groups4 = new ArrayList<>();
            groups4.add("1天");
            groups4.add("2天");
            groups4.add("3天");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups4);
            lvGroup.setAdapter(groupAdapter);
            popupWindow4 = new PopupWindow(view4, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow4.setOutsideTouchable(true);
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        popupWindow4.setFocusable(true);
        popupWindow4.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_data.setImageResource(R.drawable.arrow_down);
            }
        });

        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long l) {

                // The text test and the position test agree because groups4 holds exactly these
                // three strings in this order. For example, position 1 sets 2天, which check()
                // sends as validity "2".
                if ("1天".equals(groups4.get(position)) || position == 0) {
                    btn_data.setImageResource(R.drawable.arrow_down);
                    data.setText("1天");
                } else if ("2天".equals(groups4.get(position)) || position == 1) {
                    btn_data.setImageResource(R.drawable.arrow_down);
                    data.setText("2天");
                } else if ("3天".equals(groups4.get(position)) || position == 2) {
                    btn_data.setImageResource(R.drawable.arrow_down);
                    data.setText("3天");
                } else {
                    btn_data.setImageResource(R.drawable.arrow_down);
                    data.setText("1天");
                }

                if (popupWindow4 != null) {
                    popupWindow4.dismiss();
                }
            }
        });

    }

    /**
     * 还款方式对话框 此对话框为天标还款方式
     */
    private void showTypeOneWindow(View parent) {
        view6 = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        TextView lvView = (TextView) view6.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow6.dismiss();
                btn_borrowing_type.setImageResource(R.drawable.arrow_down);
            }
        });

        // A single choice, 一次性还款, which check() maps to repayType "2".
        if (popupWindow6 == null) {

            lvGroup = view6.findViewById(R.id.lvGroup);
            groups = new ArrayList<>();
            groups.add("一次性还款");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups);
            lvGroup.setAdapter(groupAdapter);
            popupWindow6 = new PopupWindow(view6, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        popupWindow6.setOutsideTouchable(true);
        popupWindow6.setBackgroundDrawable(new BitmapDrawable());
        popupWindow6.setFocusable(true);
        popupWindow6.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                btn_borrowing_type.setImageResource(R.drawable.arrow_down);
            }
        });

        final List<String> groups = this.groups; // this popup's own list, just built
        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long l) {

                // Both branches write the same text, so any tap in this list selects one-time
                // repayment.
                if ("一次性还款".equals(groups.get(position)) || position == 0) {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("一次性还款");
                } else {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("一次性还款");
                }

                if (popupWindow6 != null) {
                    popupWindow6.dismiss();
                }
            }
        });
    }

    /**
     * 还款方式对话框 此对话框为月标还款方式
     */
    private void showTypeWindow(View parent) {
        view5 = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        TextView lvView = (TextView) view5.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow5.dismiss();
                btn_borrowing_type.setImageResource(R.drawable.arrow_down);
            }
        });
        if (popupWindow5 == null) {

            lvGroup = view5.findViewById(R.id.lvGroup);
            groups = new ArrayList<>();
            // The order fixes the positions: 0 按月分期付款, 1 一次性还款, 2 每月还息到期还本. check() maps these to
            // repayType "0", "2" and "3".
            groups.add("按月分期付款");
            groups.add("一次性还款");
            groups.add("每月还息到期还本");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups);
            lvGroup.setAdapter(groupAdapter);
            popupWindow5 = new PopupWindow(view5, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        popupWindow5.setOutsideTouchable(true);
        popupWindow5.setBackgroundDrawable(new BitmapDrawable());
        popupWindow5.setFocusable(true);
        popupWindow5.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                btn_borrowing_type.setImageResource(R.drawable.arrow_down);
            }
        });

        final List<String> groups = this.groups; // this popup's own list, just built
        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long l) {

                // For example, position 2 matches 每月还息到期还本, and its text goes into borrowing_type
                // unchanged, ready for check() to compare.
                if ("按月分期付款".equals(groups.get(position)) || position == 0) {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("按月分期付款");
                } else if ("一次性还款".equals(groups.get(position)) || position == 1) {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("一次性还款");
                } else if ("每月还息到期还本".equals(groups.get(position)) || position == 2) {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("每月还息到期还本");
                } else {
                    btn_borrowing_type.setImageResource(R.drawable.arrow_down);
                    borrowing_type.setText("按月分期付款");
                }

                if (popupWindow5 != null) {
                    popupWindow5.dismiss();
                }
            }
        });
    }

    /**
     * 天数提示对话框--天标
     */
    private void showWindowDay(View parent) {
        view2 = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        TextView lvView = (TextView) view2.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                borrow_time_img.setImageResource(R.drawable.arrow_down);
            }
        });
        if (popupWindow2 == null) {
            lvGroup = view2.findViewById(R.id.lvGroup);
            // Forty entries, 1天 to 40天, at positions 0 to 39. check() parses the number back out
            // of the N天 text written to borrow_time, so that format must be kept.
            groups = new ArrayList<>();
            groups.add("1天");
            groups.add("2天");
            groups.add("3天");
            groups.add("4天");
            groups.add("5天");
            groups.add("6天");
            groups.add("7天");
            groups.add("8天");
            groups.add("9天");
            groups.add("10天");
            groups.add("11天");
            groups.add("12天");
            groups.add("13天");
            groups.add("14天");
            groups.add("15天");
            groups.add("16天");
            groups.add("17天");
            groups.add("18天");
            groups.add("19天");
            groups.add("20天");
            groups.add("21天");
            groups.add("22天");
            groups.add("23天");
            groups.add("24天");
            groups.add("25天");
            groups.add("26天");
            groups.add("27天");
            groups.add("28天");
            groups.add("29天");
            groups.add("30天");
            groups.add("31天");
            groups.add("32天");
            groups.add("33天");
            groups.add("34天");
            groups.add("35天");
            groups.add("36天");
            groups.add("37天");
            groups.add("38天");
            groups.add("39天");
            groups.add("40天");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups);
            lvGroup.setAdapter(groupAdapter);
            popupWindow2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                borrow_time_img.setImageResource(R.drawable.arrow_down);
            }
        });

        final List<String> groups = this.groups; // this popup's own list, just built
        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long l) {

                // Each branch writes the label at its own position. For example, position 16 sets
                // 17天, and the final else covers position 39, which is 40天.
                if (groups.get(position).equals("1天") || position == 0) {
                    borrow_time.setText("1天");
                } else if (groups.get(position).equals("2天") || position == 1) {
                    borrow_time.setText("2天");
                } else if (groups.get(position).equals("3天") || position == 2) {
                    borrow_time.setText("3天");
                } else if (groups.get(position).equals("4天") || position == 3) {
                    borrow_time.setText("4天");
                } else if (groups.get(position).equals("5天") || position == 4) {
                    borrow_time.setText("5天");
                } else if (groups.get(position).equals("6天") || position == 5) {
                    borrow_time.setText("6天");
                } else if (groups.get(position).equals("7天") || position == 6) {
                    borrow_time.setText("7天");
                } else if (groups.get(position).equals("8天") || position == 7) {
                    borrow_time.setText("8天");
                } else if (groups.get(position).equals("9天") || position == 8) {
                    borrow_time.setText("9天");
                } else if (groups.get(position).equals("10天") || position == 9) {
                    borrow_time.setText("10天");
                } else if (groups.get(position).equals("11天") || position == 10) {
                    borrow_time.setText("11天");
                } else if (groups.get(position).equals("12天") || position == 11) {
                    borrow_time.setText("12天");
                } else if (groups.get(position).equals("13天") || position == 12) {
                    borrow_time.setText("13天");
                } else if (groups.get(position).equals("14天") || position == 13) {
                    borrow_time.setText("14天");
                } else if (groups.get(position).equals("15天") || position == 14) {
                    borrow_time.setText("15天");
                } else if (groups.get(position).equals("16天") || position == 15) {
                    borrow_time.setText("16天");
                } else if (groups.get(position).equals("17天") || position == 16) {
                    borrow_time.setText("17天");
                } else if (groups.get(position).equals("18天") || position == 17) {
                    borrow_time.setText("18天");
                } else if (groups.get(position).equals("19天") || position == 18) {
                    borrow_time.setText("19天");
                } else if (groups.get(position).equals("20天") || position == 19) {
                    borrow_time.setText("20天");
                } else if (groups.get(position).equals("21天") || position == 20) {
                    borrow_time.setText("21天");
                } else if (groups.get(position).equals("22天") || position == 21) {
                    borrow_time.setText("22天");
                } else if (groups.get(position).equals("23天") || position == 22) {
                    borrow_time.setText("23天");
                } else if (groups.get(position).equals("24天") || position == 23) {
                    borrow_time.setText("24天");
                } else if (groups.get(position).equals("25天") || position == 24) {
                    borrow_time.setText("25天");
                } else if (groups.get(position).equals("26天") || position == 25) {
                    borrow_time.setText("26天");
                } else if (groups.get(position).equals("27天") || position == 26) {
                    borrow_time.setText("27天");
                } else if (groups.get(position).equals("28天") || position == 27) {
                    borrow_time.setText("28天");
                } else if (groups.get(position).equals("29天") || position == 28) {
                    borrow_time.setText("29天");
                } else if (groups.get(position).equals("30天") || position == 29) {
                    borrow_time.setText("30天");
                } else if (groups.get(position).equals("31天") || position == 30) {
                    borrow_time.setText("31天");
                } else if (groups.get(position).equals("32天") || position == 31) {
                    borrow_time.setText("32天");
                } else if (groups.get(position).equals("33天") || position == 32) {
                    borrow_time.setText("33天");
                } else if (groups.get(position).equals("34天") || position == 33) {
                    borrow_time.setText("34天");
                } else if (groups.get(position).equals("35天") || position == 34) {
                    borrow_time.setText("35天");
                } else if (groups.get(position).equals("36天") || position == 35) {
                    borrow_time.setText("36天");
                } else if (groups.get(position).equals("37天") || position == 36) {
                    borrow_time.setText("37天");
                } else if (groups.get(position).equals("38天") || position == 37) {
                    borrow_time.setText("38天");
                } else if (groups.get(position).equals("39天") || position == 38) {
                    borrow_time.setText("39天");
                } else {
                    borrow_time.setText("40天");
                }
                // The arrow is reset and the popup closed after any choice, the same as a tap on
                // lvview.
                borrow_time_img.setImageResource(R.drawable.arrow_down);
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        });

    }

    /**
     * 期限提示对话框--月标
     */
    private void showWindowMonth(View parent) {
        view3 = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);

        TextView lvView = (TextView) view3.findViewById(R.id.lvview);

        lvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
                borrow_time_img.setImageResource(R.drawable.arrow_down);
            }
        });
        if (popupWindow3 == null) {
            lvGroup = view3.findViewById(R.id.lvGroup);
            // Twelve entries, 1个月 to 12个月, at positions 0 to 11. check() strips the trailing 个月 to
            // get the month count.
            groups = new ArrayList<>();
            groups.add("1个月");
            groups.add("2个月");
            groups.add("3个月");
            groups.add("4个月");
            groups.add("5个月");
            groups.add("6个月");
            groups.add("7个月");
            groups.add("8个月");
            groups.add("9个月");
            groups.add("10个月");
            groups.add("11个月");
            groups.add("12个月");
            GroupAdapter groupAdapter = new GroupAdapter(this, groups);
            lvGroup.setAdapter(groupAdapter);
            popupWindow3 = new PopupWindow(view3, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setFocusable(true);
        popupWindow3.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.info("set arrow down");
                borrow_time_img.setImageResource(R.drawable.arrow_down);
            }
        });

        final List<String> groups = this.groups; // this popup's own list, just built
        lvGroup.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long l) {

                // For example, position 2 sets 3个月, and the final else covers position 11, which
                // is 12个月. Picking 1个月 here switches the repay-type row to the single-option
                // popup.
                if (groups.get(position).equals("1个月") || position == 0) {
                    borrow_time.setText("1个月");
                } else if (groups.get(position).equals("2个月") || position == 1) {
                    borrow_time.setText("2个月");
                } else if (groups.get(position).equals("3个月") || position == 2) {
                    borrow_time.setText("3个月");
                } else if (groups.get(position).equals("4个月") || position == 3) {
                    borrow_time.setText("4个月");
                } else if (groups.get(position).equals("5个月") || position == 4) {
                    borrow_time.setText("5个月");
                } else if (groups.get(position).equals("6个月") || position == 5) {
                    borrow_time.setText("6个月");
                } else if (groups.get(position).equals("7个月") || position == 6) {
                    borrow_time.setText("7个月");
                } else if (groups.get(position).equals("8个月") || position == 7) {
                    borrow_time.setText("8个月");
                } else if (groups.get(position).equals("9个月") || position == 8) {
                    borrow_time.setText("9个月");
                } else if (groups.get(position).equals("10个月") || position == 9) {
                    borrow_time.setText("10个月");
                } else if (groups.get(position).equals("11个月") || position == 10) {
                    borrow_time.setText("11个月");
                } else {
                    borrow_time.setText("12个月");
                }
                borrow_time_img.setImageResource(R.drawable.arrow_down);
                if (popupWindow3 != null) {
                    popupWindow3.dismiss();
                }
            }
        });
    }

    /**
     * 根据输入内容切换提交按钮状态
     */
    private class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            // Sign1 requires an amount. Sign2 requires a rate, plus a code when verify is "1".
            // Submit is enabled only when both hold.
            boolean Sign1, Sign2;
            if (total_money.getText().length() > 0) {
                Sign1 = true;
            } else {
                Sign1 = false;
            }

            if ("1".equals(verify)) {
                if (apr.getText().length() > 0 && verification.getText().length() > 0) {
                    Sign2 = true;
                } else {
                    Sign2 = false;
                }
            } else {
                if (apr.getText().length() > 0) {
                    Sign2 = true;
                } else {
                    Sign2 = false;
                }
            }

            // The listener is attached only on the enabling path. Disabling relies on
            // setClickable(false) and leaves the listener in place, and a later enable calls
            // setOnClickListener again, which also makes the view clickable.
            if (Sign1 && Sign2) {
                submit.setBackgroundResource(R.drawable.global_redclick_selector);
                submit.setClickable(true);
                submit.setOnClickListener(submitListener);
            } else {
                submit.setBackgroundResource(R.drawable.btn_gray_background);
                submit.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Returns true for parsable text between 5 and 18.8 inclusive, and false when
     * Double.parseDouble rejects the text. For example, "18.8" gives true, "18.81" gives false and
     * "abc" gives false.
     */
    private boolean isAprInRange(String text) {
        try {
            double value = Double.parseDouble(text);
            return !(value < 5 || value > 18.8);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows only the first failing message, in the order listed. If nothing fails, it turns the
     * displayed selections into server codes and posts them. It repeats the code request's checks
     * for title, amount, rate and directional password, and also requires the code when verify is
     * "1".
     */
    private void check() {
        if (TextUtils.isEmpty(title.getText().toString())) {
            WzdDialog.showBottomToast("借款标题不能为空");
        } else if (title.getText().length() > 20) {
            WzdDialog.showBottomToast("借款标题不能超过20个字");
        } else if (TextUtils.isEmpty(total_money.getText().toString())) {
            WzdDialog.showBottomToast("借款总金额不能为空");
        } else if (Integer.valueOf(total_money.getText().toString()) < 500) {
            WzdDialog.showBottomToast("借款总金额不能小于500");
        } else if (TextUtils.isEmpty(apr.getText().toString())) {
            WzdDialog.showBottomToast("年利率不能为空");
        } else if (!isAprInRange(apr.getText().toString())) {
            WzdDialog.showBottomToast("年利率应在5%~18.8%之间");
        } else if (!flag && TextUtils.isEmpty(dx_pwd.getText().toString())) {
            WzdDialog.showBottomToast("定向密码不能为空");
        } else if ("1".equals(verify) && TextUtils.isEmpty(verification.getText().toString())) {
            WzdDialog.showBottomToast("验证码不能为空");
        } else {
            String isday, day, month, validity, repayType;

            // A day listing sends isDay "1" and an empty month, and a month listing sends isDay
            // "0" and an empty day.
            if (isDay.getText().toString().equals("天标")) {
                isday = "1";
                day = "";
                month = "";
                // borrow_time holds N天 with N from 1 to 40, and dropping the last character gives
                // N. Trace: "7天" has length 2, so substring(0,1) gives "7". "17天" has length 3, so
                // substring(0,2) gives "17".
                if (borrow_time.getText().toString().length() == 2) {// 处理当有选择17天时会自动截取1,移位取值
                    day = borrow_time.getText().toString().substring(borrow_time.getText().toString().length() - 2, borrow_time.getText().toString().length() - 1);
                } else {
                    day = borrow_time.getText().toString().substring(borrow_time.getText().toString().length() - 3, borrow_time.getText().toString().length() - 1);
                }

            } else {
                isday = "0";
                day = "";
                month = "";
                // The month text is N个月 with N from 1 to 12. Trace: "3个月" has length 3, so
                // substring(0,1) gives "3". "12个月" has length 4, so substring(0,2) gives "12".
                if (borrow_time.getText().toString().length() == 3) {// 处理当有选择12个月时会自动截取1,移位取值
                    month = borrow_time.getText().toString().substring(borrow_time.getText().toString().length() - 3, borrow_time.getText().toString().length() - 2);
                } else {
                    month = borrow_time.getText().toString().substring(borrow_time.getText().toString().length() - 4, borrow_time.getText().toString().length() - 2);
                }

            }
            // Any text other than 1天 or 2天 yields "3". That includes whatever data shows before a
            // choice has been made.
            if (data.getText().toString().equals("1天")) {
                validity = "1";
            } else if (data.getText().toString().equals("2天")) {
                validity = "2";
            } else {
                validity = "3";
            }

            // 一次性还款 and any other text fall through to repayType "2".
            if (borrowing_type.getText().toString().equals("按月分期付款")) {
                repayType = "0";
            } else if (borrowing_type.getText().toString().equals("每月还息到期还本")) {
                repayType = "3";
            } else {
                repayType = "2";
            }
            HttpParams params = new HttpParams();
            params.add("mark", "borrowing");
            params.add("name", title.getText().toString());
            params.add("account", total_money.getText().toString());
            params.add("apr", apr.getText().toString());
            params.add("isDay", isday);
            params.add("day", day);
            params.add("month", month);
            params.add("isWithdraw", isAdvance);// 0:不支持 1：支持投资者提前还款
            // orientPass and verifyNumber are sent whether or not their rows are shown. isOrient
            // below carries the directional setting.
            params.add("orientPass", dx_pwd.getText().toString());
            params.add("validity", validity);
            params.add("repayType", repayType);// 0 按月分期付款,2 一次性还款 3 每月还息到期还本
            params.add("verifyNumber", verification.getText().toString());
            // The token from the ?mark=in reply. If that reply never arrived, this is still
            // unassigned.
            params.add("appTenderToken", appTenderToken);
            if (!flag) {
                params.add("isOrient", "1");
            } else {
                params.add("isOrient", "0");
            }
            // The same progress dialog and 35-second delayed message as the code request.
            // submitReponse or errListener cancels both.
            dialog = WzdDialog.showProgressDialog(this, "正在提交...");
            dialogHandler.sendEmptyMessageDelayed(dialogMsg, 35 * 1000);
            sendHttpPost(url, params, submitReponse, errListener);
        }
    }
}
