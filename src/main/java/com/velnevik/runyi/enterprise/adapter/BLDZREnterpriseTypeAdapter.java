/*
 * Shows enterprise type choices as single-select rows. Each item's isclick flag picks either white
 * text on the BLDZStyleUtil color with a "_true" icon, or a white background with the plain icon.
 * Tapping a row clears the flag on every item, sets it on the tapped one and redraws, so taps
 * leave at most one item selected. onSetConfirmFlag(true) blocks these taps and freezes the
 * choice. Callers read the result through GetICRYEnterpriseTypeItemList, which returns the same
 * list the clicks change.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZEnterpriseTypeItem;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业类型适配器
 */
public class BLDZREnterpriseTypeAdapter extends BaseAdapter {
	private List<BLDZEnterpriseTypeItem> list=new ArrayList<BLDZEnterpriseTypeItem>();
	private Context context;
	private BLDZRAdapterItemOperate mListener;
	//页面单选标记，true表示页面提交是不再响应页面条目点击事件
	private boolean isConfirmFlag;

	public BLDZREnterpriseTypeAdapter(Context context, List<BLDZEnterpriseTypeItem> myList, BLDZRAdapterItemOperate listener){
		this.context=context;
		list=myList;
		mListener = listener;
	}

	/**
	 * Replaces the list reference and redraws. Selection flags come from the new items as they
	 * stand.
	 */
	public void setData(List<BLDZEnterpriseTypeItem> list){
		this.list =list;
		notifyDataSetChanged();
	}

	/**
	 * While true, row clicks are ignored; false enables them again. The field starts as false, so
	 * taps work until this is called.
	 */
	public void onSetConfirmFlag(boolean confirmFlag){
		this.isConfirmFlag = confirmFlag;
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
	public View getView(final int position, View view, ViewGroup parent) {
		final BLDZEnterpriseTypeItem item=list.get(position);
		
		View views;
		if(view==null){
			views=LayoutInflater.from(context).inflate(R.layout.bldz_enterprise_type_item, null);
		}else{
			views=view;
		}
		RelativeLayout layou=(RelativeLayout) views.findViewById(R.id.icry_recomment_enterprise_item_layout);
		ImageView left=(ImageView) views.findViewById(R.id.icry_recomment_enterprise_item_iv);
		ImageView right=(ImageView) views.findViewById(R.id.bldz_enterprise_type_item_btn);
		TextView title=(TextView) views.findViewById(R.id.bldz_enterprise_type_item_title);
		TextView bak=(TextView) views.findViewById(R.id.bldz_enterprise_type_item_bak);
		
		
		// Both branches set every styled property, so a recycled row never keeps the look of the
		// item it showed before.
		if(item.isclick()){
			title.setTextColor(Color.WHITE);
			bak.setTextColor(Color.WHITE);
			right.setImageResource(R.drawable.bldz_enterprise_type_xuanz_true_item);
			layou.setBackgroundColor(BLDZStyleUtil.getColor());
			// A company type that matches none of the three strings falls back to the first type's
			// icon, in both the selected and unselected state. getCompanyType must not return
			// null.
			if(item.getCompanyType().equals("资讯企业")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_zhixunqiye_true);
			}else if(item.getCompanyType().equals("交易企业")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_jiaoyiqiye_true);
			}else if(item.getCompanyType().equals("交易撮合公司")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_jingjiqiye_true);
			}else{
				left.setImageResource(R.drawable.bldz_enterprise_type_item_zhixunqiye_true);
			}
		}else{
			layou.setBackgroundColor(Color.WHITE);
			title.setTextColor(Color.BLACK);
			bak.setTextColor(Color.parseColor("#cccccc"));
			right.setImageResource(R.drawable.bldz_enterprise_type_xuanz_false_item);
			if(item.getCompanyType().equals("资讯企业")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_zhixunqiye);
			}else if(item.getCompanyType().equals("交易企业")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_jiaoyiqiye);
			}else if(item.getCompanyType().equals("交易撮合公司")){
				left.setImageResource(R.drawable.bldz_enterprise_type_item_jingjiqiye);
			}else{
				left.setImageResource(R.drawable.bldz_enterprise_type_item_zhixunqiye);
			}
		}
		title.setText(item.getCompanyType());
		bak.setText(item.getCompanyBak());
		// A new listener is set on each bind and captures this row's position, so a click acts on
		// the item currently shown in the row.
		layou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isConfirmFlag) {
					// Clearing every flag first keeps the choice single. For example, tapping item
					// 0 and then item 2 leaves only item 2 flagged.
					InitView();
					list.get(position).setIsclick(true);
					notifyDataSetChanged();
				}
			}
		});
		return views;
	}

	/**
	 * Sets isclick to false on every item; on an empty list it does nothing.
	 */
	private void InitView() {
		for(int i=0;i<list.size();i++){
			list.get(i).setIsclick(false);
		}
	}

	/**
	 * Returns the live list, not a copy, so its isclick flags show the current selection.
	 */
	public List<BLDZEnterpriseTypeItem> GetICRYEnterpriseTypeItemList() {
		return list;
	}
}
