/*
 * Binds follower rows with a name, an introduction, a combined grade-and-follower-count line and a
 * center-cropped avatar. The avatar falls back to a default square image. setDatas swaps in a
 * whole new list and redraws.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class FansListAdapter extends QuickRecyAdapter<LoreFansListEntity.DataBean>{
    public FansListAdapter(@Nullable List<LoreFansListEntity.DataBean> data) {
        super(data);
    }

    public void setDatas(List<LoreFansListEntity.DataBean> data) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear on the next redraw.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lore_fans_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, LoreFansListEntity.DataBean entity) {
        holder.setText(R.id.name,entity.nickName);
        holder.setText(R.id.content,entity.instruction);
        // Grade "A" with fans 12 gives "A | 12人关注". A null grade drops the "A | " part, a null
        // fans value drops the count, and if both are null the line is empty.
        String countStr = "";
        if (entity.gradeName != null){
            countStr += entity.gradeName + " | ";
        }
        if (entity.fans != null){
            countStr +=  entity.fans  +"人关注";
        }
        holder.setText(R.id.attention_count,countStr);
        Glide.with(mContext).load(entity.imgurl)
                .centerCrop()
                .error(R.drawable.user_default_square)
                .into((ImageView) holder.getView(R.id.iv_user));
    }
}
