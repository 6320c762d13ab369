/*
 * Binds spot-goods trade listings to list rows showing a cover image, title, delivery place, stock
 * with unit and unit price. update replaces the contents of the adapter's own list and add appends
 * to it, and both trigger a redraw. getView reuses rows through a ViewHolder tag and binds only
 * when getItem returns an entity.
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
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：现货
 **/
public class BLDZTemplateGoodsShopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created once and only cleared or appended to, so getCount and getItem in effect test
     * emptiness rather than null.
     */
    private List<TradeEntity> mGoodsList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public BLDZTemplateGoodsShopAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<TradeEntity> hotShopList) {
        // Elements are copied into the owned list, and passing null makes addAll throw.
        mGoodsList.clear();
        mGoodsList.addAll(hotShopList);
        notifyDataSetChanged();
    }

    public void add(List<TradeEntity> hotShopList) {
        // Appends after the existing rows without clearing, so positions already shown keep their
        // items.
        mGoodsList.addAll(hotShopList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGoodsList != null && mGoodsList.size() > 0 ? mGoodsList.size() : 0;
    }

    @Override
    public TradeEntity getItem(int position) {
        // Null for an empty list, which getView tests before binding.
        return mGoodsList != null && mGoodsList.size() > 0 ? mGoodsList.get(position) : null;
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
        TradeEntity item = getItem(position);
        if (item != null) {

            // The URL is the configured image base plus coverImg, resized to 100dp square and
            // center-cropped, with error_icon shown on failure.
            Picasso.with(mContext).load(BLDZConfigUtil.getInst().getImageUrlBase() + item.coverImg)
                    .resize(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 100))
                    .error(R.drawable.error_icon)
                    .centerCrop()
                    .into(holder.iv_hot_shop_icon);
            holder.tv_hot_shop_name.setText(item.publishTitle);
            // City and delivery name are concatenated directly, and unitPrice below is shown with
            // no currency or unit suffix.
            holder.tv_hot_shop_location.setText(item.deliveryCity + item.deliveryName);
            holder.tv_hot_shop_stock.setText(item.totalQuantity + item.weightUnitDesc);
            holder.tv_hot_shop_price.setText(item.unitPrice);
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
