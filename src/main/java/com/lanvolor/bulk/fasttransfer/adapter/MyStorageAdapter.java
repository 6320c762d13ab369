/*
 * Fills each storage row from a StandInfoEntity.DataBean. A row shows the category name, delivery
 * date and place, quality, a deposit-or-offline label and the quantity still unsold. The base
 * adapter supplies the layout id and calls convert for each item.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class MyStorageAdapter extends QuickRecyAdapter<StandInfoEntity.DataBean> {
    public MyStorageAdapter(@Nullable List<StandInfoEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_my_storage_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, StandInfoEntity.DataBean item) {
        helper.setText(R.id.tv_name, item.categoryName)
                .setText(R.id.tv_date, item.deliveryDateStr)
                .setText(R.id.tv_address, item.deliveryPlace)
                .setText(R.id.tv_quality, item.qualityCriterion)
                .setText(R.id.tv_percent, setPayType(item))
                .setText(R.id.tv_num, setNum(item));
    }

    /**
     * payType "1", or an empty payType, shows the deposit as a percentage; any other value shows
     * the offline string. For example, payType "2" gives R.string.offline.
     */
    private String setPayType(StandInfoEntity.DataBean item) {
        String payType = BLDZFormattingUtil.formatterNumber(item.depositPrice) + "%";
        if (!TextUtils.isEmpty(item.payType)) {
            if (TextUtils.equals("1", item.payType)) {
                payType = BLDZFormattingUtil.formatterNumber(item.depositPrice) + "%";
            } else {
                payType = mContext.getString(R.string.offline);
            }
        }
        return payType;
    }

    private String setNum(StandInfoEntity.DataBean item) {
        // Remaining quantity is the total minus the sold amount, parsed as doubles. For example,
        // "100" and "30" give 70.0, passed on as "70.0". Double.valueOf throws on null or
        // non-numeric text.
        double restNum = Double.valueOf(item.totalQuantity) - Double.valueOf(item.totalSaleQuantity);
        return BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(restNum), 3));
    }
}
