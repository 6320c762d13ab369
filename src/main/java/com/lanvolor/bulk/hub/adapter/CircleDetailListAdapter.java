/*
 * Binds CircleDetailListEntity.CircleDetailItem posts into bldz_circle_list_item rows, with all
 * binding done inside convert. convert parses title and content markup into spans, and
 * stripUnderlines then recolours their links. It also sets the counts, like icon, forward styling,
 * photo grid and avatar, and wires the click handlers. Taps on content, forward, comment, like and
 * shared photos go to the CircleItemClickListener set through setItemClickListener; with no
 * listener these taps do nothing. Avatar taps and ordinary photo taps start activities directly.
 * Most visual properties are set in both branches, so recycled rows do not keep an earlier item's
 * state.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleDetailListEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCirclePhotoItemAdapter;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleDetailListAdapter extends QuickRecyAdapter<CircleDetailListEntity.CircleDetailItem> {

    /**
     * Used for resources, Glide, emotion parsing and starting the login, header and pager
     * activities.
     */
    Context mContext;
    /**
     * Handed unchanged to each BLDZCirclePhotoItemAdapter built in convert.
     */
    private int widthPix;

    /**
     * May stay null; every callback site checks it before calling.
     */
    private CircleItemClickListener itemClickListener;

    public void setItemClickListener(CircleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CircleDetailListAdapter(Context context, @Nullable List<CircleDetailListEntity.CircleDetailItem> data, int widthPix) {
        super(data);
        this.widthPix = widthPix;
        mContext = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_circle_list_item;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CircleDetailListEntity.CircleDetailItem hubCircleDetailsItem) {

        /**
         * 下面是放内容的View
         */
        LinearLayout llContentLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_content_layout);

        LinearLayout item_bottom_group = (LinearLayout) baseViewHolder.getView(R.id.item_bottom_group);
        ImageView userImage = (ImageView)baseViewHolder.getView(R.id.user_image);
        TextView userName = (TextView)baseViewHolder.getView(R.id.user_name);
        TextView postTime = (TextView)baseViewHolder.getView(R.id.post_time);
        TextView title = (TextView)baseViewHolder.getView(R.id.title);
        TextView content = (TextView)baseViewHolder.getView(R.id.content);
        LinearLayout forwardBg = (LinearLayout)baseViewHolder.getView(R.id.foward_bg);
        MGridView photoGridView = (MGridView)baseViewHolder.getView(R.id.photo_grid);

        TextView forwardCount = (TextView)baseViewHolder.getView(R.id.forwardCount);
        TextView commentCount = (TextView)baseViewHolder.getView(R.id.commentCount);
        TextView likeCount = (TextView)baseViewHolder.getView(R.id.likeCount);

        // Set on each bind so a recycled row shows the bottom group whatever state it had before.
        item_bottom_group.setVisibility(View.VISIBLE);
        userName.setText(hubCircleDetailsItem.userName);

        // postTime is read as epoch milliseconds and formatted in the default time zone and
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date(hubCircleDetailsItem.postTime));
        postTime.setText(time);

        if (TextUtils.isEmpty(hubCircleDetailsItem.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // Only a title holding both "<a" and "@" is parsed into link spans, gets
            // BldzCircleMovementMethod and has its links recoloured. Any other title, even one
            // with other markup, is set as plain text.
            if (hubCircleDetailsItem.title.contains("<a") && hubCircleDetailsItem.title.contains("@")) {
                title.setText( EmotionUtil.getInstance().convertStringToSpannableLink(mContext, hubCircleDetailsItem.title, EmotionType.CIRCLE_CONTENT),
                        TextView.BufferType.SPANNABLE);
                BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(mContext);
                title.setMovementMethod(bldzCircleMovementMethod);
                stripUnderlines(title);
            } else {
                title.setText(hubCircleDetailsItem.title);
            }
        }

        LinearLayout.LayoutParams titleLayoutParams =
                (LinearLayout.LayoutParams) forwardBg.getLayoutParams();
        // Only "1" marks a forwarded post, giving a dip2px 12 top margin and the forward
        // background. Null, empty or other values get a zero margin and a transparent background.
        if (!TextUtils.isEmpty(hubCircleDetailsItem.isForward) && hubCircleDetailsItem.isForward.equals("1")) {
            titleLayoutParams.topMargin = DisplayUtil.dip2px(mContext, 12);
            forwardBg.setBackgroundResource(R.color.bldz_circle_forward_bg);
        } else {
            titleLayoutParams.topMargin = 0;
            forwardBg.setBackgroundResource(R.color.transparent);
        }
        forwardBg.setLayoutParams(titleLayoutParams);

        if (TextUtils.isEmpty(hubCircleDetailsItem.content)) {
            content.setVisibility(View.GONE);

        } else {
            content.setVisibility(View.VISIBLE);
            // Cleared first because only the link branches set a movement method again. Without
            // this, a row recycled from a linked post would keep link touch handling on content
            // without links.
            content.setMovementMethod(null);
            // "<br>" or "<a" is tested before "<img", so text with an image tag and a line break
            // goes to convertStringToSpannableLink. Bracket codes are parsed only when none of
            // these tags appear. For example, "hi [smile]" goes to convertStringToSpannable, while
            // "a<br>b" uses the link parser with LinkMovementMethod.
            if (hubCircleDetailsItem.content.contains("<br>") || hubCircleDetailsItem.content.contains("<a")) {
                // "@" together with "<a" selects BldzCircleMovementMethod; tagged text without "@"
                // uses the standard LinkMovementMethod.
                if(hubCircleDetailsItem.content.contains("<a") && hubCircleDetailsItem.content.contains("@")) {
                    content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(mContext, hubCircleDetailsItem.content, EmotionType.CIRCLE_CONTENT),
                            TextView.BufferType.SPANNABLE);
                    BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(mContext);
                    content.setMovementMethod(bldzCircleMovementMethod);
                }else {
                    content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(mContext, hubCircleDetailsItem.content, EmotionType.CIRCLE_CONTENT),
                            TextView.BufferType.SPANNABLE);
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (hubCircleDetailsItem.content.contains("<img")) {
                content.setText(EmotionHtmlParser.parseHtmlText(mContext, hubCircleDetailsItem.content));
            } else {
                if (hubCircleDetailsItem.content.contains("[") && hubCircleDetailsItem.content.contains("]")) {
                    content.setText(EmotionUtil.getInstance().convertStringToSpannable(mContext, hubCircleDetailsItem.content, EmotionType.CIRCLE_CONTENT),
                            TextView.BufferType.SPANNABLE);
                } else {
                    content.setText(hubCircleDetailsItem.content);
                }
            }
        }

        // Runs for every content state, hidden rows included, so each URLSpan in the content is
        // shown without underline in the link colour.
        stripUnderlines(content);

        // getLayoutPosition is read at tap time, so the reported index follows the row after
        // inserts or removals, not the position it had when bound.
        llContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick(baseViewHolder.getLayoutPosition(), hubCircleDetailsItem);
                }
            }
        });

        // The forward callback receives only the item, not its position.
        forwardCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onForwardClick(hubCircleDetailsItem);
                }
            }
        });

        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(baseViewHolder.getLayoutPosition(), hubCircleDetailsItem);
                }
            }
        });

        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(baseViewHolder.getLayoutPosition(), hubCircleDetailsItem);
                }
            }
        });

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cached token opens LoginActivity. Otherwise BLDZCircleMyHeaderActivity
                // opens with userId and userName passed as strings.
                String token = BLDZCacheUtil.getToken("icry_token");
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BLDZCircleMyHeaderActivity.class);
                    intent.putExtra("userId", String.valueOf(hubCircleDetailsItem.userId));
                    intent.putExtra("userName", String.valueOf(hubCircleDetailsItem.userName));
                    mContext.startActivity(intent);
                }
            }
        });
        forwardCount.setText(String.valueOf(hubCircleDetailsItem.forwardCount));
        commentCount.setText(String.valueOf(hubCircleDetailsItem.commentCount));
        likeCount.setText(String.valueOf(hubCircleDetailsItem.likeCount));

        if (hubCircleDetailsItem.haslike) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bldz_icon_good_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bldz_icon_good);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeCount.setCompoundDrawables(drawable, null, null, null);
        }
        // Columns follow the photo count, up to three: 2 photos give 2 columns, 7 give 3. A shared
        // post, meaning isShare "1" with a non-empty shareUrl, passes the URL to the photo adapter
        // and has no side margins. Other posts get a dip2px 15 margin on each side.
        if (hubCircleDetailsItem.photoList != null && hubCircleDetailsItem.photoList.size() > 0) {
            if (hubCircleDetailsItem.photoList.size() < 3) {
                photoGridView.setNumColumns(hubCircleDetailsItem.photoList.size());
            } else {
                photoGridView.setNumColumns(3);
            }
            photoGridView.setVisibility(View.VISIBLE);
            final BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(mContext, hubCircleDetailsItem.photoList, widthPix);
            LinearLayout.LayoutParams titlegridParams =
                    (LinearLayout.LayoutParams) photoGridView.getLayoutParams();
            if (!TextUtils.isEmpty(hubCircleDetailsItem.isShare) && !TextUtils.isEmpty(hubCircleDetailsItem.shareUrl) && "1".equals(hubCircleDetailsItem.isShare)) {
                photoAdapter.setShareUrl(hubCircleDetailsItem.shareUrl);
                titlegridParams.leftMargin = 0;
                titlegridParams.rightMargin = 0;
            } else {
                titlegridParams.leftMargin = DisplayUtil.dip2px(mContext, 15);
                titlegridParams.rightMargin = DisplayUtil.dip2px(mContext, 15);
            }
            photoGridView.setLayoutParams(titlegridParams);
            photoGridView.setAdapter(photoAdapter);
            final BLDZCirclePhotoItemAdapter finalPhotoAdapter = photoAdapter;
            photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same share test is repeated at tap time. A shared post hands shareUrl to
                    // openWebView, and nothing happens without a listener. Any other post opens
                    // the image pager at the tapped index.
                    if (!TextUtils.isEmpty(hubCircleDetailsItem.isShare) && !TextUtils.isEmpty(hubCircleDetailsItem.shareUrl) && "1".equals(hubCircleDetailsItem.isShare)) {
                        //弹出网页
                        if(itemClickListener != null){
                            itemClickListener.openWebView(hubCircleDetailsItem.shareUrl);
                        }
                    } else {
                        imageBrower(parent.getContext(), position, finalPhotoAdapter.getPhotoUrls());
                    }
                }
            });
        } else {
            // A null or empty photo list only hides the grid; its adapter and listener are left as
            // they were.
            photoGridView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hubCircleDetailsItem.image)) {
            // Loads the avatar at a 45-by-45 dip2px size, center-cropped, with the default avatar
            // on error.
            Glide.with(mContext).load(hubCircleDetailsItem.image)
                    .override(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45))
                    .error(R.drawable.bldz_defult_user_image)
                    .centerCrop()
                    .into(userImage);
        } else {
            // Clearing cancels any pending Glide load for this view, so it cannot overwrite the
            // default avatar set next on a recycled row.
            Glide.clear(userImage);
            userImage.setImageResource(R.drawable.bldz_defult_user_image);
        }
    }


    /**
     * Strip underlines from all links within the content of a text view,
     * and replace with a foreground colour span instead.
     *
     * @param textView TextView on which to strip underlines.
     */
    private void stripUnderlines(TextView textView) {
        // Copies the current text into a new SpannableString so its spans can be edited, whatever
        // kind of text the view holds.
        Spannable s = new SpannableString(textView.getText());
        // The spans are collected into an array first, so removing and adding spans inside the
        // loop does not disturb the iteration.
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // Each link range gets a URLSpanNoUnderline with the same URL plus a
            // ForegroundColorSpan of a fixed RGB colour. Text without links is set back with no
            // change in content.
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);

            s.setSpan(new ForegroundColorSpan(Color.rgb(33, 163, 255)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(s);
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

    /**
     * Row tap callbacks. Positions are layout positions read at tap time, and openWebView receives
     * a shared post's shareUrl.
     */
    public interface CircleItemClickListener {
        public void onContentClick(int position, CircleDetailListEntity.CircleDetailItem detailsItem);

        public void onForwardClick(CircleDetailListEntity.CircleDetailItem detailsItem);

        public void onCommentClick(int position, CircleDetailListEntity.CircleDetailItem detailsItem);

        public void onLikeClick(int position, CircleDetailListEntity.CircleDetailItem detailsItem);

        public void openWebView(String shareurl);
    }

}
