/*
 * Opens BLDZCircleShareActivity with the given share parameters. The parcelable goes into a Bundle
 * under shareParam, and that Bundle is put on the Intent under bundle, so the receiver must read
 * both keys.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevik.bean.BLDZShareParam;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleShareActivity;

public class BLDZCircleShareUtil {

    public static void shareToCircle(Context context, BLDZShareParam shareParam){
        Intent intent = new Intent(context, BLDZCircleShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareParam",shareParam);
        intent.putExtra("bundle",bundle);
        // No new-task flag is set, so the context is expected to be an Activity.
        context.startActivity(intent);
    }
}
