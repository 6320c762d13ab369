package com.lanvolor.chance;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 要使用"友盟+"社会化组件的SSO功能，必须在这里，集成WBShareCallBackActivity
 *
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
