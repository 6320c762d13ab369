/*
 * Turns a list of TradeEntity records into list rows. Each new row inflates the layout once and
 * keeps its views in a ViewHold stored as the row's tag. getView fills a shared header through
 * setCommonHeader (price, pay icon, and the title colour, icon and watermark driven by the mark).
 * It then picks one of two middle layouts by the isIntentionSquare flag: an inline block of
 * labelled, coloured values, or setMiddle's plain label rows. Both paths share getCommissionValue
 * and one lazily built date format, and the flag has to be set before rows are drawn.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.util.DimenUtils;
import com.lanvolor.bulk.business.util.StringUtils;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZIntentionItemAdapter extends BaseAdapter {

	/**
	 * Used for strings, colours and drawables while binding rows.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * setDataList and the constructor store the caller's list reference as is, and a null list is
	 * allowed. getCount, getItem and getView each check for null.
	 */
	private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
	/**
	 * Defaults to false, which routes rows through setMiddle. setIntentionSquare does not ask for
	 * a redraw, so rows already on screen keep their old layout until the next bind.
	 */
	private boolean isIntentionSquare;
	/**
	 * Built on first use by getSdf and then reused by every row for both parsing and formatting.
	 */
	private SimpleDateFormat sdf;
	/**
	 * 15dp converted to pixels once. setCompoundDrawables draws a drawable at its bounds, so each
	 * title icon gets bounds of this size before it is attached.
	 */
	private int iconDiameter;
	
	/**
	 * Colour applied to each value span that follows a fixed label in the square layout.
	 */
	private static final int majorColor = Color.parseColor("#393939");
	
	/**
	 * The inflater comes from the same context, and the icon size is worked out here so binding
	 * does no conversion.
	 */
	public BLDZIntentionItemAdapter(Context _mContext,
			List<TradeEntity> _dataList) {
		mContext = _mContext;
		mInflater = LayoutInflater.from(_mContext);
		this.dataList = _dataList;
		iconDiameter = DimenUtils.dip2px(_mContext, 15);
	}

	/**
	 * Call this before the adapter is attached, or follow it with setDataList, because it does not
	 * call notifyDataSetChanged.
	 */
	public void setIntentionSquare(boolean isIntentionSquare) {
		this.isIntentionSquare = isIntentionSquare;
	}

	/**
	 * The pattern is year-month-day with dashes, which is how deliveryDate and deliveryEndDate are
	 * parsed and how today's date is formatted for comparison.
	 */
	private SimpleDateFormat getSdf() {
		if (sdf == null) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}
		return sdf;
	}

	/**
	 * Replaces the list reference and redraws the list. Passing null gives zero rows.
	 */
	public void setDataList(List<TradeEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list; otherwise List.get throws for a position outside the list.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order, not the records.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (dataList == null) {
			return convertView;
		}

		// A null entry returns the recycled view without rebinding it.
		TradeEntity item = dataList.get(position);

		if (item == null) {
			return convertView;
		}

		ViewHold hold = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_intention_item, null);

			hold = new ViewHold();
			hold.markTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv);
			hold.titleTv = (TextView) convertView
					.findViewById(R.id.bldz_intention_item_title_tv);
			// The title's colours are captured right after inflation, before any mark colour is
			// applied. A recycled row with no mark can then get its default colours back.
			hold.titleDefaultColors = hold.titleTv.getTextColors();
			hold.safeImage = (ImageView) convertView.findViewById(R.id.safe_img);
			hold.unitNumberTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_tv);
			hold.unitTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_title_tv);
			hold.unitType = (TextView) convertView.findViewById(R.id.bldz_intention_item_unit_type);
			hold.markIv = (TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv);
			hold.itemlayout = (RelativeLayout) convertView
					.findViewById(R.id.bldz_intention_item_layout);
			hold.watermarkiv = (ImageView) convertView.findViewById(R.id.bldz_intention_watermark_iv);
			
			hold.pinpai = (TextView) convertView.findViewById(R.id.bldz_intention_propertyList_tv);
			hold.addressTv = (TextView) convertView.findViewById(R.id.bldz_intention_address_tv);
			hold.numberTv = (TextView) convertView.findViewById(R.id.bldz_intention_number_tv);
			hold.commissionTv = (TextView) convertView.findViewById(R.id.bldz_intention_commission_tv);
			hold.dateTv = (TextView) convertView.findViewById(R.id.bldz_intention_date_tv);
			hold.responseNumberTv = (TextView) convertView.findViewById(R.id.bldz_intention_item_responsenumber_tv);
			hold.tvPayment = (TextView) convertView
				.findViewById(R.id.tv_payment);
			hold.tvDeliverDate = (TextView) convertView
				.findViewById(R.id.tv_deliverDate);
			hold.ll_payment_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_payment_detail);
			hold.line = convertView.findViewById(R.id.line);
			hold.llIntention = (LinearLayout) convertView.findViewById(R.id.ll_intention);
			hold.tvCommission = (TextView) convertView.findViewById(R.id.tv_commission);
			hold.tvResponseCount = (TextView) convertView.findViewById(R.id.tv_response_count);
			hold.tvTimeLeft = (TextView) convertView.findViewById(R.id.tv_time_left);
			
			// Storing the holder as the tag lets later calls skip every findViewById.
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// The header is bound first. The badge code at the end runs after it and can replace the
		// badge background the header chose.
		hold.titleTv.setText(item.commodityName);
		setCommonHeader(hold, item);
		
		// Square layout: the older single-line fields, payment row, divider and payment detail are
		// hidden, and the inline block is filled instead.
		if(isIntentionSquare){
			hold.pinpai.setVisibility(View.VISIBLE);
			hold.addressTv.setVisibility(View.VISIBLE);
			hold.numberTv.setVisibility(View.VISIBLE);
			hold.commissionTv.setVisibility(View.GONE);
			hold.dateTv.setVisibility(View.VISIBLE);
			
			hold.responseNumberTv.setVisibility(View.GONE);
			
			hold.tvPayment.setVisibility(View.GONE);
			hold.tvDeliverDate.setVisibility(View.GONE);
			hold.line.setVisibility(View.GONE);
			
			hold.ll_payment_detail.setVisibility(View.GONE);

			String proString = null;
			// Only the first property entry is shown; with no entries the value span gets null.
			if (item.propertyList!=null&&item.propertyList.size()>0) {
				proString = item.propertyList.get(0);
			}
			// When the entry has a colon, a fixed label prefix is cut out so it is not shown twice
			// after this row's own label. Any other prefix is kept.
			if(!TextUtils.isEmpty(proString)&&proString.contains(":")){
				proString = proString.replace("品牌:", "");
			}

			hold.pinpai.setText("品  牌：");
			hold.pinpai.append(StringUtils.getForegroundColorString(proString, majorColor));
			
			hold.addressTv.setText("数  量：");
			// quantity must parse as a number, because Double.parseDouble throws on null or
			// non-numeric text. An empty or "null" saleQuantity gives 0, so the full quantity is
			// shown, as in getQuantityValue.
			double quantity_double = (TextUtils.isEmpty(item.saleQuantity) || TextUtils.equals("null", item.saleQuantity)) ? 0 :
					Double.parseDouble(item.quantity)-Double.parseDouble(item.saleQuantity);
			
			// Example: quantity "100" and saleQuantity "30" give 70.0, shown as "70.0". When the
			// result is 0, the raw quantity string is shown instead.
			String quantity = quantity_double == 0 ? item.quantity:String.valueOf(quantity_double);
			hold.addressTv.append(StringUtils.getForegroundColorString(quantity, majorColor));
			hold.addressTv.append(" ");
			hold.addressTv.append(StringUtils.getForegroundColorString(item.quantityUnitName, majorColor));
			
			hold.numberTv.setText("交货地：");
			// When the warehouse name is empty, the free-text delivery place is shown.
			String deliveryWareHouseName = item.deliveryWareHouseName;
			if(TextUtils.isEmpty(deliveryWareHouseName)){
				deliveryWareHouseName = item.deliveryPlace;
			}
			hold.numberTv.append(StringUtils.getForegroundColorString(deliveryWareHouseName, majorColor));
			
			hold.dateTv.setText("交货期：");
			// Zero means "no parsed date" and stops the in-stock label from being chosen. The end
			// date is parsed when there is one, otherwise the start date.
			long deliveryDateInMillisec = 0;
			try {
				if(TextUtils.isEmpty(item.deliveryEndDate)){
					deliveryDateInMillisec = getSdf().parse(item.deliveryDate).getTime();
				}else{
					deliveryDateInMillisec = getSdf().parse(item.deliveryEndDate).getTime();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Local midnight today, built with the deprecated Date setters. Milliseconds are not
			// cleared, so the value is at midnight or a little after it.
			Date date = new Date();
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(0);
			String deliverDateString;
			// Order matters. A parsed date on or before today gives the fixed in-stock text first.
			// Otherwise an end date that differs from the start date gives a "start to end" range.
			// Any other case shows the start date alone.
			if(deliveryDateInMillisec != 0 && date.getTime()>=deliveryDateInMillisec){
				deliverDateString = "现货";
			}else if(!TextUtils.isEmpty(item.deliveryEndDate) &&
					!TextUtils.equals(item.deliveryDate, item.deliveryEndDate)){
				deliverDateString = item.deliveryDate+" 至 "+item.deliveryEndDate;
			}else{
				deliverDateString = item.deliveryDate;
			}
			
			hold.dateTv.append(StringUtils.getForegroundColorString(deliverDateString, majorColor));
			
			// The inline block holding commission, responders and time left appears only in this
			// layout, and the other branch hides it.
			hold.llIntention.setVisibility(View.VISIBLE);
			hold.tvCommission.setText("佣金：");
			hold.tvCommission.append(StringUtils.getForegroundColorString(getCommissionValue(item), majorColor));
			hold.tvResponseCount.setText("响应人数：");
			hold.tvResponseCount.append(StringUtils.getForegroundColorString(item.responsePerson, majorColor));
			
			// An empty or "null" remainTime shows no text, as setMiddle also checks for both first.
			String formatTimeStr = (TextUtils.isEmpty(item.remainTime) || TextUtils.equals("null", item.remainTime)) ? "" :
					BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
			hold.tvTimeLeft.setText(formatTimeStr);
		}else{
			// The plain layout shows every single-line field and hides the inline block. setMiddle
			// then sets their text, visibility and colours.
			hold.pinpai.setVisibility(View.VISIBLE);
			hold.addressTv.setVisibility(View.VISIBLE);
			hold.numberTv.setVisibility(View.VISIBLE);
			hold.commissionTv.setVisibility(View.VISIBLE);
			hold.dateTv.setVisibility(View.VISIBLE);
			
			hold.responseNumberTv.setVisibility(View.VISIBLE);
			
			hold.tvPayment.setVisibility(View.VISIBLE);
			hold.tvDeliverDate.setVisibility(View.VISIBLE);
			hold.llIntention.setVisibility(View.GONE);
			setMiddle(hold, item);//中间区域
		}

		// Intention type "1" and "2" each set their own badge text and background. This runs after
		// setCommonHeader, so it overrides the badge shape set there for mark "1".
		if(TextUtils.equals("1", item.intentionType)){
			hold.markTv.setText(mContext.getString(R.string.bldz_intention_sales));
			hold.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
		}
		if(TextUtils.equals("2", item.intentionType)){
			hold.markTv.setText(mContext.getString(R.string.bldz_intention_buy));
			hold.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
		}

		return convertView;
	}

	/**
	 * Fills the header: price, pay icon, then the title colour, title icon and watermark, chosen
	 * by mark.
	 */
	private void setCommonHeader(ViewHold hold, TradeEntity item) {
		// 设置价格
		if ("01".equals(item.priceQuotationId)) {
			// 固定价格
			hold.unitNumberTv.setText(BLDZFormattingUtil.insertComma(item.price, 2));
			// A view's height is only known after layout. On a first bind it is 0, the unit label
			// keeps its own height, and it is matched to the price text on later rebinds.
			if (hold.unitNumberTv.getHeight() > 0) {
				hold.unitTv.setHeight(hold.unitNumberTv.getHeight());
			}
			String priceString = "元/" + item.quantityUnitName;
			hold.unitTv.setText(priceString);
			hold.unitTv.setVisibility(View.VISIBLE);
			hold.unitType.setVisibility(View.GONE);
		} else {
			// Any other quote type shows a spread against the reference price named in unitType. A
			// zero price gives a fixed zero label. A price with a minus sign gets a discount label
			// with the sign removed, e.g. "-12.5" uses "12.5". Any other price gets a premium
			// label.
			if (TextUtils.equals("0", item.price)
					|| (!TextUtils.isEmpty(item.price) && Float
							.parseFloat(item.price) == 0)) {
				hold.unitNumberTv.setText("平水0.00");
			} else if (item.price.contains("-")) {
				hold.unitNumberTv.setText("贴水"
						+ BLDZFormattingUtil.insertComma(item.price.replace("-", ""), 2));
			} else {
				hold.unitNumberTv.setText("升水" + BLDZFormattingUtil.insertComma(item.price, 2));
			}
			hold.unitType.setText(item.referencePriceName);
			hold.unitType.setVisibility(View.VISIBLE);
			hold.unitTv.setVisibility(View.GONE);
		}
		// The overlay and watermark are hidden before the mark is read, so a recycled row never
		// keeps one that belongs to another record.
		hold.itemlayout.setVisibility(View.GONE);
		hold.watermarkiv.setVisibility(View.GONE);
		
		hold.safeImage.setVisibility(View.GONE);
		// The safe icon is shown only when isPay is exactly "1".
		if(item.isPay.equals("1")){
			hold.safeImage.setVisibility(View.VISIBLE);
		}
		
		String mark = item.mark;
		// The literal text "null" counts as a missing mark. The title gets its default colour and
		// no icon, and returning here skips every colour, icon and watermark setting below.
		if (TextUtils.isEmpty(mark) || TextUtils.equals("null", mark)) {
			hold.titleTv.setTextColor(hold.titleDefaultColors);
			hold.titleTv.setCompoundDrawables(null, null, null, null);
			return;
		}
		
		// Mark "0" gives a grey title with no watermark. Mark "1" gives the watermark colour, a
		// grey safe icon, the overlay and the expired image. Mark "2" gives a grey title and the
		// sold-out image without the overlay. The icon depends on the global BLDZStyleUtil.isTrade
		// flag. In trade mode only source "1" gets an icon; otherwise only source "2" does.
		switch (mark) {
		case "0":
			hold.titleTv.setTextColor(ContextCompat
					.getColor(mContext, R.color.grey1));
			if(BLDZStyleUtil.isTrade){
				if(!TextUtils.isEmpty(item.intentionSource) && "1".equals(item.intentionSource)){
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_qi);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}else{
				if(!TextUtils.isEmpty(item.intentionSource) && "2".equals(item.intentionSource)){//搓合
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_cuo);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}
			hold.safeImage.setBackgroundResource(R.drawable.safe_money);
			hold.itemlayout.setVisibility(View.GONE);
			hold.watermarkiv.setVisibility(View.GONE);
			break;
		case "1":
			hold.markTv.setBackgroundResource(R.drawable.bldz_intention_watermark_shape);
			hold.titleTv.setTextColor(ContextCompat
					.getColor(mContext, R.color.bldz_watermark_color));
			if(BLDZStyleUtil.isTrade){
				if(!TextUtils.isEmpty(item.intentionSource) && "1".equals(item.intentionSource)){
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_qiye_hui);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}else{
				if(!TextUtils.isEmpty(item.intentionSource) && "2".equals(item.intentionSource)){//搓合
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_cuohe_hui);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}
			// Mark "1" swaps the safe icon's background for the grey one. Whether the icon is
			// visible is still set by isPay above.
			hold.safeImage.setBackgroundResource(R.drawable.safe_gray);
			hold.itemlayout.setVisibility(View.VISIBLE);
			hold.watermarkiv.setVisibility(View.VISIBLE);
			hold.watermarkiv
					.setImageResource(R.drawable.bldz_intention_expired);
			break;
		case "2":
			hold.titleTv.setTextColor(ContextCompat
					.getColor(mContext, R.color.grey1));
			if(BLDZStyleUtil.isTrade){
				if(!TextUtils.isEmpty(item.intentionSource) && "1".equals(item.intentionSource)){
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_qi);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}else{
				if(!TextUtils.isEmpty(item.intentionSource) && "2".equals(item.intentionSource)){//搓合
					Drawable drawable = ContextCompat
							.getDrawable(mContext, R.drawable.bldz_intention_cuo);
					drawable.setBounds(0, 0, iconDiameter, iconDiameter);
					hold.titleTv.setCompoundDrawables(null,
							null,
							drawable,
							null);
				}else{
					hold.titleTv.setCompoundDrawables(null, null, null, null);
				}
			}
			hold.safeImage.setBackgroundResource(R.drawable.safe_money);
			hold.itemlayout.setVisibility(View.GONE);
			hold.watermarkiv.setVisibility(View.VISIBLE);
			hold.watermarkiv
					.setImageResource(R.drawable.bldz_intention_soldout);
			break;
		}

	}

	/**
	 * Fills the plain layout. A sell intention shows a delivery label and computes the remaining
	 * quantity inline; a buy intention shows a receiving label and uses getQuantityValue. Both
	 * then set commission, responders, payment text, delivery date, time left and the mark
	 * colours.
	 */
	private void setMiddle(ViewHold hold, TradeEntity item) {
		boolean isSell = TextUtils.equals("1", item.intentionType);
		String proString = null;
		if (item.propertyList!=null&&item.propertyList.size()>0) {
			proString = item.propertyList.get(0);
		}
		// Unlike the square layout, the first property entry is shown raw, with any prefix still
		// on it.
		hold.pinpai.setText(proString);

		if (isSell) {//卖
			hold.addressTv.setText("交货地:" + item.deliveryPlace);
			double quantity_double = 0;
			// Example: quantity "5000" and saleQuantity "1200" give 3800.0, which is passed to
			// insertComma with 3 as its second argument. Both strings must parse, because
			// Double.valueOf throws NumberFormatException on non-numeric text.
			if(!TextUtils.isEmpty(item.saleQuantity) && !TextUtils.equals("null", item.saleQuantity)){
				quantity_double = Double.valueOf(item.quantity)-
						Double.valueOf(item.saleQuantity);
			}else {
				quantity_double = Double.valueOf(item.quantity);
			}
			hold.numberTv.setText("数量:"
					+ BLDZFormattingUtil.insertComma(String.valueOf(quantity_double), 3) + item.quantityUnitName);
		} else {
			hold.addressTv.setText("收货地:" + item.deliveryPlace);
			hold.numberTv.setText("数量:" + getQuantityValue(item) + item.quantityUnitName);
		}
		
		hold.commissionTv.setText("佣金:"+getCommissionValue(item));
		hold.responseNumberTv.setText("响应人数:"+item.responsePerson);

		hold.tvPayment.setText("支付方式:￥线下结算");
		// Today's date, formatted with the shared pattern so it compares in the same form as
		// deliveryEndDate.
		String curDateStr=getSdf().format(new Date());
		// The delivery row is shown only when there is an end date. When isDate2Bigger returns
		// true for the end date against today, the fixed in-stock text is shown; otherwise the
		// start date.
		if (!TextUtils.isEmpty(item.deliveryEndDate)) {
			hold.tvDeliverDate.setVisibility(View.VISIBLE);
			if (BLDZFormattingUtil.isDate2Bigger(item.deliveryEndDate, curDateStr)) {
				hold.tvDeliverDate.setText("交货时间:" + "现货");
			} else {
				hold.tvDeliverDate.setText("交货时间:" + item.deliveryDate);
			}
		} else {
			hold.tvDeliverDate.setVisibility(View.GONE);
		}
		// remainTime must be a whole number for Long.parseLong. When the formatter returns the
		// fixed expired text, the row is hidden instead of showing it.
		if(!TextUtils.isEmpty(item.remainTime) && !TextUtils.equals("null", item.remainTime)){
			String updateStr = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
			if(TextUtils.equals("已过期", updateStr)){
				hold.dateTv.setVisibility(View.GONE);
			}else{
				hold.dateTv.setVisibility(View.VISIBLE);
				hold.dateTv.setText("剩余:"+updateStr);
				hold.dateTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			}
		}else{
			hold.dateTv.setVisibility(View.GONE);
		}
		
		// Marks "0" and "2" grey out every middle field and mark "1" uses the watermark colour. A
		// blank mark returns without setting any colour.
		String mark = item.mark;
		if (TextUtils.isEmpty(mark) || TextUtils.equals("null", mark)) {
			return;
		}
		switch (mark) {
		case "0":
			hold.addressTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.numberTv.setTextColor(ContextCompat
					.getColor(mContext, R.color.grey1));
			hold.pinpai.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.responseNumberTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.commissionTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.dateTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.tvDeliverDate.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			break;
		case "1":
			hold.addressTv.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.numberTv.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.pinpai.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.responseNumberTv.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.commissionTv.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.dateTv.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			hold.tvDeliverDate.setTextColor(ContextCompat.getColor(mContext, R.color.bldz_watermark_color));
			break;
		case "2":
			hold.addressTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.numberTv.setTextColor(ContextCompat
					.getColor(mContext, R.color.grey1));
			hold.pinpai.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.responseNumberTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.commissionTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.dateTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			hold.tvDeliverDate.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
			break;
		}
	}

	/**
	 * Returns the remaining quantity, quantity minus saleQuantity. When saleQuantity is empty or
	 * the text "null", the full quantity is used. The result is formatted with insertComma and 3
	 * as its second argument.
	 */
	private String getQuantityValue(TradeEntity item) {
		double quantity_double = 0;
		if(!TextUtils.isEmpty(item.saleQuantity) && !TextUtils.equals("null", item.saleQuantity)){
			quantity_double = Double.valueOf(item.quantity)-
					Double.valueOf(item.saleQuantity);
		}else {
			quantity_double = Double.valueOf(item.quantity);
		}
		String quantity = BLDZFormattingUtil.insertComma(String.valueOf(quantity_double), 3);
		return quantity;
	}
	
	/**
	 * Both layouts get the commission text from the same four fields, so they always agree.
	 */
	private String getCommissionValue(TradeEntity item) {
		return BLDZFormattingUtil.getCommissionValue(item.commissionId, item.commissionValue, 
				item.quantityUnitName, item.commissionType);
	}
	
	/**
	 * One per inflated row, kept as the row's tag. Its views are looked up once and rebound for
	 * each record the row shows.
	 */
	class ViewHold {
		TextView titleTv;//商品名
		ColorStateList titleDefaultColors;
		ImageView safeImage;//安全标识
		TextView markTv;//发布标识
		TextView unitNumberTv;
		TextView unitTv;
		TextView unitType;
		TextView markIv;
		RelativeLayout itemlayout;
		ImageView watermarkiv;

		TextView pinpai;
		TextView addressTv;
		TextView numberTv;
		TextView commissionTv;
		TextView dateTv;
		TextView responseNumberTv;
		View line;
		TextView tvPayment;
		TextView tvDeliverDate;
		LinearLayout ll_payment_detail;
		
		LinearLayout llIntention;
		TextView tvCommission;
		TextView tvResponseCount;
		TextView tvTimeLeft;
	}

	/**
	 * time is an absolute epoch value in milliseconds. Only the hours of the last partial day are
	 * reported, and a time at or before now gives zero hours.
	 */
	public String updateShow(long time) {
		// 剩余时间中不足一天部分的小时数
		long nowDate = System.currentTimeMillis();
		String nowLastTime;
		if((time - nowDate)<=0){
            nowLastTime = "0小时";
        }else{
            // Both operations are long arithmetic, so the division truncates before the value
            // widens to double. Example: 30 hours left is 108,000,000 ms; modulo 86,400,000 leaves
            // 21,600,000, and dividing by 3,600,000 gives 6, shown as "6.0" before the label.
            double hour = (time - nowDate)%(86400 * 1000) / (60 * 60 * 1000);
            nowLastTime = hour + "小时";
        }
		return nowLastTime;
	}
}
