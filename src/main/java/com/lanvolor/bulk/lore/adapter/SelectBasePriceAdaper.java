/*
 * Binds base-price items into selectable list rows showing name, production area, average price
 * and a rise/fall badge whose colours and text depend on the sign of the parsed change. The change
 * is rounded to a whole number before display. Each row's checkbox writes its state back into the
 * item's isSelect field and posts a BasePriceEntity on the default EventBus. Selection therefore
 * lives in the data list, not the views, and receivers have to read it from there.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 现货选择
 */
public class SelectBasePriceAdaper extends QuickRecyAdapter<BasePriceEntity.BasePriceItem> {

    public SelectBasePriceAdaper(@Nullable List<BasePriceEntity.BasePriceItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_price_select;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BasePriceEntity.BasePriceItem item) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing field shows a blank
        // label instead of the text "null".
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.spotpriceName) ? "" : item.spotpriceName)
                .setText(R.id.location_tv, TextUtils.isEmpty(item.productArea) ? "" : item.productArea)
                .setText(R.id.price_tv, TextUtils.isEmpty(item.avg) ? "" : item.avg);
        String riseFall = item.riseFall;
        if (!StringUtils.isEmpty(riseFall) && "null".equals(riseFall)) {
        }
        try {
            // A null change makes Double.valueOf throw NullPointerException and non-numeric text
            // makes it throw NumberFormatException; the catch-all below turns both into the
            // neutral "-" badge. For example, "12.6" parses to 12.6 and Math.round gives 13.
            double riseFallAmo = Double.valueOf(item.riseFall);
            if (Double.valueOf(riseFallAmo) > 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.bldz_current_clolor));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_red_shape);
                // The char '+' concatenated with a String gives a String, so 13 becomes "+13".
                helper.setText(R.id.risefall_tv, '+' + String.valueOf(Math.round(riseFallAmo)));
            } else if (Double.valueOf(riseFallAmo) == 0.00) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
                helper.setText(R.id.risefall_tv, "—");
            } else {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green450));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_green_shape);
                helper.setText(R.id.risefall_tv, "" + String.valueOf(Math.round(riseFallAmo)));
            }
        } catch (Exception ne) {
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
            helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
            helper.setText(R.id.risefall_tv, String.valueOf("-"));
        }

        CheckBox checkBox = helper.getView(R.id.cb_select);
        // Rows are recycled, so the listener is cleared first; otherwise setChecked would fire the
        // previous item's listener and post a spurious event.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event carries no data, so listeners must read isSelect from the items
                // themselves.
                item.isSelect = isChecked;
                EventBus.getDefault().post(new BasePriceEntity());
            }
        });
    }
}
