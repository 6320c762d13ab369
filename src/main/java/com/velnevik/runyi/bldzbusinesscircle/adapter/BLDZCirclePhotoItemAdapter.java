/*
 * Sizes and loads each photo cell of one post's grid, taking cell dimensions from the screen width
 * it is given and from how many photos the post has. A non-empty share URL switches the cells to a
 * full-width, short image layout. shareUrl is read on each getView, so setShareUrl must come
 * before the grid first draws, as the post adapter does before setAdapter. getPhotoUrls gives the
 * urls in list order for the image pager.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZCirclePhotoBean;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZCirclePhotoItemAdapter extends BaseAdapter {

    private List<BLDZCirclePhotoBean> dataList;

    //得到初始的宽高
    private int widthPix = 0;
    //判断是否是分享
    private String shareUrl = "";
    private Context mContext;

    public BLDZCirclePhotoItemAdapter(Context context, List<BLDZCirclePhotoBean> dataList, int widthPix) {
        setDataList(dataList);
        this.widthPix = widthPix;
        mContext = context;
    }


    public void replaceDataList(List<BLDZCirclePhotoBean> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.bldz_photo_gridview_item,
                    parent, false);
        }

        BLDZCirclePhotoBean data = (BLDZCirclePhotoBean) getItem(position);

        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.photo_parent);
        ImageView photo = (ImageView) view.findViewById(R.id.photo_item);
        // Takes off 15dp on each side, matching the side margins the post adapter gives non-share
        // grids.
        int oldPadding = DisplayUtil.dip2px(parent.getContext(), 15) * 2;
        int w = widthPix - oldPadding;
        int width = 0, height = 0;
        // Example with widthPix 1080 and 15dp as 45px, 3dp as 9px: w is 990; one photo gives a 792
        // square, two give 495 wide by 486, three or more give 330 by 321; a share post with one
        // photo uses the full 1080.
        if (getCount() == 1) {
            if(TextUtils.isEmpty(shareUrl)) {
                width = (int) (w * 0.8f);
                height = width;
            }else {
                width = widthPix;
                height = width;
            }
        } else if (getCount() == 2) {
            width = (int) (w * 0.5f);
            height = width - DisplayUtil.dip2px(parent.getContext(), 3);
        } else {
            width = (int) (w / 3f);
            height = width - DisplayUtil.dip2px(parent.getContext(), 3);
        }

        // The cell container takes the computed width; share cells wrap their content in height
        // while others stay square.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        lp.width = width;
        if (!TextUtils.isEmpty(shareUrl)) {
            lp.height = lp.WRAP_CONTENT;
        } else {
            lp.height = width;
        }
        parentLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        // The photo's width is set from height, the smaller value, so on multi-photo grids the
        // image sits slightly inset inside its square cell.
        lp1.width = height;
        if (!TextUtils.isEmpty(shareUrl)) {
            // Share images are stretched to fill a short strip, a quarter-odd of the height; at
            // 1080 this gives 1080 by 280.
            lp1.height = (int) (height * 0.26);
            photo.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            lp1.height = height;
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        photo.setLayoutParams(lp1);

        if (!TextUtils.isEmpty(data.url)) {
            // The requested resize is capped at 500px per side and the same value is used for
            // height and width, so a 792px cell asks for 500.
            int maxSize = height > 500 ? 500 : height;
            String imageUrl = data.url + "?x-oss-process=image/resize,m_fill,h_" + maxSize + ",w_" + maxSize;
            Glide.with(mContext).load(imageUrl).
                    placeholder(R.drawable.bldz_photo_default_bg).
                    error(R.drawable.bldz_photo_default_bg).
                    fitCenter().
                    into(photo);
        } else {
            // Without a url the placeholder is set directly, so a recycled cell does not keep the
            // previous photo.
            photo.setImageResource(R.drawable.bldz_photo_default_bg);

        }
        return view;
    }

    public void setDataList(List<BLDZCirclePhotoBean> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<String> getPhotoUrls() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Every bean adds an entry, empty url or not, so list positions stay aligned with grid
        // positions.
        for (BLDZCirclePhotoBean bean : dataList) {

            arrayList.add(bean.url);
        }
        return arrayList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
