/*
 * Fills a list with the user's bid entries, drawing each BidEntity's texts, status badge, result
 * image and action button, and running a per-row countdown for entries still in bidding. getView
 * first resets the labels that other branches change and cancels any countdown tied to the
 * recycled row's time view. It then applies styling for status "03" or "05", and for ended rows
 * lays one of three result looks on top. leftTimeMap is the state shared between getView and
 * cancelAllTimers. Button clicks reach the listener as "offer" or "queryOrder".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BLDZBiddingMineParttakeAdapter extends BaseAdapter {
    //倒计时管理map
    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMap = new HashMap<>();
    private Context context;
    /**
     * Replaced by reference in the constructor and setList; getCount and getItem treat null as
     * empty, but getView indexes it directly.
     */
    private List<BidEntity> list = new ArrayList<>();
    private BLDZRAdapterItemOperate mListener;
    /**
     * "1" labels the quantity field 申买量 (requested purchase quantity) and "2" labels it 供应量
     * (supply quantity); any other value leaves the text from the layout or from the recycled row.
     */
    private String type;

    public BLDZBiddingMineParttakeAdapter(Context context, List<BidEntity> myList, BLDZRAdapterItemOperate listener, String type) {
        this.context = context;
        this.list = myList;
        mListener = listener;
        this.type = type;
    }

    /**
     * Countdowns already started stay in leftTimeMap until their rows rebind or cancelAllTimers
     * runs.
     */
    public void setList(List<BidEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Blue look, used for the "查看订单" (view order) button on won ended rows.
     */
    private void setButtonBlue(ViewHolder viewHolder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, R.drawable.bldz_biding_button_border_blue);
        viewHolder.bldz_bidding_publish_button.setBackground(bottonBorder);
        viewHolder.bldz_bidding_publish_button.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_startprice_blue_color));
    }

    /**
     * Orange look, used for the "出价" (bid) button on rows still in bidding.
     */
    private void setButtonOrange(ViewHolder viewHolder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, R.drawable.bldz_biding_button_border);
        viewHolder.bldz_bidding_publish_button.setBackground(bottonBorder);
        viewHolder.bldz_bidding_publish_button.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_startprice_color));
    }

    /**
     * id is a drawable resource, and it is applied to the status badge, not to the button.
     */
    private void setButtonStatusColor(int id, ViewHolder viewHolder) {
        Drawable bottonBorder = ContextCompat.getDrawable(context, id);
        viewHolder.bldz_bidding_mine_take_status_tv.setBackground(bottonBorder);
    }

    /**
     * Maps null and the literal text "null" to "", so "null" gives "" while "01" stays "01".
     */
    private String setNotNull(String str) {
        if (str == null || "null".equals(str)) {
            str = "";
        }
        return str;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final BidEntity item = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_bidding_mine_parttake_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because rows are recycled.
        if ("1".equals(type)) {
            holder.text.setText("申买量");
        } else if ("2".equals(type)) {
            holder.text.setText("供应量");
        }
        // Reset on every bind because the won branch switches it to 中标价 (winning price), and a
        // recycled row would otherwise keep that label.
        holder.bldz_bidding_price_feild_name_tv.setText("当前价:");
        // Stops the countdown left by this row's previous entry, so two timers never write into
        // the same TextView.
        BLDZTextViewTimeCountUtil tc = leftTimeMap.get(holder.bldz_bidding_mine_take_reminetime_tv);
        if (tc != null) {
            tc.cancel();
        }
        // validEndDate holds epoch milliseconds as text and is shown as a date; for status "03"
        // the countdown started below then takes over this view.
        holder.bldz_bidding_mine_take_reminetime_tv.setText(TextUtils.isEmpty(item.validEndDate) ? "" : DateUtil.convertLongToDateTime(Long.valueOf(item.validEndDate)));
        // The deposit icon shows only when the seller's deposit bank is non-empty.
        if (!TextUtils.isEmpty(item.sellerDepositBank) && !"".equals(item.sellerDepositBank)) {
            holder.mbldzBiddingDeposite.setVisibility(View.VISIBLE);
        } else {
            holder.mbldzBiddingDeposite.setVisibility(View.GONE);
        }
        // Only "03" and "05" are styled here; any other status keeps the badge, colors and
        // visibility left by the recycled row.
        switch (item.status) {
            case "03":
                //进行中
                //剩余时间逻辑
                //设置剩余时间

                if (item.validEndDate != null && !TextUtils.isEmpty(item.validEndDate)) {
                    // Remaining time is the end minus now, ticking each 1000 ms; an end at now +
                    // 90,000 ms starts a 90,000 ms countdown.
                    long time = Long.valueOf(item.validEndDate);
                    BLDZTextViewTimeCountUtil tcu = new BLDZTextViewTimeCountUtil(
                            time - System.currentTimeMillis(), 1000, holder.bldz_bidding_mine_take_reminetime_tv);
                    tcu.start();
                    // Stored so a later rebind or cancelAllTimers can stop it.
                    leftTimeMap.put(holder.bldz_bidding_mine_take_reminetime_tv, tcu);
                }
                holder.bldz_bidding_mine_take_reminetime_tv.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_status_color));

                setButtonStatusColor(R.drawable.bldz_bidding_status_red_shape, holder);
                holder.bldz_bidding_layout.setVisibility(View.VISIBLE);
                holder.bldz_bidding_publish_button.setText("出价");

                holder.bldz_bidding_mine_take_status_tv.setText("竞价中");
                holder.bldz_bidding_mine_status_image.setVisibility(View.GONE);
                setButtonOrange(holder);
                holder.item_root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "05":
                //已结束
                holder.bldz_bidding_mine_status_image.setVisibility(View.VISIBLE);
                //结束不显示当前最低出价
                holder.bldz_bidding_layout.setVisibility(View.GONE);
                // An ended row shows the final end time in place of the remaining time, on a gray
                // row background, with the price layout hidden.
                setButtonStatusColor(R.drawable.bldz_bidding_status_gray_shape, holder);
                holder.bldz_bidding_mine_take_reminetime_tv.setTextColor(ContextCompat.getColor(context, R.color.bldz_bidding_status_color));
                holder.bldz_bidding_mine_take_status_tv.setText("已结束");
                holder.bldz_bidding_mine_take_reminetime_tv.setText(DateUtil.convertLongToDateTime(Long.valueOf(item.finalEndTime)));
                holder.item_root.setBackgroundColor(ContextCompat.getColor(context, R.color.bldz_divider_gray));
                holder.bldz_bidding_mine_status_image.setImageResource(R.drawable.bldz_bidding_wzb);
                break;
            default:
                break;
        }
        // Won: status "05", resultsWay "01", myWin above zero and applied quantity above zero. For
        // example, myWin "2.5" with applied "10" lands here. This branch undoes the "05" look by
        // showing the price layout again, turning the button blue and using a white background.
        if ("05".equals(item.status) && !TextUtils.isEmpty(setNotNull(item.resultsWay)) && "01".equals(item.resultsWay) && !TextUtils.isEmpty(item.myWin) && Double.valueOf(item.myWin) > 0 && Double.valueOf(item.getAppliedQuantity()) > 0) {
            //状态为已完成
            //出价量不为零
            //中标量不为零
            //结束 已中标
            holder.bldz_bidding_mine_status_image.setVisibility(View.VISIBLE);
            holder.bldz_bidding_layout.setVisibility(View.VISIBLE);
            holder.bldz_bidding_publish_button.setText("查看订单");
            setButtonBlue(holder);
            setButtonStatusColor(R.drawable.bldz_bidding_status_orange_shape, holder);
            holder.bldz_bidding_mine_take_status_tv.setText("已结束");
            holder.bldz_bidding_mine_take_reminetime_tv.setText(DateUtil.convertLongToDateTime(Long.valueOf(item.finalEndTime)));
            holder.bldz_bidding_mine_take_reminetime_tv.setTextColor(ContextCompat.getColor(context, R.color.zhong_biao));

            holder.bldz_bidding_mine_status_image.setImageResource(R.drawable.bldz_bidding_zb);


            //显示为成交价
            holder.bldz_bidding_price_feild_name_tv.setText("中标价:");
            holder.item_root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else if ("05".equals(item.status) && !TextUtils.isEmpty(setNotNull(item.resultsWay)) && "01".equals(item.resultsWay) && !TextUtils.isEmpty(item.myWin) && Double.valueOf(item.myWin) <= 0 && Double.valueOf(item.getAppliedQuantity()) > 0) {
            //未中标
            holder.bldz_bidding_mine_status_image.setVisibility(View.VISIBLE);
            //状态为已结束
            holder.bldz_bidding_mine_take_status_tv.setText("已结束");
            holder.bldz_bidding_mine_take_reminetime_tv.setTextColor(ContextCompat.getColor(context, R.color.weizhongbiao));

            holder.bldz_bidding_mine_status_image.setImageResource(R.drawable.bldz_bidding_wzb);
        } else if ("05".equals(item.status) && Double.valueOf(item.getAppliedQuantity()) <= 0) {
            //流标
            holder.bldz_bidding_mine_status_image.setVisibility(View.VISIBLE);
            holder.bldz_bidding_mine_take_status_tv.setText("已结束");
            holder.bldz_bidding_mine_take_reminetime_tv.setTextColor(ContextCompat.getColor(context, R.color.weizhongbiao));
            holder.bldz_bidding_mine_status_image.setImageResource(R.drawable.bldz_bidding_lb);

        }
        // Decides button visibility for every status: shown only when the trade flag is set and
        // the cached "userInfo" marks an enterprise.
        if (BLDZStyleUtil.isTrade && BLDZCacheUtil.isEnterprise(context, "userInfo")) {
            holder.bldz_bidding_publish_button.setVisibility(View.VISIBLE);
        } else {
            holder.bldz_bidding_publish_button.setVisibility(View.GONE);
        }
        holder.bldz_bidding_mine_take_title_tv.setText(item.auDescription);
        holder.bldz_bidding_sellername_tv.setText(item.sellerName);
        holder.bldz_bidding_spec_tv.setText(item.productSpec);
        // Quantity and unit are joined with no separator, so 100 and t give "100t".
        holder.bldz_bidding_quantity_tv.setText(item.quantity + item.quantityUnitVal);
        // Prices read as amount plus "元/" plus unit, that is, yuan per unit.
        holder.bldz_bidding_currentprice_tv.setText(item.curLowestPrice + "元/" + item.quantityUnitVal);
        holder.bldz_bidding_startprice_tv.setText(item.startPrice + "元/" + item.quantityUnitVal);
        holder.bldz_bidding_smlquanlity_tv.setText(item.getAppliedQuantity() + item.quantityUnitVal);
        holder.bldz_bidding_zblquanlity_tv.setText(item.myWin + item.quantityUnitVal);
        holder.bldz_bidding_productname_tv.setText(item.productName);
        // A new listener is made on each bind and captures this position and item, so a recycled
        // row acts on the entry it now shows.
        holder.bldz_bidding_publish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //03-进行中,出价 05-已结束,查看订单
                if (mListener != null) {
                    // Status is read from the list at click time: "03" sends "offer" and "05"
                    // sends "queryOrder", including for lost or unsold rows when the button is
                    // visible; other statuses do nothing.
                    switch (list.get(position).status) {
                        case "03":
                            mListener.opreate(position, "offer", item);
                            break;
                        case "05":
                            mListener.opreate(position, "queryOrder", item);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView bldz_bidding_mine_take_status_tv;
        public TextView bldz_bidding_mine_take_title_tv;
        public TextView bldz_bidding_mine_take_reminetime_tv;
        public TextView bldz_bidding_sellername_tv;
        public TextView bldz_bidding_quantity_tv;
        public TextView bldz_bidding_productname_tv;
        public TextView bldz_bidding_spec_tv;
        public TextView bldz_bidding_startprice_tv;
        public TextView textView23;
        public TextView bldz_bidding_currentprice_tv;
        public TextView bldz_bidding_smlquanlity_tv;
        public TextView bldz_bidding_zblquanlity_tv;
        public Button bldz_bidding_publish_button;
        public ImageView bldz_bidding_mine_status_image;
        public ImageView mbldzBiddingDeposite;
        public RelativeLayout item_root;
        public LinearLayout bldz_bidding_layout;
        public TextView bldz_bidding_price_feild_name_tv;
        public TextView text;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.bldz_bidding_mine_take_status_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_status_tv);
            this.bldz_bidding_mine_take_title_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_title_tv);
            this.bldz_bidding_mine_take_reminetime_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_mine_take_reminetime_tv);
            this.bldz_bidding_sellername_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_sellername_tv);
            this.bldz_bidding_quantity_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_quantity_tv);
            this.bldz_bidding_productname_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_productname_tv);
            this.bldz_bidding_spec_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_spec_tv);
            this.bldz_bidding_startprice_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_startprice_tv);
            this.textView23 = (TextView) rootView.findViewById(R.id.textView23);
            this.bldz_bidding_currentprice_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_currentprice_tv);
            this.bldz_bidding_smlquanlity_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_smlquanlity_tv);
            this.bldz_bidding_zblquanlity_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_zblquanlity_tv);
            this.bldz_bidding_publish_button = (Button) rootView.findViewById(R.id.bldz_bidding_publish_button);
            this.bldz_bidding_mine_status_image = (ImageView) rootView.findViewById(R.id.bldz_bidding_mine_status_image);
            this.mbldzBiddingDeposite = (ImageView) rootView.findViewById(R.id.bldz_bidding_deposite);
            this.item_root = (RelativeLayout) rootView.findViewById(R.id.item_root);
            this.bldz_bidding_layout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_layout);
            this.bldz_bidding_price_feild_name_tv = (TextView) rootView.findViewById(R.id.bldz_bidding_price_feild_name_tv);
            this.text = (TextView) rootView.findViewById(R.id.text);
        }
    }

    /**
     * Cancels each countdown in leftTimeMap, then empties the map. An exception from one entry is
     * caught inside the loop, so the remaining timers are still cancelled.
     */
    public void cancelAllTimers() {

        Set<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> set = this.leftTimeMap.entrySet();

        Iterator<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> it = set.iterator();

        while (it.hasNext()) {
            try {
                Map.Entry<TextView, BLDZTextViewTimeCountUtil> p = it.next();
                BLDZTextViewTimeCountUtil cdt = p.getValue();
                cdt.cancel();
            } catch (Exception e) {
            }

        }

        // Clearing drops the references to row TextViews, so a later getView finds no stale timer
        // to cancel.
        leftTimeMap.clear();

    }

}
