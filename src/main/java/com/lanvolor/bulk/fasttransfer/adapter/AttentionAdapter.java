/*
 * Shows followable categories as tag buttons in a list and toggles each one's follow state when it
 * is tapped. Rows are recycled through a ViewHolder kept in the view tag. Each bind paints the row
 * from the bean's isFollow flag and reports followed rows to the item-operate callback as "add". A
 * tap flips isFollow on the shared bean, repaints the tag and reports "add" or "remove" with the
 * position. The callback must therefore be set before the list is first drawn.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.AttentionEntity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The list is kept exactly as given, so isFollow changes made on tap are seen through getData
     * and by whoever holds the same list.
     */
    private List<AttentionEntity.DataBean> dataList;
    private BLDZRAdapterItemOperate itemOperate;

    public AttentionAdapter(Context context, List<AttentionEntity.DataBean> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.dataList = dataList;
    }

    /**
     * Replaces the list and redraws. A null list shows no rows, since getCount then returns 0.
     */
    public void setData(List<AttentionEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemOperate(BLDZRAdapterItemOperate itemOperate) {
        this.itemOperate = itemOperate;
    }

    public List<AttentionEntity.DataBean> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The view is inflated with no parent, so the layout root's params are not measured
            // against the list.
            convertView = mInflater.inflate(R.layout.bldz_mychannel_menu_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AttentionEntity.DataBean bean = dataList.get(position);
        // Only the exact string "1" counts as followed; null or any other value draws the
        // unfollowed style. Every bind of a followed row reports "add" again, so the callback can
        // see one position many times as rows scroll back into view.
        if (TextUtils.equals("1", bean.isFollow)) {
            holder.tagTv.setBackgroundResource(R.drawable.bldz_mychannel_item);
            holder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.bluea1));
            itemOperate.opreate(position, "add");//add表示已选中
        } else {
            holder.tagTv.setBackgroundResource(R.drawable.bldz_rec_item);
            holder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.grey1));
        }
        holder.tagTv.setText(bean.categoryName);
        final ViewHolder finalHolder = holder;
        holder.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, not at bind time, so taps alternate. For example,
                // "1" becomes "0" and reports remove, then the next tap turns "0" into "1" and
                // reports add.
                if (TextUtils.equals("1", bean.isFollow)) {
                    //取消关注
                    bean.isFollow = "0";
                    finalHolder.tagTv.setBackgroundResource(R.drawable.bldz_rec_item);
                    finalHolder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.grey1));
                    itemOperate.opreate(position, "remove");
                } else {
                    bean.isFollow = "1";
                    finalHolder.tagTv.setBackgroundResource(R.drawable.bldz_mychannel_item);
                    finalHolder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.bluea1));
                    itemOperate.opreate(position, "add");//add表示已选中
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tag_tv)
        TextView tagTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
