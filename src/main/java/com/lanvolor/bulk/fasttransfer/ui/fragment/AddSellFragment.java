/*
 * Shows one pending sell order, looked up by the "guadanId" fragment argument, and lets the user
 * respond to it once the terms are accepted. init asks the presenter for the order.
 * returnGudanInfo stores it, fills the standard and trade rows through fillData and setTradeData,
 * and builds webUrl for the sale agreement. A confirmed commit builds the request JSON in object
 * and asks the presenter whether the order still exists, and queryExistInfo then routes to the
 * cancel-order or contract screen with that JSON and webUrl. guadanId, guadanData, standardId,
 * webUrl and object carry state between these steps, so commit and navigation depend on the order
 * having loaded first.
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
import com.lanvolor.bulk.fasttransfer.contract.AddSellContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.AddSellPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandDataBean;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSellFragment extends BaseFragment<AddSellContract.AddSellPresenter>
        implements AddSellContract.AddSellView {

    /**
     * Each view field is filled from the layout by AddSellFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.tv_trade_num)
    TextView tvTradeNum;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheckBox;
    @BindView(R.id.tv_trade_all_count)
    TextView tvTradeAllCount;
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
    @BindView(R.id.ll_brand_layout)
    LinearLayout llBrandLayout;
    @BindView(R.id.ll_place_layout)
    LinearLayout llPlaceLayout;
    @BindView(R.id.ll_warehouse_layout)
    LinearLayout llWareLayout;
    @BindView(R.id.ll_seller_layout)
    LinearLayout llSellerLayout;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_warehouse)
    TextView tvWareHouse;
    @BindView(R.id.tv_seller)
    TextView tvSeller;

    /**
     * Order id read in init; it is sent to the presenter and copied into the commit JSON and the
     * cancel-order route.
     */
    private String guadanId = "";
    /**
     * Order quantity saved by setTradeData; it becomes the "quantity" field of the commit JSON, so
     * it is still empty if the order has not loaded.
     */
    private String quality = "";
    /**
     * Set in returnGudanInfo before setTradeData runs, because setTradeData embeds it in webUrl.
     */
    private String standardId = "";
    /**
     * Sale-agreement page address; empty until setTradeData runs, then opened by tv_sale_agree and
     * passed on as the "url" extra.
     */
    private String webUrl = "";
    /**
     * Loaded order; its standard is sent along with the cancel-order route.
     */
    private ResponsePutOrderEntity.ResponsePutOrderBean guadanData;
    /**
     * Request JSON built by onCommit and read back as a string in queryExistInfo.
     */
    private JSONObject object;

    /**
     * Creates and attaches a presenter only if none exists yet, then shows a progress dialog and
     * requests the order; returnGudanInfo, onError or toastShow dismisses that dialog.
     */
    @Override
    protected void init() {
        if (null == mPresenter) {
            mPresenter = new AddSellPresenterImpl();
            mPresenter.attachView(this);
        }
        guadanId = getArguments().getString("guadanId");
        DialogUtil.getInstance().showProgressDialog(getActivity());
        mPresenter.getGuadanInfo(guadanId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fast_add_sell_fragment;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Fills the standard rows. The deposit cell shows depositPrice as a percentage when payType is
     * "1" or empty, and the offline label for any other payType. An empty or zero price shows
     * dashes in grey with no arrow and returns before any change is worked out.
     */
    private void fillData(StandDataBean entity) {
        // 设置标准
        if (null != entity) {
            tvItemName.setText(entity.categoryName);
            tvItemDate.setText(entity.deliveryDateStr);
            tvItemAddress.setText(entity.deliveryPlace);
            tvItemQuality.setText(entity.qualityCriterion);
            if (!TextUtils.isEmpty(entity.payType)) {
                if ("1".equals(entity.payType)) {
                    tvItemPercent.setText((BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%"));
                } else {
                    tvItemPercent.setText(getString(R.string.offline));
                }
            } else {
                tvItemPercent.setText((BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%"));
            }

            if (TextUtils.isEmpty(entity.price) || Double.valueOf(entity.price) == 0) {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey650));
                tvItemIndex.setText("——");
                tvItemNum.setCompoundDrawables(null, null, null, null);
                tvItemNum.setText("——");
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey650));
                return;
            }
            // Signed change from the last base price. For example, 3050 - 3000 = 50.0 picks the
            // red, up-arrow branch, and 2950 - 3000 = -50.0 picks the green, down-arrow branch.
            // A missing base price counts as 0, as on the other quick-trade screens.
            if (TextUtils.isEmpty(entity.lastBasePrice)) {
                // This writes into the standard object itself, which is the same object later
                // passed as the "standard" extra, so it leaves this screen carrying "0" as well.
                entity.lastBasePrice = "0";
            }
            double num = Double.valueOf(entity.price) - Double.valueOf(entity.lastBasePrice);
            if (num > 0.00) {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.bldz_fast_transfer_up);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tvItemNum.setCompoundDrawables(img, null, null, null);
                tvItemNum.setCompoundDrawablePadding(3);
                tvItemNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num), 3)));
            } else if (num < 0.00) {
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.green450));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.green450));
                Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.bldz_fast_transfer_down);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tvItemNum.setCompoundDrawables(img, null, null, null);
                tvItemNum.setCompoundDrawablePadding(3);
                // String.valueOf gives text such as "-50.0"; dropping the minus leaves "50.0",
                // since the down arrow and green colour already show the sign.
                tvItemNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num).replace("-", ""), 3)));
            } else {
                // A change of exactly zero shows the price in grey, with dashes and no arrow in
                // place of the change.
                tvItemIndex.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey750));
                tvItemIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvItemNum.setCompoundDrawables(null, null, null, null);
                tvItemNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey750));
                tvItemNum.setText("——");
            }

        }
    }

    /**
     * Fills the trade rows and builds webUrl. It reads the guadanData field as well as data, so
     * returnGudanInfo must assign that field before calling it.
     */
    private void setTradeData(ResponsePutOrderEntity.ResponsePutOrderBean data) {
        tvTradeType.setText(getString(R.string.bldz_add_sell));
        quality = data.quantity;
        tvTradePrice.setText(BLDZFormattingUtil.formatterNumber(data.price) + "元/吨");
        tvTradeNum.setText(BLDZFormattingUtil.formatterNumber(data.quantity) + "吨");

        // contractTemplet "1" selects the trun-terms-trade page; any other value, or a null
        // standard, selects the -cpy page. Both carry standardId and tradeType=1.
        if (guadanData.standard != null && !TextUtils.isEmpty(guadanData.standard.contractTemplet)
                && TextUtils.equals("1", guadanData.standard.contractTemplet)) {
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade?standardId=" + standardId + "&tradeType=1";
        } else {
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade-cpy?standardId=" + standardId + "&tradeType=1";
        }

        // Brand, place and warehouse are each shown only when their turnWhether flag is exactly
        // "1", and a shown row with an empty value falls back to the bldz_stand label. With no
        // standard or no turnWhether, all three rows are hidden.
        if (data.standard != null && data.standard.turnWhether != null) {
            StandDataBean standDataBean = data.standard;
            if (!TextUtils.isEmpty(standDataBean.turnWhether.isShowBrand)
                    && TextUtils.equals("1", standDataBean.turnWhether.isShowBrand)) {
                llBrandLayout.setVisibility(View.VISIBLE);
                tvBrand.setText(TextUtils.isEmpty(data.brand)? getString(R.string.bldz_stand):data.brand);
            } else {
                llBrandLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(standDataBean.turnWhether.isShowProductplace)
                    && TextUtils.equals("1", standDataBean.turnWhether.isShowProductplace)) {
                llPlaceLayout.setVisibility(View.VISIBLE);
                tvPlace.setText(TextUtils.isEmpty(data.productPlace)? getString(R.string.bldz_stand):data.productPlace);
            } else {
                llPlaceLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(standDataBean.turnWhether.isShowWarehoiuse)
                    && TextUtils.equals("1", standDataBean.turnWhether.isShowWarehoiuse)) {
                llWareLayout.setVisibility(View.VISIBLE);
                tvWareHouse.setText(TextUtils.isEmpty(data.warehouse)?getString(R.string.bldz_stand):data.warehouse);
            } else {
                llWareLayout.setVisibility(View.GONE);
            }
        } else {
            llBrandLayout.setVisibility(View.GONE);
            llPlaceLayout.setVisibility(View.GONE);
            llWareLayout.setVisibility(View.GONE);
        }

        // The seller name is shown when isRealName is non-empty and not "0", so any other value,
        // such as "1" or "2", reveals it.
        if (data.standard != null) {
            if (!TextUtils.isEmpty(data.standard.isRealName)
                    && !TextUtils.equals("0", data.standard.isRealName)) {
                llSellerLayout.setVisibility(View.VISIBLE);
                tvSeller.setText(data.memberName);
            } else {
                llSellerLayout.setVisibility(View.GONE);
            }
        } else {
            llSellerLayout.setVisibility(View.GONE);
        }

        // Total is price times quantity; for example 3000 × 20 gives 60000.0, which is then passed
        // through the formatting helpers and given the yuan suffix.
        double allAccount = Double.valueOf(data.price) * Double.valueOf(data.quantity);
        tvTradeAllCount.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(allAccount), 2)) + "元");
    }

    /**
     * Requires the protocol box to be ticked, otherwise only a toast appears. The JSON is stored
     * in object before the existence query because queryExistInfo reads it when the answer
     * arrives.
     */
    private void onCommit() {
        if (!protocolCheckBox.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
        } else {
            object = new JSONObject();
            try {
                object.put("guadanId", guadanId);
                object.put("quantity", quality);
                object.put("responseType", "1");
                mPresenter.onQueryGuadanExist(guadanId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the three clickable views. The two agreement links open a web screen only when an app
     * store controller is available, otherwise the tap does nothing. tv_sale_agree opens webUrl,
     * which is empty until the order has loaded.
     */
    @OnClick({R.id.tv_agree, R.id.tv_trade_commit, R.id.tv_sale_agree})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                if (ICContext.getInstance().getAppStoreController() != null) {
                    String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/turn-agreement";
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "贸易专区交易规则");
                    startActivity(intent);
                }
                break;
            case R.id.tv_trade_commit:
                onCommit();
                break;
            case R.id.tv_sale_agree:
                if (ICContext.getInstance().getAppStoreController() != null) {
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), webUrl, "贸易专区买卖协议");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Only hides the progress dialog; no message is shown.
     */
    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * Stores the order before filling the views, since setTradeData and later navigation read
     * guadanData, and sets standardId first so setTradeData can build webUrl. A null standard
     * skips fillData and leaves standardId unchanged.
     */
    @Override
    public void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean data) {
        DialogUtil.getInstance().cancelProgressDialog();
        guadanData = data;
        if (data.standard != null) {
            fillData(data.standard);
            standardId = data.standard.standardId;
        }
        setTradeData(data);
    }

    /**
     * Also hides the progress dialog, so a message from the presenter ends the loading state too.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Answer to onQueryGuadanExist; null data does nothing. isExit "1" opens the cancel-order
     * screen with the standard, request JSON, agreement URL and guadanId, and any other value
     * opens the contract screen with only the JSON and URL. Both routes send flag "2" and
     * orderFlag "1", and greenChannel skips ARouter interceptors.
     */
    @Override
    public void queryExistInfo(CancelOrderEntity.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getIsExit()) && "1".equals(data.getIsExit())) {
                ARouter.getInstance().build("/fasttransfer/CancelOrderActivity")
                        .withSerializable("standard", guadanData.standard)
                        .withString("object", object.toString())
                        .withString("url", webUrl)
                        .withString("flag", "2")
                        .withString("orderFlag", "1")
                        .withString("guadanId", guadanId).greenChannel().navigation();
            } else {
                ARouter.getInstance().build("/fasttransfer/ContractActivity").withString("object", object.toString()).withString("url", webUrl).withString("flag", "2").withString("orderFlag", "1").greenChannel().navigation();
            }
        }
    }
}
