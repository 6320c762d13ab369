package com.ralvato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * OriginalFragment with its views bound by ButterKnife as soon as the layout is inflated, so the
 * subclasses can use them from onViewCreated on.
 */
public abstract class BaseFragment extends OriginalFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        // Clearing the unbinder makes a repeated unbind a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void showToast(String msg, boolean longShow) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
