/*
 * Binds question entries to one of three row layouts (text only, one image, several images),
 * picked by each entry's own item type, and fills in the region tag, title and answer text. The
 * list type passed at construction decides whether a row shows a relative time with a response
 * button or only a date. Tapping the response button sends a user without a stored token to the
 * login screen; otherwise it routes to the answering screen for that question. setDatas swaps in a
 * whole new list and redraws every row.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.QuestionsListEntity;
import com.lanvolor.bulk.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

public class QuestionsChildAdapter extends BaseMultiItemQuickAdapter<QuestionsListEntity.DataBean, BaseViewHolder> {
    /**
     * List type fixed for the adapter's lifetime: 4 and 5 show the time plus the response button,
     * 1 and 2 show only the date, and any other value leaves those views as the layout or an
     * earlier binding set them.
     */
    private int mType;

    public QuestionsChildAdapter(@Nullable List<QuestionsListEntity.DataBean> data, int type) {
        super(data);
        mType = type;
        // The keys 0, 1 and 2 must match the item types the entries report and the cases in
        // convert's second switch.
        addItemType(0, R.layout.questions_no_img_layout);
        addItemType(1, R.layout.questions_sigle_img_layout);
        addItemType(2, R.layout.questions_imgs_layout);
    }

    /**
     * The given list becomes the backing list itself, so later changes the caller makes to it show
     * up on the next redraw.
     */
    public void setDatas(List<QuestionsListEntity.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder holder, final QuestionsListEntity.DataBean bean) {
        holder.setText(R.id.tag, bean.getRegionName());
        if (bean.getTitle() != null) {
            // The leading spaces indent the first line of the title text; a null title clears the
            // view so a recycled row keeps no old text.
            holder.setText(R.id.title, "          " + bean.getTitle());
        } else {
            holder.setText(R.id.title, "");
        }
        TextView tv = holder.getView(R.id.content);
        // With no answer, a placeholder is shown and the more-answers link is hidden; gravity is
        // only set when real content is present.
        if (bean.getContent() == null) {
            holder.setText(R.id.content, "暂无回答");
            holder.getView(R.id.more_answers).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.content, bean.getContent());
            holder.getView(R.id.more_answers).setVisibility(View.VISIBLE);
            tv.setGravity(Gravity.LEFT);
        }
        switch (mType) {
            case 4:
            case 5:
                holder.setText(R.id.time, DateUtil.convertInfoDate(bean.getCreateDate()));
                holder.getView(R.id.time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_response).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_date).setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                holder.getView(R.id.tv_response).setVisibility(View.GONE);
                holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_date, DateUtil.convertInfoDate(bean.getCreateDate()));
                break;
        }
        // A new listener is set on every bind so that a recycled row opens the question it now
        // shows, not the one captured earlier.
        holder.getView(R.id.tv_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token counts as logged out; the "question" flag is passed on to the
                // login screen.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag", "question");
                    mContext.startActivity(intent);
                } else {
                    // greenChannel makes ARouter skip its interceptors for this route.
                    ARouter.getInstance().build("/hub/questionanswering")
                            .withString("regionId", bean.getRegionId())
                            .withString("regionName", bean.getRegionName())
                            .withString("questionId", bean.getQuestionId())
                            .greenChannel().navigation();

                }

            }
        });
        switch (holder.getItemViewType()) {
            case 0:// 文本

                break;
            case 1:// 单图

                // Single-image rows load only the first attachment, so the entry must carry at
                // least one.
                Glide.with(mContext).load(bean.getAttachments().get(0).getUrl())
                        .error(R.drawable.bldz_photo_default_bg).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                        .into((ImageView) holder.getView(R.id.img));

                break;

            case 2:// 多图
                // Multi-image rows need at least two attachments; a third is drawn only if
                // present, and otherwise img3 turns INVISIBLE so it still takes up its space and
                // the row keeps its shape.
                Glide.with(mContext).load(bean.getAttachments().get(0).getUrl())
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                        .into((ImageView) holder.getView(R.id.img1));
                Glide.with(mContext).load(bean.getAttachments().get(1).getUrl())
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                        .into((ImageView) holder.getView(R.id.img2));
                if (bean.getAttachments().size() >= 3) {
                    Glide.with(mContext).load(bean.getAttachments().get(2).getUrl())
                            .centerCrop()
                            .error(R.drawable.bldz_photo_default_bg)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                            .into((ImageView) holder.getView(R.id.img3));
                    holder.getView(R.id.img3).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.img3).setVisibility(View.INVISIBLE);
                }

                break;
        }

    }
}
