/*
 * Fills a list of in-match response rows, binding each row through a view holder whose texts,
 * visibilities and button label depend on a ViewType string fixed when the adapter is built. The
 * constructor starts a Timer that posts a refresh runnable to a Handler every 10 ms. getView
 * registers the holder of each item whose countdown start is positive in a SparseArray keyed by
 * item id. On each tick the runnable either updates that holder's countdown view or, once the end
 * time has passed, zeroes the start, drops the holder and asks the list to redraw.
 * cancelRefreshTime stops the ticking, and startRefreshTime restarts it only after a cancel. A
 * row's button reports its position and an action code to the listener.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BLDZResponseInfoInMatchAdapter extends BaseAdapter {

	//获取item标识
	private String ViewType = "1";
	//上下文对象
	private Context context;
	//列表数据
	private List<BLDZMineResponseInmatchItem> list = new ArrayList<BLDZMineResponseInmatchItem>();
	//事件监听器
	private BLDZRAdapterItemOperate mListener;

	public BLDZResponseInfoInMatchAdapter(Context context,
			List<BLDZMineResponseInmatchItem> myList,String ViewType,BLDZRAdapterItemOperate mListener) {
		this.context = context;
		// Keeps the caller's list reference, so later changes made by the caller show up after
		// notifyDataSetChanged.
		this.list=myList;
		this.ViewType = ViewType;
		this.mListener = mListener;
		// 定时器队列
		mCountdownVHList = new SparseArray<>();
		// isCancel starts true, so this call creates the timer and ticking begins at once.
		startRefreshTime();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so posted
	 * ticks and their view updates run on that thread rather than on the Timer thread.
	 */
	private Handler mHandler = new Handler();
	private Timer mTimer;
	/**
	 * Maps an item id from getId to the holder last bound to that item. getView and the runnable
	 * both synchronize on it.
	 */
	private final SparseArray<MyViewHolder> mCountdownVHList;
	/**
	 * True means no timer is running. Repeated startRefreshTime calls while it is false do
	 * nothing.
	 */
	private boolean isCancel = true;
	public void startRefreshTime() {
		if (isCancel) {
			// A cancelled Timer cannot be scheduled again, so a fresh one is created each time.
			if (mTimer != null)mTimer.cancel();
			isCancel = false;
			mTimer = new Timer();
			// Zero delay and a 10 ms period give about 100 posts a second.
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The task runs on the Timer thread, so it only hands the work to the
					// handler's thread.
					mHandler.post(mRefreshTimeRunnable);
				}
			}, 0, 10);
		}
	}

	/**
	 * Stops the timer and also removes ticks already queued on the handler but not yet run. Call
	 * startRefreshTime to resume.
	 */
	public void cancelRefreshTime() {
		isCancel = true;
		if (mTimer != null)	mTimer.cancel();
		mHandler.removeCallbacks(mRefreshTimeRunnable);
	}

	private Runnable mRefreshTimeRunnable = new Runnable() {

		@Override
		public void run() {
			// Returns before locking when no row is counting down.
			if (mCountdownVHList.size() == 0) return;
			synchronized (mCountdownVHList) {
				// One timestamp per tick, so every registered row is measured against the same
				// instant.
				long curTimeMillis = System.currentTimeMillis();
				for (int i = 0; i < mCountdownVHList.size(); i++) {
					int key = mCountdownVHList.keyAt(i);
					MyViewHolder curMyViewHolder = mCountdownVHList.get(key);
					// For example, with an end of now plus 5000 ms, refreshTime shows 5000 ms
					// left. Once now reaches the end, the start is set to 0, so getView no longer
					// registers the item and bindData shows zeros.
					if (curTimeMillis >= curMyViewHolder.getBean().getDaojishiend()) {
						curMyViewHolder.getBean().setDaojishistart(0L);
						mCountdownVHList.remove(key);
						// Rebinding the rows makes the finished item's countdown show zeros
						// through allShowZero.
						notifyDataSetChanged();
					} else {
						curMyViewHolder.refreshTime(curTimeMillis);
					}
				}
			}
		}
	};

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
		// The id is just the position, so it changes when items move.
		return position;
	}

	@Override
	public View getView(final int position, View views, ViewGroup parent) {
		MyViewHolder holder = null;
		// A recycled view keeps its holder in the tag, and only bindData runs again.
		if (views == null) {
			views = LayoutInflater.from(context).inflate(
					R.layout.bldz_mine_response_inmatch_item, null);
			holder = new MyViewHolder();
			holder.initView(views);
			// The holder receives ViewType and the listener only when created. The adapter has no
			// setter for either, so recycled holders keep matching values.
			holder.ViewType = ViewType;
			holder.mListener = mListener;
			views.setTag(holder);
		} else {
			holder = (MyViewHolder) views.getTag();
		}
		BLDZMineResponseInmatchItem bean = list.get(position);
		// Binding comes before registration so the holder's item is set before a tick can read it
		// through getBean.
		holder.bindData(bean,context,position);
		
		// put replaces any earlier holder for the same id, so each counting item is updated
		// through at most one holder.
		if (bean.getDaojishistart() > 0) {
			synchronized (mCountdownVHList) {
				mCountdownVHList.put(bean.getId(), holder);
			}
		}
		return views;
	}

	// ViewHolder
	static class MyViewHolder {
		TextView tv1;//标题
		private CountdownView mCvCountdownView;
		TextView tv2;// 报价中
		TextView tv3;// 协议报价：
		TextView tv4;// 1000.00
		TextView tv5;// 元
		TextView tv6;//销售量：？
		TextView tv7;//卖方
		TextView tv9;//交货点
		TextView tv13;//合计：5000元
		Button btn2;
		TextView markIv;//标识符
		private String ViewType = "1";
		private BLDZRAdapterItemOperate mListener;
		/**
		 * The item from the latest bindData, read by refreshTime, by getBean for the runnable and
		 * by the button's click listener at click time.
		 */
		private BLDZMineResponseInmatchItem mItemInfo;
		TextView buy;//买方
		TextView type;//类型（硬麦）
		TextView  commissionAmounts;//佣金

		/**
		 * Must run once per inflated view before bindData, because bindData uses every field found
		 * here without checking.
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
			markIv= (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_mark_tv);
			buy= (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_buy);
			type= (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney_type);
			commissionAmounts= (TextView) views.findViewById(R.id.icry_mineresponse_inMatch_item_commissionAmounts);
			
			mCvCountdownView = (CountdownView) views.findViewById(R.id.icry_mineresponse_inMatch_item_baojiadate);
			// The countdown is shown without a day unit.
			mCvCountdownView.setHasDay(false);
			/**
			 * 黄色按钮
			 */
			if (BLDZStyleUtil.isTrade) {
				// The background is chosen from the global isTrade flag when the holder is
				// created, not on each bind.
				btn2.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			} else {
				btn2.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			}
		}

		/**
		 *  item视图显示
		 * @param item
		 * @param context
		 */
		public void bindData(BLDZMineResponseInmatchItem item, Context context, int postion) {
			// Stored first because refreshTime on the next line reads it.
			mItemInfo = item;
			if (item.getDaojishistart() > 0) {
				refreshTime(System.currentTimeMillis());
			} else {
				mCvCountdownView.allShowZero();
			}
			// 标题
			tv1.setText(item.getCommodityName());
			//显示状态
			switch (item.getBidStatus()) {
			// Bid status codes "0" to "6" each set a status text. Any other code leaves tv2 as the
			// previous bind left it, unless ViewType "4" overwrites it below.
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
			}
			// 销售量
			tv6.setText("销售量:"+BLDZFormattingUtil.insertComma(item.getResponseQuantity(),3)+item.getQuantityUnitName());

			tv9.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_jiaohuodi)+item.getDeliveryPlace());
				// Intention type "1" gets the sales mark and background, and any other value gets
				// the buy mark.
				if (item.getIntentionType().equals("1")) {
					markIv.setText(context.getResources().getString(R.string.bldz_intention_sales));
					markIv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
				} else {
					markIv.setText(context.getResources().getString(R.string.bldz_intention_buy));
					markIv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
				}

			// Price quotation "01" shows the response price with a per-unit suffix. Any other
			// value is treated as a premium or discount against a reference price.
			if ("01".equals(item.getPriceQuotationId())) {
				//一口价 元吨
					tv4.setText(BLDZFormattingUtil.insertComma(item.getResponsePrice(),2));
					tv5.setText("元/"+item.getQuantityUnitName());
					tv5.setVisibility(View.VISIBLE);
					type.setVisibility(View.GONE);
			}else {
				//升贴水 (硬麦) 元吨
				String p = item.getResponsePrice();
				// A price that is "0", or that is non-empty and parses to zero such as "0.00",
				// shows the level text. For "-12.5", the premium text is set first and then
				// replaced by the discount text with insertComma applied to "12.5".
				if (TextUtils.equals("0",p) || !TextUtils.isEmpty(p) && Float.parseFloat(p)==0){
					tv4.setText("平水"+"0.00");
				}else {
					tv4.setText("升水"+BLDZFormattingUtil.insertComma(item.getResponsePrice(),2));
					if(!TextUtils.isEmpty(item.getReferencePriceName())&&!TextUtils.equals("null",item.getReferencePriceName())) {
						type.setText("("+item.getReferencePriceName()+")");
					} else {
						type.setText("");
					}
					type.setVisibility(View.VISIBLE);
					if (item.getResponsePrice().contains("-")){
						tv4.setText("贴水"+BLDZFormattingUtil.insertComma(item.getResponsePrice().replaceAll("-",""),2));
					}
					tv5.setVisibility(View.GONE);
				}
			}

			// Reset before the switch because a recycled holder may carry visibilities set for
			// another row.
			mCvCountdownView.setVisibility(View.GONE);//定为日期是否显示
			btn2.setVisibility(View.VISIBLE);//定位页面右下角按钮显示
			switch (ViewType) {
			case "1":
				// Type "1" shows the countdown and hides the buyer line. Intention "1" labels the
				// button as a quote and the counterparty as buyer.
				mCvCountdownView.setVisibility(View.VISIBLE);
				buy.setVisibility(View.GONE);
				if ("1".equals(item.getIntentionType())) {
					btn2.setText("报价");
					tv7.setText("买方:" + "达成后可见");
					tv3.setText("最新报价:");
				} else {
					tv7.setText("卖方:" + "达成后可见");
					btn2.setText("响应报价");
					tv3.setText("最新报价:");
				}
				break;
			case "2":
				// In type "2", fixed-price rows show the total and the commission amount, with a
				// bare label when the amount is empty or the text "null".
				commissionAmounts.setVisibility(View.VISIBLE);

				if ("01".equals(item.getPriceQuotationId())) {
					//显示金额
					//设置合计
					if (!TextUtils.isEmpty(item.getFinalAmounts())&&!TextUtils.equals("null",item.getFinalAmounts())){
						tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji) + BLDZFormattingUtil.insertComma(item.getFinalAmounts(),2) + "元");
					}else {
						tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji));
					}
					tv13.setVisibility(View.VISIBLE);

					//设置佣金
					if (!TextUtils.isEmpty(item.getCommissionAmounts())&&!TextUtils.equals("null",item.getCommissionAmounts())){
						commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(),2) + "元");
					}else {
						commissionAmounts.setText("总佣金:");
					}
				}else {
					tv13.setVisibility(View.GONE);
					String commissionStr = item.getCommissionAmounts();
					// Commission id "00" and unknown ids show a zero commission. "01" and "03"
					// format the amount, and "02" shows nothing. An empty id shows the raw amount
					// string unchanged.
					if (!TextUtils.isEmpty(item.getCommissionId())){
						switch (item.getCommissionId()){
							case "00":
								commissionStr="总佣金:0元";
								break;

							case "01":
								commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
								break;
							case "02":
								commissionStr="";
								break;
							case "03":
								commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
								break;
							default:
								commissionStr="总佣金:0元";
								break;
						}
					}
					commissionAmounts.setText(commissionStr);
				}

				tv3.setText("协议报价:");
				// When bid status is "4", only a broker sees the generate button. Otherwise only a
				// non-broker sees the confirm button. Both checks read the broker flag cached
				// under "userInfo".
				if ("4".equals(item.getBidStatus())) {
					if (!BLDZCacheUtil.isBroker(context,"userInfo")) {//当前用户是否为经纪人
						btn2.setVisibility(View.GONE);
					}
					btn2.setText("生成撮合单");
				} else {
					if (BLDZCacheUtil.isBroker(context,"userInfo")) {//当前用户是否为经纪人
						btn2.setVisibility(View.GONE);
					}
					btn2.setText("确认撮合单");
				}
				if ("1".equals(item.getIntentionType())) {
					tv7.setText("买方:" + "达成后可见");
				} else {
					tv7.setText("卖方:" + "达成后可见");
				}
				break;
			// Type "3" shows the deal price and both parties. Status "4" puts the seller in tv7
			// and the buyer in buy, and other statuses swap them.
			case "3":
				btn2.setText("撮合单详情");
				tv3.setText("成交价:");
				buy.setVisibility(View.VISIBLE);
				tv13.setVisibility(View.VISIBLE);
				commissionAmounts.setVisibility(View.VISIBLE);

				if ("01".equals(item.getPriceQuotationId())) {
					//设置佣金
					if (!TextUtils.isEmpty(item.getCommissionAmounts())&&!TextUtils.equals("null",item.getCommissionAmounts())){
						commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(),2) + "元");
					}else {
						commissionAmounts.setText("总佣金:");
					}
				}else {
					// In type "3", the total stays visible only for fixed-price rows.
					tv13.setVisibility(View.GONE);
					String commissionStr = item.getCommissionAmounts();
					if (!TextUtils.isEmpty(item.getCommissionId())){
						switch (item.getCommissionId()){
							case "00":
								commissionStr="总佣金:0元";
								break;

							case "01":
								commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
								break;
							case "02":
								commissionStr="";
								break;
							case "03":
								commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
								break;
							default:
								commissionStr="总佣金:0元";
								break;
						}
					}
					commissionAmounts.setText(commissionStr);
				}


				if ("4".equals(item.getBidStatus())) {
					tv7.setText("卖方:" + item.getSellerMemberName());
					buy.setText("买方:" + item.getBuyerMemberName());
				} else {
					tv7.setText("买方:" + item.getBuyerMemberName());
					buy.setText("卖方:" + item.getSellerMemberName());
				}
				break;
				// Type "4" hides the buyer line and commission view but still sets their texts.
				// Status "7" gets the not-generated status text, and any other status gets the
				// closed text.
				case "4":
					btn2.setText("撮合详情");
					buy.setVisibility(View.GONE);
					commissionAmounts.setVisibility(View.GONE);
					if ("7".equals(item.getBidStatus())) {
						tv2.setText("未生成撮合单");
						buy.setText("买方:成交后可见");
						if ("01".equals(item.getPriceQuotationId())) {
							//设置佣金
							if (!TextUtils.isEmpty(item.getCommissionAmounts()) && !TextUtils.equals("null", item.getCommissionAmounts())) {
								commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(),2) + "元");
							} else {
								commissionAmounts.setText("总佣金:");
							}
						}else {
							String commissionStr = item.getCommissionAmounts();
							if (!TextUtils.isEmpty(item.getCommissionId())){
								switch (item.getCommissionId()){
									case "00":
										commissionStr="总佣金:0元";
										break;

									case "01":
										commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
										break;
									case "02":
										commissionStr="";
										break;
									case "03":
										commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
										break;
									default:
										commissionStr="总佣金:0元";
										break;
								}
							}
							commissionAmounts.setText(commissionStr);
						}

					}else {
						tv2.setText("撮合关闭");
						buy.setText("卖方:成交后可见");
						if ("01".equals(item.getPriceQuotationId())) {
							//设置佣金
							if (!TextUtils.isEmpty(item.getCommissionAmounts()) && !TextUtils.equals("null", item.getCommissionAmounts())) {
								commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(item.getCommissionAmounts(),2) + "元");
							} else {
								commissionAmounts.setText("总佣金:");
							}
						}else {
							String commissionStr = item.getCommissionAmounts();
							if (!TextUtils.isEmpty(item.getCommissionId())){
								switch (item.getCommissionId()){
									case "00":
										commissionStr="总佣金:0元";
										break;

									case "01":
										commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
										break;
									case "02":
										commissionStr="";
										break;
									case "03":
										commissionStr="总佣金:" + BLDZFormattingUtil.insertComma(commissionStr,2) + "元";
										break;
									default:
										commissionStr="总佣金:0元";
										break;
								}
							}
							commissionAmounts.setText(commissionStr);
						}
					}
					break;
			}
			// A new listener replaces the old one on each bind, capturing this bind's position.
			// The codes are "1", "2-1" when bid status is "4", "2-2" otherwise, "3" and "4".
			btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (ViewType) {
					case "1":
						if (mListener != null) {
							mListener.opreate(postion, "1");
						}
						break;
					case "2":
						if (mListener != null) {
							// Reads the holder's current item at click time, not the item seen
							// when the listener was set.
							if ("4".equals(mItemInfo.getBidStatus())) {
								mListener.opreate(postion, "2-1");
							} else {
								mListener.opreate(postion, "2-2");
							}
							
						}
						break;
					case "3":
						if (mListener != null) {
							mListener.opreate(postion, "3");
						}
						break;
						case "4":
							if (mListener!=null){
								mListener.opreate(postion,"4");
							}
							break;
					}
				}
			});
		}
		
		/**
		 * Shows the milliseconds left as end minus the given time. It does nothing when no item is
		 * bound or the item is not counting down.
		 */
		public void refreshTime(long curTimeMillis) {
			if (mItemInfo != null && mItemInfo.getDaojishistart() > 0) {
				mCvCountdownView.updateShow(mItemInfo.getDaojishiend() - curTimeMillis);
			}
		}

		/**
		 * Lets the refresh runnable read each registered holder's end time and zero its start.
		 */
		public BLDZMineResponseInmatchItem getBean() {
			return mItemInfo;
		}

	}
}
