/*
 * Binds a list of BLDZCheckBean entries to rows showing the requester's avatar, login name and
 * reason, with a yes and a no button. Each button click is forwarded to the
 * BLDZRAdapterItemOperate listener as the row position, the action string "yes" or "no", and the
 * bean id, leaving the decision to the listener. Rows are recycled through the ViewHold tag.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZCheckBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZCheckCiecleAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<BLDZCheckBean> dataList;
	private BLDZRAdapterItemOperate mListener ;
	
	public BLDZCheckCiecleAdapter(Context c, List<BLDZCheckBean> list,BLDZRAdapterItemOperate mListener){
		mContext = c;
		mInflater = LayoutInflater.from(c);
		dataList = list;
		this.mListener = mListener;
		setDataList(dataList);
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so callers must trigger a
	 * refresh themselves.
	 */
	public void setDataList(List<BLDZCheckBean>list) {
		dataList = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView, which reads dataList directly, is not
		// reached while the list is null.
		return dataList==null?0:dataList.size();
	}

	@Override
	public BLDZCheckBean getItem(int position) {
		return dataList==null?null:dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		if(convertView  == null){
			convertView = mInflater.inflate(R.layout.activity_bldz_check_item,null);
			holder = new ViewHold();

			holder.mIv = (ImageView) convertView.findViewById(R.id.bldz_enterprise_myaccount_userIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.bldz_enterprise_myaccount_username);
			holder.titleTv = (TextView) convertView.findViewById(R.id.circletitle);
			holder.btnYse = (Button) convertView.findViewById(R.id.btnCancel);
			holder.btnNo = (Button) convertView.findViewById(R.id.btnNo);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHold) convertView.getTag();
		}
		// Every field below is set in both branches, so a recycled row never keeps the previous
		// bean's avatar, name or reason.
		final BLDZCheckBean bean = dataList.get(position);

		if(!TextUtils.isEmpty(bean.userVo.imgurl)){
			String mIvUrl = bean.userVo.imgurl;
			// The avatar is loaded at a 40dp square with center crop, and the default logo is
			// shown if the load fails.
			Glide.with(mContext).load(mIvUrl).override(DisplayUtil.dip2px(mContext,40),DisplayUtil.dip2px(mContext,40)).centerCrop().error(R.drawable.bldz_moren_log).into(holder.mIv);
		}else{
			// Clearing stops a pending Glide load started for an earlier row from later landing in
			// this recycled ImageView.
			Glide.clear(holder.mIv);
			holder.mIv.setImageResource(R.drawable.bldz_moren_log);
		}

		if(!TextUtils.isEmpty(bean.userVo.loginName)){
			holder.nameTv.setText(bean.userVo.loginName);
		}else{
			holder.nameTv.setText("");
		}

		if(!TextUtils.isEmpty(bean.reason)){
			holder.titleTv.setText(bean.reason);
		}else{
			holder.titleTv.setText("");
		}

		// Both buttons share a background picked from the global BLDZStyleUtil.isTrade flag.
		if(BLDZStyleUtil.isTrade){
			holder.btnYse.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			holder.btnNo.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
		}else{
			holder.btnYse.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			holder.btnNo.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
		}

		// The click listeners are set again on every bind so they capture this row's position and
		// bean rather than those of an earlier row.
		holder.btnYse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mListener!=null){
					mListener.opreate(position,"yes",bean.id);
				}
			}
		});

		holder.btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mListener!=null){
					mListener.opreate(position,"no",bean.id);
				}
			}
		});

		return convertView;
	}

	class ViewHold{
		ImageView mIv;
		TextView nameTv;
		TextView titleTv;
		Button btnYse;
		Button btnNo;
	}
}
