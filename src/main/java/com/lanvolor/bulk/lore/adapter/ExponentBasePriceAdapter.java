/*
 * Renders index price rows with a name, an optional area column, a price, a rise/fall badge and a
 * date. The rise/fall text is parsed as a double. Its sign picks red, grey or green styling for
 * both the price and the badge. Text that cannot be parsed gets the neutral styling. The
 * constructor's type decides whether the badge shows the raw text or a rounded whole number.
 * exponentPriceType, set through its setter, hides the area column when it is 0. It is read inside
 * convert, so a change only affects rows bound afterwards.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.ExponentPriceEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * @function 指数价格adapter
 */
public class ExponentBasePriceAdapter extends QuickRecyAdapter<ExponentPriceEntity.ExponentPriceItem> {

    /**
     * 为0时隐藏地区一列
     */
    private int exponentPriceType = -1;
    /**
     * A type of 0 shows the rise/fall text exactly as received. Any other value shows Math.round
     * of the parsed number.
     */
    private int type;

    public ExponentBasePriceAdapter(@Nullable List<ExponentPriceEntity.ExponentPriceItem> data, int type) {
        super(data);
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_price_exponent;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExponentPriceEntity.ExponentPriceItem item) {
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.name) ? "" : item.name);
        // The default of -1, or any value other than 0, keeps the area column visible.
        if (exponentPriceType == 0) {
            helper.getView(R.id.location_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.location_tv).setVisibility(View.VISIBLE);
            // The area text is set only in this branch. A null or empty area becomes "" so
            // recycled rows lose their old value.
            helper.setText(R.id.location_tv, TextUtils.isEmpty(item.area) ? "" : item.area);
        }
        helper.setText(R.id.price_tv, item.price == null ? "" : item.price);
        double riseFallAmo = 0;
        if (!TextUtils.isEmpty(item.riseFall) && !TextUtils.equals("null", item.riseFall)){
             String s = item.riseFall;
        }
        try {
            // Double.valueOf throws NumberFormatException for empty, "null" or non-numeric text
            // and NullPointerException for null. Both cases end in the catch block below.
            riseFallAmo = Double.valueOf(item.riseFall);
            if (riseFallAmo > 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.bldz_current_clolor));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_red_shape);
                if (type == 0) {
                    helper.setText(R.id.risefall_tv, item.riseFall);
                } else {
                    // Rounding with an explicit plus sign: 3.6 becomes "+4", 2.4 becomes "+2", and
                    // a small positive value such as 0.4 becomes "+0".
                    helper.setText(R.id.risefall_tv, "+" + Math.round(riseFallAmo));
                }
             }else if (riseFallAmo == 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
                helper.setText(R.id.risefall_tv, "—");
            } else  if (riseFallAmo < 0) {
                helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green450));
                helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_green_shape);
                if (type == 0) {
                    helper.setText(R.id.risefall_tv, item.riseFall);
                } else {
                    // The minus sign comes from the number itself, so no prefix is added.
                    // Math.round rounds halves upward, so -2.5 becomes "-2" and -2.6 becomes "-3".
                    helper.setText(R.id.risefall_tv, "" + Math.round(riseFallAmo));
                }
            }
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
            // The neutral colours and background are applied here, as for a zero change.
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.grey850));
            helper.setTextColor(R.id.risefall_tv, mContext.getResources().getColor(R.color.grey850)).setBackgroundRes(R.id.risefall_tv, R.drawable.bg_rise_shape);
            helper.setText(R.id.risefall_tv, String.valueOf("—"));
        }
        // A null or empty date becomes "" so recycled rows don't keep the previous date.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.date) ? "" : item.date);
    }

    /**
     * This only stores the flag. Rows already on screen keep their area visibility until they are
     * bound again.
     */
    public void setExponentPriceType(int exponentPriceType) {
        this.exponentPriceType = exponentPriceType;
    }

}
