package com.lanvolor.bulk.business.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens a PDF (e.g. a contract) by its url in a PDF viewer, or else in the browser.
 */
public class PdfUtils {

    public static void openPdf(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "文件地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
