/*
 * Shows a full-screen popup where the user enters an SMS verification code for the session's phone
 * number, with a 60-second resend countdown. Construction inflates and wires the views, then
 * starts the countdown. A Handler counts curTime down once per second until it reaches zero, then
 * turns the countdown label into a clickable resend button. The CodeInputFinish callback receives
 * the trimmed code when confirm is tapped with non-blank input, and an empty string when resend is
 * tapped.
 */
package com.torlario.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

public class IdentifyingCodePopView extends PopupWindow {

	private Context context;
	private TextView cancelView, confirmView, identifyNumber, countDownTime;
	private EditText inputCode;
	private CodeInputFinish onFinish = null;
	private RelativeLayout codeLayout;
	private Activity mActivity;
	/**
	 * Message code for one countdown tick.
	 */
	private static final int INTERVAL = 1;
	/**
	 * Seconds left in the countdown, shared by the handler and setSendCode.
	 */
	private int curTime;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INTERVAL:
				// Shows curTime before decrementing it. A run starting at 60 therefore displays 60
				// down to 1, one second apart, and the tick after 1 switches to the resend state.
				if (curTime > 0) {
					countDownTime.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					curTime--;
				} else {
					setSendCode(false);
				}
				break;
			// Any other message code also ends the countdown.
			default:
				setSendCode(false);
				break;
			}
		}
	};

	/**
	 * Builds a popup with no content and with all views left null; only the other constructor
	 * gives a usable instance.
	 */
	public IdentifyingCodePopView() {
	}

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Attaches the slide-out animation to the content before dismissing.
			Animation animation = AnimationUtils.loadAnimation(mActivity,
					R.anim.cumstom_payment_board_animation_out);
			codeLayout.setAnimation(animation);
			dismiss();
		}
	};

	public IdentifyingCodePopView(Activity activity,
			CodeInputFinish onFinishActivity) {
		super(activity);
		onFinish = onFinishActivity;
		mActivity = activity;
		Context context = activity;
		findViews(activity, context);
		setSendCode(true);
	}

	@SuppressWarnings("deprecation")
	private void findViews(Activity activity, Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.identify_code_popwindow, null);
		codeLayout = (RelativeLayout) view.findViewById(R.id.code_pop_window);
		cancelView = (TextView) view.findViewById(R.id.cancelView);
		cancelView.setOnClickListener(cancelListener);
		confirmView = (TextView) view.findViewById(R.id.confirmView);
		inputCode = (EditText) view.findViewById(R.id.inputCode);
		identifyNumber = (TextView) view.findViewById(R.id.identifyNumber);
		countDownTime = (TextView) view.findViewById(R.id.countDownTime);
		String phoneNumber = Tool.changeMobile(TorlaRioApplication.wzdApp
				.getSessionVal("username"));
		identifyNumber.setText("手机：" + phoneNumber);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Tool.isBlank(inputCode.getText().toString().trim())) {
					WzdDialog.showToast("请输入正确的短信验证码");
				} else {
					onFinish.onFinished(inputCode.getText().toString().trim());
				}
			}
		});
		setContentView(view);

		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.cumstom_payment_board_animation_in);
		codeLayout.setAnimation(animation);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setBackgroundDrawable(new BitmapDrawable(activity.getResources(), Bitmap
				.createBitmap(dm.widthPixels, dm.heightPixels,
						Bitmap.Config.ALPHA_8)));
		setTouchable(true);
	}

	/**
	 * Passing true restarts the countdown at 60 and disables the label; passing false shows the
	 * resend button. Both reset curTime, but only true posts a tick.
	 */
	private void setSendCode(boolean isSend) {
		curTime = 60;
		if (isSend) {
			countDownTime.setOnClickListener(null);
			mHandler.sendEmptyMessage(INTERVAL);
			countDownTime.setBackgroundColor(Color.rgb(153, 153, 153));
			countDownTime.setTextColor(Color.rgb(255, 255, 255));
			countDownTime.setEnabled(false);
		} else {
			countDownTime.setText("重新发送");
			countDownTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// An empty string marks this call as a resend for the callback, after which
					// the countdown restarts.
					onFinish.onFinished("");
					setSendCode(true);
				}
			});
			countDownTime.setBackgroundColor(Color.rgb(253, 83, 83));
			countDownTime.setTextColor(Color.rgb(255, 255, 255));
			countDownTime.setEnabled(true);
		}
	}

	public interface CodeInputFinish {
		public void onFinished(String smscode);
	}
}
