package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;

/**
 * Link handling of circle texts. A tapped web link (http/https) opens in the in-app browser; any
 * other link target is an "@" mention whose target is the user id, and opens that user's circle
 * page with the link text (without "@") as the name. Other clickable spans handle their own taps.
 */
public class BldzCircleMovementMethod extends LinkMovementMethod {

    private static BldzCircleMovementMethod sInstance;
    private Context context;

    public static synchronized BldzCircleMovementMethod getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BldzCircleMovementMethod();
        }
        sInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan link = links[0];
        if (!(link instanceof URLSpan)) {
            link.onClick(widget);
            return true;
        }
        String url = ((URLSpan) link).getURL();
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("OA_URL", url.startsWith("www.") ? "http://" + url : url);
            intent.putExtra("OA_NAME", "");
        } else {
            int start = buffer.getSpanStart(link);
            int end = buffer.getSpanEnd(link);
            String name = start >= 0 && end > start ? buffer.subSequence(start, end).toString() : "";
            if (name.startsWith("@")) {
                name = name.substring(1);
            }
            intent = new Intent(context, BLDZCircleMyHeaderActivity.class);
            intent.putExtra("userId", url);
            intent.putExtra("userName", name);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
