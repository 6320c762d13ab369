/*
 * Binds futures quote rows with a contract name, last price, rise/fall badge and volume. The
 * rise/fall text is parsed and rounded to two decimals. Its sign then picks red, grey or green
 * styling. In the zero case both the price and the badge are replaced with dashes. Missing prices
 * show a dash and missing volumes show "0". setDataList replaces the backing list and redraws all
 * rows.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.lanvolor.bulk.lore.ui.fragment.FutureChildFragment;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FutureChildAdapter  extends  QuickRecyAdapter<FutureListEntity.FutureListItemEntity> {
    private FutureChildFragment mFragment;

    public FutureChildAdapter(@Nullable List<FutureListEntity.FutureListItemEntity> data, FutureChildFragment fragment ) {
        super(data);
        this.mFragment=fragment;
    }

    /**
     * The adapter keeps the caller's list object, and every visible row is rebound.
     */
    public void setDataList(List<FutureListEntity.FutureListItemEntity> data){
        this.mData = data;
        notifyDataSetChanged();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_information_datafuture_item;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FutureListEntity.FutureListItemEntity data) {

        TextView dfName_tv = (TextView) baseViewHolder.getView(R.id.bldz_information_datafuture_title_tv);
        TextView dfmatch_tv = (TextView) baseViewHolder.getView(R.id.bldz_information_dfmatch_tv);
        TextView dfopen_tv = (TextView) baseViewHolder.getView(R.id.bldz_information_dfopen_tv);
        ImageView dfIv = (ImageView) baseViewHolder.getView(R.id.bldz_information_datafuture_rise_iv);
        TextView dfhigh_tv = (TextView) baseViewHolder.getView(R.id.bldz_information_high_tv);
        TextView dfbeforethe_tv = (TextView) baseViewHolder.getView(R.id.bldz_information_beforethe_closed_tv);

        String dfName;
        // An empty or null name clears the title, so recycled rows never show a stale contract.
        if (TextUtils.isEmpty(data.dfName)){
            dfName_tv.setText("");
        }else{
            dfName = data.dfName;
            dfName_tv.setText(dfName);
        }

        double riseFallAmo = 0;
        String dfmatch=null;
        // A missing last price, or the literal text "null", is shown as a dash.
        if (TextUtils.isEmpty(data.lastPrice) || TextUtils.equals("null", data.lastPrice)){
            dfmatch = "—";
        }else {
            try {
                dfmatch = data.lastPrice;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dfmatch_tv.setText(dfmatch);


        // Any parse failure leaves riseFallAmo at 0. The zero branch below then shows dashes for
        // both the badge and the price.
        try{
            riseFallAmo = Double.valueOf(data.riseFallAmo);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        // Locale.US symbols force a '.' separator so that Double.valueOf can parse the formatted
        // text back. A comma-decimal locale would otherwise produce "0,00", which Double.valueOf
        // rejects.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The round trip through two decimals makes very small changes count as zero. For example,
        // 0.004 gives "0.00", which parses to 0 and takes the dash branch, and -0.003 does the
        // same.
        double number = Double.valueOf(decimalFormat.format(riseFallAmo));
        if (number > 0) {
            dfmatch_tv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
            dfopen_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            dfopen_tv.setBackgroundResource(R.drawable.bg_rise_red_shape);
            // The badge shows the original text with a plus sign, not the rounded value, so
            // "1.234" is shown as "+1.234".
            dfopen_tv.setText("+" + data.riseFallAmo);
        }else if (number == 0){
            dfmatch_tv.setTextColor(mContext.getResources().getColor(R.color.grey850));
            dfopen_tv.setTextColor(mContext.getResources().getColor(R.color.grey850));
            dfopen_tv.setBackgroundResource(R.drawable.bg_rise_shape);
            dfopen_tv.setText("—");
            // The zero case also overwrites the last price set above with a dash, even when a
            // price was present.
            dfmatch_tv.setText("—");
        }else {
            dfmatch_tv.setTextColor(mContext.getResources().getColor(R.color.green450));
            dfopen_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            dfopen_tv.setBackgroundResource(R.drawable.bg_rise_green_shape);
            // Negative text already carries its own minus sign, so it is shown unchanged.
            dfopen_tv.setText("" + data.riseFallAmo);
        }

        String dfbeforethe=null;
        // A missing volume, or the literal text "null", is shown as "0".
        if (TextUtils.isEmpty(data.volume) || TextUtils.equals("null", data.volume)){
            dfbeforethe="0";
        }else {
            try {
                dfbeforethe = data.volume;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dfbeforethe_tv.setText(dfbeforethe);
    }
}
