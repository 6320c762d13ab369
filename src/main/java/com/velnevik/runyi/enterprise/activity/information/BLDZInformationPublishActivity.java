package com.velnevik.runyi.enterprise.activity.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.bean.BLDZInformationPublishChannelBean;
import com.velnevik.bean.BLDZInformationTagBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationPublishSaveRequest;
import com.velnevik.runyi.enterprise.activity.information.event.PublishEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 发布资讯（文章）：填写标题、栏目、标签和正文后发布；从“我的资讯”进入时编辑已有文章（infoId 不变）
 */
public class BLDZInformationPublishActivity extends BaseActivity implements NetWorkCallback {

    private static final String EXTRA_INFORMATION_BEAN = "information_bean";
    private static final int REQUEST_CHANNEL = 1;
    /** BLDZInformationPublishTypeActivity 选中栏目时的结果码 */
    private static final int RESULT_CHANNEL = 3;
    /** 发布 */
    private static final String TYPE_PUBLISH = "50";

    private EditText mTitleEt;
    private TextView mChannelTv;
    private EditText mTagEt;
    private EditText mContentEt;

    private String mChannelCode;
    private String mChannelId;
    private String mChannelName;
    private String mInfoId = "";
    private String mArticleType = "10";
    private String mDisplayMode = "simple";
    private String mProbationFlag = "0";
    private String mRewardFlag = "0";
    private ArrayList<String> mImagePathList = new ArrayList<>();
    private boolean isMain;

    /**
     * 编辑已有文章
     */
    public static void launch(Activity activity, BLDZInformationListBean bean, int requestCode) {
        Intent intent = new Intent(activity, BLDZInformationPublishActivity.class);
        intent.putExtra(EXTRA_INFORMATION_BEAN, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_information_publish);
        isMain = getIntent().getBooleanExtra("isMain", false);
        initView();
        initData();
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        titleTv.setText("发布文章");
        TextView backTv = (TextView) findViewById(R.id.header_bar_tv_back);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView publishTv = (TextView) findViewById(R.id.header_bar_tv_more);
        publishTv.setVisibility(View.VISIBLE);
        publishTv.setText("发布");
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.bldz_information_publish_title_et);
        mChannelTv = (TextView) findViewById(R.id.bldz_information_publish_channel_tv);
        mTagEt = (EditText) findViewById(R.id.bldz_information_publish_tag_et);
        mContentEt = (EditText) findViewById(R.id.bldz_information_publish_content_et);
        mChannelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BLDZInformationPublishActivity.this,
                        BLDZInformationPublishTypeActivity.class), REQUEST_CHANNEL);
            }
        });
    }

    /**
     * 编辑时用原文章填充
     */
    private void initData() {
        BLDZInformationListBean bean = (BLDZInformationListBean) getIntent().getSerializableExtra(EXTRA_INFORMATION_BEAN);
        if (bean == null) {
            return;
        }
        mInfoId = bean.infoId == null ? "" : bean.infoId;
        mChannelCode = bean.channelCode;
        mChannelId = bean.channelId;
        mChannelName = bean.channelName;
        if (!TextUtils.isEmpty(bean.articleType)) {
            mArticleType = bean.articleType;
        }
        if (!TextUtils.isEmpty(bean.displayMode)) {
            mDisplayMode = bean.displayMode;
        }
        if (!TextUtils.isEmpty(bean.probationFlag)) {
            mProbationFlag = bean.probationFlag;
        }
        if (!TextUtils.isEmpty(bean.rewardFlag)) {
            mRewardFlag = bean.rewardFlag;
        }
        if (bean.cmsInfoAttList != null) {
            mImagePathList.addAll(bean.cmsInfoAttList);
        }
        mTitleEt.setText(bean.title);
        mChannelTv.setText(mChannelName);
        if (bean.tagList != null) {
            StringBuilder tags = new StringBuilder();
            for (BLDZInformationTagBean tag : bean.tagList) {
                if (TextUtils.isEmpty(tag.tagName)) {
                    continue;
                }
                if (tags.length() > 0) {
                    tags.append(",");
                }
                tags.append(tag.tagName);
            }
            mTagEt.setText(tags.toString());
        }
        if (!TextUtils.isEmpty(bean.texHtml)) {
            mContentEt.setText(Html.fromHtml(bean.texHtml).toString().trim());
        } else if (!TextUtils.isEmpty(bean.tex)) {
            mContentEt.setText(bean.tex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANNEL && resultCode == RESULT_CHANNEL && data != null) {
            BLDZInformationPublishChannelBean channel = (BLDZInformationPublishChannelBean) data.getSerializableExtra("publish_channel_type");
            if (channel != null) {
                mChannelCode = channel.channelCode;
                mChannelId = channel.channelId;
                mChannelName = channel.channelName;
                mChannelTv.setText(mChannelName);
            }
        }
    }

    private void onPublish() {
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mChannelCode)) {
            Toast.makeText(this, "请选择栏目", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入正文", Toast.LENGTH_SHORT).show();
            return;
        }
        String tags = mTagEt.getText().toString().trim().replace('，', ',');
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZInformationPublishSaveRequest(mArticleType, mChannelCode, mChannelId,
                mChannelName, mImagePathList, mDisplayMode, mInfoId, tags, toHtml(content), content, title,
                TYPE_PUBLISH, mProbationFlag, mRewardFlag, 0, 0, ""), this);
    }

    /** 正文每行一个段落 */
    private static String toHtml(String text) {
        StringBuilder html = new StringBuilder();
        for (String line : text.split("\n")) {
            html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
        }
        return html.toString();
    }

    @Override
    public void success(final String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                boolean success = false;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    success = jsonObject.optBoolean("success");
                    message = jsonObject.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!success) {
                    Toast.makeText(BLDZInformationPublishActivity.this,
                            TextUtils.isEmpty(message) ? "发布失败" : message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                if (isMain) {
                    Intent it = new Intent(BLDZInformationPublishActivity.this, BLDZMyInformationListActivity.class);
                    it.putExtra("worktableflush", true);
                    startActivity(it);
                }
                PublishEvent event = new PublishEvent();
                event.isRefresh = true;
                EventBus.getDefault().post(event);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZInformationPublishActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
