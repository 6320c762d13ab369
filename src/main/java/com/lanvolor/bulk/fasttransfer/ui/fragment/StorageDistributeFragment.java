/*
 * Loads one listing by its guadanId, shows its standard and trade details, and lets the user
 * submit a response tied to a chosen stockId. init registers with EventBus, shows a progress
 * dialog and asks the presenter for the listing. returnGudanInfo then stores the listing in
 * guadanData and fills both screen sections; along the way it sets webUrl, quantity, standardId
 * and an initial stockId. A ChooseStorageEvent can replace stockId and the displayed stock price
 * and amount. Submitting validates the selection, builds the request JSON in object and asks the
 * presenter whether an order exists; queryExistInfo then routes to the cancel-order or contract
 * screen with that JSON.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.contract.StorageDistributeContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.StorageDistributePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandDataBean;
import com.lanvolor.bulk.fasttransfer.event.ChooseStorageEvent;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageDistributeFragment extends BaseFragment<StorageDistributeContract.StorageDistributePresenter> implements StorageDistributeContract.StorageDistributeView {
    /**
     * Set from the loaded data in setTradeData, then passed to the stock chooser and put into the
     * submit JSON.
     */
    public String quantity = "";
    public String guadanId;
    /**
     * Starts empty. returnGudanInfo copies the listing's stockId into it, and a ChooseStorageEvent
     * overwrites it. onCommit refuses to submit while it is empty.
     */
    public String stockId = "";
    /**
     * brand and productPlace come from the fragment arguments and only go to the stock chooser;
     * the submit JSON takes these values from guadanData.standard instead.
     */
    public String brand = "";
    public String productPlace = "";
    /**
     * Set in returnGudanInfo before setTradeData runs, because setTradeData embeds it in webUrl.
     */
    public String standardId = "";
    public String categoryName = "";
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_date)
    TextView tvItemDate;
    @BindView(R.id.tv_item_address)
    TextView tvItemAddress;
    @BindView(R.id.tv_item_quality)
    TextView tvItemQuality;
    @BindView(R.id.tv_item_percent)
    TextView tvItemPercent;
    @BindView(R.id.tv_item_index)
    TextView tvItemIndex;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;
    @BindView(R.id.tv_choose_show)
    TextView tvChooseShow;
    @BindView(R.id.tv_storage_num)
    TextView tvStorageNum;
    @BindView(R.id.tv_storage_prive)
    TextView tvStoragePrice;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.tv_trade_num)
    TextView tvTradeNum;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_warehouse)
    TextView tvWareHouse;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_trade_all_count)
    TextView tvTradeAllCount;
    @BindView(R.id.ll_brand_layout)
    LinearLayout llBrandLayout;
    @BindView(R.id.ll_place_layout)
    LinearLayout llPlaceLayout;
    @BindView(R.id.ll_seller_layout)
    LinearLayout llSellerLayout;
    @BindView(R.id.ll_warehouse_layout)
    LinearLayout llWareLayout;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheck;
    /**
     * Agreement page chosen in setTradeData; null until the listing has loaded.
     */
    private String webUrl;
    /**
     * Request body built by onCommit and read later by queryExistInfo, so that callback depends on
     * onCommit having run first.
     */
    private JSONObject object;

    /**
     * Listing returned by the presenter; null until returnGudanInfo runs.
     */
    private ResponsePutOrderEntity.ResponsePutOrderBean guadanData;

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_store_distribute_fragment;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void init() {
        // Keeps a presenter that is already set, and only creates and attaches one when there is
        // none.
        if (mPresenter == null) {
            mPresenter = new StorageDistributePresenterImpl();
            mPresenter.attachView(this);
        }
        // Paired with the unregister in onDestroy; without it onEventMainThread is never called.
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; a fragment created without a bundle throws
        // NullPointerException on this line.
        guadanId = getArguments().getString("guadanId");
        brand = getArguments().getString("brand");
        productPlace = getArguments().getString("productPlace");
        // The dialog stays up until returnGudanInfo, toastShow or onError cancels it.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        mPresenter.getGuadanInfo(guadanId);
    }

    /**
     * 填充item数据
     */
    private void fillData(StandDataBean entityGuaDan) {
        categoryName = entityGuaDan.categoryName;
        tvItemName.setText(entityGuaDan.categoryName);
        tvItemDate.setText(entityGuaDan.deliveryDateStr);
        tvItemAddress.setText(entityGuaDan.deliveryPlace);
        tvItemQuality.setText(entityGuaDan.qualityCriterion);
        // A payType of "1", or an empty payType, shows depositPrice as a percentage; any other
        // non-empty payType shows the offline label.
        if (!TextUtils.isEmpty(entityGuaDan.payType)) {
            if ("1".equals(entityGuaDan.payType)) {
                tvItemPercent.setText(BLDZFormattingUtil.formatterNumber(entityGuaDan.depositPrice) + "%");
            } else {
                tvItemPercent.setText(getString(R.string.offline));
            }
        } else {
            tvItemPercent.setText(BLDZFormattingUtil.formatterNumber(entityGuaDan.depositPrice) + "%");
        }
        // Both price and lastBasePrice must parse as numbers, since Double.valueOf throws
        // NumberFormatException otherwise. A missing or zero price shows grey650 dashes for both
        // the price and the change.
        if (!TextUtils.isEmpty(entityGuaDan.price) && Double.valueOf(entityGuaDan.price) != 0) {
            // An empty lastBasePrice is replaced by "0" on the entity itself, so the change equals
            // the full price; for example, price "88" gives a change of 88.
            if (TextUtils.isEmpty(entityGuaDan.lastBasePrice)) {
                entityGuaDan.lastBasePrice = "0";
            }
            // The change against the base price picks the style. Price "105" with base "100" gives
            // 5.0, shown red with the up arrow. "95" with "100" gives -5.0, shown green with the
            // down arrow. Equal values show the price in grey750 and dashes for the change.
            double num = Double.valueOf(entityGuaDan.price) - Double.valueOf(entityGuaDan.lastBasePrice);
            if (num > 0) {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entityGuaDan.price));
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.bldz_fast_transfer_up);
                // Bounds must be set explicitly because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing for a drawable with empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvItemNum.setCompoundDrawables(drawable, null, null, null);
                tvItemNum.setCompoundDrawablePadding(3);
                tvItemNum.setText(BLDZFormattingUtil.formatterNumber(String.valueOf(num)));
            } else if (num < 0) {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.green450));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entityGuaDan.price));
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.green450));
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.bldz_fast_transfer_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvItemNum.setCompoundDrawables(drawable, null, null, null);
                tvItemNum.setCompoundDrawablePadding(3);
                // Only the magnitude is shown, e.g. "-5.0" becomes "5.0" before formatting; the
                // green colour and down arrow carry the direction.
                tvItemNum.setText(BLDZFormattingUtil.formatterNumber(String.valueOf(num).replace("-", "")));
            } else {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey750));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entityGuaDan.price));
                // The arrow is cleared because the same TextView may already carry one if fillData
                // runs again.
                tvItemNum.setCompoundDrawables(null, null, null, null);
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey750));
                tvItemNum.setText("——");
            }
        } else {
            tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey650));
            tvItemIndex.setText("——");
            tvItemNum.setCompoundDrawables(null, null, null, null);
            tvItemNum.setText("——");
            tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey650));

        }
    }

    private void setTradeData(ResponsePutOrderEntity.ResponsePutOrderBean data) {
        tvTradeType.setText(getString(R.string.bldz_store_distribute));
        // Stored for the stock chooser and for the submit JSON.
        quantity = data.quantity;
        tvTradePrice.setText(BLDZFormattingUtil.formatterNumber(data.price) + "元/吨");
        tvTradeNum.setText(BLDZFormattingUtil.formatterNumber(data.quantity) + "吨");
        // This reads guadanData rather than data, so returnGudanInfo must assign guadanData first;
        // both refer to the same object there. Only a contractTemplet of exactly "1" selects the
        // trun-terms-trade page. A missing standard or any other value selects the -cpy page.
        // standardId must already be set because it is appended to the URL.
        if (guadanData.standard != null && !TextUtils.isEmpty(guadanData.standard.contractTemplet) && TextUtils.equals("1", guadanData.standard.contractTemplet)) {
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade?standardId="
                    + standardId + "&tradeType=1";
        } else {
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade-cpy?standardId="
                    + standardId + "&tradeType=1";
        }
        // Without a standard or its turnWhether flags, the brand, place and warehouse rows are all
        // hidden.
        if (data.standard != null && data.standard.turnWhether != null) {
            StandDataBean standBean = data.standard;
            // Each row is shown only when its flag is exactly "1"; a shown row with an empty value
            // falls back to the bldz_stand text.
            if (!TextUtils.isEmpty(standBean.turnWhether.isShowBrand) && TextUtils.equals("1", standBean.turnWhether.isShowBrand)) {
                llBrandLayout.setVisibility(View.VISIBLE);
                tvBrand.setText(TextUtils.isEmpty(data.brand) ? getString(R.string.bldz_stand) : data.brand);

            } else {
                llBrandLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(standBean.turnWhether.isShowProductplace) && TextUtils.equals("1", standBean.turnWhether.isShowProductplace)) {
                llPlaceLayout.setVisibility(View.VISIBLE);
                tvPlace.setText(TextUtils.isEmpty(data.productPlace) ? getString(R.string.bldz_stand) : data.productPlace);
            } else {
                llPlaceLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(standBean.turnWhether.isShowWarehoiuse) && TextUtils.equals("1", standBean.turnWhether.isShowWarehoiuse)) {
                llWareLayout.setVisibility(View.VISIBLE);
                tvWareHouse.setText(TextUtils.isEmpty(data.warehouse) ? getString(R.string.bldz_stand) : data.warehouse);
            } else {
                llWareLayout.setVisibility(View.GONE);
            }
        } else {
            llBrandLayout.setVisibility(View.GONE);
            llPlaceLayout.setVisibility(View.GONE);
            llWareLayout.setVisibility(View.GONE);
        }
        // The seller row appears for any non-empty isRealName other than "0", e.g. "1"; a missing,
        // empty or "0" value hides it.
        if (data.standard != null && !TextUtils.isEmpty(data.standard.isRealName) && !TextUtils.equals("0", data.standard.isRealName)) {
            llSellerLayout.setVisibility(View.VISIBLE);
            tvSeller.setText(data.memberName);
        } else {
            llSellerLayout.setVisibility(View.GONE);
        }
        // Both strings must parse as numbers. For example, price "12.5" and quantity "40" give
        // 500.0, and its string "500.0" goes through insertComma with 2 and then formatterNumber
        // before the 元 suffix.
        double allAccount = Double.valueOf(data.price) * Double.valueOf(data.quantity);
        tvTradeAllCount.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(allAccount), 2)) + "元");
    }

    @OnClick({R.id.tv_agree, R.id.tv_storage_commit, R.id.rl_choose_storage, R.id.tv_sale_agree})
    @SingleClick
    public void onViewClicked(View view) {
        // One handler serves four views, told apart by id; each branch runs on its own.
        switch (view.getId()) {
            case R.id.tv_agree://交易规则
                // Each web link opens only when an app store controller is available; otherwise
                // the click does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    String ruleUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/turn-agreement";
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), ruleUrl, "贸易专区交易规则");
                    startActivity(intent);
                }
                break;
            case R.id.tv_storage_commit://提交
                onCommit();
                break;
            case R.id.rl_choose_storage://选择仓单
                // Packs the listing's standard fields, plus the argument brand and productPlace,
                // for the stock chooser; responseBuy is always true from here.
                StandAndStorageEntity bean = new StandAndStorageEntity();
                // Depends on returnGudanInfo having stored guadanData; standard fields are copied only when present.
                if (guadanData.standard != null) {
                    bean.categoryId = guadanData.standard.categoryId;
                    bean.categoryName = guadanData.standard.categoryName;
                    bean.deliveryDateStr = guadanData.standard.deliveryDateStr;
                    bean.deliveryPlace = guadanData.standard.deliveryPlace;
                    bean.qualityCriterion = guadanData.standard.qualityCriterion;
                    bean.depositPrice = guadanData.standard.depositPrice;
                    bean.newPrice = guadanData.standard.price;
                    bean.lastBasePrice = guadanData.standard.lastBasePrice;
                    bean.standardId = guadanData.standard.standardId;
                }
                bean.brand = brand;
                bean.productPlace = productPlace;
                ARouter.getInstance().build("/fasttransfer/storageDistributionActivity")
                        .withSerializable("infoBean", bean)
                        .withString("quantity", quantity)
                        .withBoolean("responseBuy", true)
                        .greenChannel().navigation();
                break;
            case R.id.tv_sale_agree://买卖协议
                if (ICContext.getInstance().getAppStoreController() != null) {
                    // Opens the page chosen in setTradeData from contractTemplet.
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), webUrl, "贸易专区买卖协议");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ChooseStorageEvent event) {
        // stockId replaces the loaded value, and that is what onCommit checks and sends; the
        // event's price and quality fill the stock rows.
        tvChooseShow.setText("已选择");
        stockId = event.stockId;
        tvStoragePrice.setText(BLDZFormattingUtil.formatterNumber(event.price) + "元/吨");
        tvStorageNum.setText(BLDZFormattingUtil.formatterNumber(event.quality) + "吨");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in init so EventBus no longer holds this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean data) {
        // Dismisses the dialog shown in init.
        DialogUtil.getInstance().cancelProgressDialog();
        this.stockId = data.stockId;
        // Order matters here: guadanData and standardId must be set before setTradeData, which
        // reads both. fillData runs only when a standard is present, while setTradeData always
        // runs.
        this.guadanData = data;
        if (data.standard != null) {
            this.standardId = data.standard.standardId;
            fillData(data.standard);
        }
        setTradeData(data);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Closing the dialog here too lets a failed load end without the loading dialog left on
        // screen.
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        // Only dismisses the dialog; the screen keeps whatever it already shows.
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @Override
    public void queryExistInfo(CancelOrderEntity.DataBean dataBean) {
        // Runs after onCommit's query; a null dataBean does nothing. Both routes forward the JSON
        // built by onCommit, webUrl and the current stockId, and the cancel-order route also
        // carries the standard and guadanId.
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getIsExit()) && "1".equals(dataBean.getIsExit())) {//1为存在交易中
                ARouter.getInstance().build("/fasttransfer/CancelOrderActivity")
                        .withSerializable("standard", guadanData.standard)
                        .withString("object", object.toString())
                        .withString("url", webUrl)
                        .withString("flag", "2")
                        .withString("orderFlag", "1")
                        .withString("stockId", stockId)
                        .withString("guadanId", guadanId)
                        .greenChannel().navigation();
            } else {//不存在交易中
                ARouter.getInstance().build("/fasttransfer/ContractActivity")
                        .withString("object", object.toString())
                        .withString("url", webUrl)
                        .withString("flag", "2")
                        .withString("orderFlag", "1")
                        .withString("stockId", stockId)
                        .greenChannel().navigation();
            }
        }
    }

    /**
     * 提交按钮
     */
    private void onCommit() {
        // Checks run in order, stockId first and then the protocol checkbox; each failure shows
        // its own toast and stops the submit.
        if (TextUtils.isEmpty(stockId)) {
            Toast.makeText(getActivity(), getString(R.string.bldz_choose_storage1), Toast.LENGTH_SHORT).show();
        } else if (!protocolCheck.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
        } else {
            // A new object replaces the body from any earlier attempt, and queryExistInfo reads
            // whichever one was built last.
            object = new JSONObject();
            try {
                object.put("guadanId", guadanId);
                object.put("quantity", quantity);//量
                object.put("responseType", "2");//2表示仓单配货
                object.put("stockId", stockId);
                // brand and productPlace are added only when the loaded standard has non-empty
                // values; otherwise the keys are left out rather than sent empty.
                if (guadanData.standard != null && !TextUtils.isEmpty(guadanData.standard.brand)) {
                    object.put("brand", guadanData.standard.brand);
                }
                if (guadanData.standard != null && !TextUtils.isEmpty(guadanData.standard.productPlace)) {
                    object.put("productPlace", guadanData.standard.productPlace);
                }

            } catch (JSONException e) {
                // A JSONException is only logged; the existence check below still runs with
                // whatever keys were put before the failure.
                e.printStackTrace();
            }
            // Sends only guadanId; the built object is used later, when queryExistInfo routes on
            // the answer.
            mPresenter.onQueryGuadanExist(guadanId);
        }
    }
}
