/*
 * Shows one member's business-number profile: name, grade badge, avatar, introduction, fan count
 * and a follow toggle, with that member's content in a fragment below. init takes memberId from
 * the launching intent, makes sure a presenter is attached, mounts the fragment and asks the
 * presenter for the profile and the fan count. The presenter answers through returnPersionData,
 * returnFansCounts and returnAttentionView, which fill the views and keep isAttention, the cached
 * follow state that each follow tap sends back. The share button builds its link and text from the
 * profile fields cached by the last response.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.contract.BusinessNoDetailContract;
import com.lanvolor.bulk.lore.contract.impl.BusinessNoDeatilPresenterImpl;
import com.lanvolor.bulk.lore.entity.BusinessNoInfoEntity;
import com.lanvolor.bulk.lore.entity.FansCountsEntity;
import com.lanvolor.bulk.lore.event.UpdateAttentionStateEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.utils.ShareUtils;
import com.bumptech.glide.Glide;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 商务号界面
 */
public class BusinessNoDetailActivity extends BaseActivity<BusinessNoDetailContract.BusinessNoDetailPresenter>   implements BusinessNoDetailContract.BusinessNoDetailView {
    @BindView(R.id.header_bar_tv_back)
    TextView headerBarTvBack;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.header_bar_layout_back)
    RelativeLayout headerBarLayoutBack;
    @BindView(R.id.header_bar_root)
    RelativeLayout headerBarRoot;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.level_iv)
    ImageView levelIv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.page_level_tv)
    TextView pageLevelTv;
    @BindView(R.id.fans_count_tv)
    TextView fansCountTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.bldz_content_layout)
    RelativeLayout bldzContentLayout;
    @BindView(R.id.page_content)
    FrameLayout pageContent;

    /**
     * These four fields are filled from the profile response and reused by the share dialog. They
     * stay null until that response arrives.
     */
    private String personalNote;
    private String memberId;
    private String nickName;
    private String gradeName;
    private String headUrl;
    /**
     * Follow state from the profile response, flipped by returnAttentionView after each follow
     * request completes.
     */
    private boolean isAttention;


    /**
     * With no stored token, the user is sent to the login screen and no request is made. Otherwise
     * the current isAttention goes to the presenter, so the request can follow or unfollow
     * depending on that state.
     */
    @OnClick(R.id.attention_tv)
    protected void onAttentionClick(){
        if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
            Intent intent = new Intent(BusinessNoDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }else {
           mPresenter.getAttentionRequest(BusinessNoDetailActivity.this,memberId,isAttention);
        }
    }

    @OnClick(R.id.share)
    protected  void onShareClick(){
        // The version parameter is "trade" when BLDZStyleUtil.isTrade is true and "opportunity"
        // otherwise, for example ".../business-num.html?memberId=42&version=trade".
        String url = Commutils.getApiHost()+ "/app/web/html/business-num.html?memberId="+memberId+"&version="+(BLDZStyleUtil.isTrade ? "trade" : "opportunity");
        // Null text fields become "" so the literal "null" cannot appear in the shared text. The
        // text is the grade name, a blank line, then the note, and the title is the prefix
        // followed by the nickname.
        if(personalNote ==null){
            personalNote ="";
        }
        ShareUtils.onShowShareDialog(this,headUrl,url, (gradeName == null ? "" : gradeName) +"\n\n"+ personalNote,"商务号："+(nickName == null ? "" : nickName));
    }

    @OnClick(R.id.header_bar_tv_back)
    protected void onLeftBack(){
        finish();
    }


    @Override
    protected void init() {
        // A data URI, as when the screen is opened from a link, wins over the "memberId" string
        // extra.
        if(getIntent().getData()!=null){
            memberId = getIntent().getData().getQueryParameter("memberId");
        }else {
            memberId = getIntent().getStringExtra("memberId");
        }

        // A new presenter is created only when none exists, so one the base class already attached
        // is kept.
        if(mPresenter == null){
            mPresenter = new BusinessNoDeatilPresenterImpl();
            mPresenter.attachView(this);
        }
        // replace leaves page_content holding a single fragment for this member.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.page_content, new BLDZBLDZInformationNormalFragment().newInstanceByID(memberId));
        ft.commit();

        // Runs last because initData calls mPresenter, which must be attached by this point.
        initData();

    }

    /**
     * Two separate requests whose results come back through different callbacks, in no fixed
     * order.
     */
    private void initData() {
        mPresenter.getPersionInfo(BusinessNoDetailActivity.this,memberId);
        mPresenter.getFansCounts(BusinessNoDetailActivity.this,memberId);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldz_information_analysthot_page;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnPersionData(BusinessNoInfoEntity.DataBean bean) {
        // On a null bean only a toast is shown; the views and cached fields keep their earlier
        // values.
        if(bean ==null){
            Toast.makeText(this,"无法获取商务号信息",Toast.LENGTH_SHORT).show();
        }else {
            personalNote = bean.personalNote;
            isAttention = bean.isAttention;
            // With a grade, gradeName changes only when the new name is non-empty, and the badge
            // loads from the picture prefix plus gradeUrl as a 20dp square, using a fallback
            // drawable on error. Without a grade, gradeName becomes "".
            if(bean.grade!=null){
                if(!TextUtils.isEmpty(bean.grade.gradeName)){
                    gradeName = bean.grade.gradeName;
                }
                Glide.with(this)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.grade.gradeUrl)
                        .override(DisplayUtil.dip2px(this,20),DisplayUtil.dip2px(this, 20))
                        .centerCrop()
                        .error(R.drawable.bldz_enterprise_level_item_jpfxs)
                        .into(levelIv);
            }else {
                gradeName ="";
            }
            nickName = bean.nickName;
            // The full avatar URL is kept in headUrl because the share dialog uses it as the
            // image.
            headUrl = BLDZConfigUtil.getInst().getImageUrlBase()+bean.imgurl;
            nameTv.setText(nickName);
            pageLevelTv.setText(gradeName);
            introduction.setText(personalNote);

            Glide.with(this)
                    .load(headUrl)
                    .centerCrop()
                    .error(R.drawable.mine_default_man)
                    .into(headerIv);

            // The button label reflects the state just received.
            if(isAttention){
                attentionTv.setText("已关注");
            }else {
                attentionTv.setText("关注");
            }

        }
    }

    @Override
    public void returnFansCounts(FansCountsEntity.DataBean bean) {
        if (bean != null) {
            // Concatenating with "" turns the count into text for the label.
            fansCountTv.setText(""+bean.concernUser);
        }
    }

    @Override
    public void returnAttentionView() {
        // The label is set from the old state before the flip, so it ends up showing the new
        // state. The event carries memberId so other screens can refresh that member's follow
        // state.
        if(isAttention){
            attentionTv.setText("关注");
        } else {
            attentionTv.setText("已关注");
        }
        isAttention = !isAttention;
        EventBus.getDefault().post(new UpdateAttentionStateEvent(memberId));
    }


}
