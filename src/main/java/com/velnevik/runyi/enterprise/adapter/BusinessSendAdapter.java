/*
 * Binds one RecyclerView row per send-business entry: the goods name with its core attribute, the
 * update time, a coloured mode badge and the value held in ext1. The QuickRecyAdapter superclass
 * inflates the layout named by getLayoutResId and calls convert for each item.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.DateUtil;

import java.util.List;

public class BusinessSendAdapter extends QuickRecyAdapter<SendBusinessEntity.dataBean> {
    public BusinessSendAdapter(@Nullable List<SendBusinessEntity.dataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_dialog_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendBusinessEntity.dataBean item) {
        // Two spaces separate the parts; e.g. goodsName "Steel" and goodsCoreAttr "Q235" give
        // "Steel  Q235", and a null part appears as the text "null".
        String name = item.goodsName + "  " +item.goodsCoreAttr;
        helper.setText(R.id.name, name);
        // updateDate must hold a whole number; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        helper.setText(R.id.date, DateUtil.convertLongToHourAndSecond(Long.parseLong(item.updateDate)));
        String type = "";
        // Each sendMode code sets both a label and a badge colour. Any other code leaves the label
        // empty and clears the colour. A null sendMode makes the switch throw.
        switch (item.sendMode) {
            case "4":
                type = "撮合";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_18be02));
                break;
            case "5":
                type = "竞买";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_ef0707));
                break;
            case "6":
                type = "销售";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_22a3ff));
                break;
            case "8":
                type = "竞卖";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_ef0707));
                break;
            case "9":
                type = "预售";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_ffbb20));
                break;
            case "10":
                type = "采购";
                helper.setBackgroundColor(R.id.type, mContext.getResources().getColor(R.color.base_ff7200));
                break;
            default:
                helper.setBackgroundColor(R.id.type, android.graphics.Color.TRANSPARENT);
                break;
        }
        // The label is written after the switch, so the unmatched case sets "" and clears any text
        // a reused row still shows.
        helper.setText(R.id.type, type);
        helper.setText(R.id.price, item.ext1);
    }
}
