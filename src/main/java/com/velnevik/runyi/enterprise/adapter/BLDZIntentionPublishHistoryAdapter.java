/*
 * Adapter that feeds a list view with response records held in the caller's list. getView inflates
 * a row only when no recycled view is offered and keeps its widgets in a MyViewHolder stored as
 * the view's tag. Each call then rebinds the reused holder through bindData, so every widget state
 * must be set again per item. bindData turns the item's status and price codes into display text
 * and picks a button mode. The row button reports the position and that mode back through the
 * BLDZRAdapterItemOperate callback passed to the constructor.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.countdownview.CountdownView;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZIntentionPublishHistoryAdapter extends BaseAdapter{

	private Context context;
	private List<BLDZMineResponseInmatchItem>  list=new ArrayList();
	private BLDZRAdapterItemOperate mListener;

	@SuppressWarnings("unchecked")
	public BLDZIntentionPublishHistoryAdapter(Context context, List<BLDZMineResponseInmatchItem>  list,BLDZRAdapterItemOperate mListener) {
		this.context = context;
		this.list = list;
		this.mListener = mListener;
	}

	public int getCount() {
		return list.size();
	}
	public Object getItem(int postion) {
		return list.get(postion);
	}
	/**
	 * The position itself serves as the id, so ids identify rows, not records.
	 */
	public long getItemId(int postion) {
		return postion;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int postion, View views, ViewGroup arg2) {
		MyViewHolder holder;
		if(views == null) {
			views = LayoutInflater.from(context).inflate(R.layout.bldz_mine_response_inmatch_item, null);
			holder = new MyViewHolder();
			holder.initView(views);
			// Each new holder gets the adapter's listener so its button clicks can reach the
			// caller.
			holder.mListener = mListener;
			views.setTag(holder);
		} else {
			holder = (MyViewHolder) views.getTag();
		}
		BLDZMineResponseInmatchItem item = list.get(postion);
		holder.bindData(item, context,postion);
		return views;
	}

	static class MyViewHolder {
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv9, tv13, markIv,type,buy;
		TextView commissionAmounts;
		private BLDZRAdapterItemOperate mListener;
		Button btn2;
		private CountdownView mCvCountdownView ;
		/** 按钮种类 */
		private String ViewType = "3";
		/**
		 * Looks up every widget once per inflated row; the button background is chosen from
		 * BLDZStyleUtil.isTrade at this point and is not revisited on later binds.
		 */
		public void initView(View views) {
			tv1 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_title);
			tv2 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_states);
			tv3 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojia);
			tv4 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney);
			tv5 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney_danwei);
			tv6 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_sumnuber);
			tv7 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_maifang);
			tv9 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_jiaohuodian);
			tv13 = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_yongjinsum);
			btn2 = (Button) views.findViewById(R.id.icry_mineresponse_inMatch_item_flag_btn2);
			markIv = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_mark_tv);
			buy = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_buy);
			type = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney_type);
			commissionAmounts = (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_commissionAmounts);
			mCvCountdownView = (CountdownView) views.findViewById(R.id.icry_mineresponse_inMatch_item_baojiadate);
			if(BLDZStyleUtil.isTrade){
				btn2.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			}else{
				btn2.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			}
		}

		private BLDZMineResponseInmatchItem mItemInfo;
		@SuppressLint("SetTextI18n")
		public void bindData(BLDZMineResponseInmatchItem item, Context context, final int postion) {
			this.mItemInfo = item;
			tv1.setText(item.getCommodityName());
			switch (item.getBidStatus()) {
				case "0":
					tv2.setText("待报价");
					break;
				case "1":
					tv2.setText("待发布方回复");
					break;
				case "2":
					tv2.setText("待响应方回复");
					break;
				case "3":
					tv2.setText("待企业支付佣金");
					break;
				case "4":
					tv2.setText("待生成撮合单");
					break;
				case "5":
					tv2.setText("待确认撮合单");
					break;
				case "6":
					tv2.setText("已完成");
					break;
				default:
					break;
			}
			tv6.setText("销售量:" + item.getResponseQuantity()+item.getQuantityUnitName());//销售量
			tv9.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_jiaohuodi) + item.getDeliveryPlace());//交货地点
			tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji) + item.getFinalAmounts() + "元");//合计
			if(item.getIntentionType().equals("1")){//销售
				markIv.setText(context.getResources().getString(R.string.bldz_intention_sales));
				markIv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			}else{//收购
				markIv.setText(context.getResources().getString(R.string.bldz_intention_buy));
				markIv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
			}
			// 价格类型:01-绝对价；02-相对价
			if ("01".equals(item.getPriceQuotation())) {
				tv4.setText(item.getResponsePrice());
				tv5.setText("元/" + item.getQuantityUnitName());
				tv5.setVisibility(View.VISIBLE);
				type.setVisibility(View.GONE);
			} else {
				String responsePrice = item.getResponsePrice();
				// For relative prices a value of "0", or any text that parses to zero such as
				// "0.00", shows as a flat premium and hides the reference-price name.
				if(TextUtils.equals("0", responsePrice) || (!TextUtils.isEmpty(responsePrice) && Float.parseFloat(responsePrice) ==0)){
					tv4.setText("平水"+"0.00");
					type.setVisibility(View.GONE);
				}else {
					tv4.setText("升水"+item.getResponsePrice());
					type.setText("("+item.getReferencePriceName()+")");
					type.setVisibility(View.VISIBLE);
					// A negative value is shown as a discount with its minus signs removed, so
					// "-12.5" becomes 贴水12.5 while "12.5" stays 升水12.5.
					if(item.getResponsePrice().contains("-")) {
						String price = item.getResponsePrice().replaceAll("-", "");
						tv4.setText("贴水"+price);
					}
					tv5.setVisibility(View.GONE);
				}
			}
			// The countdown widget is hidden on every bind, so it never shows in this list.
			mCvCountdownView.setVisibility(View.GONE);
			// 已完成的显示撮合单详情，其余显示撮合详情
			if(item.getBidStatus().contains("6")){
				ViewType = "3";
			}else{
				ViewType = "4";
			}
			switch (ViewType) {
				case "3":
					btn2.setText("撮合单详情");
					tv3.setText("成交价:");
					buy.setVisibility(View.VISIBLE);
					tv13.setVisibility(View.VISIBLE);
					commissionAmounts.setVisibility(View.VISIBLE);
					commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(), 2) + "元");
					    if("4".equals(item.getBidStatus())){
						tv7.setText("卖方:"+item.getSellerMemberName());//卖方
						buy.setText("买方:"+item.getBuyerMemberName());
						}else{
						tv7.setText("买方:"+item.getBuyerMemberName());//买方
						buy.setText("卖方:"+item.getSellerMemberName());
					}
					break;
				case "4":
					// In mode "4" status "7" shows the total commission in yuan, while every other
					// status is relabelled as closed and shows the commission rate as a percentage
					// from getCommissionValue.
					btn2.setText("撮合详情");
					commissionAmounts.setVisibility(View.VISIBLE);
					buy.setVisibility(View.VISIBLE);
					if("7".equals(item.getBidStatus())){
						tv2.setText("未生成撮合单");
						buy.setText("买方:成交后可见");
						commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(), 2) + "元");
					}else{
						tv2.setText("撮合关闭");
						buy.setText("卖方:成交后可见");
						commissionAmounts.setText("佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionValue(), 2) + "%");
					}
					break;
				default:
					break;
			}
			// A fresh listener is attached on each bind; it reads ViewType when clicked, and
			// because the holder is reused that value comes from the most recent bind of this row.
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (ViewType) {
						case "3":
							if (mListener != null) {
								mListener.opreate(postion, "3");
							}
							break;
						case "4":
							if (mListener != null) {
								mListener.opreate(postion, "4");
							}
							break;
						default:
							break;

					}
				}
			});
		}

		/**
		 * Returns the item from the last bindData call, or null if the holder was never bound.
		 */
		public BLDZMineResponseInmatchItem getBean() {
			return mItemInfo;
		}
	}
}
