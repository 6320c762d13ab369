package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 评价星级：固定 5 颗星，前 star 颗点亮
 */
public class BldzHorizontalScrollViewStarAdapter extends BaseAdapter {

    private static final int MAX_STAR = 5;

    private final Context mContext;
    private int mStar;

    public BldzHorizontalScrollViewStarAdapter(Context context, List<?> datas) {
        mContext = context;
    }

    public void setStar(int star) {
        mStar = Math.max(0, Math.min(MAX_STAR, star));
        notifyDataSetChanged();
    }

    public int getStar() {
        return mStar;
    }

    @Override
    public int getCount() {
        return MAX_STAR;
    }

    @Override
    public Boolean getItem(int position) {
        return position < mStar;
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
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density));
            lp.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
            imageView.setLayoutParams(lp);
        }
        imageView.setImageResource(getItem(position) ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        return imageView;
    }
}
