package com.lanvolor.transaction.test.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * This is the WeChat callback entry for the com.lanvolor.transaction.test package. WeChat looks it up
 * by package name plus .wxapi.WXEntryActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
