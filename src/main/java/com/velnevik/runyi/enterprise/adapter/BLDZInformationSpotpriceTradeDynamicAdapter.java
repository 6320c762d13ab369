/*
 * Binds a list of trade-dynamic beans into rows showing product name, area, trade date, price with
 * units, brand and standard. getView inflates a row and stores its six TextViews in a ViewHolder
 * tag only when no recycled view is offered. On every call it then writes every field, so a reused
 * row shows only the current item. The price is parsed and shortened for large values; if parsing
 * fails the price is blank but the unit text still shows.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZInformationTradeDynamicBean;
import com.velnevik.icolleague2.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BLDZInformationSpotpriceTradeDynamicAdapter extends BaseAdapter {
    /**
     * Used only to obtain the LayoutInflater when a row is first created.
     */
    private Context mContext;
    private List<BLDZInformationTradeDynamicBean> mDatas; //数据源
    private LayoutInflater inflater;

    public BLDZInformationSpotpriceTradeDynamicAdapter(Context context,
                                                       List<BLDZInformationTradeDynamicBean> datas) {
        super();
        // The list is kept as passed; getCount reads its size directly, so it must not be null.
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInformationTradeDynamicBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the list adds the view itself.
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.bldz_information_spotprice_tradedynamic_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.categoryTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_category_tv);
            viewHolder.areaTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_area_tv);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_price_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_time_tv);
            viewHolder.standTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_standard_tv);
            viewHolder.brandTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_tradedynamic_brand_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BLDZInformationTradeDynamicBean data = getItem(position);
        // Each field is set to empty text when missing rather than skipped, because a recycled row
        // would otherwise keep the previous item's value.
        if(TextUtils.isEmpty(data.productName)){
            viewHolder.categoryTv.setText("");
        }else{
            viewHolder.categoryTv.setText(data.productName);
        }

        if(TextUtils.isEmpty(data.productArea)){
            viewHolder.areaTv.setText("");
        }else{
            viewHolder.areaTv.setText(data.productArea);
        }

        if(TextUtils.isEmpty(data.tradeTime)){
            viewHolder.timeTv.setText("");
        }else{
            // tradeTime must be numeric text; it is read as a long and formatted to month and day
            // only.
            viewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.tradeTime),"MM-dd"));
        }
        String price = "";
        if (!TextUtils.isEmpty(data.tradePrice)) {
            try {
                DecimalFormat df = new DecimalFormat("0.00");
                Double dfMatchValue = Double.parseDouble(data.tradePrice);
                // Values above 10000 are shown in units of 万: 25000 becomes "2.50万", while exactly
                // 10000 stays "10000.00".
                if (dfMatchValue > 10000) {
                    price = df.format(dfMatchValue / 10000) + "万";
                } else {
                    price = String.valueOf(df.format(dfMatchValue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With priceUnit "X" and quantityUnit "Y" the text is "X/Y"; with only quantityUnit it
        // starts with "/", and with neither it is empty.
        StringBuilder priceUnit = new StringBuilder("");
        if (!TextUtils.isEmpty(data.priceUnit)) {
            priceUnit.append(data.priceUnit);
        }
        if (!TextUtils.isEmpty(data.quantityUnit)) {
            priceUnit.append("/").append(data.quantityUnit);
        }
        // For example, tradePrice "25000" with units "X" and "Y" shows "2.50万X/Y".
        viewHolder.priceTv.setText(price  + priceUnit);
        if(!TextUtils.isEmpty(data.brand)){
            viewHolder.brandTv.setText(data.brand);
        }else{
            viewHolder.brandTv.setText("");
        }
        if(!TextUtils.isEmpty(data.standard)){
            viewHolder.standTv.setText(data.standard);
        }else{
            viewHolder.standTv.setText("");
        }
        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // getItemViewType is left at BaseAdapter's default of 0, so all rows share the same
        // recycled views.
        return 3;
    }

    /**
     * Caches the six row TextViews so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        TextView areaTv,categoryTv,priceTv,timeTv,standTv,brandTv;
    }
}
