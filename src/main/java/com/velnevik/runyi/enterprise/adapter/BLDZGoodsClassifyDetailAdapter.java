/*
 * Supplies a list widget with one text row per category bean, showing each bean's categoryName in
 * a single colour. setData swaps in a new list and refreshes the widget. getCount and getItem
 * treat a null list as empty. getView reads the list directly, which is fine because with a null
 * list the count is 0 and no row is requested.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZGoodsClassifyBean;

import java.util.List;

public class BLDZGoodsClassifyDetailAdapter extends BaseAdapter {

	private Context mContext;
	private List<BLDZGoodsClassifyBean> dataList;

	/**
	 * Keeps the row's TextView in the row's tag so a recycled row skips the findViewById lookup.
	 */
	class ViewHold {
		TextView name;
	}

	private LayoutInflater mInflater;

	public BLDZGoodsClassifyDetailAdapter(Context context,
			List<BLDZGoodsClassifyBean> data) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = data;
	}

	/**
	 * Keeps the caller's list by reference, not as a copy, so later edits to it appear at the next
	 * refresh.
	 */
	public void setData(List<BLDZGoodsClassifyBean> data) {
		dataList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public BLDZGoodsClassifyBean getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		if (convertView == null) {
			holder = new ViewHold();
			convertView = mInflater.inflate(R.layout.bldz_goods_classify_detail_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.icry_goods_classify_detail_tv);
			convertView.setTag(holder);
		}
		// Reading the tag on both paths works because a freshly inflated row has just been tagged
		// above.
		holder = (ViewHold) convertView.getTag();
		BLDZGoodsClassifyBean bean = dataList.get(position);
		holder.name.setText(bean.categoryName);
		holder.name.setTextColor(mContext.getResources().getColor(R.color.grey1));
		if (position==0){
			holder.name.setTextColor(mContext.getResources().getColor(R.color.grey1));
		}else {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.grey1));
		}
		return convertView;
	}
}
