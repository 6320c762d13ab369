// Stand-in for the Umeng share SDK (com.umeng.socialize): the WeChat callback activity the app
// extends. With no WeChat client nothing is delivered here; it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
