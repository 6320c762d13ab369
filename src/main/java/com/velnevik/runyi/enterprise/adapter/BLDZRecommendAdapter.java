/*
 * Shows recommended enterprises, each with a name, a logo and a follow button. Logos load through
 * Glide from the configured picture prefix plus the item's logoUrl. Tapping the button flips the
 * item's follow flag locally and redraws, and no listener or request is called here. Callers read
 * the flags through GetICRYRecommentEnterItemList.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.velnevik.bean.BLDZRecommentEnterItem;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好企业适配器
 */
public class BLDZRecommendAdapter extends BaseAdapter {
	private List<BLDZRecommentEnterItem> list=new ArrayList<BLDZRecommentEnterItem>();
	private Context context;
	public BLDZRecommendAdapter(Context context,List<BLDZRecommentEnterItem> myList){
		this.context=context;
		list=myList;
	}
	/**
	 * Replaces the list reference and redraws.
	 */
	public void setData(List<BLDZRecommentEnterItem> myList){
		list=myList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final BLDZRecommentEnterItem item=list.get(position);
		View views;
		if(view==null){
			views=LayoutInflater.from(context).inflate(R.layout.bldz_recomment_enterprise_item, null);
		}else{
			views=view;
		}
		ImageView mIv=(ImageView) views.findViewById(R.id.icry_recomment_enterprise_item_iv);
		TextView mTv=(TextView) views.findViewById(R.id.icry_recomment_enterprise_item_tv);
		Button mBtn=(Button) views.findViewById(R.id.icry_recomment_enterprise_item_btn);
		mTv.setText(item.memberName);
		// Cancels any pending Glide load on this recycled ImageView before showing the default
		// logo. This stops an earlier row's image from arriving late and replacing this one.
		Glide.clear(mIv);
		mIv.setImageResource(R.drawable.bldz_moren_log);
		// A null or empty logoUrl keeps the default image.
		if(!TextUtils.isEmpty(item.logoUrl)){
			String url = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.logoUrl;
			// Requests a 40 dp square, converted to pixels for the screen density, and
			// center-crops the image into it.
			Glide.with(context).load(url)
				.override(DisplayUtil.dip2px(context, 40.0F), DisplayUtil.dip2px(context, 40.0F))
				.centerCrop().into(mIv);
		}
		if(item.isOrconcern()){
			mBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
			mBtn.setText(context.getResources().getString(R.string.bldz_enterprise_recommend_unguanzhu));
			mBtn.setTextColor(Color.WHITE);
		}else{
			mBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
			mBtn.setText(context.getResources().getString(R.string.bldz_enterprise_recommend_guanzhu));
			mBtn.setTextColor(BLDZStyleUtil.getColor());
		}
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips isOrconcern; the redraw then switches the button's text, background and
				// color to the other state.
				if(item.isOrconcern()){
					item.setOrconcern(false);
				}else{
					item.setOrconcern(true);
				}
				notifyDataSetChanged();
			}
		});
		return views;
	}
	
	/**
	 * Returns the live list, so it carries the current follow flags.
	 */
	public  List<BLDZRecommentEnterItem> GetICRYRecommentEnterItemList(){
		return list;
	}
}
