/*
 * Shows a non-cancelable share dialog with four platform buttons and a close button. Picking a
 * platform closes the dialog and hands the stored url, general and title to ShareUtil, together
 * with a listener that toasts the result. Callers set those three strings before a click; each
 * defaults to empty. onCreate binds views through ButterKnife and points the BlurringView at
 * fl_layout, show stretches the window to full width, and destroy releases the blurring view.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.utils.ShareUtil;
import com.ralvato.naka.annotations.SingleClick;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CommonShareDialog extends Dialog {

    @BindView(R.id.iv_weiChat)
    ImageView ivWeiChat;
    @BindView(R.id.iv_weiCircle)
    ImageView ivWeiCircle;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.rl_share_close)
    RelativeLayout rlShareClose;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    /**
     * Serves as the host passed to ShareUtil and as the context for result toasts.
     */
    private Activity activity;
    private String title = "";
    private String general = "";
    private String url = "";

    public CommonShareDialog(@NonNull Context context, Activity activity) {
        super(context,R.style.customDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_share_dialog);
        ButterKnife.bind(this);
        // The blurring view renders a blurred copy of fl_layout's content.
        View blurredView = findViewById(R.id.fl_layout);
        blurringView.setBlurredView(blurredView);
        blurringView.invalidate();

        // With both off, Back and outside taps do nothing; only the buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so the shown window gets full width, and zero decor padding
        // lets the content reach the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding( 0, 0, 0, 0 );
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the dialog is not cancelable, this fires only on a direct cancel() call;
        // dismiss() does not trigger it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                destroy();
            }
        });
    }

    /**
     * Each callback maps WeChat, WeChat Moments, QQ and Weibo to a Chinese message; any other
     * platform leaves the text empty, and the toast still shows.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String value = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                value = "微信分享成功";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                value = "微信朋友圈分享成功";
            } else if (share_media == SHARE_MEDIA.QQ) {
                value = "QQ分享成功";
            }else if (share_media == SHARE_MEDIA.SINA) {
                value = "微博分享成功";
            }
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String value = "";
            if(platform == SHARE_MEDIA.WEIXIN){
                value = "微信分享失败";
            }else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                value = "微信朋友圈分享失败";
            }else if(platform == SHARE_MEDIA.QQ){
                value = "QQ分享失败";
            }else if(platform == SHARE_MEDIA.SINA){
                value = "微博分享失败";
            }
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String value = "";
            if(platform == SHARE_MEDIA.WEIXIN){
                value = "微信分享取消了";
            }else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                value = "微信朋友圈分享取消了";
            }else if(platform == SHARE_MEDIA.QQ){
                value = "QQ分享取消了";
            }else if(platform == SHARE_MEDIA.SINA){
                value = "微博分享取消了";
            }
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        }
    };

    public void destroy(){
        // The null check makes a repeated destroy do nothing.
        if(blurringView != null) {
            blurringView.onDestroy();
            blurringView = null;
        }
    }

    @SingleClick
    @OnClick({R.id.iv_weiChat, R.id.iv_weiCircle, R.id.iv_qq, R.id.iv_weibo, R.id.rl_share_close})
    public void onViewClicked(View view) {
        // The dialog closes before any share starts, for every button id.
        dismiss();
        switch (view.getId()) {
            case R.id.iv_weiChat:
                ShareUtil.getInst().share(activity, umShareListener, SHARE_MEDIA.WEIXIN, url, general,  title);
                break;
            case R.id.iv_weiCircle:
                ShareUtil.getInst().share(activity, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE, url, general, title);
                break;
            case R.id.iv_qq:
                ShareUtil.getInst().share(activity, umShareListener, SHARE_MEDIA.QQ, url, general, title);
                break;
            case R.id.iv_weibo:
                ShareUtil.getInst().share(activity, umShareListener, SHARE_MEDIA.SINA, url, general, title);
                break;
            case R.id.rl_share_close:
                dismiss();
                break;
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument resolves here, so only the share
     * title is stored and the window title is left unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
