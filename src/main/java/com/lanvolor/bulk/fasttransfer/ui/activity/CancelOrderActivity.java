/*
 * Loads the guadan list for the guadanId passed in, lets the user select entries to retract, then
 * moves on to the contract screen. Intent extras supply the ids, an optional serialized
 * StandDataBean shown in the header, and values forwarded unchanged to
 * /fasttransfer/ContractActivity. init registers on EventBus, makes sure a presenter exists, reads
 * the extras, fills the header and requests the list. The adapter reports selections through
 * opreate into a position-to-guadanId map. Confirming either retracts the selected ids or, with
 * none selected, goes straight to the contract screen; a failed retraction or any non-"finish"
 * string event clears the selection and reloads the list.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.lanvolor.bulk.fasttransfer.adapter.CancelOrderAdapter;
import com.lanvolor.bulk.fasttransfer.contract.CancelOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.CancelOrderPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandDataBean;
import com.ralvato.frameutils.AppManager;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZWrapHeightListView;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/CancelOrderActivity")
public class CancelOrderActivity extends BaseActivity<CancelOrderContract.CancelOrderPresenter> implements
        CancelOrderContract.CancelOrderView, BLDZRAdapterItemOperate {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cancel_order_listView)
    BLDZWrapHeightListView listView;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_index)
    TextView tvItemIndex;
    @BindView(R.id.tv_item_address)
    TextView tvItemAddress;
    @BindView(R.id.tv_item_percent)
    TextView tvItemPercent;
    @BindView(R.id.tv_item_date)
    TextView tvItemDate;
    @BindView(R.id.tv_item_quality)
    TextView tvItemQuality;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;

    private CancelOrderAdapter adapter;
    /**
     * These extras are kept mainly to forward them to the contract screen. They start empty, but
     * getStringExtra returns null for an absent extra, so afterwards they may be null.
     */
    private String json = "";
    private String url = "";
    private String flag = "";
    private String orderFlag = "";
    private String stockId = "";
    /**
     * Sole parameter of the list request, read from the intent in initData.
     */
    private String guadanId = "";
    /**
     * Selected rows as adapter position to guadanId. It is cleared before every reload after the
     * first, so its keys always refer to the rows currently shown.
     */
    private Map<Integer, String> map = new HashMap<>();

    /**
     * Registering first lets this screen receive string events while open, and onDestroy undoes
     * it. The presenter must exist before onRequest, and initData must read orderFlag before
     * fillData uses it.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.bldz_cancel_order));
        tvRight.setText(getString(R.string.bldz_enterprise_setting_jump));
        tvRight.setVisibility(View.VISIBLE);
        if (mPresenter == null) {
            mPresenter = new CancelOrderPresenterImpl();
            mPresenter.attachView(this);
        }
        initData();
        fillData();
        DialogUtil.getInstance().showProgressDialog(this);
        onRequest();
    }

    private void initData() {
        json = getIntent().getStringExtra("object");
        url = getIntent().getStringExtra("url");
        flag = getIntent().getStringExtra("flag");
        orderFlag = getIntent().getStringExtra("orderFlag");
        stockId = getIntent().getStringExtra("stockId");
        guadanId = getIntent().getStringExtra("guadanId");
        // Only stockId gets a null guard; the other extras may stay null and are then forwarded as
        // null strings.
        if (stockId == null) {
            stockId = "";
        }
        adapter = new CancelOrderAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItemOperate(this);
    }

    /**
     * Builds {"guadanId": ...} and asks the presenter; the answer arrives in returnSuccess or
     * returnFail. Called at start, after a failed retraction and on non-"finish" string events.
     */
    private void onRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("guadanId", guadanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestDatas(this, object);
    }

    private void fillData() {
        // orderFlag "1" picks the sell caption; any other value, including null, picks the buy
        // caption.
        if ("1".equals(orderFlag)) {
            tvShow.setText(getString(R.string.bldz_sell_cancel));
        } else {
            tvShow.setText(getString(R.string.bldz_buy_cancel));
        }
        // The summary is optional; without the serialized extra the header views keep their layout
        // defaults.
        StandDataBean entity = (StandDataBean) getIntent().getSerializableExtra("standard");
        if (entity != null) {
            tvItemName.setText(entity.categoryName);
            tvItemDate.setText(entity.deliveryDateStr);
            tvItemAddress.setText(entity.deliveryPlace);
            tvItemQuality.setText(entity.qualityCriterion);

            // A missing payType is handled like payType "1": both show the formatted depositPrice
            // followed by "%". Any other payType shows the offline text.
            if (!TextUtils.isEmpty(entity.payType)) {
                if ("1".equals(entity.payType)) {
                    tvItemPercent.setText(BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%");
                } else {
                    tvItemPercent.setText(getString(R.string.offline));
                }
            } else {
                tvItemPercent.setText(BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%");
            }

            // An empty or zero price shows grey dashes. Otherwise the change from lastBasePrice
            // picks red with an up arrow, green with a down arrow, or grey with dashes when equal.
            // Double.valueOf throws on non-numeric text, so price and lastBasePrice must both
            // parse here.
            if (!TextUtils.isEmpty(entity.price) && Double.valueOf(entity.price) != 0) {
                // Example: price 5200 and lastBasePrice 5150 give num 50.0, the rising branch; a
                // price of 5100 gives -50.0, the falling branch.
                double num = Double.valueOf(entity.price) - Double.valueOf(entity.lastBasePrice);
                if (num > 0) {
                    tvItemIndex.setTextColor(ContextCompat.getColor(this, R.color.red550));
                    tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                    tvItemNum.setTextColor(ContextCompat.getColor(this, R.color.red550));
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bldz_fast_transfer_up);
                    // setCompoundDrawables draws nothing without bounds, so the arrow is sized to
                    // its minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvItemNum.setCompoundDrawables(drawable, null, null, null);
                    tvItemNum.setCompoundDrawablePadding(3);
                    tvItemNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num), 3)));
                } else if (num < 0) {
                    tvItemIndex.setTextColor(ContextCompat.getColor(this, R.color.green450));
                    tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                    tvItemNum.setTextColor(ContextCompat.getColor(this, R.color.green450));
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bldz_fast_transfer_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvItemNum.setCompoundDrawables(drawable, null, null, null);
                    tvItemNum.setCompoundDrawablePadding(3);
                    // The minus sign is stripped because the green colour and down arrow already
                    // show the direction: -50.0 is formatted as 50.0.
                    tvItemNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num).replace("-", ""), 3)));
                } else {
                    tvItemIndex.setTextColor(ContextCompat.getColor(this, R.color.grey750));
                    tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                    // Equal prices: no arrow, and the change column shows only dashes.
                    tvItemNum.setCompoundDrawables(null, null, null, null);
                    tvItemNum.setTextColor(ContextCompat.getColor(this, R.color.grey750));
                    tvItemNum.setText("——");
                }
            } else {
                // No usable price, so both values become dashes in a different grey from the
                // unchanged case.
                tvItemIndex.setTextColor(ContextCompat.getColor(this, R.color.grey650));
                tvItemIndex.setText("——");
                tvItemNum.setCompoundDrawables(null, null, null, null);
                tvItemNum.setText("——");
                tvItemNum.setTextColor(ContextCompat.getColor(this, R.color.grey650));
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cancel_order;
    }

    /**
     * Presenter error hook: only closes the dialog; the message is not shown.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @OnClick({R.id.tv_ensure, R.id.tv_back, R.id.tv_right})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                onRetractRequest();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // This is the only route to the contract screen that adds this activity to
                // AppManager. greenChannel skips ARouter interceptors, and the same extras are
                // forwarded without retracting anything.
                AppManager.getAppManager().addActivity(this);
                ARouter.getInstance().build("/fasttransfer/ContractActivity").withString("object", json)
                        .withString("url", url).withString("flag", flag).withString("orderFlag", orderFlag).withString("stockId", stockId)
                        .greenChannel().navigation();
                break;
        }
    }

    private void onRetractRequest() {
        // With nothing selected, confirm jumps like the skip button but leaves out the AppManager
        // step.
        if (map.size() == 0) {
            ARouter.getInstance().build("/fasttransfer/ContractActivity").withString("object", json)
                    .withString("url", url).withString("flag", flag).withString("orderFlag", orderFlag).withString("stockId", stockId)
                    .greenChannel().navigation();
        } else {
            // The selected ids go out in HashMap order as {"guadanIds": [...]}; for example,
            // selecting rows 0 and 3 sends those two rows' guadanIds.
            DialogUtil.getInstance().showProgressDialog(this);
            JSONArray array = new JSONArray();
            Collection<String> values = map.values();
            for (String guadanId : values) {
                array.put(guadanId);
            }
            JSONObject object = new JSONObject();
            try {
                object.put("guadanIds", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.reruestRetractGuadans(this, object);
        }
    }

    @Override
    public void returnSuccess(CancelOrderEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        adapter.setDataList(entity.getData().getGuaDanList());
    }

    @Override
    public void returnFail(CancelOrderEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(CancelOrderActivity.this, entity.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void retractSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        ARouter.getInstance().build("/fasttransfer/ContractActivity").withString("object", json)
                .withString("url", url).withString("flag", flag).withString("orderFlag", orderFlag).withString("stockId", stockId)
                .greenChannel().navigation();
    }

    @Override
    public void retractFail() {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this, getString(R.string.bldz_fail_message), Toast.LENGTH_SHORT).show();
        map.clear();
        onRequest();
    }


    @Override
    public void opreate(int position, Object... objects) {
        switch ((String) objects[0]) {
            case "remove":
                map.remove(position);
                break;
            case "add":
                map.put(position, adapter.getDataList().get(position).getGuadanId());
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(String str) {
        if ("finish".equals(str)) {
            finish();
        } else {
            map.clear();
            DialogUtil.getInstance().showProgressDialog(this);
            onRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
