/*
 * Shows a two-tab pager of goods lists, offers a search screen, and passes a picked goods item
 * back to whichever screen started it. onCreate runs three steps in order: it finds the views,
 * then fills in the header, adapter and starting tab, then attaches click handlers. The search
 * field only opens the search activity. Every child screen reports back through onActivityResult.
 * There, the request code decides whether to refresh the first tab, refresh both tabs, or forward
 * a selected item through onSelect, which also closes this screen.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZMerchandiseDatabaseAdapter;
import com.velnevik.runyi.enterprise.fragment.intention.BLDZMerchandiseDatabaseFragment;

@Route(path = "/bldz/old/BLDZMerchandiseDatabaseActivity")
public class BLDZMerchandiseDatabaseActivity extends BaseActivity {

    /**
     * Request codes tell child results apart in onActivityResult. The modify code is public,
     * unlike the other two, so it can be referenced outside this class; a result under it
     * refreshes the first tab.
     */
    private static final int ADD_NEW_GOODS_REQUEST_CODE = 100;
    private static final int SEARCH_GOODS_REQUEST_CODE = 101;
    public static final int MODIFY_GOODS_REQUEST_CODE = 102;
    private SlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mCustomViewPager;
    private BLDZMerchandiseDatabaseAdapter mAdapter;
    private TextView mAddProducatTv;
    private TextView mTitleTv;
    private TextView mBackTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_merchandise_database);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mAddProducatTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_products_tab_layout);
        mCustomViewPager = (CustomViewPager) findViewById(R.id.pager);

        // The tab indicator, the selected tab text and the divider all take the single colour
        // returned by BLDZStyleUtil.getColor().
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData() {
        // The standard back text is hidden, and a separate header view does the closing instead.
        mBackTv.setVisibility(View.GONE);
        findViewById(R.id.header_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleTv.setText("商品库");
        // The title and the add-goods button get their text but stay hidden. The add button keeps
        // the click listener that initListener attaches.
        mTitleTv.setVisibility(View.GONE);
        mAddProducatTv.setText("新增商品");
        mAddProducatTv.setVisibility(View.GONE);
        String[] title = {"我的商品", "常用商品"};
        // The tab titles are passed in order, so index 0 is the first title and index 1 the
        // second. The pager and the tab strip then share those indexes.
        mAdapter = new BLDZMerchandiseDatabaseAdapter(getSupportFragmentManager(), title, true, true);
        mCustomViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mCustomViewPager);
        // A missing extra reads as false, so the screen opens on tab 0. Only an explicit true
        // selects tab 1.
        boolean never_published = getIntent().getBooleanExtra("never_published", false);
        mSlidingTabLayout.setCurrentTab(never_published ? 1 : 0);
    }

    private void initListener() {
        mAddProducatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增商品
                Intent it = new Intent(BLDZMerchandiseDatabaseActivity.this, BLDZGoodsClassifyActivity.class);
                startActivityForResult(it, ADD_NEW_GOODS_REQUEST_CODE);
            }
        });

        TextView tvSearch = (TextView) findViewById(R.id.bldz_producat_search_input_edit);
        // When the trade style is off, the search box gets a different background drawable.
        if (!BLDZStyleUtil.isTrade) {
            findViewById(R.id.fl_search).setBackgroundResource(R.drawable.shape_product_data_base_chance);
        }
        // The search field works as a button here. Tapping it opens the search screen rather than
        // accepting typing on this one.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is ignored unless it is RESULT_OK and carries an Intent. A cancelled child does
        // nothing, and so does one that returns no data.
        if (data != null && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ADD_NEW_GOODS_REQUEST_CODE:
                    // A refresh happens only when the child explicitly sets "refresh" to true. The
                    // fragment under key "0" can be null if the adapter has not created it yet,
                    // which is why it is checked before onRefresh.
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        BLDZMerchandiseDatabaseFragment fragment = (BLDZMerchandiseDatabaseFragment) mAdapter.getFragment("0");
                        if(fragment!=null) {
                            fragment.onRefresh();
                        }
                    }
                    break;
                case SEARCH_GOODS_REQUEST_CODE:
                    if (data != null) {
                        // The picked item is forwarded through onSelect, which closes this screen
                        // as well. A null item leaves the screen open.
                        BLDZSeletionGoodsItem goodsItem = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
                        onSelect(goodsItem);
                    }
                    break;
                case MODIFY_GOODS_REQUEST_CODE:
                    boolean modifyrefresh = data.getBooleanExtra("refresh", false);
                    if (modifyrefresh) {
                        BLDZMerchandiseDatabaseFragment fragment = (BLDZMerchandiseDatabaseFragment) mAdapter.getFragment("0");
                        if(fragment!=null) {
                            fragment.onRefresh();
                        }
                    }
                    break;
                // This result code refreshes both tabs. Each fragment is fetched and null-checked
                // on its own, so a missing one does not stop the other from refreshing.
                case 4147:
                    //更新商品库
                    BLDZMerchandiseDatabaseFragment fragmentFirst = (BLDZMerchandiseDatabaseFragment) mAdapter.getFragment("0");
                    if(fragmentFirst!=null) {
                        fragmentFirst.onRefresh();
                    }

                    BLDZMerchandiseDatabaseFragment fragmentSecond = (BLDZMerchandiseDatabaseFragment) mAdapter.getFragment("1");
                    if(fragmentSecond!=null) {
                        fragmentSecond.onRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * 搜索
     */
    private void onSearch() {
        Intent intent = new Intent(this, BLDZMerchandiseDatabaseSearchActivity.class);
        startActivityForResult(intent, SEARCH_GOODS_REQUEST_CODE);
    }

    /**
     * Returns the item to the caller under the "result" key with RESULT_OK and then finishes. A
     * null item does nothing, so the screen stays open.
     */
    public void onSelect(BLDZSeletionGoodsItem goodsItem) {
        if (goodsItem != null) {
            Intent intent = new Intent();
            intent.putExtra("result", goodsItem);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
