/*
 * Shows a paged, searchable list of the user's PinTuan entries in the waiting-to-publish state,
 * and lets each row be published, copied or deleted. List loads go through getMinePinTuanList.
 * Every network reply, whichever request sent it, comes back to success or fail, which switch to
 * the UI thread and pick a branch by the request's tag. The page number, the list and index are
 * shared between sending and reply handling: a reply for page 1 replaces the list, and a reply for
 * a later page appends to it. Row actions come from the adapter through opreate and pass a
 * confirmation dialog before their request is sent. A publish reply may open a payment dialog for
 * the margin, and every result dialog's OK button reloads page 1.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.velnevik.request.BLDZCopyPinTuanRequest;
import com.velnevik.request.BLDZDeletePinTuanRequest;
import com.velnevik.request.BLDZMinePinTuanRequest;
import com.velnevik.request.BLDZPinTuanMarginPaymentRequest;
import com.velnevik.request.BLDZPublishPinTuanRequest;
import com.velnevik.response.BLDZMinePinTuanResponse;
import com.velnevik.response.BLDZPinTuanPayMarginResponse;
import com.velnevik.response.BLDZPublishPinTuanResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePinTuanWaitPublishListAdapter;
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
 * Registers itself as the NetWorkCallback for every request it sends, so list, publish, copy,
 * delete and margin-payment replies all arrive at the same success and fail methods. As
 * BLDZRAdapterItemOperate it receives row actions from the list adapter.
 */
public class BLDZMinePinTuanWaitPublishFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    private XRefreshView xrv_mine_pintuan;
    private ListView lv_mine_pintuan;
    private BLDZMinePinTuanWaitPublishListAdapter mMinePinTuanlistAdapter;
    /**
     * Sent as the status filter on every list request; nothing in this class changes it.
     */
    private String mPublishStatus = "10";            // 10待发布
    private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<>();
    /**
     * Reset to 1 by refreshDate and incremented by load-more before the request goes out. success
     * reads it to decide whether to replace the list (1) or append to it (greater than 1), so it
     * must still match the request whose reply is being handled.
     */
    private int mPageNum = 1;
    /**
     * Holds the list size after the last render. loadMoreData scrolls to index - 1, the last row
     * of the previous page: with 20 rows shown and 20 more loaded, the selection goes to 19 and
     * index becomes 40.
     */
    private int index = 0;
    private LoadViewHelper mLoadViewHelper;    // 缺省页
    /**
     * Replaced by setKeyWord, or read from the hosting activity on pull-to-refresh and on the
     * retry click, and passed to every list request.
     */
    private String mKeyWord = "";
    /**
     * Action codes the adapter passes as the first argument of opreate; any other code is ignored.
     */
    public static final int PUBLISH_PINTUAN = 1;
    public static final int COPY_PINTUAN = 4;
    public static final int DELETE_PINTUAN = 5;
    /**
     * Kept as a field so showResultDialog can dismiss the payment dialog once the margin-payment
     * reply has been shown.
     */
    private BLDZCheckStandDialog mPaymentDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // initData must run after initView, because it wraps the list view and attaches the
        // refresh listener. The first load happens here only when the page is already visible;
        // otherwise setUserVisibleHint triggers it later.
        initData();
        if (getUserVisibleHint()) {
            refreshDate();
        }
    }


    private void initView(View view) {
        xrv_mine_pintuan = (XRefreshView) view.findViewById(R.id.xrv_mine_pintuan);
        lv_mine_pintuan = (ListView) view.findViewById(R.id.lv_mine_pintuan);
    }

    private void initData() {
        // Swaps the list area between empty and loading states; every non-empty successful reply
        // restores it.
        mLoadViewHelper = new LoadViewHelper(lv_mine_pintuan);
        mMinePinTuanlistAdapter = new BLDZMinePinTuanWaitPublishListAdapter(getActivity(), this);
        xrv_mine_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down takes the current search word from the host activity before reloading
                // page 1. It re-enables load-more because an empty result and fail both switch it
                // off.
                getActivitySearchWord();
                refreshDate();
                xrv_mine_pintuan.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request, so the reply arrives with mPageNum
                // greater than 1 and takes the append branch in success.
                mPageNum++;
                getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
            }
        });

    }

    /**
     * 只有界面可见的情况下加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, initData has not run yet, so the load is left to onViewCreated.
        if (isVisibleToUser && getView() != null) {
            refreshDate();
        }
    }

    /**
     * Restarting at page 1 makes success clear the list and replace it rather than append to it.
     */
    public void refreshDate() {
        mPageNum = 1;
        DialogUtil.getInstance().showProgressDialog(getActivity());
        getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
    }

    /**
     * Stores the new search word and reloads from page 1 right away.
     */
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
        refreshDate();
    }

    /**
     * 获取我的拼团发布的拼团列表
     *
     * @param publishStatus 发布状态   10待发布
     * @param pageNum       页数
     * @param keyWord       搜索关键字
     */
    public void getMinePinTuanList(String publishStatus, int pageNum, String keyWord) {
        // Every list request shows the progress dialog; success and fail cancel it.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZMinePinTuanRequest(publishStatus, pageNum, keyWord), this);
    }

    /**
     * Rebinds the adapter to the full list and records its size, which the next load-more uses to
     * place the scroll position.
     */
    private void refreshView() {
        mMinePinTuanlistAdapter.update(mMinePinTuanList);
        lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
        index = mMinePinTuanList.size();
    }

    /**
     * Appends the new page to the shared list, rebinds the adapter, and then scrolls so the last
     * row of the previous page stays in view.
     */
    private void loadMoreData(ArrayList<BLDZMinePinTuanBean> minePinTuanList) {
        this.mMinePinTuanList.addAll(minePinTuanList);
        mMinePinTuanlistAdapter.update(mMinePinTuanList);
        lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
        lv_mine_pintuan.setSelection(index - 1);
        index = mMinePinTuanList.size();
    }


    @Override
    public void opreate(int index, Object... params) {
        // params[0] must be the row's id as a String; the cast throws for any other type.
        switch (index) {
            case BLDZMinePinTuanWaitPublishFragment.COPY_PINTUAN:
                showCopyDialog((String) params[0]);
                break;
            case BLDZMinePinTuanWaitPublishFragment.PUBLISH_PINTUAN:
                publish((String) params[0]);
                break;
            case BLDZMinePinTuanWaitPublishFragment.DELETE_PINTUAN:
                showDeleteDialog((String) params[0]);
                break;
            default:
                break;
        }
    }

    /**
     * 待发布操作事件
     */

    private void publish(String publishIds) {
        // Publishing always goes through the confirmation dialog first; the request is sent only
        // from its OK button.
        showCommitDialog(publishIds);
    }

    private void publishPinTuan(String publishIds) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZPublishPinTuanRequest(publishIds), this);
    }

    /**
     * publishIds holds the id of each margin entry, and encryptStr is the MD5 digest of the
     * payment password. If building the JSON throws, the exception is only printed and no request
     * is sent.
     */
    private void payPinTuanMargin(String bankCode, JSONArray publishIds, String encryptStr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("publishIds", publishIds);
            jsonObject.put("encryptStr", encryptStr);
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZPinTuanMarginPaymentRequest(bankCode, publishIds, encryptStr), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyPinTuan(String publishId) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZCopyPinTuanRequest(publishId), this);

    }

    private void deletePinTuan(String publishId) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZDeletePinTuanRequest(publishId), this);

    }


    /**
     * 获取搜索关键字
     */
    private void getActivitySearchWord() {
        // Precondition: the fragment is hosted by BLDZMinePinTuanActivity; with any other host the
        // cast throws.
        BLDZMinePinTuanActivity activity = (BLDZMinePinTuanActivity) getActivity();
        mKeyWord = activity.getKeyWord();
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The fragment may already be detached when the reply arrives. The reply is then dropped,
        // since the views and dialogs below need an activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view, toast and dialog updates are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Refresh and load-more indicators are stopped and the progress dialog is
                        // cancelled for every non-empty reply, whichever request it answers.
                        xrv_mine_pintuan.stopRefresh(true);
                        xrv_mine_pintuan.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The tag is matched against the request class names; a tag that
                            // matches no case falls through with nothing shown beyond the
                            // indicator reset above.
                            switch (request.tag().toString()) {
                                case "BLDZMinePinTuanRequest":    //获取我的拼团信息接口
                                    BLDZMinePinTuanResponse minePinTuanResponse = new Gson().fromJson(responseString, BLDZMinePinTuanResponse.class);
                                    if (minePinTuanResponse.success) {
                                        xrv_mine_pintuan.setPullLoadEnable(true);
                                        xrv_mine_pintuan.setPullRefreshEnable(true);
                                        // Page 1 replaces the list. An empty result disables both
                                        // pull directions and shows the empty view, whose click is
                                        // the way to retry.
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
                                                        // Retry turns both pull directions back on and
                                                        // reloads page 1 with the activity's current search
                                                        // word.
                                                        mLoadViewHelper.showLoading();
                                                        xrv_mine_pintuan.setPullLoadEnable(true);
                                                        xrv_mine_pintuan.setPullRefreshEnable(true);
                                                        getActivitySearchWord();
                                                        refreshDate();
                                                    }
                                                });
                                            }
                                        } else if (mPageNum > 1) {
                                            // For a later page the list changes only when rows
                                            // came back; otherwise a toast tells the user there is
                                            // no more data, and the existing rows stay.
                                            if (minePinTuanResponse.data != null && minePinTuanResponse.data.size() > 0) {
                                                loadMoreData(minePinTuanResponse.data);
                                            } else {
                                                ToastUtil.showToast(getActivity(), "没有更多数据了");
                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast(getActivity(), minePinTuanResponse.message);
                                    }
                                    break;
                                case "BLDZPublishPinTuanRequest":    // 拼团发布接口
                                    BLDZPublishPinTuanResponse publishPinTuanResponse = new Gson().fromJson(responseString, BLDZPublishPinTuanResponse.class);
                                    if (publishPinTuanResponse.success) {
                                        if (publishPinTuanResponse.data != null) {
                                            // When the server says a margin is due, the returned
                                            // bean feeds the payment dialog. Otherwise the server
                                            // message is shown. With null data, nothing is shown.
                                            if (publishPinTuanResponse.data.isMarginPay) {
                                                showCheckStandDialog(publishPinTuanResponse.data);
                                            } else {
                                                showResultDialog(publishPinTuanResponse.message);

                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast(getActivity(), publishPinTuanResponse.message);
                                    }
                                    break;
                                case "BLDZCopyPinTuanRequest":    // 复制拼团接口
                                    BLDZSimpleResponse copyPinTuanResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    if (copyPinTuanResponse.success) {
                                        // The result dialog's OK reloads page 1, so the copied row
                                        // appears in the list without a manual refresh.
                                        showResultDialog("复制成功");
                                    } else {
                                        ToastUtil.showToast(getActivity(), copyPinTuanResponse.message);
                                    }
                                    break;
                                case "BLDZDeletePinTuanRequest":    // 删除拼团接口
                                    BLDZSimpleResponse deletePinTuanResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    if (deletePinTuanResponse.success) {
                                        showResultDialog("删除成功");
                                    } else {
                                        ToastUtil.showToast(getActivity(), deletePinTuanResponse.message);
                                    }
                                    break;
                                case "BLDZPinTuanMarginPaymentRequest":    // 拼团支付保证金接口
                                    BLDZPinTuanPayMarginResponse pinTuanPayMarginResponse = new Gson().fromJson(responseString, BLDZPinTuanPayMarginResponse.class);
                                    // Both outcomes show the server message in a result dialog,
                                    // whose OK also closes the payment dialog and reloads the
                                    // list.
                                    if (pinTuanPayMarginResponse.success) {
                                        showResultDialog(pinTuanPayMarginResponse.message);
                                    } else {
                                        showResultDialog(pinTuanPayMarginResponse.message);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or handling lands here. The code then tries to
                        // show the raw JSON "message" field, and if that also fails, both stack
                        // traces are printed.
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            ToastUtil.showToast(getActivity(), new JSONObject(responseString).getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An empty body only stops the indicators and the progress dialog; the list
                    // and the empty view stay as they were.
                    xrv_mine_pintuan.stopRefresh(true);
                    xrv_mine_pintuan.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });


    }

    @Override
    public void fail(int code, String msg, Object... args) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // stopRefresh(false) reports a failed refresh. Both pull directions are then
                // disabled until the empty view's retry click turns them back on.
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

    private void showCommitDialog(final String publishIds) {
        String message = "确认要发布吗？";
        // The dialog context is the last entry of ConfigUtil's activitySet, which must be
        // non-empty, or get(-1) throws. The three confirmation dialogs differ only in message and
        // action.
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The dialog is closed before the request, whose reply then opens the
                        // payment or result dialog.
                        publishPinTuan(publishIds);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialogBuilder.create().show();
    }

    private void showCopyDialog(final String publishId) {
        String message = "确认要复制吗？";
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        copyPinTuan(publishId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialogBuilder.create().show();
    }

    private void showDeleteDialog(final String publishId) {
        String message = "确认要删除吗？";
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        deletePinTuan(publishId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialogBuilder.create().show();
    }


    /**
     * 显示收银台
     */
    private void showCheckStandDialog(final BLDZPublishPinTuanBean publishMarginBean) {
        // A new payment dialog is built for each publish reply that requires a margin, and it
        // replaces the field's earlier value.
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
                String pwd = mPaymentDialog.getPasswrd();
                // With an empty password, only a toast is shown and the dialog stays open for
                // another try.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.bldz_pay_password));
                } else {
                    // 拼团保证金支付接口
                    String bankCode = mPaymentDialog.getPinTuanBankCode();
                    // Collects the publishId of each margin entry into a JSON array; two entries
                    // give an array of their two ids, and a null list sends an empty array.
                    ArrayList<BLDZPublishPinTuanBean.PublishMargin> publishMarginList = publishMarginBean.publishMarginList;
                    JSONArray array = new JSONArray();
                    if (publishMarginList != null) {
                        for (BLDZPublishPinTuanBean.PublishMargin publishMargin : publishMarginList) {
                            array.put(publishMargin.publishId);
                        }
                    }
                    // The password is sent only as the digest from MD5Util.encryptMD5Str.
                    payPinTuanMargin(bankCode, array, MD5Util.encryptMD5Str(pwd));

                }

            }
        });
        mPaymentDialog.setPinTuanData(publishMarginBean);
        mPaymentDialog.setCanceledOnTouchOutside(true);
        // The dialog spans the full screen width, with a height of 400 dp converted to pixels for
        // the top activity.
        int screenWidth = DisplayUtil.getWidthPixel(activity);
        int dialogHeight = DisplayUtil.dip2px(activity, 400);
        mPaymentDialog.onShowDialog(screenWidth, dialogHeight);
    }


    /**
     * 返回操作结果
     */
    private void showResultDialog(String message) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The payment dialog is closed here, not when payment is submitted, so it
                        // stays up until the user confirms the result.
                        if (mPaymentDialog != null) {
                            mPaymentDialog.dismiss();
                        }
                        dialog.cancel();
                        // Every confirmed result reloads page 1, so published, copied or deleted
                        // rows show their new state.
                        refreshDate();
                    }
                });
        dialogBuilder.create().show();
    }


}
