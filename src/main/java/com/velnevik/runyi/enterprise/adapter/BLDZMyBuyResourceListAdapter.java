package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessStatusBean;
import com.velnevik.bean.BLDZSellerResourceBean.DataEntity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZBusinessStatusPchCopyRequest;
import com.velnevik.request.BLDZBusinessStatusPchDelRequest;
import com.velnevik.request.BLDZBusinessStatusPchOffShelvesRequest;
import com.velnevik.request.BLDZBusinessStatusPchShelvesRequest;
import com.velnevik.runyi.enterprise.activity.business.BLDZBusinessLookPriceActivity;
import com.velnevik.runyi.enterprise.activity.business.BLDZBusinessLookRecordActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceHasdoListFragment;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The adapter is its own network callback, so every request it sends reports back here, and all
 * in-flight delete and off-shelve requests share the single index field.
 */
public class BLDZMyBuyResourceListAdapter extends BaseAdapter implements
		NetWorkCallback {
	/**
	 * 数据
	 */
	private List<DataEntity> mDataList = new ArrayList<DataEntity>();
	/**
	 * 上下文
	 */
	private Activity mContext;
	/**
	 * 页面分类
	 */
	private String pageType;
	/**
	 * 监听事件
	 */
	private BLDZRAdapterItemOperate mListener;
	
	/**
	 * Used only to start the price screen for a result; its concrete fragment type picks request
	 * code 2 or 3.
	 */
	private BLDZLazyBaseFragment icryLazyBaseFragment;
	
	public BLDZMyBuyResourceListAdapter(Activity context, BLDZLazyBaseFragment icryLazyBaseFragment,
			String pageType, BLDZRAdapterItemOperate mListener) {
		super();
		this.mContext = context;
		this.pageType = pageType;
		// The listener gets opreate(0, bean) after each parsed response and opreate(0) after a
		// failed request.
		this.mListener = mListener;
		this.icryLazyBaseFragment = icryLazyBaseFragment;
	}

	/**
	 * 设置数据，并刷新最新数据
	 * @param list
	 */
	public void setDataList(List<DataEntity> list) {
		// Copies the caller's elements into the adapter's own list, so later edits to the passed
		// list do not change the rows; passing null makes addAll throw.
		mDataList.clear();
		mDataList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a row is removed after a delete or
		// off-shelve.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// First inflation finds every child view once and stores them in the tag; recycled rows
		// reuse that holder instead of searching again. With a null parent, the layout params of
		// the item's root are not applied.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bldz_fragment_seller_resource_item, null);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);//品种
			holder.putlishStatus = (TextView) convertView
					.findViewById(R.id.putlish_status_tv);//状态
			holder.propertyInfo = (TextView) convertView
					.findViewById(R.id.property_info);//品牌
			holder.unitPrice = (TextView) convertView
					.findViewById(R.id.unit_price);//单价
			holder.canSold = (TextView) convertView
					.findViewById(R.id.can_sold_num);//采购量
			holder.alreadySold = (TextView) convertView
					.findViewById(R.id.already_sold_num);//报价方式
			holder.expirationTime=(TextView)convertView
					.findViewById(R.id.expiration_time);
			holder.readPlace=(TextView)convertView
					.findViewById(R.id.read_place);
			holder.cansoldName=(TextView)convertView
					.findViewById(R.id.icry_canbesold_number);
			holder.havesalesName=(TextView)convertView
					.findViewById(R.id.icry_sell_number);
			holder.prodName=(TextView)convertView
					.findViewById(R.id.pro_name);
			holder.resourcePrice = (TextView) convertView
					.findViewById(R.id.resource_tv_price);
			holder.resourceDel = (TextView) convertView
					.findViewById(R.id.resource_tv_del);
			holder.resourceShelves = (TextView) convertView
					.findViewById(R.id.resource_tv_shelves);
			holder.resourceCopy = (TextView) convertView
					.findViewById(R.id.resource_tv_copy);
			holder.lookRecord = convertView.findViewById(R.id.look_record);
			holder.remainingTime=(TextView)convertView.findViewById(R.id.remain_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener built below captures this row's own record.
		final DataEntity itemInfo = mDataList.get(position);
		//品种
		holder.productName.setText(itemInfo.getProductName());
		//状态
		holder.putlishStatus.setText(itemInfo.getPublishStatusDesc());
		//品牌
		holder.propertyInfo.setText("品牌：" + itemInfo.brandName);
		//单价
		holder.unitPrice.setText(TextUtils.isEmpty(itemInfo.getUnitPrice()) ? ""
				: itemInfo.getUnitPrice() + "元/"
						+ itemInfo.getWeightUnitDesc());
		//采购量
		holder.canSold.setText(BLDZFormattingUtil.insertComma(String.valueOf(itemInfo.getTotalQuantity()), 3)+itemInfo.getWeightUnitDesc());
		// These label texts are set on every bind rather than taken from the layout.
		holder.cansoldName.setText("采购量:");
		holder.havesalesName.setText("报价方式:");
		//报价方式
		if (!TextUtils.isEmpty(String.valueOf(itemInfo.getExt3()))) {
			// An ext3 of 1 shows fixed-price dealing and any other value shows seller quote; the
			// price screen gets the same mapping.
			if(itemInfo.getExt3()==1){
				holder.alreadySold.setText("固定价成交");
			}else{
				holder.alreadySold.setText("卖方报价");
			}		
		} else {
			holder.alreadySold.setText("");
		}
		//剩余时间
		if (!TextUtils.isEmpty(itemInfo.getPublishEndDateStr())) {
			holder.expirationTime.setText(itemInfo.getPublishEndDateStr());
		} else {
			holder.expirationTime.setText("");
		}
		// Both views are reset to visible first, because a recycled row may still be hidden from
		// an earlier "待挂牌" record.
		holder.remainingTime.setVisibility(View.VISIBLE);
		holder.expirationTime.setVisibility(View.VISIBLE);
		//待挂牌
		if (TextUtils.equals(itemInfo.getPublishStatusDesc(), "待挂牌")) {
			holder.remainingTime.setVisibility(View.GONE);
			holder.expirationTime.setVisibility(View.GONE);
		} 
		//采货地
		if (!TextUtils.isEmpty(itemInfo.getDeliveryCity())) {
			holder.readPlace.setText(itemInfo.getDeliveryCity());
		} else {
			holder.readPlace.setText("");
		}
		
		//按钮背景色
		if (BLDZStyleUtil.isTrade) {
			holder.resourcePrice
					.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
			holder.resourceDel
					.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
			holder.resourceShelves
					.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
			holder.resourceCopy
					.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
			holder.lookRecord
					.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
		} else {
			holder.resourcePrice
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			holder.resourceDel
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			holder.resourceShelves
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			holder.resourceCopy
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
			holder.lookRecord
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
		}
		// Publish status "10" shows delete, copy, record and a shelve button labelled "上架". Status
		// "16" hides price and delete and makes the shelve button INVISIBLE, so it keeps its
		// space. Status "20" hides delete and relabels the shelve button "下架".
		if (TextUtils.equals("10", itemInfo.getPublishStatus())) {
			holder.resourceShelves.setVisibility(View.VISIBLE);
			holder.resourceCopy.setVisibility(View.VISIBLE);
			holder.lookRecord.setVisibility(View.VISIBLE);
			// The click handler reads this label back to choose between shelving and off-shelving,
			// so the text must match the string compared there.
			holder.resourceShelves.setText("上架");

			holder.resourcePrice.setVisibility(View.GONE);
			holder.resourceDel.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("16", itemInfo.getPublishStatus())) {
			holder.resourceShelves.setVisibility(View.INVISIBLE);
			holder.resourceCopy.setVisibility(View.VISIBLE);
			holder.lookRecord.setVisibility(View.VISIBLE);

			holder.resourcePrice.setVisibility(View.GONE);
			holder.resourceDel.setVisibility(View.GONE);
		} else if (TextUtils.equals("20", itemInfo.getPublishStatus())) {
			holder.resourceDel.setVisibility(View.VISIBLE);
			holder.resourceShelves.setVisibility(View.VISIBLE);
			holder.resourceCopy.setVisibility(View.VISIBLE);
			holder.lookRecord.setVisibility(View.VISIBLE);

			holder.resourceDel.setVisibility(View.GONE);

			// 卖方报价时才显示查看报价按钮
			if (itemInfo.getExt3()==2) {
				holder.resourcePrice.setVisibility(View.VISIBLE);
			} else {
				holder.resourcePrice.setVisibility(View.GONE);
			}

			holder.resourceShelves.setText("下架");
		}

		final ViewHolder finalHolder = holder;
		// A fresh listener per bind replaces the one left on a recycled row, so taps act on the
		// current record and position; this local shadows the mListener field.
		View.OnClickListener mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.resource_tv_price:
					Intent intent = new Intent();
					intent.setClass(mContext, BLDZBusinessLookPriceActivity.class);
					intent.putExtra("publishid_key_lookprice",
							itemInfo.getPublishId());
					intent.putExtra("myBuyVerson", itemInfo.getVersion());
					intent.putExtra("myBuyVariety", itemInfo.getProductName());//品种
					intent.putExtra("myBuyPriceMode",itemInfo.getExt3()==1?"固定价成交":"卖方报价");//报价方式
					intent.putExtra("myBuyRemaining", itemInfo.getPublishEndDateStr());//挂牌剩余时间
					intent.putExtra("weightUnitDesc", itemInfo.getWeightUnitDesc());//单位
					intent.putExtra("myBuyAmount", BLDZFormattingUtil.insertComma(String.valueOf(itemInfo.getTotalQuantity()),3));//数量
					// The all-list fragment starts the price screen with request code 2 and the
					// hasdo fragment with 3; a null fragment or any other type starts nothing.
					if(icryLazyBaseFragment!=null){
						if(icryLazyBaseFragment instanceof BLDZMyBuyResourceAllListFragment){
							((BLDZMyBuyResourceAllListFragment) icryLazyBaseFragment).startActivityForResult(intent, 2);
						}else if(icryLazyBaseFragment instanceof BLDZMyBuyResourceHasdoListFragment){
							((BLDZMyBuyResourceHasdoListFragment) icryLazyBaseFragment).startActivityForResult(intent, 3);
						}
					}
					break;
				case R.id.resource_tv_del:
					onShowCommitDialog(itemInfo.getPublishId(), "pchDel",	position);
					break;
				case R.id.resource_tv_shelves:
					// Shelving versus off-shelving is chosen from the button's current text: "上架"
					// sends the shelve request and any other text sends the off-shelve request.
					if (TextUtils.equals("上架", finalHolder.resourceShelves.getText())) {
						onShowCommitDialog(itemInfo.getPublishId(),
								"pchProductShelves", position);
					} else {
						onShowCommitDialog(itemInfo.getPublishId(),
								"pchProductOffShelves", position);
					}
					break;
				case R.id.resource_tv_copy:
					onShowCommitDialog(itemInfo.getPublishId(), "pchCopy", position);
					break;
				case R.id.look_record:
					// Both branches open the record screen with the publish id extra; only the
					// empty-id branch adds FLAG_ACTIVITY_NEW_TASK.
					if (!TextUtils.isEmpty(itemInfo.getPublishId())) {
						Intent intent1 = new Intent();
						intent1.setClass(mContext, BLDZBusinessLookRecordActivity.class);
						intent1.putExtra("publishid_key",
								itemInfo.getPublishId());
						mContext.startActivity(intent1);
					} else {

						Intent intent1 = new Intent();
						intent1.setClass(mContext, BLDZBusinessLookRecordActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra("publishid_key", itemInfo.getPublishId());
						mContext.startActivity(intent1);
					}
					break;
				default:
					break;
				}
			}
		};
		holder.resourceDel.setOnClickListener(mListener);
		holder.resourcePrice.setOnClickListener(mListener);
		holder.resourceShelves.setOnClickListener(mListener);
		holder.resourceCopy.setOnClickListener(mListener);
		holder.lookRecord.setOnClickListener(mListener);
		return convertView;
	}

	/**
	 * Builds the same record-screen navigation as the look_record case in getView, bound to a
	 * single record.
	 */
	private View.OnClickListener lookRecord(final DataEntity itemInfo) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(itemInfo.getPublishId())) {
					Intent intent = new Intent();
					intent.setClass(mContext, BLDZBusinessLookRecordActivity.class);
					intent.putExtra("publishid_key", itemInfo.getPublishId());
					mContext.startActivity(intent);
				}else{
					
					Intent intent = new Intent();
					intent.setClass(mContext, BLDZBusinessLookRecordActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("publishid_key", itemInfo.getPublishId());
					mContext.startActivity(intent);
				}
			}
		};
	}

	/**
	 * Holds the child views of one inflated row so that rebinding a recycled row needs no view
	 * lookups.
	 */
	class ViewHolder {
		TextView productName;// 品种
		TextView putlishStatus;// 状态
		TextView propertyInfo;// 品牌
		TextView unitPrice;// 单价
		TextView canSold;// 采购量
		TextView alreadySold;// 报价方式
		TextView expirationTime;/** 到期时间*/
		TextView readPlace; /**查货地点*/
		TextView readNum;
		TextView resourcePrice;
		TextView resourceDel;
		TextView resourceShelves;
		TextView resourceCopy, cansoldName,havesalesName,prodName,remainingTime;
		View lookRecord;
	}

	/**
	 * 删除、上架、下架、复制前的确认框
	 * 
	 * @param publishId
	 * @param type
	 * @param positon
	 */

	private void onShowCommitDialog(final String publishId, final String type,
			final int positon) {

		// An unknown type leaves the message empty; the dialog still shows, and confirming it
		// sends nothing.
		String message = "";

		if (TextUtils.equals("pchDel", type)) {
			message = "确认要删除吗？";
		} else if (TextUtils.equals("pchProductShelves", type)) {
			message = "确认要上架吗？";
		} else if (TextUtils.equals("pchProductOffShelves", type)) {
			message = "确认要下架吗？";
		} else if (TextUtils.equals("pchCopy", type)) {
			message = "确认要复制吗？";
		}

		// The dialog is built on the last activity in activitySet rather than mContext; an empty
		// set makes get(-1) throw.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		customBuilder.setMessage(message).setTitle("提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Only delete and off-shelve receive the position, because only those two
						// remove a row after success.
						if (TextUtils.equals("pchDel", type)) {
							todoRequestDelete(publishId, positon);
						} else if (TextUtils.equals("pchProductShelves", type)) {
							todoRequestShelves(publishId);
						} else if (TextUtils.equals("pchProductOffShelves",
								type)) {
							todoRequestOffShelves(publishId, positon);
						} else if (TextUtils.equals("pchCopy", type)) {
							todoRequestCopy(publishId);
						}

					}
				}).setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
		customBuilder.create().show();

	}

	/**
	 * Copy does not touch index, so a successful copy leaves the list unchanged.
	 */
	private void todoRequestCopy(String publishId) {

		DialogUtil
				.getInstance()
				.showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		String url = BLDZConfigUtil.getInst().getPchCopyPublishUrl();

		NetWork.getInstance().sendRequest(
				new BLDZBusinessStatusPchCopyRequest(publishId, url), this);

	}

	/**
	 * Shelving also leaves index alone, and its success and failure both show the server's message
	 * instead of fixed text.
	 */
	private void todoRequestShelves(String publishId) {
		DialogUtil
				.getInstance()
				.showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		String url = BLDZConfigUtil.getInst().getPchProductShelvesUrl();

		NetWork.getInstance().sendRequest(
				new BLDZBusinessStatusPchShelvesRequest(publishId, url), this);

	}

	private void todoRequestOffShelves(String publishId, int positon) {

		DialogUtil
				.getInstance()
				.showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		String url = BLDZConfigUtil.getInst().getPchProductOffShelvesUrl();
		// Saved before sending so success can remove this row; a second delete or off-shelve sent
		// before the first answers overwrites it.
		index = positon;
		NetWork.getInstance().sendRequest(
				new BLDZBusinessStatusPchOffShelvesRequest(publishId, url), this);

	}

	private void todoRequestDelete(String publishId, int postion) {
		DialogUtil
				.getInstance()
				.showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		String url = BLDZConfigUtil.getInst().getPchDelPublishUrl();
		index = postion;
		NetWork.getInstance().sendRequest(
				new BLDZBusinessStatusPchDelRequest(publishId, url), this);

	}

	//网络请求成功
	@Override
	public void success(final String responseString, final Response response, Object... args) {
		// The progress dialog is closed through runOnUiThread because dialogs must be handled on
		// the UI thread.
		ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet
				.size() - 1).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});

		try {
			// Gson returns null for an empty body, so isSuccess then throws; that exception and
			// malformed JSON are caught below, and the listener is not called.
			final BLDZBusinessStatusBean businessStatusBean = new Gson()
					.fromJson(responseString,
							BLDZBusinessStatusBean.class);
			if (businessStatusBean.isSuccess()) {

				ConfigUtil.getInst().activitySet
						.get(ConfigUtil.getInst().activitySet.size() - 1)
						.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (TextUtils.isEmpty(responseString)||
									 (response == null||response.request()==null)) {
									return;
								}
								final Request request=response.request();
								// A case matches only when the request's tag prints exactly as the
								// request class's simple name; any other tag falls to default and
								// does nothing.
								switch (request.tag().toString()) {
								case "BLDZBusinessStatusPchDelRequest":
									onShowCheckDialog("删除成功");
									// Example: deleting the row at position 3 saved index 3, so
									// success removes element 3 and refreshes the list. After a
									// failure, index is set back to -1.
									if (index != -1) {
										mDataList.remove(index);
									}
									notifyDataSetChanged();
									break;
								case "BLDZBusinessStatusPchShelvesRequest":
									onShowCheckDialog(businessStatusBean
											.getMessage());
									break;
								case "BLDZBusinessStatusPchOffShelvesRequest":
									onShowCheckDialog("下架成功");
									if (index != -1) {
										mDataList.remove(index);
									}
									notifyDataSetChanged();
									break;
								case "BLDZBusinessStatusPchCopyRequest":
									onShowCheckDialog("复制成功");
									break;
								default:
									break;
								}

							}
						});

			} else {

				ConfigUtil.getInst().activitySet
						.get(ConfigUtil.getInst().activitySet.size() - 1)
						.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (TextUtils.isEmpty(responseString)||
										 (response == null||response.request()==null)) {
										return;
									}
								final Request request=response.request();
								switch (request.tag().toString()) {
								case "BLDZBusinessStatusPchDelRequest":
									// Resetting to -1 keeps a later success from removing a row
									// for this failed request.
									onShowCheckDialog("删除失败");
									index = -1;
									break;
								case "BLDZBusinessStatusPchShelvesRequest":
									onShowCheckDialog(businessStatusBean
											.getMessage());
									break;
								case "BLDZBusinessStatusPchOffShelvesRequest":
									onShowCheckDialog("下架失败");
									index = -1;
									break;
								case "BLDZBusinessStatusPchCopyRequest":
									onShowCheckDialog("复制失败");
									break;
								default:
									break;
								}
							}
						});
			}
			// The listener is called right after the UI work is posted, so it may run before the
			// dialog shows or the row is removed.
			mListener.opreate(0, businessStatusBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fail(int code, String message, Object... args) {

		// A failed request closes the progress dialog, shows the failure message and tells the
		// listener; index keeps its value.
		ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet
				.size() - 1).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
				onShowCheckDialog(message);
				mListener.opreate(0);
			}
		});


	}

	/**
	 * A value of -1 means no row is waiting to be removed; the success branches check for it
	 * before calling remove.
	 */
	private int index = -1;

	/**
	 * Shows an information dialog with one OK button that only closes it, attached to the last
	 * activity in activitySet.
	 */
	private void onShowCheckDialog(String message) {

		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
		customBuilder.setMessage(message).setTitle("提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		customBuilder.create().show();

	}

}
