/*
 * Binds each column entry to one list row. The row shows the author's nickname or name, the column
 * title, a price line and a subscribe button. The button's drawable and text colour depend on the
 * subscription state and on the global BLDZStyleUtil.isTrade theme flag. The avatar and badge
 * images are loaded through Glide from the configured picture prefix plus each relative path.
 * Tapping the button opens BLDZSpecialColumnActivity with the entry id. setDatas swaps the whole
 * list and redraws every row.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.ColumnEntity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.util.BLDZConfigUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 专栏分类列表
 */
public class ColumnListItemAdapter extends QuickRecyAdapter<ColumnEntity.DataBean> {

    public ColumnListItemAdapter(@Nullable List<ColumnEntity.DataBean> data) {
        super(data);
    }

    /**
     * 设置数据源
     * @param dataList
     */
    public void setDatas(List<ColumnEntity.DataBean> dataList){
        // The adapter keeps the caller's list object itself, and notifyDataSetChanged rebinds
        // every visible row rather than animating individual changes.
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_information_hotbigger_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ColumnEntity.DataBean data) {
        ImageView iconIv = (ImageView) holder.getView(R.id.bldz_information_hotbigger_gold_icon);
        TextView name_Tv = (TextView) holder.getView(R.id.bldz_information_hotbigger_name_tv);
        TextView tvColumnPrice = (TextView) holder.getView(R.id.tv_column_price);
        TextView title_Tv = (TextView) holder.getView(R.id.bldz_information_hotbigger_title_tv);
        ImageView headIv = (ImageView) holder.getView(R.id.bldz_information_hotbigger_icon);
        TextView attention_Tv = (TextView) holder.getView(R.id.icry_hotbigger_attention_tv);
        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.icry_hotbigger_item_layout);

        // Only null falls back to the author name. An empty nickname is still shown, which leaves
        // the name blank.
        if (data.getAuthorNickName() != null) {
            name_Tv.setText(data.getAuthorNickName());//昵称
        } else {
            name_Tv.setText(data.getAuthorName());//名称
        }
        // The title is cleared explicitly so that a recycled row never keeps the previous entry's
        // title.
        if (data.getColumnTitle() != null) {
            title_Tv.setText(data.getColumnTitle());//标题
        } else {
            title_Tv.setText("");
        }
        //已订阅
        if (data.isIsSubscribe()) {//true:已订阅
            // Subscribed rows get a filled background with white text. The theme flag chooses
            // between two drawable variants.
            if (BLDZStyleUtil.isTrade) {
                attention_Tv.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
            } else {
                attention_Tv.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
            }
            attention_Tv.setText("已订阅");
            attention_Tv.setTextColor(Color.WHITE);
        } else {//未订阅
            if (BLDZStyleUtil.isTrade) {
                attention_Tv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            } else {
                attention_Tv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            }
            attention_Tv.setText("订阅");
            // Unsubscribed rows use the outline drawable and take their text colour from the
            // current theme.
            attention_Tv.setTextColor(BLDZStyleUtil.getColor());
        }
        // A null or empty cycle value becomes "", so the price text then ends in "元/".
        String cycValue = TextUtils.isEmpty(data.getColumnCycValue()) ? "" : data.getColumnCycValue();
        // The "0.00" pattern always prints two decimals and at least one integer digit, so 5
        // becomes "5.00" and 0.456 becomes "0.46". The decimal separator follows the device's
        // default locale.
        String priceText = new DecimalFormat("0.00").format(data.getColumnPrice());
        // Visibility is reset on every bind, so the price view is always shown.
        tvColumnPrice.setVisibility(View.VISIBLE);
        tvColumnPrice.setText(priceText + "元/" + cycValue);

        //加载头像
        if (!TextUtils.isEmpty(data.getAuthorAvatar()) && data.getAuthorAvatar() != null) {
            // The avatar field holds a relative path, and the configured picture prefix turns it
            // into a full URL.
            String biggerLogoUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getAuthorAvatar();
            // The image is centre-cropped first and then cut into a circle. The default circle
            // placeholder shows until the load completes.
            Glide.with(mContext).load(biggerLogoUrl)
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.user_default_circle)
                    .into(headIv);
        } else {
            // Clearing the view cancels any Glide request still pending from the row's previous
            // binding. Otherwise an old avatar could load over the default image.
            Glide.clear(headIv);
            headIv.setImageResource(R.drawable.user_default_circle);
        }

        //加载金牌作者icon
        if (!TextUtils.isEmpty(data.getIconUrl()) && !TextUtils.equals("null", data.getIconUrl())) {
            String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getIconUrl();
            Glide.with(mContext).load(iconUrl)
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.user_default_circle)
                    .into(iconIv);
        } else {
            Glide.clear(iconIv);
            // With no badge, the image is emptied rather than given a placeholder.
            iconIv.setImageDrawable(null);
        }

        // Only the subscribe button is clickable here. The listener captures this row's data, so
        // the "id" extra always matches the entry that was bound.
        attention_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BLDZSpecialColumnActivity.class);
                intent.putExtra("id",data.getId());
                mContext.startActivity(intent);
            }
        });

    }
}
