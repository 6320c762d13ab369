/*
 * Binds Abssme entries to price-window rows. Each row shows smeiClassName as the title, smeiValue
 * as the price, riseFall as a coloured change, and smeiDate as the date; the location field is
 * hidden.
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
import com.velnevik.bean.BLDZInfomationPriceWindowAbssmeiList;

import java.util.List;

public class BLDZInformationPriceWindowAbssmeListItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BLDZInfomationPriceWindowAbssmeiList.Abssme> mDatas;

    public BLDZInformationPriceWindowAbssmeListItemAdapter(Context context, List<BLDZInfomationPriceWindowAbssmeiList.Abssme> data) {
        // The list is used as given; a null list makes getCount throw.
        mDatas = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInfomationPriceWindowAbssmeiList.Abssme getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * getItemViewType is inherited from BaseAdapter and returns 0, so every row uses a single
     * recycled type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DatafutureViewHolder viewHolder;
        if (convertView == null) {
            // The inflater is created on the first inflate and reused after that.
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

        final BLDZInfomationPriceWindowAbssmeiList.Abssme data = getItem(position);
        // The shared row layout has a location field, which is hidden here on every bind.
        viewHolder.locationTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(data.smeiClassName)) {
            viewHolder.titleTv.setText("");
        } else {
            viewHolder.titleTv.setText(data.smeiClassName);
        }
        //现价
        viewHolder.priceTv.setText(String.valueOf(data.smeiValue));
        //涨跌幅
        double riseFallAmo = data.riseFall;
        // The sign of the change picks the colour for both price and change. A positive value gets
        // a "+" prefix, e.g. 1.2 shows "+1.2". Zero shows a dash. A negative value keeps its own
        // minus, e.g. -0.8 shows "-0.8".
        if (Double.valueOf(riseFallAmo) > 0) {//上涨值大于0
            viewHolder.priceTv.setTextColor(mContext.getResources().
                    getColor(R.color.bldz_current_clolor));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().
                    getColor(R.color.bldz_current_clolor));
            viewHolder.riseFallTv.setText("+" + String.valueOf(riseFallAmo));
        } else if (Double.valueOf(riseFallAmo) == 0) {//没上涨
            viewHolder.priceTv.setTextColor(mContext.getResources().
                    getColor(R.color.grey850));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().
                    getColor(R.color.grey850));
            viewHolder.riseFallTv.setText("—");
        } else {//下跌
            viewHolder.priceTv.setTextColor(mContext.getResources().
                    getColor(R.color.green450));
            viewHolder.riseFallTv.setTextColor(mContext.getResources().
                    getColor(R.color.green450));
            viewHolder.riseFallTv.setText(String.valueOf(riseFallAmo));
        }
        //日期
        String volume = null;
        // An empty date, or the literal text "null", is shown as "0".
        if (!TextUtils.isEmpty(data.smeiDate) && !TextUtils.equals("null", data.smeiDate)) {
            try {
                volume = data.smeiDate;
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
     * Holds the row's views so recycled rows skip findViewById.
     */
    public class DatafutureViewHolder {
        TextView titleTv, locationTv, priceTv, riseFallTv, DateTv;
        ImageView riseFallIv;
    }
}
