/*
 * Shows the current user's group-buy entries in a pull-to-refresh list and carries out the
 * per-entry actions that the list adapter reports back through opreate: cancel, publish, view join
 * records, copy, delete and release funds. Loading goes through refreshDate for page 1 or the
 * load-more callback for the next page, and both send a list request built from the shared page
 * number, keyword and status filter. Every network reply lands in success or fail, which move the
 * work onto the UI thread. success then picks a branch by the request's tag string. Cancel, copy,
 * delete and publish ask for confirmation first, and the result dialog's button reloads page 1. A
 * publish that needs a margin opens a cashier dialog whose confirm button sends the margin
 * payment.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.bean.BLDZPublishPinTuanBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZCancelPinTuanRequest;
import com.velnevik.request.BLDZCopyPinTuanRequest;
import com.velnevik.request.BLDZDeletePinTuanRequest;
import com.velnevik.request.BLDZMinePinTuanRequest;
import com.velnevik.request.BLDZPinTuanMarginPaymentRequest;
import com.velnevik.request.BLDZPublishPinTuanRequest;
import com.velnevik.response.BLDZMinePinTuanResponse;
import com.velnevik.response.BLDZMinePinTuancCancelResponse;
import com.velnevik.response.BLDZPinTuanPayMarginResponse;
import com.velnevik.response.BLDZPublishPinTuanResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZJoinedPinTuanRecordActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePinTuanAllListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有状态的拼团
 */
public class BLDZMinePinTuanAllFragment extends BaseFragment implements NetWorkCallback,
        BLDZRAdapterItemOperate {
    /**
     * Action codes the adapter passes as the first argument of opreate; each one selects a branch
     * of its switch, and no constant here takes the value 3.
     */
    public static final int CANCEL_PINTUAN = 0;//撤销拼团
    public static final int PUBLISH_PINTUAN = 1;//发布拼团
    public static final int JOINED_PINTUAN_RECORD = 2;//参团记录
    public static final int COPY_PINTUAN = 4;//复制拼团
    public static final int DELETE_PINTUAN = 5;//删除拼团
    public static final int RELEASE_MONEY = 6;//解冻资金
    /**
     * Sent as the status filter with every list request, from both refreshDate and load-more;
     * nothing in this fragment reassigns it.
     */
    private String mPublishStatus = "";
    private XRefreshView xrv_mine_pintuan;
    private ListView lv_mine_pintuan;
    private BLDZMinePinTuanAllListAdapter mMoinePinTuanlistAdapter;
    private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<>();
    /**
     * Reset to 1 by refreshDate and incremented by load-more before the request goes out, so the
     * success handler reads it to decide between replacing the list (page 1) and appending (page 2
     * and later).
     */
    private int mPageNum = 1;//当前页
    /**
     * Holds the list size after the last render, so loadMoreData can scroll to the last row of the
     * previous page; with 10 rows loaded it is 10, and the next page scrolls to position 9.
     */
    private int index = 0;//保存上一条数据的位置，用在加载更多时跳到用户滚动前的位置；
    /**
     * Kept as a field so the result dialog can dismiss the cashier dialog once the margin payment
     * answer is shown.
     */
    private BLDZCheckStandDialog mPaymentDialog;
    /**
     * Filled from the host activity on pull-to-refresh and retry, or pushed in through setKeyWord,
     * and reused unchanged by load-more so later pages match the first.
     */
    private String mKeyWord = "";//当前请求的关键字
    /**
     * Switches the list area between content, an empty view with a retry click, and a loading
     * state; success restores it before handling each non-empty reply.
     */
    private LoadViewHelper mLoadViewHelper;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_mine_pintuan, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before any load because it creates the adapter and load helper that
        // the response handler uses. The load only starts when the page is visible; a hidden
        // ViewPager page waits for setUserVisibleHint instead.
        initData();
        if (getUserVisibleHint()) {
            refreshDate();
        }
    }

    private void initView(View view) {
        xrv_mine_pintuan = (XRefreshView) view.findViewById(R.id.xrv_mine_pintuan);
        lv_mine_pintuan = (ListView) view.findViewById(R.id.lv_mine_pintuan);
    }

    /**
     * 初始化数据
     *
     * @return void
     */
    private void initData() {
        // The helper wraps the list view itself, so its empty and loading states take the list's
        // place on screen.
        mLoadViewHelper = new LoadViewHelper(lv_mine_pintuan);
        mMoinePinTuanlistAdapter = new BLDZMinePinTuanAllListAdapter(getActivity(), this);
        xrv_mine_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getActivitySearchWord();
                refreshDate();
                xrv_mine_pintuan.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request is sent, so if the reply brings no rows
                // the counter stays one page ahead; the next pull-to-refresh resets it.
                mPageNum++;
                getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
            }
        });
    }

    /**
     * 获得BLDZMinePinTuanActivity中的查询关键字
     *
     * @return void
     */
    private void getActivitySearchWord() {
        // The host activity must be BLDZMinePinTuanActivity, or this cast throws
        // ClassCastException.
        BLDZMinePinTuanActivity activity = (BLDZMinePinTuanActivity) getActivity();
        mKeyWord = activity.getKeyWord();
    }

    /**
     * 设置当前Fragment对用户是否可见，在ViewPaper中使用
     *
     * @param isVisibleToUser true表示可见，false表示不可见
     * @return void
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run. The view check skips the load then, and
        // onViewCreated starts it once the view exists and is still visible.
        if (isVisibleToUser && getView() != null) {
            refreshDate();
        }
    }

    /**
     * 刷新数据
     *
     * @return void
     */
    public void refreshDate() {
        // Page 1 tells the success handler to clear and replace the list rather than append. The
        // progress dialog is shown here and again inside getMinePinTuanList.
        mPageNum = 1;
        DialogUtil.getInstance().showProgressDialog(getActivity());
        getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
    }

    /**
     * 在BLDZMinePinTuanActivity中设置此Fragment的查询关键字
     *
     * @param keyWord
     * @return void
     */
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
        refreshDate();
    }

    /**
     * 请求拼团列表数据
     *
     * @param publishStatus 拼团状态
     * @param pageNum       当前页码
     * @param keyWord       搜索的关键字
     * @return void
     */
    public void getMinePinTuanList(String publishStatus, int pageNum, String keyWord) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // The reply is routed in success by the request's tag string, which must match one of the
        // case labels there, such as BLDZMinePinTuanRequest.
        NetWork.getInstance().sendRequest(new BLDZMinePinTuanRequest(publishStatus, pageNum, keyWord), this);
    }

    /**
     * 刷新数据
     *
     * @return void
     */
    private void refreshView() {
        // The adapter is set again after each update, which returns the list to its top. index
        // then records the new size for the next load-more.
        mMoinePinTuanlistAdapter.update(mMinePinTuanList);
        lv_mine_pintuan.setAdapter(mMoinePinTuanlistAdapter);
        index = mMinePinTuanList.size();
    }

    /**
     * 加载更多数据
     *
     * @param data
     * @return void
     */
    private void loadMoreData(ArrayList<BLDZMinePinTuanBean> data) {
        // New rows are appended to the shared list, so the adapter gets the full accumulated data
        // and not just the latest page.
        mMinePinTuanList.addAll(data);
        mMoinePinTuanlistAdapter.update(mMinePinTuanList);
        lv_mine_pintuan.setAdapter(mMoinePinTuanlistAdapter);
        // The selection moves to the last row of the rows that were there before, which keeps the
        // user's place; with 20 old rows and 10 new ones it selects position 19 and index becomes
        // 30.
        lv_mine_pintuan.setSelection(index - 1);
        index = mMinePinTuanList.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (resultCode == 0 && data != null) {
            boolean isFresh = data.getBooleanExtra("isFresh", false);
            if (isFresh) {
                refreshDate();
            }
        }
    }


    /**
     * 适配器中点击事件的回调
     *
     * @param index
     * @param args
     * @return void
     */
    @Override
    public void opreate(int index, Object... args) {
        // Here index is the action code from the adapter, not the scroll field. args[0] is the
        // entry id string in each case; JOINED_PINTUAN_RECORD also reads a status string from
        // args[1].
        switch (index) {
            case CANCEL_PINTUAN:
                showCancelDialog((String) args[0]);
                break;
            case PUBLISH_PINTUAN:
                publish((String) args[0]);
                break;
            case JOINED_PINTUAN_RECORD:
                openPinTuanRecord((String) args[0], (String) args[1]);
                break;
            case COPY_PINTUAN:
                showCopyDialog((String) args[0]);
                break;
            case DELETE_PINTUAN:
                showDeleteDialog((String) args[0]);
                break;
            case RELEASE_MONEY:
                // Unlike cancel, this action sends the cancel request straight away without a
                // confirmation dialog, and its reply goes through the same
                // BLDZCancelPinTuanRequest branch.
                cancelPinTuan((String) args[0]);
                break;
        }
    }

    /**
     * 打开参团记录界面
     *
     * @param publishStatus
     * @param publishId
     * @return void
     */
    private void openPinTuanRecord(String publishId, String publishStatus) {
        // The record screen gets the id and status as extras. Request code 101 brings its result
        // back to onActivityResult, where the isFresh extra can trigger a reload.
        Intent intent = new Intent(getActivity(), BLDZJoinedPinTuanRecordActivity.class);
        intent.putExtra("publishId", publishId);
        intent.putExtra("publishStatus", publishStatus);
        startActivityForResult(intent, 101);
    }

    /**
     * 撤销拼团
     *
     * @param
     * @return void
     */
    private void cancelPinTuan(String publishIds) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZCancelPinTuanRequest(publishIds), this);
    }

    /**
     * 复制拼团
     *
     * @param publishId
     * @return void
     */
    private void copyPinTuan(String publishId) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZCopyPinTuanRequest(publishId), this);
    }

    /**
     * 确认发布
     *
     * @param publishIds
     * @return void
     */
    private void publish(String publishIds) {
        // Publishing only opens the confirmation here; the request is sent by publishPinTuan from
        // the dialog's positive button.
        showCommitDialog(publishIds);
    }

    /**
     * 发布拼团
     *
     * @param publishIds
     * @return void
     */
    private void publishPinTuan(String publishIds) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZPublishPinTuanRequest(publishIds), this);
    }

    /**
     * 支付保证金
     *
     * @param bankCode
     * @param publishIds
     * @param password
     * @return void
     */
    private void payPinTuanMargin(String bankCode, JSONArray publishIds, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("publishIds", publishIds);
            jsonObject.put("encryptStr", password);
            DialogUtil.getInstance().showProgressDialog(getActivity());
            // The password arrives already MD5-hashed from the cashier dialog. The request is
            // built from the three arguments and sent, and the reply is handled in the
            // BLDZPinTuanMarginPaymentRequest branch.
            NetWork.getInstance().sendRequest(new BLDZPinTuanMarginPaymentRequest(bankCode, publishIds, password), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除拼团
     *
     * @param publishId
     * @return void
     */
    private void deletePinTuan(String publishId) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZDeletePinTuanRequest(publishId), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // A reply that arrives after the fragment has left its activity is dropped, because the UI
        // work below needs the activity's UI thread.
        Activity hostActivity = getActivity();
        if (hostActivity == null) {
            return;
        }
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty reply only stops the refresh and load-more indicators and hides the
                // progress dialog; no branch runs and no message is shown.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // These steps run for every non-empty reply, whatever its request type:
                        // stop both pull indicators, restore the list area and hide the progress
                        // dialog before the type-specific handling.
                        xrv_mine_pintuan.stopRefresh(true);
                        xrv_mine_pintuan.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response) {
                            if (null != response.request()) {
                                Request request = response.request();
                                // The tag string chooses the handler. A tag that matches no case
                                // label falls through silently, and a null tag raises an exception
                                // that the catch below turns into a toast.
                                String tagName = request.tag().toString();
                                switch (tagName) {
                                    //拼团列表
                                    case "BLDZMinePinTuanRequest":
                                        BLDZMinePinTuanResponse minePinTuanResponse = new Gson().fromJson(responseString,
                                                BLDZMinePinTuanResponse.class);
                                        if (!minePinTuanResponse.success) {
                                            ToastUtil.showToast(getActivity(), minePinTuanResponse.message);
                                        } else {
                                            xrv_mine_pintuan.setPullLoadEnable(true);
                                            xrv_mine_pintuan.setPullRefreshEnable(true);
                                            // Page 1 replaces the whole list. If it comes back
                                            // with no rows, both pulls are turned off and the
                                            // empty view with a retry click is shown instead.
                                            if (mPageNum == 1) {
                                                mMinePinTuanList.clear();
                                                if (minePinTuanResponse.data != null) {
                                                    mMinePinTuanList.addAll(minePinTuanResponse.data);
                                                }
                                                if (mMinePinTuanList.size() > 0) {
                                                    refreshView();
                                                } else {
                                                    xrv_mine_pintuan.setPullRefreshEnable(false);
                                                    xrv_mine_pintuan.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Retry shows the loading state, turns both pulls
                                                            // back on, re-reads the keyword from the host
                                                            // activity and reloads from page 1.
                                                            mLoadViewHelper.showLoading();
                                                            xrv_mine_pintuan.setPullLoadEnable(true);
                                                            xrv_mine_pintuan.setPullRefreshEnable(true);
                                                            getActivitySearchWord();
                                                            refreshDate();
                                                        }
                                                    });
                                                }
                                            } else if (mPageNum > 1) {
                                                if (minePinTuanResponse.data != null && minePinTuanResponse.data.size() > 0) {
                                                    loadMoreData(minePinTuanResponse.data);
                                                } else {
                                                    ToastUtil.showToast(getActivity(), "没有更多数据了");
                                                }
                                            }

                                        }
                                        break;
                                    //撤销拼团之后解冻费用的请求
                                    case "BLDZCancelPinTuanRequest":
                                        BLDZMinePinTuancCancelResponse cancelPinTuanResponse = new Gson().fromJson(responseString,
                                                BLDZMinePinTuancCancelResponse.class);
                                        if (!cancelPinTuanResponse.success) {
                                            ToastUtil.showToast(getActivity(), cancelPinTuanResponse.message);
                                        } else {
                                            // The freeze amount from the reply is joined straight
                                            // in front of the server message to form the dialog
                                            // text, so the reply's data must not be null on
                                            // success.
                                            showResultDialog(cancelPinTuanResponse.data.freezeAmount + cancelPinTuanResponse.message);
                                        }

                                        break;
                                    //复制拼团
                                    case "BLDZCopyPinTuanRequest":
                                        BLDZSimpleResponse copyPinTuanResponse = new Gson().fromJson(responseString,
                                                BLDZSimpleResponse.class);
                                        if (!copyPinTuanResponse.success) {
                                            ToastUtil.showToast(getActivity(), copyPinTuanResponse.message);
                                        } else {
                                            showResultDialog("复制成功");
                                        }
                                        break;
                                    //发布拼团
                                    case "BLDZPublishPinTuanRequest":
                                        BLDZPublishPinTuanResponse publishPinTuanResponse = new Gson().fromJson(responseString,
                                                BLDZPublishPinTuanResponse.class);
                                        if (!publishPinTuanResponse.success) {
                                            ToastUtil.showToast(getActivity(), publishPinTuanResponse.message);
                                        } else {
                                            if (null != publishPinTuanResponse.data) {
                                                // When the reply asks for a margin payment, the
                                                // cashier dialog opens with this data; otherwise the
                                                // server message is shown. A successful reply with
                                                // no data shows nothing.
                                                if (publishPinTuanResponse.data.isMarginPay) {
                                                    showCheckStandDialog(publishPinTuanResponse.data);
                                                } else {
                                                    showResultDialog(publishPinTuanResponse.message);
                                                }
                                            }
                                        }
                                        break;
                                    //删除拼团
                                    case "BLDZDeletePinTuanRequest":
                                        BLDZSimpleResponse deletePinTuanResponse = new Gson().fromJson(responseString,
                                                BLDZSimpleResponse.class);
                                        if (!deletePinTuanResponse.success) {
                                            ToastUtil.showToast(getActivity(), deletePinTuanResponse.message);
                                        } else {
                                            showResultDialog("删除成功");
                                        }
                                        break;
                                    //支付保证金
                                    case "BLDZPinTuanMarginPaymentRequest":
                                        // The message is shown without checking the success flag,
                                        // so failures also reach the result dialog, and its button
                                        // reloads page 1.
                                        BLDZPinTuanPayMarginResponse pinTuanPayMarginResponse = new Gson().fromJson(responseString, BLDZPinTuanPayMarginResponse.class);
                                        showResultDialog(pinTuanPayMarginResponse.message);
                                        break;

                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception above, including a JSON parse failure, ends up here. The
                        // raw reply is read once more as JSON for a "message" field to show as a
                        // toast; if that fails too, only stack traces are printed.
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            ToastUtil.showToast(getActivity(), new JSONObject(responseString).getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            e.printStackTrace();
                        }
                    }
                } else {
                    xrv_mine_pintuan.stopRefresh(true);
                    xrv_mine_pintuan.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }

            }
        });

    }

    @Override
    public void fail(int code, String message, Object... args) {
        Activity hostActivity = getActivity();
        if (hostActivity == null) {
            return;
        }
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure stops refresh with false but load-more with true, turns off both
                // pulls, and covers the list with the empty view, whose retry turns them back on
                // and reloads page 1.
                xrv_mine_pintuan.stopRefresh(false);
                xrv_mine_pintuan.stopLoadMore(true);
                xrv_mine_pintuan.setPullLoadEnable(false);
                xrv_mine_pintuan.setPullRefreshEnable(false);
                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadViewHelper.showLoading();
                        xrv_mine_pintuan.setPullLoadEnable(true);
                        xrv_mine_pintuan.setPullRefreshEnable(true);
                        getActivitySearchWord();
                        refreshDate();
                    }
                });
            }
        });

    }

    /**
     * 发布拼团时确认对话框
     *
     * @return void
     */
    private void showCommitDialog(final String publishIds) {
        String message = "确认要发布吗？";
        // Each dialog here is built on the last element of ConfigUtil's activitySet, not on
        // getActivity(), so that set must hold at least one activity when the dialog opens.
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // The dialog is closed before the request is sent, and the
                                // request's progress dialog then shows while it runs.
                                publishPinTuan(publishIds);
                            }
                        })

                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        builder.create().show();
    }

    /**
     * 复制拼团时的确认对话框
     *
     * @param publishId
     * @return void
     */
    private void showCopyDialog(final String publishId) {
        String message = "确认要复制吗？";
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // A successful copy opens the result dialog, and its button
                                // reloads page 1 so the new entry appears.
                                copyPinTuan(publishId);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        builder.create().show();
    }

    /**
     * 删除拼团时的确认对话框
     *
     * @param publishId
     * @return void
     */
    private void showDeleteDialog(final String publishId) {
        String message = "确认要删除吗？";
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Deletion runs only from this button; the success branch shows a
                                // fixed text and then reloads the list.
                                deletePinTuan(publishId);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        builder.create().show();

    }

    /**
     * 撤销拼团时的对话框
     *
     * @param publishId
     * @return void
     */
    private void showCancelDialog(final String publishId) {
        String message = "确认要撤销吗？";
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message).setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // The confirmed cancel sends the same request that RELEASE_MONEY
                                // sends directly.
                                cancelPinTuan(publishId);
                            }
                        })

                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        builder.create().show();
    }

    /**
     * 显示收银台
     *
     * @param publishMarginBean
     * @return void
     */
    private void showCheckStandDialog(final BLDZPublishPinTuanBean publishMarginBean) {
        // The cashier dialog uses getActivity() as its context, while the toast and size values
        // below use the last activity from activitySet.
        mPaymentDialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        final Activity activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
        mPaymentDialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentDialog.dismiss();
            }
        });
        mPaymentDialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mPaymentDialog.getPasswrd();
                // An empty password stops here with a toast. Otherwise the publish ids from the
                // margin list go into a JSON array, and the password is MD5-hashed before it is
                // passed to payPinTuanMargin.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = mPaymentDialog.getPinTuanBankCode();
                    ArrayList<BLDZPublishPinTuanBean.PublishMargin> publishMarginList = publishMarginBean.publishMarginList;
                    JSONArray array = new JSONArray();
                    // A null margin list sends an empty id array rather than failing.
                    if (null != publishMarginList) {
                        for (BLDZPublishPinTuanBean.PublishMargin bean : publishMarginList) {
                            array.put(bean.publishId);
                        }
                    }
                    payPinTuanMargin(bankCode, array, MD5Util.encryptMD5Str(password));
                }
            }
        });
        mPaymentDialog.setPinTuanData(publishMarginBean);
        mPaymentDialog.setCanceledOnTouchOutside(true);
        // The dialog is sized to the full screen width from activitySet's last activity and a
        // height of 400 dp converted to pixels.
        mPaymentDialog.onShowDialog(
                DisplayUtil.getWidthPixel(activity),
                DisplayUtil.dip2px(activity, 400));
    }

    /**
     * Shared end point for every action reply: the button closes the cashier dialog if one was
     * opened, closes this dialog and reloads page 1, so the list shows the server state after each
     * action.
     */
    private void showResultDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPaymentDialog != null) {
                                    mPaymentDialog.dismiss();
                                }
                                dialog.cancel();
                                refreshDate();
                            }
                        });
        builder.create().show();
    }
}
