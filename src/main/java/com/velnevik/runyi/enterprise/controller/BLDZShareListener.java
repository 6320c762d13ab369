/*
 * Turns share outcomes reported through the Umeng socialize UMShareListener callbacks into short
 * toasts for the user. Each of the three callbacks tests the platform against the same four
 * SHARE_MEDIA values and shows a success, failure or cancel message for it. Any other platform
 * passes through every branch and shows nothing. The Activity given to the constructor is held and
 * used as the context for all toasts.
 */
package com.velnevik.runyi.enterprise.controller;

import android.app.Activity;
import android.util.Log;

import com.velnevik.icolleague2.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享回调监听
 */
public class BLDZShareListener implements UMShareListener
{
    //上下文
    private Activity mActivity;

    /**
     * 构造方法
     * 参数mactivity 上下文
     */
    public BLDZShareListener(Activity mactivity)
    {
        // Kept for the life of the listener, since every callback shows its toast on this
        // Activity.
        this.mActivity = mactivity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media)
    {
        //分享完成
        if (share_media == SHARE_MEDIA.SINA)
        {
            ToastUtil.showToast(mActivity, "微博分享成功啦");
        }
        else if (share_media == SHARE_MEDIA.QQ)
        {
            ToastUtil.showToast(mActivity, "QQ分享成功啦");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN)
        {
            ToastUtil.showToast(mActivity, "微信分享成功啦");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
        {
            ToastUtil.showToast(mActivity, "微信朋友圈分享成功啦");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable)
    {
        //分享出错
        if (throwable != null)
        {
            // The error detail goes only to the debug log. A null throwable skips the log but
            // still reaches the toast branches below.
            Log.d("throw", "throw:" + throwable.getMessage());
        }
        // The same four-way platform check as in onResult, so platforms other than these four fail
        // without any message to the user.
        if (share_media == SHARE_MEDIA.SINA)
        {
            ToastUtil.showToast(mActivity, "微博分享失败啦");
        }
        else if (share_media == SHARE_MEDIA.QQ)
        {
            ToastUtil.showToast(mActivity, "QQ分享失败啦");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN)
        {
            ToastUtil.showToast(mActivity, "微信分享失败啦");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
        {
            ToastUtil.showToast(mActivity, "微信朋友圈分享失败啦");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media)
    {
        //分享取消
        if (share_media == SHARE_MEDIA.SINA)
        {
            ToastUtil.showToast(mActivity, "微博分享取消了");
        }
        else if (share_media == SHARE_MEDIA.QQ)
        {
            ToastUtil.showToast(mActivity, "QQ分享取消了");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN)
        {
            ToastUtil.showToast(mActivity, "微信分享取消了");
        }
        else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
        {
            ToastUtil.showToast(mActivity, "微信朋友圈分享取消了");
        }
    }
}
