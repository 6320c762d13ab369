/*
 * Lets the user set or change a numeric payment password through a presenter. init creates and
 * attaches a ModifyBankPwdPresenterImpl if none exists, prepares the header and input fields, then
 * calls IsFrist. The callbacks FirstSetPwd and NoFirstPwd then switch between a set mode without
 * the old-password field and a modify mode with it. The button handler validates the fields
 * locally and only then calls setPwd or getModify. Results come back through the success and
 * failure callbacks: success shows a toast and closes the screen, and failure shows the message.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.ModifyBankPwdContract;
import com.lanvolor.bulk.workbench.contract.impl.ModifyBankPwdPresenterImpl;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

/**
 * 修改银行密码
 */
@Route(path = "/work/modify")
public class BLDZModifyBankPasswordActivity extends BaseActivity<ModifyBankPwdContract.ModifyBankPwdPresenter> implements ModifyBankPwdContract.ModifyBankPwdView {
    @BindView(R.id.bldz_modify_password_oldpassword_edit)
    EditText mOldPwd;
    @BindView(R.id.bldz_modify_password_newpassword_edit)
    EditText mNewPwd;
    @BindView(R.id.bldz_modify_password_surepassword_edit)
    EditText mSurePwd;
    @BindView(R.id.bldz_modify_password_suremodify_btn)
    Button mSureModifyBtn;
    @BindView(R.id.bldz_modify_password_setpwd_btn)
    Button mSetPwdBtn;
    private TextView tvBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Shows a toast, then finish closes the screen; ModifyPwdSuccess follows the same pattern
     * after a change.
     */
    @Override
    public void returnData() {
        Toast.makeText(this, "设置密码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void returnDataFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void FirstSetPwd() {
        if (BLDZStyleUtil.isTrade) {
            mSetPwdBtn.setBackgroundColor(getResources().getColor(R.color.bluea1));
        } else {
            mSetPwdBtn.setBackgroundColor(getResources().getColor(R.color.bldz_orange_color));
        }
        mOldPwd.setVisibility(View.GONE);
        mSureModifyBtn.setVisibility(View.GONE);
        mSetPwdBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void FirstFail(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void NoFirstPwd() {
        if (BLDZStyleUtil.isTrade) {
            mSureModifyBtn.setBackgroundColor(getResources().getColor(R.color.bluea1));
        } else {
            mSureModifyBtn.setBackgroundColor(getResources().getColor(R.color.bldz_orange_color));
        }
        mOldPwd.setVisibility(View.VISIBLE);
        mSureModifyBtn.setVisibility(View.VISIBLE);
        mSetPwdBtn.setVisibility(View.GONE);
    }

    @Override
    public void ModifyPwdSuccess() {
        Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void ModifyPwdFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    protected void init() {
        // Creates the presenter only when none has been supplied, and attaches this view before
        // any presenter call so the callbacks have a target.
        if (mPresenter == null) {
            mPresenter = new ModifyBankPwdPresenterImpl();
            mPresenter.attachView(this);
        }
        // initView must run before initData, which uses tvTitle and tvBack looked up there.
        // IsFrist comes last so the mode callbacks find the views ready.
        initView();
        initData();
        mPresenter.IsFrist(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldzmodify_bank_password;
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        // setRawInputType switches these fields to a numeric keyboard without changing other text
        // view state.
        mOldPwd.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mNewPwd.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mSurePwd.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void initData() {
        tvTitle.setText("修改支付密码");
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick({R.id.bldz_modify_password_suremodify_btn, R.id.bldz_modify_password_setpwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bldz_modify_password_suremodify_btn:
                // The old password is trimmed before checking. The new and confirmation values
                // below are used as typed and compared exactly by TextUtils.equals.
                String oldPwd = mOldPwd.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isPay(oldPwd)) {
                    Toast.makeText(this, "原密码请输入6数字", Toast.LENGTH_SHORT).show();
                    return;

                }
                String newPass = mNewPwd.getText().toString();
                if (TextUtils.isEmpty(newPass)) {
                    Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isPay(newPass)) {
                    Toast.makeText(this, "新密码请输入6位数字", Toast.LENGTH_SHORT).show();
                    return;

                }
                String surePass = mSurePwd.getText().toString();
                if (TextUtils.isEmpty(surePass)) {
                    Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.equals(newPass, surePass)) {
                    Toast.makeText(this, "新密码与确认密码输入不一样", Toast.LENGTH_SHORT).show();
                    return;
                }

                mPresenter.getModify(this, oldPwd, newPass);

                break;
            case R.id.bldz_modify_password_setpwd_btn:
                // In set mode the new password is trimmed but the confirmation is not, so the
                // typed confirmation must equal the trimmed password.
                String newpwd = mNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(newpwd)) {
                    Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isPay(newpwd)) {
                    Toast.makeText(this, "密码请输入6位数字", Toast.LENGTH_SHORT).show();
                    return;

                }
                String surePwd = mSurePwd.getText().toString();
                if (TextUtils.isEmpty(surePwd)) {
                    Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.equals(newpwd, surePwd)) {
                    Toast.makeText(this, "密码与确认密码输入不一样", Toast.LENGTH_SHORT).show();
                    return;
                }

                mPresenter.setPwd(this, newpwd);
                break;
        }
    }
}
