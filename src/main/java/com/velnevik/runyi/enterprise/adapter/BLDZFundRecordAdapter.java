/*
 * Shows fund records in a list with sticky month headers. Each row shows the record time, the
 * balance after it, the business type and the amount, with money printed to two decimals followed
 * by 元. Header ids and section numbers both come from the record's creation time formatted as
 * yyyyMM and parsed as an integer, so records from the same month share a header. The data list is
 * set by reference, and setData does not refresh the list, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZFundRecordItemBean;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 资金记录页面适配器
 */
public class BLDZFundRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. It stays null until setData, and while null getCount returns
     * 0 and getItem returns null.
     */
    private List<BLDZFundRecordItemBean> mDatas;
    private Context mContext;

    public BLDZFundRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Only swaps the reference, so the list redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<BLDZFundRecordItemBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public BLDZFundRecordItemBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        if (view == null) {
            // Inflated against the parent with attachToRoot false, so the parent's layout params
            // apply without adding the view twice.
            view = mInflater.inflate(R.layout.bldz_fund_recoud_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.cicleIv = (ImageView) view.findViewById(R.id.bldz_fundrecord_cicleIv);
            mHolder.timeTv = (TextView) view.findViewById(R.id.bldz_fundrecord_time_tv);
            mHolder.fundLeft = (TextView) view.findViewById(R.id.bldz_fundrecord_left);
            mHolder.rewardTv = (TextView) view.findViewById(R.id.bldz_fundrecord_reward);
            mHolder.rewardAmount = (TextView) view.findViewById(R.id.bldz_fundrecord_reward_amount);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        BLDZFundRecordItemBean data = getItem(position);
        if (data != null) {
            // Shows month-day, two spaces, then the 24-hour time. The year is left out because the
            // sticky header already shows it.
            mHolder.timeTv.setText(DateUtil.long2String(data.getCreateDate(), "MM-dd  HH:mm:ss"));
            // The "0.00" pattern always prints two decimals and at least one integer digit, so 3.5
            // becomes "3.50" and 0 becomes "0.00".
            mHolder.fundLeft.setText(new DecimalFormat("0.00").format(data.getAfterAmount()) + "元");
            // The business type is followed by a colon and a space, with the amount shown in the
            // view next to it.
            mHolder.rewardTv.setText(data.getBizType() + ": ");
            mHolder.rewardAmount.setText(new DecimalFormat("0.00").format(data.getAmount()) + "元");
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        // No section list is offered, and getPositionForSection always returns 0.
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Uses the same yyyyMM number as getHeaderId, which gives six digits, year then month. A
        // position at or past the count gives 0.
        return i < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(i).getCreateDate()), "yyyyMM")) : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.bldz_information_live_item_time, parent,
                    false);
            holder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_live_date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Reads the list directly, so it relies on mDatas being set whenever the list asks for a
        // header.
        BLDZFundRecordItemBean datas = mDatas.get(position);
        if (datas != null) {
            // The header label shows year and month with Chinese units, which matches the grain of
            // the header id.
            String mDataTime = DateUtil.long2String(datas.getCreateDate(), "yyyy年MM月");
            holder.timeTv.setText(mDataTime);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows from the same month get equal ids. Since consecutive equal ids share one header,
        // records must be in date order for each month to form one run.
        return position < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(position).getCreateDate()), "yyyyMM")) : 0;
    }

    static class ViewHolder {
        ImageView cicleIv;
        TextView timeTv;
        TextView fundLeft;
        TextView rewardTv;
        TextView rewardAmount;
    }

    class HeaderViewHolder {
        public TextView timeTv;
    }
}
