/*
 * Shows shop listings as rows with a cover image, title, price and follower count. setList
 * replaces the list and refreshes the view at once; a null list gives zero rows. Rows are inflated
 * once, tagged with a ViewHolder, and rebound on reuse.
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
import com.lanvolor.bulk.home.entity.HotShopResourceEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZEnterPriseShopIndexListAdapter extends BaseAdapter {

    private List<HotShopResourceEntity.DataBean> dataList = new ArrayList<>();

    private Context context;
    private int width;

    public BLDZEnterPriseShopIndexListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HotShopResourceEntity.DataBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final HotShopResourceEntity.DataBean dataBean = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep the layout
            // parameters from its XML root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_enterprise_shop_index_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.shop_img);
            viewHolder.mTextTv = (TextView) convertView.findViewById(R.id.shop_text);
            viewHolder.mPriceTv = (TextView) convertView.findViewById(R.id.shop_price);
            viewHolder.mNumTv = (TextView) convertView.findViewById(R.id.shop_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL carries a resize query sized to the row in pixels: width 180 dp less 2 px
        // and height 110 dp, e.g. w_358 and h_220 at a density of 2. A missing cover, or a failed
        // load, shows the default logo.
        if (!TextUtils.isEmpty(dataBean.getCoverImg())) {
            int width = DisplayUtil.dip2px(context, 180) - 2;
            int height = DisplayUtil.dip2px(context, 110);

            Glide.with(context).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()
                    + dataBean.getCoverImg() + "?x-oss-process=image/resize,m_lfit,h_" + height + ",w_" + width)
                    .error(R.drawable.bldz_moren_zixun_log).into(viewHolder.mImg);
        } else {
            viewHolder.mImg.setImageResource(R.drawable.bldz_moren_zixun_log);
        }
        // A null or empty title is shown as empty text; the follower count and price are shown as
        // the entity returns them, the price already formatted by getFormatUnitPrice.
        viewHolder.mTextTv.setText(TextUtils.isEmpty(dataBean.getPublishTitle()) ? "" : dataBean.getPublishTitle());
        viewHolder.mNumTv.setText("关注:" + dataBean.getHot() + "");
        viewHolder.mPriceTv.setText(dataBean.getFormatUnitPrice());


        return convertView;
    }

    class ViewHolder {

        public ImageView mImg;
        public TextView mTextTv;
        public TextView mPriceTv;
        public TextView mNumTv;
    }
}
