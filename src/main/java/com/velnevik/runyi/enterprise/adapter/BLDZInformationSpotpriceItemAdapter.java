/*
 * Binds spot-price beans into rows showing name, area, average price and change. The sign of the
 * change selects a raise or fall colour and arrow icon, while the magnitude is shown without a
 * sign.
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
import com.velnevik.bean.BLDZInformationSpotpriceListBean;

import java.util.List;

public class BLDZInformationSpotpriceItemAdapter extends BaseAdapter {
	private Context mContext;
    private LayoutInflater inflater;  
	private List<BLDZInformationSpotpriceListBean> mDatas;
	
    public BLDZInformationSpotpriceItemAdapter(Context context, List<BLDZInformationSpotpriceListBean> data) {  
        
        // The list is used by reference; a null list makes getCount throw.
        mDatas = data;
        mContext = context;
    }  

    @Override  
    public int getCount() {  
        return mDatas.size();
    }  
    
    @Override  
    public BLDZInformationSpotpriceListBean getItem(int position) {  
        return mDatas.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) { 
    	getItemViewType(position);
    	final SpotpriceViewHolder viewHolder;
        if (convertView == null) {  
			// The inflater is obtained on the first inflate and reused afterwards.
			inflater = LayoutInflater.from(mContext);
	    	convertView = inflater.inflate(R.layout.bldz_information_spotprice_item, parent, false);
	    	viewHolder = new SpotpriceViewHolder(); 
	    	viewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_title_tv);
	    	viewHolder.avgTv = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_avg_tv);
	    	viewHolder.riseFallIv = (ImageView) convertView.findViewById(R.id.bldz_information_spotprice_rise_iv);
	    	viewHolder.riseFallTv  = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_rise_tv);
	    	viewHolder.areaTv  = (TextView) convertView.findViewById(R.id.bldz_information_spotprice_area_tv);
	    	convertView.setTag(viewHolder);
        } else {  
            viewHolder = (SpotpriceViewHolder) convertView.getTag(); 
        }
        
        final BLDZInformationSpotpriceListBean data = getItem(position);  
        // Name, area and average price are set straight from the bean with no empty-value
        // handling.
        viewHolder.titleTv.setText(data.spotpriceName);
        viewHolder.areaTv.setText(data.productArea);
        viewHolder.avgTv.setText(data.avg);
        // TextUtils.isEmpty treats both null and "" as 0. Any other non-numeric text throws
        // NumberFormatException.
        double risefall = TextUtils.isEmpty(data.riseFall) ? 0 : Double.valueOf(data.riseFall);
        // Only values above zero use the raise colour and arrow. Zero and negatives both take the
        // fall styling.
        if(risefall > 0){
        	viewHolder.riseFallTv.setTextColor(mContext.getResources().getColor(R.color.bldz_information_raise_color));
        	viewHolder.avgTv.setTextColor(mContext.getResources().getColor(R.color.bldz_information_raise_color));
        	// String.valueOf on a double adds a decimal point, so "2" is shown as "2.0".
        	viewHolder.riseFallTv.setText(String.valueOf(risefall));
        	viewHolder.riseFallIv.setImageResource(R.drawable.bldz_information_rise);
        }else{
        	viewHolder.riseFallTv.setTextColor(mContext.getResources().getColor(R.color.bldz_information_fall_color));
        	viewHolder.avgTv.setTextColor(mContext.getResources().getColor(R.color.bldz_information_fall_color));
        	// The sign is dropped because the arrow carries the direction, e.g. -3.5 shows "3.5"
        	// with the fall arrow.
        	viewHolder.riseFallTv.setText(String.valueOf(Math.abs(risefall)));
        	viewHolder.riseFallIv.setImageResource(R.drawable.bldz_information_fall);
        }
      
        return convertView;  
    } 
    
    /**
     * Holds the row's views so recycled rows skip the lookups.
     */
    public class SpotpriceViewHolder {
    	TextView titleTv, avgTv, riseFallTv, areaTv;
    	ImageView riseFallIv;
    }
}
