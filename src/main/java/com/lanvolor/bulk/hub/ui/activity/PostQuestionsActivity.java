/*
 * Lets a user write a question with a title, a description and an industry, and submit it through
 * the presenter. init reads the intent extras and attaches a PostQuestionPresenterImpl if none
 * exists. It then requests the member's profile when memberId is given, followed by the industry
 * list. The presenter answers through returnUserData, returnIndustry, and returnData or
 * returnDataFail. Picking an industry fills industryId and industryName, which submission checks.
 * After a successful post the screen opens one of two follow-up screens, chosen by isMain, and
 * closes itself.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.PostQuestionIndustryAdapter;
import com.lanvolor.bulk.hub.contract.PostQuestionContract;
import com.lanvolor.bulk.hub.contract.impl.PostQuestionPresenterImpl;
import com.lanvolor.bulk.hub.entity.AnalystEntity;
import com.lanvolor.bulk.hub.entity.PostQuestionsEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.ImageUtils;

import java.util.List;

@Route(path = "/hub/postquestion")
public class PostQuestionsActivity extends BaseActivity<PostQuestionContract.PostQuestionPresenter> implements PostQuestionContract.PostQuestionView {


    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.top_bar)
    RelativeLayout topLayout;
    @BindView(R.id.commint_one)
    TextView commintOne;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.text_num)
    TextView tvNum;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.icon_type)
    ImageView iconType;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.analyst_layout)
    RelativeLayout analystLayout;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.question_text_num)
    TextView questionTvNum;
    @BindView(R.id.industry)
    TextView industry;
    @BindView(R.id.rv_industry)
    RecyclerView rvIndustry;
    @BindView(R.id.down)
    ImageView down;
    /**
     * When true, the analyst header with avatar and grade icon is shown; the value is also
     * forwarded to the follow-up screen after posting.
     */
    private boolean isAnalyst;
    private int i;
    private PostQuestionIndustryAdapter mAdapter;
    private String memberId;
    /**
     * Set only when an industry row is tapped. Submission checks only industryName, so industryId
     * can still be null when industryName came from the intent.
     */
    private String industryId;
    private String industryName;
    /**
     * Picks the route in returnData: false opens platform audit, true opens the workbench publish
     * screen.
     */
    private boolean isMain;
    /**
     * True means the industry list is currently hidden, so the next tap on industry or down shows
     * it.
     */
    private boolean isShow = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_post_questions;
    }

    @Override
    protected void init() {
        memberId = getIntent().getStringExtra("memberId");
        isAnalyst = getIntent().getBooleanExtra("isAnalyst", false);
        isMain = getIntent().getBooleanExtra("isMain",false);
        industryName = getIntent().getStringExtra("industryName");
        rvIndustry.setLayoutManager(new LinearLayoutManager(this));
        // A presenter is created only if the base class has not supplied one. It is attached
        // before any request so that callbacks reach this view.
        if (mPresenter == null) {
            mPresenter = new PostQuestionPresenterImpl();
            mPresenter.attachView(this);
        }
        // Without memberId no profile request is made, and the header views keep their layout
        // defaults.
        if (memberId != null) {
            mPresenter.getUserData(this, memberId);
        }
        if (isAnalyst) {
            analystLayout.setVisibility(View.VISIBLE);
            analystLayout.setBackgroundResource(ImageUtils.getPostQuestionBackground());
        } else {
            analystLayout.setVisibility(View.GONE);
        }
        initView();


        mPresenter.getIndustry(this);


    }

    public void initView() {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 800; for example, 12 characters display
                // "12/800". The limit itself is enforced only on submit.
                tvNum.setText(s.toString().length() + "/800");

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns here; the emoji stays in the field and is rejected when submitting.
                if (BLDZRegularCheckUtil.isEmoji(s.toString())) {

                    ToastUtil.showToast(PostQuestionsActivity.this, "暂不支持输入表情符号");
                }
            }
        });
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the title, measured against 50.
                questionTvNum.setText(s.toString().length() + "/50");

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (BLDZRegularCheckUtil.isEmoji(s.toString())) {

                    ToastUtil.showToast(PostQuestionsActivity.this, "暂不支持输入表情符号");
                }
            }
        });


    }


    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnData(PostQuestionsEntity bean) {
        // Dismisses the progress dialog opened on submit. If isSuccess is false, the screen stays
        // open and shows no message.
        DialogUtil.getInstance().cancelProgressDialog();
        if (bean.isSuccess()) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_LONG).show();
            if (!isMain) {
                // bean.getData() becomes the questionId of the next screen; greenChannel skips
                // ARouter's interceptors for this navigation.
                ARouter.getInstance()
                        .build("/hub/platformaudit")
                        .withBoolean("isAnalyst", isAnalyst)
                        .withString("questionId",bean.getData())
                        .greenChannel()
                        .navigation();
            }else {
                ARouter.getInstance()
                        .build("/transaction/workbench/cuohe_publish")
                        .withBoolean("isAnalyst", isAnalyst)
                        .withString("questionId",bean.getData())
                        .greenChannel()
                        .navigation();
            }

            // finish runs after navigation has started, so going back from the next screen does
            // not return here.
            finish();
        }
    }

    @Override
    public void returnDataFail() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @Override
    public void returnUserData(AnalystEntity bean) {

        // Image paths in the response are joined to configured base URLs. The response must carry
        // data and a grade, because both are dereferenced here.
        Glide.with(this)
                .load(BLDZConfigUtil.getInst().getImageUrlBase() + bean.getData().getImgurl())
                .centerCrop()
                .placeholder(R.drawable.user_default_circle)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
                .into(imgUser);
        Glide.with(this)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.getData().getGrade().getGradeUrl())
                .centerCrop()
                .placeholder(R.drawable.bldz_enterprise_level_item_jpfxs)
                .into(iconType);

        // Name and industry text change only when the response supplies them.
        if (bean.getData().getNickName() != null) {
            name.setText(bean.getData().getNickName());
        }


        if (bean.getData().getIndustryName() != null) {
            content.setText(bean.getData().getIndustryName());
        }
    }

    @Override
    public void returnIndustry(final BusinessNoIndustryEntity data) {

        // Drops entries carrying the fixed excluded industry name. The removal happens in place on
        // the response list, which the adapter and the click handler then share.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).industryName.equals("商务消费")) {
                data.getData().remove(((List) data.getData()).get(i));
            }
        }
        // The adapter is created from the first response only; later responses reattach that same
        // adapter.
        if (mAdapter == null) {
            mAdapter = new PostQuestionIndustryAdapter((List) data.getData());
        }


        rvIndustry.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the filtered list; for example, tapping row 2 picks the third
                // remaining entry.
                BusinessNoIndustryEntity.listBean bean = (BusinessNoIndustryEntity.listBean) ((List) data.getData()).get(i);
                    industryId =bean.industryId;
                    industryName = bean.industryName;
                    industry.setText(industryName);
                // Hiding the list and setting isShow back to true keeps the toggle in step, so the
                // next tap reopens the list.
                rvIndustry.setVisibility(View.GONE);
                down.setImageResource(R.drawable.bldz_filter_up);
                isShow = true;

            }
        });

    }

    @Override
    public void returnIndustryFail() {

    }

    @OnClick({R.id.header_bar_tv_back, R.id.commint_one,R.id.industry,R.id.down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.down:
            case R.id.industry:
                // Hides the soft keyboard before the list is shown or hidden.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (isShow) {
                    rvIndustry.setVisibility(View.VISIBLE);
                    down.setImageResource(R.drawable.bldz_filter_down);
                } else {
                    rvIndustry.setVisibility(View.GONE);
                    down.setImageResource(R.drawable.bldz_filter_up);
                }
                // Flips isShow: after the list is shown it becomes false, so the next tap hides
                // the list.
                isShow = !isShow ? true : false;
                break;
            case R.id.commint_one:
                String title = edtTitle.getText().toString().trim();
                String content = edtContent.getText().toString().trim();
                // The description is optional; only the title and the industry name are required.
                if (content == null || TextUtils.isEmpty(content)) {
                    content = "";
                }
                // Checks run in order and stop at the first failure: empty title, missing
                // industry, title over 50, description over 800, emoji in description, then emoji
                // in title. For example, a 60-character title with no industry shows the industry
                // message.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast(this,"问题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(industryName)) {
                    ToastUtil.showToast(this,"请选择行业");
                    return;
                }
                if (title.length() > 50) {
                    ToastUtil.showToast(this,"标题不能超过50个字");
                    return;
                }
                if (content.length() > 800) {
                    ToastUtil.showToast(this,"描述不能超过800个字");
                    return;
                }
                if (BLDZRegularCheckUtil.isEmoji(content)) {

                    ToastUtil.showToast(PostQuestionsActivity.this, "暂不支持输入表情符号");
                    return;
                }
                if (BLDZRegularCheckUtil.isEmoji(title)) {

                    ToastUtil.showToast(PostQuestionsActivity.this, "暂不支持输入表情符号");
                    return;
                }
                // The dialog is dismissed in returnData or in returnDataFail.
                DialogUtil.getInstance().showProgressDialog(this);
                // Sends the form values together with the employee id, member id and login name
                // read from the "userInfo" cache. The memberId field passed here is the intent
                // extra, separate from the cached member id.
                mPresenter.getData(this, title, content, memberId, industryId, industryName, BLDZCacheUtil.getEmpId(this, "userInfo"), BLDZCacheUtil.getMemberId(this, "userInfo"), BLDZCacheUtil.getLoginName(this,"userInfo"));
                break;
        }
    }


}
