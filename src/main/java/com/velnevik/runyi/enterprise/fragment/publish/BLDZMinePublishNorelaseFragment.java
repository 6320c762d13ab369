/*
 * Shows a paged, pull-to-refresh list of the user's published intentions fetched with status "1",
 * and lets each row be edited, submitted, deleted or opened. Every network call passes this
 * fragment as the callback, and success() picks a handler by the request tag's name. Row actions
 * reach opreate(), which stores the row's intentionId in a shared field that the later submit,
 * delete, edit and detail calls read. Submitting runs: confirm dialog, then the submit request; if
 * payFlag is "1", a checkstand dialog and a deposit lock request follow before publishAudit(),
 * otherwise publishAudit() runs at once.
 */
package com.velnevik.runyi.enterprise.fragment.publish;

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
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.IntentionCheckEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZLockDepositRequest;
import com.velnevik.request.BLDZMinePublishDeleteRequest;
import com.velnevik.request.BLDZMinePublishRequest;
import com.velnevik.request.BLDZMinePublishTiJiaoRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyIntentionPublishItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 函数/描述：我的发布界面
 */
public class BLDZMinePublishNorelaseFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**
     * Built in initView() over dataList, so any change to dataList must be followed by
     * notifyDataSetChanged().
     */
    public BLDZMyIntentionPublishItemAdapter mAdapter;
    /**
     * Request code for the edit screen, matched again in onActivityResult().
     */
    public static final int MODIFY_INTENTION_CODE = 100;

    /**
     * The same list instance is handed to the adapter, so it is changed in place (clear, addAll,
     * remove) and never reassigned.
     */
    private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * True when the last list page held more than 9 entries; only then does a pull-up request the
     * next page.
     */
    private boolean IsLimit = false; //10条数据的时候才让上拉显示刷新
    /**
     * Reset to 1 by refresh, lazyLoad and a successful deposit lock, raised by load-more, and
     * lowered again when a load-more request fails.
     */
    private int pageNum = 1; //获取更多时的页码
    /**
     * Set just before a load-more request so that fail() knows whether to undo the pageNum
     * increment.
     */
    private boolean mLoadingMore = false;
    /**
     * Sent with every list request and given to the adapter as the item type.
     */
    private String intentionStatus = "1";//我的发布状态
    /**
     * Overwritten by opreate() with the tapped row's id; submit, delete, edit and detail all read
     * this field, so the row must be chosen first.
     */
    private String intentionId = "";//点击item传出的id
    /**
     * Submit result kept until the deposit lock succeeds, then passed to publishAudit() and
     * cleared.
     */
    private IntentionCheckEntity mPayBean;//设置价格实体
    /**
     * Callback args of the submit request (the row index), reused when the later lock response
     * arrives.
     */
    private Object[] mArgs;
    /**
     * Checkstand dialog; several success handlers dismiss it if it is showing.
     */
    private BLDZCheckStandDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_minepublish_finish, null);
        initView(view);
        initListener();
        // Marks the view as ready before lazyLoad(), whose guard returns early while this flag is
        // false.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_minepublish_finish_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // Wraps the list so it can be swapped for empty or loading views and put back with
        // restore().
        mLoadViewHelper = new LoadViewHelper(mDataLv);

        //设置适配器
        mAdapter = new BLDZMyIntentionPublishItemAdapter(getActivity(), dataList, this, 1);
        // The adapter gets this fragment as its operate callback, which routes row actions to
        // opreate().
        mAdapter.setItmeType(intentionStatus);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //刷新时的监听
            @Override
            public void onRefresh() {
                // Pull-down always restarts at page 1; unlike onRefresh() it shows no progress
                // dialog.
                pageNum = 1;
                onRequestMineAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: page 1 returned 10 rows, so IsLimit is true and pageNum goes from 1 to
                // 2.
                if (IsLimit) {
                    pageNum++;
                    mLoadingMore = true;
                    onRequestMineAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // With no further page, pull-up is disabled until a page-1 response turns it
                    // back on.
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    /**
     * 我的发布接口请求
     */
    private void onRequestMineAll() {
        // No callback args are passed, so success() can only tell this response apart by its
        // request tag.
        NetWork.getInstance().sendRequest(new BLDZMinePublishRequest(intentionStatus, pageNum), this);
    }

    private void initData() {
        if (getActivity() != null) {
            // The progress dialog opens only when the fragment is attached; success() and fail()
            // close it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (getActivity() != null) {
            // Callbacks may arrive off the UI thread, so all view work is posted there, and it is
            // skipped once the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Views and both pull indicators are reset first, whichever request answered.
                    mLoadViewHelper.restore();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            JSONObject jo = new JSONObject(responseString);
                            // A missing key makes these getters throw, which lands in the catch
                            // block that closes the progress dialog.
                            boolean s = jo.getBoolean("success");
                            jo.getString("message");
                            // getString returns the raw text of the data value, so a JSON array
                            // here can still be read by Gson below.
                            String d = jo.getString("data");
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                okhttp3.Request request = response.request();
                                // Routing depends on the tag's toString() matching one of these
                                // class names exactly; an unmatched tag does nothing.
                                switch (request.tag().toString()) {
                                    case "BLDZMinePublishRequest":
                                        mLoadingMore = false;
                                        TradeEntity[] ts = new Gson().fromJson(d, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);
                                        // Computed from the parsed rows before the success flag is
                                        // checked.
                                        IsLimit = entities.size() > 9;
                                        if (s) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            // An empty first page shows the empty view; an empty
                                            // later page just adds nothing.
                                            if (entities.size() == 0 && pageNum == 1) {
                                                showEmpty();
                                            } else {
                                                // Page 1 replaces the list and turns pulling back
                                                // on, undoing showEmpty() or the end-of-list state.
                                                if (pageNum == 1) {
                                                    dataList.clear();
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setPullRefreshEnable(true);
                                                }
                                                dataList.addAll(entities);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        break;
                                    case "BLDZMinePublishTiJiaoRequest":
                                        if (s) {
                                            // Empty data leaves mPayBean null, so nothing further
                                            // happens for this submit.
                                            mPayBean = TextUtils.isEmpty(d) ? null : new Gson().fromJson(d, IntentionCheckEntity.class);
                                            // args[0] is the row index passed by
                                            // onRequestTijiao(), kept for the lock step.
                                            mArgs = args;
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            if (mPayBean != null) {
                                                // payFlag "1" opens the checkstand dialog; any other
                                                // value goes straight to publishAudit().
                                                if (TextUtils.equals("1", mPayBean.payFlag)) {
                                                    onShowCheckstandDialog(mPayBean);
                                                } else {
                                                    publishAudit(mPayBean, args);
                                                }
                                            }
                                        }
                                        break;
                                    case "BLDZMinePublishDeleteRequest":
                                        // The delete reply is parsed as a whole object rather than
                                        // through the fields read above.
                                        BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        boolean success = infoResponse.success;
                                        if (success) {
                                            Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_SHORT).show();
                                            if (args != null && args.length > 0) {
                                                // args[0] is the index boxed as an Integer by
                                                // onRequestDelete(); the row is removed locally
                                                // rather than reloaded.
                                                int index = (int) args[0];
                                                dataList.remove(index);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        break;
                                    case "BLDZLockDepositRequest":
                                        // After a successful lock, the saved bean and args go to
                                        // publishAudit(), the bean is cleared and page 1 is
                                        // requested again.
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess) {
                                            publishAudit(mPayBean, mArgs);
                                            mPayBean = null;
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            pageNum = 1;
                                            onRequestMineAll();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }

            });
        }
    }

    /**
     * 描述：保证金提交后的审核
     */
    private void publishAudit(IntentionCheckEntity priceResponse, Object[] args) {
        // Returns silently without both inputs, for example when submit data was empty.
        if (priceResponse == null || args == null)
            return;
        // auditFlag "0" or empty removes the row at args[0] and reports success; any other value,
        // for example "1", reloads page 1 through onRefresh() and reports that review is pending.
        if (TextUtils.equals("0", priceResponse.auditFlag) || TextUtils.isEmpty(priceResponse.auditFlag)) {
            if (args.length > 0) {
                int index = (int) args[0];
                dataList.remove(index);
                mAdapter.notifyDataSetChanged();
            }
            Toast.makeText(getActivity(), "撮合发布成功", Toast.LENGTH_SHORT).show();
        } else {
            onRefresh();
            Toast.makeText(getActivity(),"您的撮合发布已经提交，待平台审核",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 无数据的时候
     */
    private void showEmpty() {
        // Both pulls are disabled while empty; tapping the empty view shows loading and
        // re-requests with the current pageNum, which is 1 whenever this view is reached.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadViewHelper.showLoading();
                onRequestMineAll();
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // Example: a load-more from page 1 to 2 fails, so pageNum goes back to 1 and
                    // the next pull-up asks for page 2 again.
                    if (mLoadingMore && pageNum > 1)
                        pageNum--;
                    mLoadingMore = false;
                }
            });
        }
    }

    /**
     * 描述：显示收银台
     */
    private void onShowCheckstandDialog(final IntentionCheckEntity bldzPriceBean) {
        // A new dialog replaces the field each time, so the handlers below refer to this instance.
        dialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        //清空输入密码的回调
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定支付的回调
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password shows a toast and leaves the dialog open.
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // Only the MD5 of the password is sent, and the intention id comes from the
                    // bean rather than the shared field.
                    onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password), bldzPriceBean.intentionId);
                }
            }
        });
        dialog.setIntentionData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        // Full screen width and 400dp, converted to pixels, for the height.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
    }

    private void onLockDepositRequest(String bankCode, String password, String intentionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("intentionId", intentionId);
            // Lock type is fixed at 1, and responseId is sent as an empty string.
            jsonObject.put("lockType", 1); //锁定方式
            jsonObject.put("password", password);//支付密码MD5
            jsonObject.put("responseId", "");
            // The dialog opens before sending; if building the JSON throws, the error is only
            // logged and no request is sent.
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZLockDepositRequest(jsonObject, BLDZConfigUtil.getInst().getLockDepositUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：删除或者发布的时候出现对话框
     */
    private void onShowCommitDeleteConfirmDialog(final int index, final String type) {
        String message;
        // Only "delete" picks deletion; any other type is treated as a submit.
        if (TextUtils.equals("delete", type)) {
            message = "确认要删除吗？";
        } else {
            message = "确认要发布吗？";
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setMessage(message)
                .setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm dialog closes before the chosen request starts.
                        dialog.cancel();
                        if (TextUtils.equals("delete", type)) {
                            onRequestDelete(index);
                        } else {
                            onRequestTijiao(index);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * 手动发布请求提交
     */
    private void onRequestTijiao(int index) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // The row index is passed as a callback arg so that success() can remove that row later.
        NetWork.getInstance().sendRequest(new BLDZMinePublishTiJiaoRequest(intentionId), this, index);
    }

    /**
     * 描述：请求删除我的发布
     * 注意：这里直接调用删除接口传出intentionId就能删除
     */
    private void onRequestDelete(int index) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Deletes by the shared intentionId and passes the index for local removal.
        NetWork.getInstance().sendRequest(new BLDZMinePublishDeleteRequest(intentionId), this, index);
    }

    /**
     * 描述：修改意向信息
     */
    private void onModify(int index) {
        Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("intentionId", intentionId);
        // The result comes back through onActivityResult() with MODIFY_INTENTION_CODE.
        startActivityForResult(intent, MODIFY_INTENTION_CODE);
    }

    /**
     * 描述：activity数据回调的地方
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled; cancels are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case MODIFY_INTENTION_CODE://意向修改后的刷新数据
                    boolean refresh = data.getBooleanExtra("isRefresh", false);
                    // A missing currentItem counts as 0: 0 reloads this list, while other values
                    // ask a BLDZMinePublishActivity host to switch to fragment 1.
                    int currentItem = data.getIntExtra("currentItem", 0);
                    if (refresh) {
                        if (currentItem == 0) {
                            onRefresh();
                        } else {
                            if (getActivity() != null && getActivity() instanceof BLDZMinePublishActivity) {
                                ((BLDZMinePublishActivity) getActivity()).setCurrentFragment(1);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 描述：刷新数据
     */
    public void onRefresh() {
        // Public reload from page 1 that also shows the progress dialog.
        pageNum = 1;
        initData();
    }

    /**
     * 描述：适配器里面的操作
     */
    @Override
    public void opreate(int index, Object... args) {
        // The index must be valid for dataList; the id is stored before dispatch because every
        // branch reads the field.
        TradeEntity item = dataList.get(index);
        intentionId = item.intentionId;
        // args[0] must be a String action name; unknown names are ignored after the id is stored.
        switch ((String) args[0]) {
            case "edit":
                onModify(index);
                break;
            case "commit":
                onShowCommitDeleteConfirmDialog(index, "commit");
                break;
            case "delete":
                onShowCommitDeleteConfirmDialog(index, "delete");
                break;
            case "intentionDetail":
                onIntentionDetail();
                break;

        }
    }

    /**
     * 描述：点击进入意向详情
     */
    private void onIntentionDetail() {
        Intent intentdetail = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
        // Fixed extras go with the stored id; the detail screen reads them.
        intentdetail.putExtra("intentionId", intentionId);
        intentdetail.putExtra("dicker_button_type", "dicker_button_no");
        intentdetail.putExtra("isHasShare", false);
        intentdetail.putExtra("noRelease", 1);
        startActivity(intentdetail);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is built and the fragment is visible, each time starting again
        // from page 1.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            pageNum = 1;
            initData();
        }
    }
}
