/*
 * Shows the referral screen, with registration and points counts from the presenter's Integration
 * request. It also shows a QR code for a personal share link built from the config's base URL plus
 * the ShareCode intent extra. init creates the presenter and requests the counts, then runs
 * initView before initData, because initData needs the title view, the back view and the share
 * code that initView reads. The bitmap drawn by createQRImage is kept in a field and reused when
 * the user shares the code. The link option shares a fixed logo, text and the same URL through the
 * share board.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.BLDZRecommendContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZRecommendPresenterImpl;
import com.lanvolor.bulk.workbench.entity.IntegrationEntity;
import com.ralvato.framework.mvp.BaseBackAppCompatActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Hashtable;

@Route(path = "/work/recommend")
public class BLDZRecommendActivity extends BaseBackAppCompatActivity<BLDZRecommendContract.BLDZRecommendPresenter> implements BLDZRecommendContract.BLDZRecommendView {
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.today_number)
    TextView mTodayNumber;
    @BindView(R.id.cumulative_score_share)
    TextView mShareScore;
    @BindView(R.id.today_integral)
    TextView mTodayIntegral;
    private RadioButton share_Qr;
    @BindView(R.id.qr_code)
    ImageView mImageView;
    private String shareCode;
    private RadioButton share_Link;
    private Bitmap bitmap;
    /**
     * The two sizes drive the encoder's target size, the pixel array length and the bitmap size,
     * so 400 by 400 gives 160000 pixels.
     */
    private final int QR_WIDTH = 400;
    private final int QR_HEIGHT = 400;
    private UMImage umimage;
    private String url;
    private TextView tvTitle;
    private TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new BLDZRecommendPresenterImpl();
            mPresenter.attachView(this);
        }
        mPresenter.Integration(this);
        initView();
        initData();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldzrecommend;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnData(IntegrationEntity.DataBean data) {
        // Concatenating with an empty string turns each count into text. Passing a raw int to
        // setText would be read as a resource id instead.
        mNumber.setText("" + data.getRegisterCount());
        mTodayNumber.setText("" + data.getTodayRegister());
        mShareScore.setText("" + data.getIntegrationCount());
        mTodayIntegral.setText("" + data.getTodayIntegration());
    }

    @Override
    public void returnDataFail() {

    }

    public void initView() {
        // If the ShareCode extra is absent, shareCode is null and the URL built in initData ends
        // in the text null.
        shareCode = getIntent().getStringExtra("ShareCode");
        share_Qr = (RadioButton) findViewById(R.id.share_qr);
        share_Link = (RadioButton) findViewById(R.id.share_link);
        tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
    }

    public void initData() {
        tvTitle.setText("推荐给朋友");
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For example, a base URL ending in code= and share code 42 give a URL ending in code=42.
        // That string becomes both the QR content and the link target.
        url = BLDZConfigUtil.getInst().getPersonalShareUrl() + shareCode;
        createQRImage(url);
        mPresenter.Integration(this);
    }

    @OnClick({R.id.number, R.id.share_qr, R.id.share_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.number:
                // greenChannel skips ARouter interceptors for this navigation, and type is sent as
                // an int extra of 1.
                ARouter.getInstance()
                        .build("/work/invitation")
                        .withInt("type", 1)
                        .greenChannel()
                        .navigation(this);
                break;
            case R.id.share_qr:
                // This shares whatever bitmap createQRImage last stored, which is still null if
                // encoding never succeeded.
                umimage = new UMImage(this, bitmap);
                onShowShareQrDialog(umimage);
                break;
            case R.id.share_link:
                umimage = new UMImage(this, R.drawable.bldz_share_default_logo);
                onShowShareDialog(umimage);
                break;
        }
    }

    private void onShowShareDialog(final UMImage image) {
        // Picking a platform on the board checks that its app is installed, and shows a toast if
        // it is not. Otherwise the share sends the text, the image, the url field as the target
        // and a title, with BLDZShareListener as callback.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null platform does nothing.
                        if (share_media != null) {
                            if (!BLDZUmShareUtil.getInst().isInstallApp(BLDZRecommendActivity.this, share_media)) {
                                Toast.makeText(BLDZRecommendActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            } else {
                                new ShareAction(BLDZRecommendActivity.this).setPlatform(share_media)
                                        .withText("大宗商品互联网商贸流通专家，下载手机APP，开启大宗商品交易移动智能时代！")
                                        .withMedia(image)
                                        .withTargetUrl(url)
                                        .withTitle("分享给您")
                                        .setCallback(new BLDZShareListener(BLDZRecommendActivity.this))
                                        .share();
                            }
                        }
                    }
                }).open();
    }

    private void onShowShareQrDialog(final UMImage image) {
        // Uses the same board and install check as onShowShareDialog, but sends only the image,
        // with no text, title or link.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            if (!BLDZUmShareUtil.getInst().isInstallApp(BLDZRecommendActivity.this, share_media)) {
                                Toast.makeText(BLDZRecommendActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            } else {
                                new ShareAction(BLDZRecommendActivity.this).setPlatform(share_media)
                                        .setCallback(new BLDZShareListener(BLDZRecommendActivity.this))
                                        .withMedia(image)
                                        .share();
                            }
                        }
                    }
                }).open();

    }

    public void createQRImage(String url) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes the encoder write any non-ASCII characters in the URL as UTF-8
            // bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Pixels are stored row by row, so pixel (x, y) sits at y * QR_WIDTH + x. For example,
            // (3, 2) sits at index 803.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white, since both
                        // ARGB values carry a full 0xff alpha byte.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches the row length used when filling pixels, so the rows
            // line up in the bitmap.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            mImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On a WriterException only the stack trace is printed, and both bitmap and the image
            // view keep their previous state.
            e.printStackTrace();
        }
    }
}
