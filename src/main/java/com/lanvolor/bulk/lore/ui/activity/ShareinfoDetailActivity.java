/*
 * Renders a share card showing the title, comment and author from the intent, and lets the user
 * share the card as an image. onCreate inflates the card, finds its text views, adds it to the
 * frame and then fills it. That order matters because initData writes to the views that initView
 * looks up.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.ShareUtils;
import com.lanvolor.bulk.utils.Utils;

public class ShareinfoDetailActivity extends AppCompatActivity {
    @BindView(R.id.frame_layout)
    FrameLayout frame;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private View view;
    private String title;
    private String hotCommend;
    private String author;
    private TextView tvTitle;
    private TextView tvCommend;
    private TextView tvAuthor;
    private Bitmap bitmap;

    @OnClick(R.id.tv_right)
    public void share() {
        // The card is drawn to a new bitmap each time share is tapped. The field holds the latest
        // one so that onDestroy can recycle it.
        bitmap = Utils.getViewBitmap(view);
        ShareUtils.onShowSharePic(this, bitmap);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uprice_pic);
        ButterKnife.bind(this);
        // The card is inflated without a parent so it can be added to the frame once its views
        // have been found.
        view = View.inflate(this, R.layout.info_share_layout, null);
        initView(); //初始化
        frame.addView(view);  //添加到布局
        initData();  //初始化数据
    }

    private void initView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCommend = (TextView) view.findViewById(R.id.tv_commend);
        tvAuthor = (TextView) view.findViewById(R.id.tv_author);
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        hotCommend = getIntent().getStringExtra("hotCommend");
        author = getIntent().getStringExtra("author");
        tvTitle.setText(title);
        tvAuthor.setText("by " + author);
        tvCommend.setText(hotCommend);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is null, and nothing is recycled, unless share was tapped at least once.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
