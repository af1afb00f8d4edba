/*
 * Lets the user change a trading password. The confirm button is enabled and styled red only while
 * all three masked fields are non-empty. Tapping it posts the old, new and repeated passwords to a
 * fixed URL while a progress dialog shows. The JSON reply closes the dialog and cancels the
 * pending timeout message, then either finishes the screen on status 1 or toasts the reply's
 * detail text. A separate row opens ForgetDealActivity, and onCreate must run findView before
 * setListeners because the listeners attach to the views it looks up.
 */
package com.torlario.view.setDellPassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlario.lib.http.HttpParams;
import com.torlario.lib.ui.ClearEditText;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTradingActivity extends BaseActivity{
	
    private String LOG_TAG = UpdateTradingActivity.class.getName();
	private RelativeLayout modifyTradingPwd;
	private ClearEditText oldTradingpwd, newTradingpwd, verifyTradingpwd;
	private TextView phoneNum, confirm;
	private TitleView title;
	private String TradingUrl;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_trading);
        parseUrl();
        findView();
        initTitle();
        setListeners();
	}
	private void initTitle() {
    	title =  (TitleView) findViewById(R.id.alreadytitle);
		title.setTitle(R.string.updatatraders_password);
    	title.setLeftImageButton(R.drawable.bank);
    	title.showLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
	private void findView() {
		confirm = (TextView)findViewById(R.id.tv_confirm);

		oldTradingpwd = (ClearEditText)findViewById(R.id.et_oldTradingpwd);
		newTradingpwd = (ClearEditText)findViewById(R.id.et_newTradingpwd);
		verifyTradingpwd = (ClearEditText)findViewById(R.id.et_verifyTradingpwd);
		
		oldTradingpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newTradingpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		verifyTradingpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		modifyTradingPwd = (RelativeLayout)findViewById(R.id.modify_trading_pwd);
	}

	private void parseUrl() {
		TradingUrl = "https://app.lender.example/app/user/appCZPayMM.html";
	}

	private void setListeners() {
		TextChange textChange = new TextChange();
		oldTradingpwd.addTextChangedListener(textChange);
		newTradingpwd.addTextChangedListener(textChange);
		verifyTradingpwd.addTextChangedListener(textChange);

		confirm.setOnClickListener(goUpdata);
		modifyTradingPwd.setOnClickListener(goRetrievePsw);
	}
	
    /**
     * Opens ForgetDealActivity on top of this screen without finishing it, so going back returns
     * here.
     */
    private View.OnClickListener goRetrievePsw = new View.OnClickListener() {	//忘记密码
		
		@Override
		public void onClick(View v) {
			 Intent intent = new Intent(getApplicationContext(), ForgetDealActivity.class);
				
			 startActivity(intent);
		}
	};
    
    private View.OnClickListener goUpdata = new View.OnClickListener() {	//修改密码
		
		@Override
		public void onClick(View v) {
			// The three field values are sent exactly as typed, and nothing here compares the new
			// and repeated passwords, so any mismatch is reported only through the server's reply.
			HttpParams params = new HttpParams();
			params.add("oldPassword",oldTradingpwd.getText().toString());	//旧密码
			params.add("newPassword", newTradingpwd.getText().toString()); //新密码
			params.add("conform_newPassword", verifyTradingpwd.getText().toString());//再一次密码
			
			dialog = WzdDialog.showProgressDialog(UpdateTradingActivity.this,
					"正在修改...");
			// onResponse removes the delayed dialogMsg, so it reaches dialogHandler only when no
			// reply arrives within 20000 ms.
			dialogHandler.sendEmptyMessageDelayed(dialogMsg, 20000);
			sendHttpPost(TradingUrl, params, responseListener);
		}
	};
	
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {

            Log.d(LOG_TAG, "response:" + response.toString());
            dialog.cancel();
            dialogHandler.removeMessages(dialogMsg);
            try {
                // getString throws JSONException when "detail" is absent, which skips the status
                // check entirely: no toast appears, the screen stays open and only a stack trace
                // is printed.
                Log.d(LOG_TAG, "response:" + response.getString("detail"));
                // Only status 1 counts as success; any other value, including 0, shows the
                // server's detail text as a toast and leaves the fields filled for another try.
                if(response.getInt("status") == 1){
                	WzdDialog.showToast("修改成功！！！");	
                	finish();
                }else{
                	WzdDialog.showToast(response.getString("detail"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * One shared watcher serves all three fields, so it re-checks every field's length rather than
     * only the edited one.
     */
    class TextChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
            boolean Sign1 = (UpdateTradingActivity.this.oldTradingpwd.getText().length() > 0 );
            boolean Sing2= (UpdateTradingActivity.this.newTradingpwd.getText().length() > 0);
            boolean Sing3 = (UpdateTradingActivity.this.verifyTradingpwd.getText().length() > 0);
           		// Example: with the old and new fields filled but the verify field empty, Sing3 is
           		// false and the button turns gray and disabled; typing one character into the
           		// verify field enables it.
           		if (Sign1 && Sing2 && Sing3) {
					UpdateTradingActivity.this.confirm.setBackgroundResource(R.drawable.global_redclick_selector);
					UpdateTradingActivity.this.confirm.setEnabled(true);
					// Re-binding goUpdata each time all fields become non-empty keeps the click
					// handler attached whenever the button is enabled.
					UpdateTradingActivity.this.confirm.setOnClickListener(goUpdata);
				} else{
					UpdateTradingActivity.this.confirm.setBackgroundResource(R.drawable.btn_gray_background);
					UpdateTradingActivity.this.confirm.setEnabled(false);
				}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
