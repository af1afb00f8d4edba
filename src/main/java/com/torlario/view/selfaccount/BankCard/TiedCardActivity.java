/*
 * Lets the user bind a bank card. On creation it requests the list of supported banks, fills a
 * drop-down popup with them, and shows the default bank and the session's real name after
 * Tool.changeName. Typing a card number enables the submit button. After a confirmation dialog,
 * submit sends the bank code, name, card number and bank name to the server. A successful reply
 * carries a sign string that is handed to MobileSecurePayer, whose result comes back through
 * chargeHandler; on the accepted result codes that handler opens ChargeWaitingActivity and closes
 * this screen. The fields bankCode, groups and orderInfo carry state between these callbacks, and
 * a resize listener keeps the card field in view when the layout shrinks.
 */
package com.torlario.view.selfaccount.BankCard;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.adapter.TiedBankAdapter;
import com.torlario.domain.BankListInfo;
import com.torlario.lib.lianlian.BaseHelper;
import com.torlario.lib.lianlian.MobileSecurePayer;
import com.torlario.lib.lianlian.ResultChecker;
import com.torlario.lib.ui.IdentifyingCodePopView;
import com.torlario.lib.ui.RelativeLayout.ResizeListener;
import com.torlario.lib.ui.RelativeLayout.ResizeRelativeLayout;
import com.torlario.lib.ui.TitleView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResizeListener so that parentView reports its size changes to onResize.
 */
public class TiedCardActivity extends BaseActivity implements ResizeListener
{
    private TextView name;
    private TextView bankName;
    private EditText bankcard;
    private TextView submit;
    private AlertDialog alterDialog;
    private RelativeLayout relativeLayout2, relativeLayout3;
    private View view;
    private String url, bindUrl;
    protected String orderInfo;
    /**
     * Sent as bankCode on submit. It is first set from the bank list response and replaced each
     * time the user picks a bank in the popup.
     */
    private String bankCode;
    private BankListInfo bankListInfo;
    private int num = 0;
    private ListView lvGroup;
    private TiedBankAdapter bankAdapter;
    /**
     * Banks from the list response. The popup adapter is built on this same list, and the popup's
     * item positions index into it.
     */
    private ArrayList<BankListInfo> groups = new ArrayList<BankListInfo>();
    private IdentifyingCodePopView codePopWindow;
    private ResizeRelativeLayout parentView;
    /**
     * Built on the first tap of the bank row and reused for every later tap.
     */
    private PopupWindow popupWindow; // bank selection popup
    private Handler mHandler = new Handler();
    /**
     * Id of the view last touched through clickListener, or -1 before any touch. onResize uses it
     * to decide whether to scroll.
     */
    private int curClick = -1;
    private ScrollView scrollView;
    private int screenHeight;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tied_band_card);
        // The order matters: the URL must be set before initContent sends the first request, and
        // the views must be found before setListener attaches handlers to them.
        parseUrl();
        initTitle();
        initView();
        setListener();
        initContent();
    }

    private void parseUrl()
    {
        url = "https://app.lender.example/app/member/bankCard.html";
        bindUrl = "";
    }

    private void initTitle()
    {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("绑定快捷银行卡");
        // Expects the launching intent to carry a "type" string extra. The "register" flow gets a
        // cancel button that goes to MainActivity; every other flow gets a button that just
        // finishes this screen.
        if (getIntent().getStringExtra("type").equals("register"))
        {
            titleView.setLeftTextButton("取消");
            titleView.showLeftButton(new View.OnClickListener()
            {
                public void onClick(View arg0)
                {
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                    // activities stacked above it in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
        else
        {
            titleView.showLeftButton(new View.OnClickListener()
            {
                public void onClick(View arg0)
                {
                    finish();
                }
            });
            titleView.setLeftImageButton(R.drawable.bank);
        }
    }

    private void initView()
    {
        // Screen size is read from session strings, so both keys must already hold numeric text;
        // the width later sizes the popup.
        screenHeight = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenHeight"));
        screenWidth = Integer.parseInt(TorlaRioApplication.wzdApp.getSession().get("screenWidth"));
        parentView = (ResizeRelativeLayout) findViewById(R.id.ParentView);
        parentView.setResizeListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        name = (TextView) findViewById(R.id.name);
        bankName = (TextView) findViewById(R.id.bankName);
        bankcard = (EditText) findViewById(R.id.bankcard);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        submit = (TextView) findViewById(R.id.submit);
    }

    private void setListener()
    {
        textChange bankCardWatcher = new textChange();
        bankcard.addTextChangedListener(bankCardWatcher);
        relativeLayout2.setOnClickListener(bankSelect);
        // Records which view was touched so that onResize can restore scrolling and focus after a
        // resize.
        relativeLayout3.setOnTouchListener(clickListener);
    }

    private View.OnClickListener Submit = new View.OnClickListener()
    {
        public void onClick(View arg0)
        {
            // A blank card number only shows a toast. Otherwise a confirmation dialog lists the
            // bank and number, and the request is sent only from that dialog's confirm button.
            if (Tool.isBlank(bankcard.getText().toString()))
            {
                WzdDialog.showToast("请输入银行卡号");
            }
            else
            {
                alterDialog = WzdDialog.showBankCardConfirmDialog(TiedCardActivity.this, true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog = WzdDialog.showProgressDialog(TiedCardActivity.this, "正在提交...");
                        // Each value is URL-encoded. bankCode is whichever bank the list response
                        // or the popup set last, and the realname session value is sent as the
                        // card holder's name.
                        sendHttpGet(url + "?mark=fast&bankCode=" + Uri.encode(bankCode) + "&name=" + Uri.encode(getApplicationContext().getSessionVal("realname")) + "&number=" + Uri.encode(bankcard.getText().toString()) + "&bank=" + Uri.encode(bankName.getText().toString()), submitListener, errListener);
                    }

                }, "确认银行卡信息", "银行：" + bankName.getText().toString() + "\n卡号：" + bankcard.getText().toString() + "\n资金需同卡进出，如需更换请联系客服");
            }
        }
    };

    private void initContent()
    {
        Log.e("info", url + "?mark=fastIn");
        // mark=fastIn asks for the bank list and the default bank; responseListener handles the
        // reply.
        this.sendHttpGet(url + "?mark=fastIn", responseListener, errListener);
    }

    private View.OnClickListener bankSelect = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The popup is built lazily on the first tap. Later taps toggle it between shown and
            // dismissed.
            if (popupWindow != null)
            {
                if (popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    popupWindow.showAsDropDown(bankName, 0, 0);
                }
            }
            else
            {
                showWindow(bankName);
                popupWindow.showAsDropDown(bankName, 0, 0);
            }
            num++;
        }
    };

    private void showWindow(View parent)
    {
        view = this.getLayoutInflater().inflate(R.layout.bill_group_list, null);
        TextView lvView = (TextView) view.findViewById(R.id.lvview);
        lvView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
                bankName.setBackgroundResource(R.drawable.right_arrow);
            }
        });
        // The list view and adapter are created only together with the first popup. The adapter is
        // given the groups list itself, so item positions match groups indices.
        if (popupWindow == null)
        {
            lvGroup = (ListView) view.findViewById(R.id.lvGroup);
            bankAdapter = new TiedBankAdapter(this, R.layout.activity_bank, groups);
            lvGroup.setAdapter(bankAdapter);
            // Width scales with the screen: on a 1080-pixel-wide screen it is 500 px, and on a
            // 720-pixel screen 720*500/1080 = 333 px after integer division.
            popupWindow = new PopupWindow(view, screenWidth * 500 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                LogUtil.info("set arrow down");
            }
        });
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The clicked position indexes groups directly. Both the shown name and bankCode
                // are taken from the same entry, so they stay consistent.
                BankListInfo monthly = groups.get(position);
                bankName.setText(monthly.getBankName());
                bankCode = monthly.getBankCode();
                if (popupWindow != null)
                {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private class textChange implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable arg0)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count)
        {
            // The button state follows whether the field holds any characters; it is re-evaluated
            // on every edit.
            boolean Sign2 = bankcard.getText().length() > 0;
            if (Sign2)
            {
                submit.setBackgroundResource(R.drawable.global_redclick_selector);
                submit.setClickable(true);
                // Submit is attached only once the field becomes non-empty, so before any typing
                // the button has no click handler.
                submit.setOnClickListener(Submit);
            }
            else
            {
                submit.setBackgroundResource(R.drawable.btn_gray_background);
                submit.setClickable(false);
            }
        }
    }

    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>()
    {
        public void onResponse(JSONObject response)
        {
            Log.e("info", response.toString());
            try
            {
                // Only status 1 counts as success. Any other status shows the server's detail text
                // in a dialog.
                if (response.getInt("status") == 1)
                {
                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = data.getJSONArray("resultList");
                    // Entries are appended to groups and nothing clears it first, so a repeated
                    // response would add the banks again.
                    for (int i = 0; i < list.length(); i++)
                    {
                        JSONObject dataRoot = list.getJSONObject(i);
                        bankListInfo = new BankListInfo(dataRoot.getString("bankName"), dataRoot.getString("bankCode"));
                        groups.add(bankListInfo);
                    }
                    bankName.setText(data.getString("oneBankName"));
                    // The key is read exactly as spelled here, and this default replaces any code
                    // set earlier.
                    bankCode = data.getString("ontBankCode");
                    name.setText(Tool.changeName(getApplicationContext().getSessionVal("realname")));

                }
                else
                {
                    WzdDialog.showInformDialog(TiedCardActivity.this, response.getString("detail"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    private Response.Listener<JSONObject> submitListener = new Response.Listener<JSONObject>()
    {
        public void onResponse(JSONObject response)
        {
            Log.e("info", response.toString());
            try
            {

                // Closes the progress and confirmation dialogs first so that neither stays open
                // whatever the outcome. It also clears pending dialogMsg messages on
                // dialogHandler.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.cancel();
                    dialogHandler.removeMessages(dialogMsg);
                }
                if (alterDialog != null && alterDialog.isShowing())
                {
                    alterDialog.cancel();
                }
                if (response.getInt("status") == 1)
                {
                    JSONObject data = response.getJSONObject("data");
                    // The sign string is kept in orderInfo because goAddProcess later parses it as
                    // JSON to read the order fields.
                    orderInfo = data.getString("sign");
                    LogUtil.info("orderInfo:" + orderInfo);
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // The payer reports its result asynchronously as a message to chargeHandler;
                    // bRet is only logged.
                    boolean bRet = msp.pay(orderInfo, chargeHandler, 1, TiedCardActivity.this, false);
                    LogUtil.info("bRet:" + bRet);
                }
                else
                {
                    WzdDialog.showInformDialog(TiedCardActivity.this, response.getString("detail"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    private void goAddProcess()
    {
        try
        {
            // orderInfo must be JSON holding no_order and info_order. If either is missing, a
            // JSONException is logged and the screen stays open.
            JSONObject orderInfoObject = new JSONObject(orderInfo);
            Intent intent = new Intent();
            intent.setClass(this, ChargeWaitingActivity.class);
            intent.putExtra("no_order", orderInfoObject.getString("no_order"));
            intent.putExtra("info_order", orderInfoObject.getString("info_order"));
            intent.putExtra("call_source", "card");
            // Forwards the original "type" extra so that the waiting screen knows which flow
            // started the binding.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            startActivity(intent);
            // This screen is finished after the waiting screen starts, so going back does not
            // return here.
            finish();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            WzdDialog.showBottomToast("");
        }
    }

    /**
     * The handler is created when the activity instance is constructed, on the main thread, so the
     * payer's messages are handled on the main looper.
     */
    private Handler chargeHandler = createHandler();

    /**
     * Creates the handler that receives the result of the payment SDK.
     */
    private Handler createHandler()
    {
        // Builds an anonymous Handler whose handleMessage dispatches on the payer's result code.
        return new Handler()
        {
            public void handleMessage(Message msg)
            {
                // The payer's result arrives as a String in msg.obj. Only messages whose what is 1
                // are parsed; all others pass straight to the superclass.
                String strRet = (String) msg.obj;
                switch (msg.what)
                {
                    case 1:
                    {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Codes 0000, 0005 and 2008 lead to goAddProcess, although 0000 does so
                        // only when the result signature check returns 2. Code 1006 is ignored,
                        // 1004 reports a wrong card number, and any other code shows ret_msg.
                        if ("0000".equals(retCode))
                        {
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            int resultStatus = resultChecker.checkSign();
                            if (resultStatus == 2)
                            {
                                goAddProcess();
                                // The finish call inside goAddProcess does not stop this method,
                                // so the session flag is still written after the navigation.
                                TorlaRioApplication.wzdApp.setSessionVal("scene_status", "1");
                            }
                            else
                            {
                                WzdDialog.showInformDialog(TiedCardActivity.this, "网络出错，请稍后再试");
                            }
                        }
                        else if ("0005".equals(retCode))
                        {
                            goAddProcess();
                            TorlaRioApplication.wzdApp.setSessionVal("card_bind_status", "1");
                        }
                        else if ("1006".equals(retCode))
                        {
                            // no message is shown for this code
                        }
                        else if ("2008".equals(retCode))
                        {
                            goAddProcess();
                        }
                        else if ("1004".equals(retCode))
                        {
                            WzdDialog.showInformDialog(TiedCardActivity.this, "对不起，您的银行卡号输入不正确");
                        }
                        else
                        {
                            WzdDialog.showInformDialog(TiedCardActivity.this, "绑卡失败：" + objContent.optString("ret_msg"));
                        }
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private Response.ErrorListener errListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // A missing connection and other request failures show different toasts. Neither case
            // retries the request or changes any field.
            if (NoConnectionError.class.isInstance(error))
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            else
                WzdDialog.showBottomToast("网络出错，请稍后再试");
        }
    };

    protected void onDestroy()
    {
        super.onDestroy();
        // Dialogs and popups still showing are closed so that they do not outlive the activity's
        // window.
        if (alterDialog != null && alterDialog.isShowing())
        {
            alterDialog.cancel();
        }
        if (codePopWindow != null && codePopWindow.isShowing())
        {
            codePopWindow.dismiss();
        }
    }

    private Response.Listener<JSONObject> bindBankListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {
            try
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.cancel();
                    dialogHandler.removeMessages(dialogMsg);
                }
                if (alterDialog != null && alterDialog.isShowing())
                {
                    alterDialog.cancel();
                }
                if (response.getInt("status") == 1)
                {
                    if (codePopWindow != null && codePopWindow.isShowing())
                    {
                        codePopWindow.dismiss();
                    }
                    WzdDialog.showBottomToast("银行卡绑定成功");
                    finish();
                }
                else
                {
                    WzdDialog.showInformDialog(TiedCardActivity.this, response.getString("detail"));
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    private View.OnTouchListener clickListener = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            // Every touch records its view id. Returning false leaves the event to the view's
            // normal handling, so taps and focus still work.
            curClick = v.getId();
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                switch (v.getId())
                {
                    case R.id.bankcard:
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        relativeLayout3.requestFocus();
                        break;

                }
            }
            return false;
        }
    };

    @Override
    public void onResize(int w, int h, int oldw, int oldh)
    {
        // An old width of 0 marks the first layout pass, which is skipped; only later size
        // changes, such as the keyboard opening or closing, react.
        if (oldw != 0)
        {
            // Posting defers the scroll until after the current layout pass, so fullScroll
            // measures the resized view.
            mHandler.post(new Runnable()
            {

                public void run()
                {
                    if (curClick == R.id.bankcard)
                    {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                    setFocus(curClick);
                }
            });
        }
    }

    private void setFocus(int id)
    {
        // Maps the last touched view id to the view that should take focus. Only the card field id
        // has a target; any other id, including -1, changes nothing.
        switch (id)
        {
            case R.id.bankcard:
                relativeLayout3.requestFocus();
                break;

        }

    }
}
