// Stand-in for the Umeng share SDK (com.umeng.socialize, 6.x API): the share platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"), SINA("新浪微博"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** Name shown on the share board. */
    public String toSnsPlatformName() {
        return showWord;
    }
}
