// Stand-in for the Umeng share SDK (com.umeng.socialize): the Weibo callback activity the app
// extends. With no Weibo client nothing is delivered here; it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
