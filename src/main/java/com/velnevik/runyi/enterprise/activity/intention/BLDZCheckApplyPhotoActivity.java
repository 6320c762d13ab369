/*
 * Shows a swipeable set of ImageInfo photos. onCreate inflates activity_bldz_check_photo and finds
 * the title, back button and pager. It then reads "photoList" as a Parcelable ArrayList and
 * "index" from the intent. The list goes to BLDZCheckApplyPhotoAdapter, which is set on the pager,
 * and the pager then moves to the requested page. Callers must send photoList as Parcelable extras
 * for getParcelableArrayListExtra to find it.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;
import com.velnevik.runyi.enterprise.adapter.BLDZCheckApplyPhotoAdapter;

import java.util.ArrayList;

/**
 * 查看意向单申请相关图片信息
 */

public class BLDZCheckApplyPhotoActivity extends BaseActivity {
    // 标题栏相关
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    //图片轮播容器
    private ViewPager vp_check_photo;
    //图片轮播适配器
    private BLDZCheckApplyPhotoAdapter mCheckPhotoAdapter;
    //图片信息列表
    private ArrayList<ImageInfo> mPhotoLists = new ArrayList<>();
    /**
     * Page to open at. It is 0 when the intent has no "index" extra.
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
        // The back button is shown here, and initData makes it close the screen.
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
        mPhotoLists = getIntent().getParcelableArrayListExtra("photoList");
        mIndex = getIntent().getIntExtra("index", 0);
        mCheckPhotoAdapter = new BLDZCheckApplyPhotoAdapter(BLDZCheckApplyPhotoActivity.this);
        // The adapter gets the list before it is attached, so the pager sees the full page count
        // when setAdapter runs.
        mCheckPhotoAdapter.update(mPhotoLists);
        // setAdapter comes before setCurrentItem, which can only pick among the pages the adapter
        // reports.
        vp_check_photo.setAdapter(mCheckPhotoAdapter);
        //设置当前显示第几张图片
        vp_check_photo.setCurrentItem(mIndex);
    }
}
