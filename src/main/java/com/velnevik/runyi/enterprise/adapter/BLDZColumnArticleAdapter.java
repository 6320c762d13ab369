/*
 * Lists articles in one of several layouts chosen from how many image attachments each article
 * has: none, one or two (a single image), or three or more (three thumbnails). getItemViewType
 * picks the layout and getView either builds or reuses a matching view holder, then fills it. The
 * title and a yyyy-MM-dd release date are filled for every layout, and the source label is hidden.
 * Image URLs get resize and quality parameters appended, sized from a third of the screen width,
 * before Glide loads them. The data list can be replaced or appended to, and each change triggers
 * a redraw.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZArticle;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.List;

public class BLDZColumnArticleAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZArticle> mDatas;
    /**
     * Screen width in pixels, read once in the constructor; thumbnail sizes are derived from it.
     */
    private int screenWidth;
    /**
     * Width of one of three side-by-side thumbnails, as set in the constructor.
     */
    private int imageWidth;
    /**
     * Thumbnail height, two thirds of imageWidth; getView recomputes it with the same formula
     * before building each URL.
     */
    private int height;
    /**
     * Created on demand in getView the first time a new row view has to be inflated.
     */
    private LayoutInflater inflater;


    /**
     * Row layout codes returned by getItemViewType; they must stay within 0..3 because
     * getViewTypeCount reports 4 types.
     */
    final int TYPE_NO_PIC = 0;
    final int TYPE_SINGLE_PIC = 1;
    final int TYPE_MANY_PIC = 2;
    final int TYPE_FENGMIAN_PIC = 3;


    /**
     * Holds the given list itself and may accept null, since getCount treats null as empty.
     */
    public BLDZColumnArticleAdapter(Context context, List<BLDZArticle> datas) {
        this.mDatas = datas;
        this.mContext = context;
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        // Thirty pixels are taken off for gaps and the rest is split in three with integer
        // division; for example, 1080 gives (1080 - 30) / 3 = 350, and height = (350 / 3) * 2 =
        // 116 * 2 = 232.
        imageWidth = (screenWidth - 30) / 3;
        height = (imageWidth / 3) * 2;

    }

    /**
     * Same effect as setData: the adapter keeps the passed list itself and redraws.
     */
    public void replaceDataList(List<BLDZArticle> dataList) {
        this.mDatas = dataList;
        notifyDataSetChanged();
    }


    /**
     * Appends to the list already held, so that list must be non-null and must support addAll.
     */
    public void addDataList(List<BLDZArticle> dataList) {
        this.mDatas.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows once a redraw
     * happens.
     */
    public List<BLDZArticle> getDataList(){
        return mDatas;
    }

    public void setData(List<BLDZArticle> dataList){
        this.mDatas = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BLDZArticle getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both cmsInfoAttList and cmsInfoAttRes must be non-null for any image layout. With them
     * present, 3 or more attachments gives type 2, 1 or 2 gives type 1, and 0 gives type 0. For
     * example, 5 attachments shows the first three as thumbnails, and 2 attachments shows only the
     * first.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        BLDZArticle data = getItem(position);
        if (data.cmsInfoAttList != null && data.cmsInfoAttRes != null) {
            if (data.cmsInfoAttList.size() >= 3) {
                type = 2;
            } else if (data.cmsInfoAttList.size() > 0) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Reports one recycling pool per type code, so a recycled convertView always comes from a
        // row of the same type.
        return 4;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoPicViewHolder noPicViewHolder = null;
        ManyPicViewHolder manyPicViewHolder = null;
        SinglePicViewHolder singlePicViewHolder = null;
        int type = getItemViewType(position);
        // A fresh view is inflated into parent without attaching it, and a holder of the matching
        // class is stored as its tag.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_MANY_PIC:
                    convertView = inflater.inflate(R.layout.bldz_information_list_manypic_item, parent,
                            false);
                    manyPicViewHolder = new ManyPicViewHolder();
                    manyPicViewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_title_tv);
                    manyPicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    manyPicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    manyPicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    manyPicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    manyPicViewHolder.image1 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv1);
                    manyPicViewHolder.image2 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv2);
                    manyPicViewHolder.image3 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv3);
                    convertView.setTag(manyPicViewHolder);
                    break;
                case TYPE_SINGLE_PIC:
                    convertView = inflater.inflate(R.layout.bldz_information_list_singlepic_item, parent,
                            false);
                    singlePicViewHolder = new SinglePicViewHolder();
                    singlePicViewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_title_tv);
                    singlePicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    singlePicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    singlePicViewHolder.iconIv = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv);
                    singlePicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    singlePicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(singlePicViewHolder);
                    break;
                case TYPE_NO_PIC:
                    convertView = inflater.inflate(R.layout.bldz_information_list_nopic_item, parent,
                            false);
                    noPicViewHolder = new NoPicViewHolder();
                    noPicViewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_title_tv);
                    noPicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    noPicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    noPicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    noPicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(noPicViewHolder);
                    break;
                case TYPE_FENGMIAN_PIC:
                    convertView = inflater.inflate(R.layout.bldz_information_list_fengmian_item, parent, false);
                    SinglePicViewHolder fengMianViewHolder = new SinglePicViewHolder();
                    fengMianViewHolder.titleTv = (TextView) convertView.findViewById(R.id.bldz_information_title_tv);
                    fengMianViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    fengMianViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    fengMianViewHolder.iconIv = (ImageView) convertView.findViewById(R.id.bldz_information_list_item_image);
                    fengMianViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    fengMianViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(fengMianViewHolder);
                    break;
            }
        } else {
            // A recycled view comes from the pool for this type, so its tag can be cast to that
            // type's holder.
            switch (type) {
                case TYPE_MANY_PIC:
                    manyPicViewHolder = (ManyPicViewHolder) convertView.getTag();
                    break;
                case TYPE_SINGLE_PIC:
                    singlePicViewHolder = (SinglePicViewHolder) convertView.getTag();
                    break;
                case TYPE_NO_PIC:
                    noPicViewHolder = (NoPicViewHolder) convertView.getTag();
                    break;
            }

        }
        BLDZArticle data = getItem(position);
        switch (type) {
            case TYPE_MANY_PIC:
                // A null or empty title is shown as an empty string.
                manyPicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                // INVISIBLE hides the source text but keeps its space in the layout.
                manyPicViewHolder.originTv.setVisibility(View.INVISIBLE);//隐藏来源
                if (TextUtils.isEmpty(data.releaseDate)) {
                    manyPicViewHolder.timeTv.setText("");
                } else {
                    try {
                        // releaseDate is a numeric string; a non-numeric value makes Long.valueOf
                        // throw, and the catch leaves the date blank.
                        long time = Long.valueOf(data.releaseDate);
                        manyPicViewHolder.timeTv.setText(DateUtil.long2String(time, "yyyy-MM-dd"));
                    } catch (Exception e) {
                        manyPicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }
                // Recomputed with the same formula as the constructor, so it holds the value
                // derived from imageWidth, e.g. 232 for a width of 350.
                height = (imageWidth / 3) * 2;
                // Type 2 is only returned when there are at least three attachments, so indexes 0
                // to 2 exist.
                String url_1 = data.cmsInfoAttList.get(0);
                String url_2 = data.cmsInfoAttList.get(1);
                String url_3 = data.cmsInfoAttList.get(2);
                // If the URL already carries the image-format processing query, the resize step is
                // chained onto it with "/"; otherwise a new query begins with "?". For example,
                // with width 350 and height 232, a plain URL gets
                // "?x-oss-process=image/resize,m_fill,h_232,w_350/quality,Q_90" appended.
                if (!url_1.contains("?x-oss-process=image/format,jpg")) {
                    url_1 = url_1 + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                } else {
                    url_1 = url_1 + "/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                }
                if (!url_2.contains("?x-oss-process=image/format,jpg")) {
                    url_2 = url_2 + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                } else {
                    url_2 = url_2 + "/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                }
                if (!url_3.contains("?x-oss-process=image/format,jpg")) {
                    url_3 = url_3 + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                } else {
                    url_3 = url_3 + "/resize,m_fill,h_" + height + ",w_" + imageWidth
                            + "/quality,Q_90";
                }
                // Glide decodes to the same width and height the URL asks for, center-crops the
                // result, and shows the default article logo if loading fails.
                Glide.with(mContext)
                        .load(url_1)
                        .override(imageWidth, (imageWidth / 3) * 2)
                        .centerCrop()
                        .error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image1);
                Glide.with(mContext)
                        .load(url_2)
                        .override(imageWidth, (imageWidth / 3) * 2)
                        .centerCrop()
                        .error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image2);
                Glide.with(mContext)
                        .load(url_3)
                        .override(imageWidth, (imageWidth / 3) * 2)
                        .centerCrop()
                        .error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image3);
                break;
            case TYPE_SINGLE_PIC:
                singlePicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                singlePicViewHolder.originTv.setVisibility(View.INVISIBLE);//隐藏来源
                if (TextUtils.isEmpty(data.releaseDate)) {
                    singlePicViewHolder.timeTv.setText("");
                } else {
                    try {
                        long time = Long.valueOf(data.releaseDate);
                        singlePicViewHolder.timeTv.setText(DateUtil.long2String(time, "yyyy-MM-dd"));
                    } catch (Exception e) {
                        singlePicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }
                // The single image is requested 20 pixels narrower than a thumbnail but at the
                // same height; for example, with a width of 350 it is 330 wide and 232 high.
                int imageW2 = imageWidth - 20;
                height = (imageWidth / 3) * 2;
                // Only the first attachment is shown, even when there are two.
                String url = data.cmsInfoAttList.get(0);
                if (!url.contains("?x-oss-process=image/format,jpg")) {
                    url = url + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + imageW2 + "/quality,Q_90";
                } else {
                    url = url + "/resize,m_fill,h_" + height + ",w_" + imageW2 + "/quality,Q_90";
                }
                Glide.with(mContext)
                        .load(url)
                        .override(imageW2, (imageWidth / 3) * 2)
                        .centerCrop()
                        .error(R.drawable.bldz_moren_zixun_log)
                        .into(singlePicViewHolder.iconIv);
                break;
            case TYPE_NO_PIC:
                // Rows with no image fill only the title, the hidden source label and the date.
                noPicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                noPicViewHolder.originTv.setVisibility(View.INVISIBLE);//隐藏来源
                if (TextUtils.isEmpty(data.releaseDate)) {
                    noPicViewHolder.timeTv.setText("");
                } else {
                    try {
                        noPicViewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate),"yyyy-MM-dd"));
                    } catch (Exception e) {
                        noPicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the text and image views shared by every layout; the single-image and three-image
     * holders extend it to reuse these fields.
     */
    public class NoPicViewHolder {
        TextView titleTv;
        TextView originTv;
        TextView timeTv;
        ImageView topIv;
        ImageView choiceIv;
    }

    /**
     * Adds the one image view used by the single-image layout.
     */
    public class SinglePicViewHolder extends NoPicViewHolder {
        ImageView iconIv;
        TextView content;
    }

    /**
     * Adds the three thumbnail views used by the three-image layout, filled from the first three
     * attachments in order.
     */
    public class ManyPicViewHolder extends NoPicViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;

    }

}
