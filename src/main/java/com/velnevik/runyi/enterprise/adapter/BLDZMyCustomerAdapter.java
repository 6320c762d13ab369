/*
 * Shows a list of customers, each row with a logo image, the enterprise name, the contact name and
 * the contact phone. The owner pushes a new list through update, which replaces the reference and
 * triggers a redraw. getCount and getItem read that same list and treat a null list as empty.
 * getView reuses rows through a holder stored in the view's tag, so every bound field is rewritten
 * on each call and a reused row shows none of its former data.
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
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZMyCustomerBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

public class BLDZMyCustomerAdapter extends BaseAdapter {

	private Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Null until update is first called. It holds the caller's list itself rather than a copy, so
	 * later edits to that list appear on screen only after the adapter is notified again.
	 */
	ArrayList<BLDZMyCustomerBean> mCustomerList;

	public BLDZMyCustomerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void update(ArrayList<BLDZMyCustomerBean> customerList) {
		mCustomerList = customerList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mCustomerList != null ? mCustomerList.size() : 0;
	}

	@Override
	public BLDZMyCustomerBean getItem(int arg0) {
		return mCustomerList != null && mCustomerList.size() > 0 ? mCustomerList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bldz_my_customer, null);
			holder = new ViewHolder();
			holder.iv_enterprise_icon = (ImageView) convertView
					.findViewById(R.id.iv_enterprise_icon);
			holder.tv_enterprise_name = (TextView) convertView
					.findViewById(R.id.tv_enterprise_name);
			holder.tv_contact_name = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.tv_contact_phone = (TextView) convertView
					.findViewById(R.id.tv_contact_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (getItem(position) != null) {

			// logoUrl is relative: it is appended to the configured picture prefix. The image is
			// scaled to a 60dp square and center-cropped, and the default logo shows while it
			// loads and if it fails.
			if (!TextUtils.isEmpty(getItem(position).logoUrl)) {
				Glide.with(mContext)
				.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + getItem(position).logoUrl)
				.error(R.drawable.bldz_moren_log)
				.placeholder(R.drawable.bldz_moren_log)
				.override(DisplayUtil.dp2Px(mContext.getResources(), 60), DisplayUtil.dp2Px(mContext.getResources(), 60)).centerCrop()
				.into(holder.iv_enterprise_icon);
			} else {
				// Clearing cancels any Glide load still pending for the row this view showed
				// before. That load could otherwise finish later and replace the default logo with
				// the wrong image.
				Glide.clear(holder.iv_enterprise_icon);
				holder.iv_enterprise_icon.setImageResource(R.drawable.bldz_moren_log);
			}

			holder.tv_enterprise_name.setText(getItem(position).customerName);
			holder.tv_contact_name.setText(getItem(position).contactName);
			holder.tv_contact_phone.setText(getItem(position).contactTel);
		}

		return convertView;
	}
	
	static class ViewHolder {
		ImageView iv_enterprise_icon;
		TextView tv_enterprise_name;
		TextView tv_contact_name;
		TextView tv_contact_phone;
	}

}
