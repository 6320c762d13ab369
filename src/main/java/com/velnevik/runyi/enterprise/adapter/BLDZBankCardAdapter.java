/*
 * Lists bank cards in a ListView and shows each card with its bank name, a remotely loaded logo, a
 * background colour and a masked card number. getView reuses row views through a ViewHold stored
 * as the row's tag. It fills each row from the bean at that position. onChangeBankNoShow builds
 * the masked number as three groups of asterisks followed by the last digits. setDatalist swaps in
 * a new list and redraws the rows.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZBankCardInfoBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BLDZBankCardAdapter extends BaseAdapter {

	private List<BLDZBankCardInfoBean> datalist;
	private Context mContext;
	private LayoutInflater mInflater;
	private BLDZRAdapterItemOperate mListener;
	/**
	 * Each mask group has mItemLength asterisks, and mTotalAsterisk groups come before the visible
	 * tail. With 4 and 3 the prefix is "**** **** **** ".
	 */
	private int mItemLength = 4;
	private int mTotalAsterisk = 3;

	public BLDZBankCardAdapter(Context context, List<BLDZBankCardInfoBean> datalist,BLDZRAdapterItemOperate listener) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.datalist = datalist;
		this.mListener = listener;
	}

	/**
	 * The adapter keeps the given list reference and does not copy it. notifyDataSetChanged makes
	 * the list redraw from that reference.
	 */
	public void setDatalist(List<BLDZBankCardInfoBean> datalist) {
		this.datalist = datalist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// datalist must be non-null, because both the constructor and setDatalist store the
		// reference without a check.
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// A new row view is inflated only when there is none to reuse. A recycled view already
		// carries its ViewHold as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_bankcard_info_item, null);
			viewhold = new ViewHold();
			viewhold.bankBg = (RelativeLayout) convertView.findViewById(R.id.icry_bank_background_layout);
			viewhold.bankLogo = (ImageView) convertView.findViewById(R.id.icry_bankcard_logo_iv);
			viewhold.bankName = (TextView) convertView.findViewById(R.id.icry_bankcard_bankname_tv);
			viewhold.bankType = (TextView) convertView.findViewById(R.id.icry_bankcard_banktype_tv);
			viewhold.bankOpen = (TextView) convertView.findViewById(R.id.icry_bankcard_openingbank_tv);
			viewhold.bankNumber = (TextView) convertView.findViewById(R.id.icry_bankcard_banknumber_tv);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		final BLDZBankCardInfoBean bean = datalist.get(position);
		viewhold.bankName.setText(bean.bankDeposit);
		// the default logo's size is used as the target size for the loaded bank logo
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bldz_bankcard_logo_moren);
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();
		// The logo URL is the configured picture prefix followed by the bean's iconUrl. The
		// default logo shows while loading and if the load fails.
		Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.iconUrl)
				.error(R.drawable.bldz_bankcard_logo_moren)
				.placeholder(R.drawable.bldz_bankcard_logo_moren)
				.override(imgWidth,imgHeight)
				.centerCrop()
				.into(viewhold.bankLogo);
		// A non-empty colourValue goes to Color.parseColor, which throws IllegalArgumentException
		// for a string it cannot parse. Null or empty falls back to bluea1.
		if(!TextUtils.isEmpty(bean.colourValue)){
			viewhold.bankBg.setBackgroundColor(Color.parseColor(bean.colourValue));
		}else{
			viewhold.bankBg.setBackgroundColor(mContext.getResources().getColor(R.color.bluea1));
		}
		// An empty or null number clears the TextView's text.
		onChangeBankNoShow(bean.bankAccountno,viewhold.bankNumber);
		return convertView;
	}

	/**
	 * 处理银行卡号显示
	 * @param bankNo
	 * @param bankNoTv
	 */
	private void onChangeBankNoShow(String bankNo, TextView bankNoTv) {
		if (!TextUtils.isEmpty(bankNo)) {
			String str = "";
			// Numbers shorter than four characters are shown whole after the fixed mask, so "123"
			// gives "**** **** **** 123".
			if (bankNo.length() < 4) {
				str = "**** **** **** " + bankNo;
			} else {
				StringBuffer strBuffer = new StringBuffer();
				for (int j = 0; j < mTotalAsterisk; j++) {
					for (int i = 0; i < mItemLength; i++)
						strBuffer.append("*");
					strBuffer.append(" ");
				}
				// Only the last mItemLength characters stay visible. For example,
				// "6222021234567890" gives "**** **** **** 7890", and "1234" gives "**** **** ****
				// 1234".
				strBuffer.append(bankNo.substring(bankNo.length() - mItemLength));
				str = strBuffer.toString();
			}
			bankNoTv.setText(str);
		} else {
			bankNoTv.setText("");
		}
	}

	class ViewHold {
		ImageView bankLogo;
		TextView unbinding;
		TextView bankName;
		TextView bankOpen;
		TextView bankType;
		RelativeLayout bankBg;
		TextView bankNumber;
	}
}
