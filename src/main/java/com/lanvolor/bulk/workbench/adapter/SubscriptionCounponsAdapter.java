/*
 * Binds coupon choices. Each row shows the coupon's name, or a no-coupon label when the name is
 * empty, then the amount it takes off totalMoney and a select button that mirrors the item's check
 * flag. totalMoney must be set through setTotalMoney before rows bind, because convert reads it to
 * work out each amount.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.text.DecimalFormat;
import java.util.List;

//优惠券
public class SubscriptionCounponsAdapter extends QuickRecyAdapter<CouponsEntity.DataBean> {
    private double totalMoney;
    private List<CouponsEntity.DataBean> data;

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
    public void setData( List<CouponsEntity.DataBean> data){
        this.data = data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_sub_coupons_item;
    }

    public SubscriptionCounponsAdapter(@Nullable List<CouponsEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsEntity.DataBean entity) {
       String couponCodeStr = entity.getCouponCode();//优惠券id
       entity.getHasThreshold();
       entity.getThreshold();//门槛价格
       String modeStr =  entity.getMode();//discount、reduction(打折、 减免)
       String preferentialValue =  entity.getPreferentialValue();
        holder.setText(R.id.tv_coupon,(!TextUtils.isEmpty(entity.getName()) ? entity.getName() : mContext.getString(R.string.no_use_coupon)))
        .setText(R.id.tv_less,"-"+setLessMoney(totalMoney,modeStr,preferentialValue))
        .setVisible(R.id.tv_less,!TextUtils.isEmpty(couponCodeStr))
        .addOnClickListener(R.id.tv_select);

        // The selected state is set on every bind, so a recycled row shows only this item's check
        // flag.
        holder.getView(R.id.tv_select).setSelected(entity.isCheck());
    }

    /**
     * For mode "discount", a totalMoney of 200 with value "8" gives 200 * (10 - 8) * 0.1 = 40,
     * shown as "40.00". A saving under 0.01 shows "0". Any other mode shows preferentialValue as
     * it is, and an empty value gives "".
     */
    private String setLessMoney(double totalMoney, String modeStr, String preferentialValue){
        String lessMoney = "";
        if (!TextUtils.isEmpty(preferentialValue) && preferentialValue != null ){
            if ("discount".equals(modeStr)){
                double preferStr = Double.parseDouble(preferentialValue);
                double lose = totalMoney * (10-preferStr) * 0.1;
                if (lose < 0.01){
                    lessMoney = "0";
                }else {
                    lessMoney =  new DecimalFormat("0.00").format(lose);
                }
            }else {
                lessMoney = preferentialValue;
            }
        }
        return lessMoney;
    }
}
