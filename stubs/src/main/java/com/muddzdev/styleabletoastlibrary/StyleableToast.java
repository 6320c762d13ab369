// Stand-in for the StyleableToast library (com.muddzdev.styleabletoastlibrary.StyleableToast): shows
// the text as a plain Toast; the style resource is not applied.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
    private final Context context;
    private final String text;
    private final int length;

    private StyleableToast(Context context, String text, int length) {
        this.context = context;
        this.text = text;
        this.length = length;
    }

    public static StyleableToast makeText(Context context, String text, int length, int styleRes) {
        return new StyleableToast(context, text, length);
    }

    public void show() {
        if (context != null) {
            Toast.makeText(context, text, length).show();
        }
    }
}
