/*
 * Lets the user answer a buy request or create or edit a sell order on two fragment pages behind a
 * sliding tab bar, then offers a share dialog. initData reads the intent extras, picks one of two
 * fragment pairs, builds the pager, and decides whether the tabs are shown and whether the user
 * may switch between them. A ShareEvent with flag "2" arriving on EventBus stores its share fields
 * and opens a ShareDialog whose buttons call this activity's onClick. The share goes out through
 * ShareUtil, and its callback shows a toast and closes the screen. The EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.TradeEnsureAdapter;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.fasttransfer.ui.fragment.AddSellFragment;
import com.lanvolor.bulk.fasttransfer.ui.fragment.CreateBuyFragment;
import com.lanvolor.bulk.fasttransfer.ui.fragment.CreateDistributeFragment;
import com.lanvolor.bulk.fasttransfer.ui.fragment.StorageDistributeFragment;
import com.lanvolor.bulk.fasttransfer.ui.view.ShareDialog;
import com.lanvolor.bulk.fasttransfer.utils.ShareUtil;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc   :展示购买、出售
 */

@Route(path = "/fasttransfer/tradeEnsureActivity")
public class TradeEnsureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bldz_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * Pages in tab order: index 0 is the sell page and index 1 is the distribution page, matching
     * the two titles built in initData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the entity only in create/edit mode; when true, the distribution page (index 1)
     * opens first.
     */
    private boolean isDistribute = false;
    /**
     * Read from the entity only in create/edit mode; when true, the tab bar is pinned so the user
     * can't leave the opening page.
     */
    private boolean isEdit = false;
    /**
     * Intent extra; exactly "1" selects reply-to-buy mode, and any other value, including null,
     * selects create/edit mode.
     */
    private String isTradeInfo;
    private TradeEnsureAdapter adapter;
    /**
     * The tab bar is visible only when this is exactly "1"; any other value, empty or null, hides
     * it.
     */
    private String isDistribution = "";
    /**
     * Created on the first share request and reused for later ones.
     */
    private ShareDialog shareDialog;
    /**
     * url, general and title hold the payload of the last accepted ShareEvent; onClick hands them
     * to ShareUtil, so they must be set before the dialog is shown.
     */
    private String url;
    private String general;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_fast_ensure_trade);
        // Paired with the unregister in onDestroy; without that, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        isTradeInfo = getIntent().getStringExtra("isTradeInfo");
        tabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        tabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        tabLayout.setDividerColor(BLDZStyleUtil.getColor());
        String[] titles = new String[]{getResources().getString(R.string.bldz_add_sell), getResources().getString(R.string.bldz_store_distribute)};
        // The limit equals the two titles, so neither page is torn down while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(titles.length);

        if (TextUtils.equals("1", isTradeInfo)) {
            String guadanId = getIntent().getStringExtra("guadanId");
            String brand = getIntent().getStringExtra("brand");
            String productPlace = getIntent().getStringExtra("productPlace");
            isDistribution = getIntent().getStringExtra("isDistribution");
            tvTitle.setText(getString(R.string.bldz_reply_buy));
            // The same Bundle object is given to both fragments, and brand and productPlace are
            // put into it after the sell fragment has received it.
            Bundle bundle = new Bundle();
            bundle.putString("guadanId", guadanId);
            AddSellFragment sellFragment = new AddSellFragment();
            sellFragment.setArguments(bundle);
            fragments.add(sellFragment);
            StorageDistributeFragment distributeFragment = new StorageDistributeFragment();
            bundle.putString("brand", brand);
            bundle.putString("productPlace", productPlace);
            distributeFragment.setArguments(bundle);
            fragments.add(distributeFragment);
            adapter = new TradeEnsureAdapter(getSupportFragmentManager(), fragments, titles);
        } else {
            // Precondition: outside reply-to-buy mode the intent must carry a
            // StandAndStorageEntity under "entity", because its fields are read without a null
            // check; both pages receive it as "infoBean".
            StandAndStorageEntity standInfoBean = (StandAndStorageEntity) getIntent().getSerializableExtra("entity");
            isEdit = standInfoBean.isEdit;
            isDistribute = standInfoBean.isDistribute;
            isDistribution = standInfoBean.isDistribution;
            if (isEdit) {
                tvTitle.setText(getString(R.string.bldz_edit_sell));
            } else {
                tvTitle.setText(getString(R.string.bldz_create_sell_order));
            }
            CreateBuyFragment sellFragment = new CreateBuyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("isSell", "sell");
            // Both pages read the "isBargain" extra, which is false when absent.
            bundle.putBoolean("isBargain", getIntent().getBooleanExtra("isBargain", false));
            bundle.putSerializable("infoBean", standInfoBean);
            sellFragment.setArguments(bundle);
            fragments.add(sellFragment);
            CreateDistributeFragment distributeFragment = new CreateDistributeFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("infoBean", standInfoBean);
            bundle1.putBoolean("isBargain", getIntent().getBooleanExtra("isBargain", false));
            distributeFragment.setArguments(bundle1);
            fragments.add(distributeFragment);
            adapter = new TradeEnsureAdapter(getSupportFragmentManager(), fragments, titles);
        }
        // The tab layout takes its tabs from the pager's adapter, so the adapter is set first.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        if (!TextUtils.isEmpty(isDistribution)) {
            if (TextUtils.equals("1", isDistribution)) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // In edit mode the page is pinned: any tab tap immediately reselects the page chosen here
        // (1 for a distribution order, 0 otherwise), so the order type can't change while editing.
        if (isEdit) {

            if (isDistribute) {
                tabLayout.setCurrentTab(1, true);
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        tabLayout.setCurrentTab(1);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            } else {
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        tabLayout.setCurrentTab(0);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            }
        } else {
            // Outside edit mode the tabs stay free; only the starting page depends on
            // isDistribute.
            if (isDistribute) {
                tabLayout.setCurrentTab(1, true);
            }
        }
    }


    @OnClick(R.id.tv_back)
    @SingleClick
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds the dialog once and points its four button listeners at this activity's onClick;
     * later calls only replace the message and show it again.
     */
    private void onShareDialog(String message) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setWeChatListener(this);
            shareDialog.setCircleListener(this);
            shareDialog.setGuadanListener(this);
            shareDialog.setCloseListener(this);
        }
        shareDialog.setMessage(message);
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share SDK so that a share it started can report back
        // through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only events with flag "2" are handled. The share fields are stored before the dialog opens
     * so that a later button tap shares this event's content.
     */
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        if ("2".equals(event.flag)) {

            title = event.title;
            general = event.general;
            url = event.url;
            onShareDialog(event.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Relies on onShareDialog having created shareDialog. Every tap dismisses the dialog
        // first, and a view id that isn't handled below does nothing else.
        shareDialog.dismiss();
        switch (v.getId()) {
            // The close button ends the whole activity, not just the dialog.
            case R.id.rl_share_close:
                finish();
                break;

            case R.id.iv_weixin:
                // The two share cases differ only in the target platform; the outcome arrives
                // later in umShareListener, which closes the activity.
                ShareUtil.getInst().share(this, umShareListener, SHARE_MEDIA.WEIXIN,
                        url,
                        general, title);
                break;
            case R.id.iv_weixin_circle:

                ShareUtil.getInst().share(this, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE,
                        url,
                        general, title);
                break;
            // Opens the pending-order list with tradeType "2" and closes this screen; greenChannel
            // makes ARouter skip its interceptors for this route.
            case R.id.iv_guadan:
                ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity").withString("tradeType", "2").greenChannel().navigation();
                finish();
                break;
        }
    }

    /**
     * Success, failure and cancel each show a toast for the chosen platform and then finish, so
     * the screen closes whatever the outcome; for any platform other than the two checked, the
     * toast text is empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String content = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                content = getString(R.string.bldz_weixin_share);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                content = getString(R.string.bldz_circle_share);
            }
            Toast.makeText(TradeEnsureActivity.this, content, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String content = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                content = getString(R.string.bldz_weixin_share_fail);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                content = getString(R.string.bldz_circle_share_fail);
            }
            Toast.makeText(TradeEnsureActivity.this, content, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String content = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                content = getString(R.string.bldz_weixin_share_cancel);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                content = getString(R.string.bldz_circle_share_cancel);
            }
            Toast.makeText(TradeEnsureActivity.this, content, Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * A plain "finish" string on EventBus closes this screen, and any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if ("finish".equals(event)) {
            finish();
        }
    }
}
