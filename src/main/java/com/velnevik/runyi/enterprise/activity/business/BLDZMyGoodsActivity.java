/*
 * Hosts a three-page ViewPager of listings. The "pageType" extra selects the title, the label of
 * the add link and the page shown first. "Sell" selects page 0, "Buy" selects page 1, and any
 * other value, including none, selects page 2. Tapping the add link opens a creation screen. Sell
 * and Buy first require a cached token and open the login screen if it is empty. Leaving through
 * back, the header back view or a swipe sends a "worktable" broadcast when the "worktableflush"
 * extra was true.
 */
package com.velnevik.runyi.enterprise.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.ralvato.base.RxView;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateBuyerActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyGoodsAdapter;
import com.velnevik.util.BLDZCacheUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 我的货物界面
 */

public class BLDZMyGoodsActivity extends BaseActivity{

    /**
     * Page titles handed to the adapter; the index order matches the mFirstCurrentItem values set
     * in initListener.
     */
    private String[] titles = {"我的销售", "我的采购", "我的预售"};
    /**
     * Taken from the "worktableflush" extra; it decides whether leaving the screen broadcasts
     * "worktable".
     */
    private boolean worktableflush = false;
    private Disposable mDisposable;

    private TextView mBackTv;
    private TextView mTitleTv;
    private TextView mAdd;
    private CustomViewPager customViewPager;
    private BLDZMyGoodsAdapter mMyGoodsAdapter;

    /**
     * Page the pager actually shows first, derived from mPageType; mCurrentItem is only passed to
     * the adapter.
     */
    private int mFirstCurrentItem;
    private int mCurrentItem;
    private String mPageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icrymy_goods);

        initView();
        initData();
        initListener();

        // 当侧滑的时候就调用刷新接口
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Sends the same broadcast as backClick whenever the swipe listener reports state
                // 1 and the flag is set.
                if (state == 1) {
                    if (worktableflush) {
                        ListenerManager.getInstance().sendBroadCast("worktable");

                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgePoint) {

            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    private void initView() {
        // Extras are read before initData and initListener run, because initListener branches on
        // mPageType.
        mCurrentItem = getIntent().getIntExtra("currentItem",0);
        mPageType = getIntent().getStringExtra("pageType");
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);

        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mAdd = (TextView) findViewById(R.id.header_bar_tv_add);

        customViewPager = (CustomViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps all three pages alive from any position, so switching tabs does not
        // recreate fragments.
        customViewPager.setOffscreenPageLimit(2);
    }

    /**
     * The broadcast is sent before finish so the receiving side can refresh.
     */
    private void backClick() {
        if(worktableflush){
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    /**
     * Routes the system back key through the same path as the header back view, so both send the
     * broadcast.
     */
    @Override
    public void onBackPressed() {
        backClick();
    }


    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    /**
     * Repeats the token check; addAction reaches it only after its own check found a token.
     */
    private void onAddIntention() {
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)){
            Intent intent = new Intent(BLDZMyGoodsActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(BLDZMyGoodsActivity.this,BLDZCreateTransationActivity.class);
            startActivity(intent);
        }
    }

    private void initListener() {

        // TextUtils.equals accepts a null mPageType and returns false, so a missing extra falls
        // through to the pre-sale branch.
        if (TextUtils.equals("Sell", mPageType)) {
            mFirstCurrentItem =0;
            mTitleTv.setText("销售挂牌");
            mAdd.setText(Html.fromHtml("<u>新增销售</u>"));
        }else if (TextUtils.equals("Buy", mPageType)){
            mFirstCurrentItem =1;
            mTitleTv.setText("采购挂牌");
            mAdd.setText(Html.fromHtml("<u>新增采购</u>"));
        }else{
            mFirstCurrentItem =2;
            mTitleTv.setText("预售挂牌");
            mAdd.setText(Html.fromHtml("<u>新增预售</u>"));
        }

        // The adapter must be set before setCurrentItem, or the pager has no pages to select.
        mMyGoodsAdapter = new BLDZMyGoodsAdapter(getSupportFragmentManager(),titles,mCurrentItem,mPageType);
        customViewPager.setAdapter(mMyGoodsAdapter);
        customViewPager.setCurrentItem(mFirstCurrentItem);

        setListener();
    }

    /**
     * Branches on the same mPageType as initListener. Sell and Buy need a non-empty "icry_token"
     * and fall back to LoginActivity otherwise. Pre-sale opens QuotedInfoActivity in its add-new
     * mode without checking the token.
     */
    private void addAction() {
        if (TextUtils.equals("Sell", mPageType)) {
            String token = BLDZCacheUtil.getToken("icry_token");
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent(BLDZMyGoodsActivity.this, LoginActivity.class);
                startActivity(intent);
            }else {
                onAddIntention();
            }
        }else if (TextUtils.equals("Buy", mPageType)){
            String token = BLDZCacheUtil.getToken("icry_token");
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent(BLDZMyGoodsActivity.this, LoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(BLDZMyGoodsActivity.this,BLDZCreateBuyerActivity.class);
                startActivity(intent);
            }
        }else{
            // 进入到预售的页面
            Intent intent = new Intent(BLDZMyGoodsActivity.this,QuotedInfoActivity.class);
            intent.putExtra("mode", QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW);
            startActivity(intent);

        }
    }

    private void setListener() {
        // The returned Disposable is kept so onDestroy can release the click binding.
        mDisposable = RxView.bindDefault(mAdd, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                addAction();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposes at most once and clears the field, so a repeated call does nothing.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroy();
    }
}
