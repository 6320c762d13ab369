/*
 * Empty subclass of the Umeng WeChat callback activity for this package.
 */
package com.lanvolor.transaction.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
