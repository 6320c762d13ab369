/*
 * Binds news list rows into four layouts chosen by view type: text only, one picture, three
 * pictures, and a wide cover image. Every layout fills the title, source, date and the pinned and
 * featured badges the same way; the types differ only in which images they load. Image sizes are
 * worked out from the screen width in the constructor. For URLs on the resource host, a resize and
 * quality instruction is appended so the server returns an image close to the displayed size.
 * Glide then loads each image with a center crop and rounded corners, showing a default drawable
 * on error.
 */
package com.lanvolor.bulk.lore.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyMultiAdapter;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.List;

public class LoreNormalAdapter extends QuickRecyMultiAdapter<NormalListEntity.NormalListItemEntity> {

    /**
     * When true, getItemCount reports exactly three rows, whatever the data holds.
     */
    private boolean maxLenth = false;
    private int screenWidth;
    /**
     * Width of one of three side-by-side thumbnails. For a 1080 px screen, (1080 - 30) / 3 = 350.
     */
    private int imageWidth;
    /**
     * Shared by the picture layouts and overwritten in convert. Each branch recomputes it before
     * building its URL, because the cover layout leaves a different value behind.
     */
    private int height;
    private Activity mActivity;

    public LoreNormalAdapter(@Nullable List<NormalListEntity.NormalListItemEntity> data, Activity activity) {
        super(data);
        // These numbers are the view types that convert switches on: 0 no picture, 1 one picture,
        // 2 three pictures, 3 cover.
        addItemType(0, R.layout.bldz_information_list_nopic_item);
        addItemType(1, R.layout.bldz_information_list_singlepic_item);
        addItemType(2, R.layout.bldz_information_list_manypic_item);
        addItemType(3, R.layout.bldz_information_list_fengmian_item);
        screenWidth = DisplayUtil.getScreenWidth(activity);
        imageWidth = (screenWidth - 30) / 3;
        // Integer division runs first, so 350 / 3 * 2 gives 116 * 2 = 232, not 233.
        height = imageWidth / 3 * 2;
        mActivity = activity;
    }

    public void setMaxLenth() {
        maxLenth = true;
    }

    /**
     * Stores the given list reference as the data and redraws every row.
     */
    public void setDatas(List<NormalListEntity.NormalListItemEntity> datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three here, so the data must hold at least three items for every
        // row to bind.
        if (maxLenth) {
            return 3;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalListEntity.NormalListItemEntity item) {
        TextView textView;
        TextView timeTxt;
        TextView authorTxt;
        // Looked up before the switch because all four layouts contain the pinned and featured
        // badge views.
        final ImageView topIc = helper.getView(R.id.iv_information_top);
        final ImageView iconIv = helper.getView(R.id.iv_information_jing_choose);
        // Any view type other than the four registered ones binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                textView = helper.getView(R.id.bldz_information_title_tv);
                timeTxt = helper.getView(R.id.bldz_information_time_tv);
                authorTxt = helper.getView(R.id.bldz_information_origin_tv);
                // 1置顶 20精选文章
                if ("20".equals(item.informationType) && "1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.VISIBLE);
                } else if ("20".equals(item.informationType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    topIc.setVisibility(View.GONE);
                } else if ("1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.GONE);
                } else {
                    topIc.setVisibility(View.GONE);
                    iconIv.setVisibility(View.GONE);
                }
                textView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);

                // Only the value 1 shows the source line. When it is shown, a null or empty author
                // falls back to a fixed label.
                if (item.isShowAuthor == 1) {
                    authorTxt.setVisibility(View.VISIBLE);
                    if (item.author == null || item.author.isEmpty()) {
                        authorTxt.setText("示例资讯");
                    } else {
                        authorTxt.setText(item.author);
                    }
                } else {
                    authorTxt.setVisibility(View.GONE);
                }

                // Appending "" makes this check catch only an empty value. A date that does not
                // parse as a long, or that the formatter rejects, is caught below and leaves the
                // date blank instead of failing the row.
                if (TextUtils.isEmpty(item.releaseDate + "")) {
                    timeTxt.setText("");
                } else {
                    try {
                        Long timee = Long.valueOf(item.releaseDate);
                        timeTxt.setText(DateUtil.long2String(timee, "yyyy-MM-dd"));
                    } catch (Exception e) {

                        timeTxt.setText("");
                        e.printStackTrace();
                    }
                }
                break;
            case 1:

                // Single-picture layout: one thumbnail next to the text.
                ImageView image = helper.getView(R.id.bldz_information_icon_iv);
                // 1置顶 20精选文章
                if ("20".equals(item.informationType) && "1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.VISIBLE);
                } else if ("20".equals(item.informationType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    topIc.setVisibility(View.GONE);
                } else if ("1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.GONE);
                } else {
                    topIc.setVisibility(View.GONE);
                    iconIv.setVisibility(View.GONE);
                }
                textView = helper.getView(R.id.bldz_information_title_tv);
                textView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                authorTxt = helper.getView(R.id.bldz_information_origin_tv);
                if (item.isShowAuthor == 1) {
                    authorTxt.setVisibility(View.VISIBLE);
                    if (item.author == null || item.author.isEmpty()) {
                        authorTxt.setText("示例资讯");
                    } else {
                        authorTxt.setText(item.author);
                    }
                } else {
                    authorTxt.setVisibility(View.GONE);
                }
                timeTxt = helper.getView(R.id.bldz_information_time_tv);
                if (TextUtils.isEmpty(item.releaseDate + "")) {
                    timeTxt.setText("");
                } else {
                    try {
                        Long timee = Long.valueOf(item.releaseDate);
                        timeTxt.setText(DateUtil.long2String(timee, "yyyy-MM-dd"));
                    } catch (Exception e) {
                        timeTxt.setText("");
                        e.printStackTrace();
                    }
                }
                // For a 1080 px screen this gives width 350 - 20 = 330 and height 232, the sizes
                // sent in the resize request.
                int width = this.imageWidth - 20;
                height = this.imageWidth / 3 * 2;
                // Only the first attachment is used. An empty or null attachment list throws here,
                // so this view type needs at least one URL.
                String url = item.cmsInfoAttList.get(0);
                // Only URLs on the resource host get resize parameters; any other URL loads
                // unchanged.
                if (url.contains("https://res.example")){
                   // If the URL already carries an image-processing query, the resize step is
                   // chained on with a slash. Otherwise it starts the query with a question mark.
                   if (url.contains("x-oss-process=image")){
                       //拼接url如：http://localhost/demoApi/upload/images//resize,m_fill,h_640,w_960/quality,Q_90
                       url += "/resize,m_fill,h_"+height+",w_"+width+"/quality,Q_90";
                   }else {
                       // For a 1080 px screen this appends a fill resize with h_232, w_330 and
                       // quality 90.
                       url += "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+width+"/quality,Q_90";
                   }
                }
                // CenterCrop runs before the rounded transform, so the corners are cut from the
                // already cropped image, using the radius 8 passed in. The error drawable replaces
                // the image if loading fails.
                Glide.with(mActivity).load(url).error(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                        .into(image);
                break;
            case 2:
                // Three-picture layout: the three thumbnail slots are filled in order from the
                // first three attachments.
                ImageView image1 = helper.getView(R.id.bldz_information_icon_iv1);
                ImageView image2 = helper.getView(R.id.bldz_information_icon_iv2);
                ImageView image3 = helper.getView(R.id.bldz_information_icon_iv3);
                // 1置顶 20精选文章
                if ("20".equals(item.informationType) && "1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.VISIBLE);
                } else if ("20".equals(item.informationType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    topIc.setVisibility(View.GONE);
                } else if ("1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.GONE);
                } else {
                    topIc.setVisibility(View.GONE);
                    iconIv.setVisibility(View.GONE);
                }
                textView = helper.getView(R.id.bldz_information_title_tv);
                textView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                authorTxt = helper.getView(R.id.bldz_information_origin_tv);
                if (item.isShowAuthor == 1) {
                    authorTxt.setVisibility(View.VISIBLE);
                    if (item.author == null || item.author.isEmpty()) {
                        authorTxt.setText("示例资讯");
                    } else {
                        authorTxt.setText(item.author);
                    }
                } else {
                    authorTxt.setVisibility(View.GONE);
                }
                timeTxt = helper.getView(R.id.bldz_information_time_tv);
                if (TextUtils.isEmpty(item.releaseDate + "")) {
                    timeTxt.setText("");
                } else {
                    try {
                        Long timee = Long.valueOf(item.releaseDate);
                        timeTxt.setText(DateUtil.long2String(timee, "yyyy-MM-dd"));
                    } catch (Exception e) {
                        timeTxt.setText("");
                        e.printStackTrace();
                    }
                }

                // Same 232 px height for a 1080 px screen. These thumbnails use the full 350 px
                // width, without the 20 px taken off in the single-picture layout.
                height = imageWidth / 3 * 2;
                // The attachment list must hold at least three URLs for this layout, or these gets
                // throw.
                String url_1 = item.cmsInfoAttList.get(0);
                String url_2 = item.cmsInfoAttList.get(1);
                String url_3 = item.cmsInfoAttList.get(2);
                // Each of the three URLs gets the resize suffix on its own, so a mix of host and
                // other URLs loads correctly.
                if (url_1.contains("https://res.example")){
                   if (url_1.contains("x-oss-process=image")){
                       url_1 += "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }else {
                       url_1 += "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }
                }
                if (url_2.contains("https://res.example")){
                   if (url_2.contains("x-oss-process=image")){
                       url_2 += "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }else {
                       url_2 += "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }
                }
                if (url_3.contains("https://res.example")){
                   if (url_3.contains("x-oss-process=image")){
                       url_3 += "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }else {
                       url_3 += "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                   }
                }

                // All three loads share the same error drawable and crop-then-round transform as
                // the single-picture layout.
                Glide.with(mActivity).load(url_1).error(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                        .into(image1);
                Glide.with(mActivity).load(url_2).error(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                        .into(image2);
                Glide.with(mActivity).load(url_3).error(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                        .into(image3);
                break;
            case 3:
                // Cover layout: one wide image taken from imagePath rather than from the
                // attachment list.
                ImageView fengmianIv = helper.getView(R.id.bldz_information_list_item_image);
                // 1置顶 20精选文章
                if ("20".equals(item.informationType) && "1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.VISIBLE);
                } else if ("20".equals(item.informationType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    topIc.setVisibility(View.GONE);
                } else if ("1".equals(item.stick)) {
                    topIc.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.GONE);
                } else {
                    topIc.setVisibility(View.GONE);
                    iconIv.setVisibility(View.GONE);
                }
                textView = helper.getView(R.id.bldz_information_title_tv);
                textView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                authorTxt = helper.getView(R.id.bldz_information_origin_tv);
                if (item.isShowAuthor == 1) {
                    authorTxt.setVisibility(View.VISIBLE);
                    if (item.author == null || item.author.isEmpty()) {
                        authorTxt.setText("示例资讯");
                    } else {
                        authorTxt.setText(item.author);
                    }
                } else {
                    authorTxt.setVisibility(View.GONE);
                }
                timeTxt = helper.getView(R.id.bldz_information_time_tv);
                if (TextUtils.isEmpty(item.releaseDate + "")) {
                    timeTxt.setText("");
                } else {
                    try {
                        Long timee = Long.valueOf(item.releaseDate);
                        timeTxt.setText(DateUtil.long2String(timee, "yyyy-MM-dd"));
                    } catch (Exception e) {
                        timeTxt.setText("");
                        e.printStackTrace();
                    }
                }
                // For a 1080 px screen: w = 1060 and height = 1060 / 8 * 5 = 132 * 5 = 660, an 8:5
                // frame.
                int w = screenWidth - 20;
                height = (screenWidth - 20) / 8 * 5;
                // A null imagePath throws at the contains call below, so cover items need a path.
                String fengmian = item.imagePath;
                if (fengmian.contains("https://res.example")){
                   if (fengmian.contains("x-oss-process=image")){
                       fengmian += "/resize,m_fill,h_"+height+",w_"+w+"/quality,Q_90";
                   }else {
                       fengmian += "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+w+"/quality,Q_90";
                   }
                }
                // Uses the same loading chain as the other layouts, with the cover sizes applied
                // to host URLs.
                Glide.with(mActivity).load(fengmian).error(R.drawable.bldz_moren_zixun_log)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                        .into(fengmianIv);
                break;
            // Unknown view types leave the recycled row's views as they were.
            default:
                break;
        }
    }
}
