/*
 * Shows one invited user's profile and offers either a chat with them or a route to add them as a
 * contact. init reads the ids and the friend flag from the launching intent, sets the button text
 * and asks the presenter for details. returnData then fills the view, choosing the label, the
 * fallback avatar and whether two extra rows are visible from the user's role string. The button
 * handler uses the userid extra and the nickName saved by returnData, and it always closes the
 * screen afterwards.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.lanvolor.bulk.workbench.contract.InvitationDetailsContract;
import com.lanvolor.bulk.workbench.contract.impl.InvitationDetailsPresentImpl;
import com.lanvolor.bulk.workbench.entity.InvitationDetailsEntity;
import com.bumptech.glide.Glide;
import com.ralvato.framework.mvp.BaseBackAppCompatActivity;
import com.velnevik.icolleague2.cmp.message.controller.IMessageController;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.util.BLDZConfigUtil;

@Route(path = "/work/details")
public class InvitationDetailsActivity extends BaseBackAppCompatActivity<InvitationDetailsContract.InvitationDetailsPresenter> implements InvitationDetailsContract.InvitationDetailsView {

    @BindView(R.id.inviation_details_image)
    ImageView headImage;
    @BindView(R.id.inviation_details_label)
    TextView label;
    @BindView(R.id.header_bar_tv_back)
    TextView header_bar_tv_back;
    @BindView(R.id.inviation_details_name)
    TextView name;
    @BindView(R.id.inviation_details_registration_time)
    TextView registrationTime;
    @BindView(R.id.inviation_details_uthentication_time)
    TextView uthenticationTime;
    @BindView(R.id.inviation_details_industry)
    TextView industry;
    @BindView(R.id.inviation_details_number)
    TextView phone;
    @BindView(R.id.inviation_details_add)
    Button add;
    @BindView(R.id.uthentication_layout)
    RelativeLayout uthentication_layout;
    @BindView(R.id.industry_layout)
    RelativeLayout industry_layout;
    /**
     * Id sent to the presenter to fetch the details.
     */
    private String empId;
    /**
     * Name passed to chat or contact. It stays empty until returnData runs, which is why the chat
     * branch checks it.
     */
    private String nickName = "";
    /**
     * Read from the intent with a default of false. It picks both the button text and what a tap
     * on that button does.
     */
    private boolean isFriend;
    /**
     * Id of the other user, given to the private chat or passed to the contact route as userId.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation_details;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnData(InvitationDetailsEntity.DataBean data) {
        if (data != null) {
            // Falls back to the mobile number when there is no nickname, so chat and contact still
            // get a display name.
            if (data.getNickName() != null) {
                nickName = data.getNickName();
            } else {
                nickName = data.getMobile();
            }
            // The role string selects one branch. Each branch sets the label, loads prefix plus
            // imgUrl as a circular avatar with a role-specific fallback icon, and decides whether
            // the authentication and industry rows are shown. getRole() must not be null here. A
            // role that matches no branch leaves the label, avatar and row visibility unchanged.
            if (data.getRole().equals("R19")) {
                //注册用户
                label.setText("注册用户");
                // The same drawable serves as placeholder while loading and as the image on error.
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.registered_user).placeholder(R.mipmap.registered_user)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                // R19 and R29 are the only branches that hide the authentication and industry
                // rows; all the other branches show them.
                uthentication_layout.setVisibility(View.GONE);
                industry_layout.setVisibility(View.GONE);
            } else if (data.getRole().equals("R10")) {
                //分析师
                label.setText("分析师");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.analyst).placeholder(R.mipmap.analyst)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            } else if (data.getRole().equals("R11")) {
                //撮合人
                label.setText("撮合人");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.analyst).placeholder(R.mipmap.analyst)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            } else if (data.getRole().equals("R20")) {
                //交易企业
                label.setText("交易企业");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.matchmaking_enterprises).placeholder(R.mipmap.matchmaking_enterprises)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            } else if (data.getRole().equals("R21")) {
                //资讯企业
                label.setText("资讯企业");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.matchmaking_enterprises).placeholder(R.mipmap.matchmaking_enterprises)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            } else if (data.getRole().equals("R22")) {
                //交易撮合企业
                label.setText("交易撮合企业");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.matchmaking_enterprises).placeholder(R.mipmap.matchmaking_enterprises)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            } else if (data.getRole().equals("R29")) {
                //注册企业
                label.setText("注册企业");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.registered_enterprise).placeholder(R.mipmap.registered_enterprise)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                uthentication_layout.setVisibility(View.GONE);
                industry_layout.setVisibility(View.GONE);
            } else if (data.getRole().equals("R10,R11") || data.getRole().equals("R11,R10")) {
                //分析师&&撮合人
                label.setText("分析师,撮合人");
                Glide.with(InvitationDetailsActivity.this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getImgUrl())
                        .error(R.mipmap.analyst).placeholder(R.mipmap.analyst)
                        .transform(new GlideCircleTransform(this)).into(headImage);
                // The combined role is accepted with its two codes in either order, and it is
                // shown like the single-code analyst branch.
                uthentication_layout.setVisibility(View.VISIBLE);
                industry_layout.setVisibility(View.VISIBLE);
            }
            // Shows the raw nickname, not the fallback stored in nickName, so a missing nickname
            // leaves this field without the mobile number.
            name.setText(data.getNickName());
            // Both dates are formatted with the same TimeUtil helper.
            registrationTime.setText(TimeUtil.getYearMonDayTime(data.getCreateDate()));
            uthenticationTime.setText(TimeUtil.getYearMonDayTime(data.getAuditDate()));
            industry.setText(data.getIndustryName());
            phone.setText(data.getMobile());
        }
    }

    @Override
    public void returnDataFail(String message) {

    }

    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new InvitationDetailsPresentImpl();
            mPresenter.attachView(this);
        }
        // The three extras come from the launching intent; empId and userid are null if absent.
        empId = getIntent().getStringExtra("empId");
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        userid = getIntent().getStringExtra("userid");
        // The button reads as send message for a friend and as add friend otherwise, matching the
        // two branches in onViewClicked.
        if (isFriend) {
            add.setText("发送消息");
        } else {
            add.setText("加为好友");
        }
        // Details load after the button text is set, so the button is correct even if the request
        // fails.
        mPresenter.getDetails(this, empId);
    }

    @OnClick({R.id.header_bar_tv_back, R.id.inviation_details_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.inviation_details_add:
                if (isFriend) {
                    // No chat opens until both a display name and a user id are present; tapping
                    // before the details arrive does nothing except close the screen.
                    if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userid)) {
                        IMessageController messageController = ICContext.getInstance().getMessageController();
                        messageController.sendPrivateChat(userid, nickName, this);
                    }
                } else {
                    // Non-friends are sent to the contact route with the user id and the current
                    // name, which may still be empty.
                    ARouter.getInstance().build("/hub/contact")
                            .withString("userId", userid)
                            .withString("name", nickName)
                            .greenChannel()
                            .navigation();
                }
                // The screen closes after either branch, even if the chat call was skipped.
                finish();
                break;
        }
    }
}
