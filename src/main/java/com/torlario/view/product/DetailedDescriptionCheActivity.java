/*
 * Shows a loan's detail screen. It loads the borrower and product JSON, then fills the text
 * fields, a grid of product pictures and a list of verification items, and lets each list row open
 * its picture in a dialog. getInfo is where the response is handled; it refills list_cheinfo and
 * shenhe_pic together, so a clicked row's position selects its picture in useDialog. Images go
 * through the ImageLoader singleton that initImageLoader configures. Tapping the agreement text
 * requests a file address and then, depending on the returned status, opens the file, asks the
 * user to log in or shows the server's message.
 */
package com.torlario.view.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.utils.Log;
import com.torlario.adapter.Che_info_itemAdapter;
import com.torlario.adapter.che_pic_Adapter;
import com.torlario.domain.BaseDomain;
import com.torlario.database.domain.DetailedDescriptionCheInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.util.image.SquareCenterImageView;
import com.torlario.view.NetActivity;
import com.torlario.view.R;
import com.torlario.view.ScrollViewActivity;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedDescriptionCheActivity extends ScrollViewActivity {
    private String LOG_TAG = DetailedDescriptionCheActivity.class.getName();
    private TextView pro_name;
    private TextView pro_infos;
    private TextView borrow_name;
    private TextView borrow_address;
    private TextView borrow_gender;
    private TextView borrow_job_type;
    private TextView borrow_Education;
    private TextView borrow_monthly_income;
    private TextView pro_che_infos;
    private ListView check_data_info_list;
    private GridView cart_imgs;
    private TextView agreement;

    /**
     * Rows for the verification list; this instance is handed to the adapter in initView, and
     * getInfo clears and refills it in place before calling notifyDataSetChanged.
     */
    private List<DetailedDescriptionCheInfo> list_cheinfo = new ArrayList<DetailedDescriptionCheInfo>();
    /**
     * Full picture URLs, each formed as tupUrl plus a relative path from cbbPicMap; rebuilt on
     * every getInfo call.
     */
    private List<String> list_pic_uri = new ArrayList<String>();
    /**
     * Picture URL per verification row, appended in the same loop as list_cheinfo so index i here
     * matches row i of the list; useDialog depends on that match.
     */
    private List<String> shenhe_pic = new ArrayList<String>();
    private DetailedDescriptionCheInfo cheInfo;
    private String url;
    private String agreementUrl;
    private Che_info_itemAdapter cheAdapter;
    private che_pic_Adapter chePicAdapter;
    private ImagesInnerGridViewAdapter gridViewAdapter;

    /**
     * Prefix joined directly to each relative picture path from the response, with no separator
     * inserted, so a path such as /a.jpg is appended as-is.
     */
    private String tupUrl = "http://app.lending.example";

    private List<String> check_picture = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_description_che_s);
        // Hands the base activity the user-info address and the borrowId intent extra, ahead of
        // every other setup step.
        parseUrlWithBorrowId(18, "http://app.lending.example/app/invest/appUserInfo.html", getIntent().getStringExtra("borrowId"));
        parseUrl();
        // initView comes before initTitle because initTitle ends with getContents, and getInfo
        // writes into the views and adapter created here.
        initView();
        initTitle();
        initContents();
        initScrollView();
        // The ImageLoader singleton must be initialized before any displayImage call from the
        // picture adapters or useDialog.
        initImageLoader(this);
    }

    private void initImageLoader(Context context) {
        // The memory cache gets a fifth of the maximum heap: with a 64 MB limit this is 67108864 /
        // 5 = 13421772 bytes, about 12.8 MB.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
        MemoryCacheAware<String, Bitmap> memoryCache;
        // API level 9 and above use LruMemoryCache; older levels fall back to
        // LRULimitedMemoryCache with the same size.
        if (Build.VERSION.SDK_INT >= 9) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory;
        // resetViewBeforeLoading clears a view before its new image arrives.
        mNormalImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                                                               .cacheInMemory(true)
                                                               .cacheOnDisc(true) // 启用磁盘文件缓存
                                                               .resetViewBeforeLoading(true).build();
        // These options become the loader defaults. denyCacheImageMultipleSizesInMemory keeps one
        // decoded size per URI, LIFO loads the most recently requested images first, three threads
        // at priority 3 do the work, and files are cached in IMAGES_FOLDER.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(
            mNormalImageOptions).denyCacheImageMultipleSizesInMemory().discCache(new UnlimitedDiscCache(
            new File(IMAGES_FOLDER))).memoryCache(memoryCache).tasksProcessingOrder(QueueProcessingType.LIFO)
                                                                                                                    .threadPriority(3).threadPoolSize(3).build();
        // Initializes the process-wide ImageLoader singleton, so this configuration also governs
        // images shown by other screens.
        ImageLoader.getInstance().init(config);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("详细描述");
        titleView.showLeftButton(new View.OnClickListener() {
            //在左侧的按钮上处理退出事件
            @Override
            public void onClick(View arg0) {
                DetailedDescriptionCheActivity.this.finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);

        // otherContainer may be absent from the layout, so it is null-checked before the loading
        // state is shown.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_root);
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        if (null != otherContainer) {
            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_LOADING);
        } else {
            LogUtil.info("null container");
        }
        // Loading starts here, before onCreate's later calls to initContents and initScrollView.
        getContents();
    }

    private void initView() {
        pro_name = (TextView) findViewById(R.id.pro_name);
        pro_infos = (TextView) findViewById(R.id.pro_infos);
        borrow_name = (TextView) findViewById(R.id.borrow_name);
        borrow_address = (TextView) findViewById(R.id.borrow_address);
        borrow_gender = (TextView) findViewById(R.id.borrow_gender);
        borrow_job_type = (TextView) findViewById(R.id.borrow_job_type);
        borrow_Education = (TextView) findViewById(R.id.borrow_Education);
        borrow_monthly_income = (TextView) findViewById(R.id.borrow_monthly_income);
        pro_che_infos = (TextView) findViewById(R.id.pro_che_infos);
        agreement = (TextView) findViewById(R.id.agreement);
        agreement.setOnClickListener(goAgreement);
        check_data_info_list = (ListView) findViewById(R.id.check_data_info_list);
        cart_imgs = (GridView) findViewById(R.id.cart_imgs);
        // The adapter starts with the still-empty list_cheinfo, which getInfo fills later.
        cheAdapter = new Che_info_itemAdapter(getBaseContext(), this, list_cheinfo);
        check_data_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                check_data_info_list.getItemAtPosition(arg2);
                // The clicked position also indexes shenhe_pic, because both lists are filled in
                // the same order.
                useDialog(arg2);
            }
        });
        check_data_info_list.setAdapter(cheAdapter);
    }

    /**
     * 设置用户信息接口和协议下载接口的地址
     */
    private void parseUrl() {
        url = "http://app.lending.example/app/invest/appUserInfo.html";
        agreementUrl = "http://app.lending.example/app/invest/protocol.html";
    }

    /**
     * Parses the user-info response: data.cbb supplies product text, picture paths and
     * verification rows, and data.user and data.info supply borrower fields. Any missing key
     * throws, the catch switches the container to the network-error state, and views filled before
     * the failure keep their new text.
     */
    @Override
    protected BaseDomain getInfo(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            JSONObject cbb = data.getJSONObject("cbb");
            Log.e("info", "-----------" + cbb.toString());
            JSONArray pics = cbb.getJSONArray("cbbPicMap");
            // Cleared before refilling so a repeated load does not append duplicates; a new
            // che_pic_Adapter is then built over the list for the grid.
            list_pic_uri.clear();
            for (int j = 0; j < pics.length(); j++) {
                Log.e("info--", "1----------" + pics.length());
                String tuping = tupUrl + pics.getString(j);
                Log.e("info--", "-----------" + tuping);
                list_pic_uri.add(tuping);
            }
            chePicAdapter = new che_pic_Adapter(getBaseContext(), this, list_pic_uri);
            cart_imgs.setAdapter(chePicAdapter);
            cheAdapter.notifyDataSetChanged();
            // getString throws on a missing key, but a present value that Tool.isBlank reports as
            // blank shows the placeholder 暂无 (none); proDes and carDes follow the same rule.
            if (Tool.isBlank(cbb.getString("name"))) {
                pro_name.setText("暂无");
            } else {
                pro_name.setText(cbb.getString("name"));
            }
            if (Tool.isBlank(cbb.getString("proDes"))) {
                pro_infos.setText("暂无");
            } else {
                pro_infos.setText(cbb.getString("proDes"));
            }
            if (Tool.isBlank(cbb.getString("carDes"))) {
                pro_che_infos.setText("暂无");
            } else {
                pro_che_infos.setText(cbb.getString("carDes"));
            }

            JSONObject user = data.getJSONObject("user");
            borrow_name.setText(user.getString("realname").toString());
            // The address is the province text followed directly by the city text, with no
            // separator.
            borrow_address.setText(user.getString("provincetext").toString() + user.getString("citytext").toString());
            String sex = user.getString("sex");
            // Only the string 1 gives 男 (male); any other value, such as 2, shows 女 (female).
            if (sex.equals("1")) {
                borrow_gender.setText("男");
            } else {
                borrow_gender.setText("女");
            }
            JSONObject infos = data.getJSONObject("info");
            borrow_job_type.setText(infos.getString("company_office"));
            borrow_Education.setText(infos.getString("education").toString());
            borrow_monthly_income.setText(infos.getString("income"));

            // verDes holds one object per verification item, each with type_name, status and
            // litpic.
            JSONArray check_data = cbb.getJSONArray("verDes");

            list_cheinfo.clear();
            // Both lists are cleared together and grown together, so they keep the same length and
            // order.
            shenhe_pic.clear();
            for (int i = 0; i < check_data.length(); i++) {
                cheInfo = new DetailedDescriptionCheInfo();

                JSONObject che_obj = check_data.getJSONObject(i);
                cheInfo.setType_name(che_obj.getString("type_name"));
                String status = che_obj.getString("status").toString();
                String litpic = che_obj.getString("litpic");
                // Added even when litpic is empty so shenhe_pic stays index-aligned with
                // list_cheinfo; an empty path yields just the prefix.
                shenhe_pic.add(tupUrl + litpic);
                // Status 1 shows 已审核 (reviewed) and anything else 未审核 (not reviewed); for example,
                // entries with status 1 and 0 produce one reviewed row and one not-reviewed row.
                if (status.equals("1")) {
                    cheInfo.setStatus("已审核");
                } else {
                    cheInfo.setStatus("未审核");
                }
                // The picture column shows -- when litpic is empty and 查看 (view) otherwise; the
                // row click opens the dialog in both cases.
                if (litpic.equals("")) {
                    cheInfo.setLitpic("--");
                } else {
                    cheInfo.setLitpic("查看");
                }
                list_cheinfo.add(cheInfo);
            }
            cheAdapter.notifyDataSetChanged();
            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_OK);
        } catch (Exception e) {
            e.printStackTrace();
            setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_ERR_NETWORK);
        }
        // Returns the last row built in the loop; if verDes is empty or parsing fails before the
        // loop, it returns whatever cheInfo held from an earlier call, which may be null.
        return cheInfo;
    }

    /**
     * 查看审核资料图片的dialog
     * @param id 点击的列表位置
     */
    private void useDialog(int id) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_verifier_pic, null);
        ImageButton close_btns = (ImageButton) rootView.findViewById(R.id.close_btns);
        ImageView pic_Img = (ImageView) rootView.findViewById(R.id.imgs);
        pic_Img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            String pig1 = "http://203.0.113.10:8081/data/upload/5125320141025155317.jpg";
            String pig2 = "http://203.0.113.10:8081/data/upload/5125320141025155323.jpg";
            String pig3 = "http://203.0.113.10:8081/data/upload/5125320141025155328.jpg";
            check_picture.add(pig1);
            check_picture.add(pig2);
            check_picture.add(pig3);
            // Loads the picture for the clicked row; an index outside shenhe_pic throws, the catch
            // leaves the image empty, and the dialog still opens.
            ImageLoader.getInstance().displayImage(shenhe_pic.get(id), pic_Img);
        } catch (Exception e) {
            e.getStackTrace();
        }

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = new Dialog(this);
        // Width and height are set on the window's attributes object so the dialog wraps its
        // content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        close_btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // Places the dialog at the top of the screen, centered horizontally.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.show();
    }

    /*点击后请求借款协议下载地址*/
    private View.OnClickListener goAgreement = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DetailedDescriptionCheInfo detailedInfo = new DetailedDescriptionCheInfo();
            // Sends the borrowId extra as the id query parameter; the reply goes to
            // agreementresponseListener.
            sendHttpGet(agreementUrl + "?id=" + getIntent().getStringExtra("borrowId"), agreementresponseListener);
        }
    };

    /**
     * Handles the reply by status: 1 opens the file address with ACTION_VIEW, -99 asks the user to
     * log in, and any other value shows detail as a toast.
     */
    private Response.Listener<JSONObject> agreementresponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                Log.d(LOG_TAG, "协议下载response:" + response.optString("fileURL"));
                // detail is read before status is checked, so a reply without detail ends in the
                // catch and nothing is shown.
                Log.d(LOG_TAG, "协议下载:" + response.getString("detail"));
                if (response.getInt("status") == 1) {
                    Log.d(LOG_TAG, "SMSresponse:" + response.getString("detail"));
                    // fileURL is a path appended to the site root with no separator added.
                    Uri uri = Uri.parse("http://app.lending.example" + response.getString("fileURL"));
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else if (response.getInt("status") == -99) {
                    // Confirming starts LoginActivity through Tool.startActivityNeedLogin and then
                    // cancels the dialog.
                    dialog = WzdDialog.showConfirmDialog(DetailedDescriptionCheActivity.this, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DetailedDescriptionCheActivity.this, LoginActivity.class);
                            Tool.startActivityNeedLogin(DetailedDescriptionCheActivity.this, intent);
                            dialog.cancel();
                        }

                    }, "您还未登录，是否去登录？");
                } else {
                    WzdDialog.showToast(response.getString("detail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Builds a fresh SquareCenterImageView on every getView call instead of reusing convertView;
     * getItem returns the position rather than the URL.
     */
    private class ImagesInnerGridViewAdapter extends BaseAdapter {
        private List<String> datas = null;

        public ImagesInnerGridViewAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SquareCenterImageView imageView = new SquareCenterImageView(DetailedDescriptionCheActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image loads through the ImageLoader singleton with its default options.
            ImageLoader.getInstance().displayImage(datas.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return imageView;
        }
    }

    // 图片缓存路径
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    /**
     * The cache folder sits under external storage and ends with a separator; SDCARD_PATH above is
     * computed once, when the class loads.
     */
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;

    /**
     * Shared by all instances; each initImageLoader call replaces it.
     */
    public static DisplayImageOptions mNormalImageOptions;


}
