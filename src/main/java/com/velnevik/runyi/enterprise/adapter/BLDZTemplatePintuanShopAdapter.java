/*
 * Binds group-purchase listings to rows showing a cover image, title, end-date text, a progress
 * bar of the share already taken, the percent remaining and the unit price. update copies the
 * beans into an owned list and redraws. getView reuses rows through a ViewHolder tag, binding only
 * when getItem returns a bean. The bar and the remaining-percent text both come from
 * remainPercent, so they stay consistent.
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
import com.velnevik.bean.BLDZEnterpriseShopLiteResourceBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.view.ProgressTextBar;
import com.velnevik.util.BLDZConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购区
 **/
public class BLDZTemplatePintuanShopAdapter extends BaseAdapter {
    private Context mContext;
    private List<BLDZEnterpriseShopLiteResourceBean> mPintuanShopList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public BLDZTemplatePintuanShopAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<BLDZEnterpriseShopLiteResourceBean> hotShopList) {
        mPintuanShopList.clear();
        // Elements are copied, so later changes to the caller's list do not reach the adapter; a
        // null argument makes addAll throw.
        mPintuanShopList.addAll(hotShopList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPintuanShopList != null && mPintuanShopList.size() > 0 ? mPintuanShopList.size() : 0;
    }

    @Override
    public BLDZEnterpriseShopLiteResourceBean getItem(int position) {
        // Null only for an empty list, and getView skips binding then.
        return mPintuanShopList != null && mPintuanShopList.size() > 0 ? mPintuanShopList.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.item_template_pintuan_shop, null);
            holder = new ViewHolder();
            holder.iv_pintuan_shop_icon = (ImageView) convertView.findViewById(R.id.iv_pintuan_shop_icon);
            holder.tv_pintuan_shop_name = (TextView) convertView.findViewById(R.id.tv_pintuan_shop_name);
            holder.tv_pintuan_shop_time = (TextView) convertView.findViewById(R.id.tv_pintuan_shop_time);
            holder.pb_goods_number = (ProgressTextBar) convertView.findViewById(R.id.pb_goods_number);
            holder.tv_goods_percentage = (TextView) convertView.findViewById(R.id.tv_goods_percentage);
            holder.tv_pintuan_shop_price = (TextView) convertView.findViewById(R.id.tv_pintuan_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BLDZEnterpriseShopLiteResourceBean item = getItem(position);
        if (item != null) {
            Picasso.with(mContext).load(BLDZConfigUtil.getInst().getImageUrlBase() + item.coverImg)
                    .resize(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 100))
                    .error(R.drawable.error_icon)
                    .centerCrop()
                    .into(holder.iv_pintuan_shop_icon);
            holder.tv_pintuan_shop_name.setText(item.publishTitle);
            // publishEndDateStr is shown as delivered, with no date parsing.
            holder.tv_pintuan_shop_time.setText(item.publishEndDateStr);
            // The progress is the share taken: a remainPercent of 37.5 gives 100 - 37.5 = 62.5,
            // which the int cast truncates to 62.
            holder.pb_goods_number.setProgress((int) (100 - Double.valueOf(item.remainPercent)));
            // The bar's text is the locked weight with its unit, so lockWeight 20 and unit "吨"
            // give "已参团20吨".
            holder.pb_goods_number.setText("已参团" + item.lockWeight + item.weightUnitDesc);
            // remainPercent is printed unrounded, so 37.5 shows "还剩37.5%" while the bar uses 62.
            holder.tv_goods_percentage.setText("还剩" + item.remainPercent + "%");
            // Unlike the hot-goods adapter, there is no "在线询价" case here: the price is always
            // followed by "元/" and the weight unit.
            holder.tv_pintuan_shop_price.setText(item.formatUnitPrice + "元/" + item.weightUnitDesc);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_pintuan_shop_icon;
        TextView tv_pintuan_shop_name;
        TextView tv_pintuan_shop_time;
        ProgressTextBar pb_goods_number;
        TextView tv_goods_percentage;
        TextView tv_pintuan_shop_price;
    }

}
