/*
 * Binds a list of circle message beans to reusable list rows. Each row shows the poster name, a
 * formatted time, an optional title and body, forward, comment and like counters, an optional
 * photo grid and an avatar loaded through Glide. Rows are recycled through a ViewHolder kept as
 * the view's tag, so every bind must reset the visibility, margins, backgrounds and drawables left
 * by an earlier item. Taps on the content, counters and grid go to one CircleItemClickListener set
 * from outside. refreshLikeStatue and refreshCommentCOunt update a single row from the shared list
 * without a full rebind.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZCircleHomeAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so addDatas appends into that same list. It must not
     * be null, since getCount calls size() on it.
     */
    private List<BLDZCircleMsgBean> dataList;
    /**
     * Passed unchanged to every BLDZCirclePhotoItemAdapter this adapter creates.
     */
    private int widthPix;
    /**
     * One formatter shared by all binds; the pattern gives a 24-hour time down to the second.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Used only to build photo adapters; the other calls take parent.getContext() instead.
     */
    Context mContext;

    public BLDZCircleHomeAdapter(Context mContext, List<BLDZCircleMsgBean> dataList, int widthPix) {
        this.widthPix = widthPix;
        setDataList(dataList);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mContext = mContext;
    }

    public void replaceDataList(List<BLDZCircleMsgBean> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    public void addDatas(List<BLDZCircleMsgBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 去掉超链接的下划线，并且修改超链接文字颜色
     *
     * @param textView
     */
    private void stripUnderlines(TextView textView) {
        // Copies the text into a SpannableString so its spans can be swapped, then writes the copy
        // back at the end.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            //修改SPAN
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // Keeps the same URL and range. Only the span class changes, so the link stays
            // clickable through whatever movement method is already set.
            URLSpan span1 = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span1, start, end, 0);
            //改变文字颜色
            s.setSpan(new ForegroundColorSpan(Color.rgb(33,163,255)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(s);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and looks up child views only for a fresh row; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_circle_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.llContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content_layout);
            viewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.postTime = (TextView) convertView.findViewById(R.id.post_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.forwardBg = (LinearLayout) convertView.findViewById(R.id.foward_bg);
            viewHolder.photoGridView = (MGridView) convertView.findViewById(R.id.photo_grid);
            viewHolder.forwardCount = (TextView) convertView.findViewById(R.id.forwardCount);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BLDZCircleMsgBean data = (BLDZCircleMsgBean) getItem(position);
        // Reset on every bind, because a recycled row may come from a caller that hid this group.
        convertView.findViewById(R.id.item_bottom_group).setVisibility(View.VISIBLE);
        viewHolder.userName.setText(data.userName);
        // postTime is read as milliseconds since the epoch.
        String time = dateFormat.format(new Date(data.postTime));
        viewHolder.postTime.setText(time);
        if (TextUtils.isEmpty(data.title)) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            // Link parsing runs only when the title has both an anchor tag and "@". Any other
            // title is shown as plain text, even if it holds markup.
            if (data.title.contains("<a") && data.title.contains("@")) {
                viewHolder.title.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.title, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
                viewHolder.title.setMovementMethod(bldzCircleMovementMethod);
                stripUnderlines(viewHolder.title);
            } else {
                viewHolder.title.setText(data.title);
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.forwardBg.getLayoutParams();
        // Only the string "1" counts as forwarded. Both branches set the margin and background, so
        // a recycled forwarded row does not carry 12dp and the tinted background into a normal
        // item.
        if (!TextUtils.isEmpty(data.isForward) && data.isForward.equals("1")) {
            layoutParams.topMargin = DisplayUtil.dip2px(parent.getContext(), 12);
            viewHolder.forwardBg.setBackgroundResource(R.color.bldz_circle_forward_bg);
        } else {
            layoutParams.topMargin = 0;
            viewHolder.forwardBg.setBackgroundResource(R.color.transparent);
        }
        viewHolder.forwardBg.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(data.content)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            // The branch is chosen in this order. Text with "<br>" or "<a" is parsed for links;
            // the special movement method is used only when "<a" and "@" both occur, so "a<br>b"
            // gets LinkMovementMethod. Otherwise "<img" goes to the HTML emotion parser, text
            // containing both "[" and "]" gets emotion spans, and anything else is plain text.
            if (data.content.contains("<br>") || data.content.contains("<a")) {
                if (data.content.contains("<a") && data.content.contains("@")) {
                    viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                    BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
                    viewHolder.content.setMovementMethod(bldzCircleMovementMethod);
                } else {
                    viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                    viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                if (data.content.contains("<img")) {
                    viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.content));
                } else if (data.content.contains("[") && data.content.contains("]")) {
                    viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannable(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                } else {
                    viewHolder.content.setText(data.content);
                }
            }
        }
        // Runs for every content value, including hidden or plain text. When there are no URLSpans
        // it only rewraps the text.
        stripUnderlines(viewHolder.content);

        // New listeners are built on each bind so they capture this row's position and bean.
        // itemClickListener is read at click time, so setting it after binding still takes effect.
        viewHolder.llContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick(position, data);
                }
            }
        });

        //转发
        viewHolder.forwardCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onForwardClick(data);
                }
            }
        });
        //评论
        viewHolder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(position, data);
                }
            }
        });
        //点赞
        viewHolder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(position, data);
                }
            }
        });

        viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing or empty cached token sends the user to LoginActivity. Otherwise
                // BLDZCircleMyHeaderActivity is opened with userId and userName passed as strings.
                String token = BLDZCacheUtil.getToken("icry_token");
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(intent);
                } else {
                    Intent bldzIntent = new Intent(parent.getContext(), BLDZCircleMyHeaderActivity.class);
                    bldzIntent.putExtra("userId", String.valueOf(data.userId));
                    bldzIntent.putExtra("userName", String.valueOf(data.userName));
                    parent.getContext().startActivity(bldzIntent);
                }
            }
        });

        viewHolder.forwardCount.setText(String.valueOf(data.forwardCount));
        viewHolder.commentCount.setText(String.valueOf(data.commentCount));
        viewHolder.likeCount.setText(String.valueOf(data.likeCount));
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to the
        // drawable's minimum size first.
        if (data.haslike) {
            Drawable nav_up = parent.getContext().getResources().getDrawable(R.drawable.bldz_icon_good_checked);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewHolder.likeCount.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = parent.getContext().getResources().getDrawable(R.drawable.bldz_icon_good);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewHolder.likeCount.setCompoundDrawables(nav_up, null, null, null);
        }
        // Columns equal the photo count, capped at 3: 1 photo gives 1 column, 2 give 2, and 5 give
        // 3.
        if (data.photoList != null && data.photoList.size() > 0) {
            if (data.photoList.size() < 3) {
                viewHolder.photoGridView.setNumColumns(data.photoList.size());
            } else {
                viewHolder.photoGridView.setNumColumns(3);
            }
            viewHolder.photoGridView.setVisibility(View.VISIBLE);
            // A fresh photo adapter is built on every bind, so a recycled grid never shows the
            // previous item's photos.
            final BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(mContext, data.photoList, widthPix);
            LinearLayout.LayoutParams gridViewLayoutParams = (LinearLayout.LayoutParams) viewHolder.photoGridView.getLayoutParams();
            // A share needs isShare equal to "1" and a non-empty shareUrl. Shared grids span the
            // full width; other grids get 15dp margins on both sides, set each time because the
            // layout params are reused.
            if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
                //是分享链接
                photoAdapter.setShareUrl(data.shareUrl);
                gridViewLayoutParams.leftMargin = 0;
                gridViewLayoutParams.rightMargin = 0;
            } else {
                gridViewLayoutParams.leftMargin = DisplayUtil.dip2px(parent.getContext(), 15);
                gridViewLayoutParams.rightMargin = DisplayUtil.dip2px(parent.getContext(), 15);
            }
            viewHolder.photoGridView.setLayoutParams(gridViewLayoutParams);

            viewHolder.photoGridView.setAdapter(photoAdapter);
            viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Here position is the tapped cell's index inside the grid, not the list row. It
                // becomes the starting image index passed to the viewer.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
                        //是分享链接
                        if (itemClickListener != null) {
                            itemClickListener.openWebView(data.shareUrl);
                        }
                    } else {
                        imageBrower(parent.getContext(), position, photoAdapter.getPhotoUrls());
                    }
                }
            });
        } else {
            viewHolder.photoGridView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.image)) {
            // Loads a 45dp square, center-cropped, and falls back to the default avatar if the
            // load fails.
            Glide.with(parent.getContext())
                    .load(data.image)
                    .override(DisplayUtil.dip2px(parent.getContext(), 45), DisplayUtil.dip2px(parent.getContext(), 45))
                    .error(R.drawable.bldz_defult_user_image)
                    .centerCrop()
                    .into(viewHolder.userImage);
        } else {
            // Cancels any load still pending for the recycled ImageView, so a late result cannot
            // overwrite the default avatar.
            Glide.clear(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.bldz_defult_user_image);
        }
        return convertView;
    }

    /**
     * Created once per inflated row and stored with setTag; getView and the refresh methods read
     * it back with getTag.
     */
    public class ViewHolder {
        LinearLayout llContentLayout;
        ImageView userImage;
        TextView userName;
        TextView postTime;
        TextView title;
        TextView content;
        LinearLayout forwardBg;
        MGridView photoGridView;
        TextView forwardCount, commentCount, likeCount;
    }

    public void setDataList(List<BLDZCircleMsgBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Receives the row's bean, and for most callbacks its list position; openWebView gets only the
     * share URL.
     */
    public interface CircleItemClickListener {

        void onForwardClick(BLDZCircleMsgBean data);

        void onCommentClick(int position, BLDZCircleMsgBean data);

        void onLikeClick(int position, BLDZCircleMsgBean data);

        void onUserImageClick(BLDZCircleMsgBean data);

        void onContentClick(int position, BLDZCircleMsgBean data);

        void openWebView(String url);
    }

    /**
     * May be null; each click handler checks for null before calling it.
     */
    private CircleItemClickListener itemClickListener;

    public void setItemClickListener(CircleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refreshLikeStatue(Context context, int position, View itemView) {
        // Does nothing if the view has no holder tag. The caller must update likeCount and haslike
        // on the bean at that position first, and pass the view currently showing that position.
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        if (viewHolder != null) {
            BLDZCircleMsgBean data = dataList.get(position);
            viewHolder.likeCount.setText(String.valueOf(data.likeCount));
            if (data.haslike) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.bldz_icon_good_checked);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                viewHolder.likeCount.setCompoundDrawables(nav_up, null, null, null);
            } else {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.bldz_icon_good);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                viewHolder.likeCount.setCompoundDrawables(nav_up, null, null, null);
            }
        }
    }

    public void refreshCommentCOunt(Context context, int position, View itemView) {
        // Same contract as refreshLikeStatue, but only the comment count text is refreshed from
        // the bean.
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        if (viewHolder != null) {
            final BLDZCircleMsgBean data = dataList.get(position);
            viewHolder.commentCount.setText(String.valueOf(data.commentCount));
        }
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(Context mContext, int position, ArrayList<String> urls) {
        // The viewer receives the full URL list under "image_urls" and the starting index under
        // "image_index".
        Intent intent = new Intent(mContext, BLDZImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }
}
