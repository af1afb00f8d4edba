/*
 * Shows a dialog that estimates a product's earnings for an amount the user types and compares
 * them with bank demand-deposit interest. The constructor reads the screen size from the session.
 * showDialog stores the product and builds the dialog, initProductView looks up the views, sizes
 * them as fractions of the screen and attaches the text watcher, and computeProfites recomputes
 * the three result texts from the entered amount. The steps must run in that order, because
 * computeProfites reads views and the product set by the earlier steps. It runs again after every
 * edit of the amount.
 */
package com.torlario.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.database.domain.ProductDetailInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

public class ComputeProfitDialog {
	/**
	 * Set by showDialog and read by initProductView and computeProfites.
	 */
	private ProductDetailInfo productInfo;
	private DialogType type;
	private ImageView close;
	private Activity context;
	private EditText computeAccount;
	private View computeProfitsLineView,computeTitleLineView;
	private TextView computeProfitsTitle,profitsText,
					 bankProfitsAccount,bankProfits,bankProfitsTimes,bankProfitsAccountTimes,computeDay;
	private RelativeLayout computeProfitsView,computeTitleView,computeAccountView,computeDayView,profitsView,computeBankView;
	private int layout_product = R.layout.dialog_compute_profit;		
	private int screenWidth, screenHeight;
	/**
	 * The sizes below are fractions of the screen width or height. For example, 0.919 of a
	 * 1080-pixel width is 992.52, which the int cast truncates to a 992-pixel panel.
	 */
	private double aprLabelMarginTop = 0.053;
	private double computeMarginTop = 0.03;
	private double computeWidth = 0.919;
	private double computeTitleViewHeight = 0.076;
	private double computeMarginLeft = 0.04;
	private double computeLineMarginLeft = 0.258;
	private double computeEditWidth = 0.3;
	private double computeBtnWidth = 0.2;
	private double computeBankViewHeight = 0.065;
	
	/**
	 * Recomputes the results after each change to the amount field. It is attached only after the
	 * field gets its preset text, so that preset text does not trigger it.
	 */
	TextWatcher accountTextWatcher = new TextWatcher() {
		private CharSequence temp;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {
			computeProfites();
		}
	};

	public enum DialogType {
		PRODUCT
	}

	/**
	 * Both screen dimensions must be stored in the session as integer strings, or parseInt throws
	 * here.
	 */
	public ComputeProfitDialog(Activity act, DialogType type) {
		this.type = type;
		this.context = act;
		screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp
				.getSession().get("screenWidth"));
		screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp
				.getSession().get("screenHeight"));
	}

	/**
	 * PRODUCT is the only type. The argument must be a ProductDetailInfo or the cast throws
	 * ClassCastException.
	 */
	public void showDialog(Object o) {
		switch (this.type) {
		case PRODUCT:
			this.productInfo = (ProductDetailInfo) o;
			showProduct();
			break;
		}
	}

	private void initProductView(Window window) {
		computeProfitsView = (RelativeLayout) window.findViewById(R.id.computeProfitsView);
		computeTitleView = (RelativeLayout) window.findViewById(R.id.computeTitleView);
		computeProfitsTitle = (TextView) window.findViewById(R.id.computeProfitsTitle);
		computeTitleLineView = window.findViewById(R.id.computeTitleLine);
		computeAccountView = (RelativeLayout) window.findViewById(R.id.computeAccountView);
		bankProfits = (TextView)window.findViewById(R.id.bankProfits);
		computeAccount = (EditText) window.findViewById(R.id.computeAccount);
		computeAccount.setText(R.string.productdetail_compute_account);
		// Puts the cursor after the preset text so that typing appends to it.
		computeAccount.setSelection(computeAccount.getText().length());
		computeDayView = (RelativeLayout) window.findViewById(R.id.computeDayView);
		profitsText = (TextView) window.findViewById(R.id.profits);
		bankProfitsTimes = (TextView) window.findViewById(R.id.bankProfitsTimes);
		computeDay = (TextView) window.findViewById(R.id.computeDay);
		profitsView = (RelativeLayout) window.findViewById(R.id.profitsView);
		computeProfitsLineView = window.findViewById(R.id.computeProfitsLine);
		computeBankView = (RelativeLayout) window.findViewById(R.id.computeBankView);
		bankProfitsAccount = (TextView) window.findViewById(R.id.bankProfitsAccount);
		bankProfitsAccountTimes = (TextView) window.findViewById(R.id.bankProfitsAccountTimes);
		close = (ImageView) window.findViewById(R.id.close);
		
		
		RelativeLayout.LayoutParams computeProfitsViewLayoutParams = (RelativeLayout.LayoutParams) computeProfitsView.getLayoutParams();
		computeProfitsViewLayoutParams.width = (int) (screenWidth * computeWidth);
		computeProfitsView.setLayoutParams(computeProfitsViewLayoutParams);
		
		RelativeLayout.LayoutParams computeTitleViewLayoutParams = (RelativeLayout.LayoutParams) computeTitleView.getLayoutParams();
		computeTitleViewLayoutParams.height = (int) (screenHeight * computeTitleViewHeight);
		computeTitleView.setLayoutParams(computeTitleViewLayoutParams);
		
		RelativeLayout.LayoutParams computeProfitsTitleLayoutParams = (RelativeLayout.LayoutParams) computeProfitsTitle.getLayoutParams();
		// Half of the 0.053 height fraction: on a 1920-pixel screen, 1920 * 0.053 / 2 = 50.88,
		// which truncates to 50 pixels.
		computeProfitsTitleLayoutParams.bottomMargin = (int) (screenHeight * aprLabelMarginTop / 2);
		computeProfitsTitleLayoutParams.leftMargin = (int) (screenWidth * computeMarginLeft);
		computeProfitsTitle.setLayoutParams(computeProfitsTitleLayoutParams);
		
		RelativeLayout.LayoutParams computeTitleLineViewLayoutParams = (RelativeLayout.LayoutParams) computeTitleLineView.getLayoutParams();
		computeTitleLineViewLayoutParams.topMargin = (int) (screenWidth * computeLineMarginLeft);
		computeTitleLineViewLayoutParams.leftMargin = (int) (screenWidth * computeLineMarginLeft);
		computeTitleLineView.setLayoutParams(computeTitleLineViewLayoutParams);
		
		RelativeLayout.LayoutParams computeAccountViewLayoutParams = (RelativeLayout.LayoutParams) computeAccountView.getLayoutParams();
		computeAccountViewLayoutParams.leftMargin = (int) (screenWidth * computeMarginLeft);
		computeAccountViewLayoutParams.topMargin = (int) (screenHeight * aprLabelMarginTop / 2);
		computeAccountViewLayoutParams.width = (int) (screenWidth * computeEditWidth);
		computeAccountView.setLayoutParams(computeAccountViewLayoutParams);
		
		RelativeLayout.LayoutParams computeAccountLayoutParams = (RelativeLayout.LayoutParams) computeAccount.getLayoutParams();
		// The field height is 5/16 of its width fraction, so 1080 * 0.3 * 5 / 16 = 101.25 gives
		// 101 pixels. The day label below uses the same height so the two line up.
		computeAccountLayoutParams.height = (int) (screenWidth * computeEditWidth * 5.0 / 16);
		computeAccount.setLayoutParams(computeAccountLayoutParams);
		computeAccount.setPadding((int)(screenWidth * 0.015), 0, 0, 0);
		
		RelativeLayout.LayoutParams computeDayLayoutParams = (RelativeLayout.LayoutParams) computeDay.getLayoutParams();
		computeDayLayoutParams.height = (int) (screenWidth * computeEditWidth * 5.0 / 16);
		computeDay.setLayoutParams(computeDayLayoutParams);
		
		RelativeLayout.LayoutParams computeDayViewLayoutParams = (RelativeLayout.LayoutParams) computeDayView.getLayoutParams();
		computeDayViewLayoutParams.leftMargin = (int) (screenWidth * computeLineMarginLeft);
		computeDayViewLayoutParams.topMargin = (int) (screenHeight * aprLabelMarginTop / 2);
		computeDayView.setLayoutParams(computeDayViewLayoutParams);
		
		RelativeLayout.LayoutParams profitsViewLayoutParams = (RelativeLayout.LayoutParams) profitsView.getLayoutParams();
		profitsViewLayoutParams.leftMargin = (int) (screenWidth * computeMarginLeft);
		profitsView.setLayoutParams(profitsViewLayoutParams);
		
		RelativeLayout.LayoutParams computeProfitsLineViewLayoutParams = (RelativeLayout.LayoutParams) computeProfitsLineView.getLayoutParams();
		computeProfitsLineViewLayoutParams.rightMargin = (int) (screenWidth * computeLineMarginLeft);
		computeProfitsLineViewLayoutParams.leftMargin = (int) (screenWidth * computeLineMarginLeft);
		computeProfitsLineView.setLayoutParams(computeProfitsLineViewLayoutParams);
		
		RelativeLayout.LayoutParams computeBankViewLayoutParams = (RelativeLayout.LayoutParams) computeBankView.getLayoutParams();
		computeBankViewLayoutParams.leftMargin = (int) (screenWidth * computeMarginLeft);
		computeBankViewLayoutParams.height = (int) (screenHeight * computeBankViewHeight);
		computeBankView.setLayoutParams(computeBankViewLayoutParams);
		
		computeAccount.addTextChangedListener(accountTextWatcher);
		// An isday of "1" shows the term in days with 天. Any other value shows months with 个月.
		computeDay.setText(this.productInfo.getIsday().equals("1")?(this.productInfo.getTime_limit_day() + "天"):(this.productInfo.getTime_limit() + "个月"));
	}

	private void showProduct() {
		if (this.productInfo != null) {
			Log.e("info", "1111");
			final AlertDialog dlg = new AlertDialog.Builder(context).create();
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
			Window window = dlg.getWindow();
			// The content is set on the dialog's window after show(). initProductView finds its
			// views in that window, so it must follow this call.
			window.setContentView(layout_product);
			initProductView(window);
			// clear FLAG_NOT_FOCUSABLE | FLAG_ALT_FOCUSABLE_IM so the soft keyboard can appear
			dlg.getWindow().clearFlags(131080);
			// Runs once directly to fill in the results for the preset amount, because the watcher
			// fires only on later edits.
			computeProfites();
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}
	}
	
	/**
	 * Does nothing when no product is set. A blank amount, or exactly "0", shows zeros without
	 * parsing anything.
	 */
	private void computeProfites(){
		if(this.productInfo!=null){
				String account = computeAccount.getText().toString();
				if(Tool.isBlank(account) || account.equals("0")){
					profitsText.setText("0.00");
					bankProfitsAccount.setText("银行活期利息0.00元，是银行利息的");
					bankProfitsAccountTimes.setText("0倍");
				}else{
					// The amount must parse as an int. Both term fields are parsed whichever mode
					// applies, so each must hold an integer string or parseInt throws
					// NumberFormatException.
					int accountVal = Integer.parseInt(account);
					int day = Integer.parseInt(this.productInfo.getTime_limit_day());
					int month = Integer.parseInt(this.productInfo.getTime_limit());
					double apr = Double.parseDouble(this.productInfo.getApr());
					double profits = 0.0,profitsWithoutProduct = 0.0;
					// An isday of "0" means a term in months over a 12-month year. Any other value
					// means a term in days over a 360-day year. apr is a percentage: 10000 at apr
					// 12 for 3 months gives 10000 * 12 * 3 / 12 / 100 = 300.
					if(this.productInfo.getIsday().equals("0")){
						profits = accountVal*apr*month/12/100;
					}else{
						profits = accountVal*apr*day/360/100;
					}
					// The bank comparison uses a fixed 0.35 percent rate and, in day mode, a
					// 365-day year. The same 10000 for 3 months gives 10000 * 0.35 * 3 / 12 / 100
					// = 8.75.
					if(this.productInfo.getIsday().equals("0")){
						profitsWithoutProduct = accountVal*0.35*month/12/100;
					}else{
						profitsWithoutProduct = accountVal*0.35*day/365/100;
					}
					profitsText.setText(Tool.toFFDouble(profits));
					bankProfitsAccount.setText("银行活期利息"+Tool.toFFDouble(profitsWithoutProduct)+"元，是银行利息的");
					// The multiple is the product earnings divided by the bank interest, so 300 /
					// 8.75 is about 34.29.
					bankProfitsAccountTimes.setText(Tool.toFFDouble(profits/profitsWithoutProduct) + "倍");
				}
				
		}
	}
}
