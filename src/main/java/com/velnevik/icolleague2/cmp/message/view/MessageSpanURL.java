package com.velnevik.icolleague2.cmp.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velnevik.icolleague2.context.ICContext;

/**
 * 消息文字里的链接：在应用内的网页界面打开（没有网页界面时交给系统）。
 */
public class MessageSpanURL extends ClickableSpan {

    private final Context context;
    private final String url;

    public MessageSpanURL(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = null;
        if (context instanceof Activity && ICContext.getInstance().getAppStoreController() != null) {
            intent = ICContext.getInstance().getAppStoreController().openWebActivity((Activity) context, url, "");
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
