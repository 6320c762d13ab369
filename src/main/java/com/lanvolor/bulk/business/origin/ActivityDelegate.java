package com.lanvolor.bulk.business.origin;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

/**
 * Lifecycle delegate of an OriginActivity: the activity hands its onCreate/onDestroy to it.
 */
public interface ActivityDelegate {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onDestroy();

    void setLayoutResId(@LayoutRes int layoutResId);
}
