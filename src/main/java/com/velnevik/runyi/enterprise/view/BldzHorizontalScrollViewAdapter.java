package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanvolor.R;
import com.velnevik.bean.BldzTopSpecialBean;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

/**
 * 专区顶部横向滚动的热门专区图片
 */
public class BldzHorizontalScrollViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BldzTopSpecialBean> mDatas;

    public BldzHorizontalScrollViewAdapter(Context context, List<BldzTopSpecialBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BldzTopSpecialBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (150 * density), (int) (80 * density));
            lp.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
            imageView.setLayoutParams(lp);
        }
        BldzTopSpecialBean item = getItem(position);
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.samllUrl)
                .centerCrop()
                .error(R.drawable.bldz_defult_user_image).into(imageView);
        return imageView;
    }
}
