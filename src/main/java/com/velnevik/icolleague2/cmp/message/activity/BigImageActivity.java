package com.velnevik.icolleague2.cmp.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;

/**
 * 看大图（image_urls，从 image_index 开始），底部显示"当前 / 总数"，单击图片关闭。
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        final int count = urls == null ? 0 : urls.size();
        int index = getIntent().getIntExtra("image_index", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        GalleryViewPager pager = new GalleryViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new UrlPagerAdapter(this, urls == null ? new ArrayList<String>() : urls));
        pager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                finish();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        if (index > 0 && index < count) {
            pager.setCurrentItem(index);
        }
        indicator.setText(count == 0 ? "" : (pager.getCurrentItem() + 1) + "/" + count);
    }
}
