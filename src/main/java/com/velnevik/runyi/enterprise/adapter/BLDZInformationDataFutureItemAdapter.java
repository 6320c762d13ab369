/*
 * Binds a list of futures quote beans to rows, each showing a name, the last price, a signed
 * change and a volume. getView reuses recycled rows through a view holder kept as the view tag. It
 * then computes the change as the last price minus a settlement price and colors both the price
 * and the change by the sign of that change. The change is rounded to two decimals for names
 * containing 沪金 and truncated to an integer for all others. The list passed to the constructor is
 * read directly and must be non-null.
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
import com.velnevik.bean.BLDZInformationDataFutureListBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BLDZInformationDataFutureItemAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getItem, so a null list makes both throw.
     */
    private List<BLDZInformationDataFutureListBean> mDatas;
    /**
     * Reassigned from mContext each time a fresh row has to be inflated.
     */
    private LayoutInflater inflater;
    private Context mContext;

    public BLDZInformationDataFutureItemAdapter(Context context,
                                                List<BLDZInformationDataFutureListBean> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInformationDataFutureListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with a bean if the list order
        // changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DatafutureViewHolder viewHolder;
        // Only fresh rows inflate the layout and look up their children; recycled rows get the
        // cached holder back from the tag.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.bldz_information_datafuture_item, parent, false);
            viewHolder = new DatafutureViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_datafuture_title_tv);
            viewHolder.dfmatchTv = (TextView) convertView.findViewById(R.id.bldz_information_dfmatch_tv);
            viewHolder.dfopenTv = (TextView) convertView.findViewById(R.id.bldz_information_dfopen_tv);
            viewHolder.riseFallIv = (ImageView) convertView.findViewById(R.id.bldz_information_datafuture_rise_iv);
            viewHolder.highTv = (TextView) convertView.findViewById(R.id.bldz_information_high_tv);
            viewHolder.beforetheclosedTv = (TextView) convertView.findViewById(R.id.bldz_information_beforethe_closed_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DatafutureViewHolder) convertView.getTag();
        }
        BLDZInformationDataFutureListBean data = getItem(position);
        // An empty or null name clears the title, so a recycled row does not keep the previous
        // bean's name.
        if (TextUtils.isEmpty(data.dfName)) {
            viewHolder.titleTv.setText("");
        } else {
            viewHolder.titleTv.setText(data.dfName);
        }
        String dfMatch = null;
        // The literal text "null" is treated like a missing price and shows as blank.
        if (TextUtils.isEmpty(data.lastPrice) || TextUtils.equals("null", data.lastPrice)) {
            dfMatch = "";
        } else {
            try {
                dfMatch = data.lastPrice;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.dfmatchTv.setText(dfMatch);
        String riseFallAmo = null;
        // The change is lastPrice minus settlementPrice, but preSettlementPrice is used instead
        // when settlementPrice contains a minus sign. A missing settlement gives "0". A
        // minus-signed settlement with no usable preSettlement, or an unparsable price, leaves
        // riseFallAmo null, which is read below as 0. Example: lastPrice 452.36 and
        // settlementPrice 450.10 give about 2.26, possibly with floating-point noise in the last
        // digits.
        if (TextUtils.isEmpty(data.settlementPrice) || TextUtils.equals("null", data.settlementPrice)) {
            riseFallAmo = "0";
        } else {
            try {
                if (data.settlementPrice.contains("-")) {
                    if (!TextUtils.isEmpty(data.preSettlementPrice) && !TextUtils.equals("null", data.preSettlementPrice)) {
                        riseFallAmo = String.valueOf(Double.valueOf(data.lastPrice).doubleValue() - Double.valueOf(data.preSettlementPrice).doubleValue());
                    }
                } else {
                    riseFallAmo = String.valueOf(Double.valueOf(data.lastPrice).doubleValue() - Double.valueOf(data.settlementPrice).doubleValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // no computable change counts as unchanged
        double riseFlag = riseFallAmo == null ? 0 : Double.valueOf(riseFallAmo);
        // For 沪金 names the change is rounded to two decimals. Locale.US forces a '.' separator so
        // that Double.valueOf can parse the formatted text back. Example: 2.2600000000000477
        // becomes "2.26" and shows "+2.26", while -0.004 becomes "-0.00", which equals 0 and shows
        // "—".
        if (!TextUtils.isEmpty(data.dfName) && data.dfName.contains("沪金")) {
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            double number = Double.valueOf(df.format(riseFlag));
            // The sign sets one color shared by the price and the change text. A positive change
            // gets a plus prefix, zero shows a dash, and a negative change keeps its own minus
            // sign.
            if (number > 0) {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
                viewHolder.dfopenTv.setText("+" + number);
            } else if (number == 0) {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
                viewHolder.dfopenTv.setText("—");
            } else {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.green450));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.green450));
                viewHolder.dfopenTv.setText(number + "");
            }
        } else {
            // All other contracts are cast to int, which truncates toward zero: 12.8 shows "+12",
            // and -0.8 becomes 0 and shows "—".
            int riseNumber = (int) riseFlag;
            if (riseNumber > 0) {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.bldz_current_clolor));
                viewHolder.dfopenTv.setText("+" + riseNumber);
            } else if (riseNumber == 0) {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.grey850));
                viewHolder.dfopenTv.setText("—");
            } else {
                viewHolder.dfmatchTv.setTextColor(mContext.getResources().getColor(R.color.green450));
                viewHolder.dfopenTv.setTextColor(mContext.getResources().getColor(R.color.green450));
                viewHolder.dfopenTv.setText(riseNumber + "");
            }
        }
        String volume = null;
        // The volume text is shown as received, and a missing or "null" value shows "0".
        if (TextUtils.isEmpty(data.volume) || TextUtils.equals("null", data.volume)) {
            volume = "0";
        } else {
            try {
                volume = data.volume;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.beforetheclosedTv.setText(volume);
        return convertView;
    }

    /**
     * One instance exists per inflated row and is reached again through getTag when that row is
     * reused.
     */
    public class DatafutureViewHolder {
        TextView titleTv;
        TextView dfmatchTv;
        TextView dfopenTv;
        ImageView riseFallIv;
        TextView highTv;
        TextView beforetheclosedTv;
    }
}
