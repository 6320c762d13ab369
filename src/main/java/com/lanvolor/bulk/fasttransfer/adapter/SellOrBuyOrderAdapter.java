/*
 * Binds order price rows for a RecyclerView through the QuickRecyAdapter base and always presents
 * exactly eight rows. getItemCount pads the backing list with blank QualityBean entries. convert
 * then fills each row from the price, quantity and isOwner strings, so padded rows show dash
 * placeholders and a hidden flag.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class SellOrBuyOrderAdapter extends QuickRecyAdapter<SellOrBuyOrderEntity.DataBean.QualityBean> {

    public SellOrBuyOrderAdapter(@Nullable List<SellOrBuyOrderEntity.DataBean.QualityBean> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // pad the list with empty rows so that always 8 rows are shown
        if(getData().size() < 8){
            // Padding adds to the list returned by getData, so the blanks stay in it; with three
            // items, five blanks are appended. A list longer than eight is not trimmed, but only
            // eight rows are reported.
            for(int i = getData().size();i< 8;i++){
                SellOrBuyOrderEntity.DataBean.QualityBean qualityBean = new SellOrBuyOrderEntity.DataBean.QualityBean();
                getData().add(qualityBean);
            }
        }
        return 8;
    }

    @Override
    protected void convert(BaseViewHolder helper, SellOrBuyOrderEntity.DataBean.QualityBean item) {
        helper.setText(R.id.tv_unit_price,setPrice(item))
                .setText(R.id.tv_num,setNum(item))
                .setVisible(R.id.iv_flag,isOwner(item));
    }

    private String setPrice(SellOrBuyOrderEntity.DataBean.QualityBean item){
        String s;
        if(TextUtils.isEmpty(item.price)){
            s = "---元/吨";
        }else{
            // A numeric string is rounded to a whole unit, e.g. "1234.6" becomes 1235 followed by
            // the unit suffix.
            s = Math.round(Double.valueOf(item.price)) +"元/吨";
        }
        return s;
    }

    private String setNum(SellOrBuyOrderEntity.DataBean.QualityBean item){
        String s;
        if(TextUtils.isEmpty(item.quantity)){
            s = "---吨";
        }else{
            s = Math.round(Double.valueOf(item.quantity)) +"吨";
        }
        return s;
    }

    private boolean isOwner(SellOrBuyOrderEntity.DataBean.QualityBean item){
        boolean isVisible;
        if(TextUtils.isEmpty(item.isOwner)){
            isVisible = false;
        }else{
            // The flag shows only for the exact string "1"; null, empty or any other value hides
            // it.
            if(TextUtils.equals("1",item.isOwner)){
                isVisible = true;
            }else{
                isVisible = false;
            }

        }
        return isVisible;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_order_price_item;
    }
}
