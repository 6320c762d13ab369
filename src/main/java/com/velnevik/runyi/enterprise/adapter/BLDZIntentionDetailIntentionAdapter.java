/*
 * Shows intention-detail beans as rows of two label/value pairs: a number label with its value,
 * and a quote label with its value. setDataList replaces the whole list and refreshes the view. A
 * null list gives zero rows. Quote values whose label contains "单价" are rendered from HTML, and
 * the rest as plain text.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZIntentionDetailIntentionBean;

import java.util.List;

public class BLDZIntentionDetailIntentionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * May be null; getCount treats null as an empty list.
	 */
	private List<BLDZIntentionDetailIntentionBean> mDataListt;
	private Context mContext;
	public BLDZIntentionDetailIntentionAdapter(Context context,
			List<BLDZIntentionDetailIntentionBean> datalist) {
		mContext=context;
		// Created once here and reused for every new row.
		mInflater = LayoutInflater.from(context);
		mDataListt = datalist;
	}

	public void setDataList(List<BLDZIntentionDetailIntentionBean> datalist) {
		mDataListt = datalist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mDataListt == null) {
			return 0;
		}
		return mDataListt.size();
	}

	@Override
	public Object getItem(int position) {
		if (mDataListt == null) {
			return 0;
		}
		return mDataListt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// With a null root, layout_ attributes on the item layout's root element are not
			// applied, and the list supplies default params.
			convertView = mInflater.inflate(
					R.layout.bldz_intention_detail_intentionitem, null);
			ViewHold mHold = new ViewHold();
			mHold.mNumberNameTv = (TextView) convertView
					.findViewById(R.id.bldz_intention_detail_numbername_tv);
			mHold.mNumberValueTv = (TextView) convertView
					.findViewById(R.id.bldz_intention_detail_numbervalue_tv);
			mHold.mQuoteNameTv = (TextView) convertView
					.findViewById(R.id.bldz_intention_detail_quotemaker_tv);
			mHold.mQuoteValueTv = (TextView) convertView
					.findViewById(R.id.bldz_sell_quoteprice_tv);
			convertView.setTag(mHold);
		}
		// The holder is read from the tag for both new and recycled rows, since the branch above
		// only stores it.
		ViewHold viewHolder = (ViewHold) convertView.getTag();
		BLDZIntentionDetailIntentionBean bldzIntentionDetailIntentionBean = mDataListt
				.get(position);
		// A full-width colon "：" is appended to each label, so label "X" shows as "X：".
		viewHolder.mNumberNameTv
				.setText(bldzIntentionDetailIntentionBean.mNumberName + "：");
		viewHolder.mNumberValueTv
				.setText(bldzIntentionDetailIntentionBean.mNumberValue);
		viewHolder.mQuoteNameTv
				.setText(bldzIntentionDetailIntentionBean.mQuoteName + "：");
		// 单价一项的值为 HTML 格式
		if(bldzIntentionDetailIntentionBean.mQuoteName.contains("单价") ){
			// Both branches set the same grey colour; they differ only in whether the value is
			// parsed as HTML.
			viewHolder.mQuoteValueTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
			viewHolder.mQuoteValueTv.setText(Html.fromHtml(bldzIntentionDetailIntentionBean.mQuoteValue));
			
		}else{
			viewHolder.mQuoteValueTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
			viewHolder.mQuoteValueTv.setText(bldzIntentionDetailIntentionBean.mQuoteValue);
		}

		return convertView;
	}

	public class ViewHold {
		TextView mNumberNameTv, mNumberValueTv, mQuoteNameTv, mQuoteValueTv;
	}
}
