/*
 * Renders viewing records as a timeline grouped by calendar day, where the layout a row uses
 * depends on the dates of the rows around it. Each record's time is turned into a "yyyy-MM-dd"
 * string, and that string is compared with the strings of the previous and next rows. The first
 * record of a day shows a date header plus the general layout, records in the middle show only the
 * general layout, and a record that shares the previous date but ends the day shows the last
 * layout. The time and description go to the views of whichever layout was chosen. A one-shot
 * layout listener then sizes the vertical line to the height of the description.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZBusinessRecordBean;
import com.velnevik.icolleague2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机查看记录时间侧详情adapter
 */
public class BLDZBusinessLookRecordTimeInfoAdapter extends BaseAdapter {

    /**
     * 上下文引用
     */
    private Context mContext;

    /**
     * 数据源
     */
    private List<BLDZBusinessRecordBean.DataEntity.RecordListEntity> mDataList = new ArrayList<>();

    /**
     * The given list replaces the default empty list, so it must not be null or getCount fails.
     */
    public BLDZBusinessLookRecordTimeInfoAdapter(Context context, List<BLDZBusinessRecordBean.DataEntity.RecordListEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Filled once when a row is inflated and then reused through the view's tag.
     */
    class ViewHolder {
        //首次查看时间item
        View firstTimeLayout;
        //普通查看记录时间
        View generalTimeLayout;
        //最后一条
        View lastTimeLayout;
        TextView firstTimeTv;//第一次查看时间
        TextView timeTv;//查看时间
        TextView timeInfoTv;//查看详情
        TextView lastTimeTv;//最后一条查看时间
        TextView lastInfoTv;//最后一条查看详情
        TextView tvLine;//时间左侧的竖线
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            // Inflating with a null root ignores the layout params of the XML root; the list view
            // supplies default ones when it adds the row.
            convertview = LayoutInflater.from(mContext).inflate(R.layout.activity_bldz_business_record_time_info, null);
            holder.firstTimeLayout = convertview.findViewById(R.id.first_time_item);
            holder.generalTimeLayout = convertview.findViewById(R.id.general_time_item);
            holder.lastTimeLayout = convertview.findViewById(R.id.last_time_item);
            holder.firstTimeTv = (TextView) convertview.findViewById(R.id.first_time_tv);
            holder.timeTv = (TextView) convertview.findViewById(R.id.time_tv);
            holder.timeInfoTv = (TextView) convertview.findViewById(R.id.time_info);
            holder.lastTimeTv = (TextView) convertview.findViewById(R.id.last_time_tv);
            holder.lastInfoTv = (TextView) convertview.findViewById(R.id.last_time_info);
            holder.tvLine = (TextView) convertview.findViewById(R.id.time_info_line);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        //记录的客户查看商机详情对象
        BLDZBusinessRecordBean.DataEntity.RecordListEntity recordListEntity = mDataList.get(position);
        //记录时间
        long recordTime = recordListEntity.getRecordTime();
        //查看详情记录时间
        String date = DateUtil.long2String(recordTime, "yyyy-MM-dd");

        //下一条记录的日期，用来判断是否是最后一条
        String nextData = "";

        //判断下一条数据是否存在，存在则取其日期
        if ((mDataList.size() - 1) >= (position + 1)) {
            // The next row is read only when one exists; for the last position, e.g. position 2 of
            // 3 rows, 2 >= 3 fails and nextData stays empty.
            BLDZBusinessRecordBean.DataEntity.RecordListEntity nextRecordListEntity = mDataList.get(position + 1);
            //下一条记录时间
            nextData = DateUtil.long2String(nextRecordListEntity.getRecordTime(), "yyyy-MM-dd");
        }

        boolean isLast = false;
        // All three layouts are hidden first, so a recycled row never keeps the layout it had at
        // its earlier position.
        holder.lastTimeLayout.setVisibility(View.GONE);
        holder.generalTimeLayout.setVisibility(View.GONE);
        holder.firstTimeLayout.setVisibility(View.GONE);
        // A row counts as first when the previous row has a different date, or when there is no
        // previous row. The result does not depend on the order getView runs.
        String prevData = "";
        if (position > 0) {
            prevData = DateUtil.long2String(mDataList.get(position - 1).getRecordTime(), "yyyy-MM-dd");
        }
        // Example with dates A, A, A, B: row 0 is first (no previous row), row 1 is general
        // (previous A, next A), row 2 is last (previous A, next B), and row 3 is first (previous A
        // differs from B).
        if (date.equals(prevData)) {
            // An empty next date means this is the final row of the whole list, which is then
            // shown as the day's last record.
            if (!TextUtils.isEmpty(nextData)) {
                // A row with the previous row's date, followed by a different date, is the day's last
                // record. If the next date is the same, the row is an ordinary record.
                if (!date.equals(nextData)) {
                    //最后一条
                    isLast = true;
                    holder.firstTimeLayout.setVisibility(View.GONE);
                    holder.generalTimeLayout.setVisibility(View.GONE);
                    holder.lastTimeLayout.setVisibility(View.VISIBLE);
                }else{
                    //普通记录
                    holder.firstTimeLayout.setVisibility(View.GONE);
                    holder.generalTimeLayout.setVisibility(View.VISIBLE);
                    holder.lastTimeLayout.setVisibility(View.GONE);
                }
            } else {
                //最后一条
                isLast = true;
                holder.firstTimeLayout.setVisibility(View.GONE);
                holder.generalTimeLayout.setVisibility(View.GONE);
                holder.lastTimeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //当天首条记录
            // The first record of a day shows the date header plus the general layout. isLast
            // stays false even when it is the day's only record, so its time goes to timeTv.
            holder.lastTimeLayout.setVisibility(View.GONE);
            holder.firstTimeLayout.setVisibility(View.VISIBLE);
            holder.generalTimeLayout.setVisibility(View.VISIBLE);
            holder.firstTimeTv.setText(date);
        }
        // Only the time of day is shown in the row; the date appears once in the header of the
        // day's first row.
        String timeHour = DateUtil.long2String(recordTime, "HH:mm:ss");
        // Only the views of the visible layout get text; the other pair keeps its old text but
        // stays hidden.
        if (isLast) {
            //最后一条记录
            holder.lastTimeTv.setText(timeHour);
            holder.lastInfoTv.setText(recordListEntity.getRecordDesc());
        } else {
            //其余中间记录
            holder.timeTv.setText(timeHour);
            holder.timeInfoTv.setText(recordListEntity.getRecordDesc());
        }

        //给右侧查看记录详情增加布局监听
        ViewTreeObserver vto = holder.timeInfoTv.getViewTreeObserver();
        // A new listener is added on every bind, so the line is sized again after each rebind of a
        // recycled row.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removing the listener before changing the line's params makes it run once;
                // otherwise the layout pass that setLayoutParams triggers would call it again.
                holder.timeInfoTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //动态设置左侧竖线的高度
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvLine.getLayoutParams();
                lp.height = holder.timeInfoTv.getHeight();
                holder.tvLine.setLayoutParams(lp);
            }


        });
        return convertview;
    }
}
