/*
 * Binds already-chosen entries into rows that show name, price, date and a coloured rise/fall
 * badge, with no checkbox. The entry's type string picks the row icon and what the secondary
 * content line shows. A type of "JJ" shows the area, "QH" shows a volume label, and any other type
 * hides that line. The change is shown unrounded in red for a rise, green for a fall and grey with
 * an em dash for zero.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.SelectedEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * 已选择列表
 */
public class SelectedAdapter extends QuickRecyAdapter<SelectedEntity.DataBean> {

    public SelectedAdapter(@Nullable List<SelectedEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectedEntity.DataBean item) {
        helper.setText(R.id.title_tv, item.getName())
                .setText(R.id.price_tv, String.valueOf(item.getPrice()))
                .setText(R.id.date_tv, item.getDate());
        if ("JJ".equals(item.getType())) {
            // Visibility is set explicitly in every branch because a recycled row may have been
            // hidden by an earlier item of another type.
            helper.getView(R.id.content_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.content_tv, item.getArea());
            helper.setImageResource(R.id.item_icon, R.drawable.icon_base_price);
        } else if ("QH".equals(item.getType())) {
            helper.getView(R.id.content_tv).setVisibility(View.VISIBLE);
            // The Chinese label is prefixed to the volume; getVolume is concatenated as-is.
            helper.setText(R.id.content_tv, "成交量：" + item.getVolume());
            helper.setImageResource(R.id.item_icon, R.drawable.icon_future);
        } else {
            helper.getView(R.id.content_tv).setVisibility(View.GONE);
            helper.setImageResource(R.id.item_icon, R.drawable.icon_export);
        }

        try {
            // Double's default formatting is used, so "0.5" shows as "+0.5" and "-1" as "-1.0".
            double riseFallAmo = Double.valueOf(item.getRiseFall());
            if (riseFallAmo > 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.bldz_current_clolor));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white))
                        .setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_red_shape);
                helper.setText(R.id.risefall_tv, '+' + String.valueOf(riseFallAmo));
            } else if (riseFallAmo == 0.00f) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
                helper.setText(R.id.risefall_tv, "—");
            } else if (riseFallAmo < 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green450));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_green_shape);
                helper.setText(R.id.risefall_tv, String.valueOf(riseFallAmo));
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            // Unparsable text shows an em dash in the neutral colours, as for a zero change.
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
            helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
            helper.setText(R.id.risefall_tv, "—");
        }
    }
}
