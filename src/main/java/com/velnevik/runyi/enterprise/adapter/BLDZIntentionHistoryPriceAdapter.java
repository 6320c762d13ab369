/*
 * Lists the price-quote history of an intention, one row per bean, with quote time, which side
 * quoted, the formatted price and the quantity. setListData replaces the list and refreshes; a
 * null list means zero rows. The price HTML comes from BLDZFormattingUtil.getPriceFormat.
 * responseRole picks both the label and the circle drawable, so the two sides look different.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZIntentionHistoryBean;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZIntentionHistoryPriceAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before setListData is called; a later list is kept as passed.
     */
    private List<BLDZIntentionHistoryBean> mListData = new ArrayList<>();
    private Context mContext;

    public BLDZIntentionHistoryPriceAdapter(Context cxt) {
        mContext = cxt;
    }

    public void setListData(List<BLDZIntentionHistoryBean> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bldz_intention_history_price_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.roundImg = (Button) convertView.findViewById(R.id.bldz_intention_history_img);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_intention_history_time_tv);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.bldz_intention_history_price_tv);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.bldz_intention_history_num_tv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.bldz_intention_history_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BLDZIntentionHistoryBean item = mListData.get(position);
        // A null entry is passed over without writing to the row.
        if (item != null) {
            // createDate can arrive as the literal text "null", which is treated like empty and
            // shows only the label. Otherwise it is read as a long and formatted with year, month,
            // day and time to the second.
            if(!TextUtils.isEmpty(item.createDate) && !TextUtils.equals("null",item.createDate) ){
                viewHolder.timeTv.setText("报价时间: " + DateUtil.long2String(Long.valueOf(item.createDate),"yyyy年MM月dd日 HH:mm:ss"));
            }else{
                viewHolder.timeTv.setText("报价时间: ");
            }
            // Sets the default circle first; each branch below then sets the drawable for its
            // side.
            viewHolder.roundImg.setBackgroundResource(R.drawable.bldz_intention_history_price_circle_item);
            // Only responseRole "01" counts as our own quote. Any other value, including null, is
            // shown as the other side's, and calling equals on the literal avoids a null check.
            if ("01".equals(item.responseRole)) {
                viewHolder.nameTv.setText("我方出价：");
                // An empty or null referencePriceName is passed as "", and the returned string is
                // parsed as HTML before display.
                String result = BLDZFormattingUtil.getPriceFormat(item.priceQuotationId, item.price, item.quantityUnit, TextUtils.isEmpty(item.referencePriceName) ? "" : item.referencePriceName);
                viewHolder.priceTv.setText(Html.fromHtml(result));
                viewHolder.roundImg.setBackgroundResource(R.drawable.bldz_intention_history_price_circle_item);
            } else {
                viewHolder.nameTv.setText("对方出价：");
                String result = BLDZFormattingUtil.getPriceFormat(item.priceQuotationId, item.price, item.quantityUnit, TextUtils.isEmpty(item.referencePriceName) ? "" : item.referencePriceName);
                viewHolder.priceTv.setText(Html.fromHtml(result));
                viewHolder.roundImg.setBackgroundResource(R.drawable.bldz_intention_history_price_circle_item_other);
            }
            // The quantity text passes through BLDZFormattingUtil.insertComma with 3. quantityUnit
            // follows directly with no separator, so a null unit appears as the text "null".
            viewHolder.numTv.setText("数量: " + BLDZFormattingUtil.insertComma(item.quantity, 3) + item.quantityUnit);

        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private Button roundImg;
        private TextView timeTv, priceTv, numTv, nameTv;
    }
}
