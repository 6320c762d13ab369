/*
 * Lists in-progress PinTuan entries in the shared row layout, with a per-row
 * BLDZTextViewTimeCountUtil seeded from publishEndDateStrLong. The timers live in a map keyed by
 * each row's time TextView. getView cancels the timer already attached to a recycled row before
 * starting a new one, and cancelAllTimers stops and clears all of them, which the owning screen
 * must call when its view is destroyed. update only swaps the list reference, so the caller must
 * notify the adapter afterwards. Unlike the other two list adapters, this one never writes
 * tv_from_end, so that view keeps whatever the layout defines.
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
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 拼团列表-拼团中
 */
public class BLDZPinTuanInProgressAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZPinTuanListBean> mInProgressList;
    private final LayoutInflater mInflater;

    //注意destroyView时将其销毁
    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMap = new HashMap<>();
    public BLDZPinTuanInProgressAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference without notifying, so notifyDataSetChanged must follow
     * for the rows to change.
     */
    public void update(List<BLDZPinTuanListBean> inProgressList) {
        mInProgressList = inProgressList;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0 rows.
        return mInProgressList != null && mInProgressList.size() > 0 ? mInProgressList.size() : 0;
    }

    @Override
    public BLDZPinTuanListBean getItem(int position) {
        // Returns null when there are no items; otherwise the position must be a valid index.
        return mInProgressList != null && mInProgressList.size() > 0 ? mInProgressList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and view lookup happen only for new rows; a recycled row's ViewHolder comes
        // back from its tag.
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
        // The payment label is reset on every bind, whatever the item holds.
        holder.tvPayment.setText(R.string.payment_str1);
        // The lookup uses the recycled row's time TextView as its key. Cancelling first stops the
        // previous entry's timer from running on into this row, even when the new entry has no end
        // time.
        BLDZTextViewTimeCountUtil tc = leftTimeMap.get(holder.tv_pintuan_end_time);
        if (tc!=null) {
            tc.cancel();
        }
        final BLDZPinTuanListBean inProgressBean = getItem(position);
        if (inProgressBean != null) {
            // An empty end time starts no timer. Non-numeric text makes Long.valueOf throw
            // NumberFormatException. The arguments match the future-start adapter: the value,
            // 1000, the TextView and "05".
            if (!TextUtils.isEmpty(inProgressBean.publishEndDateStrLong)) {
                long time = Long.valueOf(inProgressBean.publishEndDateStrLong);
                BLDZTextViewTimeCountUtil tcu = new BLDZTextViewTimeCountUtil(time, 1000,
                        holder.tv_pintuan_end_time, "05");
                tcu.start();
                // Overwrites the cancelled timer's entry, so the map keeps one timer per row view.
                leftTimeMap.put(holder.tv_pintuan_end_time,tcu);
            }
            // With a cover, Glide loads the prefix-plus-coverImg URL at 120 dp square,
            // center-cropped.
            if (!TextUtils.isEmpty(inProgressBean.coverImg)) {
                Glide.with(mContext)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + inProgressBean.coverImg)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .override(DisplayUtil.dp2Px(mContext.getResources(),120), DisplayUtil.dp2Px(mContext.getResources(),120))
                        .centerCrop()
                        .into(holder.iv_pintuan_log);
            } else {
                // Without a cover, a null model is loaded with the default logo as placeholder and
                // error drawable. This replaces any image the recycled ImageView still shows with
                // that logo.
                Glide.with(mContext)
                        .load((String) null)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .into(holder.iv_pintuan_log);
            }

            holder.tv_pintuan_name.setText(inProgressBean.publishTitle);
            // Sets the initial text right after the timer starts; later updates to this view come
            // from the timer.
            holder.tv_pintuan_end_time.setText(inProgressBean.publishEndDateStr);
            holder.tv_product_name.setText(inProgressBean.resourceTypeSmall);
            holder.tv_product_specification.setText(inProgressBean.corePropertyValue);
            holder.tv_product_number.setText(inProgressBean.totalQuantity);
            holder.tv_begin_number.setText(inProgressBean.moq);
            holder.tv_product_price.setText(inProgressBean.unitPrice);
        }
        return convertView;
    }

    /**
     * Cancels each stored timer and ignores any exception so that the remaining timers are still
     * cancelled. Then it empties the map, so only rows that getView binds again get new timers.
     */
    public void cancelAllTimers() {
        Set<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> s = leftTimeMap.entrySet();
        Iterator<Map.Entry<TextView, BLDZTextViewTimeCountUtil>> it = s.iterator();
        while (it.hasNext()){
            try {
                Map.Entry<TextView, BLDZTextViewTimeCountUtil> pairs = it.next();
                BLDZTextViewTimeCountUtil cdt = pairs.getValue();
                cdt.cancel();
            }catch (Exception e){}
        }
        leftTimeMap.clear();
    }

    /**
     * Holds the row's views so that getView can rebind a recycled row without searching the view
     * tree.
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

        TextView tv_product_price;// 销售价

        TextView tvPayment;
    }
}
