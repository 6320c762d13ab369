/*
 * Shows quote records (BLDZBusinessLookPriceBean) in the activity_bldz_business_look_price_item
 * layout, one row per list entry, each with agree and refuse buttons. getView reuses rows through
 * a ViewHold tag, formats the validity date and fills seller, quantity, price and delivery place.
 * Both buttons open a confirmation dialog through onShowCommitDialog, whose message depends on the
 * type string each button passes.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZBusinessLookPriceBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.view.CustomDialog;

import java.util.List;

public class BLDZLookPriceItemAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	/**
	 * Held as given; null makes getCount return 0.
	 */
	private List<BLDZBusinessLookPriceBean> mList;
	
	public BLDZLookPriceItemAdapter(Context context , List<BLDZBusinessLookPriceBean> list){
		mInflater = LayoutInflater.from(context);
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList ==  null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_bldz_business_look_price_item, null);
			holder = new ViewHold();
			holder.tvSeller = (TextView) convertView.findViewById(R.id.tv_seller);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvBuyAmount = (TextView) convertView.findViewById(R.id.tv_buy_amount);
			holder.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
			holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tvAgree = (TextView) convertView.findViewById(R.id.tv_agree);
			holder.tvRefuse = (TextView) convertView.findViewById(R.id.tv_refuse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		BLDZBusinessLookPriceBean mBLDZBusinessLookPriceBean = mList.get(position);
		//时间
		if (!TextUtils.isEmpty(mBLDZBusinessLookPriceBean.validPeriod) && !TextUtils.equals("null",
				mBLDZBusinessLookPriceBean.validPeriod)) {
			// validPeriod must hold a decimal long, since Long.valueOf throws
			// NumberFormatException otherwise; it is formatted by DateUtil.long2String with the
			// pattern yyyy-MM-dd, while empty or literal "null" values clear the date.
			long publish = Long.valueOf(mBLDZBusinessLookPriceBean.validPeriod);
			holder.tvTime.setText(DateUtil.long2String(publish,"yyyy-MM-dd"));
		} else {
			holder.tvTime.setText("");
		}
		holder.tvSeller.setText("卖方"+mBLDZBusinessLookPriceBean.sellerCustomerIdName);
		holder.tvBuyAmount.setText("报价量"+mBLDZBusinessLookPriceBean.confirmQuantity);
		holder.tvBuyPrice.setText("报价"+mBLDZBusinessLookPriceBean.confirmPrice);
		holder.tvArea.setText("交货地"+mBLDZBusinessLookPriceBean.deliveryCity+" "+mBLDZBusinessLookPriceBean.deliveryArea);
		// Background and click listener are set again on every bind, so each recycled row gets
		// fresh handlers.
		holder.tvAgree.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
		holder.tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes "agree", which selects the 同意报价吗？ message.
				onShowCommitDialog("01", "agree");
			}
		});
		holder.tvRefuse.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
		holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onShowCommitDialog("01", "refuse");
			}
		});
		return convertView;
	}
	/**
	 * Caches the seven text views of a row so findViewById runs only on inflation.
	 */
	class ViewHold{
		TextView tvSeller;
		TextView tvTime;
		TextView tvBuyAmount;
		TextView tvBuyPrice;
		TextView tvArea;
		TextView tvAgree;
		TextView tvRefuse;


	}

	/**
	 * Builds and shows a two-button dialog on the last entry of ConfigUtil's activitySet, which
	 * must be non-empty or get(size() - 1) is called with -1; a type other than "agree" or
	 * "refuse" leaves the message empty.
	 */
	private void onShowCommitDialog(final String publishId, final String type) {
		String content = "";
		if (TextUtils.equals("agree", type)) {
			content = "同意报价吗？";
		} else if (TextUtils.equals("refuse", type)) {
			content = "拒绝报价吗？";
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		builder.setMessage(content);
		builder.setTitle("提示");
		// Confirm cancels the dialog before checking the type.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (TextUtils.equals("agree", type)) {

						dialog.cancel();
				} else if (TextUtils.equals("refuse", type)) {

						dialog.cancel();
				}
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
}
