/*
 * Binds in-progress joined group-buy entries into the shared list item layout. Every row shows the
 * same label and colour, together with the remaining-time text. The order button is always hidden
 * and no click handler is attached. The owner supplies data through update, which copies the
 * entries and refreshes the list.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMyJoinedPinTuanListBean;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;

public class BLDZMyJoinedPinTuanInProgressAdapter extends BaseAdapter {

	/**
	 * Internal copy of the entries. It is filled only by update.
	 */
	private ArrayList<BLDZMyJoinedPinTuanListBean> mJoinedPinTuanList = new ArrayList<BLDZMyJoinedPinTuanListBean>();
	private Activity mContext = null;

	private final LayoutInflater mInflater;

	public BLDZMyJoinedPinTuanInProgressAdapter(Activity context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces rather than appends. A null argument would throw from addAll.
	 */
	public void update(ArrayList<BLDZMyJoinedPinTuanListBean> joinedPinTuanList) {
		this.mJoinedPinTuanList.clear();
		this.mJoinedPinTuanList.addAll(joinedPinTuanList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list reports 0 rows.
		return mJoinedPinTuanList != null && mJoinedPinTuanList.size() > 0 ? mJoinedPinTuanList
				.size() : 0;
	}

	@Override
	public BLDZMyJoinedPinTuanListBean getItem(int position) {
		// Null is returned only for an empty list. A non-empty list needs an in-range position.
		return mJoinedPinTuanList != null && mJoinedPinTuanList.size() > 0 ? mJoinedPinTuanList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its views are looked up only when nothing is recycled.
		// Reused rows take the holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_bldz_my_joined_pintuan, null);
			holder = new ViewHolder();
			holder.tv_pintuan_status = (TextView) convertView
					.findViewById(R.id.tv_pintuan_status);
			holder.tv_pintuan_name = (TextView) convertView
					.findViewById(R.id.tv_pintuan_name);
			holder.tv_pintuan_date = (TextView) convertView
					.findViewById(R.id.tv_pintuan_date);
			holder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.tv_brand_name = (TextView) convertView
					.findViewById(R.id.tv_brand_name);
			holder.tv_pintuan_number = (TextView) convertView
					.findViewById(R.id.tv_pintuan_number);
			holder.tv_chengtuan_number = (TextView) convertView
					.findViewById(R.id.tv_chengtuan_number);
			holder.tv_joined_number = (TextView) convertView
					.findViewById(R.id.tv_joined_number);
			holder.tv_turnover_number = (TextView) convertView
					.findViewById(R.id.tv_turnover_number);
			holder.tv_sponsor_name = (TextView) convertView
					.findViewById(R.id.tv_sponsor_name);
			holder.rl_surplus_date_or_check = (RelativeLayout) convertView
					.findViewById(R.id.rl_surplus_date_or_check);
			holder.ll_surplus_date = (LinearLayout) convertView
					.findViewById(R.id.ll_surplus_date);
			holder.tv_surplus_date = (TextView) convertView
					.findViewById(R.id.tv_surplus_date);
			holder.btn_check_order = (Button) convertView
					.findViewById(R.id.btn_check_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BLDZMyJoinedPinTuanListBean myJoinedPinTuanBean = getItem(position);
		if (myJoinedPinTuanBean != null) {
			holder.tv_pintuan_status.setText("拼团中");
			holder.tv_pintuan_status.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bldz_text_select));
			// The panel, the time part and the button are all set on each bind. This keeps a
			// recycled row from carrying over visibility from another state.
			holder.rl_surplus_date_or_check.setVisibility(View.VISIBLE);
			holder.ll_surplus_date.setVisibility(View.VISIBLE);
			holder.btn_check_order.setVisibility(View.GONE);
			// The remaining-time text is shown exactly as supplied by the entry.
			holder.tv_surplus_date.setText(myJoinedPinTuanBean.publishEndDateStr);
			holder.tv_pintuan_name.setText(myJoinedPinTuanBean.publishTitle);
			// publishEndDate is passed through Long.valueOf and then formatted by DateUtil.
			holder.tv_pintuan_date.setText(DateUtil
					.convertLongToDateTime(Long
							.valueOf(myJoinedPinTuanBean.publishEndDate)));
			holder.tv_product_name.setText(myJoinedPinTuanBean.productName);
			holder.tv_brand_name.setText(myJoinedPinTuanBean.brandName);
			// Number and unit are joined with no space, e.g. 300 and "t" give "300t".
			holder.tv_pintuan_number
					.setText(String.valueOf(myJoinedPinTuanBean.totalQuantity)
							+ myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_chengtuan_number.setText(myJoinedPinTuanBean.groupQuantity
					+ myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_joined_number.setText(myJoinedPinTuanBean.partakeQuantity
					+ myJoinedPinTuanBean.weightUnitDesc);
			// For example, a price of 950 with unit "t" gives "950元/t".
			holder.tv_turnover_number.setText(String.valueOf(myJoinedPinTuanBean.orderPrice)
					+ "元/"+myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_sponsor_name.setText(myJoinedPinTuanBean.customerName);
		}

		return convertView;

	}

	/**
	 * Keeps the row's child views so that rebinding avoids repeated lookups.
	 */
	static class ViewHolder {
		TextView tv_pintuan_status;
		TextView tv_pintuan_name;
		TextView tv_pintuan_date;
		TextView tv_product_name;
		TextView tv_brand_name;
		TextView tv_pintuan_number;
		TextView tv_chengtuan_number;
		TextView tv_joined_number;
		TextView tv_turnover_number;
		TextView tv_sponsor_name;
		LinearLayout ll_surplus_date;
		TextView tv_surplus_date;
		RelativeLayout rl_surplus_date_or_check;
		Button btn_check_order;
	}
}
