/*
 * Futures search page: on start it asks the presenter for an initial list, shown through
 * returnSearchData, then runs searches from the keyboard search action, the search button or a
 * SearchTypesEvent. Each search sends a category and key to the presenter, and results come back
 * through retureSearchResultData, which swaps in a new adapter. The last category and key are kept
 * in fields so that retureChangeOptional can repeat the same search after an add-to-optional
 * request. Events from EventBus are received only between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：期货搜索页
 */

public class FutureSearchActivity extends BaseActivity<FutureSearchContract.futureSearchPresenter> implements FutureSearchContract.futureSearchView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.layout_add)
    LinearLayout view;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    private InputMethodManager mInputMethodManager;
    /**
     * Cap on search text length, applied while typing in afterTextChanged and again when the
     * keyboard search action fires.
     */
    private static final int MAXLEGHT = 10;
    private String searchContent;
    private FutureSearchAdapter searchAdapter;
    private FutureSearchResultAdapter searchResultAdapter;
    /**
     * Category and key of the most recent search; retureChangeOptional replays them, so every path
     * that starts a search sets both first.
     */
    private String dataFutureClass;
    private String key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, and both subscriber methods
        // below get events only in between.
        EventBus.getDefault().register(this);
    }

    /**
     * 添加自选
     */
    @Subscribe
    public void onEventMainThread(FutureOptionalEvent futureOptionalEvent) {
        // Adding to the optional list needs a cached token; without one the login page opens and
        // the event goes no further.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            mPresenter.addOptaionalRequest(this, futureOptionalEvent);
        }
    }

    /**
     * 获取热门品种或搜索类型
     */
    @Subscribe
    public void onEventMainThread(SearchTypesEvent searchTypesEvent) {
        // Setting the box text also runs the text watcher, which cuts a value longer than the cap,
        // but the request uses the event's category and key, not the box text.
        etSearch.setText(searchTypesEvent.getValue());
        dataFutureClass = searchTypesEvent.getDataFutureClass();
        key = searchTypesEvent.getKey();
        mPresenter.getSearchResultRequest(this, dataFutureClass, key);
    }

    @SingleClick
    @OnClick(R.id.tv_search)
    public void onViewClick() {
        if (mPresenter != null) {
            // Clearing the category keeps a category from an earlier type event out of a keyword
            // search.
            dataFutureClass = "";
            key = etSearch.getText().toString();
            mPresenter.getSearchResultRequest(this, dataFutureClass, key);
        }
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        softInputHide();
        finish();

    }

    @Override
    protected void init() {
        // Input setup runs first so the box has focus and its listeners exist before any data
        // comes back.
        initEditText();
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        // The presenter is attached to this view before the first request so its replies can reach
        // returnSearchData.
        if (mPresenter == null) {
            mPresenter = new FutureSearchPresentImpl();
            mPresenter.attachView(this);
        }
        mPresenter.getRequestData(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_future_serach;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(this, msg);
    }

    @Override
    public void retureChangeOptional() {
        // Repeats the last search so the list reflects the new optional state.
        mPresenter.getSearchResultRequest(this, dataFutureClass, key);
    }

    @Override
    public void returnSearchData(List<FutureSearchEntity.FutureSearchItemEntity> dataList) {
        // The initial list's adapter is kept in a field so the clear button can put it back after
        // search results have replaced it.
        searchAdapter = new FutureSearchAdapter(this, dataList);
        rvSearch.setAdapter(searchAdapter);
    }

    @Override
    public void retureSearchResultData(List<FutureSearchResultEntity.DataBean> dataList) {

        // On a null or empty result, the no-result text is shown and the list is emptied.
        if (dataList != null && dataList.size() > 0) {
            tvNoResult.setVisibility(View.GONE);
            searchResultAdapter = new FutureSearchResultAdapter(this, dataList);
            rvSearch.setAdapter(searchResultAdapter);
        } else {
            tvNoResult.setVisibility(View.VISIBLE);
            rvSearch.setAdapter(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化输入框
     */
    private void initEditText() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; checks run in order (blank text, emoji, then
                // length), and the first two consume the action without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String number = etSearch.getText().toString().trim();
                    if (number.equals("")) {
                        Toast.makeText(getApplicationContext(), "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (BLDZRegularCheckUtil.hasEmoji(number)) {
                        Toast.makeText(getApplicationContext(), "搜索的内容不能含有表情符号", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (number.length() > MAXLEGHT) {
                        Toast.makeText(getApplicationContext(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        // The toast warns of the limit, and the request below sends this cut
                        // copy.
                        number = number.substring(0, MAXLEGHT);
                    }
                    if (!TextUtils.isEmpty(number)) {
                        if (mPresenter != null) {
                            // The category is cleared and the trimmed, possibly cut text becomes
                            // the key that retureChangeOptional will replay.
                            dataFutureClass = "";
                            key = number;
                            mPresenter.getSearchResultRequest(FutureSearchActivity.this, dataFutureClass, key);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after a search.
                return false;
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入框清空
                etSearch.setText("");
                // Clearing the box swaps back to the initial list; if that list never arrived the
                // field is null and the list view shows nothing.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Cursor position before the edit, used when the text is cut to the cap.
                mIndex = etSearch.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                searchContent = etSearch.getText().toString();
                // Start and count of the characters just inserted; afterTextChanged deletes only
                // these.
                mStart = start;
                mLength = count;

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContent = etSearch.getText().toString();
                //过滤表情符号
                if (BLDZRegularCheckUtil.isEmoji(searchContent)) {
                    Editable edit = etSearch.getText();
                    // Deleting from the live Editable runs this watcher again with the shortened
                    // text.
                    edit.delete(mStart, mStart + mLength);
                }
                //输入框输入内容为空时，消除按钮隐藏，有内容的情况  消除按钮显示
                if (s.toString().trim().length() > 0) {
                    searchIv.setVisibility(View.VISIBLE);
                    //输入的内容不能超过10个

                    if (s.length() > MAXLEGHT) {
                        Toast.makeText(getApplicationContext(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        searchContent = s.toString().substring(0, MAXLEGHT);
                        etSearch.setText(searchContent);
                        etSearch.setSelection(mIndex >= MAXLEGHT ? searchContent.length() : mIndex);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space in the layout.
                    searchIv.setVisibility(View.INVISIBLE);
                }
            }


        });
    }

    /**
     * 软键盘隐藏
     */
    private void softInputHide() {
        // Focus is dropped before the keyboard is hidden; this runs on the way out through the
        // back button.
        etSearch.setFocusable(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }


}
