/*
 * Shows a searchable, paged list of referees fetched by a presenter, opened through the route
 * "/work/invitation". init creates and attaches the presenter if there is none, asks for page 1
 * with an empty name, then wires the views and listeners. Search, refresh and load-more all go
 * through sendRequest, sharing pageNum and the search text. Replies come back through returnData,
 * which appends to datas and creates or redraws the adapter, while toastShow and returnDataFail
 * stop the pull indicators and step pageNum back. Tapping a row opens a details route with that
 * row's ids.
 */
package com.velnevik.runyi.enterprise.activity.Invitation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.BLDZInvitationContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZInvitationPresentImpl;
import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.adapter.BLDZInvitationAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/work/invitation")
public class BLDZInvitationActivity extends BaseActivity<BLDZInvitationContract.BLDZInvitationPresenter> implements BLDZInvitationContract.BLDZInvitationView {
    private TextView mBackTv;
    private ListView sortListView;
    private EditText ed_select;
    private BLDZInvitationAdapter adapter;
    public static final String REQUESTTYPE = "type";
    private XRefreshView mRefreshView;
    /**
     * The size of the last page returned, set by returnData. Read by onLoadMore: at 10 or more the
     * next page is requested, and below 10 load-more is switched off.
     */
    private int LoadMoreNumber;
    private int person;
    /**
     * Starts at 1, and goes back to 1 on refresh, on a search and when the search box is emptied.
     */
    private int pageNum = 1;
    /**
     * Matches the threshold of 10 in onLoadMore: a full page of 10 means more rows may follow, and
     * a shorter page ends paging.
     */
    private int pageSize = 10;
    /**
     * Holds every row loaded so far across all pages. The adapter wraps this same list, and row
     * clicks index into it by position.
     */
    private List<RefereeListEntity.DataBean> datas = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // An existing presenter is kept as it is and is not attached again.
        if (mPresenter == null) {
            mPresenter = new BLDZInvitationPresentImpl();
            mPresenter.attachView(this);
        }
        // The first load asks for page 1 of 10 with an empty name.
        mPresenter.getRefereeList(this, "", pageNum, pageSize);
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation;
    }


    private void initView() {

        mBackTv = (TextView) findViewById(R.id.title_back);
        ed_select = (EditText) findViewById(R.id.ed_select);
        sortListView = (ListView) findViewById(R.id.sortListView1);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview1);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mRefreshView.setPinnedContent(true);
        // Load-more starts on. onLoadMore turns it off after a short page, and search, refresh and
        // emptying the box turn it back on.
        mRefreshView.setPullLoadEnable(true);

    }

    /**
     * Empties the shared list and redraws, so old rows are gone before returnData appends new
     * ones. The adapter is null until the first reply arrives, so the redraw is skipped then.
     */
    private void clearResults() {
        if (datas != null) {
            datas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        ed_select.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search needs some text. It restarts at page 1, turns load-more back on and
                // shows the progress dialog, which returnData, toastShow and returnDataFail all
                // dismiss. With an empty box the action only hides the keyboard, because the text
                // watcher already reloaded the list when the box was emptied.
                if (ed_select.getText().length() > 0) {
                    clearResults();
                    pageNum = 1;
                    mRefreshView.setPullLoadEnable(true);
                    DialogUtil.getInstance().showProgressDialog(BLDZInvitationActivity.this);
                    sendRequest();
                    hide();
                } else {
                    hide();

                }
                // Returning true marks the editor action as handled.
                return true;
            }
        });
        ed_select.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit clears the rows, but only an empty box sends a new request; typed
                // text waits for the editor action. For example, deleting both letters of "ab"
                // clears the rows twice and requests page 1 once the length reaches 0.
                clearResults();
                if(charSequence.length()==0){
                    pageNum=1;
                    mRefreshView.setPullLoadEnable(true);
                    sendRequest();
                    hide();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas directly, which works because no header rows are
                // added to this list view, so positions match the order of datas.
                ARouter.getInstance()
                        .build("/work/details")
                        .withString("empId", datas.get(position).getEmpId())
                        .withString("userid", datas.get(position).getImUserId())
                        .withBoolean("isFriend",datas.get(position).isIsFriend())
                        .greenChannel()
                        .navigation();
            }
        });

    }

    /**
     * 关闭键盘
     */
    public void hide() {
        // peekDecorView gives null when the window's decor view does not exist yet, and then there
        // is no keyboard to hide.
        View view = getWindow().peekDecorView();//获取当前界面的view对象
        if (view != null) {//如果当前界面存在view对象
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入法管理对象
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏输入法
        }
    }

    /**
     * This sends the trimmed name in the search box, so a search, refresh and paging load the same
     * list (the unfiltered list when the box is empty), at pageNum.
     */
    public void sendRequest() {
        mPresenter.getRefereeList(BLDZInvitationActivity.this, ed_select.getText().toString().trim(), pageNum, pageSize);
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with load-more on, and clears the old rows so the
                // reply replaces them rather than following them.
                pageNum = 1;
                mRefreshView.setPullLoadEnable(true);
                sendRequest();
                clearResults();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, if the last page had 10 rows and pageNum is 2, page 3 is requested;
                // if it had 7, paging ends here. Before any reply LoadMoreNumber is 0, so pulling
                // to load more right away ends paging.
                if (LoadMoreNumber >= 10) {
                    pageNum++;
                    sendRequest();
                } else {
                    Toast.makeText(BLDZInvitationActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    public void setAdapter() {

        // The adapter is built on the first reply and wraps datas; later calls only redraw, since
        // new rows are appended to that same list.
        if (adapter == null) {
            adapter = new BLDZInvitationAdapter(datas, this);
            sortListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void toastShow(@NonNull String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Both refresh and load-more are stopped, because this callback does not know which one
        // started the request. The search dialog is also dismissed. A failed load-more gives back
        // its page, so the next pull asks for it again.
        mRefreshView.stopRefresh(true);//停止刷新
        mRefreshView.stopLoadMore(true);
        DialogUtil.getInstance().cancelProgressDialog();
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void returnData(RefereeListEntity data) {
        // This is the size of this page only, not the total: pages of 10 and then 4 leave it at 4,
        // so the next pull ends paging. Rows are appended, so any caller that starts over clears
        // datas first.
        LoadMoreNumber = data.getData().size();
        datas.addAll(data.getData());
        setAdapter();
        DialogUtil.getInstance().cancelProgressDialog();
        mRefreshView.stopRefresh(true);//停止刷新
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void returnDataFail(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        mRefreshView.stopRefresh(true);//停止刷新
        mRefreshView.stopLoadMore(true);
        DialogUtil.getInstance().cancelProgressDialog();
        // As in toastShow, pageNum is never stepped below 1, so a failed first page is asked for
        // again as page 1, and a failed page 3 sets pageNum back to 2.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
