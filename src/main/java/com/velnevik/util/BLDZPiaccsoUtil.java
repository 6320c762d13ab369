package com.velnevik.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Picasso 图片加载器的统一入口。
 */
public class BLDZPiaccsoUtil {

    public static Picasso getImageLoader(Context context) {
        return Picasso.with(context.getApplicationContext());
    }
}
