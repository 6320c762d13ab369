/*
 * Binds the answers under a question: avatar, name, content, like state and counts, time, and up
 * to three attached images. convert fills the texts and picks the like icon from hasLiked. It then
 * lays out the image row from the attachment count and registers seven child views for click
 * events. A recycled row keeps what its last bind set, so each attachment branch sets
 * image_layout, one_image and the image visibilities again.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.lanvolor.bulk.utils.GlideRoundTransform;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.DateUtil;

import java.util.List;

public class QuestionAnswerDetailsAdapter extends QuickRecyAdapter<QuestionDetailsListEntity.DataBean> {


    /**
     * Each element of the raw list must be a QuestionDetailsListEntity.DataBean, or binding fails
     * with ClassCastException.
     */
    public QuestionAnswerDetailsAdapter(@Nullable List data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.question_answer_item;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionDetailsListEntity.DataBean dataBean) {
        // A null head path becomes the text null in the URL, and a failed load shows the default
        // logo.
        Glide.with(mContext).load("https://res.media-host.example/"+dataBean.getHeadUrl())
                .error(R.drawable.bldz_moren_log)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) baseViewHolder.getView(R.id.user_iv));
        baseViewHolder.setText(R.id.name,dataBean.getUserName());
        baseViewHolder.setText(R.id.content,dataBean.getContent());
        if(dataBean.isHasLiked()){
            baseViewHolder.setImageResource(R.id.image_likes,R.drawable.question_likes);
        }else{
            baseViewHolder.setImageResource(R.id.image_likes,R.drawable.question_share_nomal);
        }

        // Appending the empty string turns the count into a String; if the count is an int,
        // passing it directly would pick the setText overload that treats it as a string resource
        // id.
        baseViewHolder.setText(R.id.likes_num,dataBean.getLikeCount()+"");
        baseViewHolder.setText(R.id.commentCount,dataBean.getReplyCount()+"");
        baseViewHolder.setText(R.id.time, DateUtil.convertInfoDate(dataBean.getCreateDate()));

        if(dataBean.getAttachments()!=null && dataBean.getAttachments().size()>0){
            // With one attachment, image_layout shows it in image1 and hides image2 and image3
            // with INVISIBLE, which keeps their space in the row; one_image is set GONE in each
            // branch here.
            if(dataBean.getAttachments().size()==1){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.one_image).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image1));
                baseViewHolder.getView(R.id.image2).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.image3).setVisibility(View.INVISIBLE);
            }

            // For two attachments, for example [a, b], a goes to image1 and b to image2.
            if(dataBean.getAttachments().size()==2){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.one_image).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image1));

                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(1).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image2));

                // image2 is shown and only image3 is hidden here.
                baseViewHolder.getView(R.id.image2).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.image3).setVisibility(View.INVISIBLE);
            }

            // Only a count of exactly 3 matches. With 4 or more attachments none of these branches
            // runs, so image_layout, one_image and the three images keep the state of the row's
            // previous item.
            if(dataBean.getAttachments().size()==3){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.one_image).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image1));

                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(1).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image2));

                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(2).getUrl())
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,8))
                        .into((ImageView) baseViewHolder.getView(R.id.image3));
                // image2 and image3 are made visible again because a one- or two-attachment item
                // bound to this row earlier may have hidden them.
                baseViewHolder.getView(R.id.image2).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.image3).setVisibility(View.VISIBLE);
            }

        }else {
            // When the list is null or empty, both image blocks are hidden.
            baseViewHolder.getView(R.id.image_layout).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.one_image).setVisibility(View.GONE);
        }

        // Each registered id is delivered to the adapter's item-child click listener with the
        // clicked view, so a listener can branch on that view's id.
        baseViewHolder.addOnClickListener(R.id.commentCount);
        baseViewHolder.addOnClickListener(R.id.likeCount);
        baseViewHolder.addOnClickListener(R.id.one_image);
        baseViewHolder.addOnClickListener(R.id.image1);
        baseViewHolder.addOnClickListener(R.id.image2);
        baseViewHolder.addOnClickListener(R.id.image3);
        baseViewHolder.addOnClickListener(R.id.user_iv);
    }
}
