/*
 * Binds a workbench feed using five layouts selected by each item's type number. The inline labels
 * mark 1 as recommendations, 2 as followed authors, 3 as forwards and 4 as likes and rewards, and
 * 5 uses its own message layout. convert first normalises the item's date string and then fills
 * the views for that layout. Layouts 2 to 5 load an avatar from the configured picture prefix
 * joined to the item's head photo path. setDatas swaps in a whole new list and redraws.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorkBeanchListAdapter extends BaseMultiItemQuickAdapter<LoreWorkbeanchEntity.DataBean,BaseViewHolder>{

    public WorkBeanchListAdapter(@Nullable List<LoreWorkbeanchEntity.DataBean> data) {
        super(data);
        // convert's switch uses these same numbers, so a new item type needs both a layout here
        // and a case there.
        addItemType(1, R.layout.lore_commend_list);
        addItemType(2, R.layout.lore_column_list);//关注作者
        addItemType(5, R.layout.lore_my_message_list);
        addItemType(3,R.layout.lore_forward_list);//转发
        addItemType(4,R.layout.lore_prise_list);//点赞打赏
    }

    public void setDatas(List<LoreWorkbeanchEntity.DataBean> data) {
        // Keeps the caller's list reference rather than a copy.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LoreWorkbeanchEntity.DataBean dataBean) {
        String dateStr = "";
        // Parsing and then formatting with one pattern keeps the value only to the minute.
        // parse(String) ignores text after the match, so seconds are dropped. If parsing fails,
        // the stack trace is printed and dateStr stays empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (!TextUtils.isEmpty(dataBean.date)){
                Date date = sdf.parse(dataBean.date);
                dateStr = sdf.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (holder.getItemViewType()){
            case 1://推荐
                holder.setText(R.id.name,dataBean.authorName);
                holder.setText(R.id.content,dataBean.content);
                holder.setText(R.id.title,dataBean.title);
                holder.setText(R.id.date,dateStr);
                break;
            case 2:
                holder.setText(R.id.name,dataBean.authorName);
                holder.setText(R.id.content,dataBean.content);
                // Cleared on every bind, so a recycled row never shows a stale count.
                holder.setText(R.id.attention_count,"");
                Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.headPhotoUrl)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .into((ImageView) holder.getView(R.id.iv_user));
                break;
            case 3:
                holder.setText(R.id.name,dataBean.authorName);
                holder.setText(R.id.title,dataBean.title);
                holder.setText(R.id.content,dataBean.content);
                holder.setText(R.id.date,dateStr);
                Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.headPhotoUrl)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .into((ImageView) holder.getView(R.id.iv_user));
                break;
            case 4:
                holder.setText(R.id.name,dataBean.authorName);
                holder.setText(R.id.date,dateStr);
                // The label color follows the current app style color from BLDZStyleUtil.
                holder.setTextColor(R.id.praise, BLDZStyleUtil.getColor());
                // type must not be null here, because equals is called on it. Type "01" gives 打赏
                // and "00" gives 点赞. Any other type keeps whatever label the view already holds.
                if (dataBean.type.equals("01")){
                    holder.setText(R.id.praise,"打赏");
                }else if (dataBean.type.equals("00")){
                    holder.setText(R.id.praise,"点赞");
                }
                // This layout falls back to a circular default avatar, while the other layouts use
                // the default photo background.
                Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.headPhotoUrl)
                        .centerCrop()
                        .error(R.drawable.user_default_circle)
                        .into((ImageView) holder.getView(R.id.iv_user));
                break;
            case 5:
                holder.setText(R.id.name,dataBean.authorName);
                holder.setText(R.id.content,dataBean.content);
                holder.setText(R.id.date,dateStr);
                // Only type "03" shows the 转发 label. Other types clear it, as the layout leaves it
                // empty, so a recycled row does not keep it.
                holder.setText(R.id.commend, dataBean.type.equals("03") ? "转发：" : "");
                Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.headPhotoUrl)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .into((ImageView) holder.getView(R.id.iv_user));
                break;
        }
    }
}
