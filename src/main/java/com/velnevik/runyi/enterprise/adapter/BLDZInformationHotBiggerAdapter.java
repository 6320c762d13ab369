/*
 * Binds BLDZInformationHotBiggerBean entries to rows showing a logo, a small icon, a nickname, a
 * title and a follow or subscribe button. A row is a column when isColumn is non-null and not "0".
 * Column rows show the column title, a price per cycle and subscribe labels. Other rows show the
 * plain title and follow labels, with the price hidden. Images load through Glide from a
 * configured picture prefix plus the bean's relative path. Button taps go to the
 * BLDZRAdapterItemOperate listener with the row position, an action key and the bean, and the
 * whole list can be swapped through setData.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZConfigUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BLDZInformationHotBiggerAdapter extends BaseAdapter {
    private List<BLDZInformationHotBiggerBean> mDatas;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Optional; when it is null, button taps do nothing.
     */
    private BLDZRAdapterItemOperate mListener;

    public BLDZInformationHotBiggerAdapter(Context context,
                                           List<BLDZInformationHotBiggerBean> mDatas, BLDZRAdapterItemOperate listener) {
        this.mDatas = mDatas;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every visible row is rebound.
     * The new list must be non-null because getCount reads its size.
     */
    public void setData(List<BLDZInformationHotBiggerBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInformationHotBiggerBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InformationHotBiggerViewHolder viewHolder;
        // Fresh rows inflate the layout and cache their children in a holder stored as the tag;
        // recycled rows take that holder back.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.bldz_information_hotbigger_item, parent, false);
            viewHolder = new InformationHotBiggerViewHolder();
            viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.bldz_information_hotbigger_gold_icon);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.bldz_information_hotbigger_name_tv);
            viewHolder.tvColumnPrice = (TextView) convertView.findViewById(R.id.tv_column_price);
            viewHolder.introTv = (TextView) convertView.findViewById(R.id.bldz_information_hotbigger_title_tv);
            viewHolder.headIv = (ImageView) convertView.findViewById(R.id.bldz_information_hotbigger_icon);
            viewHolder.attentionTv = (TextView) convertView.findViewById(R.id.icry_hotbigger_attention_tv);
            viewHolder.mItemLayout = (RelativeLayout) convertView.findViewById(R.id.icry_hotbigger_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InformationHotBiggerViewHolder) convertView.getTag();
        }
        final BLDZInformationHotBiggerBean data = getItem(position);
        viewHolder.nameTv.setText(data.biggerNickName);
        // The avatar is reset to the default drawable first, so a recycled row with no logo URL
        // never keeps the previous row's image. A URL replaces it once Glide loads the image.
        viewHolder.headIv.setImageResource(R.drawable.bldz_moren_log);
        if (!TextUtils.isEmpty(data.biggerLogoUrl) && !TextUtils.equals("null", data.biggerLogoUrl)) {
            // The full URL is the configured picture prefix plus the relative path. The image is
            // requested at 55dp square, converted to pixels, and center-cropped.
            String biggerLogoUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.biggerLogoUrl;
            Glide.with(mContext)
                    .load(biggerLogoUrl)
                    .override(DisplayUtil.dip2px(mContext, 55), DisplayUtil.dip2px(mContext, 55))
                    .centerCrop().into(viewHolder.headIv);
        }
        if (!TextUtils.isEmpty(data.iconUrl) && !TextUtils.equals("null", data.iconUrl)) {
            String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.iconUrl;
            Glide.with(mContext)
                    .load(iconUrl)
                    .override(DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 20))
                    .centerCrop().into(viewHolder.iconIv);
        } else {
            // Without an icon URL the icon is cleared outright, for the same recycling reason as
            // the avatar reset.
            viewHolder.iconIv.setImageDrawable(null);
        }
        // A new listener is attached on every bind, so the captured position and data match the
        // bean now shown. The action key is "column" for column rows and "attention" otherwise,
        // using the same isColumn test as the layout code below.
        viewHolder.attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关注接口
                if (mListener != null) {
                    if (data.isColumn != null && !data.isColumn.equals("0")) {
                        mListener.opreate(position, "column", data);
                    } else {
                        mListener.opreate(position, "attention", data);
                    }
                }
            }
        });
        // Column rows take their title from columnTitle and make the price line visible.
        if (data.isColumn != null && !data.isColumn.equals("0")) {
            viewHolder.introTv.setText(TextUtils.isEmpty(data.columnTitle) ? "" : data.columnTitle);
            viewHolder.tvColumnPrice.setVisibility(View.VISIBLE);
            String cycle = "";
            if (!TextUtils.isEmpty(data.columnCycValue)) {
                cycle = data.columnCycValue;
            }
            // The price uses pattern "0.00" in the default locale, so columnPrice 9.9 with cycle
            // value 月 reads "9.90元/月". An empty cycle leaves the text ending in "元/".
            String price = new DecimalFormat("0.00").format(data.columnPrice);
            viewHolder.tvColumnPrice.setText(price + "元/" + cycle);
            // When subscribed, the row uses one of two backgrounds chosen by
            // BLDZStyleUtil.isTrade, white text and "已订阅" (subscribed). Otherwise it uses the
            // other drawable pair, BLDZStyleUtil.getColor() text and "订阅" (subscribe).
            if (data.isAttention) {
                if (BLDZStyleUtil.isTrade) {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
                } else {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
                }
                viewHolder.attentionTv.setText("已订阅");
                viewHolder.attentionTv.setTextColor(Color.WHITE);
            } else {
                if (BLDZStyleUtil.isTrade) {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                } else {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                }
                viewHolder.attentionTv.setText("订阅");
                viewHolder.attentionTv.setTextColor(BLDZStyleUtil.getColor());
            }
        } else {
            // Plain rows hide the price with GONE so it takes no space. They use the follow labels
            // "已关注" (followed) and "关注" (follow), with the same background and color choices as
            // column rows.
            viewHolder.introTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
            viewHolder.tvColumnPrice.setVisibility(View.GONE);
            if (data.isAttention) {
                if (BLDZStyleUtil.isTrade) {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
                } else {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
                }
                viewHolder.attentionTv.setText("已关注");
                viewHolder.attentionTv.setTextColor(Color.WHITE);
            } else {
                if (BLDZStyleUtil.isTrade) {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                } else {
                    viewHolder.attentionTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                }
                viewHolder.attentionTv.setText("关注");
                viewHolder.attentionTv.setTextColor(BLDZStyleUtil.getColor());
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views; it is recovered through getTag when the row is reused.
     */
    public class InformationHotBiggerViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView tvColumnPrice;
        TextView introTv;
        ImageView headIv;
        TextView attentionTv;
        RelativeLayout mItemLayout;
    }
}
