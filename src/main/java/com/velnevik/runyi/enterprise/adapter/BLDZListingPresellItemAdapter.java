/*
 * Shows a list of TradeEntity records as list rows and switches labels and price format between
 * the "Buy" page type and every other page type. getView inflates a row once, keeps its views in a
 * ViewHold tag, and on each bind refills every field and sets new click listeners for the current
 * item. A single PopupWindow and its content view, inflated once in the constructor, are shared by
 * all rows. Tapping a row's price on the "Buy" page fills that popup with up to five discussed
 * prices through fillAndshowPop and sizes it through setPopHeight, which must run only after the
 * popup exists. Tapping the row itself forwards the position and item to the listener.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.DiscussEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.util.TradePaymentUtils;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZListingPresellItemAdapter extends BaseAdapter {
    /**
     * Can be null, in which case getCount reports zero rows; replaced only through setDataList.
     */
    private ArrayList<TradeEntity> dataList;
    private LayoutInflater mInflater;
    private BLDZRAdapterItemOperate mListener;
    /**
     * Compared against "Buy" throughout getView; any other value, including null, takes the
     * non-Buy branch.
     */
    private String mPageType;
    private Context mContext;
    /**
     * Created lazily on the first qualifying price tap and then reused by every row, so only one
     * popup exists per adapter.
     */
    private PopupWindow pwMyPopWindow;

    /**
     * Inflated once in the constructor with no parent, and shared by all rows.
     */
    private View popwindowView;
    /**
     * The height of pop_root as declared in the layout, read before any setPopHeight call changes
     * it, so case 1 of the popup can restore it.
     */
    private int popRootHeight;

    /**
     * Scratch references used only inside setPopHeight.
     */
    LinearLayout root = null;
    RelativeLayout.LayoutParams layoutParams = null;

    public BLDZListingPresellItemAdapter(Context context,
            ArrayList<TradeEntity> list, BLDZRAdapterItemOperate listener,
            String pageType) {
        mContext = context;
        this.dataList = list;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        mPageType = pageType;
        popwindowView = LayoutInflater.from(mContext).inflate(
                 R.layout.popupwindowdbg, null);
        popRootHeight = popwindowView.findViewById(R.id.pop_root).getLayoutParams().height;
        
    }

    public void setDataList(ArrayList<TradeEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public TradeEntity getItem(int index) {
        // With a null list this returns null; with a list, an index outside 0 to size-1 makes
        // ArrayList throw IndexOutOfBoundsException.
        return dataList == null ? null : dataList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the position itself, so ids are not stable when the list changes.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the XML root's layout parameters are not applied
            // from a parent.
            convertView = mInflater.inflate(R.layout.bldz_listingpresell_item, null);
            ViewHold holder = new ViewHold();
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.bldz_listingtrade_itemlayout);
            holder.title = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_name_tv);
            holder.price = (TextView) convertView.findViewById(R.id.icry_price_tv);
            holder.product = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_goods_tv);
            holder.sell = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_sell_tv);
            holder.property = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_property_tv);
            holder.paymenttype = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_payment_tv);
            holder.delivery = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_delivery_tv);
            holder.moq = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_moq_tv);
            holder.number = (TextView) convertView
                    .findViewById(R.id.bldz_listingtrade_number_tv);
            holder.mPayModeDesc = (TextView) convertView
                    .findViewById(R.id.icry_pay_type);
            holder.mFlag = (TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv);
            holder.safeImg = (ImageView)convertView.findViewById(R.id.safe_money_img);
            holder.tvPayment = (TextView) convertView.findViewById(R.id.tv_payment);
            convertView.setTag(holder);
        }
        // A recycled row keeps its old holder, so every field below must be set again on each bind
        // or it would show the previous item's data.
        final ViewHold holder = (ViewHold) convertView.getTag();
        final TradeEntity bean = dataList.get(position);
        // The payment text comes from TradePaymentUtils using both paymentType and ext8.
        holder.tvPayment.setText(TradePaymentUtils.getPaymentStr(bean.paymentType,bean.ext8));
        holder.title
                .setText(TextUtils.isEmpty(bean.publishTitle) ? "" : bean.publishTitle);
        // Reset on each bind, so the description only appears when the non-"01" branch below finds
        // a non-empty unitPriceDesc.
        holder.mPayModeDesc.setVisibility(View.GONE);
        String publishBondFlag = bean.publishBondFlag;

        // Only the exact string "1" shows the badge; null or any other value hides it.
        if("1".equals(publishBondFlag)){
            holder.safeImg.setVisibility(View.VISIBLE);
        }else{
            holder.safeImg.setVisibility(View.GONE);
        }
        // In price mode "01" the "--" placeholder is shown bare, even on the "Buy" page. An empty
        // unitPrice shows no price.
        holder.price.setText("");
        if (TextUtils.equals("01", bean.priceMode)) {
            if (!TextUtils.isEmpty(bean.unitPrice)) {
                if(TextUtils.equals("--", bean.unitPrice)){
                    holder.price.setText(bean.unitPrice) ;
                }else if(TextUtils.equals("Buy", mPageType)){
                    holder.price.setText(bean.unitPrice + "元/" +bean.weightUnitDesc) ;
                }else{
                    holder.price.setText(bean.unitPrice) ;
                }
            }
            holder.mPayModeDesc.setVisibility(View.GONE) ;
        } else {
            // Every hyphen is removed before display, e.g. "-3200" becomes "3200", or "3200元/"
            // followed by weightUnitDesc on the "Buy" page.
            if (!TextUtils.isEmpty(bean.unitPrice)) {
                if (bean.unitPrice.contains("-")) {
                    String unitPrice = bean.unitPrice.replaceAll("-", "");
                    if(TextUtils.equals("Buy", mPageType)){
                        holder.price.setText(unitPrice +"元/"+bean.weightUnitDesc);
                    }else{
                        holder.price.setText(unitPrice);
                    }
                } else {
                    if (TextUtils.equals("Buy", mPageType)) {
                        holder.price.setText(bean.unitPrice+"元/" +bean.weightUnitDesc);
                    }else{
                        holder.price.setText(bean.unitPrice);
                    }
                }
                String payModeDesc = bean.unitPriceDesc;

                // The literal text "null" is treated like an empty value, so it is never
                // displayed.
                if (TextUtils.isEmpty(payModeDesc)
                        || TextUtils.equals("null", payModeDesc)) {
                    payModeDesc = "";
                }

                if (!TextUtils.isEmpty(payModeDesc)) {
                    payModeDesc = payModeDesc.replaceAll("-", "");
                    holder.mPayModeDesc.setText(payModeDesc);
                    holder.mPayModeDesc.setVisibility(View.VISIBLE);
                }
            }
        }

        // When the name contains a space, only the text after the first space is shown, e.g. "AB
        // 12 X" is displayed as "型号:12 X"; a name without a space is shown whole.
        String productName = TextUtils.isEmpty(bean.productName) ? "" : bean.productName;
        if (productName.indexOf(" ")==-1) {
            holder.product.setText("型号:" + productName);
        } else {
            int index = productName.replaceFirst(" ", "|").indexOf("|");

            holder.product.setText("型号:"
                    + productName.substring(index + 1, productName.length()));
        }

        // The listener is replaced on every bind so that it captures this row's bean rather than
        // the one the recycled view last showed.
        holder.price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup opens only on the "Buy" page, when ext3 is 2 and the item has at least
				// one discussion entry; otherwise the tap does nothing.
				if(TextUtils.equals("Buy", mPageType) && bean.ext3==2 && bean.discussList != null && bean.discussList.size()>0){
					// The transparent background together with setOutsideTouchable lets a touch
					// outside the popup close it.
					if (pwMyPopWindow == null) {  
                        pwMyPopWindow = new PopupWindow(popwindowView, 0, 0,  
                                false);  
                   
                        pwMyPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);  
                        pwMyPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        pwMyPopWindow.setOutsideTouchable(true);

                        ColorDrawable dw = new ColorDrawable(0x00000000);  
                        pwMyPopWindow.setBackgroundDrawable(dw);  
                        
                    } else {
                        // If the shared popup is already open, possibly anchored to another row,
                        // it is dismissed before being refilled and shown again.
                        if (pwMyPopWindow.isShowing()) {
                        	pwMyPopWindow.dismiss();
                        }
                    }

					// Filling must happen before showing so the popup opens with the new rows and
					// height; it also requires pwMyPopWindow to exist, since setPopHeight uses it.
					fillAndshowPop(popwindowView,bean.discussList);
                    // Anchors the popup just below the tapped price view, shifted 20 pixels to the
                    // left.
                    pwMyPopWindow.showAsDropDown(v,-20,0);
				}
			}

			private void fillAndshowPop(View popwindowView,List<DiscussEntity> discussList) {
				// Only list sizes 1 to 5 match a case. Any other size only hides rows 2 to 5 and
				// keeps the previous height, so the first row shows whatever was left behind.
				popwindowView.findViewById(R.id.pop_ll_content2).setVisibility(View.GONE);
				popwindowView.findViewById(R.id.pop_ll_content3).setVisibility(View.GONE);
				popwindowView.findViewById(R.id.pop_ll_content4).setVisibility(View.GONE);
				popwindowView.findViewById(R.id.pop_ll_content5).setVisibility(View.GONE);
				switch (discussList.size()) {
				case 1:
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+"元/"+bean.weightUnitDesc);
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
					setPopHeight(popRootHeight);
					break;
				case 2:
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+"元/"+bean.weightUnitDesc);
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
					//pop_content2
					((TextView) popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
					// The heights are 180 for two entries plus 60 for each further entry, e.g.
					// four entries give 180+60+60 = 300, in pixels. Case 1 restores the layout's
					// original height.
					setPopHeight(180);
					break;
				case 3:
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+"元/"+bean.weightUnitDesc);
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
					//pop_content2
					((TextView) popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
					//pop_content3
					((TextView) popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
					setPopHeight(180+60);
					break;
				case 4:
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+"元/"+bean.weightUnitDesc);
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
					//pop_content2
					((TextView) popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
					//pop_content3
					((TextView) popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
					//pop_content4
					((TextView) popwindowView.findViewById(R.id.pop_content4)).setText(discussList.get(3).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content4)).setVisibility(View.VISIBLE);
					setPopHeight(180+60+60);
					break;
				case 5:
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+"元/"+bean.weightUnitDesc);
					((TextView) popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
					//pop_content2
					((TextView) popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
					//pop_content3
					((TextView) popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
					//pop_content4
					((TextView) popwindowView.findViewById(R.id.pop_content4)).setText(discussList.get(3).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content4)).setVisibility(View.VISIBLE);
					//pop_content5
					((TextView) popwindowView.findViewById(R.id.pop_content5)).setText(discussList.get(4).confirmPrice+"元/"+bean.weightUnitDesc);
					((LinearLayout) popwindowView.findViewById(R.id.pop_ll_content5)).setVisibility(View.VISIBLE);
					setPopHeight(180+60+60+60);
					break;
				}
			}
		});
        
        if (TextUtils.equals("Buy", mPageType)) {
            holder.sell.setText("买方:"
                    + (TextUtils.equals("1", bean.hideFlag) ? "匿名" : (TextUtils.isEmpty(bean.customerName) ? "" : bean.customerName)));
            holder.property.setText("交货地:" + bean.deliveryCity);

            // ext3 equal to 1 is labelled fixed-price dealing; any other value, including the 2
            // that enables the price popup, is labelled seller quotation.
            String s = bean.ext3 == 1 ? "固定价成交" : "卖方报价";
            holder.delivery.setText("报价类型:" + s);
            holder.mFlag.setVisibility(View.GONE);
        } else {
            holder.sell.setText("卖方:"
                    + (TextUtils.equals("1", bean.hideFlag) ? "匿名" : (TextUtils.isEmpty(bean.customerName) ? "" : bean.customerName)));
            holder.property.setText("交货地:" + bean.deliveryCity);
            if(!TextUtils.isEmpty(bean.deliveryDateOfMonth)){
                holder.delivery.setText("交货时间:" + bean.deliveryDateOfMonth);
            }else{
                holder.delivery.setText("交货时间:");
            }
            

            // publishType must parse as an integer; null or non-numeric text makes
            // Integer.parseInt throw NumberFormatException and the bind fails. Values of 30 and
            // above show the mark.
            if (Integer.parseInt(bean.publishType) >= 30) {
                holder.mFlag.setVisibility(View.VISIBLE);
            } else {
                holder.mFlag.setVisibility(View.GONE);
            }
        }
        // The quantity passes through insertComma with 2 and then formatterNumber before the unit
        // is appended; an empty quantity leaves only the label.
        if (!TextUtils.isEmpty(bean.totalQuantity)) {
            if (TextUtils.equals("Buy", mPageType)){
                holder.moq.setText("采购量:"
                        + BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(bean.totalQuantity,2))
                        + bean.weightUnitDesc);
            } else{
                holder.moq.setText("可销量:"
                        + BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(bean.totalQuantity,2))
                        + bean.weightUnitDesc);
            }  
        } else {
            if (TextUtils.equals("Buy", mPageType)){
                holder.moq.setText("采购量:");
            }else{
                holder.moq.setText("可销量:");
            }
        }

        holder.number.setText("剩余:"
                + (TextUtils.isEmpty(bean.publishEndDateStr) ? "" : bean.publishEndDateStr));

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener, row taps are ignored.
                if (mListener != null) {
                    mListener.opreate(position, bean);
                }
            }
        });

        return convertView;
    }

    class ViewHold {
        LinearLayout itemLayout;
        ImageView safeImg;
        TextView title;
        TextView price;
        TextView product;
        TextView sell;
        TextView property;
        TextView paymenttype;
        TextView delivery;
        TextView moq;
        TextView number;
        TextView mPayModeDesc;
        TextView mFlag;
        TextView tvPayment;
    }

    /**
     * 设置弹窗内容高度
     * @param height
     */
	public void setPopHeight(int height) {
		// Sets a fixed pixel height on pop_root, whose layout parameters must be RelativeLayout
		// ones for the cast to succeed. The popup window itself wraps its content, so it follows
		// this height.
		root = (LinearLayout) popwindowView.findViewById(R.id.pop_root);
		layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
		layoutParams.height =height;
		root.setLayoutParams(layoutParams);

		// Requires pwMyPopWindow to be non-null, which holds when called from the price tap
		// handler since it creates the popup first.
		pwMyPopWindow.setContentView(popwindowView);
		pwMyPopWindow.setHeight(layoutParams.WRAP_CONTENT);
		pwMyPopWindow.setWidth(layoutParams.WRAP_CONTENT);
		
	}
}
