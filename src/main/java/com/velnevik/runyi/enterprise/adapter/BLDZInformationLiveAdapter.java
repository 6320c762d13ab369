/*
 * Binds news-feed beans to list rows and groups them under sticky headers by release day. getView
 * reuses one ViewHolder per row view, then fills in the release time, the highlight for type "20"
 * items, an optional image, the browse count and the body text. getHeaderId and
 * getSectionForPosition both turn releaseDate into a yyyyMMdd integer, so rows from the same
 * calendar day share a key. The body text's expand toggle is decided later by an ExpandedRunnable
 * posted to the TextView. That runnable reads and fills lineMap, which keeps line counts per
 * infoId across rebinds of recycled rows.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersAdapter;

import java.util.List;
import java.util.Map;

/**
 * Description 资讯直播列表的Adapter，按日期分组显示
 */
public class BLDZInformationLiveAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {
    private int mWidth;
    private int mHeight;
    private int imageWidth;
    private Context mContext;
    private LayoutInflater mInflater;//动态布局映射
    /**
     * Maps infoId to the first line count measured for that item's text. Later binds reuse the
     * stored count, because once a TextView is collapsed to four lines its own count may no longer
     * reflect the full text. Entries are never removed, including when setData swaps the list.
     */
    private Map<String, Integer> lineMap = new LinkedTreeMap<String, Integer>();
    private BLDZRAdapterItemOperate mListener;
    private List<BLDZInformationListBean> mDatas;


    public BLDZInformationLiveAdapter(Context context, List<BLDZInformationListBean> list, BLDZRAdapterItemOperate listener) {
        mDatas = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
        // Screen width minus 50 pixels, e.g. 1080 gives 1030.
        imageWidth = DisplayUtil.getScreenWidth(mContext) - 50;
    }

    /**
     * The value set here is overwritten by initViewWidthHeight each time a row with an image is
     * bound.
     */
    public void setWidthPixel(int width) {
        mWidth = width;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Only the list reference is replaced. The caller must call notifyDataSetChanged for visible
     * rows to refresh.
     */
    public void setData(List<BLDZInformationListBean> alarmList) {
        mDatas = alarmList;
    }

    @Override
    public BLDZInformationListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are inflated and looked up only when no recycled row is offered. Otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_information_live_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_live_time_tv);
            mHolder.contentTv = (TextView) convertView.findViewById(R.id.bldz_information_live_content_tv);
            mHolder.browseTv = (TextView) convertView.findViewById(R.id.bldz_information_live_browse_count_tv);
            mHolder.allTxtTv = (TextView) convertView.findViewById(R.id.bldz_information_live_content_all_tv);
            mHolder.hotIv = (ImageView) convertView.findViewById(R.id.bldz_information_live_hot_iv);
            mHolder.imageIv = (ImageView) convertView.findViewById(R.id.bldz_information_live_image_iv);
            mHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.bldz_information_live_image_layout);
            mHolder.transpondLayout = (LinearLayout) convertView.findViewById(R.id.bldz_information_live_forward_layout);
            mHolder.lineIv = (ImageView) convertView.findViewById(R.id.bldz_information_liveitem_lineIv);
            mHolder.cicleIv = (ImageView) convertView.findViewById(R.id.bldz_information_liveitem_cicleIv);
            // 将Holder存储到convertView中
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final BLDZInformationListBean data = getItem(position);

        // Shows only hour and minute; the day is shown by the sticky header.
        mHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate), "HH:mm"));

        // Both branches set the icon and both colours, because a recycled row may still carry the
        // styling of a previous hot item.
        if ("20".equals(data.informationType)) {
            mHolder.hotIv.setVisibility(View.VISIBLE);
            mHolder.contentTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            mHolder.timeTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
        } else {
            mHolder.hotIv.setVisibility(View.GONE);
            mHolder.contentTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mHolder.timeTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }

        // Image priority: imagePath first, then the first cmsInfoAttList entry, else the container
        // is hidden. Glide shows the default logo if the load fails.
        if (!TextUtils.isEmpty(data.imagePath)) {//包含图片地址时优先展示该图片
            mHolder.imageLayout.setVisibility(View.VISIBLE);
            String imagePath = data.imagePath;
            //获取图片的高度和宽度
            initViewWidthHeight(mHolder.imageLayout);

            Glide.with(mContext).load(imagePath).error(R.drawable.bldz_moren_zixun_log).into(mHolder.imageIv);
        } else if (data.cmsInfoAttList != null && data.cmsInfoAttList.size() > 0) {
            mHolder.imageLayout.setVisibility(View.VISIBLE);
            //取cmsInfoAttList中的第一张图片
            String imagePath = data.cmsInfoAttList.get(0);
            //获取图片的高度和宽度
            initViewWidthHeight(mHolder.imageLayout);
            Glide.with(mContext).load(imagePath).error(R.drawable.bldz_moren_zixun_log).into(mHolder.imageIv);
        } else {
            mHolder.imageLayout.setVisibility(View.GONE);
        }

        // An empty or null browse count is shown as "0".
        if (!TextUtils.isEmpty(data.browseCount)) {
            mHolder.browseTv.setText(data.browseCount);
        } else {
            mHolder.browseTv.setText("0");
        }

        // general wins over tex. The toggle is made INVISIBLE, keeping its space, until the posted
        // runnable has measured the text. post defers that check until the view has been laid out
        // with the new text, since getLineCount reports 0 while no layout exists.
        if (!TextUtils.isEmpty(data.general)) {
            mHolder.allTxtTv.setVisibility(View.INVISIBLE);
            mHolder.contentTv.setText(data.general);
            mHolder.contentTv.post(new ExpandedRunnable(mHolder.contentTv, mHolder.allTxtTv, data.infoId));
        } else if (!TextUtils.isEmpty(data.tex)) {
            mHolder.allTxtTv.setVisibility(View.INVISIBLE);
            mHolder.contentTv.setText(data.tex);
            mHolder.contentTv.post(new ExpandedRunnable(mHolder.contentTv, mHolder.allTxtTv, data.infoId));
        } else {
            // With no text, the toggle is removed entirely (GONE) rather than just hidden.
            mHolder.allTxtTv.setVisibility(View.GONE);
            mHolder.contentTv.setText("");
        }

        // A new listener is created on every bind and captures this position and bean, so a
        // recycled row reports its current item. Clicks are ignored when no listener was supplied.
        mHolder.transpondLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(position, data);
                }
            }
        });

        // BLDZStyleUtil.isTrade selects which timeline circle drawable is used.
        if (BLDZStyleUtil.isTrade) {
            mHolder.cicleIv.setBackgroundResource(R.drawable.information_live_circle);
        } else {
            mHolder.cicleIv.setBackgroundResource(R.drawable.information_live_circle_yellow);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView timeTv, contentTv, browseTv, allTxtTv;
        ImageView hotIv, imageIv, lineIv, cicleIv;
        RelativeLayout imageLayout;
        LinearLayout transpondLayout;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Encodes the day as year*10000 + month*100 + day via the yyyyMMdd pattern. Positions past
        // the end give 0.
        return position < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(position).releaseDate), "yyyyMMdd")) : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.bldz_information_live_item_time, parent, false);
            holder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_live_date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The string's characters 4 and 7 are the 年 and 月 separators. The substrings 0–4, 5–7 and
        // 8–10 pick out year, month and day, which are rebuilt with spaces around each unit.
        String mDataTime = DateUtil.long2String(Long.valueOf(getItem(position).releaseDate), "yyyy年MM月dd日");
        holder.timeTv.setText(mDataTime.substring(0, 4) + " 年 " + mDataTime.substring(5, 7) + " 月 " + mDataTime.substring(8, 10) + " 日 ");

        return convertView;
    }

    public class HeaderViewHolder {
        public TextView timeTv;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same yyyyMMdd key as getSectionForPosition, so all rows from one calendar day
        // get the same header id.
        return position < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(position).releaseDate), "yyyyMMdd")) : 0;
    }

    /**
     * Measuring with UNSPECIFIED specs asks the container for its natural size, which works even
     * before the row is attached. The result is stored in mWidth and mHeight.
     */
    private void initViewWidthHeight(RelativeLayout imageLayout) {
        // 测量图片容器的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        imageLayout.measure(w, h);

        mWidth = imageLayout.getMeasuredWidth();  //获取宽
        mHeight = imageLayout.getMeasuredHeight(); //获取高
    }

    /**
     * Toggles the body between collapsed and expanded. Collapsed means end ellipsis, four lines
     * and the label 全文; expanded means no ellipsis, unlimited lines and the label 收起. A null
     * ellipsize is what marks the expanded state.
     */
    private class ExpandedOnClick implements View.OnClickListener {

        private TextView expandedTv;
        private TextView contentTv;

        public ExpandedOnClick(TextView expandedTv, TextView contentTv) {
            this.expandedTv = expandedTv;
            this.contentTv = contentTv;
        }

        @Override
        public void onClick(View arg0) {
            if (contentTv.getEllipsize() == null) {
                contentTv.setEllipsize(TextUtils.TruncateAt.END);
                contentTv.setMaxLines(4);
                expandedTv.setText("全文");
            } else {
                contentTv.setEllipsize(null);
                contentTv.setMaxLines(Integer.MAX_VALUE);
                expandedTv.setText("收起");
            }

        }

    }

    /**
     * 展开栏
     */
    private class ExpandedRunnable implements Runnable {

        private TextView contentTv;
        private TextView expandedTv;
        private String id;

        public ExpandedRunnable(TextView contentTv, TextView expandedTv, String id) {
            this.contentTv = contentTv;
            this.id = id;
            this.expandedTv = expandedTv;
        }

        @Override
        public void run() {
            // The cached count from lineMap takes precedence over the live count. The first run
            // for an id stores the live count.
            int linecount = contentTv.getLineCount();
            if (lineMap.containsKey(id)) {
                linecount = lineMap.get(id);
            } else {
                lineMap.put(id, linecount);
            }
            // For example, a 5-line text shows the toggle and is collapsed to four lines with the
            // label 全文, even if the recycled view was left expanded. A 3-line text hides the
            // toggle and shows the full text.
            if (linecount > 3) {
                expandedTv.setVisibility(View.VISIBLE);
                expandedTv.setOnClickListener(new ExpandedOnClick(expandedTv,
                        contentTv));
                if (contentTv.getEllipsize() == null) {
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                    contentTv.setMaxLines(4);
                }
                expandedTv.setText("全文");
            } else {
                // Clears any collapse left on the recycled view from an earlier longer item.
                contentTv.setEllipsize(null);
                contentTv.setMaxLines(Integer.MAX_VALUE);
                expandedTv.setVisibility(View.INVISIBLE);
            }
        }

    }
}
