/*
 * Binds TradeEntity rows into the same bldz_listingtrade_item layout as
 * BLDZListingTradeItemAdapter, but without a click listener or the price-description view. Each
 * call to getView reuses or inflates a row, caches its views in a ViewHold tag, and rewrites every
 * field so recycled rows show only the current entity. The unit price is shown unaltered, the
 * payment mode is visible when present, and the follow count comes from lookCount.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;

public class BLDZListingTradeItemSaleAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TradeEntity> dataList;
	/**
	 * Equal to "Buy" selects buyer labels (买方, 采购量); anything else selects seller labels.
	 */
	private String mPageType;
	
	public BLDZListingTradeItemSaleAdapter(Context context , ArrayList<TradeEntity> dataList , String page_type){
		mContext = context;
		this.dataList = dataList;
		mInflater = LayoutInflater.from(context);
		mPageType = page_type;
	}
    
	 /**
	  * Stores the given list reference and redraws; null yields an empty list.
	  */
	 public void setDataList(ArrayList<TradeEntity> dataList) {
	        this.dataList = dataList;
	        notifyDataSetChanged();
	    }
	 
	@Override
	public int getCount() {
		return dataList ==  null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Only new rows are inflated and searched; a recycled convertView brings its ViewHold as
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_listingtrade_item, null);
			ViewHold holder = new ViewHold();
			
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.bldz_listingtrade_itemlayout);//item 布局
			holder.title =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_name_tv);//标题
			
			holder.price =  (TextView) convertView.findViewById(R.id.icry_price_tv);
			holder.product =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_goods_tv);
			holder.sell =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_sell_tv);
			holder.property =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_property_tv);
			holder.paymenttype =  (TextView)  convertView.findViewById(R.id.bldz_listingtrade_payment_tv);
			holder.delivery =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_delivery_tv);
			holder.moq =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_moq_tv);
			holder.number =  (TextView) convertView.findViewById(R.id.bldz_listingtrade_number_tv);
			convertView.setTag(holder);
		}
		ViewHold holder = (ViewHold) convertView.getTag();
		TradeEntity bean = dataList.get(position);

		holder.title.setText(TextUtils.isEmpty(bean.publishTitle)?"":bean.publishTitle);
		// Price text is cleared when unitPrice is empty so a recycled row cannot keep another
		// entity's price; e.g. unitPrice "3500" with unit "吨" shows insertComma("3500",2) followed
		// by "元/吨".
		if (!TextUtils.isEmpty(bean.unitPrice)) {
			holder.price.setText(BLDZFormattingUtil.insertComma(bean.unitPrice,2)+"元/"+bean.weightUnitDesc);
		} else {
			holder.price.setText("");
		}
		holder.product.setText("品名:"+(TextUtils.isEmpty(bean.productName)?"":bean.productName));
		// A hideFlag of "1" shows 匿名 in place of customerName.
		if (TextUtils.equals("Buy", mPageType)) {
			holder.sell.setText("买方:"+(TextUtils.equals("1", bean.hideFlag)?"匿名":TextUtils.isEmpty(bean.customerName)?"":bean.customerName));
		}else {
			holder.sell.setText("卖方:"+(TextUtils.equals("1", bean.hideFlag)?"匿名":TextUtils.isEmpty(bean.customerName)?"":bean.customerName));
		}
	 	holder.property.setText(bean.propertyStr);
	 	
		//关键信息
			if (!TextUtils.isEmpty(bean.deliveryModeDesc))
			{

				// Both views get an explicit VISIBLE or GONE on each bind, since a reused row may
				// have hidden them.
				holder.delivery.setText(bean.deliveryModeDesc);
				holder.delivery.setVisibility(View.VISIBLE);
			}else
			{
				holder.delivery.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.paymentModeDesc))
			{
				holder.paymenttype.setText(bean.paymentModeDesc);
				holder.paymenttype.setVisibility(View.VISIBLE);
			}else
			{
				holder.paymenttype.setVisibility(View.GONE);
			}

		// An empty totalQuantity leaves only the label; otherwise it is formatted with
		// insertComma(…,3) and followed by the weight unit.
		if (!TextUtils.isEmpty(bean.totalQuantity))
		{
			if (TextUtils.equals("Buy", mPageType)) {
				holder.moq.setText("采购量:"+BLDZFormattingUtil.insertComma(bean.totalQuantity,3)+bean.weightUnitDesc);
			}else {
				holder.moq.setText("可销量:"+BLDZFormattingUtil.insertComma(bean.totalQuantity,3)+bean.weightUnitDesc);
			}
			
		}else
		{
			if (TextUtils.equals("Buy", mPageType)) {
				holder.moq.setText("采购量:");
			}else {
				holder.moq.setText("可销量:");
			}
		}
		// An empty lookCount shows just the label 关注量:.
		holder.number.setText("关注量:"+(TextUtils.isEmpty(bean.lookCount)?"":bean.lookCount));
				
	
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHold{
		LinearLayout itemLayout;
		TextView title;
		TextView price;
		TextView product ;
		TextView sell;
		TextView property;
	    TextView delivery;
	    TextView paymenttype;
	    TextView moq;
	    TextView number;
	}

}
