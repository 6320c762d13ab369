/*
 * Hosts the buy-side order form and handles sharing once an order is saved. Before placing
 * CreateBuyFragment, it sets the title to edit or create from the entity passed in. It then
 * listens on EventBus for a "finish" string and for share events. A ShareEvent with flag "2"
 * stores its title, summary and url and opens a ShareDialog whose buttons all call back into
 * onClick. From there the activity shares through ShareUtil, opens the pending-order list, or
 * closes. Share outcomes arrive in umShareListener, which needs onActivityResult to forward
 * results to UMShareAPI.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.fasttransfer.ui.fragment.CreateBuyFragment;
import com.lanvolor.bulk.fasttransfer.ui.view.ShareDialog;
import com.lanvolor.bulk.fasttransfer.utils.ShareUtil;
import com.velnevik.icolleague2.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建订单
 */
@Route(path = "/fasttransfer/createSellOrderActivity")
public class CreateBuyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the "standInfoBean" extra and passed unchanged to the fragment; its isEdit flag
     * picks the screen title.
     */
    private StandAndStorageEntity standInfoBean;
    /**
     * Built on the first share event and reused after that, so its listeners are attached only
     * once.
     */
    private ShareDialog shareDialog;

    /**
     * Overwritten from each accepted ShareEvent just before the dialog opens, so a share button
     * always sends the latest event's content.
     */
    private String title = "";
    private String general = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Registered here and unregistered in onDestroy; both onEventMainThread overloads receive
        // posts only while registered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The caller must supply this extra, because isEdit is read on the next line with no null
        // check.
        standInfoBean = (StandAndStorageEntity) getIntent().getSerializableExtra("standInfoBean");
        if (standInfoBean.isEdit) {
            tvTitle.setText(getResources().getString(R.string.bldz_edit_buy_order));
        } else {
            tvTitle.setText(getResources().getString(R.string.bldz_create_buy_order));
        }

        CreateBuyFragment fragment = new CreateBuyFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the side as "buy" under "isSell", the bargain flag copied from this
        // activity's own intent (false when absent), and the same entity under "infoBean".
        bundle.putString("isSell", "buy");
        bundle.putBoolean("isBargain", getIntent().getBooleanExtra("isBargain", false));
        bundle.putSerializable("infoBean", standInfoBean);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fl_layout, fragment);
        transaction.commit();


    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @Subscribe
    public void onEventMainThread(String info) {
        // Only the exact string "finish" closes the screen; any other String post is ignored.
        if ("finish".equals(info)) {
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        // Events with any flag other than "2" are ignored, and the stored share content stays as
        // it was.
        if ("2".equals(event.flag)) {
            title = event.title;
            general = event.general;
            url = event.url;
            onShareDialog(event.message);
        }
    }

    private void onShareDialog(String message) {
        // This activity is passed as the listener for the WeChat, circle, pending-order and close
        // buttons, and onClick tells them apart by view id.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(CreateBuyOrderActivity.this);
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
        // Passes the result on to the share SDK so that umShareListener callbacks can fire after
        // the sharing app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before every branch, so it is closed whether the user shares,
        // navigates or closes.
        shareDialog.dismiss();
        switch (v.getId()) {
            case R.id.iv_weixin:
                ShareUtil.getInst().share(CreateBuyOrderActivity.this, umShareListener, SHARE_MEDIA.WEIXIN,
                        url, general, title);
                break;
            case R.id.iv_weixin_circle:
                ShareUtil.getInst().share(CreateBuyOrderActivity.this, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE,
                        url, general, title);
                break;
            case R.id.iv_guadan:
                // Opens the pending-order list with tradeType "1". greenChannel skips ARouter
                // interceptors. This screen then finishes so back does not return to it.
                ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity").withString("tradeType", "1").greenChannel().navigation();
                finish();
                break;
            case R.id.rl_share_close:
                finish();
                break;
        }
    }

    /**
     * Every outcome shows a toast chosen by platform and then finishes the activity. A platform
     * other than the two WEIXIN ones gets an empty message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String str = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                str = getString(R.string.bldz_weixin_share);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE ) {
                str = getString(R.string.bldz_circle_share);
            }
            Toast.makeText(CreateBuyOrderActivity.this, str, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String str = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                str = getString(R.string.bldz_weixin_share_fail);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE ) {
                str = getString(R.string.bldz_circle_share_fail);
            }
            Toast.makeText(CreateBuyOrderActivity.this, str, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String str = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                str = getString(R.string.bldz_weixin_share_cancel);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE ) {
                str = getString(R.string.bldz_circle_share_cancel);
            }
            Toast.makeText(CreateBuyOrderActivity.this, str, Toast.LENGTH_SHORT).show();
            finish();
        }
    };
}
