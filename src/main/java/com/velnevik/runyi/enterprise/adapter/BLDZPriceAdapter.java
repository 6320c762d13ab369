/*
 * Binds BankAccountEntity rows, each with a radio button, a bank logo and a status line, for
 * picking a payment platform account. Rows are reused through a ViewHold tag. Each bind resets the
 * enabled state, background, checked state, logo, status text and click listener, then applies the
 * account's statusCode. Only rows with status "1" get a listener; selecting one writes isSelect on
 * the shared list items and redraws, so the caller reads the choice back from its own list.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

/**
 * 付款平台账户
 */
public class BLDZPriceAdapter extends BaseAdapter {
	/**
	 * Held by reference; the click handler changes isSelect on these same objects.
	 */
	private List<BankAccountEntity> dataList;

	private LayoutInflater mInflater;

	private Context mContext;

	public BLDZPriceAdapter(Context context, List<BankAccountEntity> list) {
		mContext = context;
		dataList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.bldz_price_bank_item, null);
			ViewHold hold = new ViewHold();
			hold.selectCb = (RadioButton) convertView.findViewById(R.id.bldz_price_bank_select);
			hold.bankLogoIv = (ImageView) convertView.findViewById(R.id.bldz_price_bank_logo_iv);
			hold.bankStatusTv = (TextView) convertView.findViewById(R.id.bldz_price_bank_status_tv);
			
			convertView.setTag(hold);
		}
		// A recycled row keeps the state of its last position, so every view below is set again.
		ViewHold hold = (ViewHold) convertView.getTag();
		BankAccountEntity bean = dataList.get(position);

		// Enabled is reset first. Codes other than "0" and "1" stay enabled but have no listener,
		// so a click on them leaves isSelect unchanged.
		hold.selectCb.setEnabled(true);
		hold.selectCb.setBackgroundResource(BLDZStyleUtil.getRadioButtonResource());
		hold.selectCb.setChecked(bean.isSelect);
		
		// 银行logo
		if (!TextUtils.isEmpty(bean.bankCode) && !TextUtils.equals("null", bean.bankCode)) {
			String logoUrl = BLDZConfigUtil.getInst().getBankLogoPictureUrl()
					+ bean.bankCode + ".png";
			// Fetched from the configured base URL plus bankCode and ".png", and scaled to fit 100
			// by 22 dp.
			Glide.with(mContext).load(logoUrl)
				.override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22))
				.fitCenter().into(hold.bankLogoIv);
		} else {
			// An empty or "null" bank code clears any logo left in a recycled row.
			Glide.with(mContext).load((String) null).into(hold.bankLogoIv);
		}
		
		// 状态说明
		hold.bankStatusTv.setText("");
		// Drops a listener left by an earlier position, so a reused row showing an invalid account
		// cannot change the selection.
		hold.selectCb.setOnClickListener(null);
		if ("0".equals(bean.statusCode)) { // 0:账户无效
			hold.selectCb.setEnabled(false);
			if (!TextUtils.isEmpty(bean.statusDoc) && !TextUtils.equals("null", bean.statusDoc)) {
				hold.bankStatusTv.setText("(" + bean.statusDoc + ")");
			}
		}
		else if ("1".equals(bean.statusCode)) { // 1:账户有效
			hold.selectCb.setEnabled(true);
			if (!TextUtils.isEmpty(bean.usablePrice) && !TextUtils.equals("null", bean.usablePrice)) {
				// The usable price goes through insertComma with 2 and is wrapped as (剩余…元).
				hold.bankStatusTv.setText("(剩余" + BLDZFormattingUtil.insertComma(bean.usablePrice, 2) + "元)");
			}

			hold.selectCb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the row that is already selected does nothing. Otherwise each
					// item's isSelect becomes position == i, for example position 2 of 4 gives
					// false, false, true, false, and notifyDataSetChanged redraws the radio
					// buttons.
					if (!dataList.get(position).isSelect) {
						// 只选中当前项，其余取消选中
						for (int i = 0; i < dataList.size(); i++) {
							dataList.get(i).isSelect = (position == i);
						}
	
						notifyDataSetChanged();
					}
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Caches the three child views of one inflated row.
	 */
	static class ViewHold {
		RadioButton selectCb; 
		ImageView bankLogoIv;
		TextView bankStatusTv;
	}
}
