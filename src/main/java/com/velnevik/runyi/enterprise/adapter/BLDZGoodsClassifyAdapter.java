/*
 * Lists goods categories by name and colours each row by its bean's isSelect flag. Selected rows
 * get a white background and grey850 text, and the rest get a grey3 background and grey1 text. The
 * selection lives in the beans, so the caller changes isSelect and then calls setDataList or
 * notifyDataSetChanged to redraw.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZGoodsClassifyBean;

import java.util.List;

public class BLDZGoodsClassifyAdapter extends BaseAdapter {
    private List<BLDZGoodsClassifyBean> dataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public BLDZGoodsClassifyAdapter(Context context,List<BLDZGoodsClassifyBean> dataList){
        this.mContext=context;
        this.mInflater=LayoutInflater.from(mContext);
        this.dataList=dataList;
    }

    /**
     * Replaces the list by reference and redraws it.
     */
    public void setDataList(List<BLDZGoodsClassifyBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList==null?0:dataList.size();
    }

    @Override
    public BLDZGoodsClassifyBean getItem(int position) {
        return dataList==null?null:dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates once per recycled view and stores the holder in the tag, so later binds only
        // read the tag.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.bldz_goods_classify_item,null);
            ViewHold holdRef=new ViewHold();
            holdRef.name=(TextView)convertView.findViewById(R.id.icry_goods_classify_tv);
            holdRef.layout=(RelativeLayout)convertView.findViewById(R.id.icry_goods_classify_select_layout);
            convertView.setTag(holdRef);
        }
        ViewHold holdRef= (ViewHold) convertView.getTag();
        BLDZGoodsClassifyBean bean=dataList.get(position);
        holdRef.name.setText(bean.categoryName);
        // Both branches below set the colours again, so these defaults are always replaced.
        holdRef.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holdRef.name.setTextColor(mContext.getResources().getColor(R.color.grey850));
        if(bean.isSelect){
            holdRef.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holdRef.name.setTextColor(mContext.getResources().getColor(R.color.grey850));
        }else {
            holdRef.layout.setBackgroundColor(mContext.getResources().getColor(R.color.grey3));
            holdRef.name.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }
        return convertView;
    }

    class ViewHold{
        RelativeLayout layout;
        TextView name;
    }
}
