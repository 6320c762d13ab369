/*
 * Outer adapter of a two-level order list. Each shopping-cart bean becomes one row with the seller
 * name, totals and an inner ListView driven by a BLDZGoodsAdapter built from that bean's
 * shoppingDList. The inner adapter is handed the row's total text views and the bean, and its
 * getTotalNumber gates the confirm button before the listener is called with "sure". Edit mode
 * shows a select icon per row; tapping the row flips the bean's isSelect and redraws, and getView
 * keeps selectList in step with those flags.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZShoppingCartBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZLineView;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;

/**
 * 点单，外层adapter
 * */
public class BLDZReceiptAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be null; getCount then reports 0 and getItem returns null.
	 */
	private ArrayList<BLDZShoppingCartBean> dataList;
	/**
	 * Filled and emptied only by getView while edit mode is on, so it follows the isSelect flags
	 * of rows drawn in that mode.
	 */
	private ArrayList<BLDZShoppingCartBean>  selectList;
	private BLDZRAdapterItemOperate mListener;
	private boolean isShowEdit;
	private boolean isSelectAll;

	public BLDZReceiptAdapter(Context context, ArrayList<BLDZShoppingCartBean> list, BLDZRAdapterItemOperate listener){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		dataList = list;
		mListener = listener;
		selectList = new ArrayList<BLDZShoppingCartBean>();
	}

	public void setDataList(ArrayList<BLDZShoppingCartBean> list){
		dataList = list;
		notifyDataSetChanged();
	}

	/**
	 * Switches every row between showing the select icon and showing the divider line, then
	 * redraws.
	 */
	public void isEdit(boolean isEdit){
		isShowEdit = isEdit;
		notifyDataSetChanged();
	}

	/**
	 * Stores the flag without redrawing or changing any bean's isSelect.
	 */
	public void setSelectAll(boolean isSelectAll){
		this.isSelectAll = isSelectAll;
	}
	
	@Override
	public int getCount() {
		return dataList == null?0:dataList.size();
	}
	@Override
	public Object getItem(int position) {
		return dataList == null?null:dataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// Each row is inflated and tagged with a ViewHold once. Recycled rows reuse the holder
		// instead of calling findViewById again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_receipt_item, null);
			hold = new ViewHold();
			hold.company = (TextView)convertView.findViewById(R.id.bldz_receipt_company_tv);
			hold.receiptListview = (ListView)convertView.findViewById(R.id.bldz_receipt_goods_lv);
			hold.total = (TextView)convertView.findViewById(R.id.icry_total_tv);
			hold.totalnumber = (TextView)convertView.findViewById(R.id.icry_summation_tv);
			hold.totalprice = (TextView)convertView.findViewById(R.id.icry_total_price_tv);
			hold.sureorder = (TextView)convertView.findViewById(R.id.bldz_sure_order_tv);
			hold.select = (ImageView) convertView.findViewById(R.id.bldz_receipt_select_cb);
			hold.itemlayout = (LinearLayout) convertView.findViewById(R.id.icry_item_layout);
			hold.mBldzLineView = (BLDZLineView)convertView.findViewById(R.id.bldz_sellorbuy_view);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold)convertView.getTag();
		}
		final BLDZShoppingCartBean bean = dataList.get(position);
		// TextUtils.equals is null-safe, so a null isInvalid counts as valid. Only the exact value
		// "1" appends the HTML-colored notice to the seller name.
		if (TextUtils.equals("1",bean.isInvalid)){
			hold.company.setText(Html.fromHtml("<font color='#5d5d5d'>"+bean.sellerCustomerIdName
					+"</font><font color='#21a3ff'>(商品过期不能编辑)</font>"));
		}else {
			hold.company.setText(bean.sellerCustomerIdName);
		}
		if(isShowEdit){
			hold.select.setVisibility(View.VISIBLE);
			hold.mBldzLineView.setVisibility(View.GONE);
			// contains and remove compare by the bean's equals. The contains check keeps a bean
			// from being added twice when its row is redrawn.
			if(bean.isSelect){
				if(!selectList.contains(bean)){
					selectList.add(bean);
				}
				hold.select.setImageResource(R.drawable.bldz_seletion_goods_sure);
			}else{
				if(selectList.contains(bean)){
					selectList.remove(bean);
				}
				hold.select.setImageResource(R.drawable.bldz_seletion_goods_cancle);
			}
		}else{
			hold.select.setVisibility(View.GONE);
			hold.mBldzLineView.setVisibility(View.VISIBLE);
		}
		// insertComma is given 3 for the quantity and 2 for the amount, and the unit description
		// or currency suffix is appended to each result.
		hold.total.setText("共"+ BLDZFormattingUtil.insertComma(bean.totalQuantity,3) +bean.weightUnitDesc);
		hold.totalprice.setText(BLDZFormattingUtil.insertComma(bean.totalAmount,2)+"元");
		// A new inner adapter is built on every bind, including redraws of a recycled row. State
		// kept inside it therefore lasts only until this row is drawn again.
		final BLDZGoodsAdapter goodsAdapter = new BLDZGoodsAdapter(mContext, bean.shoppingDList,bean.tradeType, mListener, position);
		goodsAdapter.setPaymentModeDesc(bean.paymentModeDesc);//设置支付方式
		goodsAdapter.setDeliveryModeDesc(bean.deliveryModeDesc);//设置商品交收方式
		goodsAdapter.setWeightUnitDesc(bean.weightUnitDesc);//设置计量单位desc
		goodsAdapter.setTotalTv(hold.total);//商品数量
		goodsAdapter.setTotalPriceTv(hold.totalprice);//设置总价
		goodsAdapter.setShoppingCartBean(bean);//设置商品bean
		hold.receiptListview.setAdapter(goodsAdapter);
		String totalQuantity = bean.totalQuantity;
		hold.totalnumber.setText("合计:  ¥");
		hold.sureorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mListener!=null){
					// A null or empty total number shows a toast and skips the listener. Otherwise
					// the listener gets the position, the "sure" action, the bean and the entered
					// total.
					if(TextUtils.isEmpty(goodsAdapter.getTotalNumber())){
						Toast.makeText(mContext, "请输入数量", Toast.LENGTH_SHORT).show();
					}else{
						if(!TextUtils.isEmpty(goodsAdapter.getTotalNumber())){
							mListener.opreate(position, "sure", bean,goodsAdapter.getTotalNumber());
						}
					}
				}
			}
		});

		hold.itemlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The select icon's visibility stands in for edit mode, so taps outside edit mode
				// do nothing. For example, flipping isSelect from false to true lets the following
				// redraw add the bean to selectList.
				if(hold.select.getVisibility() == View.VISIBLE){
					dataList.get(position).isSelect = !dataList.get(position).isSelect;
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * 获取选中的商品
	 * */
	public ArrayList<BLDZShoppingCartBean> getSelectList(){
		return selectList;
	}
	
	/**
	 * Holder stored as each row's tag, so one inflation serves every later rebind of that row.
	 */
	class ViewHold {
		/**公司名字*/
		TextView company;
		/***二层listview */
		ListView receiptListview;
		/**合计 :*/
		TextView totalnumber;
		/**共   件商品*/
		TextView total;
		/**合计: RMB*/
		TextView totalprice;
		/**确认订单*/
		TextView sureorder;
		/**列表---控制是否选中*/
		ImageView select;
		/**获取底层*/
		LinearLayout itemlayout;
		/**分割线*/
		BLDZLineView mBldzLineView;
	}

}
