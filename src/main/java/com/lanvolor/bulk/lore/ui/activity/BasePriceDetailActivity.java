/*
 * Detail screen for one spot-price series, showing a header of latest, high, low and change
 * figures, an embedded web chart, three tabbed pages and a button that adds the series to or
 * removes it from the watch list. init creates and attaches the presenter, and initData then reads
 * the intent extras, loads the chart URL and starts the name lookup. Each of the two search-name
 * callbacks sets up the title and pager through initKeyWord and then requests the header data,
 * which returnTopDataInfo draws. Watch-list state is held in isFollow and relattionId. onResume
 * and every successful add or remove query it again, and isSelect updates the button text and,
 * after a user action, shows a result toast.
 */
package com.lanvolor.bulk.lore.ui.activity;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.BasePriceDetailPagerAdapter;
import com.lanvolor.bulk.lore.contract.BasePriceDetailContract;
import com.lanvolor.bulk.lore.contract.impl.BasePriceDetailPresenterImpl;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.lore.entity.SearchNameEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.lanvolor.bulk.lore.event.UpdatePriceWindowEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseBackAppCompatActivity;
import com.ralvato.third.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 【基差详情】
 */
@Route(path = "/lore/base_price/detail")
public class BasePriceDetailActivity extends BaseBackAppCompatActivity<BasePriceDetailContract.BasePriceDetailPresenter> implements BasePriceDetailContract.BasePriceDetailView{

    @BindView(R.id.back_action)
    ImageView backAction;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_action)
    SuperTextView addAction;
    @BindView(R.id.tv_drop)
    TextView tv_drop;
    @BindView(R.id.tv_proportion)
    TextView tv_proportion;
    @BindView(R.id.tv_paste)
    TextView tv_paste;//升贴水
    @BindView(R.id.tv_top_price)
    TextView tv_top_price;//最高点
    @BindView(R.id.tv_lowest_price)
    TextView tv_lowest_price;//最低点
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_area)
    TextView tv_area;//地区
    @BindView(R.id.tv_recent_time)
    TextView tv_recent_time;//最新获取数据时间

    @BindView(R.id.iv_flag)
    ImageView ivFlag;//标识
    @BindView(R.id.ll_drop)
    LinearLayout ll_drop;//持平背景

    @BindView(R.id.rl_last_price_layout)
    LinearLayout rlLastPrice;

    @BindView(R.id.d_webview)
    WebView dWebview;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    /**
     * Passed to the pager adapter together with keyWord; its value comes from the "metalName"
     * intent extra.
     */
    public String metalName;
    String[] titles = {"资讯","交易","店铺"};
    BasePriceDetailPagerAdapter pagerAdapter;
    /**
     * Starts as the "key_word" extra. returnSearchName may replace it with the matching item name,
     * so the pager, the header branch test and later isSelect queries can see the name rather than
     * the code.
     */
    String keyWord;
    String address;
    /**
     * Relation id of the current watch-list entry, copied from the first item of the last
     * non-empty isSelect result. removeSelect sends it, so a remove depends on a previous
     * successful query.
     */
    String relattionId;
    private String selectId;
    /**
     * True when the latest isSelect result found an entry. It decides whether the button removes
     * or adds, and what the button text says.
     */
    boolean isFollow;
    /**
     * Set only after a successful add or remove, so that the next isSelect result shows a toast;
     * isSelect clears it every time it runs.
     */
    private boolean isSelectOrCancel;
    private String productName;

    @Override
    protected void init() {
        // A presenter that already exists is kept. It must be attached before initData, because
        // initData calls it.
        if (mPresenter == null){
            mPresenter = new BasePriceDetailPresenterImpl();
            mPresenter.attachView(this);
        }
        initData();
    }


    /**
     * The adapter is built only on the first call, so it keeps the keyWord and metalName values
     * from that moment; the title and the pager binding are redone on every call. A null
     * productName gives an empty title.
     */
    public void initKeyWord(){
        title.setText(productName == null ? "": productName);
        if(pagerAdapter == null){
            pagerAdapter = new BasePriceDetailPagerAdapter(getSupportFragmentManager(), titles,keyWord,metalName);
        }
        viewpager.setAdapter(pagerAdapter);
        tablayout.setViewPager(viewpager);
    }

    private void initData() {
        keyWord = getIntent().getStringExtra("key_word");
        metalName = getIntent().getStringExtra("metalName");
        // address must be non-null, because getBytes() is called on it directly when the URL is
        // built.
        address = getIntent().getStringExtra("address");
        selectId = getIntent().getStringExtra("id");
        productName = getIntent().getStringExtra("name");

        // The chart URL puts the Base64 forms of keyWord and address into the priceName and
        // productArea query parameters. It uses the keyWord taken from the intent, before any name
        // replacement in returnSearchName.
        StringBuffer buffer = new StringBuffer(Commutils.getApiHost()).append("/app/web/").append(
                "index.html#!/priceline?priceName=").append(BLDZRegularCheckUtil.getBase64Encode(keyWord)).append("&productArea=" +
                new BASE64Encoder().encode(address.getBytes())
        );
        String webViewUrl = buffer.toString();
        WebSettings webSettings = dWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//需要加载js的话，要设置为true
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        // Enables localStorage and sessionStorage for the loaded page.
        dWebview.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, which is why the version check is here.
        // NEVER_ALLOW blocks plain http resources on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Setting a WebViewClient keeps navigation inside this WebView. The page start and finish
        // hooks only call super.
        dWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                dWebview.loadUrl(s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        // Name lookup for keyWord. The title, the pager and the header request are not set up
        // here; that happens only in returnSearchName or returnSearchNameFalse.
        mPresenter.queryCodeSetList(this,keyWord);
        dWebview.loadUrl(webViewUrl);

    }

    @Override
    protected void onDestroy() {
        // The empty page is loaded and the history cleared, then the view is detached from its
        // parent before destroy(), so that no destroyed view stays in the hierarchy. Setting the
        // field to null makes any second pass skip this block.
        if (dWebview != null) {
            dWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            dWebview.clearHistory();
            ((ViewGroup) dWebview.getParent()).removeView(dWebview);
            dWebview.destroy();
            dWebview = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_baseprice_detail;
    }


    @Override
    public void toastShow(@NonNull String msg) {

    }


    @OnClick({R.id.back_action, R.id.add_action})
    public void onViewClicked(View view) {
        // Back posts an UpdatePriceWindowEvent with isRefresh set to true before finishing, so
        // subscribers can reload. The add button toggles the watch-list entry.
        switch (view.getId()) {
            case R.id.back_action:
                UpdatePriceWindowEvent updatePriceWindowEvent = new UpdatePriceWindowEvent();
                updatePriceWindowEvent.isRefresh = true;
                EventBus.getDefault().post(updatePriceWindowEvent);
                finish();
                break;
            case R.id.add_action:
                addSelectAction();
                break;
        }
    }

    //添加和删除自选
    private void addSelectAction() {
        String token = BLDZCacheUtil.getToken("icry_token");
        // With no token, LoginActivity opens and no request is sent. An empty keyWord also sends
        // nothing, and in neither case is a progress dialog shown.
        if (TextUtils.isEmpty(token)){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            if (!TextUtils.isEmpty(keyWord)){
                // The dialog is closed in returnSelectState, on success and on failure alike.
                DialogUtil.getInstance().showProgressDialog(this);
                // Remove uses the relattionId from the last isSelect result. Add sends
                // productName, address and selectId.
                if (isFollow){
                    mPresenter.removeSelect(this,relattionId);
                }else {
                    mPresenter.addSelect(this,productName,address,selectId);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        // Re-reads the watch-list state every time the screen comes back to the foreground, for
        // example on returning from LoginActivity.
        super.onResume();
        //查询是否存在自选。
        checkSelect();
    }

    private void checkSelect() {
        // Queries by keyWord and address. After a successful add or remove, returnSelectState
        // queries by productName instead.
        mPresenter.isSelect(this,keyWord,address);
    }

    @Override
    public void returnSelectState(CommEntity commEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        // On success the flag makes the next isSelect show a confirmation toast. On failure only a
        // retry toast appears, and the button text stays as it was.
        if (commEntity.success){
            isSelectOrCancel = true;
            //刷新当前页面的选中状态,添加或者删除自选
            mPresenter.isSelect(this,productName,address);
        }else {
            Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void isSelect(BasePriceEntity data) {
        // A null result, a failed result, a null list or an empty list each count as not followed.
        // When the list is present, the list check runs last and decides the outcome, so a
        // non-empty list sets isFollow even if success is false. relattionId is not cleared when
        // the series is not followed.
        if (data == null){
            isFollow = false;
        }else {
            if (!data.success){
                isFollow = false;
            }
            if (data.data == null){
                isFollow = false;
            }else if (data.data.size() > 0){
                isFollow = true;
                relattionId = data.data.get(0).spotpriceRelationId;
            }else {
                isFollow = false;
            }
        }
        //根据是否存在自选更新按钮文字
        if (isFollow){
            addAction.setText("取消自选");
        }else {
            addAction.setText("+ 自选");
        }
        // After a user action, the toast follows the state that was just queried: if followed, it
        // shows the add message; otherwise it shows the cancel message.
        if (isSelectOrCancel){
            if (isFollow){
                Toast.makeText(this, "添加自选成功", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "取消自选成功", Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared every time, so only the first result after a user action shows a toast.
        isSelectOrCancel = false;
    }


    @Override
    public void returnTopDataInfo(TopDataInfoEntity entity) {
        // A null data leaves the whole header unchanged. keyWord must be non-null here, because
        // contains() is called on it. Only a keyWord containing "1#铜升贴水" gets the premium and
        // discount layout.
        if(entity.getData()!=null){
            TopDataInfoEntity.DataBean data = entity.getData();
            tv_recent_time.setText(data.latestTime);
            tv_area.setText(address);
            if(keyWord.contains("1#铜升贴水")){
                // The last-close row is shown only in this branch. High and low map each value to
                // a sign word: "-20" becomes "贴20.0" in green (abs of a Double prints a decimal),
                // "0" becomes "平0" in gray, "15" becomes "升15" in red, and an empty value shows
                // "一". Text that is not a number makes Double.valueOf throw NumberFormatException.
                rlLastPrice.setVisibility(View.VISIBLE);
                //最高点
                if(TextUtils.isEmpty(data.highPrice)){
                    tv_top_price.setText("一");
                }else if(Double.valueOf(data.highPrice)<0){
                    tv_top_price.setText("贴"+(Math.abs(Double.valueOf(data.highPrice))));
                    tv_top_price.setTextColor(getResources().getColor(R.color.green450));
                }else if(Double.valueOf(data.highPrice)==0){
                    tv_top_price.setText("平"+data.highPrice);
                    tv_top_price.setTextColor(getResources().getColor(R.color.bldz_spotprice_hui));
                }else{
                    tv_top_price.setText("升"+data.highPrice);
                    tv_top_price.setTextColor(getResources().getColor(R.color.red550));
                }
                //最低点
                if(TextUtils.isEmpty(data.lowPrice)){
                    // Same mapping as the high price, applied to lowPrice.
                    tv_lowest_price.setText("一");
                }else if(Double.valueOf(data.lowPrice)<0){
                    tv_lowest_price.setText("贴"+(Math.abs(Double.valueOf(data.lowPrice))));
                    tv_lowest_price.setTextColor(getResources().getColor(R.color.green450));
                }else if(Double.valueOf(data.lowPrice)==0){
                    tv_lowest_price.setText("平"+data.lowPrice);
                    tv_lowest_price.setTextColor(getResources().getColor(R.color.bldz_spotprice_hui));
                }else{
                    tv_lowest_price.setText("升"+data.lowPrice);
                    tv_lowest_price.setTextColor(getResources().getColor(R.color.red550));
                }
                // The previous close is coloured by preRisefallPercent: green when it contains
                // "-", and red otherwise, including when the percent is empty.
                if(TextUtils.isEmpty(data.preClosePrice)){
                    tv_price.setText("一");
                }else{
                    tv_price.setText(data.preClosePrice);
                    if(!TextUtils.isEmpty(data.preRisefallPercent)&&data.preRisefallPercent.contains("-")){
                        tv_price.setTextColor(getResources().getColor(R.color.green450));
                    }else{
                        tv_price.setTextColor(getResources().getColor(R.color.red550));
                    }
                }
                //RisefallPercent和升贴水
                StringBuffer buffer = new StringBuffer("(");
                // Builds "(" + preRisefall (or "一" when empty) + signed percent + ")". For
                // example, "30" with "0.5%" gives "(30+0.5%)", and "-30" with "-0.5%" gives
                // "(-30-0.5%)". An empty percent adds nothing and leaves tv_proportion's colour as
                // it was.
                if(TextUtils.isEmpty(data.preRisefall)){
                    buffer.append("一");
                }else{
                    buffer.append(data.preRisefall);
                }
                if(!TextUtils.isEmpty(data.preRisefallPercent)){
                    if(data.preRisefallPercent.contains("-")) {
                        tv_proportion.setTextColor(getResources().getColor(R.color.green450));
                        buffer.append(data.preRisefallPercent);
                    }else{
                        tv_proportion.setTextColor(getResources().getColor(R.color.red550));
                        buffer.append("+");
                        buffer.append(data.preRisefallPercent);
                    }
                }
                buffer.append(")");
                tv_proportion.setText(buffer.toString());
                // Uses the same sign words as high and low, but zero is shown in grey750 instead
                // of bldz_spotprice_hui, and an empty value shows "一" in red.
                if(TextUtils.isEmpty(data.latestPrice)){
                    tv_paste.setText("一");
                    tv_paste.setTextColor(getResources().getColor(R.color.red550));
                }else if(!TextUtils.isEmpty(data.latestPrice)){
                    if(Double.valueOf(data.latestPrice)<0){
                        // latestPrice may carry a decimal part on this path.
                        tv_paste.setText("贴"+Math.abs(Double.valueOf(data.latestPrice)));
                        tv_paste.setTextColor(getResources().getColor(R.color.green450));
                    }else if(Double.valueOf(data.latestPrice)==0){
                        tv_paste.setText("平"+data.latestPrice);
                        tv_paste.setTextColor(getResources().getColor(R.color.grey750));
                    }else{
                        tv_paste.setText("升"+data.latestPrice);
                        tv_paste.setTextColor(getResources().getColor(R.color.red550));
                    }
                }else{
                    tv_paste.setText("平"+data.latestPrice);
                    tv_paste.setTextColor(getResources().getColor(R.color.grey750));
                }
            }else{
                // Plain series show raw values. The sign of risefall colours the latest, high and
                // low prices together; an empty or missing risefall leaves the latest price gray.
                rlLastPrice.setVisibility(View.GONE);
                //最高点
                tv_top_price.setText(TextUtils.isEmpty(data.highPrice)? "一":data.highPrice);
                //最低点
                tv_lowest_price.setText(TextUtils.isEmpty(data.lowPrice)? "一":data.lowPrice);
                //最新点
                if(TextUtils.isEmpty(data.latestPrice)){
                    tv_paste.setText("一");
                    tv_paste.setTextColor(getResources().getColor(R.color.grey750));
                }else if(TextUtils.isEmpty(data.risefall) || Double.valueOf(data.risefall)==0){
                    tv_paste.setText(data.latestPrice);
                    tv_paste.setTextColor(getResources().getColor(R.color.grey750));
                }else{
                    // The direction is read from a "-" in the text, not from the parsed value.
                    if(data.risefall.contains("-")){
                        tv_paste.setText(data.latestPrice);
                        tv_paste.setTextColor(getResources().getColor(R.color.green450));
                        tv_top_price.setTextColor(getResources().getColor(R.color.green450));
                        tv_lowest_price.setTextColor(getResources().getColor(R.color.green450));
                    }else{
                        tv_paste.setText(data.latestPrice);
                        tv_paste.setTextColor(getResources().getColor(R.color.red550));
                        tv_top_price.setTextColor(getResources().getColor(R.color.red550));
                        tv_lowest_price.setTextColor(getResources().getColor(R.color.red550));
                    }
                }
            }
            // Change badge for both layouts: "-12" gives a green badge with the fall icon, "8"
            // gives a red badge with the up icon, and "0" replaces the text with "持平" on gray
            // while the icon is left as it was. An empty value shows "一" and hides the icon.
            if(TextUtils.isEmpty(data.risefall)){
                tv_drop.setText("一");
                ivFlag.setVisibility(View.GONE);
            }else{
                tv_drop.setText(data.risefall);
                if(!data.risefall.isEmpty() && Double.valueOf(data.risefall)<0){
                    ll_drop.setBackgroundResource(R.drawable.bldz_button_shape_price_green);
                    ivFlag.setBackgroundResource(R.drawable.bldz_information_fall);
                }else if(Double.valueOf(data.risefall)>0){
                    ll_drop.setBackgroundResource(R.drawable.bldz_button_shape_price_red);
                    ivFlag.setBackgroundResource(R.drawable.main_home_pager_price_up);
                }else{
                    tv_drop.setText("持平");
                    ll_drop.setBackgroundResource(R.drawable.bldz_button_shape_price_gray);
                }
            }
        }
    }

    @Override
    public void returnSearchName(SearchNameEntity searchNameEntity) {
        // Replaces keyWord with the name of the item whose code equals it. The loop does not stop
        // at a match, so later items are compared against the new value. A null entity or a null
        // list leaves keyWord unchanged. keyWord is updated before initKeyWord and the header
        // request, so the pager and returnTopDataInfo see the name.
        if(searchNameEntity!=null){
            List<SearchNameEntity.DataBean> data = searchNameEntity.getData();
            if(data!=null){
                for (int i=0;i<data.size();i++){
                    SearchNameEntity.DataBean dataBean = data.get(i);
                    String itemCode = dataBean.getItemCode();
                    if(keyWord!=null&&keyWord.equals(itemCode)){
                        keyWord = dataBean.getItemName();
                    }
                }
            }
        }
        initKeyWord();
        mPresenter.getTopDataInfo(this,selectId);
    }

    @Override
    public void returnSearchNameFalse() {
        // The lookup failed, so keyWord keeps its intent value while the title, pager and header
        // request are set up as usual.
        initKeyWord();
        mPresenter.getTopDataInfo(this,selectId);
    }
}
