/*
 * A list adapter for reward records. Each row shows a title, a formatted creation date and an
 * amount with two decimals followed by "元". The amount and its label are coloured by a global
 * style flag. The row data is a list handed in through setData or replaceDataList and extended by
 * addDatas. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMyRewordItemBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZCalendarUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BLDZRewordItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<BLDZMyRewordItemBean> dataList;
    public BLDZRewordItemAdapter(Context context){
        this.context =context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only the list reference is swapped, and then the view refreshes. setData on its own does not
     * notify, so a caller using it must refresh the list itself.
     */
    public void replaceDataList(List<BLDZMyRewordItemBean> datasBeans) {
        setData(datasBeans);
        this.notifyDataSetChanged();
    }
    /**
     * Appends into whatever list object setData stored, which is the caller's own list, so
     * dataList must already be set to a non-null list.
     */
    public void addDatas(List<BLDZMyRewordItemBean> datasBeans) {
        dataList.addAll(datasBeans);
        this.notifyDataSetChanged();
    }
    public void setData(List<BLDZMyRewordItemBean> beans) {
        this.dataList = beans;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return dataList == null ? 0 : dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList == null? null : dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the views are not looked up
        // again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder =new ViewHolder();
            // Inflated with no parent, so the layout's root params are not applied from the list.
            convertView = mInflater.inflate(R.layout.bldz_reword_item,null);
            holder.content = (TextView) convertView.findViewById(R.id.reword_content_tv);
            holder.time = (TextView) convertView.findViewById(R.id.reword_time_tv);
            holder.money = (TextView) convertView.findViewById(R.id.reword_count);
            holder.rewordTv=(TextView)convertView.findViewById(R.id.reword_shang);

            convertView.setTag(holder);
        }

        BLDZMyRewordItemBean node = dataList.get(position);
        if (node != null && dataList != null) {


            // Both branches set both colours, so a recycled row never keeps the colour from an
            // earlier bind.
            if (BLDZStyleUtil.isTrade) {
                holder.money.setTextColor(context.getResources()
                        .getColor(R.color.bldz_alpha_blue_color));//内容的颜色
                holder.rewordTv.setTextColor(context.getResources()
                        .getColor(R.color.bldz_alpha_blue_color));
            }else {
                holder.money.setTextColor(context.getResources()
                        .getColor(R.color.bldz_alpha_orange_color));//内容的颜色
                holder.rewordTv.setTextColor(context.getResources()
                        .getColor(R.color.bldz_alpha_orange_color));
            }
            holder.content.setText(node.getTitle());
            holder.time.setText(BLDZCalendarUtil.dateFormat(node.getCreateDate()));
            // The pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
            // "3.00", so the row reads "12.50元".
            String str = new DecimalFormat("0.00").format(node.getRewardAmount());
            holder.money.setText(str + "元");

        }


        return convertView;
    }

    /**
     * Caches the four row views so getView skips the findViewById calls on recycled rows.
     */
    class ViewHolder {

        public TextView content;
        public TextView money;
        public TextView time,rewordTv;
    }
}
