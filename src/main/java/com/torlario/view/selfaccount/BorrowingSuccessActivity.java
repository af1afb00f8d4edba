/*
 * Shows a confirmation after a loan application, displaying the title, amount, rate and term
 * passed in as intent extras; the title bar's back button and the submit view both just close the
 * screen.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

/**
 * 借款申请成功
 */
public class BorrowingSuccessActivity extends BaseActivity {

    private TextView title, money, apr, time, success_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowing_success);
        initTitle();
        findView();
    }

    //title
    private void initTitle() {
        // The title bar uses the id alreadytitle because the id title belongs to the loan-title
        // text view bound in findView.
        titleView = (TitleView) findViewById(R.id.alreadytitle);
        titleView.setTitle("借款申请成功");
        titleView.showLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
    }


    private void findView() {
        title = (TextView) findViewById(R.id.title);
        money = (TextView) findViewById(R.id.money);
        apr = (TextView) findViewById(R.id.apr);
        time = (TextView) findViewById(R.id.time);
        success_submit = (TextView) findViewById(R.id.success_submit);

        // Values are shown as given, with only unit suffixes added: total_money "5000" shows as
        // 5000元 and apr "8.5" as 8.5%.
        title.setText(getIntent().getStringExtra("title"));
        money.setText(getIntent().getStringExtra("total_money") + "元");
        apr.setText(getIntent().getStringExtra("apr") + "%");
        time.setText(getIntent().getStringExtra("borrow_time"));

        success_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
