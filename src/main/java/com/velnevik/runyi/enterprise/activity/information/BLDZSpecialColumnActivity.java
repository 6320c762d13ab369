/*
 * Shows one column's detail page and its subscribe button. onCreate registers with
 * ListenerManager, binds views, reads the "id" extra and sends BLDZSpecialColumnRequest with a
 * progress dialog shown. success() moves back to the UI thread, picks the handler by the request
 * tag, parses the JSON with Gson and passes it to initPager. initPager fills the header, tabs and
 * button according to isSubscribe and stores the payment fields that the subscribe click later
 * sends on. A "specialColumn" notification re-runs the request, and onDestroy unregisters the
 * listener.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZSpecialColumnRequest;
import com.velnevik.response.BLDZSpecialColumnResponse;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSpecialCloumnAdapter;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.text.DecimalFormat;

import okhttp3.Request;
import okhttp3.Response;

/**
 * NetWorkCallback receives the column request's result; IListener receives named notifications
 * dispatched through ListenerManager.
 */
public class BLDZSpecialColumnActivity extends BaseActivity implements NetWorkCallback, IListener {
    private TextView mTitleTv;
    private TextView mLeftTv;
    private BLDZSpecialCloumnAdapter mAdapter;
    private Button do_subscribe;
    private ImageView columnCover;
    private TextView tvAuthorName, tvColumnTitle;
    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Column id taken from the launching Intent and sent as the request parameter; getStringExtra
     * returns null when the extra is absent.
     */
    private String id = "";
    /**
     * Tab labels handed to the adapter: three entries when unsubscribed, two when subscribed.
     */
    private String[] titles;
    /**
     * Billing cycle text; like the payment fields below it is only filled in initPager's
     * unsubscribed branch and otherwise keeps its initial value.
     */
    private String columnCycValue = "";

    //支付信息包括作者名称、栏目名称、栏目id、价格
    private String writerName = "";
    private String columnTitle = "";
    private String columnId = "";
    /**
     * Raw column price kept as a double for the pay screen; it stays 0.0 until an unsubscribed
     * response arrives.
     */
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_column);
        // Registered before the first request so a refresh notification can reach this page; the
        // matching unregister is in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
        initView();
        initListener();
        initdata();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        columnCover = (ImageView) findViewById(R.id.columnCover);
        tvAuthorName = (TextView) findViewById(R.id.authorName);
        tvColumnTitle = (TextView) findViewById(R.id.columnTitle);
        do_subscribe=(Button) findViewById(R.id.do_subscribe);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_intention_tab_layout);
        // Tab indicator, selected text, divider and subscribe button all share the single theme
        // color from BLDZStyleUtil.
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        do_subscribe.setBackgroundColor(BLDZStyleUtil.getColor());
    }

    private void initListener() {
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        do_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未登录需要跳登录逻辑
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZSpecialColumnActivity.this, LoginActivity.class);
                    intent.putExtra("isRefresh", true);
                    startActivity(intent);
                }else {
                    //支付逻辑处理，需要栏目id以及付款金额等
                    Intent intent = new Intent(BLDZSpecialColumnActivity.this, BLDZInformationPayActivity.class);
                    // Sends the unformatted double, not the two-decimal string shown on the
                    // button.
                    intent.putExtra("subscribePrice",price);
                    intent.putExtra("writerName",writerName);
                    intent.putExtra("columnTitle",columnTitle);
                    intent.putExtra("columnId",columnId);
                    intent.putExtra("columnCycValue",columnCycValue);
                    startActivity(intent);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * intent传值并进行网络请求
     */
    private void initdata() {
        // Must be read before onRequestData, which builds the request from this id.
        id = getIntent().getStringExtra("id");
        onRequestData();
    }

    /**
     * 初始化ViewPager
     * 0-未订阅  其他-已订阅
     */
    private void initPager(BLDZSpecialColumnResponse mData) {
        // A missing response or data object leaves the page as it was.
        if (null != mData && null != mData.data) {
            tvAuthorName.setText(mData.data.authorName);
            tvColumnTitle.setText(mData.data.columnTitle);
            String text;
            // Formats with two decimals, e.g. 9.9 becomes "9.90" and 12 becomes "12.00".
            DecimalFormat df = new DecimalFormat("0.00");
            // Only the exact string "0" means not subscribed; any other value takes the subscribed
            // branch.
            if (mData.data.isSubscribe.equals("0")) {
                //支付信息包括作者名称、栏目名称、栏目id、价格
                price = mData.data.columnPrice;
                writerName = mData.data.authorName;
                columnTitle = mData.data.columnTitle;
                columnId = mData.data.columnId;
                // The trial tab shows the article total in parentheses, e.g. total 5 gives the
                // trial label followed by "(5)".
                titles = new String[]{getString(R.string.bldz_special_column_brief),
                        getString(R.string.bldz_special_column_probation) + "(" +
                                mData.total + ")", getString
                        (R.string.bldz_special_column_subscription)};
                columnCycValue = mData.data.columnCycValue;
                // This local string shadows the price field, which keeps its double value.
                String price=df.format(mData.data.columnPrice);
                // For a price of 9.9 the button reads "订阅：9.90元/" followed by the cycle text.
                text = "订阅：" + price + "元/" + mData.data.columnCycValue;
                mTitleTv.setText("未订阅");
                do_subscribe.setText(text);
                do_subscribe.setVisibility(View.VISIBLE);
            } else {
                titles = new String[]{getString(R.string.bldz_special_column_introduction),
                        getString(R.string.bldz_special_column_article) + "(" + mData.total + ")"};
                mTitleTv.setText("已订阅");
                do_subscribe.setVisibility(View.GONE);
            }
            // A new adapter is built on every response, so a refresh replaces the tabs entirely.
            mAdapter = new BLDZSpecialCloumnAdapter(getSupportFragmentManager(), titles, mData.data);
            mViewPager.setAdapter(mAdapter);
            // The tab layout reads its pages from the pager, so it is attached only after
            // setAdapter.
            mSlidingTabLayout.setViewPager(mViewPager);
            // Unsubscribed users open on tab 0, the brief; subscribed users open on tab 1, the
            // article list.
            if (mData.data.isSubscribe.equals("0")) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
            // The cover URL is the configured image base plus the relative path in the response.
            String url = BLDZConfigUtil.getInst().getImageUrlBase() + mData.data.columnCover;
            // Glide loads a width × width/2 image, e.g. 1080 × 540 on a 1080-pixel screen,
            // center-cropped, with a default drawable shown on error.
            Glide.with(this).load(url)
                    .override(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenWidth(this) /
                            2).centerCrop()
                    .error(R.drawable.bldz_moren_zixun_log).into(columnCover);
        }
    }

    /**
     * 网络请求
     */
    private void onRequestData() {
        // This dialog is closed in success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        String url = BLDZConfigUtil.getInst().getSpecialColumnUrl();
        // Passes this activity as the callback, so the result arrives in success() or fail().
        NetWork.getInstance().sendRequest(new BLDZSpecialColumnRequest(id, url), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // Work is posted to the UI thread because it touches views and the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        if (null != response && null != response.request()) {
                            Request request = response.request();
                            // Handlers are chosen by the request's tag string; only the column
                            // request is handled, and other tags leave the dialog as it is.
                            switch (request.tag().toString()) {
                                //栏目详情请求
                                case "BLDZSpecialColumnRequest":
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    BLDZSpecialColumnResponse mData = new Gson().fromJson
                                            (responseString,
                                                    BLDZSpecialColumnResponse.class);
                                    // Data is checked again here, and initPager repeats the same
                                    // check.
                                    if (null != mData && null != mData.data) {
                                        initPager(mData);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body just closes the dialog, with no update to the page.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int what, final String errorMessage, Object... obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog is closed and nothing else changes on screen.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    @Override
    public void notifyAllActivity(String method) {
        // Only the "specialColumn" notification reloads, and initPager then rebuilds the header
        // and tabs from the new response.
        if (method.equals("specialColumn")) {
            onRequestData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops ListenerManager from calling into this activity after it is
        // destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
    }
}
