/*
 * Fills each quick put-order row from a QuickPutOrderEntity.QuickPutOrderBean. A row shows the
 * category name, delivery date and place, quality, and a deposit-or-offline label. The base
 * adapter supplies the layout id and calls convert for each item.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.QuickPutOrderEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class QuickPutOrderAdapter extends QuickRecyAdapter<QuickPutOrderEntity.QuickPutOrderBean> {
    public QuickPutOrderAdapter(@Nullable List<QuickPutOrderEntity.QuickPutOrderBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickPutOrderEntity.QuickPutOrderBean item) {
            helper.setText(R.id.tv_name, item.categoryName)
                    .setText(R.id.tv_date, item.deliveryDateStr)
                    .setText(R.id.tv_address, item.deliveryPlace)
                    .setText(R.id.tv_quality, item.qualityCriterion)
                    .setText(R.id.tv_precent, setPercent(item));
    }

    /**
     * payType "1", or an empty payType, gives the deposit as a percentage; any other value gives
     * the offline string. For example, payType "" with depositPrice "20" formats "20" through
     * formatterNumber and appends "%".
     */
    private String setPercent(QuickPutOrderEntity.QuickPutOrderBean item) {
        String str ;
        if(!TextUtils.isEmpty(item.payType)){
            if("1".equals(item.payType)){
                str = BLDZFormattingUtil.formatterNumber(item.depositPrice)+ "%";
            }else{
                str = mContext.getString(R.string.offline);
            }
        }else{
            str = BLDZFormattingUtil.formatterNumber(item.depositPrice)+ "%";
        }
        return str;

    }

    @Override
    protected int getLayoutResId() {
        // Row layout handed to the base adapter; its ids must include the five that convert sets.
        return R.layout.bldz_quick_put_order_item;
    }
}
