/*
 * Share callback that shows a long toast telling the user whether sharing to Weibo, QQ, WeChat or
 * WeChat Moments succeeded, failed or was cancelled. Any other platform passed to a callback
 * produces no toast.
 */
package com.lanvolor.bulk.common.listerner;

import android.content.Context;
import android.util.Log;

import com.ralvato.frameutils.AppToastMgr;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengShareListener implements UMShareListener {

    /**
     * Kept as passed in, without converting to the application context, and used for every toast.
     */
    private Context mContext;

    public UmengShareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Platforms are compared by enum identity, and each branch picks the message for that
        // platform.
        if (share_media == SHARE_MEDIA.SINA) {
            AppToastMgr.longToast(mContext, "微博分享成功啦");
        } else if (share_media == SHARE_MEDIA.QQ) {
            AppToastMgr.longToast(mContext, "QQ分享成功啦");
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            AppToastMgr.longToast(mContext, "微信分享成功啦");
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            AppToastMgr.longToast(mContext, "微信朋友圈分享成功啦");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The error's message is written to the debug log under tag "throw" before the toast; a
        // null throwable skips logging but still toasts.
        if (throwable != null) {
            Log.d("throw", "throw:" + throwable.getMessage());
        }
        if (share_media == SHARE_MEDIA.SINA) {
            AppToastMgr.longToast(mContext, "微博分享失败啦");
        } else if (share_media == SHARE_MEDIA.QQ) {
            AppToastMgr.longToast(mContext, "QQ分享失败啦");
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            AppToastMgr.longToast(mContext, "微信分享失败啦");
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            AppToastMgr.longToast(mContext, "微信朋友圈分享失败啦");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Cancellation follows the same per-platform pattern with its own messages.
        if (share_media == SHARE_MEDIA.SINA) {
            AppToastMgr.longToast(mContext, "微博分享取消了");
        } else if (share_media == SHARE_MEDIA.QQ) {
            AppToastMgr.longToast(mContext, "QQ分享取消了");
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            AppToastMgr.longToast(mContext, "微信分享取消了");
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            AppToastMgr.longToast(mContext, "微信朋友圈分享取消了");
        }
    }

}
