/*
 * Binds auction listings to list rows. Each row shows the item's texts, cover image and sale
 * progress, plus a status-dependent countdown or end time and a bid or join button that reports
 * clicks to the supplied listener. getView reuses inflated rows through ViewHolder and keeps one
 * countdown per row's remaining-time TextView in leftTimeMap, cancelling the old countdown before
 * a recycled row is rebound. cancelAllTimers stops and forgets every countdown the adapter has
 * started, and updateShow formats the hours left in the current day for a timestamp.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.runyi.enterprise.view.BLDZBidingProgressButton;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BLDZEbiddingItemAdapter extends BaseAdapter {

    /**
     * Keyed by the TextView, not by position, so a recycled row finds and cancels the countdown it
     * was showing for an earlier item; entries are only removed by cancelAllTimers.
     */
    private Map<TextView,BLDZTextViewTimeCountUtil> leftTimeMap= new HashMap<>();

    /**
     * Replaced by the constructor's list, which is kept by reference; getCount and getItem treat
     * null as an empty list.
     */
    private List<BidEntity> dataList = new ArrayList<BidEntity>();

    private BLDZRAdapterItemOperate mListener;

    private Context mContext;
    private LayoutInflater mInflater;
    private String tabType = "";

    /**
     * tabType is only stored; the listener may be null because both click handlers check it before
     * use.
     */
    public BLDZEbiddingItemAdapter(Context context, List<BidEntity> mbeans,
                                   BLDZRAdapterItemOperate listener,String tabType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = mbeans;
        this.mListener = listener;
        this.tabType=tabType;
    }

    @Override
    public int getCount() {
        return this.dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList == null ? null : dataList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int currentType;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BidEntity item = this.dataList.get(position);
        currentType = getItemViewType(position);
        ViewHolder holder;
        // Rows are inflated without a parent and tagged with their ViewHolder, so later calls with
        // a recycled convertView skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.bldz_ebidding_item_doing, null);
            //Set up holder and fill the control reference.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * fill the control value, and set the visibility of control
         */
        //cancel the countdown still bound to this recycled view
        BLDZTextViewTimeCountUtil tc= leftTimeMap.get(holder.mBldzBiddingRemainingtimeTv);
        // Cancel before rebinding; without it the earlier countdown would keep ticking into this
        // TextView and overwrite the new item's time.
        if(tc !=null){
            tc.cancel();
        }
        //fill texts
        holder.mBldzBiddingSpecTv.setText(item.product_spec);
        holder.mBldzBiddingTitleTv.setText(item.auDescription);
        holder.mBldzBiddingBrandTv.setText(item.brand);
        holder.mBldzBiddingProductnameTv.setText(item.product_name);
        // The deposit icon shows only when the item has a seller deposit bank; TextUtils.isEmpty
        // already covers both null and the empty string.
        if (TextUtils.isEmpty(item.sellerDepositBank) || "".equals(item.sellerDepositBank)) {
            holder.mbldzBiddingDeposite.setVisibility(View.GONE);
        } else {
            holder.mbldzBiddingDeposite.setVisibility(View.VISIBLE);
        }
        // Progress is reset to zero first so a recycled row never keeps the previous item's
        // percentage when this item has no quantity or no applied quantity.
        holder.mBldzBiddingProcessButton.initState();
        holder.mBldzBiddingProcessButton.setProgress(0);
        holder.mBldzBiddingProcessTv.setText("已拍:0%");
        // quantity and applied quantity must be numeric strings, since Double.valueOf throws on
        // null or non-numeric text. The ratio becomes a percentage rounded to one decimal; e.g. 30
        // applied of 120 gives 0.25, then 25.0, shown as 已拍:25.0%.
        if(Double.valueOf(item.quantity)>0&&Double.valueOf(item.getAppliedQuantity())>0){
            // US symbols force a dot as the decimal separator, so the formatted text can be parsed
            // back by Double.valueOf for the progress button.
            DecimalFormat myformat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            String process=Double.valueOf(item.getAppliedQuantity())/ Double.valueOf(item.quantity)+"";
            double result = Double.valueOf(process) * 100;
            String r=myformat.format(result);
            holder.mBldzBiddingProcessButton.setProgress(Double.valueOf(r));
            holder.mBldzBiddingProcessTv.setText("已拍:"+r+"%");
        }

        //================ Load the view

        if(item.imgList != null && item.imgList.size()  >0)
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getImageUrlBase()+item.imgList.get(0).imgUrl).override(DisplayUtil.dip2px(mContext, 125), DisplayUtil.dip2px(mContext, 125))
                .error(R.drawable.bldz_defult_user_image).centerCrop().into(holder.mBldzBiddingProudctImage);
        else
        Glide.with(mContext).load((String) null).error(R.drawable.bldz_defult_user_image).into(holder.mBldzBiddingProudctImage);

        // An empty status skips all three branches, so the button text, visibility, click listener
        // and time text stay as the recycled row had them, though its countdown was already
        // cancelled above. Per the inline comments, 03 is running, 01 and 02 not yet started, and
        // anything else ended.
        if (!TextUtils.isEmpty(item.status)) {
            if (TextUtils.equals("03", item.status)) { //已开始
                if (item.finalEndTime != null && !TextUtils.isEmpty(item.finalEndTime)) {
                    // Both times come from the item, so the countdown length is measured against
                    // the server-supplied current time rather than the device clock; the tick is
                    // 1000 ms and the trailing code is passed through to BLDZTextViewTimeCountUtil
                    // as given.
                    long time = DateUtil.convertDateToTimestamp(item.finalEndTime);
                    long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                    BLDZTextViewTimeCountUtil tcu=new BLDZTextViewTimeCountUtil(time - nowTime, 1000, holder.mBldzBiddingRemainingtimeTv, "04");
                    tcu.start();
                    // Registered so the next rebinding of this row, or cancelAllTimers, can cancel
                    // it.
                    leftTimeMap.put(holder.mBldzBiddingRemainingtimeTv,tcu);
                } else {
                    holder.mBldzBiddingRemainingtimeTv.setText("");
                }
                holder.bldzBiddingProcessButtonLayout.setVisibility(View.VISIBLE);
                holder.mBldzBiddingOutpriceButton.setVisibility(View.VISIBLE);
                // Per the inline comment, paidDeposit 01 means the deposit is paid, so the button
                // offers bidding; otherwise it offers joining.
                if ("01".equals(item.paidDeposit)) { //已交保证金
                    holder.mBldzBiddingOutpriceButton.setText("出价");
                } else { //未交保证金
                    holder.mBldzBiddingOutpriceButton.setText("参与");
                }
                // Overrides the VISIBLE set just above: the button is shown only in trade style
                // for an enterprise user, otherwise it is hidden.
                if(BLDZStyleUtil.isTrade&&BLDZCacheUtil.isEnterprise(mContext,"userInfo")) {
                    holder.mBldzBiddingOutpriceButton.setVisibility(View.VISIBLE);
                }else {
                    holder.mBldzBiddingOutpriceButton.setVisibility(View.GONE);
                }
                // Both labels lead to the same callback with action "view"; position and item are
                // captured for this binding, and each bind sets a new listener so a recycled row
                // reports its current item.
                holder.mBldzBiddingOutpriceButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.opreate(position, "view", item);
                    }
                });
            } else if (TextUtils.equals("01", item.status) || TextUtils.equals("02", item.status)) { //未开始
                // Before the start the countdown runs to validBeginDate instead of finalEndTime.
                if (item.validBeginDate != null && !TextUtils.isEmpty(item.validBeginDate)) {
                    long time = DateUtil.convertDateToTimestamp(item.validBeginDate);
                    long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                    BLDZTextViewTimeCountUtil tcu=new BLDZTextViewTimeCountUtil(time - nowTime, 1000, holder.mBldzBiddingRemainingtimeTv, "03");
                    tcu.start();
                    leftTimeMap.put(holder.mBldzBiddingRemainingtimeTv,tcu);
                } else {
                    holder.mBldzBiddingRemainingtimeTv.setText("");
                }

                // Progress is hidden before the start; the button is first made INVISIBLE and then
                // set to VISIBLE or GONE just below.
                holder.bldzBiddingProcessButtonLayout.setVisibility(View.GONE);
                holder.mBldzBiddingOutpriceButton.setVisibility(View.INVISIBLE);

               //未开始也显示参与按钮
                if(!"01".equals(item.paidDeposit)) {
                    // Only users who have not paid the deposit see 参与 before the start; those who
                    // paid get no button.
                    holder.mBldzBiddingOutpriceButton.setVisibility(View.VISIBLE);
                    holder.mBldzBiddingOutpriceButton.setText("参与");
                    holder.mBldzBiddingOutpriceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.opreate(position, "view", item);
                        }
                    });
                }
                else{
                    holder.mBldzBiddingOutpriceButton.setVisibility(View.GONE);
                }

            } else { //end
                //结束了
                if (item.finalEndTime != null && !TextUtils.isEmpty(item.finalEndTime)) {
                    // Ended rows show the final end time as plain text with no countdown; any
                    // countdown from an earlier binding was already cancelled at the top.
                    holder.mBldzBiddingRemainingtimeTv.setText(item.finalEndTime);
                } else {
                    holder.mBldzBiddingRemainingtimeTv.setText("");
                }

                // Ended rows keep the progress bar visible and hide the button.
                holder.bldzBiddingProcessButtonLayout.setVisibility(View.VISIBLE);
                holder.mBldzBiddingOutpriceButton.setVisibility(View.GONE);
            }
        }

        // A quantity process
        holder.mBldzBiddingQuantityTv.setText(item.quantity + " " + item.quantityUnitVal);
        // Price process
        holder.mBldzBiddingStartpriceTv.setText(item.startPrice + "元/" + item.quantityUnitVal);

        return convertView;
    }

    /**
     * Caches each row's child views so the findViewById lookups run only once per inflated row.
     */
    static public class ViewHolder {
        public View rootView;
        public ImageView mBldzBiddingWatermarkIv;
        public TextView mBldzBiddingTitleTv;
        public TextView mBldzBiddingRemainingtimeTv;
        public ImageView mBldzBiddingProudctImage;
        public ImageView mbldzBiddingDeposite;
        public TextView mBldzBiddingBrandTv;
        public TextView mBldzBiddingProductnameTv;
        public TextView mBldzBiddingQuantityTv;
        public TextView mBldzBiddingStartpriceTv;
        public TextView mBldzBiddingProcessTv;
        public BLDZBidingProgressButton mBldzBiddingProcessButton;
        public Button mBldzBiddingOutpriceButton;
        public TextView mBldzBiddingSpecTv;
        public LinearLayout bldzBiddingProcessButtonLayout;
        public LinearLayout bldzBiddingStartpriceLayout;
        public LinearLayout mBldzBiddingOutpriceButtonLayout;
        public LinearLayout bldz_bidding_total_layout;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mBldzBiddingWatermarkIv =  (ImageView)rootView.findViewById(R.id.bldz_bidding_watermark_iv);
            this.mBldzBiddingTitleTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_title_tv);
            this.mBldzBiddingRemainingtimeTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_remainingtime_tv);
            this.mBldzBiddingProudctImage =  (ImageView)rootView.findViewById(R.id.bldz_bidding_proudct_image);
            this.mbldzBiddingDeposite =  (ImageView)rootView.findViewById(R.id.bldz_bidding_deposite);
            this.mBldzBiddingBrandTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_brand_tv);
            this.mBldzBiddingProductnameTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_totalquanlity_tv);
            this.mBldzBiddingQuantityTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_quanlity_tv);
            this.mBldzBiddingStartpriceTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_startprice_tv);
            this.mBldzBiddingProcessTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_process_tv);
            this.mBldzBiddingProcessButton =  (BLDZBidingProgressButton) rootView.findViewById(R.id.bldz_bidding_process_button);
            this.mBldzBiddingOutpriceButton =  (Button)rootView.findViewById(R.id.bldz_bidding_outprice_button);
            this.mBldzBiddingSpecTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_spec_tv);
            this.bldzBiddingProcessButtonLayout =  (LinearLayout)rootView.findViewById(R.id.bldz_bidding_process_button_layout);
            this.bldzBiddingStartpriceLayout =  (LinearLayout)rootView.findViewById(R.id.bldz_bidding_startprice_layout);
            this.mBldzBiddingOutpriceButtonLayout =  (LinearLayout)rootView.findViewById(R.id.bldz_bidding_outprice_button_layout);
            this.bldz_bidding_total_layout =  (LinearLayout)rootView.findViewById(R.id.bldz_bidding_total_layout);
        }
    }


    /**
     * Cancels every countdown the adapter has started and empties the map; a failed cancel is
     * ignored so the remaining timers are still stopped. Rows keep their last shown text until
     * they are rebound.
     */
    public void cancelAllTimers()
    {
        Set s=leftTimeMap.entrySet();
        Iterator it=s.iterator();
        while(it.hasNext()){
            try{
                Map.Entry<TextView,BLDZTextViewTimeCountUtil> pairs=(Map.Entry)it.next();
                BLDZTextViewTimeCountUtil cdt=pairs.getValue();
                cdt.cancel();
            }catch(Exception ex)
            {
                //如果Canel失败，无所谓
            }
        }
        // Cleared after the loop rather than inside it, so no entry is removed while the iterator
        // is still walking the map.
        leftTimeMap.clear();
    }
    /**
     * Takes an epoch-millisecond time and returns the whole hours left modulo one day by the
     * device clock; past or current times give 0小时. The division runs in long arithmetic before
     * widening to double, so the text ends in .0; e.g. 26.5 hours ahead is 95400000 ms, modulo
     * 86400000 is 9000000, divided by 3600000 is 2, shown as 2.0小时.
     */
    public String updateShow(long ms){
        long nowDate=System.currentTimeMillis();
        //hours left within the current day
        String s;
        if(ms-nowDate <=0){
            s="0小时";
        }else{
            double hour=(ms-nowDate)%(86400000)/3600000;
            s=hour+"小时";
        }
        return s;
    }


}
