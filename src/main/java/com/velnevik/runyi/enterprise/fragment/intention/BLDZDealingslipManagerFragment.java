/*
 * Shows a paged, pull-to-refresh list of response records for one intention and response status,
 * and runs the actions each row offers. The status and intention id come from the fragment
 * arguments; every list query sends them along with the current page number. Refresh resets the
 * page to 1, and load-more advances it while it is below the page count from the server. Replies
 * from every request arrive in success or fail, which move to the UI thread and branch on the
 * request tag: the list query fills or replaces the rows, a confirmation may open a checkout
 * dialog that sends a deposit lock, and a successful lock or plain confirmation reloads page 1.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.velnevik.bean.BLDZResponseOutPutBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZLockDepositRequest;
import com.velnevik.request.BLDZQueryResponseIntentionAndPriceandTradingRequest;
import com.velnevik.request.BLDZSaveIntentionConfirmationRequest;
import com.velnevik.response.BLDZQueryResponseIntentionAndPriceandTradingResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZBreachDetailsActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDissentDetailsActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZDealingslipItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 成交单业务
 */
public class BLDZDealingslipManagerFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**
     * Values a caller can pass as responseStatus to newInstance; the fragment forwards whatever
     * status it gets unchanged in each list query.
     */
    public static final String RESPONSESTATUS_WITHPROCESSING = "2";
    public static final String RESPONSESTATUS_FINISH = "3";

    /**
     * One-based page sent with each query; set back to 1 on refresh, after a confirmation or lock,
     * or after an edit screen asks for a refresh; raised by load-more and stepped back when that
     * load fails.
     */
    private int mPageNum = 1;
    /**
     * Page count from the last successful non-empty query, starting at 0; load-more only goes
     * ahead while mPageNum is below it, so with pageCount 3 pages 2 and 3 load and the next pull
     * shows the finished toast.
     */
    private int mPageTotal;
    /**
     * Set only by load-more so that fail knows whether to undo the page increment; every success
     * and fail clear it.
     */
    private boolean mLoadingMore;
    private XRefreshView mXRefreshView;
    private ListView mDealingslipLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Backing list shared with the adapter: page 1 replaces its contents and later pages append,
     * and opreate looks rows up in it by index.
     */
    private List<BLDZResponseOutPutBean> dataList;
    private BLDZDealingslipItemAdapter mAdapter;
    /**
     * Latest checkout dialog, kept so a later successful list reload can dismiss it.
     */
    private BLDZCheckStandDialog dialog;

    private String responseStatus;
    private String intentionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is read right after this, so the fragment must be built through newInstance
        // or it finds no arguments.
        View view = inflater.inflate(R.layout.bldz_dealingslip_fragment, null);
        responseStatus = getArguments().getString("responseStatus");
        intentionId = getArguments().getString("intentionId");
        initView(view);
        initData();
        initListener();
        onRequest();
        return view;
    }

    private void initView(View view) {
        mDealingslipLv = (ListView) view.findViewById(R.id.bldz_dealingslip_lv);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.bldz_quotedetail_xrefreshview);
        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullLoadEnable(true);
        // Helper that swaps the list view for an empty or loading page and back.
        mLoadViewHelper = new LoadViewHelper(mDealingslipLv);
        dataList = new ArrayList<>();
        // Passing this as the row callback makes adapter buttons call opreate with the row index
        // and an action string.
        mAdapter = new BLDZDealingslipItemAdapter(getActivity(), dataList, this);
        mDealingslipLv.setAdapter(mAdapter);
    }

    /**
     * The progress dialog shown here is closed by the first success or fail callback.
     */
    private void initData() {
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequest();
    }

    private void initListener() {
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page makes the next successful reply clear the list before adding
                // rows.
                mPageNum = 1;
                mLoadingMore = false;
                onRequest();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Without a known page total (still 0), this branch is skipped and the pull only
                // stops.
                if (mPageNum < mPageTotal) {
                    mPageNum++;
                    mLoadingMore = true;
                    onRequest();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mXRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Builds the list query body from the intention id, current page and status; if building or
     * sending throws, the error is only printed.
     */
    private void onRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("pageNum", mPageNum);
            jsonObject.put("responseStatus", responseStatus);
            NetWork.getInstance().sendRequest(new BLDZQueryResponseIntentionAndPriceandTradingRequest(jsonObject), BLDZDealingslipManagerFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both values as arguments so they survive the fragment being recreated and are read
     * back in onCreateView.
     */
    public static BLDZDealingslipManagerFragment newInstance(String responseStatus, String intentionId) {
        BLDZDealingslipManagerFragment fragment = new BLDZDealingslipManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("responseStatus", responseStatus);
        bundle.putString("intentionId", intentionId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pull indicators, the loading flag and the progress dialog are reset before
                    // parsing, so they end even when parsing throws.
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                    mLoadingMore = false;
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            JSONObject jo = new JSONObject(responseString);
                            // Generic success flag and raw data string, used by the confirmation
                            // branch.
                            boolean s = jo.optBoolean("success");
                            String d = jo.optString("data");
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag picks the branch; a tag not listed here falls
                                // through with nothing done.
                                switch (request.tag().toString()) {
                                    case "BLDZQueryResponseIntentionAndPriceandTradingRequest":
                                        BLDZQueryResponseIntentionAndPriceandTradingResponse infoResponse = new Gson().fromJson(responseString, BLDZQueryResponseIntentionAndPriceandTradingResponse.class);
                                        // An unsuccessful load-more leaves the list unchanged and
                                        // steps mPageNum back, so the next one asks for the same page.
                                        if (infoResponse != null && !infoResponse.success && mPageNum > 1) {
                                            mPageNum--;
                                            break;
                                        }
                                        // Null response or empty data shows the empty page, even
                                        // with success true; for example, an empty page 2 hides
                                        // all rows and turns both pulls off. A non-empty reply
                                        // with success false on page 1 changes nothing.
                                        if (infoResponse != null && infoResponse.data != null && infoResponse.data.size() != 0) {
                                            boolean success = infoResponse.success;
                                            if (success) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                // The page total is taken from every successful
                                                // reply, so it follows the server if the count
                                                // changes.
                                                mPageTotal = infoResponse.pageCount;
                                                if (mPageNum == 1) {
                                                    dataList.clear();
                                                }
                                                dataList.addAll(infoResponse.data);
                                                // The same list instance goes back to the adapter,
                                                // which redraws from it.
                                                mAdapter.setDataList(dataList);
                                                // The list comes back in place of an empty or loading
                                                // page, with its pulls on again.
                                                mLoadViewHelper.restore();
                                                mXRefreshView.setPullLoadEnable(true);
                                                mXRefreshView.setPullRefreshEnable(true);
                                            }
                                        } else {
                                            showEmpty();
                                        }
                                        break;
                                    case "BLDZSaveIntentionConfirmationRequest":
                                        // Acts only on success with a data object: payFlag "1"
                                        // opens the checkout dialog with lock type 3, anything
                                        // else just reloads page 1.
                                        if (s) {
                                            IntentionCheckEntity entity = null;
                                            if (!TextUtils.isEmpty(d)) {
                                                entity = new Gson().fromJson(d, IntentionCheckEntity.class);
                                            }
                                            if (entity != null) {
                                                if (TextUtils.equals("1", entity.payFlag)) {
                                                    onShowCheckstandDialog(entity, 3);
                                                } else {
                                                    mPageNum = 1;
                                                    onRequest();
                                                }
                                            }
                                        }
                                        break;
                                    case "BLDZLockDepositRequest":
                                        // A successful lock reloads page 1, which also dismisses
                                        // the open checkout dialog when rows come back; a failed
                                        // lock leaves the list and dialog as they are.
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess) {
                                            mPageNum = 1;
                                            onRequest();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error is only printed; the list keeps its earlier
                            // rows.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                    if (mLoadingMore) {
                        mLoadingMore = false;
                        mPageNum--;
                    }
                }
            });
        }
    }

    /**
     * Turning both pulls off leaves tapping the empty page as the only retry, and that retry
     * reuses the current mPageNum.
     */
    private void showEmpty() {
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setPullRefreshEnable(false);
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadViewHelper.showLoading();
                onRequest();
            }
        });
    }

    /**
     * Makes a new dialog each time and stores it in the field, so later dismissals act on the
     * latest one.
     */
    private void onShowCheckstandDialog(final IntentionCheckEntity bldzPriceBean, final int lockType) {
        dialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password only shows a toast and keeps the dialog open; otherwise the
                // bank code, ids and lock type go to the lock request.
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZDealingslipManagerFragment.this.getActivity(), BLDZDealingslipManagerFragment.this.getActivity().getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // The password is hashed with MD5Util before it enters the request body.
                    onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password), bldzPriceBean.intentionId, lockType, bldzPriceBean.responseId);
                }
            }
        });
        dialog.setIntentionData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(true);
        // Full screen width and a height of 400 dp converted to pixels.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
    }

    /**
     * Shows the progress dialog and posts the lock to the URL from BLDZConfigUtil; the reply is
     * handled in the lock branch of success.
     */
    private void onLockDepositRequest(String bankCode, String password, String intentionId, int lockType, String responseId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("lockType", lockType);
            jsonObject.put("password", password);
            jsonObject.put("responseId", responseId);
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZLockDepositRequest(jsonObject, BLDZConfigUtil.getInst().getLockDepositUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        BLDZResponseOutPutBean outPutBean = dataList.get(index);
        if (args != null && args.length > 0) {
            String type = args[0].toString();
            switch (type) {
                case "detail":
                    // The edit screen gets operate type 103 for detail, 102 for sure and 101 for
                    // create.
                    onCreateWishList(outPutBean, 103);
                    break;
                case "surecompletetransaction":
                    // Both confirmation actions send the same body; they differ only in the
                    // endpoint taken from BLDZConfigUtil.
                    onSaveIntentionConfirmation(outPutBean, BLDZConfigUtil.getInst().getSaveIntentionConfirmationSlipOkRequest());
                    break;
                case "surecommission":
                    onSaveIntentionConfirmation(outPutBean, BLDZConfigUtil.getInst().getSaveIntentionConfirmationPayRequest());
                    break;
                case "sure":
                    onCreateWishList(outPutBean, 102);
                    break;
                case "contactagent":
                    onContactagent(outPutBean.userId,outPutBean.userName);
                    break;
                case "dissentdetails":
                    onCreatDissentDetail(outPutBean);
                    break;
                case "breachdetails":
                    onCreatBreachDetail(outPutBean);
                    break;
                case "create":
                    onCreateWishList(outPutBean, 101);
                    break;
            }
        }
    }

    private void onContactagent(String userId,String userName) {
        // Private chat opens only when both the id and name are present and a message controller
        // exists.
        if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(userName)){
            if(ICContext.getInstance().getMessageController()!=null){
                ICContext.getInstance().getMessageController().sendPrivateChat(userId,userName,getActivity());
            }
        }
    }

    /**
     * Opens the dissent detail screen for the row, passing only its intResponseId.
     */
    private void onCreatDissentDetail(BLDZResponseOutPutBean outPutBean) {
        Intent intent = new Intent(getActivity(), BLDZDissentDetailsActivity.class);
        intent.putExtra("intResponseId", outPutBean.intResponseId);
        startActivity(intent);
    }

    /**
     * Opens the breach detail screen the same way, keyed by intResponseId.
     */
    private void onCreatBreachDetail(BLDZResponseOutPutBean outPutBean) {
        Intent intent = new Intent(getActivity(), BLDZBreachDetailsActivity.class);
        intent.putExtra("intResponseId", outPutBean.intResponseId);
        startActivity(intent);
    }

    /**
     * Opens the edit screen with fromCode 1, the operate type and the row's bid status.
     */
    private void onCreateWishList(BLDZResponseOutPutBean outPutBean, int operateType) {
        Intent intent = new Intent(getActivity(), BLDZEditIntentionInfoActivity.class);
        intent.putExtra("intResponseId", outPutBean.intResponseId);
        intent.putExtra("fromCode", 1);
        intent.putExtra("operateType", operateType);
        intent.putExtra("bidStatus",outPutBean.bidStatus);
        // Request code 103 is used for every operate type, so the single case in onActivityResult
        // handles all of them.
        startActivityForResult(intent, 103);
    }

    private void onSaveIntentionConfirmation(BLDZResponseOutPutBean outPutBean, String url) {
        try {
            DialogUtil.getInstance().showProgressDialog(getActivity());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("intentionId", outPutBean.intentionId);
            jsonObject.put("responseId", outPutBean.intResponseId);
            // The row's intResponseId is also passed to sendRequest as an extra argument after the
            // callback.
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionConfirmationRequest(jsonObject, url), this, outPutBean.intResponseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only an OK result with data counts; a cancelled edit or one without data leaves the list
        // unchanged.
        if (resultCode == activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 103:
                    // The edit screen asks for a reload through a boolean "refresh" extra; without
                    // it the current rows stay.
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        mPageNum = 1;
                        onRequest();
                    }
                    break;
            }
        }
    }
}
