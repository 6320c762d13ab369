package com.velnevik.runyi.enterprise.fragment.forgotpwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 忘记密码的用户类型页（个人用户 / 企业用户，参数 "isPerson" 为 "1" / "0"）。
 * 账号和验证码输入在宿主页面中，这里的页面只配合标签切换用户类型，不显示内容。
 */
public class BLDZForgotPassWordFragment extends Fragment {

    public static BLDZForgotPassWordFragment newInstance() {
        return new BLDZForgotPassWordFragment();
    }

    /** "1" 个人用户，"0" 企业用户 */
    public String getIsPerson() {
        return getArguments() == null ? "1" : getArguments().getString("isPerson", "1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }
}
