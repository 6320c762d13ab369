/*
 * Binds index items into selectable rows showing class name, value and a rise/fall badge coloured
 * by the sign of the parsed change, which is shown unrounded. Its checkbox stores the choice in
 * the item's isSelect field and posts an ExportSelectedEvent on the default EventBus, which
 * carries no payload.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.event.ExportSelectedEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 指数选择
 */
public class SelectExponentAdapter extends QuickRecyAdapter<ExponentEntity.ExponentItem> {

    public SelectExponentAdapter(@Nullable List<ExponentEntity.ExponentItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_exponent_select;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExponentEntity.ExponentItem item) {
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.smeiClassName) ? "" : item.smeiClassName)
                .setText(R.id.price_tv, String.valueOf(item.smeiValue));

        try {
            // Parsing failures of non-numeric text are caught below and shown as the neutral em
            // dash.
            double riseFallAmo = Double.valueOf(item.riseFall);
            if (riseFallAmo > 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.bldz_current_clolor));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_red_shape);
                // The change is shown with Double's default formatting, not rounded: "1.5" becomes
                // "+1.5" and "3" becomes "+3.0".
                helper.setText(R.id.risefall_tv, '+' + String.valueOf(riseFallAmo));
            } else if (riseFallAmo == 0.00) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
                helper.setText(R.id.risefall_tv, "—");
            } else if (riseFallAmo < 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green450));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_green_shape);
                helper.setText(R.id.risefall_tv, "" + String.valueOf(riseFallAmo));
            }
        }catch (NumberFormatException ne) {
            ne.printStackTrace();
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
            helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
            helper.setText(R.id.risefall_tv, String.valueOf("—"));
        }catch (Resources.NotFoundException nfe) {
            // A missing colour or drawable only logs the stack trace, so styling applied before
            // the failure stays in place.
            nfe.printStackTrace();
        }

        CheckBox checkBox = helper.getView(R.id.cb_select);
        // Detaching the listener before restoring the checked state keeps recycled rows from
        // posting events for programmatic changes.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelect = isChecked;
                // The item, not the view, is the source of selection state, so it survives
                // scrolling and rebinding.
                EventBus.getDefault().post(new ExportSelectedEvent());
            }
        });
    }
}
