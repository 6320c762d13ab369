package com.velnevik.emotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的“[名称]”与表情图片（drawable 名 f000、f001 …）之间的对应和转换。
 * 找不到对应图片的表情保留原文字。
 */
public class EmotionUtil {

    private static final String[] NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
            "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
            "偷笑", "愉快", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲",
            "奋斗", "咒骂", "疑问", "嘘", "晕", "再见", "擦汗", "鼓掌", "坏笑", "强",
            "弱", "握手", "胜利", "抱拳", "玫瑰", "爱心"};

    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private static final int KEYWORD_COLOR = Color.parseColor("#FF8A00");

    private static EmotionUtil instance;

    /** "[微笑]" → "f000" */
    private final Map<String, String> emotionFiles = new LinkedHashMap<String, String>();
    /** "f000" → "[微笑]" */
    private final Map<String, String> fileEmotions = new LinkedHashMap<String, String>();

    private EmotionUtil() {
        for (int i = 0; i < NAMES.length; i++) {
            String key = "[" + NAMES[i] + "]";
            String file = String.format("f%03d", i);
            emotionFiles.put(key, file);
            fileEmotions.put(file, key);
        }
    }

    public static synchronized EmotionUtil getInstance() {
        if (instance == null) {
            instance = new EmotionUtil();
        }
        return instance;
    }

    /** 所有表情文字，按顺序 */
    public List<String> getEmotionKeys() {
        return Collections.unmodifiableList(new ArrayList<String>(emotionFiles.keySet()));
    }

    /** 表情文字对应的图片文件名（不含扩展名），没有时返回 null */
    public String getEmotionFile(String emotionKey) {
        return emotionFiles.get(emotionKey);
    }

    /** 图片文件名（如 "f000"）对应的表情文字（如 "[微笑]"）；未知文件名返回空串 */
    public String getEmotionName(String fileName) {
        String name = fileEmotions.get(fileName);
        return name == null ? "" : name;
    }

    /** 表情图片，按 sizeDp 设好大小；没有图片时返回 null */
    public Drawable getEmotionDrawable(Context context, String emotionKey, int sizeDp) {
        String file = emotionFiles.get(emotionKey);
        if (file == null || context == null) {
            return null;
        }
        int resId = context.getResources().getIdentifier(file, "drawable", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /** 把文字中的表情替换成图片 */
    public SpannableString convertStringToSpannable(Context context, String source, EmotionType type) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        if (TextUtils.isEmpty(source)) {
            return spannable;
        }
        Matcher matcher = EMOTION_PATTERN.matcher(source);
        while (matcher.find()) {
            Drawable drawable = getEmotionDrawable(context, matcher.group(), type.getSizeDp());
            if (drawable != null) {
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** 同 convertStringToSpannable，并把网址变成可点击的链接 */
    public SpannableString convertStringToSpannableLink(Context context, String source, EmotionType type) {
        SpannableString spannable = convertStringToSpannable(context, source, type);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    /** 把文字中所有 keyWord（不区分大小写）标为高亮色 */
    public SpannableStringBuilder getTextStringBuilder(String content, String keyWord) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyWord)) {
            return builder;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE).matcher(content);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
