/*
 * Shows one question with its paged list of answers and lets the user open, like, comment on,
 * share or answer it. init reads the ids from the intent, attaches the presenter, builds the
 * header and list, then asks the presenter for the question details and page 1 of the answers. The
 * presenter replies through returnData, returnList and their fail methods, which fill the header
 * and the adapter. pageNum and isRefresh are set before each getList call so returnList knows
 * whether to replace or append rows, and dataBeen mirrors the adapter rows for the click handlers
 * and the like callback. When the screen is opened from a link, isUrl makes back go to the main
 * screen instead of the caller.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.QuestionAnswerDetailsAdapter;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.hub.contract.QuestionAnswerDetailsContract;
import com.lanvolor.bulk.hub.contract.impl.QuestionAnswerDetailsPresenterImpl;
import com.lanvolor.bulk.hub.entity.QuestionDetailsEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZUmShareUtil;
import com.velnevik.util.DateUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter registers this activity under this path, so other screens open it by the string alone.
 */
@Route(path = "/hub/questiondetails")
public class QuestionAnswerDetailsActivity extends BaseActivity<QuestionAnswerDetailsContract.QuestionAnswerDetailsPresenter>
        implements QuestionAnswerDetailsContract.QuestionAnswerDetailsView {
    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.right_tv)
    TextView tvShart;
    @BindView(R.id.linear_invited_to_answer)
    LinearLayout invitedAnswer;
    @BindView(R.id.linear_write_answer)
    LinearLayout weiteAnswer;
    @BindView(R.id.question_answer_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private QuickRecyAdapter adapter;
    /**
     * One-based page index for getList. It is reset to 1 on refresh and resume and increased by
     * one per load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String questionId;
    /**
     * Answer rows in the same order as the adapter data. Click handlers and the like callback
     * index into it, and row i sits at adapter position i + 1 because of the header view.
     */
    private List<QuestionDetailsListEntity.DataBean> dataBeen = new ArrayList<>();
    private String regionId;
    private String regionName;
    /**
     * Set only by returnData, so it stays null until the question details arrive and an avatar tap
     * before then passes a null memberId.
     */
    private String creatorId;
    /**
     * Read by returnList: true means the incoming page replaces all rows, false means it is
     * appended.
     */
    private boolean isRefresh = true;
    private String content;
    private String title;
    private String url;
    private UMImage umimage;
    private int commentNum;
    /**
     * Reused buffer for the image pager. Each image tap clears it before filling it.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private int commentPosiation;
    private int likePosiation;
    private String messageId;
    /**
     * True only when the activity was started by an ACTION_VIEW intent. It switches both back
     * paths to the main route.
     */
    private boolean isUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Views inside the list header, assigned in initView and filled by returnData.
     */
    ImageView ivDetails;
    TextView tvNama;
    TextView tvContent;
    TextView tvAnalyst;
    TextView time;
    TextView tvNum;
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_question_answer_details;
    }

    @Override
    protected void init() {
        // Both extras may be absent. For a link launch, initView replaces questionId from the URI
        // before any request is sent.
        questionId = getIntent().getStringExtra("questionId");
        messageId = getIntent().getStringExtra("messageId");
        // The presenter is created and attached here only if the base class has not already
        // supplied one.
        if (mPresenter == null) {
            mPresenter = new QuestionAnswerDetailsPresenterImpl();
            mPresenter.attachView(this);
        }
        // initView must run before the requests below, because it may change questionId and it
        // sets up the adapter that returnList fills.
        initView();
        mPresenter.getData(questionId, this);
        mPresenter.getList(pageNum, pageSize, questionId, this);
        // Only launches that carry a messageId mark that message as read.
        if (messageId != null)
            mPresenter.updateUnread(this, messageId);
    }

    public void initView() {
        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            // The link's query parameter wins over any extra. If the URI has no questionId
            // parameter, questionId becomes null for every later request.
            questionId = getIntent().getData().getQueryParameter("questionId");
            isUrl = true;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is created only once. Rows arrive later through setNewData
        // or addData in returnList.
        if (adapter == null)
            adapter = new QuestionAnswerDetailsAdapter(null);
        View headview = LayoutInflater.from(this).inflate(R.layout.question_answer_details_headview, null);
        // The header becomes the first adapter row, ahead of every answer row.
        adapter.addHeaderView(headview);
        ivDetails = (ImageView) headview.findViewById(R.id.details_iv);
        tvNama = (TextView) headview.findViewById(R.id.name);
        tvContent = (TextView) headview.findViewById(R.id.content);
        tvAnalyst = (TextView) headview.findViewById(R.id.analyse);
        time = (TextView) headview.findViewById(R.id.time);
        tvNum = (TextView) headview.findViewById(R.id.num);
        tvTitle = (TextView) headview.findViewById(R.id.title);
        recyclerView.setAdapter(adapter);
        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question author's profile is opened with creatorId from returnData, tagged
                // with flag "answer" and the API host.
                Intent intent = new Intent(QuestionAnswerDetailsActivity.this, PersonalStyleActivity.class);
                intent.putExtra("memberId", creatorId);
                intent.putExtra("flag", "answer");
                intent.putExtra("head", Commutils.getApiHost());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads both the header details and page 1. Either returnData or
                // returnList ends the refresh indicator, whichever answers first.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getData(questionId, QuestionAnswerDetailsActivity.this);
                mPresenter.getList(pageNum, pageSize, questionId, QuestionAnswerDetailsActivity.this);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.commentCount:
                        // Commenting needs a session. Without one, the login screen opens with
                        // flag "question" instead of the comment screen.
                        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(QuestionAnswerDetailsActivity.this);
                            intent.putExtra("flag", "question");
                            startActivity(intent);
                        } else {
                            ARouter.getInstance()
                                    .build("/hub/comment")
                                    .withString("regionId", regionId)
                                    .withString("regionName", regionName)
                                    .withString("questionId", questionId)
                                    .withString("answerId", dataBeen.get(position).getId())
                                    .greenChannel().navigation();
                        }
                        break;
                    case R.id.likeCount:
                        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(QuestionAnswerDetailsActivity.this);
                            intent.putExtra("flag", "question");
                            startActivity(intent);
                        } else {
                            // The tapped row is stored in likePosiation because getLike reads the
                            // row from that field, not from a parameter.
                            likePosiation = position;
                            // The liked user is the answer's creator, the parent is the answer,
                            // and the type sent is 0.
                            getLike(dataBeen.get(position).getCreatorId(), dataBeen.get(position).getId(), 0);
                        }
                        break;
                    // Opening an answerer's profile does not check for a session.
                    case R.id.user_iv:
                        ARouter.getInstance()
                                .build("/cord/personal")
                                .withString("memberId", dataBeen.get(position).getCreatorId())
                                .withString("flag", "answer")
                                .withString("head", Commutils.getApiHost())
                                .greenChannel().navigation();
                        break;
                    // The single-image layout opens the pager with only the first attachment.
                    case R.id.one_image://回复图片
                        urls.clear();
                        urls.add(dataBeen.get(position).getAttachments().get(0).getUrl());
                        imageBrower(0, urls);
                        break;
                    // The grid images all pass the full attachment list and differ only in start
                    // index. For example, with three attachments, a tap on image3 opens the pager
                    // at index 2.
                    case R.id.image1://回复图片
                        urls.clear();
                        for (int i = 0; i < dataBeen.get(position).getAttachments().size(); i++) {
                            urls.add(dataBeen.get(position).getAttachments().get(i).getUrl());
                        }
                        imageBrower(0, urls);
                        break;
                    case R.id.image2://回复图片
                        urls.clear();
                        for (int i = 0; i < dataBeen.get(position).getAttachments().size(); i++) {
                            urls.add(dataBeen.get(position).getAttachments().get(i).getUrl());
                        }
                        imageBrower(1, urls);
                        break;
                    case R.id.image3://回复图片
                        urls.clear();
                        for (int i = 0; i < dataBeen.get(position).getAttachments().size(); i++) {
                            urls.add(dataBeen.get(position).getAttachments().get(i).getUrl());
                        }
                        imageBrower(2, urls);
                        break;
                    default:
                        break;
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up and isRefresh goes down before the request, so
                // returnList appends. After page 1 is shown, the first load-more asks for page 2.
                pageNum++;
                isRefresh = false;
                mPresenter.getList(pageNum, pageSize, questionId, QuestionAnswerDetailsActivity.this);
            }
        }, recyclerView);
    }

    /**
     * Opens the full-screen image pager on the given list, starting at the given index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, BLDZImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    /**
     * Fills the header from the question details. It also keeps regionId, regionName, title,
     * content and creatorId, which navigation and sharing need later.
     */
    @Override
    public void returnData(QuestionDetailsEntity.DataBean dataBean) {
        tvNum.setText(dataBean.getAnswerCount() + " 个回答");
        tvNama.setText(dataBean.getUserName());
        tvAnalyst.setText(dataBean.getRegionName());
        content = dataBean.getContent();
        tvContent.setText(content);
        time.setText(DateUtil.convertInfoDate(dataBean.getCreateDate()));
        // The avatar path is appended to a fixed host prefix and cropped to a circle before
        // display.
        Glide.with(this).load("https://assets.example/" + dataBean.getHeadUrl()).transform(new GlideCircleTransform(this)).into(ivDetails);
        title = dataBean.getTitle();
        tvTitle.setText(title);
        regionId = dataBean.getRegionId();
        regionName = dataBean.getRegionName();
        refreshLayout.finishRefresh();
        creatorId = dataBean.getCreatorId();
    }

    @Override
    public void returnDataFail(String message) {
        ToastUtil.showToast(this, message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void returnList(List<QuestionDetailsListEntity.DataBean> list, boolean isMore) {
        // A null list leaves the rows, the load-more state and the refresh indicator as they are.
        if (list != null) {
            if (isRefresh) {
                // The mirror is cleared here and refilled by addAll below, so after a refresh it
                // holds just the new page, in the same order as the adapter.
                dataBeen.clear();
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(list);
                adapter.notifyDataSetChanged();
            }
            // isMore decides whether the adapter may ask for another page, through
            // loadMoreComplete, or shows its end state, through loadMoreEnd.
            if (isMore)
                adapter.loadMoreComplete();
            else
                adapter.loadMoreEnd();
            refreshLayout.finishRefresh();
            // Runs for both refresh and append, so dataBeen stays index-aligned with the adapter's
            // data.
            dataBeen.addAll(list);
        }
    }

    @Override
    public void returnListFail(String message) {
        ToastUtil.showToast(this, message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void returnLike(String data) {

    }

    @Override
    public void returnLikeFail(String Message) {

    }

    /**
     * Handles taps on the back label, the share label and the two answer actions bound from the
     * layout.
     */
    @OnClick({R.id.header_bar_tv_back, R.id.right_tv, R.id.linear_invited_to_answer, R.id.linear_write_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                // For a link launch, the back label routes to the main screen. Unlike
                // onBackPressed, it does not call finish here.
                if (isUrl) {
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                } else {
                    finish();
                }
                break;
            case R.id.right_tv:
                // The share image is always the bundled default logo, not a picture from the
                // question.
                umimage = new UMImage(this, R.drawable.bldz_share_default_logo);
                onShowShareDialog(umimage, content, title, questionId);
                break;
            case R.id.linear_invited_to_answer:
                // Inviting others to answer needs a session. Without one, the login screen opens
                // with flag "question".
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(this);
                    intent.putExtra("flag", "question");
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/hub/inviation")
                            .withString("questionId", questionId)
                            .withString("regionName", regionName)
                            .greenChannel().navigation();
                }
                break;
            case R.id.linear_write_answer:
                // Writing an answer also needs a session. The answer screen receives the region
                // taken from returnData.
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(this);
                    intent.putExtra("flag", "question");
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/hub/questionanswering")
                            .withString("regionId", regionId)
                            .withString("regionName", regionName)
                            .withString("questionId", questionId).greenChannel().navigation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For a link launch, going back routes to the main screen and then closes this screen.
        // Otherwise back behaves normally.
        if (isUrl) {
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 分享
     *
     * @param umImage
     * @param content
     * @param title
     */
    private void onShowShareDialog(final UMImage umImage, final String content, final String title, final String id) {
        // Opens a share board limited to four platforms. The actual share is built only after the
        // user picks one.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The share proceeds only if the chosen platform's app is installed.
                        // Otherwise a short toast is shown.
                        if (share_media != null) {
                            boolean installed = BLDZUmShareUtil.getInst().isInstallApp(QuestionAnswerDetailsActivity.this, share_media);
                            if (installed) {
                                String finalDes = "";
                                // Uses the question content as the share text, falling back to the
                                // title when the content is null or empty.
                                if (TextUtils.isEmpty(content)) {
                                    finalDes = title;
                                } else {
                                    finalDes = content;
                                }
                                // The shared link is the information-detail base plus the
                                // questions page with this questionId, and the app's version name
                                // is appended as a second query parameter.
                                url = BLDZInformationApi.getInformationDetailUrl() + "html/questionsAndAnswers.html?questionId=" + id;
                                new ShareAction(QuestionAnswerDetailsActivity.this)
                                        .setPlatform(share_media)
                                        .withText(finalDes)
                                        .withMedia(umImage)
                                        .withTargetUrl(url + "&version=" + BLDZContactsApi.getVersionName())
                                        .withTitle(title).setCallback(new BLDZShareListener(QuestionAnswerDetailsActivity.this)).share();
                            } else {
                                Toast.makeText(QuestionAnswerDetailsActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 1 each time the screen resumes, replacing the rows. On
        // first start this repeats the page-1 request made in init.
        isRefresh = true;
        pageNum = 1;
        mPresenter.getList(pageNum, pageSize, questionId, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish the share flow started from
        // the board.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a like toggle for one answer and updates that row from the server's reply.
     */
    private void getLike(String likedUserId, String parentId, int type) {
        // The row index is copied now, so the reply updates the row that was tapped.
        final int position = likePosiation;
        JSONObject object = new JSONObject();
        try {
            object.put("likedUserId", likedUserId);
            object.put("parentId", parentId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the cached token as Authorization. It runs on the IO scheduler and
        // is observed on the main thread, so the adapter is changed on the UI thread.
        Rx2AndroidNetworking.post(HubApiUrl.LIKE)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build().getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            boolean data = object.getBoolean("data");
                            // The row is found through position, copied from likePosiation when
                            // the request was sent, because this callback arrives later. A "data" value
                            // of true means the answer is now liked, so the count goes up by one;
                            // false means the like was removed, so it goes down by one.
                            QuestionDetailsListEntity.DataBean dataBean = dataBeen.get(position);
                            if (data) {
                                dataBean.setLikeCount(dataBean.getLikeCount() + 1);
                                dataBean.setHasLiked(true);
                                // The adapter position is one more than the data index because the
                                // header occupies position 0.
                                adapter.notifyItemChanged(1 + position);
                            } else {
                                dataBean.setLikeCount(dataBean.getLikeCount() - 1);
                                dataBean.setHasLiked(false);
                                adapter.notifyItemChanged(1 + position);
                            }
                        } catch (JSONException e) {
                            // A reply without a boolean "data" field leaves the row unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, so the like count on screen stays as it
                        // was.
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
