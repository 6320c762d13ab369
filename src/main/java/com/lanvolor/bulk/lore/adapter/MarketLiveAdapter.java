/*
 * Binds rows of a live market feed. Each row shows the release time as hours and minutes, up to
 * five attachment thumbnails, a headline styled as featured or pinned, and a share button. The
 * share click builds an event from the item and posts it on the default EventBus for another
 * component to act on. After the headline is set, a runnable posted to the text view records the
 * headline's line count per item id once layout has happened. setContext must be called before
 * rows bind, because the context is used to create views, load images and read resources.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.home.event.ShowShareEvent;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.velnevik.icolleague2.utils.DateUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarketLiveAdapter extends QuickRecyAdapter<NormalListEntity.NormalListItemEntity> {
    Context mContext;
    /**
     * Line counts keyed by item id. The first count recorded for an id is kept; later layouts of
     * the same id do not replace it.
     */
    private Map<String, Integer> lineMap = new LinkedTreeMap<>();

    public MarketLiveAdapter(List<NormalListEntity.NormalListItemEntity> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_mark_live_item;
    }

    public void setContext(Context contextP) {
        this.mContext = contextP;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalListEntity.NormalListItemEntity item) {
        DateUtil.long2String(Long.valueOf(item.releaseDate), "yyyy年MM月dd日");
        final TextView timeTv = helper.getView(R.id.live_time_tv);
        final TextView contentTv = helper.getView(R.id.bldz_information_live_content_tv);
        TextView subContentTv = helper.getView(R.id.stick_tv);
        TextView titleTxt = helper.getView(R.id.general_tv);
        TextView selectTxt = helper.getView(R.id.select_tv);
        final TextView allTxtTv = helper.getView(R.id.bldz_information_live_content_all_tv);
        final LinearLayout imageLayout = helper.getView(R.id.bldz_information_live_image_layout);
        TextView tvShare = helper.getView(R.id.share_tv);
        helper.getView(R.id.sticky_header_view);
        helper.getView(R.id.add_view);
        int pos = helper.getLayoutPosition();
        if (pos > 0) {
            NormalListEntity.NormalListItemEntity nextDatabean = mData.get(pos - 1);
            DateUtil.long2String(Long.valueOf(nextDatabean.releaseDate), "yyyy年MM月dd日");
        }
        // Long.valueOf throws on a null or non-numeric date, so every item needs a numeric release
        // date.
        timeTv.setText(DateUtil.long2String(Long.valueOf(item.releaseDate), "HH:mm"));
        //picture
        if (item.cmsInfoAttList != null && item.cmsInfoAttList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // Rows are recycled, so old thumbnails are removed before new ones are added;
            // otherwise images from earlier items would pile up.
            imageLayout.removeAllViews();
            // Caps the thumbnails at five; e.g. eight attachments show only the first five.
            int size = item.cmsInfoAttList.size() >= 5 ? 5 : item.cmsInfoAttList.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each thumbnail is 120 by 120 pixels, with a 15 px right margin separating it
                // from the next.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(120, 120);
                linearParams.setMargins(0, 0, 15, 0);
                imageView.setLayoutParams(linearParams);
                Glide.with(mContext).load(item.cmsInfoAttList.get(i)).placeholder(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .into(imageView);
                imageLayout.addView(imageView);

            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        //title
        String titleListBean = "";
        // The value "1" uses the general text as the headline; anything else uses the title.
        if ("1".equals(item.isShowGeneral)) {
            titleListBean = item.general;
            titleTxt.setVisibility(View.GONE);
        } else {
            titleListBean = item.title;
            titleTxt.setVisibility(View.GONE);
        }
        // With no headline text, the expand label and both badges are hidden and the content is
        // cleared.
        if (TextUtils.isEmpty(titleListBean)) {
            allTxtTv.setVisibility(View.GONE);
            selectTxt.setVisibility(View.GONE);
            subContentTv.setVisibility(View.GONE);
            contentTv.setText("");
        } else {
            // INVISIBLE hides the expand label but keeps its space in the layout, unlike GONE.
            allTxtTv.setVisibility(View.INVISIBLE);
            //判断是否有精选图标  1置顶 20精选
            if ("20".equals(item.informationType)) {
                selectTxt.setVisibility(View.VISIBLE);
                subContentTv.setVisibility(View.GONE);
                titleTxt.setVisibility(View.GONE);
                // Featured text gets the space-string prefix and orange colour. Pinned text below
                // gets the same prefix but stays black.
                contentTv.setText(mContext.getResources().getString(R.string.string_space) + titleListBean);
                contentTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            } else {
                selectTxt.setVisibility(View.GONE);
                contentTv.setTextColor(mContext.getResources().getColor(R.color.black));
                if ("1".equals(item.stick)) {
                    contentTv.setText(mContext.getResources().getString(R.string.string_space) + titleListBean);
                    subContentTv.setVisibility(View.VISIBLE);
                } else {
                    contentTv.setText(titleListBean);
                    subContentTv.setVisibility(View.GONE);
                }
            }
            // post defers the count until the text view has laid out, when getLineCount reflects
            // the wrapped text rather than zero.
            contentTv.post(new ExpandedRunnable(contentTv, allTxtTv, item.infoId));
        }

        // The listener is set on every bind, replacing the one a recycled row held, so a click
        // always shares the item currently shown.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imagePath = "";
                // A non-empty imagePath wins unless it is the literal text "null". Otherwise the
                // first attachment is used, and with no attachments the image path stays empty.
                if (!TextUtils.isEmpty(item.imagePath) && !TextUtils.equals("null", item.imagePath)) {
                    imagePath = item.imagePath;
                } else if (item.cmsInfoAttList != null && item.cmsInfoAttList.size() > 0) {
                    imagePath = item.cmsInfoAttList.get(0);
                }

                EventBus.getDefault().post(new ShowShareEvent(item.infoDetailUrl, item.general, item.title, imagePath, item.infoId));
            }
        });
    }

    /**
     * Counts the lines of a laid-out headline and stores the count in lineMap under the item id,
     * unless that id already has one.
     */
    private class ExpandedRunnable implements Runnable {

        private String id;
        private TextView contentTv;
        private TextView expandedTv;

        public ExpandedRunnable(TextView tv, TextView allTv, String id) {
            contentTv = tv;
            this.id = id;
            this.expandedTv = allTv;
        }

        @Override
        public void run() {
            int count = contentTv.getLineCount();
            if (lineMap.containsKey(id)) {
                lineMap.get(id).intValue();
            } else {
                lineMap.put(id, count);
            }
        }
    }

}
