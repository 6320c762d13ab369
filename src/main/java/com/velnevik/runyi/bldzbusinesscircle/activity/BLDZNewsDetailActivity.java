/*
 * Shows one circle post in detail and lets the user comment on it, forward it or share it. The
 * postId intent extra drives everything: onRequestdata asks for the post plus its first page of
 * five comments, and success, running on the UI thread, picks the handler by the request's tag.
 * showDetailInfo then fills the header, title, content, photo grid and comment rows, and keeps the
 * post in data for the click handlers, forwarding and sharing. A successful comment clears the
 * input and fetches the detail again. Any successful comment or OK child result sets commentSucc,
 * which onActFinished turns into RESULT_OK for the caller.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCommentBean;
import com.velnevik.bean.BLDZNewsDetailBean;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddPostRequest;
import com.velnevik.request.BLDZNewsDetailListRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCirclePhotoItemAdapter;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.net.BLDZNetSubject;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

@Route(path = "/hub/newdeatil")
public class BLDZNewsDetailActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Intent extra key that holds the post id; getPostId reads it, and both the detail request and
     * the comment request need it.
     */
    public static final String REQUST_PARAM_POSTID = "postId";

    public static final String REQUST_PARAM_USERID = "userId";

    /**
     * Intent extra key whose value "1" gives the post the forwarded look: a 12dp top margin and a
     * tinted background.
     */
    public static final String REQUST_PARAM_ISFORWARD = "isForward";
    /**
     * Request code used when starting the forward screen; onActivityResult checks only the result
     * code, so this value is not told apart from others.
     */
    public static final int REQUEST_CODE_COMMENT = 1001;

    private TextView mLeftTv;

    private TextView mTitleTv;

    private ImageView userImage;
    private TextView userName;
    private TextView postTime;
    private TextView title;
    private TextView content;
    private MGridView photoGridView;
    private LinearLayout commentRoot;
    private TextView more;
    private EditText commentEt;
    private TextView textCount;
    private Button commitBtn;
    /**
     * Null until the first detail response arrives, so every click handler that reads it returns
     * early on null.
     */
    private BLDZNewsDetailBean data;
    private List<String> empIdlist;

    private TextView rightTv;
    private TextView shareBtn;
    /**
     * Set by a successful comment or any RESULT_OK child result; onActFinished turns it into this
     * activity's RESULT_OK.
     */
    private boolean commentSucc = false;
    private LinearLayout forwardBg;
    /**
     * Holds the text after "infoId=" from the last photo click on a shared post.
     */
    private String s;
    /**
     * Created empty here, like empIdlist, and sent with every comment request.
     */
    private List<String> memberIdsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are built before the views and listeners, and the views are found before
        // listeners attach to them. The request is sent last, so its callback finds everything
        // ready.
        super.onCreate(savedInstanceState);
        empIdlist = new ArrayList<String>();
        memberIdsList = new ArrayList<String>();
        this.setContentView(R.layout.activity_bldz_news_detail);

        initview();

        initListener();

        initdata();
    }

    private void initListener() {
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZNewsDetailActivity.this, BLDZAllCommentActivity.class);
                intent.putExtra(REQUST_PARAM_POSTID, getPostId());
                // Any OK result from the all-comments screen marks commentSucc in
                // onActivityResult.
                startActivityForResult(intent, 100);

            }
        });

        commentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character in the field and shows it against the 100 limit that
                // addPost enforces, e.g. 37 characters show "37/100".
                int count = commentEt.getText().length();

                textCount.setText(count + "/100");
            }

        });

        commitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored token sends the user to login instead of posting; nothing typed
                // is lost because the field is left alone.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZNewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    addPost();
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                doShare();
            }
        });

        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onActFinished();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwarding needs the loaded post, so taps before the detail response are
                // ignored.
                if (data == null) {
                    return;
                }
                boolean isLogin = ICContext.getInstance().getIcryController()
                        .isLogin(ICContext.getInstance().getAndroidContext());
                if (!isLogin) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(
                            BLDZNewsDetailActivity.this);
                    // Tags the login intent with code 101 under the "loginfrom_code_key" extra.
                    intent.putExtra("loginfrom_code_key", 101);
                    startActivity(intent);
                } else {

                    int apnType = BLDZNetSubject.getInstance().getAPNType(BLDZNewsDetailActivity.this);
                    // An APN type of 0 is handled as no connection: a toast is shown and the
                    // forward screen is not opened.
                    if (apnType == 0) {
                        Toast.makeText(BLDZNewsDetailActivity.this, "没有网络了，赶快去设置！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(BLDZNewsDetailActivity.this, BLDZForwardActivity.class);
                    intent.putExtra("postParentId", data.id);
                    intent.putExtra("userName", data.userName);
                    intent.putExtra("newsContent", data.content);
                    // photoUrl is passed only when the post has at least one photo.
                    if (data.photoList != null && data.photoList.size() > 0) {
                        intent.putExtra("photoUrl", data.photoList.get(0).url);
                    }
                    startActivityForResult(intent, REQUEST_CODE_COMMENT);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the share library lets share results that come back through activity
        // results reach their callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so an OK from the comments list, the forward screen or
        // a share all mark the post as changed.
        if (resultCode == RESULT_OK) {
            commentSucc = true;
        }
    }

    private void addPost() {
        String contentStr = commentEt.getText().toString();
        // Empty input is ignored silently; input over 100 characters gets a toast and is not sent.
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr.length() > 100) {
                ToastUtil.showToast(this, R.string.bldz_comment_count_alert);
                return;
            }

            String url = BLDZConfigUtil.getInst().getNewsAddPostUrl();
            String postParentId = this.getPostId();
            if (!TextUtils.isEmpty(postParentId)) {
                // This progress dialog is not closed on success here; the detail refresh that
                // follows closes it when its response arrives.
                DialogUtil.getInstance().showProgressDialog(this);
                BLDZAddPostRequest request = new BLDZAddPostRequest("", contentStr, "", "1", postParentId, url,
                        empIdlist, memberIdsList);
                NetWork.getInstance().sendRequest(request, this);
            }
        }
    }

    private void initdata() {

        mTitleTv.setText(R.string.bldz_news_detail_title);

        rightTv.setText(R.string.bldz_forward);

        commentSucc = false;

        // The success and fail callbacks close this dialog once the detail request answers.
        DialogUtil.getInstance().showProgressDialog(this);

        onRequestdata();

    }

    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);

        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        // The forward button starts hidden; initdata only sets its text.
        rightTv.setVisibility(View.GONE);
        // Styled from the shared style helper, like the submit button's background chosen below.
        rightTv.setTextColor(BLDZStyleUtil.getColor());

        userImage = (ImageView) findViewById(R.id.user_image);
        userName = (TextView) findViewById(R.id.user_name);
        forwardBg = (LinearLayout) findViewById(R.id.foward_bg);
        postTime = (TextView) findViewById(R.id.post_time);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        photoGridView = (MGridView) findViewById(R.id.photo_grid);
        commentRoot = (LinearLayout) findViewById(R.id.comment_root);

        more = (TextView) findViewById(R.id.more);
        more.setVisibility(View.GONE); // 默认隐藏查看更多

        commentEt = (EditText) findViewById(R.id.comment_et);
        textCount = (TextView) findViewById(R.id.text_count);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        shareBtn = (TextView) findViewById(R.id.shareBtn);
        if (BLDZStyleUtil.isTrade)
            commitBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        else
            commitBtn.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                // An empty userId on the loaded post shows a toast instead of opening the profile;
                // the profile screen gets the name as it is shown in the header.
                if (!TextUtils.isEmpty(data.userId)) {
                    Intent intent = new Intent(BLDZNewsDetailActivity.this, BLDZCircleMyHeaderActivity.class);
                    intent.putExtra("userId", data.userId);
                    intent.putExtra("userName", userName.getText());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(BLDZNewsDetailActivity.this, "用户参数为空");
                }
            }
        });

        // Tapping the title bar does the same as the share button.
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    private void onRequestdata() {
        String postId = this.getPostId();
        if (!TextUtils.isEmpty(postId)) {
            String url = BLDZConfigUtil.getInst().getNewsDetailUrl();
            BLDZNewsDetailListRequest request = new
                    BLDZNewsDetailListRequest(1, 5, postId, url);
            NetWork.getInstance().sendRequest(request, this);
        }
    }

    public String getPostId() {
        // Returns null when the extra is absent, which makes the request methods send nothing.
        return getIntent().getStringExtra(REQUST_PARAM_POSTID);
    }

    public String getUserId_2() {
        return getIntent().getStringExtra(REQUST_PARAM_USERID);
    }

    public String getIsForward() {
        return getIntent().getStringExtra(REQUST_PARAM_ISFORWARD);
    }

    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
        onActFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also passes through onActFinished before the default handling, so the
        // result is set there too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onActFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onActFinished() {
        // The original intent is sent back as the result data, so the caller gets back the extras
        // it sent.
        if (commentSucc) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {

        // The views are touched only inside this runnable, which runOnUiThread runs on the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (!TextUtils.isEmpty(responseString)) {
                    try {

                        // Every non-empty response goes through the shared response handler before
                        // it is parsed.
                        ToastUtil.onHandResponseInfo(BLDZNewsDetailActivity.this, responseString);

                        if (null != response && response.request() != null) {
                            Request request = response.request();
                            // The request's tag names the request the response belongs to; other
                            // tags are ignored and leave the dialog as it is.
                            switch (request.tag().toString()) {
                                case "BLDZNewsDetailListRequest":
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    BLDZNewsDetailListResponse detailResponse = new Gson().fromJson(responseString,
                                            BLDZNewsDetailListResponse.class);
                                    showDetailInfo(detailResponse);
                                    break;
                                case "BLDZAddPostRequest":
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString,
                                            BLDZBaseResponse.class);
                                    // On success the dialog stays open, the input is cleared and
                                    // the detail is fetched again, so the new comment shows and
                                    // the detail response closes the dialog.
                                    if (baseResponse.success) {
                                        commentSucc = true;
                                        commentEt.setText("");
                                        onRequestdata();
                                    } else {
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        ToastUtil.showToast(BLDZNewsDetailActivity.this, baseResponse.message);
                                    }

                                    break;

                                default:
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        // A parse or render error only closes the progress dialog; the screen
                        // keeps whatever it showed before.
                        e.printStackTrace();
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }

            }
        });

    }

    /**
     * @param textView 去掉url地址的下划线效果
     */
    private void stripUnderlines(TextView textView) {
        // Works on a copy of the current text. Each URLSpan is swapped for a URLSpanNoUnderline
        // with the same URL and range, and a blue color span is added over that range.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            URLSpan linkSpan = new URLSpanNoUnderline(span.getURL());
            s.setSpan(linkSpan, start, end, 0);
            s.setSpan(new ForegroundColorSpan(Color.rgb(33, 163, 255)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The rebuilt spannable must be set back, since the spans were changed on a copy and not
        // on the view's own text.
        textView.setText(s);
    }

    private void showDetailInfo(BLDZNewsDetailListResponse response) {
        // A response without data changes nothing; the dialog was already closed by the caller.
        if (null != response.data) {

            data = response.data;

            userName.setText(response.data.userName);
            // A post time of 0 leaves the time view untouched; other values are shown as
            // "yyyy-MM-dd HH:mm:ss".
            if (0 != response.data.postTime) {
                String time = DateUtil.long2String(response.data.postTime, "yyyy-MM-dd HH:mm:ss");
                postTime.setText(time);
            }

            if (TextUtils.isEmpty(response.data.title)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                // Only a title holding both "<a" and "@" is turned into clickable links with the
                // circle movement method; any other title is plain text.
                if ((response.data.title.contains("<a")) && (response.data.title.contains("@"))) {
                    title.setText(EmotionUtil.getInstance().convertStringToSpannableLink(ContextUtil.getContext(),
                            response.data.title, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                    BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod
                            .getInstance(ContextUtil.getContext());
                    title.setMovementMethod(bldzCircleMovementMethod);
                    stripUnderlines(title);
                } else {
                    title.setText(response.data.title);
                }

            }

            //转发内容布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)forwardBg.getLayoutParams();
            // Compared as a string, so only an extra equal to "1" gets the forwarded margin and
            // background; a missing extra gets the plain look.
            if ((getIsForward() != null) && getIsForward().equals("1")){
                layoutParams.topMargin = DisplayUtil.dip2px(this, 12);
                forwardBg.setBackgroundResource(R.color.bldz_circle_forward_bg);
            }else {
                layoutParams.topMargin = 0;
                forwardBg.setBackgroundResource(R.color.transparent);
            }
            forwardBg.setLayoutParams(layoutParams);

            if (TextUtils.isEmpty(response.data.content))
                content.setVisibility(View.GONE);
            else {
                content.setVisibility(View.VISIBLE);
                // Markup with line breaks or images goes through the HTML parser. Text with both
                // brackets gets emotion spans; anything else is set as is.
                if ((data.content.contains("<br>")) || (data.content.contains("<img"))) {
                    content.setText(EmotionHtmlParser.parseHtmlText(this, data.content));
                } else if (data.content.contains("[") && data.content.contains("]")) {
                    content.setText(EmotionUtil.getInstance().convertStringToSpannable(this, data.content,
                            EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                } else
                    content.setText(data.content);

                // Links become clickable only when the content has both "<a" and "@". Underlines
                // are stripped from the content in every case.
                if ((data.content.contains("<a")) && (data.content.contains("@"))) {
                    BldzCircleMovementMethod bldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(this);
                    content.setMovementMethod(bldzCircleMovementMethod);
                }
                stripUnderlines(content);
            }

            if ((response.data.photoList != null) && (response.data.photoList.size() > 0)) {
                // Columns follow the photo count up to three, e.g. 2 photos give 2 columns and 7
                // photos give 3.
                if (data.photoList.size() < 3) {
                    photoGridView.setNumColumns(data.photoList.size());
                } else {
                    photoGridView.setNumColumns(3);
                }
                final BLDZCirclePhotoItemAdapter photoAdapter
                        = new BLDZCirclePhotoItemAdapter(this, response.data.photoList,
                        DisplayUtil.getWidthPixel(this));

                LinearLayout.LayoutParams gridViewLayoutParams
                        = (LinearLayout.LayoutParams) photoGridView.getLayoutParams();
                // A shared post ("1" with a share URL) gets an edge-to-edge grid and the share URL
                // on the adapter; every other case gets 15dp side margins.
                if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl)) {
                    if ("1".equals(data.isShare)) {
                        photoAdapter.setShareUrl(data.shareUrl);
                        gridViewLayoutParams.leftMargin = 0;
                        gridViewLayoutParams.rightMargin = 0;
                    } else {
                        gridViewLayoutParams.leftMargin = DisplayUtil.dip2px(ContextUtil.getContext(), 15);
                        gridViewLayoutParams.rightMargin = DisplayUtil.dip2px(ContextUtil.getContext(), 15);
                    }
                } else {
                    gridViewLayoutParams.leftMargin = DisplayUtil.dip2px(ContextUtil.getContext(), 15);
                    gridViewLayoutParams.rightMargin = DisplayUtil.dip2px(ContextUtil.getContext(), 15);
                }

                photoGridView.setLayoutParams(gridViewLayoutParams);
                photoGridView.setAdapter(photoAdapter);

                photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For a shared post the id after "infoId=" is opened as an information
                        // page, cut at the first "&". For example "...?infoId=42&a=b" opens "42".
                        // Other posts open the image viewer at the tapped photo.
                        if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl)
                                && "1".equals(data.isShare)) {
                            if (data.shareUrl.contains("infoId=")) {

                                String[] titles = data.shareUrl.split("infoId=");
                                if (titles.length >= 2) {
                                    s = titles[1];
                                    if (s.contains("&")) {
                                        String[] urls = s.split("&");
                                        String informationId = urls[0];
                                        openWebView(informationId);
                                    } else {
                                        openWebView(s);
                                    }

                                }
                            }

                        } else {
                            imageBrower(position, photoAdapter.getPhotoUrls());
                        }
                    }
                });
            }

            // The avatar is cropped to 45dp square, with the default image used both when the URL
            // is empty and when loading fails.
            if (!TextUtils.isEmpty(response.data.image)) {
                Glide.with(this).load(response.data.image).override(DisplayUtil.dip2px(this, 45),
                        DisplayUtil.dip2px(this, 45))
                        .error(R.drawable.bldz_defult_user_image).centerCrop().into(userImage);
            } else {
                userImage.setImageResource(R.drawable.bldz_defult_user_image);
            }

            if ((null != response.data.postVo) && response.data.postVo.size() > 0) {

                // Clearing first keeps the rows from piling up when the detail is fetched again
                // after a new comment.
                commentRoot.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(this);
                int index = 1;

                for (BLDZCommentBean comment : response.data.postVo) {

                    // index starts at 1, so at most five comment rows are drawn even if more are
                    // returned.
                    if (index > 5) {
                        break;
                    }

                    View conmmentView = inflater.inflate(R.layout.bldz_layout_comment_item, null, false);
                    // These locals hold the row's own views and hide the activity's header fields
                    // of the same names inside this loop.
                    ImageView userImage = (ImageView) conmmentView.findViewById(R.id.user_image);
                    TextView userName = (TextView) conmmentView.findViewById(R.id.user_name);
                    TextView postTime = (TextView) conmmentView.findViewById(R.id.post_time);
                    TextView content = (TextView) conmmentView.findViewById(R.id.content);

                    if (!TextUtils.isEmpty(comment.image)) {
                        Glide.with(this).load(comment.image).override(DisplayUtil.dip2px(this, 45),
                                DisplayUtil.dip2px(this, 45))
                                .error(R.drawable.bldz_defult_user_image).centerCrop().into(userImage);
                    } else {
                        userImage.setImageResource(R.drawable.bldz_defult_user_image);
                    }

                    userName.setText(comment.userName);
                    if (0 != comment.postTime) {
                        String time = DateUtil.long2String(comment.postTime, "yyyy-MM-dd HH:mm:ss");
                        postTime.setText(time);
                    }

                    content.setText(comment.content);

                    commentRoot.addView(conmmentView);

                    index++;
                }

                // The "more" link shows only when the response reports a page count above 5; it
                // opens the full comment list.
                if (response.pageCount > 5)
                    more.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // A failed request only closes the progress dialog; no message is shown here.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(BLDZNewsDetailActivity.this, BLDZImagePagerActivity.class);
        // The viewer gets the adapter's full URL list and the tapped position as its start index.
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void doShare() {

        String shareTitle, shareDetail, shareUrl, imagePath;

        // Sharing needs the loaded post; before the detail arrives the tap does nothing.
        if (data == null) {
            return;
        }
        String contentStr = data.content;

        if (contentStr.contains("<br>")) {
            contentStr = contentStr.replaceAll("<br>", "");
        }

        // replace every link tag with its inner text
        while (contentStr.contains("<a")) {
            String aTagStr, avalidStr;
            int startIndex = contentStr.indexOf("<a");
            int endIndex = contentStr.indexOf("</a>");
            aTagStr = contentStr.substring(startIndex, endIndex + 4);
            startIndex = aTagStr.indexOf(">");
            endIndex = aTagStr.indexOf("</a>");
            avalidStr = aTagStr.substring(startIndex + 1, endIndex);
            contentStr = contentStr.replace(aTagStr, avalidStr);
        }

        // replace every emotion image tag with the emotion's name
        while (contentStr.contains("<img")) {
            String imgTagStr, imgName;
            int startIndex = contentStr.indexOf("<img");
            int endIndex = contentStr.indexOf("/>");
            imgTagStr = contentStr.substring(startIndex, endIndex + 2);
            int index = imgTagStr.indexOf(".png");
            String fileName = imgTagStr.substring(index - 4, index);
            imgName = EmotionUtil.getInstance().getEmotionName(fileName);
            contentStr = contentStr.replace(imgTagStr, imgName);
        }

        // Titles longer than 12 characters are cut to the first 12 plus "...", e.g. a 20-character
        // text gives 12 characters and "..."; the full cleaned text is used as the detail.
        if (contentStr.length() > 12) {
            shareTitle = contentStr.substring(0, 12);
            shareTitle += "...";
        } else {
            shareTitle = contentStr;
        }

        shareDetail = contentStr;
        // The share link is built from the root URL and the post id, not from the post's own
        // shareUrl.
        shareUrl = BLDZConfigUtil.getInst().getRootUrl(false) + "app/web/shareOut.html?id=" + getPostId();

        if (data.photoList.size() > 0) {
            // Only the first photo is shared, with a resize query asking for a 100 by 100 filled
            // version; with no photos the path is empty and the default logo is used.
            imagePath = data.photoList.get(0).url + "?x-oss-process=image/resize,m_fill,h_100,w_100";
        } else
            imagePath = "";

        onShowShareDialog(imagePath, shareTitle, shareDetail, shareUrl);
    }

    public void openWebView(String url) {
        // Nothing happens when the app store controller is null; otherwise the id goes to the
        // information detail screen under "informationId".
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getIcryController()
                    .informationDetail(this);
            intent.putExtra("informationId", url);
            startActivity(intent);
        }

    }

    private void onShowShareDialog(final String imagePath, final String shareTitle, final String shareDetail,
                                   final String shareUrl) {

        // Opens a board of four platforms; the chosen one is shared only if its app is installed,
        // else a toast is shown.
        new ShareAction(BLDZNewsDetailActivity.this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            boolean isInstallApp = BLDZUmShareUtil.getInst().isInstallApp(BLDZNewsDetailActivity.this,
                                    share_media);
                            if (isInstallApp) {
                                UMImage image;
                                if (TextUtils.isEmpty(imagePath))
                                    image = new UMImage(BLDZNewsDetailActivity.this, R.drawable.bldz_share_default_logo);
                                else
                                    image = new UMImage(BLDZNewsDetailActivity.this, imagePath);

                                String title = shareTitle;
                                // For WEIXIN_CIRCLE the detail text is added to the title after a
                                // space.
                                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    title += " " + shareDetail;
                                }

                                new ShareAction(BLDZNewsDetailActivity.this).setPlatform(share_media)
                                        .withText(shareDetail)
                                        .withMedia(image)
                                        .withTargetUrl(shareUrl)
                                        .withTitle(title)
                                        .setCallback(new BLDZShareListener(BLDZNewsDetailActivity.this))
                                        .share();

                            } else {
                                Toast.makeText(BLDZNewsDetailActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).open();
    }
}
