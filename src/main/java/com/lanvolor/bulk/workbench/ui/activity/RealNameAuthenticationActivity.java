/*
 * Lets the user choose a real-name verification type, either personal roles or one company role,
 * and opens the matching verification screen with that choice. init reads a cached personal flag
 * and asks the presenter for either the employee role or the member role. The presenter answers
 * through returnEmployeeRole or returnMemberRole, which pre-check the boxes for the current roles
 * and lock the group that doesn't apply. Click handling keeps the user and company groups mutually
 * exclusive and the three company role boxes single-choice. The next button turns the checked
 * boxes into a role code that is put into the launch Intent.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.AuthenticationContract;
import com.lanvolor.bulk.workbench.contract.impl.AuthenticationPresenterImpl;
import com.lanvolor.bulk.workbench.entity.EmployeeRoleEntity;
import com.lanvolor.bulk.workbench.entity.MemberRoleEntity;
import com.ralvato.framework.mvp.BaseBackActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.enterprise.activity.cerfitication.BLDZEnterpriseCertificationActivity;
import com.velnevik.runyi.personal.certification.BLDZPersonalVerifiedActivity;
import com.velnevik.util.BLDZCacheUtil;

/**
 * Registered with ARouter under this path, so other modules can open the screen through the router
 * without referencing the class.
 */
@Route(path = "/work/authentication")
public class RealNameAuthenticationActivity extends BaseBackActivity<AuthenticationContract.AuthenticationPresenter> implements AuthenticationContract.AuthenticationView {
    @BindView(R.id.header_bar_tv_back)
    ImageView ivBack;
    @BindView(R.id.next_text)
    TextView tvNext;
    @BindView(R.id.user_check)
    CheckBox checkUser;
    @BindView(R.id.company_check)
    CheckBox checkCompany;
    @BindView(R.id.chech_one)
    CheckBox checkOne;
    @BindView(R.id.chech_two)
    CheckBox checkTwo;
    @BindView(R.id.chech_three)
    CheckBox checkThree;
    @BindView(R.id.chech_four)
    CheckBox checkFour;
    @BindView(R.id.chech_five)
    CheckBox checkFive;
    @BindView(R.id.personage)
    LinearLayout userLayout;
    @BindView(R.id.company)
    LinearLayout companyLayout;
    /**
     * Role code built from the checked boxes when next is tapped and sent as the "role" extra.
     */
    private String role;
    /**
     * True when the employee-role response reports no company account. It stays false if that
     * response never arrives, as in the non-personal flow.
     */
    private boolean isUser;
    /**
     * Assigned only when the employee-role response has a company account; otherwise it stays null
     * and is still passed to the enterprise screen.
     */
    private String memberId;
    private String mobile;
    /**
     * Either the cached value or "0". It decides which role request init makes and how the company
     * box reacts to a tap.
     */
    private String isPersonal;
    private String empName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

        // Guarded so a presenter already held in mPresenter isn't replaced; otherwise one is
        // created and bound to this view before any request is made.
        if (mPresenter == null) {
            mPresenter = new AuthenticationPresenterImpl();
            mPresenter.attachView(this);
        }
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(this, "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(this, "userInfo");
        // Personal accounts see both groups and load the employee role, which carries both
        // personal and company data. Other accounts see only the company group and load the member
        // role.
        if (isPersonal.equals("1")) {
            mPresenter.getEmployeeRole(this);
            userLayout.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.VISIBLE);
        } else {
            mPresenter.getMemberRole(this);
            userLayout.setVisibility(View.GONE);
            companyLayout.setVisibility(View.VISIBLE);
        }
        // Picks one of two drawable sets; both branches restyle all seven boxes, the two group
        // boxes and the five role boxes.
        if (BLDZStyleUtil.isTrade) {
            checkUser.setButtonDrawable(R.drawable.check_circle_trance_selector);
            checkCompany.setButtonDrawable(R.drawable.check_circle_trance_selector);
            checkThree.setButtonDrawable(R.drawable.check_tracct_selector);
            checkFour.setButtonDrawable(R.drawable.check_tracct_selector);
            checkFive.setButtonDrawable(R.drawable.check_tracct_selector);
            checkOne.setButtonDrawable(R.drawable.check_tracct_selector);
            checkTwo.setButtonDrawable(R.drawable.check_tracct_selector);
        } else {
            checkUser.setButtonDrawable(R.drawable.check_circle_chance_selector);
            checkCompany.setButtonDrawable(R.drawable.check_circle_chance_selector);
            checkThree.setButtonDrawable(R.drawable.check_chance_selector);
            checkFour.setButtonDrawable(R.drawable.check_chance_selector);
            checkFive.setButtonDrawable(R.drawable.check_chance_selector);
            checkOne.setButtonDrawable(R.drawable.check_chance_selector);
            checkTwo.setButtonDrawable(R.drawable.check_chance_selector);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnEmployeeRole(EmployeeRoleEntity.DataBean data) {
        // The user group is chosen whenever empRole contains R10 or is exactly R11, so "R11,R10"
        // also lands here. The company group is chosen only for other roles when a company account
        // exists. Example: empRole "R20" with hasCompanyAccount true checks company; with false,
        // it checks user.
        if (data.empRole.contains("R10") || data.empRole.equals("R11") || data.empRole.contains("R10,R11")) {
            checkUser.setChecked(true);
            checkCompany.setChecked(false);
        } else {
            if (data.hasCompanyAccount) {
                checkCompany.setChecked(true);
                checkUser.setChecked(false);
            } else {
                checkUser.setChecked(true);
                checkCompany.setChecked(false);
            }
        }
        // isUser is the inverse of hasCompanyAccount and is later passed to the enterprise screen.
        if (data.hasCompanyAccount) {
            isUser = false;
            memberId = data.memberId;
        } else {
            isUser = true;
        }
        mobile = data.mobile;
        // Null or empty names become "", so this path never stores null in empName.
        if (!TextUtils.isEmpty(data.empName)) {
            empName = data.empName;
        } else {
            empName = "";
        }
        // Maps personal roles onto boxes: R10 to checkTwo, R11 to checkOne, and the pair in either
        // order to both. Any other value checks neither.
        if (data.empRole.equals("R10")) {
            checkTwo.setChecked(true);
        } else if (data.empRole.equals("R11")) {
            checkOne.setChecked(true);
        } else if (data.empRole.equals("R10,R11") || data.empRole.equals("R11,R10")) {
            checkOne.setChecked(true);
            checkTwo.setChecked(true);
        }
        // Company role boxes are pre-checked only when a company account exists, with R20, R22 and
        // R21 mapped to three, four and five.
        if (data.hasCompanyAccount) {
            if (data.memberRole.equals("R20")) {
                checkThree.setChecked(true);
            } else if (data.memberRole.equals("R22")) {
                checkFour.setChecked(true);
            } else if (data.memberRole.equals("R21")) {
                checkFive.setChecked(true);
            }
        }
        // Exactly one group box is checked by now, so exactly one of these blocks runs and locks
        // the other group's role boxes. setClickable only blocks taps; setChecked still changes
        // them from code.
        if (checkUser.isChecked()) {
            checkCompany.setChecked(false);
            checkThree.setClickable(false);
            checkFour.setClickable(false);
            checkFive.setClickable(false);
        }
        if (checkCompany.isChecked()) {
            checkUser.setChecked(false);
            checkOne.setClickable(false);
            checkTwo.setClickable(false);
        }

    }

    @Override
    public void returnMemberRole(MemberRoleEntity.DataBean dataBean) {
        // Uses the same R20/R22/R21 mapping as the employee path.
        if (dataBean.memberRole.equals("R20")) {
            checkThree.setChecked(true);
        } else if (dataBean.memberRole.equals("R22")) {
            checkFour.setChecked(true);
        } else if (dataBean.memberRole.equals("R21")) {
            checkFive.setChecked(true);
        }
        // This path never checks the company box, so unless it was already checked, the company
        // role boxes stay locked until the company box is tapped.
        if (!checkCompany.isChecked()) {
            checkThree.setClickable(false);
            checkFour.setClickable(false);
            checkFive.setClickable(false);
        }
    }

    @OnClick({R.id.user_check, R.id.company_check, R.id.chech_one, R.id.chech_two, R.id.chech_three, R.id.header_bar_tv_back, R.id.chech_four, R.id.chech_five, R.id.next_text})
    public void onViewClicked(View view) {
        // A CheckBox toggles its own state before the click listener runs, so every isChecked()
        // below reads the state after the tap.
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.next_text:
                // The user group is tested first and needs the user box plus at least one personal
                // role, so checked company boxes are ignored here. Example: checkOne and checkTwo
                // both checked give "R10,R11".
                if ((checkUser.isChecked() & checkOne.isChecked()) || (checkUser.isChecked() & checkTwo.isChecked())) {
                    if (checkOne.isChecked() && !checkTwo.isChecked()) {
                        role = "R11";
                    } else if (checkTwo.isChecked() && !checkOne.isChecked()) {
                        role = "R10";
                    } else if (checkOne.isChecked() && checkTwo.isChecked()) {
                        role = "R10,R11";
                    }
                    Intent i=new Intent(this, BLDZPersonalVerifiedActivity.class);
                    i.putExtra("role", role);
                    startActivity(i);
                } else if ((checkCompany.isChecked() & checkThree.isChecked()) || (checkCompany.isChecked() & checkFour.isChecked()) || (checkCompany.isChecked() & checkFive.isChecked())) {
                    // If more than one company box were checked, the first in the order three,
                    // four, five decides the role.
                    if (checkThree.isChecked()) {
                        role = "R20";
                    } else if (checkFour.isChecked()) {
                        role = "R22";
                    } else if (checkFive.isChecked()) {
                        role = "R21";
                    }
                    // isUser, mobile, empName and memberId come only from the employee-role
                    // response; without it they keep their defaults (false or null).
                    Intent i=new Intent(this, BLDZEnterpriseCertificationActivity.class);
                    i.putExtra("role", role);
                    i.putExtra("isUser", isUser);
                    i.putExtra("mobile", mobile);
                    i.putExtra("empName", empName);
                    i.putExtra("memberId", memberId);
                    startActivity(i);
                } else {
                    // Neither group has a checked role, so a toast prompts for a choice and
                    // nothing is launched.
                    ToastUtil.showToast(this, "请选择认证类型");
                }
                break;
            case R.id.user_check:
                // Unchecking the user box hands the selection to the company group and locks the
                // personal role boxes; checking it does the reverse. Only clickability changes, so
                // the role boxes keep their checked states.
                if (!checkUser.isChecked()) {
                    checkOne.setClickable(false);
                    checkTwo.setClickable(false);
                    checkCompany.setChecked(true);
                    checkThree.setClickable(true);
                    checkFour.setClickable(true);
                    checkFive.setClickable(true);
                } else {
                    checkOne.setClickable(true);
                    checkTwo.setClickable(true);
                    checkCompany.setChecked(false);
                    checkThree.setClickable(false);
                    checkFour.setClickable(false);
                    checkFive.setClickable(false);
                }
                break;
            case R.id.company_check:
                // For personal accounts the company box is the inverse of the user box. Otherwise
                // the company group is the only one: the tap leaves the box checked and makes it
                // unclickable.
                if (isPersonal.equals("1")) {
                    if (checkCompany.isChecked()) {
                        checkUser.setChecked(false);
                        checkOne.setClickable(false);
                        checkTwo.setClickable(false);
                        checkThree.setClickable(true);
                        checkFour.setClickable(true);
                        checkFive.setClickable(true);
                    } else {
                        checkUser.setChecked(true);
                        checkOne.setClickable(true);
                        checkTwo.setClickable(true);
                        checkThree.setClickable(false);
                        checkFour.setClickable(false);
                        checkFive.setClickable(false);
                    }
                } else {
                    // Only the background differs by style; the box is then forced checked and
                    // made unclickable, so later taps can't clear it.
                    if (BLDZStyleUtil.isTrade) {
                        checkCompany.setBackgroundResource(R.mipmap.chech_circle_trans);
                    } else {
                        checkCompany.setBackgroundResource(R.mipmap.check_circle_chance);
                    }
                    checkCompany.setChecked(true);
                    checkCompany.setClickable(false);
                    checkThree.setClickable(true);
                    checkFour.setClickable(true);
                    checkFive.setClickable(true);
                }
                break;
            // The three company role boxes act as one choice: checking one clears the other two,
            // and unchecking one leaves none selected. checkOne and checkTwo have no such rule, so
            // both can be chosen together.
            case R.id.chech_three:
                if (checkThree.isChecked()) {
                    checkFour.setChecked(false);
                    checkFive.setChecked(false);
                }
                break;
            // Same rule as above, applied from the fourth box.
            case R.id.chech_four:
                if (checkFour.isChecked()) {
                    checkThree.setChecked(false);
                    checkFive.setChecked(false);
                }
                break;
            // Same rule again, applied from the fifth box.
            case R.id.chech_five:
                if (checkFive.isChecked()) {
                    checkFour.setChecked(false);
                    checkThree.setChecked(false);
                }
                break;
        }
    }
}
