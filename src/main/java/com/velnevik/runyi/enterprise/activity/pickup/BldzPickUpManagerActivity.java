/*
 * Shows a paged list of pick-up or delivery orders and runs the actions a user can take on each
 * order: paying online or in cash, confirming a bill, entering the actually lifted quantity, and
 * voiding a bill. Pull-to-refresh and load-more send list requests for a page number. Taps on rows
 * arrive through the adapter's listener, which dispatches on the bill status code. Every request
 * reports back to the single success/fail callback pair, which uses the response's request tag to
 * decide how to parse the body and what to show. Paging state, the list backing the adapter and
 * the two dialog fields are shared between the click handlers and those callbacks.
 */
package com.velnevik.runyi.enterprise.activity.pickup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BldzConfirmOrderRequest;
import com.velnevik.request.BldzDeleteOrderRequest;
import com.velnevik.request.BldzMaintainOrderRequest;
import com.velnevik.request.BldzPickUpManagerRequest;
import com.velnevik.request.BldzPreDataRequest;
import com.velnevik.request.BldzTakeUpPaymentRequest;
import com.velnevik.response.BldzConfirmReceiveProduct;
import com.velnevik.response.BldzZhiFuResponse;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.BldzMaintainDialog;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter opens this screen by this path; the optional "type" extra is read in onCreate.
 */
@Route(path = "/transaction/workbench/order/manager")
public class BldzPickUpManagerActivity extends BaseActivity implements NetWorkCallback {
    private XRefreshView mRefreshView;
    private ListView mList;
    private BldzPickUpManagerAdapter mAdapter;
    /**
     * One-based page number of the most recently requested list page. It is reset to 1 on refresh
     * and stepped back when a load-more request fails.
     */
    private int pageNum =1;
    /**
     * Total page count from the last successful list response; load-more only requests another
     * page while pageNum is below it.
     */
    private int pageCount;
    /**
     * True while a load-more list request is outstanding, so a failure knows it must undo the
     * pageNum increment.
     */
    private boolean loadingMore;
    /**
     * The list passed to the adapter; the success handler clears or appends to it and then
     * notifies the adapter.
     */
    private List<BldzPickUpOrderManagerBean.DataBean> dataSource = new ArrayList<>();
    /**
     * "1" selects the pick-up title and adapter mode, and "2" the delivery title; any other value
     * leaves the title as laid out. The value is also sent with every list request.
     */
    private String type="1";
    /**
     * The checkout dialog shared by both DialogCreate overloads and by the payment result
     * handling, which dismisses it.
     */
    private BLDZCheckStandDialog dialog;
    /**
     * Kept so the maintain dialog's positive button can read the entered quantity, and so a
     * successful maintain response can dismiss it.
     */
    private BldzMaintainDialog modifydialog;
    /**
     * Passed to the online payment request; the success handler matches the string "TAG_ONLINE" as
     * a response tag.
     */
    private static final String TAG_ONLINE = "TAG_ONLINE";
    /**
     * Passed to the cash pre-data request; a response tagged "CASH" is parsed as a
     * BldzZhiFuResponse rather than a BldzConfirmReceiveProduct.
     */
    private static final String TAG_CASH = "CASH";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_pick_up);
        // Without the extra, type keeps its default "1".
        if(getIntent().hasExtra("type")){
           type = getIntent().getStringExtra("type");
        }
        // Views and the adapter must exist before initData, because the list response fills
        // dataSource and notifies mAdapter.
        initView();
        initData();
    }

    private void initData() {
        // Requests page pageNum for the current type; the response arrives in success with the tag
        // "BldzPickUpManagerRequest".
        NetWork.getInstance().sendRequest(new BldzPickUpManagerRequest(pageNum,type),this);
    }

    private void initView() {

        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        if ("1".equals(type)) {
            title.setText("提货管理");
        } else if ("2".equals(type)) {
            title.setText("发货管理");
        }
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshView = (XRefreshView) findViewById(R.id.refresh);
        mList = (ListView) findViewById(R.id.list);
        // The third argument is true only for type "1", so the adapter can tell the pick-up mode
        // from the delivery mode.
        mAdapter = new BldzPickUpManagerAdapter(this,dataSource, "1".equals(type));//提货状态状态不一样。提货状态不一样。展示不一样
        mList.setAdapter(mAdapter);
        mAdapter.setListener(new BldzPickUpManagerAdapter.operateListener() {
            @Override
            public void operate(final BldzPickUpOrderManagerBean.DataBean bean) {
                        // Status codes handled: "20" online payment, "16" cash payment, "10"
                        // confirm bill, "15" maintain quantity. Any other status makes a tap do
                        // nothing.
                        if ("20".equals(bean.getBillStatus())) {//线上支付 状态码
                            requestPreData(bean);
                        }else if("16".equals(bean.getBillStatus())){//现金支付  状态码
                            requestPreDataCash(bean);
                        }else if("10".equals(bean.getBillStatus())){//确认提单 状态码
                            CustomDialog.Builder builder = new CustomDialog.Builder(BldzPickUpManagerActivity.this);
                            builder.setTitle("确认提单");
                            builder.setMessage("是否确认提单?");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    confirmTakeUpOrder(bean);
                                }
                            });

                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }else if("15".equals(bean.getBillStatus())){//维护实提量 状态码
                            BldzMaintainDialog.Builder builder = new BldzMaintainDialog.Builder(BldzPickUpManagerActivity.this);
                            builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The listener reads the field, not its dialog parameter,
                                    // because only the created BldzMaintainDialog exposes the
                                    // mModifyEdit input.
                                    if (modifydialog != null) {
                                        // An empty input only shows a toast. The dialog stays open
                                        // because this listener never dismisses it; it is closed
                                        // by the success handler after the maintain request
                                        // succeeds.
                                        if (TextUtils.isEmpty(modifydialog.mModifyEdit.getText().toString())) {
                                            Toast.makeText(BldzPickUpManagerActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                                        } else {
                                            double inputWeight;
                                            try {
                                                // Text that is not a number, such as "abc", shows
                                                // the same toast and returns without a request.
                                                inputWeight = Double.parseDouble(modifydialog.mModifyEdit.getText().toString());
                                            } catch (NumberFormatException e) {
                                                Toast.makeText(BldzPickUpManagerActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Only a quantity that passes onEditNumber against the
                                            // bill weight is sent.
                                            if (onEditNumber(bean.getBillWeight(), inputWeight)) {
                                                DialogUtil.getInstance().showProgressDialog(BldzPickUpManagerActivity.this);
                                                // The request uses the detail IDs of the first entry
                                                // in billDList only.
                                                NetWork.getInstance().sendRequest(new BldzMaintainOrderRequest(Double.valueOf(inputWeight), bean.getBillDList().get(0).getBillDId(), bean.getBillMId(), bean.getOrderId(), bean.getBillDList().get(0).getOrderDId()), BldzPickUpManagerActivity.this);
                                            }
                                        }

                                    }
                                }
                            });
                            builder.setNegativeButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // The bill weight is converted to a string by concatenation and passed
                            // twice, together with the bill number and the weight unit
                            // description.
                            modifydialog = builder.create(bean.getBillWeight() + "",bean.getBillNo(), bean.getBillWeight() + "", bean.getWeightUnitDesc());
                            // The dialog is shown before its window attributes are changed.
                            // Example: on a display 1080 px wide, params.width = 1080 - 1080 / 6 =
                            // 1080 - 180 = 900 px, centred, with wrap-content height.
                            if (modifydialog != null) {
                                modifydialog.show();
                                WindowManager windowManager = getWindowManager();
                                Display display = windowManager.getDefaultDisplay();
                                int width = display.getWidth();
                                WindowManager.LayoutParams params = modifydialog.getWindow().getAttributes();
                                params.width = width - width / 6;
                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.gravity = Gravity.CENTER;
                                modifydialog.getWindow().setAttributes(params);
                            }
                        }
            }
            @Override
            public void delete(final BldzPickUpOrderManagerBean.DataBean bean) {
                // The progress dialog appears before the user confirms. Cancel removes it again;
                // confirm leaves it up until success or fail cancels it.
                DialogUtil.getInstance().showProgressDialog(BldzPickUpManagerActivity.this);
                CustomDialog.Builder builder = new CustomDialog.Builder(BldzPickUpManagerActivity.this);
                builder.setTitle("作废提单");
                builder.setMessage("作废提单?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The void request carries only the bill master ID; success tag
                        // "BldzDeleteOrderRequest" shows a toast and refreshes the list.
                        NetWork.getInstance().sendRequest(new BldzDeleteOrderRequest(bean.getBillMId()),BldzPickUpManagerActivity.this);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        initListener();
    }

    /**
     * Returns true only when 0 < inputWeight <= 2 × actualWeight, otherwise shows a toast and
     * returns false. Example with bill weight 10: 0 is rejected, 20 is accepted, 20.5 is rejected.
     * If comparing throws, for instance when unboxing a null actualWeight, the exception is logged
     * and false is returned.
     */
    private boolean onEditNumber(Double actualWeight, Double inputWeight) {
        try {
            if (inputWeight <= 0) {
                Toast.makeText(BldzPickUpManagerActivity.this,
                        "实提量不能小于或等于0", Toast.LENGTH_SHORT).show();
            } else if (inputWeight > actualWeight * 2) {
                Toast.makeText(BldzPickUpManagerActivity.this,
                        "实提量不能超过提单量两倍", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Called from the confirm dialog's positive button; a successful response tagged
     * "BldzConfirmOrderRequest" shows a toast and starts a refresh.
     */
    private void confirmTakeUpOrder(BldzPickUpOrderManagerBean.DataBean bean) {
        DialogUtil.getInstance().showProgressDialog(BldzPickUpManagerActivity.this);
        NetWork.getInstance().sendRequest(new BldzConfirmOrderRequest(bean.getBillMId()), BldzPickUpManagerActivity.this);
    }


    /**
     * The three-argument form passes TAG_CASH; success then parses the body as BldzZhiFuResponse
     * and opens the checkout dialog through the matching DialogCreate overload.
     */
    private void requestPreDataCash(BldzPickUpOrderManagerBean.DataBean data) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BldzPreDataRequest(data.getOrderId(), data.getBillMId(),TAG_CASH), BldzPickUpManagerActivity.this);
    }

    /**
     * The two-argument form; a response tagged "BldzPreDataRequest" is parsed as
     * BldzConfirmReceiveProduct for the other DialogCreate overload.
     */
    private void requestPreData(BldzPickUpOrderManagerBean.DataBean data) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BldzPreDataRequest(data.getOrderId(),data.getBillMId()), BldzPickUpManagerActivity.this);
    }

    private void initListener() {
        mRefreshView.setPullRefreshEnable(true);
        // Load-more is switched off once the last page is reached and switched back on by each
        // pull-to-refresh.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears the load-more flag, so the success
                // handler replaces dataSource instead of appending to it.
                pageNum= 1;
                loadingMore = false;
                mRefreshView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example with pageCount 3: from page 2 a load-more requests page 3; the next
                // load-more finds 3 < 3 false, shows the finished toast, stops loading and
                // disables load-more.
                if (pageNum < pageCount) {
                    pageNum++;
                    loadingMore = true;
                    initData();
                }else{
                    Toast.makeText(BldzPickUpManagerActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void success(final String responseString, final Response response, Object... arge) {
        // The progress dialog is cancelled for every response before the UI work is posted.
        DialogUtil.getInstance().cancelProgressDialog();
        // runOnUiThread runs the block on the main thread, where the list, toasts and dialogs are
        // changed.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The request tag is the only key for routing the response. Strings are first
                    // mapped to small ints, then the ints select the action.
                    String tag = response.request().tag().toString();
                    // If the body has no "success" key, getString throws JSONException. That is
                    // caught below, and the refresh and load-more indicators are still stopped.
                    String success = new JSONObject(responseString).getString("success");
                    if ("BldzPickUpManagerRequest".equals(tag)) {
                        // A rejected load-more list response steps pageNum back, so the next
                        // load-more asks for the same page again.
                        if (loadingMore && !"true".equalsIgnoreCase(success)) {
                            pageNum--;
                        }
                        loadingMore = false;
                    }
                    if ("true".equalsIgnoreCase(success)) {
                        int i = -1;
                        switch (tag) {
                            case "BldzPickUpManagerRequest":
                                i = 0;
                                break;
                            case "BldzPreDataRequest":
                                i = 1;
                                break;
                            case "CASH":
                                i = 3;
                                break;
                            case "BldzTakeUpPaymentRequest":
                                i = 2;
                                break;
                            case "TAG_ONLINE":
                                i = 4;
                                break;
                            case "BldzConfirmOrderRequest":
                                i = 5;
                                break;
                            case "BldzMaintainOrderRequest":
                                i = 6;
                                break;
                            case "BldzDeleteOrderRequest":
                                i = 7;
                                break;
                        }
                        // The int codes differ from the failure branch's codes below; each switch
                        // has its own numbering.
                        switch (i) {
                            case 0:
                                    BldzPickUpOrderManagerBean bean = new Gson()
                                            .fromJson(
                                                    responseString,
                                                    BldzPickUpOrderManagerBean.class);
                                    pageCount = bean.getPageCount();
                                    // Page 1 replaces the list contents, while later pages append.
                                    // Each adapter update comes after dataSource changes.
                                    if (pageNum == 1) {
                                        dataSource.clear();
                                        dataSource.addAll(bean.getData());
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        dataSource.addAll(bean.getData());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                break;
                            case 1:
                                BldzConfirmReceiveProduct confirmBean = new Gson()
                                        .fromJson(
                                                responseString,
                                                BldzConfirmReceiveProduct.class);
                                DialogCreate(confirmBean);
                                break;
                            case 3:
                                BldzZhiFuResponse bldzZhiFuResponse = new Gson()
                                        .fromJson(
                                                responseString,
                                                BldzZhiFuResponse.class);
                                DialogCreate(bldzZhiFuResponse);
                                break;
                            // Response to the payment sent from the BldzZhiFuResponse checkout
                            // dialog: closes that dialog, refreshes the list and reports success.
                            case 4:
                                DialogUtil.getInstance().cancelProgressDialog();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                mRefreshView.startRefresh();
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "支付成功");
                                break;
                            // Response to the payment sent from the BldzConfirmReceiveProduct
                            // checkout dialog.
                            case 2:
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                mRefreshView.startRefresh();
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "支付成功");
                                break;
                            case 5:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "提单确认成功");
                                mRefreshView.startRefresh();
                                break;
                            // Closes the maintain dialog left open by its positive button, then
                            // refreshes.
                            case 6:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "实提量维护成功");
                                mRefreshView.startRefresh();
                                if(modifydialog!=null&&modifydialog.isShowing()){
                                    modifydialog.dismiss();
                                }
                                ToastUtil.showToast(BldzPickUpManagerActivity.this,"操作成功");
                                mRefreshView.startRefresh();
                                break;
                            case 7:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "操作成功");
                                mRefreshView.startRefresh();
                                break;
                        }
                    } else {
                        // A rejected response only shows a toast. Unlisted tags, such as a failed
                        // list or pre-data request, fall to the default "server busy" message.
                        int i = -1;
                        switch (tag) {
                            case TAG_CASH:
                                i = 1;
                                break;
                            case "BldzTakeUpPaymentRequest":
                                i = 0;
                                break;
                            case TAG_ONLINE:
                                i = 2;
                                break;
                            case "BldzMaintainOrderRequest":
                                i = 4;
                                break;
                            case "BldzConfirmOrderRequest":
                                i = 3;
                                break;
                            case "BldzDeleteOrderRequest":
                                i = 5;
                                break;
                        }
                        switch (i) {
                            // A rejected payment from the confirm-product checkout dialog also
                            // dismisses that dialog. The other failures leave any dialog as it is.
                            case 0:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "支付失败,请稍后再试");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                break;
                            case 1:
                            case 2:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "支付失败,请稍后再试");
                                break;
                            case 5:
                            case 3:
                            case 4:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "服务器忙，请稍后再试");
                                break;
                            default:
                                ToastUtil.showToast(BldzPickUpManagerActivity.this, "服务器忙，请稍后再试");
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both branches and after a caught JSONException, so neither pull
                // indicator keeps spinning.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        });
    }

    /**
     * Builds the checkout dialog for a cash pre-data response. If a checkout dialog is already
     * showing, nothing new is shown, though the progress dialog is still cancelled.
     */
    private void DialogCreate(final BldzZhiFuResponse bldzZhiFuResponse) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (dialog == null || !dialog.isShowing()) {
            dialog = new BLDZCheckStandDialog(this, true);
            dialog.onSetCleanListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.onSetSurePayListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String password = dialog.getPasswrd();
                    // An empty password keeps the dialog open with a toast. Otherwise the password
                    // is sent as an MD5 string from MD5Util, together with the bill and order IDs
                    // from billInfo and TAG_ONLINE.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(BldzPickUpManagerActivity.this, "请输入密码");
                        return;
                    } else {
                        DialogUtil.getInstance().showProgressDialog(BldzPickUpManagerActivity.this);
                        NetWork.getInstance().sendRequest(
                                new BldzTakeUpPaymentRequest(bldzZhiFuResponse
                                        .getData().getBillInfo().getBillMId(), bldzZhiFuResponse
                                        .getData().getBillInfo().getOrderId(), MD5Util.encryptMD5Str(password),
                                            TAG_ONLINE, true)
                                        , BldzPickUpManagerActivity.this);
                    }

                }
            });
            dialog.initTakeUpProduct(bldzZhiFuResponse);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is sized to the full screen width in pixels and 265 dp converted to
            // pixels for height.
            dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 265));
        }
    }

    /**
     * Builds the checkout dialog for an online pre-data response. The same rule applies: no second
     * dialog while one is showing.
     */
    private void DialogCreate(final BldzConfirmReceiveProduct confirmBean) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (dialog == null || !dialog.isShowing()) {
            dialog = new BLDZCheckStandDialog(this, true);
            dialog.onSetCleanListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.onSetSurePayListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String password = dialog.getPasswrd();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(BldzPickUpManagerActivity.this, "请输入密码");
                        return;
                    } else {
                        DialogUtil.getInstance().showProgressDialog(BldzPickUpManagerActivity.this);
                        // This payment request takes the bill ID, bill number and order ID from
                        // billMRes plus the MD5 password, with no tag argument. Its success tag is
                        // "BldzTakeUpPaymentRequest".
                        NetWork.getInstance().sendRequest(
                                new BldzTakeUpPaymentRequest(confirmBean
                                        .getData().getBillMRes()
                                        .getBillMId(), confirmBean.getData()
                                        .getBillMRes().getBillNo(), confirmBean
                                        .getData().getBillMRes().getOrderId(),
                                        MD5Util.encryptMD5Str(password)),
                                BldzPickUpManagerActivity.this);
                    }

                }
            });
            dialog.initTakeUpProduct(confirmBean);
            dialog.setCanceledOnTouchOutside(true);
            dialog.onShowDialog(
                    DisplayUtil.getWidthPixel(this),
                    DisplayUtil.dip2px(this, 265));

        }
    }


    /**
     * Called for transport-level failures of any request. Its handling does not depend on which
     * request failed.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        DialogUtil.getInstance().cancelProgressDialog();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If a load-more was pending, pageNum is stepped back. Example: a failed request
                // for page 3 leaves pageNum at 2, so the next load-more retries page 3.
                if (loadingMore) {
                    pageNum--;
                    loadingMore = false;
                }
                ToastUtil.showToast(BldzPickUpManagerActivity.this, "网络异常，请稍后再试");
                // Both indicators are stopped, because either a refresh or a load-more may have
                // started the failed request.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        });
    }
}
