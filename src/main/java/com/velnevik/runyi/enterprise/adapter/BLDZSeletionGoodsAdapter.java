/*
 * A RecyclerView adapter for a goods list with single selection. Tapping a row selects it and
 * clears every other item, and tapping the selected row clears it again. Each item's click flag
 * holds the selection, and notifyDataSetChanged redraws the check icons. Row taps, edit taps and
 * delete taps all reach BLDZRAdapterItemOperate as the layout position plus a string tag:
 * "xuanzhong", "noxuanzhong", "bianji" or "delete".
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZSeletionGoodsAdapter extends QuickRecyAdapter<BLDZSeletionGoodsItem> {

    private Context context;
    private BLDZRAdapterItemOperate mListener;

    public BLDZSeletionGoodsAdapter(@Nullable List<BLDZSeletionGoodsItem> data, Context context, BLDZRAdapterItemOperate mListener) {
        super(data);
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bldz_seletion_goods_item;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BLDZSeletionGoodsItem item) {
        LinearLayout layout = helper.getView(R.id.icry_goods_select_layout);
        final LinearLayout bianji = helper.getView(R.id.bldz_seletion_goods_item_bianji);
        final LinearLayout delete = helper.getView(R.id.bldz_seletion_goods_item_delete);
        final ImageView iv = helper.getView(R.id.bldz_seletion_goods_item_iv);
        TextView pinming = helper.getView(R.id.bldz_seletion_goods_item_pinming);
        TextView pinpai = helper.getView(R.id.bldz_seletion_goods_item_pinpai);
        TextView view = helper.getView(R.id.bldz_seletion_goods_item_date);
        TextView address = helper.getView(R.id.bldz_seletion_goods_item_address);
        TextView remark = helper.getView(R.id.bldz_seletion_goods_item_remark);

        pinming.setText(item.productName);
        // The three attribute views start INVISIBLE, which keeps their space. Only those that get
        // a segment below are shown, so recycled rows never keep old text.
        pinpai.setVisibility(View.INVISIBLE);
        address.setVisibility(View.INVISIBLE);
        remark.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.propertyStr)){
            String temp = item.propertyStr;
            // Segments go to brand, address and remark in order. For example, "A;B" shows A and B
            // and leaves remark hidden. Segments from the fourth on are ignored. Java's split
            // drops trailing empty strings, so "A;;" yields only "A".
            String[] split = temp.split(";");
            for (int i = 0,count=split.length; i < count; i++) {
                String s = split[i];
                if (i == 0) {
                    pinpai.setText(s);
                    pinpai.setVisibility(View.VISIBLE);
                } else if(i == 1){
                    address.setText(s);
                    address.setVisibility(View.VISIBLE);
                }else if(i == 2){
                    remark.setText(s);
                    remark.setVisibility(View.VISIBLE);
                }else{
                    break;
                }
            }
        }

        // The icon follows the item's flag, so each rebind redraws the selection state.
        if (item.isClick()){
            iv.setImageResource(R.drawable.bldz_seletion_goods_sure);
        }else{
            iv.setImageResource(R.drawable.bldz_seletion_goods_cancle);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears only its own flag, which leaves nothing
                // selected.
                if (item.isClick()){
                    if (mListener != null) {
                        // getLayoutPosition is read at tap time, so the listener gets the row's
                        // current place in the list.
                        mListener.opreate(helper.getLayoutPosition(), "noxuanzhong");
                    }
                    InitView(item);
                }else{
                    // The listener is told before the flags change, so at that moment the
                    // previously selected item still has its flag set.
                    if (mListener != null) {
                        mListener.opreate(helper.getLayoutPosition(), "xuanzhong");
                    }
                    // Every item is cleared first and this one is then set, so through this
                    // handler at most one item stays selected.
                    for (BLDZSeletionGoodsItem other : getData()) {
                        InitView(other);
                    }
                    item.setClick(true);
                }
                // A full refresh redraws both the old and the new selection icon.
                notifyDataSetChanged();
            }
        });

        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(helper.getLayoutPosition(), "bianji");
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(helper.getLayoutPosition(), "delete");
                }
            }
        });
    }

    /**
     * Clears the item's selection flag. The caller redraws afterwards.
     */
    private void InitView(BLDZSeletionGoodsItem item) {
       item.setClick(false);
    }
}
