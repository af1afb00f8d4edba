/*
 * Shows a loan filter screen and returns the user's choices to the calling activity. Five
 * time-limit options act as a single choice, and tapping the selected one clears it. Three
 * repayment options toggle on and off independently. Two APR text fields get text watchers and
 * focus listeners built around this activity. Every option keeps three things in step: a selected
 * flag, a value string and its colour and background. The reset button clears all of them, and
 * submit packs the values into a result intent and finishes.
 */
package com.torlario.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.view.base.BaseActivity;

/**
 * One click listener, this activity, serves every clickable view, and onClick tells them apart by
 * view id.
 */
public class ChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root content layout; tapping empty space on it only takes focus away from the two APR
     * fields.
     */
    private RelativeLayout chooseContentLayout;
    private ImageView backButton;
    /**
     * Package-private, unlike the other views, so they stay reachable from other classes in this
     * package.
     */
    EditText minAprEditText;
    EditText maxAprEditText;
    /**
     * Only read in this class, at submit, and never assigned here, so submit sends whatever these
     * fields hold, 0 by default.
     */
    int minApr;
    int maxApr;
    private TextView timeLimitOneView, timeLimitTwoView, timeLimitThreeView, timeLimitFourView, timeLimitFiveView;
    private TextView repaymentOneView, repaymentTwoView, repaymentThreeView;
    private TextView defaultTextView, submitTextView;
    private RelativeLayout leftLayout;
    /**
     * A flag is true exactly while its view shows the red text and popu_kuang background, and the
     * click handlers read it to choose between selecting and deselecting.
     */
    private boolean timeLimitOneSelected, timeLimitTwoSelected, timeLimitThreeSelected, timeLimitFourSelected, timeLimitFiveSelected;
    private boolean repaymentOneSelected, repaymentTwoSelected, repaymentThreeSelected;
    /**
     * The value sent for each option: a fixed code while selected and "" once deselected or reset,
     * but null if that option was never tapped, because a String field starts as null.
     */
    private String timeLimitOneValue, timeLimitTwoValue, timeLimitThreeValue, timeLimitFourValue, timeLimitFiveValue;
    private String repaymentOneValue, repaymentTwoValue, repaymentThreeValue;
    /**
     * Never changed in this class, so every submit sends "true".
     */
    private String submitPositionValue = "true";

    /**
     * Built during field initialisation with a reference to this activity, before any view exists;
     * they are attached to the fields only later in initView.
     */
    TextWatcher minAprWatcher = new MinAprTextWatcher(this);
    TextWatcher maxAprWatcher = new MaxAprTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Must run after setContentView, because every findViewById lookup in initView depends on
        // the inflated layout.
        initView();
    }

    /**
     * Looks up every view, makes this activity the click listener for the background, the options,
     * reset, submit and the left header area, and attaches watchers and focus listeners to the APR
     * fields.
     */
    private void initView() {
        chooseContentLayout = (RelativeLayout) this.findViewById(R.id.choose_content);
        chooseContentLayout.setOnClickListener(this);
        // The back button is looked up but gets no listener here; leaving is handled by the
        // rl_left layout.
        backButton = (ImageView) this.findViewById(R.id.btn_back);
        minAprEditText = (EditText) this.findViewById(R.id.min_apr_editText);
        maxAprEditText = (EditText) this.findViewById(R.id.max_apr_editText);

        timeLimitOneView = (TextView) this.findViewById(R.id.timelimit_one);
        timeLimitTwoView = (TextView) this.findViewById(R.id.timelimit_two);
        timeLimitThreeView = (TextView) this.findViewById(R.id.timelimit_three);
        timeLimitFourView = (TextView) this.findViewById(R.id.timelimit_four);
        timeLimitFiveView = (TextView) this.findViewById(R.id.timelimit_five);

        repaymentOneView = (TextView) this.findViewById(R.id.repayment_one);
        repaymentTwoView = (TextView) this.findViewById(R.id.repayment_two);
        repaymentThreeView = (TextView) this.findViewById(R.id.repayment_three);
        defaultTextView = (TextView) this.findViewById(R.id.default_tv);
        submitTextView = (TextView) this.findViewById(R.id.submit_tv);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);

        timeLimitOneView.setOnClickListener(this);
        timeLimitTwoView.setOnClickListener(this);
        timeLimitThreeView.setOnClickListener(this);
        timeLimitFourView.setOnClickListener(this);
        timeLimitFiveView.setOnClickListener(this);
        repaymentOneView.setOnClickListener(this);
        repaymentTwoView.setOnClickListener(this);
        repaymentThreeView.setOnClickListener(this);
        defaultTextView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        leftLayout.setOnClickListener(this);

        // Each field gets its own watcher instance, so edits to the minimum and maximum go to
        // separate handlers.
        minAprEditText.addTextChangedListener(minAprWatcher);
        maxAprEditText.addTextChangedListener(maxAprWatcher);
        // The focus listeners run whenever clearEditFocus takes focus away from these fields, so
        // each option tap and background tap also triggers them.
        minAprEditText.setOnFocusChangeListener(new MinAprFocusListener(this));
        maxAprEditText.setOnFocusChangeListener(new MaxAprFocusListener(this));

    }


    /**
     * Called first by every branch that changes options or fields, so an APR field being edited
     * loses focus before the selection changes.
     */
    private void clearEditFocus() {
        minAprEditText.clearFocus();
        maxAprEditText.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without calling setResult, so the caller gets RESULT_CANCELED and none of
            // the chosen filters.
            case R.id.rl_left:
                this.finish();
                break;
            case R.id.choose_content:
                clearEditFocus();
                break;
            // All five time-limit cases have the same shape; only the view, flag and code change.
            case R.id.timelimit_one:
                clearEditFocus();
                // Deselecting touches only this option: under the single-choice rule every other
                // time limit is already unselected.
                if (timeLimitOneSelected) {
                    timeLimitOneSelected = false;
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitOneValue = "";
                } else {
                    timeLimitOneSelected = true;
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.global_red_color));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuang);
                    // Each time-limit option sends its own position number, 1 through 5.
                    timeLimitOneValue = "1";
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitTwoValue = "";
                    timeLimitTwoSelected = false;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitThreeValue = "";
                    timeLimitThreeSelected = false;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFourValue = "";
                    timeLimitFourSelected = false;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFiveValue = "";
                    timeLimitFiveSelected = false;
                }
                break;
            // Same single-choice toggle as option one, with code "2".
            case R.id.timelimit_two:
                clearEditFocus();
                if (timeLimitTwoSelected) {
                    timeLimitTwoSelected = false;
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitTwoValue = "";
                } else {
                    timeLimitTwoSelected = true;
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.global_red_color));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuang);
                    timeLimitTwoValue = "2";
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitOneValue = "";
                    timeLimitOneSelected = false;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitThreeValue = "";
                    timeLimitThreeSelected = false;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFourValue = "";
                    timeLimitFourSelected = false;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFiveValue = "";
                    timeLimitFiveSelected = false;
                }
                break;
            // Same single-choice toggle, with code "3".
            case R.id.timelimit_three:
                clearEditFocus();
                if (timeLimitThreeSelected) {
                    timeLimitThreeSelected = false;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitThreeValue = "";
                } else {
                    timeLimitThreeSelected = true;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.global_red_color));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuang);
                    timeLimitThreeValue = "3";
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitOneValue = "";
                    timeLimitOneSelected = false;
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitTwoValue = "";
                    timeLimitTwoSelected = false;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFourValue = "";
                    timeLimitFourSelected = false;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFiveValue = "";
                    timeLimitFiveSelected = false;
                }
                break;
            // Same single-choice toggle, with code "4".
            case R.id.timelimit_four:
                clearEditFocus();
                if (timeLimitFourSelected) {
                    timeLimitFourSelected = false;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFourValue = "";
                } else {
                    timeLimitFourSelected = true;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.global_red_color));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuang);
                    timeLimitFourValue = "4";
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitOneValue = "";
                    timeLimitOneSelected = false;
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitTwoValue = "";
                    timeLimitTwoSelected = false;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitThreeValue = "";
                    timeLimitThreeSelected = false;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFiveValue = "";
                    timeLimitFiveSelected = false;
                }
                break;
            // Same single-choice toggle, with code "5".
            case R.id.timelimit_five:
                clearEditFocus();
                if (timeLimitFiveSelected) {
                    timeLimitFiveSelected = false;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFiveValue = "";
                } else {
                    timeLimitFiveSelected = true;
                    timeLimitFiveView.setTextColor(getResources().getColor(R.color.global_red_color));
                    timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuang);
                    timeLimitFiveValue = "5";
                    timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitOneValue = "";
                    timeLimitOneSelected = false;
                    timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitTwoValue = "";
                    timeLimitTwoSelected = false;
                    timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitThreeValue = "";
                    timeLimitThreeSelected = false;
                    timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                    timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                    timeLimitFourValue = "";
                    timeLimitFourSelected = false;
                }
                break;
            // Repayment options never reset each other, so any mix of the three can be selected at
            // once and sent together.
            case R.id.repayment_one:
                clearEditFocus();
                if (repaymentOneSelected) {
                    repaymentOneSelected = false;
                    repaymentOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                    repaymentOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                    repaymentOneValue = "";
                } else {
                    repaymentOneSelected = true;
                    repaymentOneView.setTextColor(getResources().getColor(R.color.global_red_color));
                    repaymentOneView.setBackgroundResource(R.drawable.popu_kuang);
                    // The repayment codes do not follow the position order: option one sends "2",
                    // option two sends "0" and option three sends "3".
                    repaymentOneValue = "2";
                }
                break;
            case R.id.repayment_two:
                clearEditFocus();
                if (repaymentTwoSelected) {
                    repaymentTwoSelected = false;
                    repaymentTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                    repaymentTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                    repaymentTwoValue = "";
                } else {
                    repaymentTwoSelected = true;
                    repaymentTwoView.setTextColor(getResources().getColor(R.color.global_red_color));
                    repaymentTwoView.setBackgroundResource(R.drawable.popu_kuang);
                    repaymentTwoValue = "0";
                }
                break;
            case R.id.repayment_three:
                clearEditFocus();
                if (repaymentThreeSelected) {
                    repaymentThreeSelected = false;
                    repaymentThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                    repaymentThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                    repaymentThreeValue = "";
                } else {
                    repaymentThreeSelected = true;
                    repaymentThreeView.setTextColor(getResources().getColor(R.color.global_red_color));
                    repaymentThreeView.setBackgroundResource(R.drawable.popu_kuang);
                    repaymentThreeValue = "3";
                }
                break;
            // Returns every control to its unselected state. The values become "" rather than
            // null, so after a reset even never-tapped options send empty strings.
            case R.id.default_tv:
                clearEditFocus();
                // setText on these fields also fires the attached text watchers, so whatever those
                // watchers do on edits happens here as well.
                minAprEditText.setText("");
                maxAprEditText.setText("");
                timeLimitOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                timeLimitOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                timeLimitOneValue = "";
                timeLimitOneSelected = false;
                timeLimitTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                timeLimitTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                timeLimitTwoValue = "";
                timeLimitTwoSelected = false;
                timeLimitThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                timeLimitThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                timeLimitThreeValue = "";
                timeLimitThreeSelected = false;
                timeLimitFourView.setTextColor(getResources().getColor(R.color.transparent_half));
                timeLimitFourView.setBackgroundResource(R.drawable.popu_kuanggray);
                timeLimitFourValue = "";
                timeLimitFourSelected = false;
                timeLimitFiveView.setTextColor(getResources().getColor(R.color.transparent_half));
                timeLimitFiveView.setBackgroundResource(R.drawable.popu_kuanggray);
                timeLimitFiveValue = "";
                timeLimitFiveSelected = false;
                repaymentOneView.setTextColor(getResources().getColor(R.color.transparent_half));
                repaymentOneView.setBackgroundResource(R.drawable.popu_kuanggray);
                repaymentOneValue = "";
                repaymentOneSelected = false;
                repaymentTwoView.setTextColor(getResources().getColor(R.color.transparent_half));
                repaymentTwoView.setBackgroundResource(R.drawable.popu_kuanggray);
                repaymentTwoValue = "";
                repaymentTwoSelected = false;
                repaymentThreeView.setTextColor(getResources().getColor(R.color.transparent_half));
                repaymentThreeView.setBackgroundResource(R.drawable.popu_kuanggray);
                repaymentThreeValue = "";
                repaymentThreeSelected = false;
                break;
            // Unlike the other option cases, this one does not clear field focus before reading
            // the values.
            case R.id.submit_tv:
                Intent intent = new Intent();
                // The ints are turned into strings by concatenation, so an unset minApr is sent as
                // "0", not as an empty string.
                intent.putExtra("minApr", minApr+"");
                intent.putExtra("maxApr", maxApr+"");
                // All five time-limit extras are always sent, selected or not, and the receiver
                // has to tell the real choice apart from empty or null values.
                intent.putExtra("timePositionOne", timeLimitOneValue);
                intent.putExtra("timePositionTwo", timeLimitTwoValue);
                intent.putExtra("timePositionThree",timeLimitThreeValue);
                intent.putExtra("timePositionFour",timeLimitFourValue);
                intent.putExtra("timePositionFive",timeLimitFiveValue);
                intent.putExtra("repayPositionOne", repaymentOneValue);
                intent.putExtra("repayPositionTwo", repaymentTwoValue);
                intent.putExtra("repayPositionThree", repaymentThreeValue);
                intent.putExtra("submitPositionValue", submitPositionValue);
                // RESULT_OK with this intent reaches the starting activity only if it was started
                // for a result.
                ChooseActivity.this.setResult(RESULT_OK, intent);
                ChooseActivity.this.finish();
                break;
            default:
                break;
        }
    }

}
