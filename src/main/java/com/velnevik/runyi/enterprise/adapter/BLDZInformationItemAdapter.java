/*
 * Renders a list of news items in an Android ListView, using one of four row layouts per item: no
 * picture, one picture, three pictures, or a full-width cover image. getItemViewType picks the
 * layout from the item's cover path, attachment list and channel code. getView inflates or
 * recycles the matching row, then fills the title, author, date, pinned and featured flags, and
 * the images. Image sizes come from the screen width measured once in the constructor. Images from
 * the resource host get resize parameters appended to their URL before Glide loads them.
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
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Rows are cached in holder objects stored as the view tag, so recycled rows skip findViewById;
 * the holder class depends on the row type.
 */
public class BLDZInformationItemAdapter extends BaseAdapter{
    private Context mContext;

    /**
     * The caller's list is held by reference, so changes to it appear on the next getCount/getView
     * after the adapter is notified.
     */
    private List<BLDZInformationListBean> mDatas;
    private LayoutInflater inflater;
    /**
     * These four values must stay 0..3 and distinct, because ListView uses them as indexes into
     * its recycle bins, sized by getViewTypeCount.
     */
    final int TYPE_NO_PIC = 0;
    final int TYPE_SINGLE_PIC = 1;
    final int TYPE_MANY_PIC = 2;
    final int TYPE_FENGMIAN_PIC = 3;
    /**
     * Shared scratch value that getView overwrites per row type: the grid height for single and
     * three-picture rows, and the cover height for cover rows. Each branch recomputes it before
     * use.
     */
    private int height;
    private int screenWidth;
    /**
     * Width of one picture cell, as a third of the screen minus 30 px of margins.
     */
    private int imageWidth;

    public BLDZInformationItemAdapter(Context context, List<BLDZInformationListBean> datas) {

        this.mDatas = datas;
        this.mContext = context;
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        // Example with a screen 1080 px wide: imageWidth = (1080-30)/3 = 350, and height = 350/3*2
        // = 116*2 = 232, because integer division truncates before the multiply.
        imageWidth = (screenWidth-30)/3;
        height = imageWidth/3*2;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public BLDZInformationListBean getItem(int position) {

        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    /**
     * A non-empty cover path always wins as type 3. Without one, a null attachment list keeps the
     * default 0. Channel "YB" forces 0 however many attachments there are. Otherwise 3 or more
     * attachments give type 2, 1–2 give type 1, and an empty list gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        BLDZInformationListBean data = getItem(position);
        //默认类型
        int type = 0;
        if(TextUtils.isEmpty(data.imagePath)) {
            if(data.cmsInfoAttList != null ) {
                // Written with the isEmpty guard first so a null channelCode cannot reach equals.
                if (!TextUtils.isEmpty(data.channelCode)&&data.channelCode.equals("YB")) {
                    type = TYPE_NO_PIC;
                } else {
                    // Example: 5 attachments give type 2 and only the first three are shown; 2
                    // attachments give type 1 and only the first is shown.
                    if (data.cmsInfoAttList.size() >= 3) {
                        //三个图片
                        type = TYPE_MANY_PIC;
                    }else if(data.cmsInfoAttList.size() >0){
                        //一个或两个图片
                        type = TYPE_SINGLE_PIC;
                    }else {
                        type = TYPE_NO_PIC;
                    }
                }
            }
        }else {
            type = TYPE_FENGMIAN_PIC;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants. A smaller value would make ListView index past
        // its recycle bins for type 3.
        return 4;
    }

    /**
     * Binding relies on getItemViewType. Type 1 reads index 0 of the attachment list, type 2 reads
     * indexes 0–2, and type 3 reads imagePath, and the type rules guarantee each of these exists.
     * Only the holder matching the type is non-null after the first switch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SinglePicViewHolder singlePicViewHolder = null;
        ManyPicViewHolder manyPicViewHolder = null;
        SinglePicViewHolder fengMianViewHolder = null;
        NoPicViewHolder noPicViewHolder = null;

        // The type is computed once and drives both the holder switch and the binding switch, so
        // the two stay in step.
        int type = getItemViewType(position);
        if(convertView == null){
            // The inflater is created lazily on the first new row and reused afterwards.
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_NO_PIC :
                    convertView = inflater.inflate(R.layout.bldz_information_list_nopic_item,parent,false);
                    noPicViewHolder = new NoPicViewHolder();
                    noPicViewHolder.titleTv = (TextView) convertView
                            .findViewById(R.id.bldz_information_title_tv);
                    noPicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    noPicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    noPicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    noPicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(noPicViewHolder);
                    break;

                case TYPE_SINGLE_PIC :
                    convertView = inflater.inflate(R.layout.bldz_information_list_singlepic_item,parent,false);
                    singlePicViewHolder = new SinglePicViewHolder();
                    singlePicViewHolder.titleTv = (TextView) convertView
                            .findViewById(R.id.bldz_information_title_tv);
                    singlePicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    singlePicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    singlePicViewHolder.iconIv = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv);
                    singlePicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    singlePicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(singlePicViewHolder);
                    break;

                case TYPE_MANY_PIC :
                    convertView = inflater.inflate(R.layout.bldz_information_list_manypic_item,parent,false);
                    manyPicViewHolder = new ManyPicViewHolder();
                    manyPicViewHolder.titleTv = (TextView) convertView
                            .findViewById(R.id.bldz_information_title_tv);
                    manyPicViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    manyPicViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    manyPicViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    manyPicViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    manyPicViewHolder.image1 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv1);
                    manyPicViewHolder.image2 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv2);
                    manyPicViewHolder.image3 = (ImageView) convertView.findViewById(R.id.bldz_information_icon_iv3);
                    convertView.setTag(manyPicViewHolder);
                    break;

                // The cover row reuses SinglePicViewHolder, but iconIv is bound to the large cover
                // image view instead of the small icon.
                case TYPE_FENGMIAN_PIC :
                    convertView = inflater.inflate(R.layout.bldz_information_list_fengmian_item,parent,false);
                    fengMianViewHolder = new SinglePicViewHolder();
                    fengMianViewHolder.titleTv = (TextView) convertView
                            .findViewById(R.id.bldz_information_title_tv);
                    fengMianViewHolder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_time_tv);
                    fengMianViewHolder.originTv = (TextView) convertView.findViewById(R.id.bldz_information_origin_tv);
                    fengMianViewHolder.iconIv = (ImageView) convertView.findViewById(R.id.bldz_information_list_item_image);
                    fengMianViewHolder.topIv = (ImageView) convertView.findViewById(R.id.iv_information_top);
                    fengMianViewHolder.choiceIv = (ImageView) convertView.findViewById(R.id.iv_information_jing_choose);
                    convertView.setTag(fengMianViewHolder);
                    break;
            }
        }else {
            // ListView only passes a convertView built for the same view type, so each cast
            // matches the holder stored for that layout.
            switch (type) {
                case TYPE_NO_PIC :
                    noPicViewHolder = (NoPicViewHolder)convertView.getTag();
                    break;

                case TYPE_SINGLE_PIC :
                    singlePicViewHolder = (SinglePicViewHolder)convertView.getTag();
                    break;

                case TYPE_MANY_PIC :
                    manyPicViewHolder = (ManyPicViewHolder)convertView.getTag();
                    break;

                case TYPE_FENGMIAN_PIC :
                    fengMianViewHolder = (SinglePicViewHolder)convertView.getTag();
                    break;
            }
        }

        // Every branch below sets every flag, text and image explicitly, so a recycled row never
        // keeps values from the item it showed before.
        BLDZInformationListBean data = getItem(position);
        String imagePath;
        String imagePath1;
        String imagePath2;
        String imagePath3;
        switch (type) {
            case TYPE_NO_PIC :
                // informationType "20" shows the featured mark and stick "1" shows the pinned
                // mark. The four branches cover each combination and set both views every time.
                if("20".equals(data.informationType)&&"1".equals(data.stick)){
                    noPicViewHolder.topIv.setVisibility(View.VISIBLE);
                    noPicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                }else if("20".equals(data.informationType)){
                    noPicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                    noPicViewHolder.topIv.setVisibility(View.GONE);
                }else  if("1".equals(data.stick)){
                    noPicViewHolder.topIv.setVisibility(View.VISIBLE);
                    noPicViewHolder.choiceIv.setVisibility(View.GONE);
                }else {
                    noPicViewHolder.topIv.setVisibility(View.GONE);
                    noPicViewHolder.choiceIv.setVisibility(View.GONE);
                }
                noPicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                noPicViewHolder.originTv.setText(TextUtils.isEmpty(data.author) ? "" : data.author);
                // releaseDate is a numeric string parsed with Long.valueOf and formatted as
                // yyyy-MM-dd by DateUtil.long2String. A non-numeric value throws
                // NumberFormatException, which is caught and leaves the date blank.
                if(TextUtils.isEmpty(data.releaseDate)){
                    noPicViewHolder.timeTv.setText("");
                }else {
                    try {
                        noPicViewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate),"yyyy-MM-dd"));
                    }catch (Exception e){
                        noPicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }

                break;

            case TYPE_SINGLE_PIC :
                if("20".equals(data.informationType)&&"1".equals(data.stick)){
                    singlePicViewHolder.topIv.setVisibility(View.VISIBLE);
                    singlePicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                }else if("20".equals(data.informationType)){
                    singlePicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                    singlePicViewHolder.topIv.setVisibility(View.GONE);
                }else  if("1".equals(data.stick)){
                    singlePicViewHolder.topIv.setVisibility(View.VISIBLE);
                    singlePicViewHolder.choiceIv.setVisibility(View.GONE);
                }else {
                    singlePicViewHolder.topIv.setVisibility(View.GONE);
                    singlePicViewHolder.choiceIv.setVisibility(View.GONE);
                }
                singlePicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                singlePicViewHolder.originTv.setText(TextUtils.isEmpty(data.author) ? "" : data.author);
                if(TextUtils.isEmpty(data.releaseDate)){
                    singlePicViewHolder.timeTv.setText("");
                }else {
                    try {
                        singlePicViewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate),"yyyy-MM-dd"));
                    }catch (Exception e){
                        singlePicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }
                //图片自适应
                int imageWidth1 = imageWidth-20;
                // The single image is drawn 20 px narrower than a grid cell. Example at 1080 px:
                // width 350-20 = 330, height 232.
                height = imageWidth/3*2;
                imagePath = data.cmsInfoAttList.get(0);
                // Only URLs on the resource host get resize parameters; other URLs are loaded
                // unchanged.
                if(imagePath.contains("https://res.news-cdn.example")){
                    // If the URL has no image-processing query yet, one is started. If it already
                    // has one, the resize and quality steps are appended to that chain. Example: a
                    // plain path becomes
                    // "path?x-oss-process=image/resize,m_fill,h_232,w_330/quality,Q_90".
                    if(!imagePath.contains("?x-oss-process=image")){
                        imagePath = imagePath + "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth1+"/quality,Q_90";
                    }else {
                        imagePath = imagePath + "/resize,m_fill,h_"+height+",w_"+imageWidth1+"/quality,Q_90";
                    }
                }
                // Glide decodes to the same box that the server was asked to crop to, and
                // centerCrop fills it. The placeholder shows while loading and also on failure.
                Glide.with(mContext).load(imagePath).override(imageWidth1,imageWidth/3*2).centerCrop()
                        .placeholder(R.drawable.bldz_moren_zixun_log).error(R.drawable.bldz_moren_zixun_log)
                        .into(singlePicViewHolder.iconIv);

                break;

            case TYPE_MANY_PIC :
                if("20".equals(data.informationType)&&"1".equals(data.stick)){
                    manyPicViewHolder.topIv.setVisibility(View.VISIBLE);
                    manyPicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                }else if("20".equals(data.informationType)){
                    manyPicViewHolder.choiceIv.setVisibility(View.VISIBLE);
                    manyPicViewHolder.topIv.setVisibility(View.GONE);
                }else  if("1".equals(data.stick)){
                    manyPicViewHolder.topIv.setVisibility(View.VISIBLE);
                    manyPicViewHolder.choiceIv.setVisibility(View.GONE);
                }else {
                    manyPicViewHolder.topIv.setVisibility(View.GONE);
                    manyPicViewHolder.choiceIv.setVisibility(View.GONE);
                }
                manyPicViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                manyPicViewHolder.originTv.setText(data.author);
                if(TextUtils.isEmpty(data.releaseDate)){
                    manyPicViewHolder.timeTv.setText("");
                }else {
                    try {
                        manyPicViewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate),"yyyy-MM-dd"));
                    }catch (Exception e){
                        manyPicViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }

                //图片自适应
                height = imageWidth/3*2;
                // Safe to read three entries because type 2 is chosen only when the list has at
                // least three. Each URL is rewritten separately with the full cell size, e.g.
                // w_350,h_232 on a 1080 px screen.
                imagePath1 = data.cmsInfoAttList.get(0);
                imagePath2 = data.cmsInfoAttList.get(1);
                imagePath3 = data.cmsInfoAttList.get(2);
                if(imagePath1.contains("https://res.news-cdn.example")){
                    if(!imagePath1.contains("?x-oss-process=image")){
                        imagePath1 = imagePath1 + "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }else {
                        imagePath1 = imagePath1 + "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }
                }
                if(imagePath2.contains("https://res.news-cdn.example")){
                    if(!imagePath2.contains("?x-oss-process=image")){
                        imagePath2 = imagePath2 + "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }else {
                        imagePath2 = imagePath2 + "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }
                }
                if(imagePath3.contains("https://res.news-cdn.example")){
                    if(!imagePath3.contains("?x-oss-process=image")){
                        imagePath3 = imagePath3 + "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }else {
                        imagePath3 = imagePath3 + "/resize,m_fill,h_"+height+",w_"+imageWidth+"/quality,Q_90";
                    }
                }
                // Each of the three cells loads independently, with the same size, crop and
                // fallback drawable.
                Glide.with(mContext).load(imagePath1).override(imageWidth,imageWidth/3*2).centerCrop()
                        .placeholder(R.drawable.bldz_moren_zixun_log).error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image1);

                Glide.with(mContext).load(imagePath2).override(imageWidth,imageWidth/3*2).centerCrop()
                        .placeholder(R.drawable.bldz_moren_zixun_log).error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image2);
                Glide.with(mContext).load(imagePath3).override(imageWidth,imageWidth/3*2).centerCrop()
                        .placeholder(R.drawable.bldz_moren_zixun_log).error(R.drawable.bldz_moren_zixun_log)
                        .into(manyPicViewHolder.image3);
                break;

            case TYPE_FENGMIAN_PIC :
                if("20".equals(data.informationType)&&"1".equals(data.stick)){
                    fengMianViewHolder.topIv.setVisibility(View.VISIBLE);
                    fengMianViewHolder.choiceIv.setVisibility(View.VISIBLE);
                }else if("20".equals(data.informationType)){
                    fengMianViewHolder.choiceIv.setVisibility(View.VISIBLE);
                    fengMianViewHolder.topIv.setVisibility(View.GONE);
                }else  if("1".equals(data.stick)){
                    fengMianViewHolder.topIv.setVisibility(View.VISIBLE);
                    fengMianViewHolder.choiceIv.setVisibility(View.GONE);
                }else {
                    fengMianViewHolder.topIv.setVisibility(View.GONE);
                    fengMianViewHolder.choiceIv.setVisibility(View.GONE);
                }
                fengMianViewHolder.titleTv.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                fengMianViewHolder.originTv.setText(TextUtils.isEmpty(data.author) ? "" : data.author);
                if(TextUtils.isEmpty(data.releaseDate)){
                    fengMianViewHolder.timeTv.setText("");
                }else {
                    try {
                        fengMianViewHolder.timeTv.setText(DateUtil.long2String(Long.valueOf(data.releaseDate),"yyyy-MM-dd"));
                    }catch (Exception e){
                        fengMianViewHolder.timeTv.setText("");
                        e.printStackTrace();
                    }
                }
                //图片自适应
                int imageWidth2 = screenWidth-20;
                // Cover images span the screen minus 20 px at an 8:5 ratio. Example at 1080 px:
                // width 1060, height 1060/8*5 = 132*5 = 660.
                height = (screenWidth-20)/8*5;
                // Non-empty here because type 3 is chosen only when imagePath is non-empty.
                String fengmianImagePath = data.imagePath;
                if(fengmianImagePath.contains("https://res.news-cdn.example")){
                    if(!fengmianImagePath.contains("?x-oss-process=image")){
                        fengmianImagePath = fengmianImagePath + "?x-oss-process=image/resize,m_fill,h_"+height+",w_"+imageWidth2+"/quality,Q_90";
                    }else {
                        fengmianImagePath = fengmianImagePath + "/resize,m_fill,h_"+height+",w_"+imageWidth2+"/quality,Q_90";
                    }
                }
                // Unlike the grid rows, the cover load passes the freshly computed height field
                // directly as the override height.
                Glide.with(mContext).load(fengmianImagePath).override(imageWidth2,height).centerCrop()
                        .placeholder(R.drawable.bldz_moren_zixun_log).error(R.drawable.bldz_moren_zixun_log)
                        .into(fengMianViewHolder.iconIv);
                break;

        }
        // The returned row carries its holder in the tag, which is what lets the else branch above
        // reuse it.
        return convertView;
    }

    /**
     * Fills a TagGroup with at most two labels, each cut to its first four characters. A null or
     * empty tag list leaves the group unchanged.
     */
    private void addTag(LayoutInflater mInflater, ViewGroup containerLl, TagGroup tagsGroup, List<String> tagDatas){
        if(tagDatas != null && !tagDatas.isEmpty()){
            List<String> tags = new ArrayList<>();
            for(String t : tagDatas){
                // The check runs before adding, so the loop stops once two tags are collected;
                // later entries are ignored.
                if(tags.size()>1){
                    break;
                }
                String tag = t;
                // Null or empty entries are skipped and do not count toward the limit of two.
                // Example: ["", "technology", "ab", "x"] yields ["tech", "ab"].
                if(!TextUtils.isEmpty(t)){
                    if (tag.toString().length() > 4) {
                        tag = tag.substring(0, 4);
                    }
                    tags.add(tag);
                }
            }
            int dataLength = tags.size();
            // TagGroup.setTags takes an array, so the list is copied element by element.
            String[] tagArray = new String[dataLength];
            for (int i = 0; i < dataLength; i++) {
                tagArray[i] = tags.get(i);
            }
            tagsGroup.setTags(tagArray);
        }
    }

    /**
     * 无图的listitem
     */
    public class NoPicViewHolder {
        /**
         * Fields shared by all four row layouts, which is why the other holders extend this one.
         */
        TextView titleTv;
        TextView timeTv;
        TextView originTv;
        ImageView topIv;//置顶的标志
        ImageView choiceIv;//精选的标志

    }

    /**
     * 单图的listitem
     */
    public class SinglePicViewHolder extends NoPicViewHolder{
        TextView content;
        /**
         * Holds the small picture on single-picture rows and the full-width cover on cover rows.
         */
        ImageView iconIv;
    }

    /**
     * 多图的listitem
     */
    public class ManyPicViewHolder extends NoPicViewHolder{
        /**
         * The three grid cells, filled in order from attachment indexes 0, 1 and 2.
         */
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }

}
