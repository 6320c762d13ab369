/*
 * Lists stock lots in a RecyclerView and tracks one selected row. convert formats each lot's date,
 * status text and colour, price and quantities, and derives the remaining amount. changeSelect
 * records a chosen position in mSelect and redraws the list. setImgResource compares each row's
 * layout position with mSelect to pick the checked or unchecked image.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

public class StorageDetailsAdapter extends QuickRecyAdapter<StorageDetailsEntity.DataBean.StockListBean> {
    /**
     * Index of the selected row; -1 matches no row, so every row shows the unchecked image.
     */
    private int mSelect = -1;
    public StorageDetailsAdapter(@Nullable List<StorageDetailsEntity.DataBean.StockListBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_storage_details_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageDetailsEntity.DataBean.StockListBean item) {
        helper.setText(R.id.tv_buy_time, DateUtil.convertStorageToDate(item.createDate))
                .setText(R.id.tv_status,setStockStatus(item))
                .setTextColor(R.id.tv_status,setStatuColor(item))
                .setText(R.id.tv_buy_price, BLDZFormattingUtil.formatterNumber(item.price)+"元/吨")
                .setText(R.id.tv_put_num,TextUtils.isEmpty(item.restQuantity)?"0吨":BLDZFormattingUtil.formatterNumber(item.restQuantity)+"吨")
                .setText(R.id.tv_already_put_num,TextUtils.isEmpty(item.lockQuantity)?"0吨":BLDZFormattingUtil.formatterNumber(item.lockQuantity)+"吨")
                .setText(R.id.tv_finish_num,TextUtils.isEmpty(item.saleQuantity)?"0吨":BLDZFormattingUtil.formatterNumber(item.saleQuantity)+"吨")
                .setText(R.id.tv_reset_num,setRestNum(item))
                .setImageResource(R.id.iv_choose, setImgResource(helper));
    }
    private String setStockStatus(StorageDetailsEntity.DataBean.StockListBean item){
        String test= "";
        // Status codes other than "1", "2" and "3" leave the label empty.
        switch (item.stockStatus) {
            case "1":
                test = "可销售";
                break;
            case "2":
                test = "不可销售";
                break;
                case "3":
                    test = "已售完";
                    break;
        }

        return test;
    }
    private int setStatuColor(StorageDetailsEntity.DataBean.StockListBean item){
        // Any code other than "1" keeps this default colour, so cases "2" and "3" only set it
        // again.
        int color = ContextCompat.getColor(mContext, R.color.red550);
        switch (item.stockStatus) {
            case "1":
                color = ContextCompat.getColor(mContext, R.color.color_95b82b);
                break;
            case "2":
                color = ContextCompat.getColor(mContext, R.color.red550);
                break;
            case "3":
                color = ContextCompat.getColor(mContext, R.color.red550);
                break;
        }
        return color;
    }
    /**
     * 移动选择钻到新的位置
     */
    public void changeSelect(int position){
        // Choosing the current position again does nothing; otherwise the whole list is rebound,
        // because the previously checked row must also redraw.
        if(position != mSelect){
            mSelect = position;
            notifyDataSetChanged();
        }
    }

    private String setRestNum(StorageDetailsEntity.DataBean.StockListBean item){
        String s = "";
        if(TextUtils.isEmpty(item.quantity)){
            s = "0吨";
        }else{
            // The remaining amount is total quantity minus sold quantity, with a missing sold
            // value counted as zero: quantity "100" and saleQuantity "30.5" give 69.5, whose
            // string form goes through insertComma and then formatterNumber.
            double saleNum = TextUtils.isEmpty(item.saleQuantity) ? 0 : Double.valueOf(item.saleQuantity);
            double num = Double.valueOf(item.quantity) - saleNum;
            s = BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num),3))
                    +"吨";
        }
        return s;
    }

    private int setImgResource(BaseViewHolder helper){
        // Uses the holder's current layout position, so the check mark follows the row shown at
        // the index passed to changeSelect.
        int item = helper.getLayoutPosition();
        int source ;
        if (mSelect == item) {
            source = R.drawable.bldz_enterprise_register_agreement_pre;

        }else{
            source = R.drawable.bldz_enterprise_register_agreement_nor;
        }
        return source;
    }
}
