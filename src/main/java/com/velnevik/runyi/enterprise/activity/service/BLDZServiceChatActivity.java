package com.velnevik.runyi.enterprise.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;

/**
 * 在线客服（访客端）页面。客服聊天 SDK 在本构建中只是替身，不连接客服服务器，
 * 页面只显示客服渠道号和“客服暂不可用”的提示。
 */
public class BLDZServiceChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(this);
        titleTv.setText("在线客服");
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        TextView hintTv = new TextView(this);
        String imNumber = getIntent().getStringExtra("im_number");
        hintTv.setText("客服暂不可用，请稍后再试" + (TextUtils.isEmpty(imNumber) ? "" : "\n(" + imNumber + ")"));
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setPadding(0, padding, 0, 0);
        root.addView(hintTv);

        setContentView(root);
    }
}
