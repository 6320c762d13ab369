/*
 * Shows a swipeable set of BLDZDissentInfoBean.ImgInfo photos, opened from
 * BLDZBreachDetailsActivity. onCreate inflates activity_bldz_check_photo and finds the title, back
 * button and pager. It then reads "photoList" with getSerializableExtra, casting it to an
 * ArrayList of ImgInfo, and reads "index". The list goes to BLDZCheckDetailPhotoAdapter, and the
 * pager moves to index once the adapter is attached. The sender must put the list as a
 * Serializable, as the breach details screen does.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZDissentInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZCheckDetailPhotoAdapter;

import java.util.ArrayList;

/**
 * 意向单查看大图界面
 */

public class BLDZCheckDetailPhotoActivity extends BaseActivity {
    // 标题栏相关
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    //图片轮播容器
    private ViewPager vp_check_photo;
    //图片轮播适配器
    private BLDZCheckDetailPhotoAdapter mCheckPhotoAdapter;
    //图片信息列表
    private ArrayList<BLDZDissentInfoBean.ImgInfo> mPhotoLists = new ArrayList<>();
    /**
     * Page to open at. The breach details screen sends 0, 1 or 2, and the default is 0.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_check_photo);
        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_back.setVisibility(View.VISIBLE);
        vp_check_photo = (ViewPager) findViewById(R.id.vp_check_photo);

    }

    private void initData() {
        //标题文字
        header_bar_tv_title.setText("查看影像");
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //对象参数
        mPhotoLists = (ArrayList<BLDZDissentInfoBean.ImgInfo>) getIntent().getSerializableExtra("photoList");
        // Read after the list. The pager takes this position only after its adapter is set below.
        mIndex = getIntent().getIntExtra("index", 0);
        mCheckPhotoAdapter = new BLDZCheckDetailPhotoAdapter(BLDZCheckDetailPhotoActivity.this);
        // The list is given to the adapter before setAdapter, so the page count is known when the
        // pager attaches.
        mCheckPhotoAdapter.update(mPhotoLists);
        vp_check_photo.setAdapter(mCheckPhotoAdapter);
        //设置当前显示第几张图片
        vp_check_photo.setCurrentItem(mIndex);
    }

}
