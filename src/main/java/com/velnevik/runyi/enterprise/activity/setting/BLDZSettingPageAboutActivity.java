/*
 * Shows the About screen: the installed version name, a "测试" tag on debug builds, and an
 * update-check button styled from BLDZStyleUtil. onCreate binds the views, fills them, then
 * attaches the check listener, in that order, since each step uses fields bound by the one before.
 */
package com.velnevik.runyi.enterprise.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.BuildConfig;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.PackageUtils;
import com.velnevik.util.ICUpdateUtil;

public class BLDZSettingPageAboutActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mVersionTypeTv;

    private TextView aboutTv;//设置关于版本号
    private TextView check;//检查版本更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_setting_page_about);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        aboutTv = (TextView) findViewById(R.id.activity_icrunyi_setting_about_version);
        check = (TextView) findViewById(R.id.about_checkvasion);
        mVersionTypeTv = (TextView) findViewById(R.id.bldz_version_type);
    }

    private void initData() {
        mTitleTv.setText("关于");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        aboutTv.setText(PackageUtils.getVersionName(this));
        // The version text and the check button share the color returned by
        // BLDZStyleUtil.getColor().
        aboutTv.setTextColor(BLDZStyleUtil.getColor());
        check.setTextColor(BLDZStyleUtil.getColor());
        if (BuildConfig.DEBUG){//内测版
            mVersionTypeTv.setText("测试");
            mVersionTypeTv.setVisibility(View.VISIBLE);
        }
        // isTrade picks the blue rounded background; otherwise the yellow one is used.
        if (BLDZStyleUtil.isTrade) {
            check.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
        } else {
            check.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
        }
        // Set last, so the button ends up hidden whichever background was chosen above.
        check.setVisibility(View.GONE);
    }

    private void initListener() {
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click hands the update request to ICUpdateUtil; this screen keeps no state
                // about the outcome.
                ICUpdateUtil.sendUpdateRequest();
            }
        });
    }
}
