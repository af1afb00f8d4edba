/*
 * Confirms an investment in one loan: it reads the loan's rate, term and ids from the launching
 * Intent, shows them with the user's balance, and recomputes expected earnings as the amount field
 * changes. Tapping submit checks the amount against the 50 minimum and the balance, then opens a
 * trade-password dialog whose confirm button sends the tender as a GET request carrying the token,
 * both passwords, borrowId and the amount. A failed tender triggers a token refresh from tokenUrl
 * so the next attempt carries a new token, while success closes the screen. The token, accountVal1
 * and the dialog views are shared fields written by these callbacks and read when the request is
 * built.
 */
package com.torlario.view.product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.selfaccount.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认投标页面
 */
public class DetermineInvestmentActvity extends BaseActivity {

    /**
     * withdrawal_money takes the amount to invest; pwd is the extra password field inside rl_pwd,
     * which findView shows only when pwdStatus is "1", and its text is sent as the pwd parameter
     * either way.
     */
    private EditText withdrawal_money,pwd;
    private EditText trader_pwd;
    private String tempPwd;

    private Button comfime_btn; /* 交易密码对话框中的确认按钮 */
    private ImageButton close_btns; /* 交易密码对话框中的关闭按钮 */
    private TextView submit;
    private String url;
    private String paypassword;
    private String title;
    private String apr;
    private String totalMoney;
    private String pwdStatus;
    private String isDay;
    private String data_month;
    private String data_day;
    private TextView tv_earnings_money;
    private TextView name,aprData,data,money;
    private String submitUrl;
    private String borrowId;
    private String tokenUrl;
    private String token;
    private RelativeLayout rl_pwd;

    /**
     * accountVal1 is the last amount parsed by the text watcher and is what the tender request
     * sends as money; money_tous is only displayed.
     */
    private double accountVal1,money_tous;
    /**
     * aprVal, monthsVal and daysVal are parsed once in initIntent; profitsVal is recomputed on
     * every edit of the amount field.
     */
    private double aprVal,daysVal,monthsVal,profitsVal;
    String get_money;
    private String my_money;
    private String use_money;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_determine_investment);
        initIntent();
        parseUrl();
        initTitle();
        findView();

    }

    private View.OnClickListener Submit_onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            //投资金额验证
            try {
            // Checks run in order and stop at the first failure: blank amount, amount under 50,
            // balance under 50, amount above balance; only when all pass is the password dialog
            // opened. Non-numeric text such as "12a" makes Double.valueOf throw
            // NumberFormatException, which lands in the catch below.
            if( Tool.isBlank(withdrawal_money.getText().toString())){
                WzdDialog.showToast("请输入投资金额!");
            }
            else if(Double.valueOf(withdrawal_money.getText().toString())<50){
                WzdDialog.showToast("输入的投资金额不能低于50元!");
            }

            else if(Double.valueOf(my_money)<50){
                WzdDialog.showToast("你当前的金额低于50元！");
            }
            else if(Double.valueOf(withdrawal_money.getText().toString())>Double.valueOf(my_money)){
                WzdDialog.showToast("输入的金额不能高于您的可用余额！");
            }
            else
                useDialog();
            } catch (NumberFormatException e) {
                WzdDialog.showToast("请输入正确的投资金额!");
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher(){
        private CharSequence temp;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;

        }
        @Override
        public void afterTextChanged(Editable s) {
            try{
                String account=withdrawal_money.getText().toString();
                // A blank field or the exact text "0" shows zero without parsing, and in that case
                // accountVal1 keeps its previous value.
                if(Tool.isBlank(account) || "0".equals(account)){
                    tv_earnings_money.setText("0.00 元");
                }else{
                    accountVal1 = Double.valueOf(withdrawal_money.getText()
                            .toString());

                    // isDay "0" means a term in months: 1000 at apr 12 for 3 months gives
                    // 1000*12*3/12/100 = 30. Otherwise the term is in days: 1000 at apr 12 for 30
                    // days gives 1000*12*30/365/100 ≈ 9.86.
                    profitsVal = isDay.equals("0")?(accountVal1 * aprVal * monthsVal / 12/100): (accountVal1 * aprVal * daysVal / 365/100);
                    tv_earnings_money.setText(Tool.toFFDouble(profitsVal) + "元");
                }
            }catch(Exception e){
                e.getStackTrace();
            }
        }
    };

    /**
     * Every extra is read as a String; apr, data_month and data_day go straight through
     * Double.parseDouble, so a missing or non-numeric value throws here and onCreate does not
     * complete. Both month and day terms are parsed whatever isDay says, so the caller must supply
     * both.
     */
    private void initIntent(){
        pwdStatus = getIntent().getStringExtra("pwdStatus");
        title = getIntent().getStringExtra("title");
        // 标总金额
        totalMoney = getIntent().getStringExtra("totalMoney");
        Double.parseDouble(totalMoney);
        // 标的id
        borrowId = getIntent().getStringExtra("borrowId");
        // 年化率
        apr = getIntent().getStringExtra("apr");
        aprVal = Double.parseDouble(apr);
        isDay = getIntent().getStringExtra("isDay");
        data_month = getIntent().getStringExtra("data_month");
        monthsVal = Double.parseDouble(data_month);
        data_day = getIntent().getStringExtra("data_day");
        daysVal = Double.parseDouble(data_day);

        token = getIntent().getStringExtra("token");
        tokenUrl = getIntent().getStringExtra("tokenUrl");
    }

    /**
     * Fills url with the tender address when no value has been set.
     */
    private void parseUrl(){
        if( Tool.isBlank(url)){
            url = "http://app.lender.example/app/borrow/appTender.html";
        }
    }

    private void initTitle() {
        titleView = (TitleView)findViewById(R.id.title);
        titleView.setTitle("确定投资");
        titleView.showLeftButton(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
    }

    private void findView() {
        name = (TextView) findViewById(R.id.name);
        aprData = (TextView) findViewById(R.id.apr);
        money = (TextView) findViewById(R.id.money);
        data = (TextView) findViewById(R.id.data);
        tv_earnings_money = (TextView) findViewById(R.id.tv_earnings_money);
        withdrawal_money = (EditText)findViewById(R.id.withdrawal_money);
        withdrawal_money.addTextChangedListener(textWatcher);
        pwd = (EditText) findViewById(R.id.pwd);
        rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        submit = (TextView)findViewById(R.id.submit);



        // The balance arrives as a double extra, which Bundle reports as 0.0 when absent, and is
        // kept as the String from Tool.toFFDouble that the submit checks parse back with
        // Double.valueOf.
        my_money = Tool.toFFDouble(getIntent().getExtras().getDouble("my_money"));
        try{
            withdrawal_money.setHint("可用余额" + my_money + "元");
            double accountVal2 = Double.valueOf(my_money);
            tv_earnings_money.setHint("收益和高啦！");

            double monthProfit = aprVal * accountVal2 * monthsVal / 12/100;
            double dayProfit = aprVal * accountVal2 * daysVal / 365/100;

        }catch(Exception e){
            e.getStackTrace();
        }


        name.setText(title);
        aprData.setText(apr + "%");

        money_tous = getIntent().getExtras().getDouble("money_tous");
        money.setText(Tool.toFFDouble(money_tous) + "元");

        // isDay "0" labels the term in months and any other value in days, matching the branch in
        // the earnings formula.
        if(isDay.equals("0")){
            data.setText(data_month+ "月");

        }else{
            data.setText(data_day+ "日");

        }

        // pwdStatus must be non-null here; only "1" reveals the extra password row.
        if (pwdStatus.equals("1")) {
            rl_pwd.setVisibility(View.VISIBLE);
        }else{
            rl_pwd.setVisibility(View.GONE);
        }
        submit.setOnClickListener(Submit_onclick);
    }
    //交易密码
    private void useDialog() {
        // 取得自定义View
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.activity_traders_pwd, null);
        // Each call inflates a fresh dialog layout and rebinds close_btns, trader_pwd and
        // comfime_btn to it, so these fields always point at the most recently opened dialog.
        close_btns = (ImageButton) root.findViewById(R.id.close_btns);
        trader_pwd = (EditText) root.findViewById(R.id.trader_pwd);
        comfime_btn = (Button) root.findViewById(R.id.comfime_btn);

        trader_pwd.addTextChangedListener(new TextWatcher(){

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                // The confirm button turns red and clickable once the field holds any character,
                // and switches to the gray background when the field is emptied.
                boolean Sign1 = trader_pwd.getText().length() > 0;
                if (Sign1) {
                    comfime_btn.setBackgroundResource(R.drawable.global_redclick_selector);
                    comfime_btn.setClickable(true);
                } else {
                    comfime_btn.setBackgroundResource(R.drawable.btn_gray_background);
                }
            }
        });

        // 点击完成按钮之后响应事件
        comfime_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                tempPwd = trader_pwd.getText().toString();
                // Only a non-empty entry shorter than six characters is stopped here; an empty
                // entry goes on to the request.
                if(!Tool.isBlank(tempPwd)&&tempPwd.length()<6){
                    WzdDialog.showToast("请输入6~20位密码的字母和数字！");
                }else{
                    // The token, borrowId and accountVal1 go in as they are, while both passwords
                    // pass through Uri.encode so characters such as & or = cannot split the query
                    // string; replies go to responseListener and failures to errListener.
                    sendHttpGet("http://app.lender.example/app/borrow/appTender.html?token=" +token + "&paypassword=" + Uri.encode(tempPwd)
                            + "&borrowId="+borrowId + "&pwd="+Uri.encode(pwd.getText().toString()) + "&money=" + String.valueOf(accountVal1),
                            responseListener, errListener);
                }

            }
        });

        root.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 创建自定义样式的Dialog
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);


        // When the password field gains focus, the dialog window asks for the soft keyboard to
        // stay visible.
        trader_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            }
        });

        close_btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 显示对话框
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Nothing in the confirm handler dismisses the dialog; close_btns cancels it.
        dialog.show();
    }

    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("info", 111 + response.toString());
            try {
                // Status 1 means the tender was accepted, so a toast is shown and the screen
                // finishes. Any other status shows the server's detail text and requests a new
                // token from tokenUrl, so a retry sends a fresh one.
                if (response.getInt("status") == 1) {
                    WzdDialog.showBottomToast("投标成功！");
                    finish();
                } else {
                    sendHttpGet(tokenUrl, tokenResponseListener);
                    WzdDialog.showBottomToast(response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Response.Listener<JSONObject> tokenResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Status 1 replaces token, which the next confirm tap reads when building the
                // request; -99 asks the user to log in and opens LoginActivity through
                // Tool.startActivityNeedLogin; anything else shows detail.
                if (response.getInt("status") == 1) {
                    JSONObject data = response.getJSONObject("data");
                    token = data.getString("token");
                } else if (response.getInt("status") == -99) {
                    dialog = WzdDialog.showConfirmDialog(DetermineInvestmentActvity.this, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DetermineInvestmentActvity.this, LoginActivity.class);
                                    Tool.startActivityNeedLogin(DetermineInvestmentActvity.this, intent);
                                    dialog.cancel();
                                }
                            },
                            "您还未登录，是否去登录？");

                } else {
                    WzdDialog.showToast(response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Response.ErrorListener errListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // NoConnectionError gets its own message telling the user to check the network
            // settings; every other VolleyError shares a generic retry message.
            if (NoConnectionError.class.isInstance(error)) {
                WzdDialog.showBottomToast( "网络未连接，请检查网络设置后再试");
            } else {
                WzdDialog.showBottomToast("网络出错，请稍后再试");
            }
        }
    };


}
