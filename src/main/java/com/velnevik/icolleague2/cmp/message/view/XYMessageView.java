package com.velnevik.icolleague2.cmp.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.context.ICContext;

import org.json.JSONObject;

/**
 * 扩展消息（富文本卡片）：内容为 JSON，显示标题和说明；带链接时点击在应用内网页打开。
 * 内容不是 JSON 时按纯文本显示。
 */
public class XYMessageView extends LinearLayout {

    private final TextView titleTv;
    private final TextView contentTv;
    private String url;

    public XYMessageView(Context context) {
        this(context, null);
    }

    public XYMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleTv = new TextView(context);
        titleTv.getPaint().setFakeBoldText(true);
        contentTv = new TextView(context);
        addView(titleTv);
        addView(contentTv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl();
            }
        });
    }

    /**
     * @param content 消息内容
     * @param isSend  自己发出的消息（文字颜色不同）
     */
    public void setContent(String content, boolean isSend) {
        int color = isSend ? Color.WHITE : Color.BLACK;
        titleTv.setTextColor(color);
        contentTv.setTextColor(color);
        String title = null;
        String text = content;
        url = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                title = json.optString("title", null);
                text = json.has("content") ? json.optString("content") : json.optString("desc", null);
                url = json.optString("url", null);
            } catch (Exception e) {
                // 纯文本
            }
        }
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        contentTv.setText(text);
    }

    private void openUrl() {
        if (TextUtils.isEmpty(url) || !(getContext() instanceof Activity)
                || ICContext.getInstance().getAppStoreController() == null) {
            return;
        }
        Intent intent = ICContext.getInstance().getAppStoreController()
                .openWebActivity((Activity) getContext(), url, titleTv.getText().toString());
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }
}
