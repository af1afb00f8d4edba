package com.torlario.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.view.R;

/**
 * 标题栏：左按钮、居中标题、右按钮。左右按钮默认隐藏，设置图片、文字或监听后显示。
 * 左按钮没有自己的文字时显示“返回”。
 */
public class TitleView extends RelativeLayout {

	/**
	 * 左右按钮点击回调；只关心左按钮的实现不必重写 onRightButtonClick。
	 */
	public interface OnTitleClickListener {
		public void onLeftButtonClick();

		public default void onRightButtonClick() {
		}
	}

	private TextView leftButton;
	private TextView titleText;
	private TextView rightButton;
	/**
	 * 左按钮旁的“关闭”按钮，默认隐藏，由网页界面在后退时显示。
	 */
	public TextView closeButton;

	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;
	private OnTitleClickListener titleClickListener;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.title_back_color));
		}
		LayoutInflater.from(context).inflate(R.layout.title_view, this, true);
		leftButton = (TextView) findViewById(R.id.title_left);
		titleText = (TextView) findViewById(R.id.title_text);
		rightButton = (TextView) findViewById(R.id.title_right);
		closeButton = (TextView) findViewById(R.id.title_close);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onClick(v);
				}
				if (titleClickListener != null) {
					titleClickListener.onLeftButtonClick();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onClick(v);
				}
				if (titleClickListener != null) {
					titleClickListener.onRightButtonClick();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void showLeftButton(View.OnClickListener listener) {
		leftListener = listener;
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		leftListener = listener;
	}

	public void setOnLeftClickListener(View.OnClickListener listener) {
		leftListener = listener;
	}

	public void setOnReturnListener(View.OnClickListener listener) {
		leftListener = listener;
	}

	public void setLeftImageButton(int resId) {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftTextButton(String text) {
		leftButton.setText(text);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftTextColor(int color) {
		leftButton.setTextColor(color);
	}

	public void showRightButton(View.OnClickListener listener) {
		rightListener = listener;
		rightButton.setVisibility(View.VISIBLE);
	}

	public void hiddenRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	public void setRightImageButton(int resId) {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightTextButton(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightTextButton(int resId) {
		rightButton.setText(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setTitleClickListener(OnTitleClickListener listener) {
		titleClickListener = listener;
	}
}
