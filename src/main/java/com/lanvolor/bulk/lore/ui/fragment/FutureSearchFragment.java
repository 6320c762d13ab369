/*
 * Search screen for futures. init loads a default list, shown with FutureSearchAdapter. Each
 * search replaces that list with FutureSearchResultAdapter results. A search starts from the
 * search button, the keyboard's search action or a SearchTypesEvent. Each one stores
 * dataFutureClass and key, so retureChangeOptional can repeat the last search after the presenter
 * reports an optional-list change. A FutureOptionalEvent goes to addOptaionalRequest only when a
 * token is cached; without one, LoginActivity opens instead. The fragment stays registered with
 * EventBus from onCreate to onDestroy. A TextWatcher removes emoji input and cuts the text to
 * MAXLEGHT characters.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.FutureSearchAdapter;
import com.lanvolor.bulk.lore.adapter.FutureSearchResultAdapter;
import com.lanvolor.bulk.lore.contract.FutureSearchContract;
import com.lanvolor.bulk.lore.contract.impl.FutureSearchPresentImpl;
import com.lanvolor.bulk.lore.entity.FutureSearchEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchResultEntity;
import com.lanvolor.bulk.widget.EventBusEvent.FutureOptionalEvent;
import com.lanvolor.bulk.widget.EventBusEvent.SearchTypesEvent;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面
 */

public class FutureSearchFragment extends BaseFragment<FutureSearchContract.futureSearchPresenter> implements FutureSearchContract.futureSearchView {


    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.layout_add)
    LinearLayout view;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    /**
     * Latest text of the search box, updated by the TextWatcher.
     */
    private String searchContent;
    private InputMethodManager mInputMethodManager;
    private FutureSearchAdapter searchAdapter;
    /**
     * dataFutureClass and key hold the parameters of the last search, which retureChangeOptional
     * sends again.
     */
    private String dataFutureClass;
    private String key;
    private FutureSearchResultAdapter searchResultAdapter;
    private static final int MAXLEGHT = 10;    //输入限制的字数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_future_serach;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void init() {
        initEditText();
        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (null == mPresenter) {
            mPresenter = new FutureSearchPresentImpl();
            mPresenter.attachView(this);
        }
        // Fetches the default list, which returnSearchData then shows.
        mPresenter.getRequestData(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(FutureOptionalEvent event) {
        // Without a cached token the user is sent to log in, and the event is not passed to the
        // presenter.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            mPresenter.addOptaionalRequest(getActivity(), event);
        }
    }

    @Subscribe
    public void onEventMainThread(SearchTypesEvent event) {
        // The event fills the box with its value and searches with its own class and key.
        etSearch.setText(event.getValue());
        dataFutureClass = event.getDataFutureClass();
        key = event.getKey();
        mPresenter.getSearchResultRequest(getActivity(), dataFutureClass, key);
    }

    @SingleClick
    @OnClick(R.id.tv_search)
    public void onViewClick() {

        if (mPresenter != null) {
            // Only empty text is rejected here; otherwise the untrimmed text becomes key, with an
            // empty dataFutureClass.
            if (etSearch.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "搜索条件不能为空", Toast.LENGTH_SHORT).show();
            } else {
                dataFutureClass = "";
                key = etSearch.getText().toString();
                mPresenter.getSearchResultRequest(getActivity(), dataFutureClass, key);
            }
        }
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(getActivity(), msg);
    }

    @Override
    public void retureChangeOptional() {
        mPresenter.getSearchResultRequest(getActivity(), dataFutureClass, key);
    }

    @Override
    public void returnSearchData(List<FutureSearchEntity.FutureSearchItemEntity> dataList) {
        // The default adapter is kept in searchAdapter so the clear icon can put it back.
        searchAdapter = new FutureSearchAdapter(getActivity(), dataList);
        rvSearch.setAdapter(searchAdapter);
    }

    @Override
    public void retureSearchResultData(List<FutureSearchResultEntity.DataBean> dataList) {
        // An empty or null result empties the list and shows the no-result text.
        if (null != dataList && dataList.size() > 0) {
            tvNoResult.setVisibility(View.GONE);
            // A new adapter is built for every non-empty result.
            searchResultAdapter= new FutureSearchResultAdapter(getActivity(), dataList);
            rvSearch.setAdapter(searchResultAdapter);
        }else {
            tvNoResult.setVisibility(View.VISIBLE);
            rvSearch.setAdapter(null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initEditText() {
        FragmentActivity activity = getActivity();
        mInputMethodManager = (InputMethodManager) activity.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String number;
                // Only the search action is handled. Rejected input returns true to consume the
                // action; every other path returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    number = etSearch.getText().toString().trim();
                    if (number.equals("")) {
                        Toast.makeText(getActivity(), "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (BLDZRegularCheckUtil.hasEmoji(number)) {
                        Toast.makeText(getActivity(), "搜索的内容不能含有表情符号", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // The text is trimmed first, so surrounding spaces do not count toward the
                    // limit of MAXLEGHT characters.
                    if (number.length() > MAXLEGHT) {
                        Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        // The query sent below is this shortened copy.
                        number = number.substring(0, MAXLEGHT);
                    }
                    if (!TextUtils.isEmpty(number) && null != mPresenter) {
                        dataFutureClass = "";
                        key = number;
                        mPresenter.getSearchResultRequest(getActivity(), dataFutureClass, key);
                    }
                }
                return false;
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also makes the watcher hide this icon, and the default list
                // replaces any search results.
                etSearch.setText("");
                rvSearch.setAdapter(searchAdapter);
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            private int mIndex;
            private int mStart;
            private int mLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Caret position before the edit, used to put the caret back after the text is
                // cut.
                mIndex = etSearch.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchContent = etSearch.getText().toString();
                // Records where the edit started and how many characters were inserted, so only
                // the inserted text is deleted.
                mStart = start;
                mLength = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContent = etSearch.getText().toString();
                // The delete changes the text again, so the watcher runs once more for that
                // change.
                if (BLDZRegularCheckUtil.isEmoji(searchContent)) {
                    Editable edit = etSearch.getText();
                    // Removes the inserted text measured in onTextChanged, wherever it was typed.
                    edit.delete(mStart, mStart + mLength);
                }
                // The clear icon shows only while the text holds something other than spaces.
                if (s.toString().trim().length() > 0) {
                    searchIv.setVisibility(View.VISIBLE);
                    // Typing an eleventh character with MAXLEGHT 10 keeps the first 10. The
                    // setText call runs the watcher again on text that now fits. The caret returns
                    // to mIndex, or goes to the end if mIndex was 10 or more.
                    if (s.length() > MAXLEGHT) {
                        Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        searchContent = s.toString().substring(0, MAXLEGHT);
                        etSearch.setText(searchContent);
                        etSearch.setSelection(mIndex >= MAXLEGHT ? searchContent.length() : mIndex);
                    }
                } else {
                    searchIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Drops focus from the search box and hides the keyboard if the input method is active.
     */
    private void softInputHide() {
        etSearch.setFocusable(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

}
