package com.lanvolor.bulk.utils;

import android.content.Context;

/**
 * Glide 圆角图片, for the files that import it from utils: the same transform as
 * com.lanvolor.bulk.widget.GlideRoundTransform.
 */
public class GlideRoundTransform extends com.lanvolor.bulk.widget.GlideRoundTransform {

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
