/*
 * Shows one market index: a web chart page, a news fragment, a quote panel refreshed every three
 * seconds, and a button that adds the index to or removes it from the user's watch list. init
 * reads the intent extras into keyword, selectId, area and productName, loads the chart and the
 * fragment, and starts polling. The presenter answers through returnTopDataInfo, isSelected and
 * returnSelectState. The follow state in isFollow and relattionId is set only by isSelected, and
 * addSelectAction reads it to choose between removing and adding. onPause stops and clears the
 * timer so that onResume starts a fresh one, and onResume also re-queries the follow state.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.contract.ExponentDetailContract;
import com.lanvolor.bulk.lore.contract.impl.ExponentDetailPresenterImpl;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.lanvolor.bulk.lore.event.UpdatePriceWindowEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseBackActivity;
import com.ralvato.third.SuperTextView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Callers pass key_word, id, area and name as intent extras, which initData reads.
 */
@Route(path = "/lore/exponent/detail")
public class ExponentDetailActivity extends BaseBackActivity<ExponentDetailContract.ExponentDetailPresenter>
        implements ExponentDetailContract.ExponentDetailView {


    @BindView(R.id.d_webview)
    WebView dWebview;
    @BindView(R.id.back_action)
    ImageView backAction;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_action)
    SuperTextView addAction;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.bldz_subscrition_content)
    FrameLayout bldzSubscritionContent;
    @BindView(R.id.tv_recent_time)
    TextView tvRecentTime;
    @BindView(R.id.tv_yesterday_price)
    TextView tv_yesterday_price;
    @BindView(R.id.tv_paste)
    TextView tv_paste;
    @BindView(R.id.tv_drop)
    TextView tv_drop;
    @BindView(R.id.tv_opening_digital)
    TextView tv_opening_digital;
    @BindView(R.id.tv_top_digital)
    TextView tvTopPrice;
    @BindView(R.id.tv_lowest_digital)
    TextView tvLowPrice;
    @BindView(R.id.tv_yesterday_end)
    TextView tvYesterdayEnd;
    @BindView(R.id.yesterday_end)
    TextView yesterdayEnd;


    /**
     * Display name from the key_word extra. It is used for the title, the chart's metalName, the
     * fragment's search code and the follow-state query, and when it is null or empty the follow
     * button and the query do nothing.
     */
    String keyword;
    /**
     * 是否已经关注,如果已关注点击按钮则是取消关注
     * 否则则是关注
     */
    boolean isFollow;
    /**
     * Relation id of the first match from the last follow-state query; removeSelect receives it
     * when isFollow is true.
     */
    String relattionId;
    /**
     * Index id from the id extra, sent with every quote request and with addSelect.
     */
    private String selectId;
    private String area;
    private String productName;
    /**
     * Set only after a successful add or remove, so that the next isSelected shows a result toast;
     * isSelected clears it so plain re-checks, as on resume, stay silent.
     */
    private boolean isSelectOrCancle;
    /**
     * Timer that drives quote polling; it is null while the screen is paused, which tells onResume
     * to start a new one.
     */
    Timer timer;

    @Override
    public void returnData() {

    }

    /**
     * Handles the answer to addSelect or removeSelect and dismisses the dialog shown in
     * addSelectAction. On success it re-queries by productName so isSelected can refresh the label
     * and report the outcome; on failure it shows a retry-later toast and leaves isFollow
     * unchanged.
     */
    @Override
    public void returnSelectState(CommEntity commEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (commEntity.success) {
            isSelectOrCancle = true;
            mPresenter.checkSelect(this, productName);
        } else {
            Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isFollow ends up true only when data and its list are both non-null and the list has at
     * least one element, and then the first element's relation id is kept for a later removal.
     * Null data, a null list or an empty list gives false.
     */
    @Override
    public void isSelected(ExponentEntity data) {
        if (data == null) {
            isFollow = false;
        } else {
            if (!data.success) {
                isFollow = false;
            }
            if (data.data == null) {
                isFollow = false;
            } else if (data.data.size() > 0) {
                isFollow = true;
                relattionId = data.data.get(0).abssmeiRelattionId;
            } else {
                isFollow = false;
            }
        }
        // The label switches between the remove text and the add text, so a click matches what
        // addSelectAction will do.
        if (isFollow) {
            addAction.setText("取消自选");
        } else {
            addAction.setText("+ 自选");
        }
        // After a user's add or remove, isFollow true means the add took effect and false means
        // the removal did.
        if (isSelectOrCancle) {
            if (isFollow) {
                Toast.makeText(this, "添加自选成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "取消自选成功", Toast.LENGTH_SHORT).show();
            }
        }
        isSelectOrCancle = false;

    }

    /**
     * 每3秒请求一次行情数据
     */

    private void timeFresh() {
        // The task runs on the Timer's own thread rather than the UI thread, and it asks the
        // presenter for quote data for selectId.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mPresenter.getTopDataInfo(ExponentDetailActivity.this,selectId);
            }
        };
        // A delay of 0 makes the first request run at once, and later runs follow about 3000 ms
        // apart.
        timer.schedule(task, 0,3000);
    }
    /**
     * Does nothing when the entity or its data is null, so a failed poll leaves the last values on
     * screen; each empty field is shown as the placeholder character.
     */
    @Override
    public void returnTopDataInfo(TopDataInfoEntity entity) {
        if (entity != null && entity.getData() != null) {
            TopDataInfoEntity.DataBean dataBean = entity.getData();
            tvRecentTime.setText(dataBean.latestTime);
            if (!TextUtils.isEmpty(dataBean.preClosePrice)) {
                tv_yesterday_price.setText(dataBean.preClosePrice);
            } else {
                tv_yesterday_price.setText("一");
            }
            if (TextUtils.isEmpty(dataBean.latestPrice)) {
                tv_paste.setText("一");
            } else {
                tv_paste.setText(dataBean.latestPrice);
                // The colour follows the sign of the percent change: a '-' in it, as in '-1.25%',
                // turns price, change, open, high and low green, and otherwise, as in '0.80%',
                // they turn red. When the percent or the latest price is empty, the colours from
                // the previous poll stay.
                if (!TextUtils.isEmpty(dataBean.risefallPercent)) {
                    if (dataBean.risefallPercent.contains("-")) {
                        tv_paste.setTextColor(getResources().getColor(R.color.green450));
                        tv_drop.setTextColor(getResources().getColor(R.color.green450));
                        tv_opening_digital.setTextColor(getResources().getColor(R.color.green450));
                        tvTopPrice.setTextColor(getResources().getColor(R.color.green450));
                        tvLowPrice.setTextColor(getResources().getColor(R.color.green450));
                    } else {
                        tv_paste.setTextColor(getResources().getColor(R.color.red550));
                        tv_drop.setTextColor(getResources().getColor(R.color.red550));
                        tv_opening_digital.setTextColor(getResources().getColor(R.color.red550));
                        tvTopPrice.setTextColor(getResources().getColor(R.color.red550));
                        tvLowPrice.setTextColor(getResources().getColor(R.color.red550));
                    }
                }
            }
            // Joins the absolute and percent change with a comma: risefall '-12' and
            // risefallPercent '-1.25%' give '-12,-1.25%', and when both are empty the text is the
            // placeholder, a comma and the placeholder.
            StringBuffer buffer1 = new StringBuffer();
            if (TextUtils.isEmpty(dataBean.risefall)) {
                buffer1.append("一");
            } else {
                buffer1.append(dataBean.risefall);
            }
            buffer1.append(",");
            if (TextUtils.isEmpty(dataBean.risefallPercent)) {
                buffer1.append("一");
            } else {
                buffer1.append(dataBean.risefallPercent);
            }
            tv_drop.setText(buffer1.toString());
            tv_opening_digital.setText(TextUtils.isEmpty(dataBean.openPrice) ? "一" : dataBean.openPrice);
            tvTopPrice.setText(TextUtils.isEmpty(dataBean.highPrice) ? "一" : dataBean.highPrice);
            tvLowPrice.setText(TextUtils.isEmpty(dataBean.lowPrice) ? "一" : dataBean.lowPrice);
            //美元汇率不显示昨结
            if(keyword != null && keyword.contains("美元汇率")){
                tvYesterdayEnd.setVisibility(View.GONE);
                yesterdayEnd.setVisibility(View.GONE);
            }
            // A null settlement price leaves the previous text in place.
            if(dataBean.preSettlementPrice != null) {
                tvYesterdayEnd.setText(dataBean.preSettlementPrice);
            }


        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exponent_detail;
    }

    /**
     * Re-queries the follow state on each resume, so a change such as logging in from
     * addSelectAction shows up. A timer is started only when none exists, so the one created in
     * initData is not doubled, while one cleared in onPause is replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkSelect();
        if (timer == null) {
            timeFresh();
        }
    }

    private void checkSelect() {
        if (!TextUtils.isEmpty(keyword)) {
            mPresenter.checkSelect(this, keyword);
        }
    }

    /**
     * Attaches a presenter if none is set and reads the extras, which also starts polling. It then
     * sets the title, loads the chart and places the news fragment; initData must run first
     * because every later step uses keyword.
     */
    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new ExponentDetailPresenterImpl();
            mPresenter.attachView(this);
        }
        initData();
        title.setText(keyword == null ? "" : keyword);
        // The chart URL is the API host plus the web app's priceline route, with keyword
        // Base64-encoded into the metalName parameter.
        String webViewUrl = new StringBuffer(Commutils.getApiHost()).append("/app/web/")
                .append("index.html#!/priceline?").append("metalName=")
                .append(BLDZRegularCheckUtil.getBase64Encode(keyword)).toString();//汉字转码
        WebSettings webSettings = dWebview.getSettings();
        // The chart page needs JavaScript and DOM storage; mixed content is blocked on API 21 and
        // later, where that setting exists.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Setting a client keeps link navigation inside this WebView instead of passing it to a
        // browser.
        dWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dWebview.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }
        });
        dWebview.loadUrl(webViewUrl);
        // A news fragment filtered by keyword with channel code TJ replaces whatever the container
        // holds; commitAllowingStateLoss lets the commit proceed even after the activity state has
        // been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BLDZBLDZInformationNormalFragment infoFagment = new BLDZBLDZInformationNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_code", keyword);
        bundle.putString("channel_code", "TJ");
        infoFagment.setArguments(bundle);
        ft.replace(R.id.bldz_subscrition_content, infoFagment);
        ft.commitAllowingStateLoss();
        getNetData();
    }

    private void initData() {
        keyword = getIntent().getStringExtra("key_word");
        selectId = getIntent().getStringExtra("id");
        area = getIntent().getStringExtra("area");
        productName = getIntent().getStringExtra("name");
        timeFresh();

    }

    private void getNetData() {
    }


    @Override
    public void toastShow(@NonNull String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The title is bound as well but falls to default and does nothing. Back posts
     * UpdatePriceWindowEvent with isRefresh set, so its subscribers can refresh, and then
     * finishes.
     */
    @OnClick({R.id.back_action, R.id.title, R.id.add_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                UpdatePriceWindowEvent event = new UpdatePriceWindowEvent();
                event.isRefresh = true;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.add_action:
                addSelectAction();
                break;
            default:
                break;
        }
    }

    /**
     * Stops polling while the screen is hidden and clears the field so onResume knows to restart
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels any running timer so its thread stops calling the presenter after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 添加或取消自选
     */
    private void addSelectAction() {
        // Without a stored token the user is sent to login and nothing else happens, and an empty
        // keyword also does nothing. Otherwise a progress dialog shows until returnSelectState
        // runs, and isFollow chooses removal by relattionId or addition with productName, area and
        // selectId.
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(keyword)) {
                DialogUtil.getInstance().showProgressDialog(this);
                if (isFollow) {
                    mPresenter.removeSelect(this, relattionId);
                } else {
                    mPresenter.addSelect(this, productName, area, selectId);
                }
            }
        }
    }
}
