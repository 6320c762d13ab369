/*
 * Lists ended PinTuan entries, each bound into the item_bldz_pintuan_list row layout. Data arrives
 * through update, which only swaps the list reference, so the caller must call
 * notifyDataSetChanged afterwards. getCount and getItem treat a null list and an empty list alike,
 * giving no rows and a null item. getView fills a cached ViewHolder with a Glide-loaded cover
 * image and the entry's text fields. It also writes a fixed end-time label, because the same
 * layout serves the other two list adapters.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZPinTuanListBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BLDZPinTuanEndAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZPinTuanListBean> mEndPinTuanList;
    private final LayoutInflater mInflater;

    public BLDZPinTuanEndAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference and does not notify itself. Without a later
     * notifyDataSetChanged, the list view keeps drawing from stale counts.
     */
    public void update(List<BLDZPinTuanListBean> endPinTuanList) {
        mEndPinTuanList = endPinTuanList;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so the list view shows no rows rather than failing.
        return mEndPinTuanList != null && mEndPinTuanList.size() > 0 ?mEndPinTuanList.size(): 0;
    }

    @Override
    public BLDZPinTuanListBean getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must lie within the list,
        // or get throws.
        return mEndPinTuanList !=null && mEndPinTuanList.size() > 0? mEndPinTuanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The findViewById lookups run only when a row is first inflated; recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_pintuan_list, null);
            holder = new ViewHolder();
            holder.iv_pintuan_log = (ImageView) convertView.findViewById(R.id.iv_pintuan_log);
            holder.tv_pintuan_name = (TextView) convertView.findViewById(R.id.tv_pintuan_name);
            holder.tv_from_end = (TextView) convertView.findViewById(R.id.tv_from_end);
            holder.tv_pintuan_end_time = (TextView) convertView.findViewById(R.id.tv_pintuan_end_time);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_specification = (TextView) convertView.findViewById(R.id.tv_product_specification);
            holder.tv_product_number = (TextView) convertView.findViewById(R.id.tv_product_number);
            holder.tv_begin_number = (TextView) convertView.findViewById(R.id.tv_begin_number);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tvPayment = (TextView) convertView.findViewById(R.id.tv_payment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The payment label is reset on every bind, before the item is even checked for null.
        holder.tvPayment.setText(R.string.payment_str1);
        BLDZPinTuanListBean endPinTuanBean = getItem(position);
        if (endPinTuanBean != null) {
            // An empty coverImg shows the default logo in place of the recycled view's image.
            if (!TextUtils.isEmpty(endPinTuanBean.coverImg)) {
                // The full URL is the configured picture prefix joined directly to coverImg. The
                // image is sized to 120 dp square, converted to pixels, and center-cropped, with
                // the default logo shown while loading and on error.
                Glide.with(mContext)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + endPinTuanBean.coverImg)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .override(DisplayUtil.dp2Px(mContext.getResources(),120), DisplayUtil.dp2Px(mContext.getResources(),120))
                        .centerCrop()
                        .into(holder.iv_pintuan_log);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.bldz_moren_log)
                        .into(holder.iv_pintuan_log);
            }

            holder.tv_pintuan_name.setText(endPinTuanBean.publishTitle);
            // This label is set on every bind, because the shared row layout is also bound by
            // adapters that write their own label here.
            holder.tv_from_end.setText("结束时间:");
            holder.tv_pintuan_end_time.setText(endPinTuanBean.publishEndDate);
            holder.tv_product_name.setText(endPinTuanBean.resourceTypeSmall);
            holder.tv_product_specification.setText(endPinTuanBean.corePropertyValue);
            holder.tv_product_number.setText(endPinTuanBean.totalQuantity);
            holder.tv_begin_number.setText(endPinTuanBean.moq);
            holder.tv_product_price.setText(endPinTuanBean.unitPrice);

        }

        return convertView;
    }

    /**
     * Holds the row's views so that binding a recycled row needs no further lookups.
     */
    static class ViewHolder {
        ImageView iv_pintuan_log;
        TextView tv_pintuan_name;
        TextView tv_from_end;
        // 结束时间
        TextView tv_pintuan_end_time;
        /*产品规格 start*/
        TextView tv_product_name;
        TextView tv_product_specification;
        TextView tv_product_number;
        /*产品规格 end*/
        TextView tv_begin_number;// 起批量
        TextView tv_product_price;

        TextView tvPayment;
    }
}
