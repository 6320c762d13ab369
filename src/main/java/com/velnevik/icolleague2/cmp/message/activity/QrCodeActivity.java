/*
 * Displays one image in an ImageView sized to half the screen's width and height. Glide loads the
 * image from the URL passed in EXTRA_IMAGE_URLS. initView must run before the load because it
 * finds qrcodeIv, the view Glide draws into.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DisplayUtil;

public class QrCodeActivity extends BaseActivity {
    /**
     * Key of a single URL string, read with getStringExtra.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private RelativeLayout mHeaderRoot;
    private TextView mTitleTv;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        initView();
        url=getIntent().getStringExtra(EXTRA_IMAGE_URLS);
        Glide.with(this).load(url).into(qrcodeIv);
    }

    private ImageView qrcodeIv;
    private ViewGroup.LayoutParams layoutParams;

    private void initView() {
        qrcodeIv=(ImageView) findViewById(R.id.qrcode_iv);
        int mScreenWidthPixels = DisplayUtil.getWidthPixel(this);
        int mScreenHeightPixel = DisplayUtil.getHeightPixel(this);
        layoutParams = qrcodeIv.getLayoutParams();
        // Integer division halves each side. For example, a 1080×1920 screen gives a 540×960 view,
        // and an odd size loses half a pixel.
        layoutParams.height = mScreenHeightPixel/2;
        layoutParams.width = mScreenWidthPixels/2;
        qrcodeIv.setLayoutParams(layoutParams);
    }
}
