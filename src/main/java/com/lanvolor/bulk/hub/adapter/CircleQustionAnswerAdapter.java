/*
 * Binds question-and-answer posts in a circle to rows of one layout. convert sets the author name
 * and round avatar, then picks one of three blocks from the attachment count. It shows or hides
 * the text views depending on whether the post has content. It then sets time, title and region
 * and registers three child views for click events. Visibility is set explicitly on each bind,
 * since a recycled row's views keep whatever the last item set.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleHomeListEntity;
import com.lanvolor.bulk.utils.GlideRoundTransform;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.DateUtil;

import java.util.List;

public class CircleQustionAnswerAdapter extends QuickRecyAdapter<CircleHomeListEntity.DataBean> {


    public CircleQustionAnswerAdapter(@Nullable List<CircleHomeListEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_question_answer_item;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleHomeListEntity.DataBean dataBean) {

        baseViewHolder.setText(R.id.name,dataBean.getUserName());
        // The avatar path is appended to a fixed host, so a null path becomes the text null in the
        // URL. Center crop runs before the circle transform, and the error drawable shows if the
        // load fails.
        Glide.with(mContext)
                .load("https://res.media-host.example/"+dataBean.getHeadUrl())
                .transform(new CenterCrop(mContext),new GlideCircleTransform(mContext))
                .error(R.drawable.user_default_circle)
                .into((ImageView) baseViewHolder.getView(R.id.user_iv));

        // Counts of 3 or more use the three-image layout. Each branch sets all three blocks,
        // because holders are reused between rows.
        if(dataBean.getAttachments()!=null && dataBean.getAttachments().size()>0){
            // With exactly one attachment, only question_layout with imageView3 is shown. img1 to
            // img3 are left untouched, since image_layout is gone.
            if(dataBean.getAttachments().size()==1){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.question_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.no_question_layout).setVisibility(View.GONE);
                // into() replaces any earlier request on imageView3, so a recycled row does not
                // end up showing the previous item's picture once this load finishes.
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.imageView3));
            }
            // For two attachments, for example [a, b], image_layout shows a in img1 and b in img2.
            if(dataBean.getAttachments().size()==2){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.question_layout).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.no_question_layout).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.img1));
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(1).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.img2));
                // INVISIBLE, unlike GONE, keeps img3's space in the row while showing nothing
                // there.
                baseViewHolder.getView(R.id.img3).setVisibility(View.INVISIBLE);
            }


            // Three or more attachments fill all three slots with the first three. This branch
            // sets img3 back to visible.
            if(dataBean.getAttachments().size()>=3){
                baseViewHolder.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.img3).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.question_layout).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.no_question_layout).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(0).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.img1));
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(1).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.img2));
                Glide.with(mContext)
                        .load(dataBean.getAttachments().get(2).url)
                        .centerCrop()
                        .error(R.drawable.bldz_photo_default_bg)
                        .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,5))
                        .into((ImageView) baseViewHolder.getView(R.id.img3));
            }
        }else{
            // When the list is null or empty, only no_question_layout is visible.
            baseViewHolder.getView(R.id.image_layout).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.question_layout).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.no_question_layout).setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and the empty string alike, so either counts as no
        // content.
        if(!TextUtils.isEmpty(dataBean.getContent())){
            baseViewHolder.getView(R.id.content).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.no_question).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.no_image_content).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.image_content).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.more_answers).setVisibility(View.VISIBLE);
            // The content is written into all three text views, so whichever of them the layout
            // shows carries the same text.
            baseViewHolder.setText(R.id.image_content,dataBean.getContent());
            baseViewHolder.setText(R.id.no_image_content,dataBean.getContent());
            baseViewHolder.setText(R.id.content,dataBean.getContent());
        }else{
            // With no content these text views are hidden but keep the text from an earlier bind.
            // no_question shows in their place, and more_answers is GONE, so it cannot be tapped.
            baseViewHolder.getView(R.id.content).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.no_question).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.more_answers).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.no_image_content).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.image_content).setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.time, DateUtil.convertInfoDate(dataBean.getCreateDate()));
        // The nine spaces are part of the displayed string and indent the title's first line.
        baseViewHolder.setText(R.id.title, "         "+dataBean.getTitle());
        baseViewHolder.setText(R.id.analyst,dataBean.getRegionName());
        // Clicks on these three child views are delivered to the adapter's item-child click
        // listener with the clicked view; the row itself gets no listener here.
        baseViewHolder.addOnClickListener(R.id.more_answers);
        baseViewHolder.addOnClickListener(R.id.instant_response);
        baseViewHolder.addOnClickListener(R.id.share);


    }
}
