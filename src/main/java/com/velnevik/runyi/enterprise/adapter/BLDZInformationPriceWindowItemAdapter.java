/*
 * Binds spot-price beans into the shared price-window row layout. The title comes from
 * spotpriceName, the location from productArea, the price from avg and the date from
 * spotpriceDate. The riseFall string is parsed to choose a rise, flat or fall colour, while the
 * text shown keeps its original formatting.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZInformationPriceWindowListBean;

import java.util.List;

/**
 * Description 基本资讯--价格窗口
 */
public class BLDZInformationPriceWindowItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BLDZInformationPriceWindowListBean> mDatas;

    public BLDZInformationPriceWindowItemAdapter(Context context, List<BLDZInformationPriceWindowListBean> data) {
        // The list is kept by reference; a null list makes getCount throw.
        mDatas = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInformationPriceWindowListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * With the inherited getItemViewType returning 0, all rows share one recycled view type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DatafutureViewHolder viewHolder;
        if (convertView == null) {
            // The inflater is created on the first inflate and then reused.
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.bldz_information_pricewindow_item, parent, false);
            viewHolder = new DatafutureViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_datafuture_title_tv);
            viewHolder.locationTv = (TextView) convertView.findViewById(R.id.bldz_information_price_location_tv);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.bldz_information_price_tv);
            viewHolder.riseFallIv = (ImageView) convertView.findViewById(R.id.bldz_information_datafuture_rise_iv);
            viewHolder.riseFallTv = (TextView) convertView.findViewById(R.id.bldz_information_risefall_tv);
            viewHolder.DateTv = (TextView) convertView.findViewById(R.id.bldz_information_date_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DatafutureViewHolder) convertView.getTag();
        }

        final BLDZInformationPriceWindowListBean data = getItem(position);
        if (TextUtils.isEmpty(data.spotpriceName)) {
            viewHolder.titleTv.setText("");
        } else {
            viewHolder.titleTv.setText(data.spotpriceName);
        }
        //地区
        viewHolder.locationTv.setText(data.productArea);
        //现价
        String dfMatch = null;
        // An empty avg, or the literal text "null", leaves the price blank.
        if (!TextUtils.isEmpty(data.avg) && !TextUtils.equals("null", data.avg)) {
            try {
                dfMatch = data.avg;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dfMatch = "";
        }
        viewHolder.priceTv.setText(dfMatch);
        //涨跌
        String riseFallAmo = null;
        // An empty riseFall, or the literal text "null", becomes "0", which later takes the flat
        // branch.
        if (!TextUtils.isEmpty(data.riseFall) && !TextUtils.equals("null", data.riseFall)) {
            try {
                riseFallAmo = data.riseFall;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            riseFallAmo = "0";
        }
        // Double.valueOf parses the string only to compare signs; a non-numeric value throws
        // NumberFormatException out of getView. The original string is displayed, so "2.50" shows
        // "+2.50" and "0.00" counts as zero and shows a dash.
        if (Double.valueOf(riseFallAmo) > 0) {//上涨值大于0
            viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
            viewHolder.riseFallTv.setText("+" + riseFallAmo);
        } else if (Double.valueOf(riseFallAmo) == 0) {//没上涨
            viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
            viewHolder.riseFallTv.setText("—");
        } else {//下跌
            viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.green450));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().getColor(R.color.green450));
            // Negative values already carry their minus sign, e.g. "-1.5" is shown unchanged.
            viewHolder.riseFallTv.setText(riseFallAmo);
        }
        //日期
        String volume = null;
        // A missing date, or the literal text "null", is shown as "0".
        if (!TextUtils.isEmpty(data.spotpriceDate) && !TextUtils.equals("null", data.spotpriceDate)) {
            try {
                volume = data.spotpriceDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            volume = "0";
        }
        viewHolder.DateTv.setText(volume);
        return convertView;
    }

    /**
     * Caches the row's views in the convertView tag.
     */
    public class DatafutureViewHolder {
        TextView titleTv, locationTv, priceTv, riseFallTv, DateTv;
        ImageView riseFallIv;
    }
}
