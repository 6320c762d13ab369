/*
 * Backs a grid of a post's photos, sizing each cell from the total width widthPix and from how
 * many photos there are. With a non-empty shareUrl, a single cell takes the full width and a
 * short, stretched banner shape instead of a square. Each photo loads as a square thumbnail whose
 * pixel size is asked for in a query string added to its URL. setShareUrl only stores the value,
 * so it must be set before the grid binds, or the grid must be refreshed afterward.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.UserPostCommentEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户帖子详情的评论内部gridview适配器
 */

public class UserPostCommentAdapter extends BaseAdapter {

    /**
     * Must be non-null: getCount, getItem and getPhotoUrls all read it with no check.
     */
    private List<UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean> dataList;
    //总宽度
    private int widthPix = 0;
    /**
     * Only whether this is empty matters here; any non-empty value switches to the share layout.
     */
    private String shareUrl = "";
    Context mContext;

    public UserPostCommentAdapter(Context context, List<UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean> dataList, int widthPix) {
        setDataList(dataList);
        this.widthPix = widthPix;
        mContext = context;
    }

    public void replaceDataList(List<UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        // convertView is reused when given, so every size and image below is set again on each
        // call.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            rowView = inflater.inflate(R.layout.bldz_photo_gridview_item, viewGroup, false);
        }

        UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean data = (UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean) getItem(i);

        //内容区域
        RelativeLayout parentLayout = (RelativeLayout) rowView.findViewById(R.id.photo_parent);
        //图片区域
        ImageView photo = (ImageView) rowView.findViewById(R.id.photo_item);

        //总区域的宽度
        int rowWidth = widthPix - DisplayUtil.dip2px(viewGroup.getContext(), 15) * 2;
        //父区域的宽度
        int parentSize;
        //相应图片的宽度
        int photoSize;

        // With rowWidth 990, one photo gives a 792 square; two give parent 495 and photo 486 (3dp
        // = 9px less); three or more give parent 330 and photo 321.
        if (this.getCount() == 1) {
            if (TextUtils.isEmpty(shareUrl)) {
                //占内部的0.8
                parentSize = (int) (rowWidth * 0.8f);
                photoSize = parentSize;
            } else {
                //分享帖子的
                parentSize = widthPix;
                photoSize = widthPix;
            }
        } else {
            if (this.getCount() == 2) {
                //如果只有两张图，占内部的0.5
                parentSize = (int) (rowWidth * 0.5f);
                photoSize = parentSize - DisplayUtil.dip2px(viewGroup.getContext(), 3);
            } else {
                //占内部的1/3
                parentSize = (int) (rowWidth / 3f);
                photoSize = parentSize - DisplayUtil.dip2px(viewGroup.getContext(), 3);
            }
        }

        //外部父布局的动态大小过程
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        parentParams.width = parentSize;
        // In share mode the parent wraps its content height instead of being square.
        if (!TextUtils.isEmpty(shareUrl)) {
            parentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            parentParams.height = parentSize;
        }
        parentLayout.setLayoutParams(parentParams);


        //内部图片的大小过程
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        layoutParams.width = photoSize;
        if (!TextUtils.isEmpty(shareUrl)) {
            // The share banner is 26% as tall as it is wide: a photo 1080 wide gets height 280,
            // stretched to fill with FIT_XY.
            layoutParams.height = (int) (photoSize * 0.26d);
            photo.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            layoutParams.height = photoSize;
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        photo.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(data.getUrl())) {
            int thumbSize = photoSize;
            // The thumbnail request is capped at 500px, so a 792px cell asks for a 500x500 image
            // and Glide scales it up.
            if (thumbSize > 500) {
                thumbSize = 500;
            }
            String thumbImageRul = data.getUrl() + "?x-oss-process=image/resize,m_fill,h_" + thumbSize + ",w_" + thumbSize;
            Glide.with(mContext)
                    .load(thumbImageRul)
                    .placeholder(R.drawable.bldz_photo_default_bg)
                    .error(R.drawable.bldz_photo_default_bg)
                    .fitCenter().into(photo);
        } else {
            // An empty URL shows the default image at once and makes no load.
            photo.setImageResource(R.drawable.bldz_photo_default_bg);
        }

        return rowView;
    }

    public void setDataList(List<UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * URLs come out in grid order, one per entry, including null or empty ones.
     */
    public ArrayList<String> getPhotoUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (UserPostCommentEntity.DataBean.ParentPostBean.PhotoListBean photoBean : dataList) {
            urls.add(photoBean.getUrl());
        }
        return urls;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
