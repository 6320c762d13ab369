/*
 * Shows the post being forwarded, using the avatar, author name and body passed in the launching
 * intent. It also fetches the post's existing forward title and lets the user add text before
 * sending a forward request. The title request and the forward request share one NetWorkCallback,
 * and success tells them apart by the OkHttp request tag. parseTitle turns anchor tags in the
 * fetched title into plain "@name " text and records each name with its opening tag in tagList and
 * tagMap. The text watcher recolours those names, and forwardNews puts the tags back before
 * sending; a successful forward sets RESULT_OK and finishes.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZForwardPostRequest;
import com.velnevik.request.BLDZForwardPostTitleRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 转发页面
 */
public class BLDZForwardActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Intent extra keys read by the four getPost getters below; each is read with getStringExtra,
     * so a missing extra yields null.
     */
    public static final String INTENT_PARAMS_POSTID = "postParentId";
    public static final String INTENT_PARAMS_PHOTO_URL = "photoUrl";
    public static final String INTENT_PARAMS_USERNAME = "userName";
    public static final String INTENT_PARAMS_NEWS_CONTENT = "newsContent";
    private TextView rightTv;//转发
    private EditText contentEt;//输入框
    private TextView textCount;//计数器
    private ImageView photoItem;//动态头像

    private TextView userName;//原作者名称
    private TextView newsContent;//原内容

    private List<String> tagList = new ArrayList<>();
    private Map<String,String> tagMap = new HashMap<>();

    /**
     * Text last written back by changeTagsColor; afterTextChanged compares against it so the
     * setText inside changeTagsColor does not start another recolouring pass.
     */
    private SpannableString spannableString = new SpannableString("");
    private TextView mTitleTv;
    private TextView mLeftTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_forward);
        initView();
        initListener();
        initdata();
    }

    /**
     * Hides the avatar when no URL was passed, otherwise loads it cropped to a 90dp square with
     * the logo as placeholder and error image. The author gets an "@" prefix, and the title
     * request starts last.
     */
    private void initdata() {
        mTitleTv.setText(R.string.bldz_forward);
        rightTv.setText(R.string.bldz_forward);
        String photoUrl = getPostPhotoUrl();
        if(TextUtils.isEmpty(photoUrl)){
            photoItem.setVisibility(View.GONE);
        }else {
            Glide.with(this)
                    .load(photoUrl)
                    .override(DisplayUtil.dip2px(this, 90), DisplayUtil.dip2px(this, 90))
                    .error(R.drawable.bldz_login_logo)
                    .placeholder(R.drawable.bldz_login_logo)
                    .centerCrop()
                    .into(photoItem);
        }

        String userName = getPostUserName();
        if(!TextUtils.isEmpty(userName)){
            this.userName.setText("@"+userName);
        }

        String newsContent = getPostNewsContent();
        if(!TextUtils.isEmpty(newsContent)){
            // Text holding "<br>" or "<img" goes through the HTML emotion parser. Otherwise, text
            // holding both "[" and "]" is converted to emotion spans, and anything else is shown
            // as plain text.
            if(newsContent.contains("<br>") || newsContent.contains("<img")){//有html标签
                this.newsContent.setText(EmotionHtmlParser.parseHtmlText(this, newsContent));
            }else {//无html标签
                if(newsContent.contains("[") && newsContent.contains("]")){
                    this.newsContent.setText(EmotionUtil.getInstance().convertStringToSpannable(this, newsContent, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
                }else {
                    this.newsContent.setText(newsContent);
                }
            }
        }

        onRequestData();
    }

    /**
     * Opens a progress dialog that success or fail closes; the reply is handled under the
     * BLDZForwardPostTitleRequest case in success.
     */
    private void onRequestData() {
        DialogUtil.getInstance().showProgressDialog(this);
        //发送请求
        String url = BLDZConfigUtil.getInst().getCircleForwardTitleUrl();
        NetWork.getInstance().sendRequest(new BLDZForwardPostTitleRequest(url, getPostParentId()), this);
    }

    private void initListener() {
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //转发
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardNews();
            }
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter shows the full length against 100, the same limit forwardNews enforces.
            // Recolouring runs only when tags exist, the text differs from what changeTagsColor
            // last wrote, and it ends with a space, as after typing "@Ann ". The equality check
            // stops the setText in changeTagsColor from looping back here.
            @Override
            public void afterTextChanged(Editable s) {
                int count = contentEt.getText().length();
                textCount.setText(count+"/100");

                if(tagList.size() >0 && !s.toString().equals(spannableString.toString()) && s.toString().endsWith(" ")){
                    changeTagsColor();
                }
            }
        });
    }

    private void changeTagsColor() {
        String content = contentEt.getText().toString();

        spannableString = new SpannableString(content);
        for (String tag: tagList) {
            int index = content.indexOf(tag);
            while (index != -1){
                spannableString.setSpan(new ForegroundColorSpan(Color.rgb(33,163, 255)), index, index+tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = content.indexOf(tag, index+tag.length());
            }
        }
        int selection = contentEt.getSelectionStart();

        contentEt.setText(spannableString);

        contentEt.setSelection(selection);
    }

    /**
     * The back and create header items are made visible; the create label takes the app's style
     * colour.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        contentEt = (EditText) findViewById(R.id.content);
        textCount= (TextView) findViewById(R.id.text_count);

        photoItem = (ImageView) findViewById(R.id.photo_item);
        userName = (TextView) findViewById(R.id.user_name);
        newsContent = (TextView) findViewById(R.id.news_content);

    }

    private String getPostParentId(){
        return getIntent().getStringExtra(INTENT_PARAMS_POSTID);
    }

    private String getPostPhotoUrl(){
        return getIntent().getStringExtra(INTENT_PARAMS_PHOTO_URL);
    }

    private String getPostUserName(){
        return getIntent().getStringExtra(INTENT_PARAMS_USERNAME);
    }

    private String getPostNewsContent(){
        return getIntent().getStringExtra(INTENT_PARAMS_NEWS_CONTENT);
    }

    /**
     * Empty text returns silently, and more than 100 characters shows a toast and sends nothing.
     * Without a post id no dialog opens and no request is sent.
     */
    private void forwardNews() {
        String content = contentEt.getText().toString();
        if(TextUtils.isEmpty(content))return;

        if(content.length()>100){
            ToastUtil.showToast(this, R.string.bldz_forward_count_alert);
            return ;
        }
        // Turns each visible "@name " back into its stored opening tag plus the name plus "</a>".
        // The key is matched as literal text by replace.
        if(content.contains("@")){
            // Every stored key is replaced wherever it occurs: with key "@Ann " and value "<a x>",
            // the text "@Ann hi" becomes "<a x>@Ann </a>hi".
            Set<String> keySet = tagMap.keySet();
            for (String key: keySet) {
                String value = tagMap.get(key);

                String repalce = value+key+"</a>";
                content = content.replace(key, repalce);
            }
        }

        String url = BLDZConfigUtil.getInst().getForwardPostUrl();
        String postParentId = getPostParentId();
        if(!TextUtils.isEmpty(postParentId)){
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZForwardPostRequest(content, postParentId, url), this);
        }

    }

    /**
     * Moves the work to the UI thread before touching views and dialogs. An empty body only closes
     * the dialog. Otherwise the body goes to onHandResponseInfo, the dialog closes, and the
     * request tag picks the handler; any exception while parsing, such as a missing data field, is
     * caught and printed.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(responseString)){
                    ToastUtil.onHandResponseInfo(BLDZForwardActivity.this, responseString);
                    DialogUtil.getInstance().cancelProgressDialog();
                    BLDZBaseResponse baseResponse = null;
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZForwardPostRequest":
                                    baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    // On success a "reflushUser" broadcast is sent and the
                                    // activity finishes with RESULT_OK; otherwise the server's
                                    // message is toasted and the page stays open.
                                    if (baseResponse.success) {
                                        ListenerManager.getInstance().sendBroadCast("reflushUser");
                                        ToastUtil.showToast(BLDZForwardActivity.this, "转发成功");
                                        forwardSuccess();
                                    }else {
                                        ToastUtil.showToast(BLDZForwardActivity.this, baseResponse.message);
                                    }
                                    break;
                                case "BLDZForwardPostTitleRequest":
                                    BLDZNewsDetailListResponse response1 = new Gson().fromJson(responseString, BLDZNewsDetailListResponse.class);
                                    parseTitle(response1.data.title);
                                    break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    private void parseTitle(String title) {
        if(title == null)return;

        String preTagA = "<a", endTagA = "</a>", showTitle = "";

        if(title.contains(preTagA) || title.contains(endTagA)){
            int startIndex = title.indexOf(preTagA);

            // Text before the first anchor is kept as it is.
            if(startIndex != 0){
                showTitle = title.substring(0, startIndex);
            }

            String subString = title.substring(startIndex);

            int i = subString.indexOf(preTagA);
            while (i!=-1){
                // The end index comes from the first "</a>" in subString, which lies after
                // position i because subString is cut just past each previous tag.
                String tagAString = subString.substring(i, subString.indexOf(endTagA)+4);

                //style属性
                String tagStyle = tagAString.substring(0, tagAString.indexOf(">")+1);

                String atString = tagAString.substring(tagAString.indexOf(">")+1, tagAString.indexOf(endTagA));
                //去除首尾空格
                atString = atString.trim()+" ";

                tagList.add(atString);
                tagMap.put(atString, tagStyle);

                showTitle = showTitle+atString;

                // 跳过当前标签（从标签起始位置计算）
                subString = subString.substring(i+tagAString.length());
                i = subString.indexOf(preTagA);
                // Text between this anchor and the next one is copied; text after the last anchor
                // is added after the loop instead.
                if(i > 0){
                    showTitle = showTitle + subString.substring(0, i);
                }
            }

            //添加其他标签外的内容
            if(title.lastIndexOf(endTagA) != title.length()-4){
                showTitle = showTitle + title.substring(title.lastIndexOf(endTagA)+4);
            }
        }else{
            showTitle = title;
        }

        // The caret goes to the end so that typed text follows the title. This setText fires
        // afterTextChanged, which recolours the names only if the title ends with a space.
        contentEt.setText(showTitle);
        contentEt.setSelection(showTitle.length());
    }

    /**
     * Only closes the progress dialog; no message is shown for either request.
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
     * Returns the launching intent, unchanged, as the result data with RESULT_OK.
     */
    private void forwardSuccess(){
        Intent intent = getIntent();
        setResult(Activity.RESULT_OK, intent);

        finish();
    }
}
