/*
 * Binds each CircleDetailsEntity.DataBean of a post list into a bldz_circle_list_item row, showing
 * the user name, post time, optional title and content, the counts, a like icon, an avatar and a
 * photo grid. convert runs once per row and calls the helper methods. Some helpers, such as
 * getContent and getGridVisible, set up the passed view and also return the value the holder chain
 * then applies. The stored Context serves resources, image loading and emotion parsing, and
 * widthPix is handed to each photo grid adapter. isForward, isLike and getImage set a value in
 * both branches, so a recycled row does not keep the look of its previous item.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleDetailsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.bean.BLDZCirclePhotoBean;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCirclePhotoItemAdapter;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleAdapter extends QuickRecyAdapter<CircleDetailsEntity.DataBean> {

    private Context context;
    /**
     * Pixel width passed unchanged to every BLDZCirclePhotoItemAdapter built in getGridVisible.
     */
    private int widthPix;

    public CircleAdapter(@Nullable List<CircleDetailsEntity.DataBean> data, Context context, int widthPix) {
        super(data);
        this.context = context;
        this.widthPix = widthPix;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_circle_list_item;
    }

    /**
     * getContent runs before setText so it can attach a link movement method to the same TextView.
     * getGridVisible installs the grid's adapter and click listener before its boolean sets the
     * grid's visibility.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CircleDetailsEntity.DataBean item) {

        helper.setText(R.id.user_name, item.userName)
                .setText(R.id.post_time, getTime(item.postTime))
                .setText(R.id.title, item.title)
                .setVisible(R.id.title, getTitleVisible(item.title))
                .setText(R.id.content, getContent((TextView) helper.getView(R.id.content), item.content))
                .setVisible(R.id.content, getContentVisible(item.content))
                .setText(R.id.forwardCount, String.valueOf(item.forwardCount))
                .setText(R.id.commentCount, String.valueOf(item.commentCount))
                .setText(R.id.likeCount, String.valueOf(item.likeCount))
                .setVisible(R.id.photo_grid, getGridVisible((MGridView)
                                helper.getView(R.id.photo_grid),
                        item.getPhotoList()));
        isForward((LinearLayout) helper.getView(R.id.foward_bg), item.isForward);
        isLike((TextView) helper.getView(R.id.likeCount), item.haslike);
        getImage((ImageView)helper.getView(R.id.user_image), item.image);
    }

    /**
     * Treats data as milliseconds since the epoch, as Date does, and formats it in the default
     * time zone and locale.
     */
    public String getTime(long data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date(data));
        return time;
    }

    /**
     * Null and empty titles both give false and hide the title.
     */
    public boolean getTitleVisible(String title) {

        return !TextUtils.isEmpty(title);
    }

    /**
     * Same rule for content; the parameter is named title but receives item.content.
     */
    public boolean getContentVisible(String title) {

        return !TextUtils.isEmpty(title);
    }

    /**
     * The TextView parameter is named context. Branch order matters: "<img" is checked first, so
     * text holding both an image tag and "<br>" goes to EmotionHtmlParser. Bracket emotion codes
     * are parsed only when there is no markup. Null or empty content is returned unchanged. The
     * parsed spans (emotions, links) are kept in the result.
     */
    public CharSequence getContent(final TextView context, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        CharSequence contentStr;
        if (content.contains("<img")) {

            context.setMovementMethod(LinkMovementMethod.getInstance());
            contentStr=EmotionHtmlParser.parseHtmlText(this.context, content);

        } else if (content.contains("<br>") || content.contains("<a")) {

            context.setMovementMethod(LinkMovementMethod.getInstance());
            contentStr=Html.fromHtml(content);

        } else if (content.contains("[") && content.contains("]")) {

            contentStr=EmotionUtil.getInstance().convertStringToSpannable(this.context, content, EmotionType.CIRCLE_CONTENT);
        } else {
            contentStr=content;
        }

        return contentStr;
    }

    /**
     * Only the exact string "1" marks a forwarded post; null, "0" or any other value takes the
     * else branch. The layout params are changed in place and then set back so the new top margin
     * is applied.
     */
    public void isForward(LinearLayout context, String isForward) {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) context.getLayoutParams();
        if ("1".equals(isForward)) {
            layoutParams.topMargin = DisplayUtil.dip2px(this.context, 12);
            context.setBackgroundResource(R.color.bldz_circle_forward_bg);
        } else {
            layoutParams.topMargin = 0;
            context.setBackgroundResource(R.color.transparent);
        }
        context.setLayoutParams(layoutParams);
    }

    /**
     * Compound drawables need explicit bounds; bounds of the drawable's minimum size draw it at
     * its own size, left of the like count.
     */
    public void isLike(TextView context, boolean isLike) {
        if (isLike) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.bldz_icon_good_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            context.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.bldz_icon_good);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            context.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * A non-empty list gets at most three columns: 1 photo gives 1 column, 2 give 2, 5 give 3. A
     * new photo adapter and click listener are installed on each bind. A null or empty list
     * returns false without touching the grid.
     */
    public boolean getGridVisible(MGridView context, List<BLDZCirclePhotoBean> photoList){
        boolean hasdata = false;
        if (photoList != null && photoList.size() > 0) {
            if (photoList.size() < 3) {
                context.setNumColumns(photoList.size());
            } else {
                context.setNumColumns(3);
            }
            BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(this.context, photoList, widthPix);
            context.setAdapter(photoAdapter);
            final BLDZCirclePhotoItemAdapter finalPhotoAdapter = photoAdapter;
            context.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(parent.getContext(), position, finalPhotoAdapter.getPhotoUrls());
                }
            });

            hasdata = true;
        } else {
            hasdata = false;
        }

        return hasdata;
    }

    /**
     * A non-empty URL loads through Picasso, resized to a 45-by-45 dip2px square and
     * center-cropped, with the default avatar on error. Otherwise the pending request for this
     * view is cancelled first, so an earlier load cannot replace the default avatar.
     */
    public void getImage(ImageView context,String image){
        if (!TextUtils.isEmpty(image)) {

            Picasso.with(this.context).load(image).resize(DisplayUtil.dip2px(this.context, 45), DisplayUtil.dip2px(this.context, 45)).error(R.drawable.bldz_defult_user_image).centerCrop().into(context);
        }else{

            Picasso.with(this.context).cancelRequest(context);
            context.setImageResource(R.drawable.bldz_defult_user_image);
        }




    }
    /**
     * Starts BLDZImagePagerActivity with the URL list under "image_urls" and the start index under
     * "image_index".
     */
    protected void imageBrower(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, BLDZImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

}
