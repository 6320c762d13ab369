/*
 * Binds a list of post beans to list rows, filling each row with its formatted time, an optional
 * title and body that may carry link or emotion markup, forward/comment/like counts with a like
 * icon, and a nested photo grid. The adapter keeps the list reference it is handed, so
 * replaceDataList swaps it while addDatas appends into it, and each then asks the list view to
 * redraw. Taps inside a row go to the CircleItemClickListener when one is set, except photo taps
 * on non-share posts, which start the image pager directly. refreshCommentCOunt rewrites the count
 * texts of an already bound row without a full rebind.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZCircleOtherPostAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: addDatas calls addAll on this same object, so the list passed
     * in must be mutable and the caller's list changes with it.
     */
    private List<BLDZCircleMsgBean> dataList;

    /**
     * One formatter is reused for every row; the pattern prints year-month-day then 24-hour time
     * to the second.
     */
    private SimpleDateFormat dateFormat;

    /**
     * May stay null; every click handler checks it before forwarding, so taps are simply dropped
     * until a listener is set.
     */
    private CircleItemClickListener itemClickListener;
    /**
     * Screen width in pixels, passed unchanged to each photo grid adapter, which derives cell
     * sizes from it.
     */
    private int widthPix;
    private String userId = "";
    Context mContext;


    public BLDZCircleOtherPostAdapter(Context mContext, List<BLDZCircleMsgBean> dataList, int widthPix) {
        this.widthPix = widthPix;
        setDataList(dataList);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mContext = mContext;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
     * Stored as the row view's tag so a recycled row reuses its looked-up subviews instead of
     * calling findViewById again.
     */
    public class ViewHolder {
        TextView postTime;
        LinearLayout forwardBg;//特殊对待
        TextView title;
        TextView forwardCount;
        TextView commentCount;
        TextView likeCount;
        TextView content;
        MGridView photoGridView;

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
        // The id is just the row index, so it shifts when items are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflating against parent without attaching gives the row layout params from the
            // list, which getView later reads and casts to LinearLayout.LayoutParams.
            convertView = layoutInflater.inflate(R.layout.bldz_others_circle_list_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.postTime = (TextView) convertView.findViewById(R.id.post_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.forwardBg = (LinearLayout) convertView.findViewById(R.id.foward_bg);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.photoGridView = (MGridView) convertView.findViewById(R.id.photo_grid);
            viewHolder.forwardCount = (TextView) convertView.findViewById(R.id.forwardCount);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything below runs on every bind, new or recycled, so each branch must set both
        // states of a view or the previous item's value would show through.
        final BLDZCircleMsgBean data = (BLDZCircleMsgBean) getItem(position);
        convertView.findViewById(R.id.item_bottom_group).setVisibility(View.VISIBLE);
        // postTime is read as epoch milliseconds by the Date constructor.
        String time = dateFormat.format(new Date(data.postTime));
        viewHolder.postTime.setText(time);


        if (TextUtils.isEmpty(data.title)) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            // Link parsing is only attempted when the title holds both an anchor tag and an @; the
            // movement method makes the resulting spans clickable, and stripUnderlines then swaps
            // their spans for underline-free ones.
            if (data.title.contains("<a") && data.title.contains("@")) {
                viewHolder.title.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.title, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
                viewHolder.title.setMovementMethod(bldzCircleMovementMethod);
                stripUnderlines(viewHolder.title);
            } else {
                viewHolder.title.setText(data.title);
            }
        }


        // The forward background's params are edited in place and reassigned below, since changing
        // the params object alone does not trigger a new layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.forwardBg.getLayoutParams();
        // isForward must be non-null because equals is called on it; "1" marks a forwarded post,
        // giving it a 12dp top gap and the forward background colour.
        if (data.isForward.equals("1")) {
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
            // Parsing order matters: HTML markers win, then a bracket pair selects emotion
            // conversion, else plain text; a body like a[b]c takes the emotion path, while one
            // with a br tag and brackets takes the HTML path.
            if (data.content.contains("<br>") || data.content.contains("<img")) {
                viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.content));
            } else if (data.content.contains("[") && data.content.contains("]")) {
                viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannable(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
            } else {
                viewHolder.content.setText(data.content);
            }
            // Clickable links are enabled with the same anchor-plus-@ test used for the title,
            // applied after whichever setText above ran.
            if (data.content.contains("<a") && data.content.contains("@")) {
                BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
                viewHolder.content.setMovementMethod(bldzCircleMovementMethod);
            }

        }
        // Runs even when the body is empty and hidden, reworking whatever text the view already
        // holds.
        stripUnderlines(viewHolder.content);
        // Listeners are rebuilt on every bind so each captures this bind's position and bean;
        // title and body taps both report onContentClick.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick(position, data);
                }
            }
        });
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick(position, data);
                }
            }
        });
        viewHolder.forwardCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onForwardClick(position, data);
                }
            }
        });
        viewHolder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(position, data);
                }
            }
        });
        // Unlike the other handlers, the like tap passes only the bean, not the index.
        viewHolder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(data);
                }
            }
        });

        viewHolder.forwardCount.setText(String.valueOf(data.forwardCount));
        viewHolder.commentCount.setText(String.valueOf(data.commentCount));
        viewHolder.likeCount.setText(String.valueOf(data.likeCount));
        // The thumbs icon follows haslike; bounds are set from the drawable's minimum size because
        // setCompoundDrawables draws with whatever bounds the drawable already has.
        if (data.haslike) {
            Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.bldz_icon_good_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.likeCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.bldz_icon_good);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.likeCount.setCompoundDrawables(drawable, null, null, null);
        }

        // A null or empty photo list hides the grid entirely.
        if (data.photoList != null && data.photoList.size() > 0) {

            // Columns equal the photo count up to three, so one photo fills one column, two split
            // two, and five wrap into rows of three.
            if (data.photoList.size() < 3) {
                viewHolder.photoGridView.setNumColumns(data.photoList.size());
            } else {
                viewHolder.photoGridView.setNumColumns(3);
            }

            viewHolder.photoGridView.setVisibility(View.VISIBLE);
            // A fresh photo adapter is built on every bind, so no grid state carries over between
            // recycled rows.
            final BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(mContext, data.photoList, widthPix);
            LinearLayout.LayoutParams gridViewLayoutParams = (LinearLayout.LayoutParams) viewHolder.photoGridView.getLayoutParams();
            // A share post needs isShare exactly "1" and a non-empty shareUrl; it hands the URL to
            // the photo adapter and drops the side margins, while any other post gets 15dp margins
            // on each side.
            if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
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
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same share test as above decides the tap: share posts open the URL
                    // through the listener, others open the pager at the tapped photo.
                    if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
                        if (itemClickListener != null) {
                            itemClickListener.openWebView(data.shareUrl);
                        }
                    } else {
                        // The listener's parent parameter hides the outer one, so this is the
                        // grid's context; getPhotoUrls keeps one url per photo, so the tapped
                        // position matches the pager index.
                        imageBrower(parent.getContext(), position, photoAdapter.getPhotoUrls());
                    }
                }
            });
        } else {
            viewHolder.photoGridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 回复评论刷新当前cell
     *
     * @param context 上下文对象
     * @param index   当前cell索引
     * @param view    当前cell对应view
     */
    public void refreshCommentCOunt(Context context, int index, View view) {
        // The view must be a row previously returned by getView; a view without a ViewHolder tag
        // is left untouched.
        ViewHolder myViewHolder = (ViewHolder) view.getTag();
        if (myViewHolder != null) {
            // The index must be valid for the current list, since getItem calls List.get; only the
            // three count texts are rewritten, not the like icon.
            BLDZCircleMsgBean data = (BLDZCircleMsgBean) getItem(index);
            myViewHolder.commentCount.setText(String.valueOf(data.commentCount));
            myViewHolder.forwardCount.setText(String.valueOf(data.forwardCount));
            myViewHolder.likeCount.setText(String.valueOf(data.likeCount));
        }

    }


    public void setDataList(List<BLDZCircleMsgBean> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(CircleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CircleItemClickListener {

        void onContentClick(int index, BLDZCircleMsgBean data);

        void onForwardClick(int index, BLDZCircleMsgBean data);

        void onCommentClick(int index, BLDZCircleMsgBean data);

        void onLikeClick(BLDZCircleMsgBean data);

        void onUserImageClick(BLDZCircleMsgBean data);

        void openWebView(String webUrl);
    }


    protected void imageBrower(Context context, int position, ArrayList<String> urls) {
        // The pager receives every url of the post plus the start index under the keys image_urls
        // and image_index.
        Intent intent = new Intent(context, BLDZImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * 去除超链接下划线
     *
     * @param view
     */
    private void stripUnderlines(TextView view) {
        // The text is copied into a new SpannableString so spans can be removed and added, then
        // set back onto the view.
        Spannable s = new SpannableString(view.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Each URL span is replaced by an underline-free span carrying the same URL over the same
        // start and end range.
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        view.setText(s);
    }

    /**
     * 判断是不是自己的
     *
     * @param userId
     * @param view
     * @return
     */
    private boolean isSelf(String userId, TextView view) {
        Spannable s = new SpannableString(view.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // True only when at least one URL span exists and the first one's URL equals userId, with
        // a null URL compared as an empty string.
        return spans.length > 0 && (spans[0].getURL() == null ? "" : spans[0].getURL()).equals(userId);
    }
}
