/*
 * Binds hot spot-goods listings to rows using the same row layout as the goods adapter: cover
 * image, title, delivery place, stock and price. update copies the beans into the adapter's own
 * list and redraws. getView reuses rows through a ViewHolder tag and binds only when getItem
 * returns a bean.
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
import com.velnevik.util.BLDZConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门现货
 **/
public class BLDZTemplateHotShopAdapter extends BaseAdapter {
    private Context mContext;
    private List<BLDZEnterpriseShopLiteResourceBean> mHotShopList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public BLDZTemplateHotShopAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<BLDZEnterpriseShopLiteResourceBean> hotShopList) {
        mHotShopList.clear();
        // The list is owned here and elements are copied, and a null argument makes addAll throw.
        mHotShopList.addAll(hotShopList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHotShopList != null && mHotShopList.size() > 0 ? mHotShopList.size() : 0;
    }

    @Override
    public BLDZEnterpriseShopLiteResourceBean getItem(int position) {
        // An empty list gives null, which getView checks before binding.
        return mHotShopList != null && mHotShopList.size() > 0 ? mHotShopList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and tags a holder, while a recycled row reads the holder
        // back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_template_hot_shop, null);
            holder = new ViewHolder();
            holder.iv_hot_shop_icon = (ImageView) convertView.findViewById(R.id.iv_hot_shop_icon);
            holder.tv_hot_shop_name = (TextView) convertView.findViewById(R.id.tv_hot_shop_name);
            holder.tv_hot_shop_location = (TextView) convertView.findViewById(R.id.tv_hot_shop_location);
            holder.tv_hot_shop_stock = (TextView) convertView.findViewById(R.id.tv_hot_shop_stock);
            holder.tv_hot_shop_price = (TextView) convertView.findViewById(R.id.tv_hot_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BLDZEnterpriseShopLiteResourceBean item = getItem(position);
        if (item != null) {

            // The URL is the configured image base plus coverImg, fitted to 100dp square and
            // center-cropped, with error_icon on failure.
            Picasso.with(mContext).load(BLDZConfigUtil.getInst().getImageUrlBase() + item.coverImg)
                    .resize(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 100))
                    .error(R.drawable.error_icon)
                    .centerCrop()
                    .into(holder.iv_hot_shop_icon);
            holder.tv_hot_shop_name.setText(item.publishTitle);
            holder.tv_hot_shop_location.setText(item.deliveryCity + item.deliveryName);
            // Quantity and unit are concatenated, so "500" and "吨" give "500吨".
            holder.tv_hot_shop_stock.setText(item.totalQuantity + item.weightUnitDesc);
            // The literal "在线询价" is shown as is. Any other value gets "元/" and the weight unit
            // appended, so "3200" with unit "吨" becomes "3200元/吨".
            if ("在线询价".equals(item.formatUnitPrice)) {
                holder.tv_hot_shop_price.setText(item.formatUnitPrice);
            } else {
                holder.tv_hot_shop_price.setText(item.formatUnitPrice + "元/" + item.weightUnitDesc);
            }
        }
        return convertView;
    }

    static class ViewHolder{
        ImageView iv_hot_shop_icon;
        TextView tv_hot_shop_name;
        TextView tv_hot_shop_location;
        TextView tv_hot_shop_stock;
        TextView tv_hot_shop_price;
    }

}
