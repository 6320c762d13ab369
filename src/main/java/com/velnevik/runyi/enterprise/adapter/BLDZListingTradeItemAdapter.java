/*
 * Binds a list of TradeEntity rows into the bldz_listingtrade_item layout, labelling parties and
 * quantities as buyer or seller depending on whether the page type equals "Buy". getView inflates
 * a row once, caches its child views in a ViewHold stored as the row's tag, then rewrites every
 * field for the row's entity on each call, so recycled rows carry no stale text. Clicking a row
 * passes its position and entity to the BLDZRAdapterItemOperate listener given at construction.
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
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;

public class BLDZListingTradeItemAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TradeEntity> dataList;
	private BLDZRAdapterItemOperate mListener;
	/**
	 * Compared with "Buy" to choose buyer-side labels (买方, 采购量); any other value, including null,
	 * gives seller labels (卖方, 可销量).
	 */
	private String mPageType;
	
	public BLDZListingTradeItemAdapter(Context context , ArrayList<TradeEntity> dataList ,BLDZRAdapterItemOperate                                                                                                             listener, String page_type){
		mContext = context;
		this.dataList = dataList;
		mInflater = LayoutInflater.from(context);
		this.mListener = listener;
		mPageType = page_type;
	}
    
	 /**
	  * Keeps the passed list itself rather than a copy and redraws; passing null makes getCount
	  * return 0.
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
		// The id is just the position, so it does not follow an entity if the list is reordered.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Views are looked up only when a new row is inflated; a recycled convertView already
		// carries its ViewHold tag.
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
			holder.mPayModeDesc = (TextView) convertView.findViewById(R.id.icry_pay_type);
			convertView.setTag(holder);
		}
		ViewHold holder = (ViewHold) convertView.getTag();
		final TradeEntity bean = dataList.get(position);

		holder.title.setText(TextUtils.isEmpty(bean.publishTitle)?"":bean.publishTitle);
		// The price and its description are reset before filling, because a recycled row may still
		// show values from another entity.
		holder.mPayModeDesc.setVisibility(View.GONE);

		holder.price.setText("");
		// Price mode "01" shows the unit price as stored, e.g. unitPrice "3500" with
		// weightUnitDesc "吨" gives insertComma("3500",2) followed by "元/吨"; an empty unitPrice
		// leaves the price blank.
		if (TextUtils.equals("01", bean.priceMode)) {
			if (!TextUtils.isEmpty(bean.unitPrice)) {
				holder.price.setText(BLDZFormattingUtil.insertComma(bean.unitPrice,2)+"元/"+bean.weightUnitDesc);
			}
			holder.mPayModeDesc.setVisibility(View.GONE);
		}else{
			// Other modes strip every '-' from the price, e.g. "-3500" becomes "3500", and show
			// unitPriceDesc in its own view.
			String price = null;
			if (!TextUtils.isEmpty(bean.unitPrice)) {
				if (bean.unitPrice.contains("-")) {
					price = bean.unitPrice.replaceAll("-", "");
					holder.price.setText(BLDZFormattingUtil.insertComma(price,2)+"元/"+bean.weightUnitDesc);
				}else {
					holder.price.setText(BLDZFormattingUtil.insertComma(bean.unitPrice,2)+"元/"+bean.weightUnitDesc);
				}

				String payModeDesc = bean.unitPriceDesc;
				// The literal text "null" counts as no description, so the description view stays
				// hidden.
				if (TextUtils.isEmpty(payModeDesc) || TextUtils.equals("null", payModeDesc)) {
					payModeDesc = "";
				}
				if (!TextUtils.isEmpty(payModeDesc)) {
					payModeDesc = payModeDesc.replaceAll("-", "");
					holder.mPayModeDesc.setText(payModeDesc);
					holder.mPayModeDesc.setVisibility(View.VISIBLE);
				}

			}
		}


		holder.product.setText("品名:"+(TextUtils.isEmpty(bean.productName)?"":bean.productName));

		// When hideFlag is "1" the party name is replaced by 匿名 whatever customerName holds.
		if (TextUtils.equals("Buy", mPageType)) {
			holder.sell.setText("买方:"+(TextUtils.equals("1", bean.hideFlag)?"匿名":(TextUtils.isEmpty(bean.customerName)?"":bean.customerName)));
		}else {
			holder.sell.setText("卖方:"+(TextUtils.equals("1", bean.hideFlag)?"匿名":(TextUtils.isEmpty(bean.customerName)?"":bean.customerName)));
		}
		
	 	holder.property.setText(bean.propertyStr);
	 	
		//关键信息
		if (!TextUtils.isEmpty(bean.deliveryModeDesc))
		{
			 // Visibility is set both ways because a recycled row may have been hidden for an
			 // entity without a delivery mode.
			 holder.delivery.setText(bean.deliveryModeDesc);
			 holder.delivery.setVisibility(View.VISIBLE);
		}else
		{
			holder.delivery.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bean.paymentModeDesc))
		{
			 holder.paymenttype.setText(bean.paymentModeDesc);
		}else
		{
			holder.paymenttype.setVisibility(View.GONE);
		}
		//不显示 付款方式
		holder.paymenttype.setVisibility(View.GONE);
		// The quantity is formatted with insertComma(…,3) and followed by the weight unit; when
		// empty only the label remains.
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
		holder.number.setText("关注量:"+(TextUtils.isEmpty(bean.hot)?"":bean.hot));
				
		// The listener is set again on every bind so a recycled row reports its current position
		// and entity; nothing happens if no listener was given.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mListener) {
					
					mListener.opreate(position,bean);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHold{
		LinearLayout itemLayout;
		TextView title;
		TextView product ;
	    TextView price;
		TextView property;
		TextView sell;
		TextView delivery;
	    TextView paymenttype;
	    TextView moq;
	    TextView number;
		TextView mPayModeDesc;
	}

}
