/*
 * Binds quick-transfer market rows in a RecyclerView. Each row shows a product's name, grade,
 * delivery date and place, deposit terms, best sell and buy prices, and the change in its base
 * price. The flag passed to the constructor picks which of two row sections is visible. getIndex
 * feeds both setIndexColor and setIndex, and it writes "0" into empty price fields of the item, so
 * the base price text bound last in convert sees the filled value.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class TransferDataListAdapter extends QuickRecyAdapter<TransferMainListEntity.TransferDataInfoBean> {

    /**
     * Only "1" shows the attention section; any other value, including null, shows the trade
     * section instead.
     */
    private String  flag = "1";

    public TransferDataListAdapter(@Nullable List<TransferMainListEntity.TransferDataInfoBean> data,String flag) {
        super(data);
        this.flag = flag;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_faste_transfer_main_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferMainListEntity.TransferDataInfoBean item) {
        helper.setVisible(R.id.iv_lock_flag,setCheckVisible(item))
                .setImageResource(R.id.iv_lock_flag,setCheckImage(item))
                .setText(R.id.tv_fast_transfer_item_name,item.categoryName)
                .setText(R.id.tv_fast_transfer_item_grade,item.qualityCriterion)
                .setText(R.id.tv_fast_transfer_item_date,item.deliveryDateStr)
                .setText(R.id.tv_fast_transfer_item_address,item.deliveryPlace)
                .setText(R.id.tv_fast_transfer_item_percent,getPercent(item))
                .setVisible(R.id.ll_fast_transfer_attention,setAttentionStatus())
                .setVisible(R.id.ll_fast_transfer_trade,!setAttentionStatus())
                .setText(R.id.tv_fast_transfer_item_sell,getMinPrice(item))
                .setText(R.id.tv_fast_transfer_item_buy,getMaxPrice(item))
                .setTextColor(R.id.tv_fast_transfer_item_index,setIndexColor(helper,item))
                .setTextColor(R.id.tv_fast_transfer_item_num,setIndexColor(helper,item))
                .setText(R.id.tv_fast_transfer_item_num,setIndex(item))
                .setText(R.id.tv_fast_transfer_item_index, BLDZFormattingUtil.formatterNumber(item.basePrice));
    }

    private boolean setAttentionStatus(){
        boolean flag;
        if(TextUtils.equals("1",this.flag)){
            flag = true;
        }else{
            flag = false;
        }

        return flag;
    }

    private boolean setCheckVisible(TransferMainListEntity.TransferDataInfoBean item){
        boolean flag = true;
        // The lock icon is shown only when isShow is set and differs from "1"; empty or "1" hides
        // it.
        if(TextUtils.isEmpty(item.isShow)){
            flag = false;
        }else{
            if("1".equals(item.isShow)){
                flag = false;
            }else{
                flag = true;
            }
        }
        return flag;
    }
    private int setCheckImage(TransferMainListEntity.TransferDataInfoBean item){
        int flag = 0;
        // applyStatus "1" shows the unlocked icon, "2" the check icon, and anything else,
        // including null, the locked icon.
        if("1".equals(item.applyStatus)){
            flag = R.drawable.bldz_quick_transfer_unlock;
        }else if("2".equals(item.applyStatus)){
            flag = R.drawable.bldz_transfer_check;
        }else{
            flag = R.drawable.bldz_quick_transfer_lock;
        }
        return flag;
    }
    private String getPercent(TransferMainListEntity.TransferDataInfoBean item){
        String s;
        // Only payType "1" shows depositPrice as a percentage, e.g. "20" formatted and followed by
        // %; every other type shows the offline string resource.
        if("1".equals(item.payType)){
            s =BLDZFormattingUtil.formatterNumber(item.depositPrice)+"%";
        }else{
            s = mContext.getString(R.string.offline);
        }
        return s;
    }

    private String getMinPrice(TransferMainListEntity.TransferDataInfoBean item){
        String s;
        // A missing price, or one that parses to zero such as "0.00", shows the dash placeholder
        // instead of a number.
        if(TextUtils.isEmpty(item.minSelPrice)||
                Double.valueOf(item.minSelPrice)==0){
            s = "———";
        }else{
            s = BLDZFormattingUtil.formatterNumber(item.minSelPrice);
        }
        return s;
    }

    private String getMaxPrice(TransferMainListEntity.TransferDataInfoBean item){
        String s;
        if(TextUtils.isEmpty(item.maxBuyPrice)||
                Double.valueOf(item.maxBuyPrice)==0){
            s = "———";
        }else{
            s = BLDZFormattingUtil.formatterNumber(item.maxBuyPrice);
        }
        return s;
    }

    private double getIndex(TransferMainListEntity.TransferDataInfoBean item){
        // Empty prices are replaced in the item itself, not just for this calculation, so they
        // stay "0" for later binds and reads.
        if(TextUtils.isEmpty(item.basePrice)){
            item.basePrice = "0";
        }
        if(TextUtils.isEmpty(item.lastBasePrice)){
            item.lastBasePrice = "0";
        }

        // Change of the base price from the previous one: basePrice "5200" and lastBasePrice
        // "5100" give 100.
        return Double.valueOf(item.basePrice) -Double.valueOf(item.lastBasePrice);
    }

    private int setIndexColor(BaseViewHolder helper,TransferMainListEntity.TransferDataInfoBean item){
        int color;
        // Besides returning a colour, this sets the arrow drawable on the change TextView. convert
        // calls it twice per row with the same outcome.
        TextView tvTradeNum = helper.getView(R.id.tv_fast_transfer_item_num);

        if(getIndex(item) > 0){
            color = ContextCompat.getColor(mContext,R.color.red550);
            Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.bldz_fast_transfer_up);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set to
            // its minimum size for the arrow to appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTradeNum.setCompoundDrawables(drawable, null, null, null);
        }else if(getIndex(item) < 0){
            color = ContextCompat.getColor(mContext,R.color.green450);
            Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.bldz_fast_transfer_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTradeNum.setCompoundDrawables(drawable, null, null, null);
        }else{
            // No change shows a neutral grey and clears any arrow left from a recycled row.
            color = ContextCompat.getColor(mContext,R.color.grey650);
            tvTradeNum.setCompoundDrawables(null, null, null, null);
        }
        tvTradeNum.setCompoundDrawablePadding(3);

        return color;
    }

    private String setIndex(TransferMainListEntity.TransferDataInfoBean item){
        String s ;
        double num = getIndex(item);
        if(num > 0){
            s = BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num),3));
        }else if(num < 0){
            // Drops the minus sign so a fall of -80.0 shows as its magnitude; the down arrow and
            // green colour from setIndexColor carry the direction.
            s = BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num).replace("-", ""),3));
        }else{
            // Zero change shows a dash instead of 0.
            s = "——";
        }
        return s;
    }

}
