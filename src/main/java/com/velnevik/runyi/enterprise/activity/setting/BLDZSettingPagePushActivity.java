/*
 * Shows a single push-notification toggle whose state lives in CacheUtil under the "IcryOpenPush"
 * key as the text "true" or "false". An empty or missing value counts as on, so pushes start
 * enabled; any value other than empty or "true" counts as off. The screen only stores the setting
 * and swaps the toggle image, reading the key both when drawing and again on each click.
 */
package com.velnevik.runyi.enterprise.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.CacheUtil;

public class BLDZSettingPagePushActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mBackTv;

    private ImageView mToggleIv;//推送开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_setting_page_push);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mToggleIv = (ImageView) findViewById(R.id.setting_toggle);
    }

    private void initData() {
        mTitleTv.setText("推送设置");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        String isOpenPush = CacheUtil.getInstance().getValueByKey(
                "IcryOpenPush");
        // Uses the same test as the click handler, so the image drawn matches the state a click
        // will flip from.
        if (TextUtils.isEmpty(isOpenPush)
                || TextUtils.equals("true", isOpenPush)) {
            mToggleIv.setBackgroundResource(R.drawable.push_ring_on);
        } else {
            mToggleIv.setBackgroundResource(R.drawable.push_ring_off);
        }
    }

    private void initListener() {
        mToggleIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the stored value again rather than going by the image, then writes the
                // opposite. Empty or "true" becomes "false"; anything else, such as "abc", becomes
                // "true".
                String isOpenPush = CacheUtil.getInstance().getValueByKey(
                        "IcryOpenPush");
                if (TextUtils.isEmpty(isOpenPush)
                        || TextUtils.equals("true", isOpenPush)) {
                    CacheUtil.getInstance().setValueByKey("IcryOpenPush",
                            "false");
                    mToggleIv.setBackgroundResource(R.drawable.push_ring_off);
                } else {
                    CacheUtil.getInstance().setValueByKey("IcryOpenPush",
                            "true");
                    mToggleIv.setBackgroundResource(R.drawable.push_ring_on);
                }
            }
        });

    }
}
