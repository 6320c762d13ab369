/*
 * Wraps the UMeng social share SDK for two flows. share() sends a link straight to one platform,
 * while onShowShareDialog() opens a board of four platforms and shares to whichever one is tapped.
 * Both flows ask UMShareAPI whether the target app is installed and show the no_install toast
 * instead of sharing when it is not. Before sharing, an empty text or title becomes whitespace and
 * an empty link becomes the API host from Commutils.
 */
package com.lanvolor.bulk.fasttransfer.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.Commutils;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtil {
    private static ShareUtil shareUtil;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * keeps no other state.
     */
    public static ShareUtil getInst() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    public boolean isInstallApp(Activity context, SHARE_MEDIA share_media) {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        boolean isInstall = umShareAPI.isInstall(context, share_media);
        return isInstall;
    }

    /**
     * @param url  链接地址
     * @param text 内容
     * @param title 标题
     */
    public void share(Activity context, UMShareListener umShareListener, SHARE_MEDIA share_media, String url, String text, String title) {
        // When the platform app is missing, only the toast is shown and the listener is never
        // called.
        boolean flag =isInstallApp(context,share_media);
        if(!flag){
            Toast.makeText(context,context.getString(R.string.no_install),Toast.LENGTH_SHORT).show();
        }else {
            if (TextUtils.isEmpty(text))
                text = "  ";
            if(TextUtils.isEmpty(title))
                title = "  ";
            if (TextUtils.isEmpty(url))
                url = Commutils.getApiHost();


            // In this flow the thumbnail is always the bundled default logo; no image argument is
            // accepted.
            UMImage thumb = new UMImage(context, R.drawable.bldz_share_default_logo);

            new ShareAction(context)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withTitle(title)
                    .withText(text)
                    .withTargetUrl(url)
                    .withMedia(thumb)
                    .share();
        }
    }


    public void onShowShareDialog(final Activity context, String url, String shareContent, String title, String image) {

        UMImage thumb = new UMImage(context, R.drawable.bldz_share_default_logo);
        if (TextUtils.isEmpty(url)) {
            url = Commutils.getApiHost();
        }
        // url is reassigned above, so the anonymous listener below needs a final copy to capture
        // it; the same holds for the other final copies.
        final String finalUrl = url;

        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "  ";
        }
        final String finalGeneral = shareContent;

        if (TextUtils.isEmpty(title)) {
            title = "   ";
        }
        final String finalTitle = title;

        // A non-empty image string replaces the default logo thumbnail with an image built from
        // that string.
        if (!TextUtils.isEmpty(image)) {
            thumb = new UMImage(context, image);
        }
        final UMImage finalImage = thumb;
        new ShareAction(context).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if(share_media!=null){
                    // The install check runs at click time for the platform that was picked, and
                    // results go to a new BLDZShareListener rather than a caller-supplied
                    // listener.
                    boolean flag =isInstallApp(context,share_media);
                    if(!flag){
                        Toast.makeText(context,context.getString(R.string.no_install),Toast.LENGTH_SHORT).show();
                    }else {
                        new ShareAction(context).setPlatform(share_media)
                            .withText(finalGeneral)
                            .withMedia(finalImage)
                            .withTargetUrl(finalUrl)
                            .withTitle(finalTitle)
                            .setCallback(new BLDZShareListener(context)).share();
                    }
                }
            }

        }).open();
    }


}
