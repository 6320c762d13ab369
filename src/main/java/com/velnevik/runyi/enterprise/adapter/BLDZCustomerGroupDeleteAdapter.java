/*
 * Lists customer groups in delete mode. Each row shows the group name and member count, hides the
 * head image, and shows the delete and right icons. A tap on a row's delete icon reports only that
 * row's position to the BLDZRAdapterItemOperate listener. The owner then updates the data and
 * passes the new list to setDataList, which refreshes the view.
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
import com.velnevik.bean.BLDZCustomerGroupBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZCustomerGroupDeleteAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<BLDZCustomerGroupBean> dataList;
	private BLDZRAdapterItemOperate mListener;
	
	public BLDZCustomerGroupDeleteAdapter(Context context,List<BLDZCustomerGroupBean> dataList,BLDZRAdapterItemOperate listener){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
		this.mListener = listener;
	}
	
	/**
	 * Replaces the list and notifies the ListView right away, so callers need no separate refresh.
	 */
	public void setDataList(List<BLDZCustomerGroupBean> list){
		this.dataList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is created only with a freshly inflated row; a recycled row already carries
		// its holder as the tag, which is read below in both cases.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_customer_delete_group_item, null);
			ViewHold hold = new ViewHold();
			hold.delete = (ImageView) convertView.findViewById(R.id.icry_customer_delete_iv);
			hold.img = (ImageView) convertView.findViewById(R.id.icry_customer_group_head_iv);
			hold.title = (TextView) convertView.findViewById(R.id.icry_customer_group_name_tv);
			hold.number = (TextView) convertView.findViewById(R.id.icry_customer_group_number_tv);
			hold.right = (ImageView) convertView.findViewById(R.id.icry_customer_group_right_iv);
			convertView.setTag(hold);
		} 
		ViewHold hold = (ViewHold) convertView.getTag();
		BLDZCustomerGroupBean bean = dataList.get(position);
		hold.title.setText(bean.groupName);
		// TextUtils.isEmpty covers both null and "", so a missing count shows as blank instead of
		// the literal text null.
		hold.number.setText(TextUtils.isEmpty(bean.countMembers)?"":bean.countMembers);
		// Visibility is set on every bind, so recycled rows always show the delete-mode layout.
		hold.img.setVisibility(View.GONE);
		hold.delete.setVisibility(View.VISIBLE);
		hold.right.setVisibility(View.VISIBLE);
		
		// A new listener is attached on each bind so the captured position matches the row now
		// shown, not the row the view was first built for.
		hold.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener, delete taps do nothing.
				if(mListener != null){
					mListener.opreate(position);
				}
			}
		});
		return convertView;
	}

	class ViewHold {
		ImageView delete;
		ImageView img;
		TextView title;
		TextView number;
		ImageView right;
	}
}
