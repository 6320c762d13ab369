/*
 * Supplies rows for a list of TradeEntity items using a single item layout. getView inflates a row
 * on first use and tags it with a ViewHold of its child views; a recycled row is returned as it
 * is. updateShow turns a future timestamp into text for the hours left within the current day.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;

import java.util.ArrayList;
import java.util.List;

public class BLDZNoDataItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /** Data */
    private List<TradeEntity> dataList = new ArrayList<>();

    public BLDZNoDataItemAdapter(Context context, List<TradeEntity> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Held by reference; a null list makes getCount return 0.
        this.dataList = data;
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Declared as returning Object, so callers must cast the result to TradeEntity.
        return (dataList == null) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before inflating. It is only reached for positions below getCount, which is 0
        // for a null list.
        TradeEntity entity = dataList.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_intention_home_item_nodata, null);
            ViewHold hold = new ViewHold();
            hold.markTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv);
            hold.titleTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_title_tv);
            hold.responseNumberTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_responsenumber_tv);
            hold.unitNumberTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_tv);
            hold.unitTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_title_tv);
            hold.unitType = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_type);
            hold.addressTv = (TextView) convertView.findViewById(R.id.bldz_intention_address_tv);
            hold.dateTv = (TextView) convertView.findViewById(R.id.bldz_intention_date_tv);
            hold.numberTv =(TextView)convertView.findViewById(R.id.bldz_intention_number_tv);
            hold.commissionTv = (TextView) convertView.findViewById(R.id.bldz_intention_commission_tv);
            hold.pinpai = (TextView) convertView.findViewById(R.id.bldz_intention_propertyList_tv);
            // Uses the same view id as markTv, so both fields refer to one TextView.
            hold.markIv = (TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv);
            hold.itemlayout = (RelativeLayout) convertView.findViewById(R.id.bldz_intention_item_layout);
            hold.watermarkiv = (ImageView) convertView.findViewById(R.id.bldz_intention_watermark_iv);
            convertView.setTag(hold);
        }

        return convertView;
    }

    /**
     * ms is compared with System.currentTimeMillis, so it must be an epoch time in milliseconds.
     */
    public String updateShow(long ms) {
        String text = "";
        long nowDate = System.currentTimeMillis();
        // A deadline now or in the past gives "0小时".
        if(ms-nowDate<=0){
            text = "0小时";
        }else{
            // Long division runs before the widening to double. For example, 30 hours left is
            // 108,000,000 ms; modulo 86,400,000 that is 21,600,000, and divided by 3,600,000 that
            // is 6, giving "6.0小时". Whole days are dropped and minutes truncated, so 6h59m also
            // gives 6.0.
            double hour = (ms-nowDate)%(1000 * 60 * 60 * 24)/(1000 * 60 * 60);
            text = hour + "小时";
        }
        return text;
    }

    /**
     * Caches one row's child views. It is not static, so each holder refers to its adapter.
     */
    class ViewHold {
        TextView markTv;
        TextView titleTv;
        TextView responseNumberTv;
        TextView unitNumberTv;
        TextView addressTv;
        TextView dateTv;
        TextView commissionTv;
        TextView pinpai;
        TextView unitTv;
        TextView numberTv;
        RelativeLayout itemlayout;
        TextView markIv;
        ImageView watermarkiv;
        TextView unitType;
    }
}
