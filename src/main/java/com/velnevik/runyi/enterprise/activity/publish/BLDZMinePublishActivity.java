/*
 * Hosts the user's published intentions as three tabbed pages (not released, in matching,
 * finished) in a view pager bound to a sliding tab layout. Intent extras pick the starting tab,
 * decide whether leaving also switches to the workbench page (nonzero "fromCode"), and decide
 * whether a "worktable" broadcast is sent on exit. These exit steps run on the back button, the
 * header back text and a full swipe-back. The header add button opens the create-intention screen
 * for a result. An OK result with "isRefresh" either refreshes the visible page in place or moves
 * to the target tab and refreshes the page found there.
 */
package com.velnevik.runyi.enterprise.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.business.widget.BldzSlidingTabLayout;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePublishAdapter;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishFinishFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishInMatchFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishNorelaseFragment;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 意向发布活动界面
 */
@Route(path="/transaction/workbench/cuohe_publish")
public class BLDZMinePublishActivity extends BaseActivity{

    /**
     * These three values are pager positions in the same order as the titles built in initData,
     * and they are also the values compared against the "currentItem" returned by the create
     * screen.
     */
    public static final int INTENTION_NORELASE = 0;//未发布
    public static final int INTENTION_INMATCH = 1;//匹配中
    public static final int INTENTION_FINISH = 2;//已完成
    /**
     * Only results that come back with this request code are handled in onActivityResult.
     */
    public static final int ADD_NEW_INTENTION_REQUESTCODE = 100;//添加新的意向

    private TextView mTitleTv;
    private TextView mBackTv;
    private ImageButton mCreateIntentionBtn;
    private BldzSlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mViewPager;
    
    private BLDZMinePublishAdapter mAdapter;

    /**
     * Zero, the default when the extra is absent, means leaving this page does not switch to the
     * workbench.
     */
    private int mFromCode;
    /**
     * Starting tab from the extras; setCurrentFragment later overwrites it.
     */
    private int mCurrentItem;
    /**
     * When true, every exit path sends the "worktable" broadcast through ListenerManager.
     */
    private boolean worktableflush = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_publish);

        // initView must run first, because it reads the extras and looks up the views that
        // initData and initListner use.
        initView();
        initData();
        initListner();

        // Swipe-back closes the page without passing through backClick, so the workbench return
        // and the "worktable" broadcast are issued here too, once the swipe has carried the page
        // fully away. The order here is the reverse of backClick.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // A scrollPercent of 1 means the page has been dragged completely off screen, so
                // these exit steps run only for a finished swipe.
                if (scrollPercent >= 1) {
                    onReturnWorkBench();
                    if(worktableflush){
                        ListenerManager.getInstance().sendBroadCast("worktable");
                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }


    private void initView(){
        // With no extras the page opens on the not-released tab (0), skips the workbench return
        // and sends no broadcast.
        mFromCode = getIntent().getIntExtra("fromCode", 0);
        mCurrentItem = getIntent().getIntExtra("currentItem", 0);
        worktableflush = getIntent().getBooleanExtra("worktableflush",false);
        mTitleTv =  (TextView)findViewById(R.id.header_bar_tv_title);
        mBackTv =  (TextView)findViewById(R.id.header_bar_tv_back);
        mCreateIntentionBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
        mSlidingTabLayout = (BldzSlidingTabLayout) findViewById(R.id.icry_publish_tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // With only three pages, an offscreen limit of 3 keeps every created page alive, instead
        // of releasing the page two steps away from the current one.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
    }


    /**
     * Runs the broadcast first, then the workbench switch, then finish; the swipe path runs the
     * same two steps in the opposite order.
     */
    private void backClick(){
        if(worktableflush){
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        onReturnWorkBench();
        finish();
    }


    /**
     * Asks BLDZPageControlUtil to change to "ICRYWorkbenchFragment" only when the page was opened
     * with a nonzero fromCode.
     */
    private void onReturnWorkBench(){
        if(mFromCode!=0){
            BLDZPageControlUtil.getInst().changePage(this, "ICRYWorkbenchFragment", null);
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the system back key goes through backClick, which calls finish
        // itself.
        backClick();
    }


    private void initData(){
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_intention_minepublish_title));
        mCreateIntentionBtn.setVisibility(View.VISIBLE);
        mCreateIntentionBtn.setBackgroundResource(R.drawable.bldz_add);
        
        // The array order fixes the tab order, so it must match the INTENTION_* position
        // constants.
        String[] titles = {getString(R.string.bldz_intention_minepublish_notrelease),
                getString(R.string.bldz_intention_minepublish_inthematch),
                getString(R.string.bldz_intention_minepublish_finish)};
        mAdapter = new BLDZMinePublishAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(mAdapter);
        // The tab layout gets both the adapter and the pager before setCurrentTab, so the starting
        // tab from the extras can be selected.
        mSlidingTabLayout.setmAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
    }


    private void initListner(){
        mCreateIntentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateIntention();
            }
        });
    }


    private void onCreateIntention(){
        Intent intent = new Intent(BLDZMinePublishActivity.this, BLDZCreateIntentionActivity.class);
        // Tells the create screen that it was opened from this list through the add button.
        intent.putExtra("isPublishAdd", true);
        startActivityForResult(intent, ADD_NEW_INTENTION_REQUESTCODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ADD_NEW_INTENTION_REQUESTCODE:
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    // A missing extra falls back to 0, the not-released tab.
                    int currentItem = data.getIntExtra("currentItem", 0);
                    if (isRefresh) {//刷新
                        switch (currentItem) {
                            case INTENTION_NORELASE:
                                // If the result's tab is already showing, that page is refreshed
                                // where it is; for example, result 1 while tab 0 is showing goes
                                // to setCurrentFragment(1) instead.
                                if(mViewPager.getCurrentItem() == INTENTION_NORELASE){
                                    Fragment fragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
                                    // The instanceof check also guards against a null fragment
                                    // from getFragment, so nothing is refreshed when the page
                                    // cannot be found.
                                    if(fragment instanceof BLDZMinePublishNorelaseFragment){
                                        ((BLDZMinePublishNorelaseFragment) fragment).onRefresh();
                                    }
                                }else{
                                    setCurrentFragment(currentItem);
                                }
                                break;
                            case INTENTION_INMATCH:
                                if(mViewPager.getCurrentItem() == INTENTION_INMATCH){
                                    Fragment fragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
                                    if(fragment instanceof BLDZMinePublishInMatchFragment){
                                        ((BLDZMinePublishInMatchFragment) fragment).onRefresh();
                                    }
                                }else{
                                    setCurrentFragment(currentItem);
                                }
                                break;
                            case INTENTION_FINISH:
                                if(mViewPager.getCurrentItem() == INTENTION_FINISH){
                                    Fragment fragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
                                    if(fragment instanceof BLDZMinePublishFinishFragment){
                                        ((BLDZMinePublishFinishFragment) fragment).onRefresh();
                                    }
                                }else{
                                    setCurrentFragment(currentItem);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Selects the tab, records it in mCurrentItem, and refreshes the page the pager reports as
     * current afterwards.
     */
    public void setCurrentFragment(int currentItem){
        mCurrentItem = currentItem;
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
        // The lookup key is the pager's current item as a string, not the currentItem argument.
        Fragment fragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
        if(fragment!=null){
            // Whichever of the three page types is found gets onRefresh; any other fragment type
            // is left alone.
            if(fragment instanceof BLDZMinePublishNorelaseFragment){
                ((BLDZMinePublishNorelaseFragment) fragment).onRefresh();
            }else if(fragment instanceof BLDZMinePublishInMatchFragment){
                ((BLDZMinePublishInMatchFragment) fragment).onRefresh();
            }else if(fragment instanceof BLDZMinePublishFinishFragment){
                ((BLDZMinePublishFinishFragment) fragment).onRefresh();
            }
        }
    }
}
