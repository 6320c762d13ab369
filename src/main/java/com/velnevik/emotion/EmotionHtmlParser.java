package com.velnevik.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 解析带表情图片的 HTML 文本（&lt;img src=".../f000.png"&gt;）：表情显示为图片，找不到图片时显示表情文字。
 */
public class EmotionHtmlParser {

    public static CharSequence parseHtmlText(final Context context, String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // 表情图片先换成表情文字，再统一按表情文字转换为图片
        String text = html;
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<img[^>]*?src=[\"']?[^\"'>]*?(\\w{4})\\.png[\"']?[^>]*>", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = EmotionUtil.getInstance().getEmotionName(m.group(1));
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(name));
        }
        m.appendTail(sb);
        text = sb.toString();

        Spanned spanned = Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return null;
            }
        }, null);
        return EmotionUtil.getInstance().convertStringToSpannable(context, spanned.toString(), EmotionType.CIRCLE_CONTENT);
    }
}
