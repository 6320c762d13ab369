/*
 * Shows a search bar with an address label, a text field, a delete icon and a search button. When
 * the keyboard's search action is pressed, it reports the field's text to an OnSearchListener.
 * Views are reached through a SearchViewHolder built in onViewCreated, which also wires the click
 * and editor listeners; onDestroyView releases the holder and the listener. getSearchText reads
 * the field through holder, so it only works between those two calls.
 */
package com.lanvolor.bulk.business.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.lanvolor.R;
import com.lanvolor.bulk.business.util.ViewUtils;
import com.ralvato.base.BaseFragment;
import com.ralvato.base.OriginalViewHolder;
import com.ralvato.base.RxView;

import io.reactivex.functions.Consumer;

/**
 * 搜索。
 */

public class SearchFragment extends BaseFragment {

    /**
     * Read only when the search action fires, so it may be set before or after the view exists.
     */
    private OnSearchListener listener;

    private SearchViewHolder holder;

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        holder = new SearchViewHolder(view);

        initializeListener();
    }

    private void initializeListener() {
        RxView.bindDefault(holder.tvAddress, new Consumer<AppCompatTextView>() {
            @Override
            public void accept(AppCompatTextView tvAddress) throws Exception {

            }
        });
        // 删除输入框内容。
        RxView.bindDefault(holder.tvDelete, new Consumer<AppCompatImageView>() {
            @Override
            public void accept(AppCompatImageView ivDelete) throws Exception {
                // Clearing the text fires onChange with an empty sequence, which hides the delete
                // icon again.
                holder.etSearch.setText(null);
            }
        });
        RxView.bindDefault(holder.tvSearch, new Consumer<AppCompatTextView>() {
            @Override
            public void accept(AppCompatTextView tvSearch) throws Exception {

            }
        });
        holder.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH reaches the listener and other actions are ignored, yet
                // true is returned for every action, so each one counts as handled.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (listener != null) {
                            listener.onSearch(v.getText().toString());
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The holder's own cleanup runs before the reference is dropped, and the listener is
        // cleared so the fragment keeps no caller reference past its view.
        if (holder != null) {
            holder.onDestroyView();
            holder = null;
        }
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }

    public String getSearchText() {
        return holder.etSearch.getText().toString();
    }

    static class SearchViewHolder extends OriginalViewHolder {
        @BindView(R.id.tv_address) AppCompatTextView tvAddress;
        @BindView(R.id.et_search) AppCompatEditText etSearch;
        @BindView(R.id.tv_delete) AppCompatImageView tvDelete;
        @BindView(R.id.tv_search) AppCompatTextView tvSearch;

        private SearchViewHolder(View view) {
            super(view);
        }

        @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
        public void onChange(CharSequence s, int start, int before, int count) {
            // For example, typing "a" gives length 1 and shows the icon; deleting it gives length
            // 0 and makes the icon INVISIBLE, which keeps its space so the row does not shift.
            if (s.length() > 0) {
                ViewUtils.setViewVisible(tvDelete, View.VISIBLE);
            } else {
                ViewUtils.setViewVisible(tvDelete, View.INVISIBLE);
            }
        }
    }
}
