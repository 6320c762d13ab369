/*
 * Binds a mixed list of trade rows for an Android list, picking one of six row layouts for each
 * item from the layout type carried on each TradeEntity, BidEntity or BLDZPinTuanListBean. getView
 * inflates a layout and keeps its child views in a holder stored as the view's tag, then passes
 * the holder and item to a binder for that type. Taps are reported to the BLDZRAdapterItemOperate
 * listener with the row position and the row object. Bidding rows run countdown timers kept in
 * leftTimeMap under their TextView, so a rebind cancels the old timer and cancelAllTimers stops
 * them all. Buy rows can open one shared PopupWindow that lists confirmed prices and is sized
 * through setPopHeight.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.business.entity.DiscussEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZPinTuanListBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.runyi.enterprise.view.BLDZBidingProgressButton;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BLDZTradeHomeDataAdapter extends BaseAdapter {

    /**
     * The values 0 to 5 are also the view-type indexes used for view recycling, so each must stay
     * below the count returned by getViewTypeCount.
     */
    public static final int LAYOUT_SELL = 0;

    public static final int LAYOUT_BUY = 1;

    public static final int LAYOUT_BIDDING = 2;

    public static final int LAYOUT_INTENTION = 3;

    public static final int LAYOUT_NODATA = 4;

    public static final int LAYOUT_PINTUAN=5;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * The constructor and onSetData assign the caller's list itself, not a copy. Changes the
     * caller later makes to that list appear once notifyDataSetChanged runs.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * May be null. Every click handler checks it before calling opreate, so a null listener just
     * makes taps do nothing.
     */
    private BLDZRAdapterItemOperate mListener;

    /**
     * Both fields stay null until the first qualifying price tap on a Buy row. After that they are
     * reused for every later tap on any row, and setPopHeight reads popwindowView and
     * pwMyPopWindow.
     */
    private PopupWindow pwMyPopWindow;
    private View popwindowView;

    /**
     * The adapter takes the inflater from the given context. The list and listener are stored as
     * passed, and either may be null.
     */
    public BLDZTradeHomeDataAdapter(Context context, List<Object> list,
                                    BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
        this.mListener = listener;
    }

    /**
     * Swaps in a new list and asks the list to rebind at once. A null list gives zero rows through
     * getCount.
     */
    public void onSetData(List<Object> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView and getItemViewType, which index dataList
        // directly, are never called on it.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * This returns null for every position and getItemId returns 0. Row objects reach callers only
     * through the listener callbacks, which capture the item during binding.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Six matches the LAYOUT_SELL through LAYOUT_PINTUAN constants. Each item's stored layout
        // type must fall in 0..5, or recycling by type index has no bucket for it.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, not its position. A null item or an item of any other
        // class falls back to LAYOUT_NODATA.
        Object obj = dataList.get(position);
        int layouttype = LAYOUT_NODATA;
        if (obj != null) {
            if (obj instanceof TradeEntity) {// 卖家出售列表
                layouttype = ((TradeEntity) obj).mLayoutType;
            } else if (obj instanceof TradeEntity) {// 卖家出售列表
                layouttype = ((TradeEntity) obj).mLayoutType;
            } else if (obj instanceof BidEntity) {
                // For bidding items the BidEntity carries its own mLayoutType, which is expected
                // to be LAYOUT_BIDDING for the bidding branch of getView to bind it.
                layouttype = ((BidEntity) obj).mLayoutType;
            }else if (obj instanceof BLDZPinTuanListBean) {
                BLDZPinTuanListBean bean = (BLDZPinTuanListBean) obj;
                // Pintuan beans expose the type through a getter rather than a public field.
                layouttype = bean.getmLayoutType();
            }
        }

        return layouttype;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is read before the type so that the click listeners created below can capture
        // it as a final value.
        final Object obj = dataList.get(position);
        int layoutType = getItemViewType(position);
        // Recycling only hands back a convertView inflated for the same type, so the getTag casts
        // in each branch match the holder created for that branch.
        if (layoutType == LAYOUT_SELL) {
            if (convertView == null) {
                // Sell and Buy rows use the same layout and holder class. Only the pageType string
                // passed to onSetSellOrBuyData decides which labels and price format are shown.
                convertView = mInflater.inflate(R.layout.bldz_listingpresell_item, null);
                SellOrBuyViewHold sellhold = new SellOrBuyViewHold();
                sellhold.itemLayout = ((LinearLayout) convertView.findViewById(R.id.bldz_listingtrade_itemlayout));
                sellhold.title = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_name_tv));
                sellhold.price = ((TextView) convertView.findViewById(R.id.icry_price_tv));
                sellhold.product = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_goods_tv));
                sellhold.sell = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_sell_tv));
                sellhold.property = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_property_tv));
                sellhold.paymenttype = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_payment_tv));
                sellhold.delivery = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_delivery_tv));
                sellhold.moq = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_moq_tv));
                sellhold.number = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_number_tv));
                sellhold.mPayModeDesc = ((TextView) convertView.findViewById(R.id.icry_pay_type));
                sellhold.mFlag = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                convertView.setTag(sellhold);
            }
            // The holder is read back from the tag on both a fresh and a recycled view, so binding
            // always goes through the cached child views.
            SellOrBuyViewHold sellhold = (SellOrBuyViewHold) convertView.getTag();
            // The literal "Sell" is what onSetSellOrBuyData compares against "Buy"; any value
            // other than "Buy" gets the seller-side text.
            onSetSellOrBuyData(sellhold, obj, "Sell",position);
        } else if (layoutType == LAYOUT_BUY) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.bldz_listingpresell_item, null);
                SellOrBuyViewHold buyhold = new SellOrBuyViewHold();
                buyhold.itemLayout = ((LinearLayout) convertView.findViewById(R.id.bldz_listingtrade_itemlayout));
                buyhold.title = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_name_tv));
                buyhold.price = ((TextView) convertView.findViewById(R.id.icry_price_tv));
                buyhold.product = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_goods_tv));
                buyhold.sell = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_sell_tv));
                buyhold.property = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_property_tv));
                buyhold.paymenttype = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_payment_tv));
                buyhold.delivery = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_delivery_tv));
                buyhold.moq = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_moq_tv));
                buyhold.number = ((TextView) convertView.findViewById(R.id.bldz_listingtrade_number_tv));
                buyhold.mPayModeDesc = ((TextView) convertView.findViewById(R.id.icry_pay_type));
                buyhold.mFlag = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                convertView.setTag(buyhold);
            }
            final SellOrBuyViewHold buyhold = (SellOrBuyViewHold) convertView.getTag();
            onSetSellOrBuyData(buyhold, obj, "Buy",position);
        } else if (layoutType == LAYOUT_BIDDING) {
            if (convertView == null) {
                // ViewHolder looks up its own child views in its constructor, unlike the other
                // holders, which are filled field by field here.
                convertView = mInflater.inflate(R.layout.bldz_ebidding_item_doing, null);
                ViewHolder biddinghold = new ViewHolder(convertView);
                convertView.setTag(biddinghold);
            }
            ViewHolder biddinghold = (ViewHolder) convertView.getTag();
            // Binding cancels any countdown already attached to this recycled view before it may
            // start a new one.
            onSetBidding(biddinghold, obj,position);
        } else if (layoutType == LAYOUT_INTENTION) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.bldz_intention_item, null);
                IntentionViewHold intentionhold = new IntentionViewHold();
                intentionhold.markTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                intentionhold.titleTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_title_tv));
                intentionhold.responseNumberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_responsenumber_tv));
                intentionhold.safeImage = ((ImageView) convertView.findViewById(R.id.safe_img));
                intentionhold.unitNumberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_tv));
                intentionhold.unitTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_title_tv));
                intentionhold.unitType = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_type));
                intentionhold.addressTv = ((TextView) convertView.findViewById(R.id.bldz_intention_address_tv));
                intentionhold.dateTv = ((TextView) convertView.findViewById(R.id.bldz_intention_date_tv));
                intentionhold.numberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_number_tv));
                intentionhold.commissionTv = ((TextView) convertView.findViewById(R.id.bldz_intention_commission_tv));
                intentionhold.pinpai = ((TextView) convertView.findViewById(R.id.bldz_intention_propertyList_tv));
                // markIv and markTv look up the same view id, so both fields refer to one
                // TextView.
                intentionhold.markIv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                intentionhold.itemlayout = ((RelativeLayout) convertView.findViewById(R.id.bldz_intention_item_layout));
                intentionhold.watermarkiv = ((ImageView) convertView.findViewById(R.id.bldz_intention_watermark_iv));
                convertView.setTag(intentionhold);
            }
            IntentionViewHold intentionhold = (IntentionViewHold) convertView.getTag();
            // A new listener is set on every bind so that a recycled view reports the position and
            // object it currently shows, not the ones from its earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, obj, "intention");
                    }
                }
            });
            // Data is bound after the click listener is attached. The two steps are independent,
            // so their order does not change the result.
            onSetIntentionData(intentionhold, obj,position);

        } else if (layoutType == LAYOUT_NODATA) {
            if (convertView == null) {
                // This branch only inflates the layout and stores a holder. No item data is
                // written into the holder, so the row shows the layout as inflated.
                convertView = mInflater.inflate(R.layout.bldz_intention_home_item_nodata, null);
                NoDataViewHold nodatahold = new NoDataViewHold();
                nodatahold.markTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                nodatahold.titleTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_title_tv));
                nodatahold.responseNumberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_responsenumber_tv));
                nodatahold.unitNumberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_tv));
                nodatahold.unitTv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_title_tv));
                nodatahold.unitType = ((TextView) convertView.findViewById(R.id.bldz_intention_item_unit_type));
                nodatahold.addressTv = ((TextView) convertView.findViewById(R.id.bldz_intention_address_tv));
                nodatahold.dateTv = ((TextView) convertView.findViewById(R.id.bldz_intention_date_tv));
                nodatahold.numberTv = ((TextView) convertView.findViewById(R.id.bldz_intention_number_tv));
                nodatahold.commissionTv = ((TextView) convertView.findViewById(R.id.bldz_intention_commission_tv));
                nodatahold.pinpai = ((TextView) convertView.findViewById(R.id.bldz_intention_propertyList_tv));
                nodatahold.markIv = ((TextView) convertView.findViewById(R.id.bldz_intention_item_mark_tv));
                nodatahold.itemlayout = ((RelativeLayout) convertView.findViewById(R.id.bldz_intention_item_layout));
                nodatahold.watermarkiv = ((ImageView) convertView.findViewById(R.id.bldz_intention_watermark_iv));
                convertView.setTag(nodatahold);
            }
        }else if (layoutType == LAYOUT_PINTUAN) {
            PintuanViewHolder pintuanViewHolder;
            if (convertView == null) {
                // Unlike the other branches, the pintuan holder is kept in a local variable, and
                // the tag is read only when a view is recycled.
                convertView = mInflater.inflate(R.layout.item_bldz_pintuan_list,
                        null);
                pintuanViewHolder=new PintuanViewHolder();
                pintuanViewHolder.iv_pintuan_log=(ImageView)convertView.findViewById(R.id.iv_pintuan_log);
                pintuanViewHolder.tv_pintuan_name=(TextView)convertView.findViewById(R.id.tv_pintuan_name);
                pintuanViewHolder.tv_from_end=(TextView)convertView.findViewById(R.id.tv_from_end);
                pintuanViewHolder.tv_pintuan_end_time=(TextView)convertView.findViewById(R.id.tv_pintuan_end_time);
                pintuanViewHolder.tv_product_name=(TextView)convertView.findViewById(R.id.tv_product_name);
                pintuanViewHolder.tv_product_specification=(TextView)convertView.findViewById(R.id.tv_product_specification);
                pintuanViewHolder.tv_product_number=(TextView)convertView.findViewById(R.id.tv_product_number);
                pintuanViewHolder.tv_begin_number=(TextView)convertView.findViewById(R.id.tv_begin_number);
                pintuanViewHolder.tv_product_price=(TextView)convertView.findViewById(R.id.tv_product_price);
                convertView.setTag(pintuanViewHolder);
            }else {
                pintuanViewHolder=(PintuanViewHolder)convertView.getTag();
            }
            // As with intention rows, the whole row is the tap target and reports "pintuan" with
            // the captured position and object.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, obj, "pintuan");
                    }
                }
            });
            setPinTuanData(pintuanViewHolder, obj,position);

        }
        // A position whose type matches no branch would return the convertView passed in, which
        // may be null; each type 0..5 has a branch here.
        return convertView;
    }

    /**
     * Fills a shared Sell/Buy row from a TradeEntity. It builds the price text from priceMode and
     * unitPrice, shortens the product name, sets side-specific labels, and wires the price tap to
     * the confirmed-price popup and the row tap to the listener.
     */
    private void onSetSellOrBuyData(SellOrBuyViewHold hold, Object obj, final String pageType,final int position) {
        // Any object that is not a TradeEntity leaves every view in the recycled row exactly as it
        // was.
        if (obj != null && obj instanceof TradeEntity) {
            final TradeEntity bean = (TradeEntity) obj;
            String title = "";
            title = TextUtils.isEmpty(bean.publishTitle) ? "" : bean.publishTitle;
            hold.title.setText(title);
            String modePrice = "";
            // The price text and the pay-mode label are cleared up front, so a recycled row never
            // keeps a price from its earlier item when unitPrice is empty.
            hold.mPayModeDesc.setVisibility(View.GONE);
            hold.price.setText("");
            // When priceMode is "01", the unitPriceDesc label stays hidden even if a description
            // is present.
            if (TextUtils.equals("01", bean.priceMode)) {// 挂牌
                if (!TextUtils.isEmpty(bean.unitPrice)) {
                    // The placeholder "--" is shown as-is on both pages, with no unit appended.
                    if (TextUtils.equals("--", bean.unitPrice)) {
                        modePrice = bean.unitPrice;
                        hold.price.setText(modePrice);
                    } else {
                        // Buy rows append "元/" and the weight unit; Sell rows show the bare value.
                        // For example, unitPrice "3200" with weightUnitDesc "t" becomes "3200元/t"
                        // on Buy and "3200" on Sell.
                        if (TextUtils.equals("Buy", pageType)) {
                            modePrice = bean.unitPrice + "元/" + bean.weightUnitDesc;
                            hold.price.setText(modePrice);
                        } else {
                            modePrice = bean.unitPrice;
                            hold.price.setText(modePrice);
                        }
                    }
                }
                hold.mPayModeDesc.setVisibility(View.GONE);
            } else {// 用价格标签
                if (!TextUtils.isEmpty(bean.unitPrice)) {
                    // Outside mode "01", any hyphen makes every hyphen be removed and the unit be
                    // appended whatever the page type, so "-150" with unit "t" shows "150元/t".
                    if (bean.unitPrice.contains("-")) {
                        modePrice = bean.unitPrice.replaceAll("-", "") + "元/" + bean.weightUnitDesc;
                        hold.price.setText(modePrice);
                    } else {
                        if (TextUtils.equals("Buy", pageType)) {
                            modePrice = bean.unitPrice + "元/" + bean.weightUnitDesc;
                            hold.price.setText(modePrice);
                        } else {
                            modePrice = bean.unitPrice;
                            hold.price.setText(modePrice);
                        }
                    }
                   String payModeDesc="";
                    payModeDesc=bean.unitPriceDesc;

                    // The literal string "null", as well as an empty value, counts as no
                    // description.
                    if(TextUtils.isEmpty(payModeDesc)||TextUtils.equals("null",payModeDesc)){
                        payModeDesc="";
                    }
                    // The description is shown only inside the non-empty unitPrice branch, so an
                    // empty unitPrice keeps the label hidden even when unitPriceDesc is set.
                    if (!TextUtils.isEmpty(payModeDesc)) {
                        // Hyphens are stripped from the description the same way as from a signed
                        // unitPrice.
                        payModeDesc = payModeDesc.replaceAll("-","");
                        hold.mPayModeDesc.setText(payModeDesc);
                        hold.mPayModeDesc.setVisibility(View.VISIBLE);
                    }
                }
            }

            final String productName;
            if (TextUtils.isEmpty(bean.productName)) {
                productName = "";
            } else {
                productName = bean.productName;
            }
            // A name with no space is shown whole after the "型号:" prefix.
            if (productName.indexOf(" ") == -1) {
                hold.product.setText("型号:" + productName);
            } else {
                // The first space is swapped for "|" to find where the model part starts. For "ABC
                // 123 X", the swapped text is "ABC|123 X", the index is 3, and substring(4) shows
                // "123 X".
                String productNameTmp = productName.replaceFirst(" ","|");
                int replaceIndex = productNameTmp.indexOf("|");
                hold.product.setText("型号:" + productName.substring(replaceIndex + 1, productName.length()));
            }
            // A price listener is attached on every bind, but it acts only in the cases checked
            // inside, so taps on Sell rows and other quote types do nothing.
            hold.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup opens only on Buy rows whose ext3 is 2 and whose discussList is
                    // non-empty. Any other row ignores the tap.
                    if (TextUtils.equals("Buy", pageType)&& bean.ext3==2) {
                        if(bean.discussList!=null&&bean.discussList.size()>0){
                            //计价成交
                            if(pwMyPopWindow==null) {
                                // One popup is shared by every row and created on the first tap,
                                // with its content view. On later taps an open popup is dismissed
                                // before it is refilled, so only one is ever shown.
                                popwindowView = mInflater.inflate(R.layout.popupwindowdbg, null);
                                // The popup is built with zero size and then set to wrap its
                                // content. It is not focusable, and a transparent ColorDrawable
                                // background together with setOutsideTouchable(true) lets a tap
                                // outside it dismiss it.
                                pwMyPopWindow = new PopupWindow(popwindowView,0,0,false);
                                pwMyPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                pwMyPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                pwMyPopWindow.setOutsideTouchable(true);
                                ColorDrawable dw = new ColorDrawable(0x00000000);
                                pwMyPopWindow.setBackgroundDrawable(dw);
                            }else{
                                if(pwMyPopWindow.isShowing()){
                                    pwMyPopWindow.dismiss();
                                }

                            }
                            // The content is filled before showAsDropDown, so the popup is
                            // measured with this row's prices. It anchors below the tapped price
                            // view, shifted 20 pixels to the left.
                            fillAndshowPop(popwindowView, bean.discussList);
                            pwMyPopWindow.showAsDropDown(view,-20,0);
                        }
                    }
                }
                private void fillAndshowPop(View popwindowView, List<DiscussEntity> discussList) {
                    // Up to five confirmed prices are listed, each as price + "元/" + unit. The
                    // first row is only made visible. Rows 2–5 sit in their own containers, which
                    // are hidden first, so an earlier row's prices do not stay, and made visible as
                    // needed. Lists longer than five match no case, so only the first row shows, with
                    // whatever it held before.
                    popwindowView.findViewById(R.id.pop_ll_content2).setVisibility(View.GONE);
                    popwindowView.findViewById(R.id.pop_ll_content3).setVisibility(View.GONE);
                    popwindowView.findViewById(R.id.pop_ll_content4).setVisibility(View.GONE);
                    popwindowView.findViewById(R.id.pop_ll_content5).setVisibility(View.GONE);
                    switch(discussList.size()){
                        // A single price does not call setPopHeight, so the root keeps whatever
                        // height the last resize or the layout gave it.
                        case 1 :
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
                            break;
                        case 2:// height
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice + "元/" + bean.weightUnitDesc);
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice  + "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
                            // Heights grow by 60 for each visible row, from 180 for two prices to
                            // 360 for five. They go straight into layout params, so they are pixel
                            // values.
                            setPopHeight(180);
                            break;
                        case 3:// height
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice  + "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
                            setPopHeight(240);
                            break;
                        case 4:// height
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice + "元/" + bean.weightUnitDesc);
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice  + "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content4)).setText(discussList.get(3).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content4)).setVisibility(View.VISIBLE);
                            setPopHeight(300);
                            break;
                        case 5:// height
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setText(discussList.get(0).confirmPrice + "元/" + bean.weightUnitDesc);
                            ((TextView)popwindowView.findViewById(R.id.pop_content1)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content2)).setText(discussList.get(1).confirmPrice  + "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content2)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content3)).setText(discussList.get(2).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content3)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content4)).setText(discussList.get(3).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content4)).setVisibility(View.VISIBLE);
                            ((TextView)popwindowView.findViewById(R.id.pop_content5)).setText(discussList.get(4).confirmPrice+ "元/" + bean.weightUnitDesc);
                            ((LinearLayout)popwindowView.findViewById(R.id.pop_ll_content5)).setVisibility(View.VISIBLE);
                            setPopHeight(360);
                            break;
                    }

                }
            });

            // Buy rows show the buyer, a quote-type label taken from ext3 and a purchase-quantity
            // label. Sell rows show the seller, the delivery month and the publishType flag.
            if (TextUtils.equals("Buy", pageType)) {
                // hideFlag "1" replaces the customer name with the anonymous label. Any other
                // value, including null, shows customerName as given.
                hold.sell.setText("买方:" + (TextUtils.equals("1",bean.hideFlag) ? "匿名" : bean.customerName));
                hold.property.setText("交货地:" + bean.deliveryCity);
                String paymentType="";
                // Only ext3 1 gets the fixed-price label. Every other value, including the 2 that
                // enables the popup, is shown with the seller-quote label.
                if(bean.ext3==1){//1固定价 2计价成交
                    paymentType="固定价成交";
                }else{
                    paymentType="卖方报价";
                }
                hold.delivery.setText("报价类型:" + paymentType);
                // mFlag shares the layout with Sell rows, so it is explicitly hidden on Buy rows
                // to clear any flag left from a recycled Sell view.
                hold.mFlag.setVisibility(View.GONE);
            } else {
                hold.sell.setText("卖方:" + (TextUtils.equals("1",bean.hideFlag) ? "匿名" : bean.customerName));
                hold.property.setText("交货地:" + bean.deliveryCity);
                // An empty delivery month still sets the bare label, so the previous item's date
                // does not linger.
                if (!TextUtils.isEmpty(bean.deliveryDateOfMonth)) {
                    hold.delivery.setText("交货时间:" + bean.deliveryDateOfMonth);
                }else{
                    hold.delivery.setText("交货时间:");
                }
                // publishType must hold an integer string, because Integer.parseInt throws on null
                // or non-numeric text. Values of 30 and above show the flag.
                if (Integer.parseInt(bean.publishType) >= 30) {
                    hold.mFlag.setVisibility(View.VISIBLE);
                } else {
                    hold.mFlag.setVisibility(View.GONE);
                }
            }

            // The quantity is passed through BLDZFormattingUtil.insertComma with argument 3 before
            // the unit is appended. An empty quantity leaves only the label for that side.
            if (!TextUtils.isEmpty(bean.totalQuantity)) {

                if (TextUtils.equals("Buy", pageType)) {
                    hold.moq.setText("采购量:" + BLDZFormattingUtil.insertComma(bean.totalQuantity,3) +
                            bean.weightUnitDesc);
                } else {
                    hold.moq.setText("可销量:" + BLDZFormattingUtil.insertComma(bean.totalQuantity,3) +
                            bean.weightUnitDesc);
                }
            } else {
                if (TextUtils.equals("Buy", pageType)) {
                    hold.moq.setText("采购量:");
                } else {
                    hold.moq.setText("可销量:");
                }
            }
            // A missing end-date string shows just the "剩余:" prefix.
            hold.number.setText("剩余:" + (TextUtils.isEmpty(bean.publishEndDateStr) ? "" : bean.publishEndDateStr));
            hold.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // The row tap uses the two-argument opreate with the entity. Bidding rows
                        // instead call opreate with a "view" string.
                        mListener.opreate(position,bean);
                    }
                }
            });

        }
    }

    /**
     * Resizes the popup's root to a fixed height and sets the popup window to wrap it. It needs
     * popwindowView and pwMyPopWindow to exist already, which holds only after the first
     * qualifying price tap; before that, both are null.
     */
    public void setPopHeight(int height ) {

        // root and layoutParams are kept in fields and overwritten on every call.
        root=(LinearLayout)popwindowView.findViewById(R.id.pop_root);
        // The cast requires pop_root to be a direct child of a RelativeLayout in popupwindowdbg; a
        // different parent would make this cast throw.
        layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        layoutParams.height=height;
        root.setLayoutParams(layoutParams);
        // The same content view is set again after its params change, and the window goes back to
        // WRAP_CONTENT so its size follows the new root height.
        pwMyPopWindow.setContentView(popwindowView);
        pwMyPopWindow.setHeight(layoutParams.WRAP_CONTENT);
        pwMyPopWindow.setWidth(layoutParams.WRAP_CONTENT);

    }


    /**
     * Fills a bidding row from a BidEntity. It cancels the row's old countdown, resets and
     * recomputes progress, loads the first image, then uses the status to pick the countdown
     * target, the button visibility and the click wiring.
     */
    private void onSetBidding(ViewHolder hold, Object obj, final int position) {
        if (obj != null && obj instanceof BidEntity) {

            final BidEntity item = (BidEntity) obj;
            // Timers are looked up by the remaining-time TextView rather than by position. A
            // recycled view keeps its TextView, so this finds and stops the countdown left from
            // its previous item, which would otherwise keep writing to the view.
            BLDZTextViewTimeCountUtil tc = leftTimeMap.get(hold.mBldzBiddingRemainingtimeTv);
            if (tc != null) {//如果原来已经存在定时任务则取消
                tc.cancel();
            }
            hold.mBldzBiddingSpecTv.setText(item.product_spec);
            hold.mBldzBiddingTitleTv.setText(item.auDescription);// 标题
            hold.mBldzBiddingBrandTv.setText(item.brand);// 品牌
            hold.mBldzBiddingProductnameTv.setText(item.product_name);
            // Progress is reset to zero before it is computed, so rows with zero quantities show
            // 0% instead of a recycled item's value.
            hold.mBldzBiddingProcessButton.initState();
            hold.mBldzBiddingProcessButton.setProgress(0.0);
            hold.mBldzBiddingProcessTv.setText("已拍:0%");

            // quantity and appliedQuantity must be numeric strings, because Double.valueOf throws
            // otherwise. Progress is computed only when both are positive, which also avoids
            // dividing by zero.
            if (Double.valueOf(item.quantity) > 0 && Double.valueOf(item.getAppliedQuantity()) > 0) {
                DecimalFormat myformat = new DecimalFormat("0.0");
                // The ratio goes through a String and back, then is scaled and rounded to one
                // decimal. For example, 30 applied of 120 gives 0.25, then 25.0, shown as
                // "已拍:25.0%".
                String process = Double.valueOf(item.getAppliedQuantity()) / Double.valueOf(item.quantity) + "";
                double result = Double.valueOf(process) * 100;
                String r = myformat.format(result);
                hold.mBldzBiddingProcessButton.setProgress(Double.valueOf(r));
                hold.mBldzBiddingProcessTv.setText("已拍:" + r + "%");
            }
            if (item.imgList != null && item.imgList.size() > 0) {
                // Only the first image is used, joined to the configured image base URL and loaded
                // as a square of DisplayUtil.dip2px(mContext, 125), center-cropped, with a default
                // drawable on error.
                Glide.with(mContext)
                        .load(BLDZConfigUtil.getInst().getImageUrlBase()+ item.imgList.get(0).imgUrl)
                        .override(DisplayUtil.dip2px(mContext, 125), DisplayUtil.dip2px(mContext, 125))
                        .error(R.drawable.bldz_defult_user_image).centerCrop().into(hold.mBldzBiddingProudctImage);
            } else {
                // Loading a null model makes Glide clear the target, so a recycled row without
                // images does not keep another item's picture.
                Glide.with(mContext).load((String) null).into(hold.mBldzBiddingProudctImage);
            }
            // An empty status sets no timer and leaves the progress layout and the out-price
            // button with whatever visibility the recycled row had.
            if (!TextUtils.isEmpty(item.status)) {
                long time;
                // Status "03" counts down to finalEndTime. "01" and "02" count down to
                // validBeginDate. Any other non-empty status shows finalEndTime as fixed text.
                if (TextUtils.equals("03", item.status)) {
                    //已开始
                    if(item.finalEndTime != null && ! TextUtils.isEmpty(item.finalEndTime)){
                        time = DateUtil.convertDateToTimestamp(item.finalEndTime);
                        // The start point is the item's nowDayTime, not the device clock, so the
                        // countdown is the gap between two timestamps from the same data.
                        long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                        // The countdown ticks every 1000 and is given "04" as its last argument;
                        // the not-started branch passes "03" instead.
                        BLDZTextViewTimeCountUtil tcu  = new BLDZTextViewTimeCountUtil(time - nowTime, 1000L, hold.mBldzBiddingRemainingtimeTv, "04");
                        tcu.start();
                        // The new timer replaces the map entry for this TextView, so the next bind
                        // or cancelAllTimers can find it.
                        leftTimeMap.put(hold.mBldzBiddingRemainingtimeTv, tcu);
                    }
                    hold.bldzBiddingProcessButtonLayout.setVisibility(View.VISIBLE);
                    hold.mBldzBiddingOutpriceButton.setVisibility(View.VISIBLE);
                    // The button was just made visible, and this check overrides that. It stays
                    // only when BLDZStyleUtil.isTrade is set and BLDZCacheUtil.isEnterprise
                    // returns true for "userInfo".
                    if(BLDZStyleUtil.isTrade && BLDZCacheUtil.isEnterprise(mContext,"userInfo")){
                        hold.mBldzBiddingOutpriceButton.setVisibility(View.VISIBLE);
                    }else{
                        hold.mBldzBiddingOutpriceButton.setVisibility(View.GONE);
                    }
                    hold.mBldzBiddingOutpriceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                // The out-price tap sends the item as a third argument, while the
                                // row tap below sends only position and "view".
                                mListener.opreate(position, "view",item);
                            }
                        }
                    });
                }else if (TextUtils.equals("01", item.status) || TextUtils.equals("02", item.status)) {
                    //未开始
                    if(item.validBeginDate != null && ! TextUtils.isEmpty(item.validBeginDate)){
                        time = DateUtil.convertDateToTimestamp(item.validBeginDate);
                        long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                        BLDZTextViewTimeCountUtil tcu  = new BLDZTextViewTimeCountUtil(time - nowTime, 1000L, hold.mBldzBiddingRemainingtimeTv, "03");
                        tcu.start();
                        leftTimeMap.put(hold.mBldzBiddingRemainingtimeTv, tcu);
                    }
                    // Rows that have not started hide progress, and use INVISIBLE for the button
                    // so its space is kept in the layout.
                    hold.bldzBiddingProcessButtonLayout.setVisibility(View.GONE);
                    hold.mBldzBiddingOutpriceButton.setVisibility(View.INVISIBLE);
                }else {
                    //已结束
                    if(item.finalEndTime != null && ! TextUtils.isEmpty(item.finalEndTime)){
                        // Ended rows start no new timer. The old one was already cancelled at the
                        // top, so nothing overwrites this fixed end time.
                        hold.mBldzBiddingRemainingtimeTv.setText(item.finalEndTime);
                    }
                    hold.bldzBiddingProcessButtonLayout.setVisibility(View.VISIBLE);
                    hold.mBldzBiddingOutpriceButton.setVisibility(View.GONE);
                }
            }
            // Quantity and start price are set for every status, joined with quantityUnitVal.
            hold.mBldzBiddingQuantityTv.setText(item.quantity + " " + item.quantityUnitVal);
            hold.mBldzBiddingStartpriceTv.setText(item.startPrice + "元/" + item.quantityUnitVal);

            // The root listener is set only for BidEntity items, on the holder's root view.
            hold.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "view");
                    }
                }
            });

        }
    }
    /**
     * Cancels every tracked countdown and empties the map. Each cancel runs inside its own try, so
     * an exception from one entry does not stop the rest.
     */
    public void cancelAllTimers(){
       Set<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> s = leftTimeMap.entrySet();
       Iterator<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> it = s.iterator();
       while(it.hasNext() ){
          try{
                Map.Entry<TextView, BLDZTextViewTimeCountUtil> pairs = it.next();
                BLDZTextViewTimeCountUtil cdt = pairs.getValue();
                cdt.cancel();
            }catch (Exception e){
            }
        }
        // The map is cleared after the loop, not during it, so the entry-set iterator is not
        // disturbed. Timers started by later binds are tracked again from empty.
        leftTimeMap.clear();
    }

    /**
     * Fills an intention row from a TradeEntity. It sets the sell/buy mark, remaining quantity,
     * price, time left and commission, then applies the styling chosen by item.mark.
     */
    private void onSetIntentionData(IntentionViewHold hold, Object obj, int position) {
        if (obj != null && obj instanceof TradeEntity) {
            TradeEntity item = (TradeEntity) obj;
            // intentionType must be non-null, because equals is called on it. Only "1" gets the
            // sales mark; every other value gets the purchase mark and background.
            if (item.intentionType.equals("1")) {// 销售
                hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_sales));
                hold.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                // The shown quantity is quantity minus saleQuantity when saleQuantity is present
                // and not the string "null". For 100 and 40 this gives 60.0, and String.valueOf
                // turns it into "60.0" before insertComma.
                double saleQuantity=0;
                if(!TextUtils.isEmpty(item.saleQuantity)&&!TextUtils.equals("null",item.saleQuantity)) {
                    saleQuantity = Double.valueOf(item.quantity) - Double.valueOf(item.saleQuantity);
                }else{
                    saleQuantity = Double.valueOf(item.quantity);
                }
                hold.numberTv.setText("数量:" + BLDZFormattingUtil.insertComma(String.valueOf(saleQuantity),3)
                        + item.quantityUnitName);
                // Sales rows label the place with "交货地:"; purchase rows below use "收货地:" for the
                // same deliveryPlace field.
                hold.addressTv.setText("交货地:" + item.deliveryPlace);
            } else {// 采购
                hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_buy));
                hold.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
                hold.addressTv.setText("收货地:" + item.deliveryPlace);
                double saleQuantity=0;
                if(!TextUtils.isEmpty(item.saleQuantity)&&!TextUtils.equals("null",item.saleQuantity)) {
                    saleQuantity = Double.valueOf(item.quantity) - Double.valueOf(item.saleQuantity);
                }else{
                    saleQuantity = Double.valueOf(item.quantity);
                }
                hold.numberTv.setText("数量:" + BLDZFormattingUtil.insertComma(String.valueOf(saleQuantity),3)
                        + item.quantityUnitName);
            }

            // propertyList is shown through its toString output, so it must be non-null.
            hold.pinpai.setText(item.propertyList.toString());
            hold.titleTv.setText(item.commodityName);

            hold.responseNumberTv.setText("响应人数:" + item.responsePerson);
            // 价格单位
            if ("01".equals(item.priceQuotationId)) {
                // When priceQuotationId is "01", the price is shown with "元/" and the unit, and
                // the reference-price label is hidden.
                hold.unitNumberTv.setText(BLDZFormattingUtil.insertComma(item.price,2));// 确定价格
                hold.unitTv.setText("元/" + item.quantityUnitName);// 确定价格
                hold.unitTv.setVisibility(View.VISIBLE);// 确定价格
                hold.unitType.setVisibility(View.GONE);// 确定价格
            } else {
                String p = item.price;
                // && binds tighter than ||, so a price is flat when it equals "0" or is non-empty
                // and parses to zero, such as "0.00". A non-empty non-numeric price makes
                // Float.parseFloat throw.
                if (TextUtils.equals("0", p) || !TextUtils.isEmpty(p) && Float.parseFloat(p) == 0) {// 平水价
                    hold.unitNumberTv.setText("平水0.00");
                } else if (item.price.contains("-")) {// 贴水价
                    // A negative price drops its sign and gets the discount prefix, so "-50" shows
                    // "贴水" followed by insertComma("50", 2). Any other value gets the premium
                    // prefix.
                    hold.unitNumberTv.setText("贴水" + BLDZFormattingUtil.insertComma(item.price.replace("-", ""),2));
                } else {// 升水价
                    hold.unitNumberTv.setText("升水" + BLDZFormattingUtil.insertComma(item.price,2));
                }

                // The reference price name replaces the unit label for non-fixed quotes, so the
                // two views are toggled in opposite directions.
                hold.unitType.setText(item.referencePriceName);
                hold.unitType.setVisibility(View.VISIBLE);
                hold.unitTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.remainTime) && !TextUtils.equals("null", item.remainTime)) {
                // remainTime must be a long integer string, because Long.parseLong throws
                // otherwise. The formatted text is compared with "已过期", and on a match the time
                // view is hidden instead of shown.
                String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
                if (TextUtils.equals("已过期", timeStr)) {
                    hold.dateTv.setVisibility(View.GONE);
                } else {
                    hold.dateTv.setVisibility(View.VISIBLE);
                    hold.dateTv.setText("剩余:" + timeStr);
                    hold.dateTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                }
            }else{
                hold.dateTv.setVisibility(View.GONE);
            }

            // The commission text is built entirely by BLDZFormattingUtil.getCommissionValue from
            // the id, value, unit and type.
            hold.commissionTv.setText("佣金:" + BLDZFormattingUtil.getCommissionValue(item.commissionId, item.commissionValue, item.quantityUnitName,item.commissionType));

            // The overlay and watermark are hidden before the mark switch, so a mark value outside
            // "0", "1" and "2" leaves them hidden.
            hold.itemlayout.setVisibility(View.GONE);
            hold.watermarkiv.setVisibility(View.GONE);
            //1 2 代成交 已超时 0正常
            if (!TextUtils.isEmpty(item.mark) && !TextUtils.equals("null", item.mark)) {
                // "0" gives normal colours. "1" greys the whole row and shows the expired
                // watermark with an overlay. "2" keeps normal colours and shows the sold-out
                // watermark without the overlay.
                switch (item.mark) {
                    case "0":// 正常
                        hold.itemlayout.setVisibility(View.GONE);
                        hold.watermarkiv.setVisibility(View.GONE);
                        hold.safeImage.setBackgroundResource(R.drawable.safe_money);
                        hold.numberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.addressTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.pinpai.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.titleTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        // In trade style the title icon appears for intentionSource "1"; otherwise
                        // it appears for "2". Any other source removes the icon so a recycled row
                        // does not keep one.
                        if(BLDZStyleUtil.isTrade){
                            if (!TextUtils.isEmpty(item.intentionSource)&& "1".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_qi);
                                // setCompoundDrawables draws with the drawable's existing bounds,
                                // so they are set to its minimum size first; without bounds the
                                // icon would not be drawn.
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }else{
                            if (!TextUtils.isEmpty(item.intentionSource)&& "2".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_cuo);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        hold.responseNumberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.commissionTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.dateTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.unitNumberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                        hold.unitTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                        hold.unitType.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        break;
                    case "1":// 1已超时  watermarkiv  itemlayout
                        hold.itemlayout.setVisibility(View.VISIBLE);
                        hold.watermarkiv.setVisibility(View.VISIBLE);
                        hold.safeImage.setBackgroundResource(R.drawable.safe_gray);
                        // This overrides the mark background chosen from intentionType above. It
                        // works because that background is set first on every bind.
                        hold.markTv.setBackgroundResource(R.drawable.bldz_intention_watermark_shape);
                        hold.watermarkiv.setImageResource(R.drawable.bldz_intention_expired);
                        hold.numberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.addressTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.pinpai.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.titleTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        if(BLDZStyleUtil.isTrade){
                            if (!TextUtils.isEmpty(item.intentionSource) && "1".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_qiye_hui);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }else{
                            if (!TextUtils.isEmpty(item.intentionSource)&& "2".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_cuohe_hui);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        hold.responseNumberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.commissionTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.dateTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.unitNumberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.unitTv.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        hold.unitType.setTextColor(mContext.getResources().getColor(R.color.bldz_watermark_color));
                        break;
                    case "2":// 代成交watermarkiv
                        hold.itemlayout.setVisibility(View.GONE);
                        // Sold-out rows show the watermark but not the grey overlay.
                        hold.watermarkiv.setVisibility(View.VISIBLE);
                        hold.safeImage.setBackgroundResource(R.drawable.safe_money);
                        hold.numberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.addressTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.pinpai.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.titleTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        if(BLDZStyleUtil.isTrade){
                            if (!TextUtils.isEmpty(item.intentionSource)&& "1".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_qi);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }else{
                            if (!TextUtils.isEmpty(item.intentionSource)&& "2".equals(item.intentionSource)) {
                                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bldz_intention_cuo);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                hold.titleTv.setCompoundDrawables(null, null, rightDrawable, null);
                            } else {
                                hold.titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        hold.responseNumberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.commissionTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.dateTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        hold.watermarkiv.setImageResource(R.drawable.bldz_intention_soldout);
                        hold.unitNumberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                        hold.unitTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                        hold.unitType.setTextColor(mContext.getResources().getColor(R.color.grey1));
                        break;
                }
                // The guarantee icon is hidden by default and shown only when isPay is "1". isPay
                // must be non-null when a mark is present, because equals is called on it.
                hold.safeImage.setVisibility(View.GONE);
                //1是已交易保证金
                if(item.isPay.equals("1")){
                    hold.safeImage.setVisibility(View.VISIBLE);
                }
            } else {
                // With no mark, the safe icon and title icon are removed and normal colours are
                // restored, undoing any grey styling from a recycled expired row.
                hold.safeImage.setVisibility(View.GONE);
                hold.titleTv.setCompoundDrawables(null, null, null, null);
                hold.numberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.addressTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.pinpai.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.titleTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.responseNumberTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.commissionTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.dateTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.unitNumberTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                hold.unitTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                hold.unitType.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }

        }
    }

    /**
     * Caches the intention layout's views. markTv and markIv are bound to the same view id.
     */
    class IntentionViewHold {
        TextView markTv;
        TextView titleTv;
        TextView responseNumberTv;
        TextView unitTv;
        TextView unitType;
        TextView unitNumberTv;
        TextView addressTv;
        TextView dateTv;
        TextView numberTv;
        TextView commissionTv;
        TextView markIv;
        TextView pinpai;
        ImageView safeImage;
        RelativeLayout itemlayout;
        ImageView watermarkiv;
    }

    /**
     * Shared by Sell and Buy rows. mFlag uses the same view id that the intention layouts use for
     * their mark.
     */
    class SellOrBuyViewHold {
        LinearLayout itemLayout;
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
    }

    /**
     * Built for the no-data layout with the same ids as the intention row, minus the safe image.
     * getView stores it as a tag only.
     */
    class NoDataViewHold {
        TextView markTv;
        TextView titleTv;
        TextView responseNumberTv;
        TextView unitTv;
        TextView unitType;
        TextView unitNumberTv;
        TextView addressTv;
        TextView dateTv;
        TextView numberTv;
        TextView commissionTv;
        TextView markIv;
        TextView pinpai;
        RelativeLayout itemlayout;
        ImageView watermarkiv;
    }

	/*
     * 用来管理每个竞拍项的定时器，在notify时，将之前的timer取消
	 */

    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMap = new HashMap<TextView, BLDZTextViewTimeCountUtil>();
    /**
     * Written by setPopHeight each time the popup is resized and read only there.
     */
    LinearLayout root =null;
    RelativeLayout.LayoutParams layoutParams=null;

    /**
     * Static, so holders do not keep a reference to the adapter. The constructor takes every child
     * view from the inflated bidding layout.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView mBldzBiddingWatermarkIv;
		public  TextView mBldzBiddingTitleTv;
		public  TextView mBldzBiddingRemainingtimeTv;
        public ImageView mBldzBiddingProudctImage;
        public TextView mBldzBiddingBrandTv;
        public TextView mBldzBiddingProductnameTv;
        public TextView mBldzBiddingQuantityTv;
        public TextView mBldzBiddingStartpriceTv;
        public TextView mBldzBiddingProcessTv;
        public BLDZBidingProgressButton mBldzBiddingProcessButton;
        public Button mBldzBiddingOutpriceButton;
        public TextView mBldzBiddingSpecTv;
        public LinearLayout bldzBiddingProcessButtonLayout;
        public LinearLayout bldz_bidding_total_layout;
        public LinearLayout bldzBiddingStartpriceLayout;
        public LinearLayout mBldzBiddingOutpriceButtonLayout;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mBldzBiddingWatermarkIv = (ImageView) rootView.findViewById(R.id.bldz_bidding_watermark_iv);
            this.mBldzBiddingTitleTv = (TextView) rootView.findViewById(R.id.bldz_bidding_title_tv);
            this.mBldzBiddingRemainingtimeTv = (TextView) rootView.findViewById(R.id.bldz_bidding_remainingtime_tv);
            this.mBldzBiddingProudctImage = (ImageView) rootView.findViewById(R.id.bldz_bidding_proudct_image);
            this.mBldzBiddingBrandTv = (TextView) rootView.findViewById(R.id.bldz_bidding_brand_tv);
            // The product-name field is bound to the id bldz_bidding_totalquanlity_tv, and
            // onSetBidding writes product_name into it.
            this.mBldzBiddingProductnameTv = (TextView) rootView.findViewById(R.id.bldz_bidding_totalquanlity_tv);
            this.mBldzBiddingQuantityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_quanlity_tv);
            this.mBldzBiddingStartpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_startprice_tv);
            this.mBldzBiddingProcessTv = (TextView) rootView.findViewById(R.id.bldz_bidding_process_tv);
            this.mBldzBiddingProcessButton = (BLDZBidingProgressButton) rootView.findViewById(R.id.bldz_bidding_process_button);
            this.mBldzBiddingOutpriceButton = (Button) rootView.findViewById(R.id.bldz_bidding_outprice_button);
            this.mBldzBiddingSpecTv = (TextView) rootView.findViewById(R.id.bldz_bidding_spec_tv);
            this.bldzBiddingProcessButtonLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_process_button_layout);
            this.bldzBiddingStartpriceLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_startprice_layout);
            this.mBldzBiddingOutpriceButtonLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_outprice_button_layout);
            this.bldz_bidding_total_layout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_total_layout);
        }
    }
    /**
     * Caches the pintuan layout's views. tv_from_end is looked up but setPinTuanData does not
     * write to it.
     */
    class PintuanViewHolder{
        ImageView iv_pintuan_log;
        TextView tv_pintuan_name;
        TextView tv_from_end;
        TextView tv_pintuan_end_time;
        TextView tv_product_name;
        TextView tv_product_specification;
        TextView tv_product_number;
        TextView tv_begin_number;
        TextView tv_product_price;
    }

    /**
     * Fills a pintuan row from a BLDZPinTuanListBean. It loads the cover image and copies the
     * bean's text fields directly into the views without formatting.
     */
    private void setPinTuanData(final PintuanViewHolder holder,final Object obj, final int position){
        if (obj != null && obj instanceof BLDZPinTuanListBean){
            final BLDZPinTuanListBean inProgressBean = (BLDZPinTuanListBean)obj;
            if (inProgressBean != null){
                if (!TextUtils.isEmpty(inProgressBean.coverImg)){
                    // The cover path is joined to the configured picture prefix and loaded as a
                    // DisplayUtil.dp2Px 120 square, center-cropped, with the default logo as both
                    // placeholder and error image.
                    Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + inProgressBean.coverImg)
                            .error(R.drawable.bldz_moren_log)
                            .placeholder(R.drawable.bldz_moren_log)
                            .override(DisplayUtil.dp2Px(mContext.getResources(), 120),DisplayUtil.dp2Px(mContext.getResources(), 120)).
                            centerCrop()
                            .into(holder.iv_pintuan_log);
                } else {
                    // A missing cover loads a null model with the logo as error image, which
                    // clears any picture from a recycled row.
                    Glide.with(mContext).load((String) null).error(R.drawable.bldz_moren_log).into(holder.iv_pintuan_log);
                }
                holder.tv_pintuan_name.setText(inProgressBean.productName);
                holder.tv_pintuan_end_time.setText(inProgressBean.publishEndDateStr);
                holder.tv_product_name.setText(inProgressBean.resourceTypeSmall);
                holder.tv_product_specification.setText(inProgressBean.corePropertyValue);
                // totalQuantity, moq and unitPrice are shown as raw strings with no unit or comma
                // formatting.
                holder.tv_product_number.setText(inProgressBean.totalQuantity);
                holder.tv_begin_number.setText(inProgressBean.moq);
                holder.tv_product_price.setText(inProgressBean.unitPrice);
            }
        }
    }

}
