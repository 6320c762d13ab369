/*
 * Binds joined group-buy entries of every status into rows of the shared list item layout. The
 * owner passes fresh data through update, which copies it and refreshes the list. getView then
 * picks the status label, colour and the visibility of the remaining-time panel and order button
 * from publishStatus and orderId. A row's button opens the order detail screen for that row's
 * order.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;

public class BLDZMyJoinedPinTuanAllAdapter extends BaseAdapter {

	/**
	 * The adapter's own list. update copies into it, so later changes to the caller's list do not
	 * show until update is called again.
	 */
	private ArrayList<BLDZMyJoinedPinTuanListBean> mJoinedPinTuanList = new ArrayList<BLDZMyJoinedPinTuanListBean>();
	private Activity mContext = null;

	private final LayoutInflater mInflater;

	public BLDZMyJoinedPinTuanAllAdapter(Activity context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Clears before adding, so the list is replaced rather than extended. The argument must not be
	 * null, because addAll throws on null.
	 */
	public void update(ArrayList<BLDZMyJoinedPinTuanListBean> joinedPinTuanList) {
		this.mJoinedPinTuanList.clear();
		this.mJoinedPinTuanList.addAll(joinedPinTuanList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0, so getView is never asked for a row.
		return mJoinedPinTuanList != null && mJoinedPinTuanList.size() > 0 ? mJoinedPinTuanList
				.size() : 0;
	}

	@Override
	public BLDZMyJoinedPinTuanListBean getItem(int position) {
		// Returns null only when the list is empty. Otherwise the position must be within range.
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
		// A new row is inflated only when there is no recycled view. The view lookups are done
		// once here and kept in the tag for reuse.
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
		final BLDZMyJoinedPinTuanListBean myJoinedPinTuanBean = getItem(position);
		if (myJoinedPinTuanBean != null) {
			// Status "20" shows the remaining-time panel. The order button shows only when an
			// orderId exists.
			if ("20".equals(myJoinedPinTuanBean.publishStatus)) {
				holder.tv_pintuan_status.setText("拼团中");
				holder.tv_pintuan_status.setBackgroundColor(mContext
						.getResources().getColor(R.color.bldz_text_select));
				holder.rl_surplus_date_or_check.setVisibility(View.VISIBLE);
				// Set explicitly because a recycled row that last showed status "40" with an order
				// may have hidden this panel.
				holder.ll_surplus_date.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(myJoinedPinTuanBean.orderId)) {
					holder.btn_check_order.setVisibility(View.GONE);
				} else {
					holder.btn_check_order.setVisibility(View.VISIBLE);
				}
				holder.tv_surplus_date.setText(myJoinedPinTuanBean.publishEndDateStr);
			} else if ("30".equals(myJoinedPinTuanBean.publishStatus)) {
				holder.tv_pintuan_status.setText("待确认");
				holder.tv_pintuan_status.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.bldz_bidding_dialog_tip_font_color));
				// Status "30" hides the whole panel, so neither the time nor the button is shown.
				holder.rl_surplus_date_or_check.setVisibility(View.GONE);
			} else if ("40".equals(myJoinedPinTuanBean.publishStatus)) {
				holder.tv_pintuan_status.setText("已结束");
				holder.tv_pintuan_status
						.setBackgroundColor(mContext
								.getResources()
								.getColor(
										R.color.bldz_bidding_detail_status_close_color_bg));
				// For status "40", the panel is hidden when there is no orderId. With an orderId,
				// only the button is shown and the time part is hidden.
				if (TextUtils.isEmpty(myJoinedPinTuanBean.orderId)) {
					holder.rl_surplus_date_or_check.setVisibility(View.GONE);
				} else {
					holder.rl_surplus_date_or_check.setVisibility(View.VISIBLE);
					holder.ll_surplus_date.setVisibility(View.GONE);
					holder.btn_check_order.setVisibility(View.VISIBLE);
				}
			}
			holder.tv_pintuan_name.setText(myJoinedPinTuanBean.publishTitle);
			// publishEndDate goes through Long.valueOf and is then formatted by DateUtil.
			holder.tv_pintuan_date.setText(DateUtil
					.convertLongToDateTime(Long
							.valueOf(myJoinedPinTuanBean.publishEndDate)));
			holder.tv_product_name.setText(myJoinedPinTuanBean.productName);
			holder.tv_brand_name.setText(myJoinedPinTuanBean.brandName);
			// Each quantity is followed directly by its unit. For example, 500 with unit "t" shows
			// "500t".
			holder.tv_pintuan_number
					.setText(String.valueOf(myJoinedPinTuanBean.totalQuantity)
							+ myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_chengtuan_number.setText(myJoinedPinTuanBean.groupQuantity
					+ myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_joined_number.setText(myJoinedPinTuanBean.partakeQuantity
					+ myJoinedPinTuanBean.weightUnitDesc);
			// A price of 3200 with unit "t" shows "3200元/t".
			holder.tv_turnover_number.setText(String.valueOf(myJoinedPinTuanBean.orderPrice)
					+ "元/"+myJoinedPinTuanBean.weightUnitDesc);
			holder.tv_sponsor_name.setText(myJoinedPinTuanBean.customerName);
			// The listener is set again on every bind. A recycled row therefore opens the order of
			// the entry it now shows, which it reads from the captured final bean under the
			// "orderMId" extra.
			holder.btn_check_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BLDZOrderDetailActivity.class);
					intent.putExtra("orderMId", myJoinedPinTuanBean.orderId);
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;

	}

	/**
	 * Holds the row's child views so that binding a recycled row skips findViewById.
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
