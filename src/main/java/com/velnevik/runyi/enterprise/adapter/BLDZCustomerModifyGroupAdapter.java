/*
 * Lists the members of a customer group while the group is being modified. Each row shows the
 * member name and a delete icon, and a tap on the icon reports the row position to the
 * BLDZRAdapterItemOperate listener. setDataList swaps in a new list and refreshes the view. Views
 * are cached in a ViewHolder set as the row tag when the row is first inflated.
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
import com.velnevik.bean.BLDZCustomerBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZCustomerModifyGroupAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BLDZCustomerBean> dataList;
	private BLDZRAdapterItemOperate mListener;
	
	public BLDZCustomerModifyGroupAdapter(Context context,List<BLDZCustomerBean> dataList,BLDZRAdapterItemOperate listener){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
		this.mListener = listener;
	}
	
	/**
	 * The list is replaced and the ListView is told to redraw in the same call.
	 */
	public void setDataList(List<BLDZCustomerBean> list){
		this.dataList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public BLDZCustomerBean getItem(int position) {
		// Returns null for a null list; otherwise an out-of-range position fails in List.get.
		return dataList==null?null:dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh inflate builds the holder, and recycled rows reuse the one already in their
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_customer_modify_group_item, null);
			ViewHold hold = new ViewHold();
			hold.deleteIv = (ImageView) convertView.findViewById(R.id.icry_customer_item_delete_iv);
			hold.headIv = (ImageView) convertView.findViewById(R.id.icry_customer_item_head_iv);
			hold.nameTv = (TextView) convertView.findViewById(R.id.icry_customer_item_name_tv);
			convertView.setTag(hold);
		} 
		ViewHold hold = (ViewHold) convertView.getTag();
		BLDZCustomerBean bean = dataList.get(position);
		// An empty or null memberName is shown as blank text.
		hold.nameTv.setText(TextUtils.isEmpty(bean.memberName)?"":bean.memberName);
		
		// The listener is rebuilt on each bind so a recycled row reports its current position, not
		// the one from when it was first used.
		hold.deleteIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.opreate(position);
				}
			}
		});
		return convertView;
	}

	class ViewHold {
		ImageView headIv;
		ImageView deleteIv;
		TextView nameTv;
	}
}
