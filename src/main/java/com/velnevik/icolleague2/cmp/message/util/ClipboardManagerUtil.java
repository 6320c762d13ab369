package com.velnevik.icolleague2.cmp.message.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 把文字复制到系统剪贴板。
 */
public class ClipboardManagerUtil {

    public static void copy(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || content == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
