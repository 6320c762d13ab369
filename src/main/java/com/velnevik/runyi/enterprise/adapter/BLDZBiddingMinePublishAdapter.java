/*
 * Binds a list of BidEntity records to list rows and picks one of two row layouts from each
 * record's status code. Status "03" and any code not listed in getItemViewType get the countdown
 * layout. Codes "01", "02" and "04" to "07" get the static layout, with a status badge and an
 * optional action button. getView inflates or reuses a row, reads its holder from the view tag and
 * fills it. Countdown rows start a BLDZTextViewTimeCountUtil, which is registered in leftTimeMap
 * under the row's remaining-time TextView. Button taps go to the BLDZRAdapterItemOperate callback,
 * and cancelAllTimers stops every registered timer.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BLDZBiddingMinePublishAdapter extends BaseAdapter {
    private Context context; //上下文
    private BLDZRAdapterItemOperate mListener; //回调接口
    private LayoutInflater inflater;
    /**
     * Keyed by the TextView rather than by position because ListView reuses row views. A reused
     * countdown row looks up the timer still bound to its TextView and cancels it before starting
     * a new one. put() replaces the old entry, so each TextView holds at most one timer here.
     */
    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMap = new HashMap<TextView, BLDZTextViewTimeCountUtil>();
    /**
     * Starts as an empty list, so getCount is 0 until setList runs. A null list from setList also
     * counts as 0 rows, so getView and getItemViewType are never asked for a position.
     */
    private List<BidEntity> list = new ArrayList<>();
    /**
     * Both view type values must lie in the range 0 to getViewTypeCount() - 1, which BaseAdapter
     * requires for its recycling bins.
     */
    private final int ITEM_DODING = 0;
    private final int ITEM_OTHER = 1;

    /**
     * Only the context and the callback are stored. Rows come solely from setList, and the list
     * stays empty until it is called.
     */
    public BLDZBiddingMinePublishAdapter(Context context, List<BidEntity> myList, BLDZRAdapterItemOperate listener) {
        this.context = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<BidEntity> datalist) {
        this.list = datalist;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return. ListView hands back
        // only a convertView of the same type, which keeps the holder cast in getView valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The default decides every code the switch does not match. "03" and an unlisted code such
        // as "08" both end up as ITEM_DODING, the countdown layout.
        int type = ITEM_DODING;
        switch (list.get(position).status) {
            case "01":
                type = ITEM_OTHER;
                break;
            case "02":
                type = ITEM_OTHER;
                break;
            case "03":
                type = ITEM_DODING;
                break;
            case "04":
                type = ITEM_OTHER;
                break;
            case "05":
                type = ITEM_OTHER;
                break;
            case "06":
                type = ITEM_OTHER;
                break;
            case "07":
                type = ITEM_OTHER;
                break;
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    /**
     * Used for status "05": blue border and blue text on the action button.
     */
    private void setButtonBlue(ViewHolderOther holder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, R.drawable.bldz_biding_button_border_blue);
        holder.bldzBiddingPublishButton.setBackground(bottonBorder);
        holder.bldzBiddingPublishButton.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_startprice_blue_color));
    }

    /**
     * Used for status "01": orange border and orange text on the action button.
     */
    private void setButtonOrange(ViewHolderOther holder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, R.drawable.bldz_biding_button_border);
        holder.bldzBiddingPublishButton.setBackground(bottonBorder);
        holder.bldzBiddingPublishButton.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_startprice_color));
    }

    /**
     * Sets the badge background from a drawable resource. In cases "01", "05" and "06" the caller
     * sets another background right after, so the later one is what shows.
     */
    private void setButtonStatusColor(int drawbable, ViewHolderOther holder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, drawbable);
        holder.bldzBiddingMineTakeStatusTv.setBackground(bottonBorder);
    }

    /**
     * Creates or reuses the row for its view type, then rebinds every field from the item. A
     * recycled row may still carry state from a different item, so visibility, text and timers are
     * set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed first because it selects both the layout to inflate and the holder class used
        // in the tag cast.
        int type = getItemViewType(position);
        ViewHolderDoding holderDoding = null;
        ViewHolderOther holderOther = null;
        final BidEntity item = list.get(position);
        if (convertView == null) {
            // The inflater comes from the parent's context, so the row inherits the list's theme.
            inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                case ITEM_DODING:
                    convertView = inflater.inflate(R.layout.bldz_bidding_mine_publish_item_doing, parent, false);
                    holderDoding = new ViewHolderDoding(convertView);
                    convertView.setTag(holderDoding);
                    break;
                case ITEM_OTHER:
                    convertView = inflater.inflate(R.layout.bldz_bidding_mine_publish_item_other, parent, false);
                    holderOther = new ViewHolderOther(convertView);
                    convertView.setTag(holderOther);
                    break;
            }
        } else {
            switch (type) {
                case ITEM_DODING:
                    holderDoding = (ViewHolderDoding) convertView.getTag();
                    break;
                case ITEM_OTHER:
                    holderOther = (ViewHolderOther) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case ITEM_DODING:
                // This holds the timer that a previous item started on this recycled TextView, or
                // null for a new row or after cancelAllTimers.
                BLDZTextViewTimeCountUtil tc = leftTimeMap.get(holderDoding.mBldzBiddingMineTakeRemineTimeTv);

                // TextUtils.isEmpty already covers both null and "", so the row appears only when
                // sellerDepositBank has text.
                if (TextUtils.isEmpty(item.sellerDepositBank) || "".equals(item.sellerDepositBank)) {
                    holderDoding.bldz_bidding_deposite_show_ll.setVisibility(View.GONE);
                } else {
                    holderDoding.bldz_bidding_deposite_show_ll.setVisibility(View.VISIBLE);
                }
                // Cancelling first stops two timers from writing into the same TextView after
                // reuse.
                if (tc != null) {
                    tc.cancel();
                }
                // validEndDate is read as epoch milliseconds, and the countdown length is that
                // value minus the current time, ticking every 1000 ms. For example, an end of
                // 1,000,060,000 with now at 1,000,000,000 gives 60,000 ms. A non-numeric value is
                // caught below, so no new timer starts, and the map keeps the cancelled one for
                // this view.
                if (item.validEndDate != null && !TextUtils.isEmpty(item.validEndDate)) {
                    try {
                        long time = Long.valueOf(item.validEndDate);
                        BLDZTextViewTimeCountUtil tcu = new BLDZTextViewTimeCountUtil(time - System.currentTimeMillis(), 1000, holderDoding.mBldzBiddingMineTakeRemineTimeTv);
                        tcu.start();
                        leftTimeMap.put(holderDoding.mBldzBiddingMineTakeRemineTimeTv, tcu);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Reapplied on every bind because static and countdown rows are styled separately.
                holderDoding.mBldzBiddingMineTakeRemineTimeTv.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_status_color));

                // The countdown layout always shows the same red badge and fixed label, since only
                // status "03" and unlisted codes reach here.
                Drawable bottonBorder = ContextCompat.getDrawable(context, R.drawable.bldz_bidding_status_red_shape);
                holderDoding.mBldzBiddingMineTakeStatusTv.setBackground(bottonBorder);
                holderDoding.mBldzBiddingMineTakeStatusTv.setText("竞价中");

                holderDoding.mBldzBiddingMineTakeTitleTv.setText(item.auDescription);
                holderDoding.mBldzBiddingMineTakeBrandTv.setText(item.productName);
                holderDoding.mBldzBiddingMineTakeSpecTv.setText(item.productSpec);
                // Prices are shown as the raw value joined to the unit text, for example
                // startPrice 120 and unit "吨" give "120元/吨".
                holderDoding.mBldzBiddingMineTakeStartpriceTv.setText(item.startPrice + "元/" + item.quantityUnitVal);
                holderDoding.mBldzBiddingMineTakeQuanlityTv.setText(BLDZFormattingUtil.insertComma(item.quantity, 4) + " " + item.quantityUnitVal);
                // Only the countdown layout shows the current lowest price.
                holderDoding.mBldzBiddingMineTakeCurrentpriceTv.setText(item.curLowestPrice + "元/" + item.quantityUnitVal);
                break;
            case ITEM_OTHER:
                // Reset on every bind because a recycled row may have hidden the button. Cases
                // "02", "04", "06" and "07" hide it again below, so it can stay visible only for
                // "01" and "05" when both flags are true.
                if (BLDZStyleUtil.isTrade && BLDZCacheUtil.isEnterprise(context, "userInfo")) {
                    holderOther.bldzBiddingPublishButton.setVisibility(View.VISIBLE);
                } else {
                    holderOther.bldzBiddingPublishButton.setVisibility(View.GONE);
                }
                // Cleared first and set only by "01", so a reused row does not keep another item's
                // deposit amount.
                holderOther.bldzBiddingSellerDepositAmountTv.setText("");
                // Status "03" and unlisted codes never reach this switch, because getItemViewType
                // sends them to the countdown layout.
                switch (list.get(position).status) {
                    // The publish state shows the action layout with an orange "publish" button
                    // and the end time. The deposit text is filled in when ifDepositS is "1".
                    case "01":
                        holderOther.bldzBiddingLayout.setVisibility(View.VISIBLE);
                        holderOther.bldzBiddingPublishButton.setText("发布");
                        setButtonOrange(holderOther);
                        setButtonStatusColor(R.drawable.bldz_bidding_status_green_shape, holderOther);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("待发布");
                        Drawable dark_reset = ContextCompat.getDrawable(context, R.color.bldz_bidding_status_green_shape);
                        holderOther.bldzBiddingMineTakeStatusTv.setBackground(dark_reset);
                        // Every static status formats validEndDate as a date-time through
                        // DateUtil, or shows an empty string when it is missing.
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        holderOther.bldzBiddingLayout.setVisibility(View.VISIBLE);
                        // The deposit text is shown only when ifDepositS is "1"; it was cleared above.
                        if (item.ifDepositS.equals("1")) {
                            holderOther.bldzBiddingSellerDepositAmountTv.setText("您本次发布需要封锁" + item.sellerDepositAmount + "元保证金");
                        }
                        break;
                    // Each case sets bldzBiddingLayout visibility itself because a recycled row
                    // may carry the opposite setting.
                    case "02": //即将开始
                        holderOther.bldzBiddingLayout.setVisibility(View.GONE);
                        holderOther.bldzBiddingPublishButton.setVisibility(View.GONE);
                        Drawable dark_start = ContextCompat.getDrawable(context, R.color.bluea1);
                        holderOther.bldzBiddingMineTakeStatusTv.setBackground(dark_start);
                        setButtonStatusColor(R.drawable.bldz_bidding_status_blue_shape, holderOther);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("即将开始");
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        break;
                    case "04": //评标中
                        holderOther.bldzBiddingLayout.setVisibility(View.GONE);
                        holderOther.bldzBiddingPublishButton.setVisibility(View.GONE);
                        setButtonStatusColor(R.drawable.bldz_bidding_status_blue_shape, holderOther);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("评标中");
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        break;
                    // The ended state reuses the button as a "result" action, styled blue.
                    case "05": //已结束
                        holderOther.bldzBiddingLayout.setVisibility(View.VISIBLE);
                        holderOther.bldzBiddingPublishButton.setText("竞价结果");
                        setButtonBlue(holderOther);
                        setButtonStatusColor(R.drawable.bldz_bidding_status_gray_shape, holderOther);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("已结束");
                        Drawable dark_end = ContextCompat.getDrawable(context, R.color.grey350);
                        holderOther.bldzBiddingMineTakeStatusTv.setBackground(dark_end);
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        break;
                    // The label text here is the audit-pending wording, while the case comment
                    // uses the approval wording.
                    case "06": //待审批
                        holderOther.bldzBiddingPublishButton.setVisibility(View.GONE);
                        holderOther.bldzBiddingLayout.setVisibility(View.GONE);
                        setButtonStatusColor(R.drawable.bldz_bidding_status_orange_shape, holderOther);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("待审核");
                        Drawable dark = ContextCompat.getDrawable(context, R.color.bldz_orange_color);
                        holderOther.bldzBiddingMineTakeStatusTv.setBackground(dark);
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        break;
                    // This case does not call setButtonStatusColor. The badge gets only the bluea1
                    // colour background.
                    case "07": //审批不通过
                        holderOther.bldzBiddingPublishButton.setVisibility(View.GONE);
                        holderOther.bldzBiddingMineTakeRemineTimeTv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
                        holderOther.bldzBiddingLayout.setVisibility(View.GONE);
                        Drawable blue = ContextCompat.getDrawable(context, R.color.bluea1);
                        holderOther.bldzBiddingMineTakeStatusTv.setBackground(blue);
                        holderOther.bldzBiddingMineTakeStatusTv.setText("审批不通过");
                        break;
                }
                // Uses the same deposit-row rule as the countdown layout, driven by
                // sellerDepositBank.
                if (TextUtils.isEmpty(item.sellerDepositBank) || "".equals(item.sellerDepositBank)) {
                    holderOther.bldz_bidding_deposite_show_ll.setVisibility(View.GONE);
                } else {
                    holderOther.bldz_bidding_deposite_show_ll.setVisibility(View.VISIBLE);
                }
                holderOther.bldzBiddingMineTakeTitleTv.setText(item.auDescription);
                holderOther.bldzBiddingMineTakeBrandTv.setText(item.productName);
                holderOther.bldzBiddingMineTakeSpecTv.setText(item.productSpec);
                holderOther.bldzBiddingMineTakeStartpriceTv.setText(item.startPrice + "元/" + item.quantityUnitVal);
                // Quantity is formatted through BLDZFormattingUtil.insertComma with argument 4,
                // followed by a space and the unit.
                holderOther.bldzBiddingMineTakeQuanlityTv.setText(BLDZFormattingUtil.insertComma(item.quantity, 4) + " " + item.quantityUnitVal);
                // Replaced on every bind so the click captures this row's position and item, not
                // those from the row's previous use.
                holderOther.bldzBiddingPublishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The status is read again at click time. Only "01" sends "publish"
                            // and "05" sends "result"; every other status sends nothing, which
                            // matches the button being hidden for them.
                            switch (list.get(position).status) {
                                case "01":
                                    mListener.opreate(position, "publish", item);
                                    break;
                                case "05":
                                    mListener.opreate(position, "result", item);
                                    break;
                            }
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public void cancelAllTimers() {
        // Walks every registered timer and cancels it.
        Set<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> s = leftTimeMap.entrySet();
        Iterator iterator = s.iterator();
        while (iterator.hasNext()) {
            // Any exception from one entry is swallowed, so the remaining timers are still
            // cancelled.
            try {
                Map.Entry<TextView, BLDZTextViewTimeCountUtil> pairs = (Map.Entry<TextView, BLDZTextViewTimeCountUtil>) iterator.next();
                BLDZTextViewTimeCountUtil cdt = pairs.getValue();
                cdt.cancel();
            } catch (Exception e) {
            }
        }
        // Clearing the map means the next countdown bind finds no previous timer and just starts a
        // fresh one.
        leftTimeMap.clear();
    }

    /**
     * Holds child-view lookups for the static layout, done once per inflated row and reused
     * through the view tag. Its ids match those in ViewHolderDoding for the shared fields.
     */
    public static class ViewHolderOther {
        public View rootView;
        public LinearLayout bldz_bidding_deposite_show_ll;
        public TextView bldzBiddingMineTakeStatusTv;
        public TextView bldzBiddingMineTakeTitleTv;
        public TextView bldzBiddingMineTakeRemineTimeTv;
        public TextView bldzBiddingMineTakeBrandTv;
        public TextView bldzPublishDeliveryNameTv;
        public TextView bldzBiddingMineTakeSpecTv;
        public TextView bldzBiddingMineTakeStartpriceTv;
        public TextView bldzBiddingMineTakeQuanlityTv;
        public TextView bldzBiddingSellerDepositAmountTv; //应收保证金
        public Button bldzBiddingPublishButton;
        public LinearLayout bldzBiddingLayout;
        public LinearLayout bldzLinearLayout;

        public ViewHolderOther(View rootView) {
            this.rootView = rootView;
            this.bldz_bidding_deposite_show_ll = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_deposite_show_ll);
            this.bldzBiddingMineTakeStatusTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_status_tv);
            this.bldzBiddingMineTakeTitleTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_title_tv);
            this.bldzBiddingMineTakeRemineTimeTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_reminetime_tv);
            this.bldzBiddingMineTakeBrandTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_brand_tv);
            this.bldzPublishDeliveryNameTv = (TextView) rootView.findViewById(R.id.bldz_publish_delivery_name_tv);
            this.bldzBiddingMineTakeSpecTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_spec_tv);
            this.bldzBiddingMineTakeStartpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_startprice_tv);
            this.bldzBiddingMineTakeQuanlityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_quanlity_tv);
            this.bldzBiddingPublishButton = (Button) rootView.findViewById(R.id.bldz_bidding_publish_button);
            this.bldzBiddingLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_layout);
            this.bldzLinearLayout = (LinearLayout) rootView.findViewById(R.id.bldz_linearlayout);
            // The deposit amount view uses the id sellerDepositAmountTv, which does not follow the
            // bldz_ naming of the other ids.
            this.bldzBiddingSellerDepositAmountTv = (TextView) rootView.findViewById(R.id.sellerDepositAmountTv); //应收保证金
        }
    }

    /**
     * Holds child-view lookups for the countdown layout. mBldzBiddingMineTakeRemineTimeTv is the
     * key getView uses into leftTimeMap.
     */
    public static class ViewHolderDoding {
        public View rootView;
        public TextView mBldzBiddingMineTakeStatusTv;
        public TextView mBldzBiddingMineTakeTitleTv;
        public TextView mBldzBiddingMineTakeRemineTimeTv;
        public TextView mBldzBiddingMineTakeBrandTv;
        public TextView mBldzPublishDeliveryNameTv;
        public TextView mBldzBiddingMineTakeSpecTv;
        public TextView mBldzBiddingMineTakeStartpriceTv;
        public TextView mBldzBiddingMineTakeCurrentpriceTv;
        public TextView mBldzBiddingMineTakeQuanlityTv;
        public LinearLayout bldz_bidding_deposite_show_ll;
        public LinearLayout mContent;

        public LinearLayout mHeadview;
        public LinearLayout mItemRoot;


        public ViewHolderDoding(View rootView) {
            this.rootView = rootView;
            this.mBldzBiddingMineTakeStatusTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_status_tv);
            this.mBldzBiddingMineTakeTitleTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_title_tv);
            // This TextView's identity, not its text, links the row to its running timer, so it
            // must stay the same view for as long as the row view lives.
            this.mBldzBiddingMineTakeRemineTimeTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_reminetime_tv);
            this.mBldzBiddingMineTakeBrandTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_brand_tv);
            this.mBldzPublishDeliveryNameTv = (TextView) rootView.findViewById(R.id.bldz_publish_delivery_name_tv);
            this.mBldzBiddingMineTakeSpecTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_spec_tv);
            this.mBldzBiddingMineTakeStartpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_startprice_tv);
            this.mBldzBiddingMineTakeCurrentpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_currentprice_tv);
            this.mBldzBiddingMineTakeQuanlityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_quanlity_tv);
            // Looked up here too so the countdown layout can apply the same deposit-row rule as
            // the static one.
            this.bldz_bidding_deposite_show_ll = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_deposite_show_ll);
            this.mContent = (LinearLayout) rootView.findViewById(R.id.content);
            this.mHeadview = (LinearLayout) rootView.findViewById(R.id.headview);
            this.mItemRoot = (LinearLayout) rootView.findViewById(R.id.item_root);

        }


    }
}
