/*
 * Wraps the share SDK. The first two methods open a share board with four platforms and, once the
 * user picks one, share to it after checking that its app is installed. onShowShareDialog shares a
 * link with a title, text and image, while onShowSharePic shares only a bitmap. customViewShare
 * shares straight to a platform the caller names, with no board and no install check.
 */
package com.lanvolor.bulk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.util.BLDZUmShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {


    public static void onShowShareDialog(final Activity context, String imgUrl,
                                         final String url, String content, final String title) {

        // An empty image URL falls back to the bundled default logo.
        final UMImage image;
        if (TextUtils.isEmpty(imgUrl)) {
            image = new UMImage(context, R.drawable.bldz_share_default_logo);
        } else {
            image = new UMImage(context, imgUrl);
        }

        // Empty content falls back to the title, so a share always has some text.
        String shareMsg;
        if (TextUtils.isEmpty(content)) {
            shareMsg = title;
        } else {
            shareMsg = content;
        }

        final String shareContent = shareMsg;


        ShareAction share = new ShareAction(context);
        share.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        share.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(final SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media != null) {
                    // The check covers whichever platform was picked; if its app is missing, a
                    // toast is shown and nothing is shared.
                    boolean weixinAvilible = BLDZUmShareUtil.getInst().isInstallApp(context, share_media);
                    if (weixinAvilible) {
                        String sharetitle = title;
                        // SINA, QQ and WEIXIN keep the plain title, and on this board only
                        // WEIXIN_CIRCLE gets the content appended: title "News" and content "Body"
                        // give "News Body".
                        if (share_media == SHARE_MEDIA.SINA
                                || share_media == SHARE_MEDIA.QQ
                                || share_media == SHARE_MEDIA.WEIXIN) {
                        } else {//朋友圈要特别加上转发的信息
                            sharetitle = title + " " + shareContent;
                        }
                        new ShareAction(context).setPlatform(share_media).withText(shareContent).withMedia(image).withTargetUrl(url).withTitle(sharetitle)
                                .setCallback(new BLDZShareListener(context)).share();
                    } else {
                        Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Opening the board only shows it; sharing happens later inside the click callback.
        share.open();
    }

    public static void onShowSharePic(final Activity context, final Bitmap bitmap) {
        ShareAction share = new ShareAction(context);
        share.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        share.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(final SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media != null) {
                    boolean weixinAvilible = BLDZUmShareUtil.getInst().isInstallApp(context, share_media);
                    if (weixinAvilible) {
                        if (share_media == SHARE_MEDIA.SINA
                                || share_media == SHARE_MEDIA.QQ
                                || share_media == SHARE_MEDIA.WEIXIN) {

                        }

                        // Only the bitmap is sent, with no text, title or target URL.
                        new ShareAction(context).setPlatform(share_media).withMedia(new UMImage(context, bitmap))
                                .setCallback(new BLDZShareListener(context)).share();
                    } else {
                        Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        share.open();
    }

    /**
     * 直接分享到指定平台，pdf等无可用图片时使用默认图标
     */

    public static void customViewShare(Activity activity, String imgurl, String shareurl, String defaulttext, String shareTitle, SHARE_MEDIA platfrom) {
        UMImage image;
        // Any image URL containing "pdf" anywhere uses the default logo instead.
        if (TextUtils.isEmpty(imgurl) || imgurl.contains("pdf")) {
            image = new UMImage(activity, R.drawable.bldz_share_default_logo);
        } else {
            image = new UMImage(activity, imgurl);
        }
        if (TextUtils.isEmpty(defaulttext)) {
            // Empty text is replaced by a single space, so withText never receives an empty
            // string.
            defaulttext = " ";
        }
        // The platform comes straight from the caller, and unlike the board paths, whether its app
        // is installed is not checked here.
        new ShareAction(activity).setPlatform(platfrom).withTitle(shareTitle).withText(defaulttext).withTargetUrl(shareurl).withMedia(image)
                .setCallback(new BLDZShareListener(activity)).share();


    }

}
