/*
 * Shows the details of one breach record. onCreate lays out the screen, finds the views, then
 * reads the "intResponseId" extra and sends a BLDZDissentInfoRequest through NetWork, with the
 * activity as its callback. On success the JSON reply is parsed and its first data item is kept in
 * mBldzDissentInfoBean, and message 1 goes to update_progress_bar. The handler then calls
 * refreshView, which fills the text fields, collects the images whose fileType is "10" and passes
 * them to initImgList, which shows up to three thumbnails. A thumbnail tap opens
 * BLDZCheckDetailPhotoActivity with the whole list and that thumbnail's index. refreshView needs
 * mBldzDissentInfoBean, which is set only in success.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDissentInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDissentInfoRequest;
import com.velnevik.response.BLDZDissentInfoResponse;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import okhttp3.Response;

public class BLDZBreachDetailsActivity extends BaseActivity implements NetWorkCallback {
    // 标题栏返回
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    //违约人
    private TextView tv_breach_people;
    //受理人
    private TextView tv_breach_accept_people;
    //受理时间
    private TextView tv_breach_accept_date;
    //处理方式
    private TextView tv_breach_process_way;
    //处理结果详述
    private TextView tv_breach_result_info;
    //最近处理方式图片
    private ImageView iv_breach_photo_01;
    private ImageView iv_breach_photo_02;
    private ImageView iv_breach_photo_03;
    //下部返回按钮
    private Button btn_back;

    //意向单ID
    private String intResponseId = "";

    //处理图片信息集合
    private ArrayList<BLDZDissentInfoBean.ImgInfo> mHandleImgInfos = new ArrayList<>();

    /**
     * Universal Image Loader options: RGB_565 decoding, exact scaling, EXIF orientation honoured,
     * caching in memory and on disk. One drawable serves for an empty URI, for loading and for a
     * failed load.
     */
    private static DisplayImageOptions mImageItemOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.bldz_information_publish_add_picture)
            .showImageOnLoading(R.drawable.bldz_information_publish_add_picture)
            .showImageOnFail(R.drawable.bldz_information_publish_add_picture)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    //意向单聚合详情参数对象
    private BLDZDissentInfoBean mBldzDissentInfoBean;
    //图片容器布局
    private LinearLayout ll_accept_result;

    /**
     * setContentView must come before initView, because findViewById only finds views in the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_breach_details);
        // initView must run before initData, which sets listeners on the views initView finds.
        initView();
        initData();
    }

    /**
     * Finds every view that initData and refreshView use, and makes the header back button
     * visible.
     */
    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_back.setVisibility(View.VISIBLE);

        tv_breach_people = (TextView) findViewById(R.id.tv_breach_people);
        tv_breach_accept_people = (TextView) findViewById(R.id.tv_breach_accept_people);
        tv_breach_accept_date = (TextView) findViewById(R.id.tv_breach_accept_date);
        tv_breach_process_way = (TextView) findViewById(R.id.tv_breach_process_way);
        tv_breach_result_info = (TextView) findViewById(R.id.tv_breach_result_info);

        ll_accept_result = (LinearLayout) findViewById(R.id.ll_accept_result);

        iv_breach_photo_01 = (ImageView) findViewById(R.id.iv_breach_photo_01);
        iv_breach_photo_02 = (ImageView) findViewById(R.id.iv_breach_photo_02);
        iv_breach_photo_03 = (ImageView) findViewById(R.id.iv_breach_photo_03);

        btn_back = (Button) findViewById(R.id.btn_back);

    }

    /**
     * Both back controls only call finish. The request is sent before the thumbnail listeners are
     * set, but its reply reaches the views only through runOnUiThread and then the handler. By
     * then this method has returned.
     */
    private void initData() {
        header_bar_tv_title.setText(getString(R.string.bldz_intention_breach_detail_title));
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置意向单ID
        intResponseId = getIntent().getStringExtra("intResponseId");
        // The activity is its own callback, so the reply comes back through success or fail below.
        NetWork.getInstance().sendRequest(new BLDZDissentInfoRequest(intResponseId), BLDZBreachDetailsActivity.this);

        //查看大图
        iv_breach_photo_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each thumbnail checks the list size first. A tap before the reply has been
                // handled, or on a slot with no matching photo, does nothing. The ArrayList goes
                // in as a Serializable, and the viewer reads it back with getSerializableExtra.
                if (mHandleImgInfos.size() >= 1) {
                    Intent intent1 = new Intent(BLDZBreachDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
                    intent1.putExtra("photoList", mHandleImgInfos);
                    // The viewer opens its pager at this position. The slots pass 0, 1 and 2.
                    intent1.putExtra("index", 0);
                    startActivity(intent1);
                }
            }
        });
        //查看大图
        iv_breach_photo_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandleImgInfos.size() >= 2) {
                    Intent intent1 = new Intent(BLDZBreachDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
                    intent1.putExtra("photoList", mHandleImgInfos);
                    intent1.putExtra("index", 1);
                    startActivity(intent1);
                }
            }
        });
        //查看大图
        iv_breach_photo_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when at least three photos were collected, like the >= checks on the
                // first two thumbnails.
                if (mHandleImgInfos.size() >= 3) {
                    Intent intent1 = new Intent(BLDZBreachDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
                    intent1.putExtra("photoList", mHandleImgInfos);
                    intent1.putExtra("index", 2);
                    startActivity(intent1);
                }
            }
        });

    }

    // 刷新界面通信管道
    private Handler update_progress_bar = new Handler() {
        // The handler is built as a field while the activity is constructed on the main thread, so
        // handleMessage runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            // Message code 1 is the only one handled. success already runs on the UI thread and
            // posts it, so refreshView runs on a later pass of the main loop. A reply that comes
            // after the screen was destroyed is not shown: Glide refuses a destroyed activity.
            if (msg.what == 1 && !isDestroyed()) {
                refreshView();
            }
        }
    };

    /**
     * Expects mBldzDissentInfoBean and its breakIn to be set, which success does before it posts
     * message 1. handleDate is turned into display text by DateUtil.convertLongToDateTimeSecond.
     */
    private void refreshView() {
        //违约人姓名
        tv_breach_people.setText(mBldzDissentInfoBean.breakIn.targetName);
        //受理人
        tv_breach_accept_people.setText(mBldzDissentInfoBean.breakIn.handleUserName);
        //最近处理时间
        tv_breach_accept_date.setText(DateUtil.convertLongToDateTimeSecond(mBldzDissentInfoBean.breakIn.handleDate));
        //处理方式
        tv_breach_process_way.setText(mBldzDissentInfoBean.breakIn.exceAmMemo);
        //处理结果详述
        tv_breach_result_info.setText(mBldzDissentInfoBean.breakIn.exceMemo);

        //最近处理时间处理方式图片
        if (mBldzDissentInfoBean.breakFiles != null && mBldzDissentInfoBean.breakFiles.size() > 0) {
            // Only files whose fileType is "10" are kept. For example, breakFiles with types "10",
            // "20", "10" add two entries and give two thumbnails.
            for (BLDZDissentInfoBean.ImgInfo img : mBldzDissentInfoBean.breakFiles) {
                if ("10".equals(img.fileType)) {
                    mHandleImgInfos.add(img);
                }
            }
        }
        // Only the first three collected images are shown, but a thumbnail tap hands the viewer
        // every collected image.
        initImgList(mHandleImgInfos, iv_breach_photo_01, iv_breach_photo_02, iv_breach_photo_03);

    }

    /**
     * The body runs inside runOnUiThread, so the toast, the dialog and the handler post happen on
     * the UI thread whichever thread calls back.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZBreachDetailsActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        // The JSON is parsed only when the okhttp Response and its request are
                        // both present. Otherwise the dialog is closed and nothing else happens.
                        if (response != null && response.request() != null) {
                            BLDZDissentInfoResponse ordersResponse = new Gson().fromJson(responseString, BLDZDissentInfoResponse.class);
                            // A reply counts only when success is true and data has at least one
                            // element. Only element 0 is kept. In any other case the fields stay
                            // empty.
                            if (ordersResponse.success && ordersResponse.data != null && ordersResponse.data.size() > 0) {
                                mBldzDissentInfoBean = ordersResponse.data.get(0);
                                Message message = new Message();
                                message.what = 1;
                                update_progress_bar.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Gson parse errors and errors from the calls above end here and are only
                        // printed. The screen stays unfilled.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only closes the progress dialog.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    /**
     * A failure only closes the progress dialog. The code and the message are not shown.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Chooses the layout from the count. With 0, the container and all three slots are hidden.
     * With 1, slots two and three are hidden. With 2, slot three is hidden. With 3 or more, all
     * three slots show entries 0 to 2. Each URL is the configured picture prefix followed by
     * fileUrl. For example, with 2 images, img03 is GONE and img01 and img02 load entries 0 and 1.
     */
    private void initImgList(final ArrayList<BLDZDissentInfoBean.ImgInfo> imgInfos, ImageView img01, ImageView img02, ImageView img03) {
        int count = imgInfos.size();
        if (count > 0) {
            ll_accept_result.setVisibility(View.VISIBLE);
            if (count == 1) {
                img02.setVisibility(View.GONE);
                img03.setVisibility(View.GONE);
                // The placeholder and the error image are the same drawable, so a slow load and a
                // failed load look alike.
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img01);
            } else if (count == 2) {
                img02.setVisibility(View.VISIBLE);
                img03.setVisibility(View.GONE);
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img01);
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img02);
            } else {
                img02.setVisibility(View.VISIBLE);
                img03.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img01);
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img02);
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(2).fileUrl)
                        .placeholder(R.drawable.bldz_information_publish_add_picture)
                        .error(R.drawable.bldz_information_publish_add_picture)
                        .into(img03);
            }
        } else {
            // With no "10" files, the whole result area collapses along with the three slots.
            ll_accept_result.setVisibility(View.GONE);
            img01.setVisibility(View.GONE);
            img02.setVisibility(View.GONE);
            img03.setVisibility(View.GONE);
        }


    }
}
