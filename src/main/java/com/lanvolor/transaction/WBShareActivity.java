/*
 * Empty subclass of the Umeng social share callback activity, inheriting all behaviour.
 */
package com.lanvolor.transaction;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
