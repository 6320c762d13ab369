/*
 * Binds auction listings to list rows. Each row shows the first image, the product and seller
 * name, the time left, the quantity already bid, the share still open and the start price per
 * unit. update copies the given entities into the adapter's own list. getView fetches each one
 * through getItem, skips binding on null and reuses rows through a ViewHolder tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.view.ProgressTextBar;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购区竞拍
 **/
public class BLDZTemplateBiddingShopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter; update replaces its contents rather than the reference, so the
     * caller's list is never held.
     */
    private List<BidEntity> mBiddingShopList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public BLDZTemplateBiddingShopAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<BidEntity> hotShopList) {
        // Clearing and then calling addAll copies the elements, and a null argument makes addAll
        // throw NullPointerException.
        mBiddingShopList.clear();
        mBiddingShopList.addAll(hotShopList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBiddingShopList != null && mBiddingShopList.size() > 0 ? mBiddingShopList.size() : 0;
    }

    @Override
    public BidEntity getItem(int position) {
        // Returns null for an empty list, which getView checks; a position past the end still
        // throws.
        return mBiddingShopList != null && mBiddingShopList.size() > 0 ? mBiddingShopList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_template_bidding_shop, null);
            holder = new ViewHolder();
            holder.iv_bidding_shop_icon = (ImageView) convertView.findViewById(R.id.iv_bidding_shop_icon);
            holder.tv_bidding_shop_name = (TextView) convertView.findViewById(R.id.tv_bidding_shop_name);
            holder.tv_bidding_shop_time = (TextView) convertView.findViewById(R.id.tv_bidding_shop_time);
            holder.pb_goods_number = (ProgressTextBar) convertView.findViewById(R.id.pb_goods_number);
            holder.tv_goods_percentage = (TextView) convertView.findViewById(R.id.tv_goods_percentage);
            holder.tv_bidding_shop_price = (TextView) convertView.findViewById(R.id.tv_bidding_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BidEntity item = getItem(position);
        if (item != null) {
            // Without images, any pending load for this view is cancelled and the picture cleared.
            // A recycled row then neither keeps nor later receives another listing's image.
            if(item.imgList!=null && item.imgList.size()>0){
                Picasso.with(mContext).load(BLDZConfigUtil.getInst().getImageUrlBase() + item.imgList.get(0).imgUrl)
                        .resize(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 100))
                        .error(R.drawable.error_icon)
                        .centerCrop()
                        .into(holder.iv_bidding_shop_icon);
            } else {
                Picasso.with(mContext).cancelRequest(holder.iv_bidding_shop_icon);
                holder.iv_bidding_shop_icon.setImageDrawable(null);
            }
            // Product and seller names are joined with no separator.
            holder.tv_bidding_shop_name.setText(item.product_name + item.sellerName);
            long endTime = DateUtil.convertDateToTimestamp(item.finalEndTime);      //截至日期
            long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);        //当前日期
            // The remaining time is the difference of the two converted timestamps, formatted by
            // DateUtil.getDayAndHours.
            holder.tv_bidding_shop_time.setText("还剩：" + DateUtil.getDayAndHours(endTime - nowTime));
            // 已拍比例
            String process = (new StringBuilder()).append(Double.valueOf(item.getAppliedQuantity()) / Double.valueOf(item.quantity)).toString();
            // 百分比
            double result = Double.valueOf(process) * 100;
            // 百分比剩余
            double number = 100.0 - result;
            holder.pb_goods_number.setText("已拍" + item.getAppliedQuantity() + item.quantityUnitVal);
            // The share above works out as follows: 30 bid of 120 gives 0.25, then 25.0, leaving
            // 75.0, shown as "还剩75%". The int cast drops any fraction, so 74.6 shows as 74.
            holder.tv_goods_percentage.setText("还剩" + (int) number + "%");
            holder.tv_bidding_shop_price.setText(item.startPrice + "元/" + item.quantityUnitVal);
        }
        return convertView;
    }

    static class ViewHolder{
        ImageView iv_bidding_shop_icon;
        TextView tv_bidding_shop_name;
        TextView tv_bidding_shop_time;
        ProgressTextBar pb_goods_number;
        TextView tv_goods_percentage;
        TextView tv_bidding_shop_price;
    }

}
