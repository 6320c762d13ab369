/*
 * Shows one hang bill's product details in a fragment: newInstance puts the entity and a parent
 * page type in the argument bundle, onViewCreated reads them back and fills the bound text views,
 * and getStatus turns the order status code into display text. The deposit view shows either a
 * formatted percentage or a fixed offline label, depending on the pay type. The status row is only
 * made visible when the parent page type equals HangBillDetailActivity.BARGAIN_DETAIL; otherwise
 * it keeps the visibility the layout gives it.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.ralvato.base.BaseFragment;
import com.velnevik.util.BLDZFormattingUtil;
import com.ta.utdid2.android.utils.StringUtils;

public class SubProductFragment extends BaseFragment {
    /**
     * Bundle keys for the arguments; the entity key is public so code outside the class can use
     * the same key.
     */
    private static final String KEY_PARENT_PAGE_TYPE = "KEY_PARENT_PAGE_TYPE";
    public static final  String KEY_HANG_BILL_ENTITY = "KEY_HANG_BILL_ENTITY";
    @BindView(R.id.tv_product)
    AppCompatTextView tvProduct;
    @BindView(R.id.tv_date)
    AppCompatTextView tvDate;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAddress;
    @BindView(R.id.tv_quality)
    AppCompatTextView tvQuality;
    @BindView(R.id.tv_percent)
    AppCompatTextView tvPercent;

    @BindView(R.id.ll_status)
    LinearLayoutCompat llStatus;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Both fields are read again from the arguments on each onViewCreated, so they always match
     * the bundle built by newInstance.
     */
    private HangBillEntity entity;
    private int parentPageType;

    /**
     * Puts the entity in as a Parcelable and the page type as an int, so both survive the system
     * recreating the fragment from its arguments.
     */
    public static SubProductFragment newInstance(HangBillEntity entity, int parentPageType) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_HANG_BILL_ENTITY, entity);
        args.putInt(KEY_PARENT_PAGE_TYPE, parentPageType);
        SubProductFragment fragment = new SubProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_product;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entity = getArguments().getParcelable(KEY_HANG_BILL_ENTITY);
        // A missing page type falls back to 0.
        parentPageType = getArguments().getInt(KEY_PARENT_PAGE_TYPE, 0);
        // Views are filled on every view creation. With no entity, they are left as they are.
        if (entity == null) return;

        tvProduct.setText(entity.categoryName);
        tvDate.setText(entity.deliveryDateStr);
        tvAddress.setText(entity.deliveryPlace);
        tvQuality.setText(entity.qualityCriterion);
        // With no payType, the deposit price is formatted and gets a percent sign. With payType
        // "1", the same happens only when depositPrice is non-empty; otherwise the text stays null
        // and the view is cleared. Any other payType shows "线下" instead of a percentage. Example:
        // payType "1" and depositPrice "20" gives formatterNumber("20") followed by "%".
        String stringPercent = null;
        if (!TextUtils.isEmpty(entity.payType)) {
            if ("1".equals(entity.payType)) {
                if (!StringUtils.isEmpty(entity.depositPrice)) {
                    stringPercent = BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%";
                }
            } else {
                stringPercent = "线下";
            }
        } else {
            stringPercent = BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%";
        }
        tvPercent.setText(stringPercent);

        // 父页面类型为 65537 时显示订单状态
        if(parentPageType==HangBillDetailActivity.BARGAIN_DETAIL){
            llStatus.setVisibility(View.VISIBLE);
            tvState.setText(getStatus());
        }

    }

    /**
     * Maps orderStatus codes "0" through "14" to string resources through the fragment's context.
     * Any other code leaves the result null, which clears the state view. It reads entity and
     * getContext, so it relies on being called from onViewCreated after the null check.
     */
    private String getStatus(){
        String statusStr = null;
        switch (entity.orderStatus) {
            case "0":
                statusStr = getContext().getString(R.string.bldz_my_joined_pintuan_wait_sure);
                break;
            case "1":
                statusStr = getContext().getString(R.string.bldz_intention_edit_info_sure_sale_limit_pretag);
                break;
            case "2":
                statusStr = getContext().getString(R.string.to_be_paid_by_the_seller);
                break;
            case "3":
                statusStr = getContext().getString(R.string.to_be_paid_by_the_buyer);
                break;
            case "4":
                statusStr = getContext().getString(R.string.breach_of_contract_pending);
                break;
            case "5":
                statusStr = getContext().getString(R.string.to_be_paid_by_the_buyer_payment);
                break;
            case "6":
                statusStr = getContext().getString(R.string.to_be_confirmed_by_seller);
                break;
            case "7":
                statusStr = getContext().getString(R.string.to_be_confirmed_by_buyer_receipt);
                break;
            case "8":
                statusStr = getContext().getString(R.string.to_be_settled);
                break;
            case "9":
                statusStr = getContext().getString(R.string.to_be_drawn);
                break;
            case "10":
                statusStr = getContext().getString(R.string.has_be_drawn);
                break;
            case "11":
                statusStr = getContext().getString(R.string.to_be_comfirmed_receipt);
                break;
            case "12":
                statusStr = getContext().getString(R.string.bldz_intention_mineresponse_nofinish);
                break;
            case "13":
                statusStr = getContext().getString(R.string.bldz_receipt_mineorder_finish);
                break;
            case "14":
                statusStr = getContext().getString(R.string.breach_of_contract);
                break;
        }
        return statusStr;
    }
}
