package com.velnevik.runyi.enterprise.activity.fund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;

/**
 * 提现弹窗的“支付宝提现”页：显示 R.layout.bldz_fragment_alideposit，输入框的取值和提交由宿主弹窗处理
 */
public class BldzAliDepositFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bldz_fragment_alideposit, container, false);
    }
}
