/*
 * Fills RecyclerView rows for bank card types through the QuickRecyAdapter base, with one layout
 * resource per row. convert writes the bank name into each row and loads its icon with Glide when
 * an iconUrl is present. When there is no iconUrl, it loads a null source into the view instead.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.bean.BLDZBankCardTypeBean;

import java.util.List;

public class BLDZBankCardTypeAdapter extends QuickRecyAdapter<BLDZBankCardTypeBean> {

	private  Context mContext;
	private List<BLDZBankCardTypeBean> dataList;

	public BLDZBankCardTypeAdapter(@Nullable List<BLDZBankCardTypeBean> data,Context context) {
		super(data);
		this.dataList=data;
		this.mContext=context;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.bldz_bankcard_type_item;
	}

	@Override
	protected void convert(BaseViewHolder helper,  BLDZBankCardTypeBean item) {
		ImageView logoIv=(ImageView)helper.getView(R.id.icry_bankcard_type_iv);
		TextView nameTv=(TextView)helper.getView(R.id.icry_bankcard_type_name_tv);
		nameTv.setText(item.bankName);
		// With no URL, any earlier load on the view is replaced and the image is cleared.
		if(!TextUtils.isEmpty(item.iconUrl)){
			// The decode size for the icon comes from the view's measured width and height at bind
			// time.
			int width = logoIv.getMeasuredWidth();
			int height = logoIv.getMeasuredHeight();
			Glide.with(mContext).load(item.iconUrl).override(width,height).centerCrop().into(logoIv);
		}else{
			Glide.with(mContext).load((String) null).into(logoIv);
		}

	}
}
