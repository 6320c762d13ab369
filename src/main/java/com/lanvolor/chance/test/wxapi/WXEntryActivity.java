package com.lanvolor.chance.test.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 要使用“友盟+”的微信功能，请按照此处的注释说明，将com.bldz.chance替换成您自己moudel下的包名路径。
 */
public class WXEntryActivity extends WXCallbackActivity {
}
