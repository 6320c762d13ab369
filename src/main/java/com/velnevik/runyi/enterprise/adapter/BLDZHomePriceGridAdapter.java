/*
 * Fills a grid with price cells, one per price bean, showing metal name, value, rise/fall text and
 * delivery name. The rise/fall text picks the styling. Any text containing a minus sign gets the
 * green colour and the down icon, and everything else gets the other colour and the up icon. The
 * list passed in is kept by reference and must not be null, since getCount calls size on it
 * directly.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZHomeViewPriceBean;

import java.util.List;

public class BLDZHomePriceGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<BLDZHomeViewPriceBean> List;

	public BLDZHomePriceGridAdapter(Context c,
			List<BLDZHomeViewPriceBean> titleList) {
		this.mContext = c;
		List = titleList;
	}


	@Override
	public int getCount() {
		return List.size();
	}

	@Override
	public Object getItem(int position) {
		return List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BLDZHomeViewPriceBean model = List.get(position);
		View grid;
		// A recycled cell is reused without a holder, so the child views are looked up again on
		// each call. Every field is overwritten below, so nothing from the cell's previous item
		// remains.
		if (convertView == null) {
			grid = LayoutInflater.from(mContext).inflate(
					R.layout.index_iconlist_item, null);
		} else {
			grid = convertView;
		}
		TextView titleTv = (TextView) grid.findViewById(R.id.homepage_layout_gridview_price_title);
		TextView valueTv = (TextView) grid.findViewById(R.id.homepage_layout_gridview_price_price);
		TextView typeTv = (TextView) grid.findViewById(R.id.homepage_layout_gridview_price_typeTv);
		TextView addressTv = (TextView) grid.findViewById(R.id.homepage_layout_gridview_price_address);
		ImageView typeIv = (ImageView) grid.findViewById(R.id.homepage_layout_gridview_price_typeIv);
		titleTv.setText(model.getMetalName());
		valueTv.setText(model.getSmeiValue());
		typeTv.setText(model.getRiseFall());
		addressTv.setText(model.getDeliveryName());
		// Example: "-1.20" contains "-" and takes the falling style, while "+0.50" or "0" takes
		// the rising one. A null rise/fall value throws here, after the texts above are already
		// set.
		if (model.getRiseFall().contains("-")){
			valueTv.setTextColor(mContext.getResources().getColor(R.color.color_95b82b));
			typeTv.setTextColor(mContext.getResources().getColor(R.color.color_95b82b));
			typeIv.setImageResource(R.drawable.main_home_pager_price_ud);
		}else{
			valueTv.setTextColor(mContext.getResources().getColor(R.color.bldz_bankcard_delete_bg_color));
			typeTv.setTextColor(mContext.getResources().getColor(R.color.bldz_bankcard_delete_bg_color));
			typeIv.setImageResource(R.drawable.main_home_pager_price_up);
		}

		return grid;
	}


}
