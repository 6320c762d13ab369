/*
 * Binds bidding-result beans to the rows of a list, one row per bean. getView inflates a row only
 * when no recycled view is offered and keeps its child views in a ViewHolder stored as the view's
 * tag, so later calls only rebind. Rows alternate between a white and a gray bordered background
 * by position, and every text cell is rewritten on each call, so a recycled row shows no values
 * from its earlier position. The confirm time becomes a date cell and a time cell, and prices and
 * quantities pass through the shared number formatter.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZEbiddingResultItemBean;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

public class BLDZBiddingResultAdapter extends BaseAdapter {

    /**
     * Used only to look up drawables; the row inflater takes its context from the parent ViewGroup
     * instead.
     */
    private Context context;
    /**
     * The caller's list is kept by reference, so later changes to it show after the list view is
     * told to refresh.
     */
    private List<BLDZEbiddingResultItemBean> dataList;

    public BLDZBiddingResultAdapter(List<BLDZEbiddingResultItemBean> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The constructor does not check the list, so it must be non-null before the list view
        // asks for a count.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a slot rather than a particular bean once the
        // data changes.
        return position;
    }

    /**
     * Gives the three column layouts and the buyer-name cell the same drawable, so the white or
     * gray stripe covers the whole row.
     */
    private void setTextViewBackgroudColor(ViewHolder viewHolder, int id) {
        ContextCompat.getDrawable(context, id);
        viewHolder.mBldzBiddingDatetimeLayout.setBackgroundResource(id);
        viewHolder.mBldzBiddingPriceLayout.setBackgroundResource(id);
        viewHolder.mBldzBiddingWeightLayout.setBackgroundResource(id);
        viewHolder.mBldzBiddingSettlernameTv.setBackgroundResource(id);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        BLDZEbiddingResultItemBean bldzEbiddingResultItemBean = dataList.get(i);

        if (view == null) {
            // Passing the parent with false lets the row's layout params come from the parent type
            // without attaching it, since the list view adds the row itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bldz_bidding_result_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Even positions get the white border and odd ones the gray, e.g. positions 0, 1, 2 are
        // white, gray, white; both branches set a background, so a recycled row never keeps the
        // wrong stripe.
        if (i % 2 == 0) {
            setTextViewBackgroudColor(viewHolder, R.drawable.bldz_bidding_result_textview_rightborder_white);
        } else {
            setTextViewBackgroudColor(viewHolder, R.drawable.bldz_bidding_result_textview_rightborder_gray);
        }

        viewHolder.mBldzBiddingSettlernameTv.setText(bldzEbiddingResultItemBean.getBuyerName());
        // Both the date cell and the time cell are built from the same confirm time, so they
        // always describe the same instant.
        viewHolder.mBldzBiddingTakepartDateTv.setText(DateUtil.convertLongToStrDate(Long.valueOf(bldzEbiddingResultItemBean.getConfirmTime())));
        viewHolder.mBldzBiddingTakepartTimeTv.setText(DateUtil.convertLongToTime(Long.valueOf(bldzEbiddingResultItemBean.getConfirmTime())));
        // The bid cells show the deal price and deal quantity, while the offer cells show the
        // confirm price and confirm quantity.
        viewHolder.mBldzBiddingBidPriceTv.setText(BLDZFormattingUtil.formatterNumber(bldzEbiddingResultItemBean.getDealPrice()));
        viewHolder.mBldzBiddingOfferPriceTv.setText(BLDZFormattingUtil.formatterNumber(bldzEbiddingResultItemBean.getConfirmPrice()));
        viewHolder.mBldzBiddingBidWeightTv.setText(BLDZFormattingUtil.formatterNumber(bldzEbiddingResultItemBean.getDealQuantity()));
        viewHolder.mBldzBiddingOfferWeightTv.setText(BLDZFormattingUtil.formatterNumber(bldzEbiddingResultItemBean.getConfirmQuantity()));

        return view;
    }

    /**
     * Each child view is found once when the holder is built, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        public LinearLayout mBldzBiddingDatetimeLayout;
        public LinearLayout mBldzBiddingPriceLayout;
        public LinearLayout mBldzBiddingWeightLayout;
        public TextView mBldzBiddingSettlernameTv;
        public TextView mBldzBiddingTakepartDateTv;
        public TextView mBldzBiddingTakepartTimeTv;
        public TextView mBldzBiddingOfferPriceTv;
        public TextView mBldzBiddingBidPriceTv;
        public TextView mBldzBiddingOfferWeightTv;
        public TextView mBldzBiddingBidWeightTv;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mBldzBiddingDatetimeLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_datetime_layout);
            this.mBldzBiddingPriceLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_price_layout);
            this.mBldzBiddingWeightLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_weight_layout);
            this.mBldzBiddingSettlernameTv = (TextView) rootView.findViewById(R.id.bldz_bidding_settlername_tv);
            this.mBldzBiddingTakepartDateTv = (TextView) rootView.findViewById(R.id.bldz_bidding_takepart_date_tv);
            this.mBldzBiddingTakepartTimeTv = (TextView) rootView.findViewById(R.id.bldz_bidding_takepart_time_tv);
            this.mBldzBiddingOfferPriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_offer_price_tv);
            this.mBldzBiddingBidPriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_bid_price_tv);
            this.mBldzBiddingOfferWeightTv = (TextView) rootView.findViewById(R.id.bldz_bidding_offer_weight_tv);
            this.mBldzBiddingBidWeightTv = (TextView) rootView.findViewById(R.id.bldz_bidding_bid_weight_tv);
        }

    }
}
