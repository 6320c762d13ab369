package com.velnevik.runyi.enterprise.fragment.intention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 类型切换页：ViewPager 只用来配合标签切换类型（销售/采购等），页面本身不显示内容，
 * 列表数据由宿主页面按当前页码刷新
 */
public class BLDZIntentionTypeFragment extends Fragment {

    public static BLDZIntentionTypeFragment newInstance() {
        return new BLDZIntentionTypeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }
}
