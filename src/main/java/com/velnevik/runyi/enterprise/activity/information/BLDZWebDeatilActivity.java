/*
 * Shows a web page for one instrument beside live quote fields and an embedded news list, and lets
 * a logged-in user add the instrument to or remove it from their followed list. onCreate reads the
 * intent extras, and initView loads the page, attaches the fragment and calls requestData.
 * requestData starts a three-second polling timer for quote details and asks once for the follow
 * status. Every response comes back through success, which switches on the request tag and updates
 * the views on the UI thread. The follow button reads isFollow and futuresRelationId, which those
 * responses set, and onPause and onResume stop and restart the polling.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.AddFutureOptionalEntity;
import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.InfoFurureDeatilRequest;
import com.velnevik.request.NewWebAddRequest;
import com.velnevik.request.NewWebDelRequest;
import com.velnevik.request.NewWebOptaionalRequest;
import com.velnevik.response.FutureDeatilResponse;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.util.BLDZCacheUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BLDZWebDeatilActivity extends SwipeBackAppCompatActivity implements NetWorkCallback{
    private WebView mWebView;
    private TextView tvTitle,attention;
    private ImageButton ib_back;
    /**
     * futuresRelationId is set only when the follow-status response has a non-empty list, and it
     * is the id the remove request sends.
     */
    private String url,title,futuresRelationId,dataFutureClass,instrumentId;
    /**
     * Mirrors the label on the attention view and decides whether a click sends the add request or
     * the remove request.
     */
    private boolean isFollow;
    private TextView tvTime,tvYesterdayPrice,tvPaste,tvDrop,tvOpenDigital,tvLowestDigital,
            tvTopDigital,tvYesterdayend;
    /**
     * The timer is shared by timeFresh, onPause, onResume and onDestroy; onPause nulls it so
     * onResume can tell whether polling has to be restarted.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_detail_info);
        // instrumentId and dataFutureClass go into every quote, status and add request this screen
        // sends.
        instrumentId = getIntent().getStringExtra("instrumentId");
        dataFutureClass = getIntent().getStringExtra("dataFutureClass");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initView();
        initListener();
    }
    private void initView() {
        mWebView = (WebView) findViewById(R.id.web_detial);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        attention = (TextView) findViewById(R.id.attention);
        ib_back = (ImageButton) findViewById(R.id.ib_back);

        tvTime = (TextView) findViewById(R.id.tv_recent_time);
        tvYesterdayPrice = (TextView) findViewById(R.id.tv_yesterday_price);
        tvTime = (TextView) findViewById(R.id.tv_recent_time);
        tvPaste = (TextView) findViewById(R.id.tv_paste);
        tvDrop = (TextView) findViewById(R.id.tv_drop);
        tvOpenDigital  = (TextView) findViewById(R.id.tv_opening_digital);
        tvTopDigital = (TextView) findViewById(R.id.tv_top_digital);
        tvLowestDigital = (TextView) findViewById(R.id.tv_lowest_digital);
        tvYesterdayend = (TextView) findViewById(R.id.tv_yesterday_end);

        tvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The WebViewClient below loads each clicked link in this same WebView and returns true,
        // so navigation stays inside the activity instead of handing the URL to another app.
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The news fragment gets the page title as its search code and the fixed channel code
        // "QH"; commitAllowingStateLoss lets the commit go through even after the activity's state
        // has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BLDZBLDZInformationNormalFragment fragment2 = new BLDZBLDZInformationNormalFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("search_code", title);
        bundle2.putString("channel_code", "QH");
        fragment2.setArguments(bundle2);
        ft.replace(R.id.bldz_subscrition_content, fragment2);
        ft.commitAllowingStateLoss();
        requestData();
    }
    /**
     * Restarts polling and queries the follow status; it also runs after a successful add, which
     * fetches the new futuresRelationId needed for a later remove.
     */
    private void requestData() {
        timeFresh();
        NetWork.getInstance().sendRequest(new NewWebOptaionalRequest(instrumentId,dataFutureClass),this);
    }

    /**
     * Cancels any running timer before making a new one, so that only one polling task sends
     * detail requests at a time.
     */
    private void timeFresh() {
        // stop the previous polling timer so only one keeps running
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                NetWork.getInstance().sendRequest(
                        new InfoFurureDeatilRequest(instrumentId,dataFutureClass),
                        BLDZWebDeatilActivity.this);
            }
        };
        // Delay 0 and period 3000 ms: the first detail request fires at once and then one fires
        // every three seconds on the Timer's background thread, with each reply routed through
        // success.
        timer.schedule(task,0,3000);
    }

    private void initListener() {
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token the click only opens the login screen and sends no
                // request.
                if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                    Intent intent = new Intent(BLDZWebDeatilActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else if(isFollow){
                    // Remove uses the relation id from the last status response that had a
                    // non-empty list.
                    NetWork.getInstance().sendRequest(new NewWebDelRequest(futuresRelationId),BLDZWebDeatilActivity.this);
                }else{
                    NetWork.getInstance().sendRequest(new NewWebAddRequest(instrumentId,dataFutureClass),BLDZWebDeatilActivity.this);
                }
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Network callbacks may arrive off the main thread, and every branch below touches views,
        // so all of the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();

                            // The tag string picks the branch; a tag that matches no case does
                            // nothing. A null tag, or a parse or number error in any branch,
                            // throws inside the try and is only printed.
                            switch (request.tag().toString()) {
                                case "NewWebOptaionalRequest":
                                    FutureListEntity entity = new Gson().fromJson(responseString,FutureListEntity.class);
                                    // An empty data list means the instrument is not followed;
                                    // otherwise the first entry's relation id is kept for the
                                    // remove request.
                                    if(entity.getData().size() == 0){
                                        attention.setText("+ 自选");
                                        isFollow = false;
                                    }else {
                                        attention.setText("取消自选");
                                        isFollow = true;
                                        futuresRelationId = entity.getData().get(0).futuresRelationId;
                                    }
                                    break;
                                case "NewWebAddRequest":
                                    ToastUtil.onHandResponseInfo(BLDZWebDeatilActivity.this, responseString);
                                    AddFutureOptionalEntity baen = new Gson().fromJson(responseString, AddFutureOptionalEntity.class);
                                    if(baen.success){
                                        // requestData is called again here so the status query
                                        // returns the new relation id; this also restarts the
                                        // polling timer.
                                        requestData();
                                        attention.setText("取消自选");
                                        isFollow = true;
                                        Toast.makeText(BLDZWebDeatilActivity.this, "添加自选成功", Toast.LENGTH_SHORT).show();
                                        // Other subscribers are told through the event bus that
                                        // the followed list changed.
                                        EventBus.getDefault().post(new RefreshOptionalEvent());
                                    }
                                    break;
                                case "NewWebDelRequest":
                                    ToastUtil.onHandResponseInfo(BLDZWebDeatilActivity.this, responseString);
                                    AddFutureOptionalEntity bean = new Gson().fromJson(responseString, AddFutureOptionalEntity.class);
                                    boolean success = bean.success;
                                    String message = bean.message;
                                    if (success) {
                                        attention.setText("+ 自选");
                                        isFollow = false;
                                        Toast.makeText(BLDZWebDeatilActivity.this, "取消自选成功", Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new RefreshOptionalEvent());
                                    }
                                    break;
                                case "InfoFurureDeatilRequest":
                                    // This branch runs on every poll and redraws all of the quote
                                    // fields from the parsed response.
                                    ToastUtil.onHandResponseInfo(BLDZWebDeatilActivity.this, responseString);
                                    FutureDeatilResponse response1 = new Gson().fromJson(responseString,FutureDeatilResponse.class);
                                    showDetailInfo(response1);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }
    /**
     * Does nothing when the entity or its data is null, so the previous values stay on screen;
     * missing values are shown with placeholder text.
     */
    private void showDetailInfo(FutureDeatilResponse entity) {
        if(entity != null && entity.data != null){
            FutureDeatilResponse.dataBean bean = entity.data;
            tvTime.setText(bean.latestTime);
            if(bean.preClosePrice != null){
                tvYesterdayPrice.setText(bean.preClosePrice);
            }
            else {
                tvYesterdayPrice.setText("——");
            }

            if(bean.preSettlementPrice != null){
                tvYesterdayend.setText(bean.preSettlementPrice);
            }else {
                tvYesterdayend.setText("——");
            }

            if(TextUtils.isEmpty(bean.latestPrice)){
                tvPaste.setText("一 一");
            }else {
                tvPaste.setText(bean.latestPrice);
                if(!TextUtils.isEmpty(bean.latestRisefallPercent)){
                    // The sign is read from the percent text: "-1.25%" turns the price and change
                    // green, and "0.80%" turns them red. Colours change only when both the price
                    // and the percent are non-empty; otherwise the previous colours stay.
                    if(bean.latestRisefallPercent.contains("-")){
                        tvPaste.setTextColor(getResources().getColor(R.color.green450));
                        tvDrop.setTextColor(getResources().getColor(R.color.green450));
                    }else {
                        tvPaste.setTextColor(getResources().getColor(R.color.red550));
                        tvDrop.setTextColor(getResources().getColor(R.color.red550));
                    }
                }

            }
            // Builds "change,percent", for example "12,0.5%"; a missing half is replaced by the
            // placeholder, giving for example "一 一,0.5%".
            StringBuffer buffer1 = new StringBuffer();
            if(TextUtils.isEmpty(bean.latestRisefall)){
                buffer1.append("一 一");
            }else{
                buffer1.append(bean.latestRisefall);
            }
            buffer1.append(",");
            if(TextUtils.isEmpty(bean.latestRisefallPercent)){
                buffer1.append("一 一");
            }else {
                buffer1.append(bean.latestRisefallPercent);
            }
            tvDrop.setText(buffer1.toString());
            // Open, high and low are each compared as numbers with the previous settlement price:
            // higher turns red and lower turns green, while equal or missing values keep the
            // earlier colour. For example, open "3510" against settlement "3500" turns red.
            boolean hasSettlement = !TextUtils.isEmpty(bean.preSettlementPrice);
            if(hasSettlement && !TextUtils.isEmpty(bean.openPrice) && Double.valueOf(bean.openPrice) > Double.valueOf(bean.preSettlementPrice)) {
                tvOpenDigital.setTextColor(getResources().getColor(R.color.red550));
            }else if(hasSettlement && !TextUtils.isEmpty(bean.openPrice) && Double.valueOf(bean.openPrice) < Double.valueOf(bean.preSettlementPrice)){
                tvOpenDigital.setTextColor(getResources().getColor(R.color.green450));
            }
            if(hasSettlement && !TextUtils.isEmpty(bean.highPrice) && Double.valueOf(bean.highPrice) > Double.valueOf(bean.preSettlementPrice)) {
                tvTopDigital.setTextColor(getResources().getColor(R.color.red550));
            }else if(hasSettlement && !TextUtils.isEmpty(bean.highPrice) && Double.valueOf(bean.highPrice) < Double.valueOf(bean.preSettlementPrice)){
                tvTopDigital.setTextColor(getResources().getColor(R.color.green450));
            }
            if(hasSettlement && !TextUtils.isEmpty(bean.lowPrice) && Double.valueOf(bean.lowPrice) > Double.valueOf(bean.preSettlementPrice)) {
                tvLowestDigital.setTextColor(getResources().getColor(R.color.red550));
            }else if(hasSettlement && !TextUtils.isEmpty(bean.lowPrice) && Double.valueOf(bean.lowPrice) < Double.valueOf(bean.preSettlementPrice)){
                tvLowestDigital.setTextColor(getResources().getColor(R.color.green450));
            }
            // Texts are set after the colours, and an empty price shows the placeholder.
            tvOpenDigital.setText(TextUtils.isEmpty(bean.openPrice) ? "一 一" : bean.openPrice);
            tvTopDigital.setText(TextUtils.isEmpty(bean.highPrice) ? "一 一" : bean.highPrice);
            tvLowestDigital.setText(TextUtils.isEmpty(bean.lowPrice) ? "一 一" : bean.lowPrice);
        }

    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZWebDeatilActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(timer == null){
            timeFresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer != null){
            timer.cancel();
        }
    }

}
