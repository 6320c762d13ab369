/*
 * Binds pending-answer entries to a single row layout showing the region tag, an indented title
 * and a flag label. Tapping the response view opens the question-details route with the entry's
 * question id and message id. setDatas swaps in a new backing list and redraws.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.ToAnswerListEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * Description: 待回答
 */

public class ToAnswerAdapter extends QuickRecyAdapter<ToAnswerListEntity.DataBean> {
    public ToAnswerAdapter(@Nullable List<ToAnswerListEntity.DataBean> data) {
        super(data);
    }

    /**
     * The given list is kept as the backing list and is not copied.
     */
    public void setDatas(List<ToAnswerListEntity.DataBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        // Every row uses this one layout; there is no per-item view type.
        return R.layout.answer_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ToAnswerListEntity.DataBean bean) {
        holder.setText(R.id.tag, bean.regionName);
        holder.setText(R.id.title, "              "+bean.title);
        TextView invitation = holder.getView(R.id.text_invitation);
        // "010501" shows 邀请 in orange and "010502" shows 回答 in blue. A null or any other flag
        // leaves the label empty.
        invitation.setText("");
        if(bean.remindFlag!=null){
            if(bean.remindFlag.equals("010501")){
                invitation.setText("邀请");
                invitation.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));

            }else if(bean.remindFlag.equals("010502")){
                invitation.setText("回答");
                invitation.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            }
        }
        // The listener is reset on every bind so each row's click carries its current entry's ids.
        holder.getView(R.id.tv_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/hub/questiondetails")
                        .withString("questionId", bean.id)
                        .withString("messageId", bean.messageId)
                        .greenChannel().navigation();
            }
        });

    }
}
