/*
 * Lists the user's own published bids of one of two kinds, chosen by the "type" extra, loading
 * them ten per page into an adapter whose rows can be opened, published or shown as a result.
 * onCreate fetches the user's bank accounts once. onResume and pull-to-refresh restart at page 1,
 * and load-more moves to the next page only while the last page came back full. Every request
 * reports to success or fail on this activity, which switch to the UI thread and route each reply
 * by its request tag to the page list, the publish result or the bank accounts. A bid that needs a
 * deposit is published through a checkout dialog that collects a bank account and a hashed pay
 * password; any successful publish reloads page 1.
 */
package com.velnevik.runyi.enterprise.activity.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.lanvolor.bulk.business.entity.BankAccountListEntity;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBiddingMineParttakeRequest;
import com.velnevik.request.BLDZEBiddingDetailInfoRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZBiddingMinePublishAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发布
 */
@Route(path = "/transaction/workbench/publish_bidding")
public class BLDZBiddingMinePublishActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private TextView left;
    private List<BidEntity> datalist = new ArrayList<BidEntity>();
    /**
     * Page number sent with each list request, starting at 1. Refresh and resume reset it,
     * load-more increments it, and a failed later page rolls it back.
     */
    private int PageNum = 1;
    private BLDZBiddingMinePublishAdapter adapter;
    /**
     * Set by initData when the last page held 10 or more rows; load-more only asks for another
     * page while this is true.
     */
    private boolean IsLimit = false;
    /**
     * True only between a load-more request and its reply, so fail knows whether to roll PageNum
     * back.
     */
    private boolean mLoadingMore = false;
    /**
     * Only "1" and "2" pick a title and an endpoint pair; any other value leaves the default title
     * and an empty request URL.
     */
    private String type;
    /**
     * Each code is appended to the request class name to form the tag that success matches: A01 is
     * a list page and A02 is a publish.
     */
    private final String REQUEST_CODE_01 = "A01";
    private final String REQUEST_CODE_02 = "A02";
    /**
     * Latest checkout dialog. A successful list reply dismisses it, which closes it after a
     * deposit publish has triggered the reload.
     */
    private BLDZCheckStandDialog dialog;
    /**
     * Status filter taken from the intent and sent with every list request; null is replaced by ""
     * before sending.
     */
    private String status = "";
    private LoadViewHelper mLoadViewHelper;
    //用户的银行账号
    private List<BankAccountEntity> userBankDataList = new ArrayList<BankAccountEntity>();

    private final String REQUEST_CODE_BANKLIST = "05";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_ebidding_mine_publish_list);
        // Views are bound before listeners are attached to them. InitData only requests bank
        // accounts, because onResume, which always follows onCreate, loads the first page.
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.mine_publish_res_list);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        left.setVisibility(View.VISIBLE);
        /** 空白页 */
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        adapter = new BLDZBiddingMinePublishAdapter(BLDZBiddingMinePublishActivity.this, datalist, this);
        mDataLv.setAdapter(adapter);
        // May be null when the extra is absent; onRequestAllBiddingMinePublishList turns null into
        // "".
        status = getIntent().getStringExtra("status");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if ("1".equals(type)) {
            title.setText(getResources().getString(R.string.bldz_bidding_mine_publish_title));
        } else if ("2".equals(type)) {
            title.setText(getResources().getString(R.string.bldz_biddingsale_mine_publish_title));
        }
    }

    private void viewDetail(BidEntity item) {
        // Maps the bid's status code to the auIdType passed to the detail screen: "03" gives "10",
        // "05" gives "30", the other listed codes give "20", and an unlisted status leaves "". For
        // example, status "05" opens the detail screen with auIdType "30".
        String auIdType = "";
        switch (item.status) {
            case "01":
                auIdType = "20";
                break;
            case "03":
                auIdType = "10";
                break;
            case "02":
                auIdType = "20";
                break;
            case "04":
                auIdType = "20";
                break;
            case "05":
                auIdType = "30";
                break;
            case "06":
                auIdType = "20";
                break;
            case "07":
                auIdType = "20";
                break;
        }
        Intent it = new Intent(BLDZBiddingMinePublishActivity.this, BLDZBidingDetailActivity.class);
        it.putExtra("auId", item.auId);
        it.putExtra("auIdType", auIdType);
        it.putExtra("type", type);
        // Coming back from the detail screen runs onResume, which reloads page 1.
        startActivityForResult(it, 1);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datalist directly, so the adapter must show datalist in the
                // same order.
                viewDetail(datalist.get(position));
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes success clear datalist before adding the fresh rows.
                PageNum = 1;
                onRequestAllBiddingMinePublishList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // IsLimit true means the last page was full, so another page may exist. Otherwise
                // a "finished" toast is shown and the footer is stopped without a request.
                if (IsLimit) {
                    PageNum++;
                    mLoadingMore = true;
                    onRequestAllBiddingMinePublishList();
                } else {
                    Toast.makeText(BLDZBiddingMinePublishActivity.this, BLDZBiddingMinePublishActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }


    private void InitData() {
        // Bank accounts are fetched once per creation and are used only by the deposit checkout
        // dialog.
        onRequestUserBankList();
    }

    /**
     * 获取用户银行卡列表
     */
    private void onRequestUserBankList() {
        try {
            // An exception while building or sending is printed and ignored; the list still loads,
            // but userBankDataList stays empty.
            String url = BLDZConfigUtil.getInst().getSellerBankInfo();
            NetWork.getInstance().sendRequest(
                    new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_BANKLIST), BLDZBiddingMinePublishActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Bidding用户银行信息
     *
     * @param data
     */
    private void initBiddingUserBankList(List<BankAccountEntity> data) {
        // A null or empty reply keeps the previous accounts instead of clearing them.
        if (data != null && data.size() > 0) {
            userBankDataList.clear();
            userBankDataList.addAll(data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after returning from the detail, result or checkout flow, so
        // the list always shows current server state from page 1.
        PageNum = 1;
        onRequestAllBiddingMinePublishList();
    }

    /**
     * 我的发布请求
     */
    private void onRequestAllBiddingMinePublishList() {
        if (status == null) {
            status = "";
        }
        // success or fail closes this progress dialog.
        DialogUtil.getInstance().showProgressDialog(BLDZBiddingMinePublishActivity.this);
        String url = "";
        // type selects between the two list endpoints; with any other value url stays "" and is
        // still sent.
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAufindlist();
        } else if ("2".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingSaleAufindlist();
        }
        // Page size 10 is tied to the "more than 9 rows" test in initData that decides whether
        // load-more may fetch another page.
        int pageSize = 10;
        NetWork.getInstance().sendRequest(
                new BLDZBiddingMineParttakeRequest(REQUEST_CODE_01, url, PageNum, pageSize, status, ""),
                BLDZBiddingMinePublishActivity.this);
    }

    /**
     * 转换成实体类
     *
     * @param responseString
     * @return
     */
    private List<BidEntity> initData(String responseString) {
        // Reads the "result" field inside "data" as a JSON array of BidEntity. For example, 10
        // rows set IsLimit to true and 7 rows set it to false. If a JSONException is thrown before
        // the size check, an empty list is returned and IsLimit keeps its previous value.
        List<BidEntity> list = new ArrayList<BidEntity>();
        try {
            JSONObject json = new JSONObject(responseString);
            String data = json.getString("data");
            String result = new JSONObject(data).getString("result");
            Gson gson = new Gson();
            BidEntity[] bids = gson.fromJson(result, BidEntity[].class);
            List<BidEntity> bidList = Arrays.asList(bids);
            list.addAll(bidList);
            IsLimit = false;
            if (bidList.size() > 9) {
                IsLimit = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The network callback may arrive off the main thread, so all view changes run inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int requestCode = -1;
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        String message = "";
                        JSONObject jsonObject = new JSONObject(responseString);
                        message = jsonObject.getString("message");
                        // The server message is toasted for every reply except the bank-info
                        // failure text, so a failed account lookup on open stays silent.
                        if (!TextUtils.equals(message, "获取银行信息失败")) {
                            ToastUtil.onHandResponseInfo(BLDZBiddingMinePublishActivity.this, responseString);
                        }
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            // The tag is compared with the request class name plus its code, so
                            // "BLDZBiddingMineParttakeRequest" + "A01" gives 0. An unmatched tag
                            // leaves requestCode at -1, and nothing further happens.
                            String tag = response.request().tag().toString();
                            switch (tag) {
                                case "BLDZBiddingMineParttakeRequest" + REQUEST_CODE_01:
                                    requestCode = 0;
                                    break;
                                case "BLDZBiddingMineParttakeRequest" + REQUEST_CODE_02:
                                    requestCode = 1;
                                    break;
                                case "BLDZEBiddingDetailInfoRequest" + REQUEST_CODE_BANKLIST: //获取用户的银行卡
                                    requestCode = 2;
                                    break;
                            }
                            switch (requestCode) {
                                case 0:
                                    // Both indicators are stopped because the same reply serves
                                    // refresh, load-more and resume.
                                    mLoadingMore = false;
                                    mRefreshView.stopRefresh();
                                    mRefreshView.stopLoadMore();
                                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (infoResponse.success) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // Page 1 replaces the list; later pages are appended.
                                        if (PageNum == 1) {
                                            datalist.clear();
                                        }
                                        datalist.addAll(initData(responseString));
                                        if (datalist.size() != 0) {
                                            mRefreshView.setPullRefreshEnable(true);
                                            mRefreshView.setPullLoadEnable(true);
                                            mLoadViewHelper.restore();
                                            adapter.setList(datalist);
                                        } else {
                                            // An empty first page disables both gestures and shows
                                            // an empty view whose click re-enables them and
                                            // fetches page 1 again. An empty later page only
                                            // disables load-more.
                                            if (PageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        PageNum = 1;
                                                        onRequestAllBiddingMinePublishList();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                    } else if (PageNum > 1) {
                                        // Rolling back on a failed later page makes the next
                                        // load-more ask for the same page again; page 1 never
                                        // drops below 1.
                                        PageNum--;
                                    }
                                    break;
                                case 1:
                                    // A successful publish shows a toast and reloads from page 1.
                                    // A failure leaves the list as it is, since the server message
                                    // was already toasted above.
                                    BLDZBaseResponse infoResponse1 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (infoResponse1.success) {
                                        ToastUtil.showToast(BLDZBiddingMinePublishActivity.this, "发布成功");
                                        PageNum = 1;
                                        onRequestAllBiddingMinePublishList();
                                    }
                                    break;
                                case 2: //获取用户的银行卡
                                    // Only a successful reply replaces the stored accounts.
                                    BankAccountListEntity bankList = new Gson().fromJson(responseString, BankAccountListEntity.class);
                                    if (bankList.success){
                                        initBiddingUserBankList(bankList.getData());
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body closes the progress dialog and stops the indicators, leaving
                    // datalist and PageNum unchanged.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // Only a failed load-more rolls PageNum back; a failed refresh or resume stays on
                // page 1.
                if (mLoadingMore && PageNum > 1) {
                    PageNum--;
                }
                mLoadingMore = false;
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        });
    }

    /**
     * @param auid
     */
    private void onRequestAllBiddingMineParttakePublish(String auid) {
        // Publishes without a deposit by passing auId as the auIds query value. REQUEST_CODE_02
        // routes the reply to the publish branch of success.
        DialogUtil.getInstance().showProgressDialog(BLDZBiddingMinePublishActivity.this);
        String url = "";
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAuRelease() + "?auIds=" + auid;
        } else if ("2".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAucRelease() + "?auIds=" + auid;
        }
        NetWork.getInstance().sendRequest(
                new BLDZBiddingMineParttakeRequest(REQUEST_CODE_02, url), BLDZBiddingMinePublishActivity.this);
    }

    /**
     * 请求接口，锁定保证金
     */
    private void onLockDepositRequest(String auid, String bankCode, String payPassword) {
        // Uses the same release endpoint as a plain publish, adding bankCode and the already
        // hashed pay password as query values; the reply takes the same publish branch.
        DialogUtil.getInstance().showProgressDialog(BLDZBiddingMinePublishActivity.this);
        String url = "";
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAuRelease() + "?auIds=" +
                    auid + "&bankCode=" + bankCode + "&payPassword=" + payPassword;
        } else if ("2".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAucRelease() + "?auIds=" +
                    auid + "&bankCode=" + bankCode + "&payPassword=" + payPassword;
        }
        NetWork.getInstance().sendRequest(
                new BLDZBiddingMineParttakeRequest(REQUEST_CODE_02, url), BLDZBiddingMinePublishActivity.this);
    }

    /**
     * 发布，保证金支付页面
     */
    private void onShowCheckstandDialog(final BidEntity bldzPriceBean) {
        // A new dialog replaces the field on each call, and the click handlers below use the
        // field.
        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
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
                // An empty password only shows a prompt and leaves the dialog open for another
                // try.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZBiddingMinePublishActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    //获取银行卡号
                    String bankCode = dialog.getBankCode();
                    //发布接口
                    onLockDepositRequest(bldzPriceBean.auId, bankCode, MD5Util.encryptMD5Str(password));
                }
            }
        });
        dialog.setBiddingPublishData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is sized to the full screen width and 350dp high.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(BLDZBiddingMinePublishActivity.this),
                DisplayUtil.dip2px(this, 350));
    }

    @Override
    public void opreate(int index, Object... args) {
        // Adapter callback: args[0] is the action name ("publish" or "result") and args[1] is the
        // row's BidEntity.
        if (args[1] != null) {
            BidEntity item = (BidEntity) args[1];
            if (item != null) {
                switch ((String) args[0]) {
                    case "publish":
                        // When ifDepositS is "1", the bid gets the user's bank accounts and goes
                        // through the checkout dialog; otherwise it is published directly.
                        if (item.ifDepositS.equals("1")) {

                            item.accountList = userBankDataList;
                            /**
                             * 显示dialog页,输入密码框
                             * */
                            onShowCheckstandDialog(item);
                        } else {
                            onRequestAllBiddingMineParttakePublish(item.auId);
                        }
                        break;
                    case "result":
                        //结果
                        Intent intent = new Intent(BLDZBiddingMinePublishActivity.this, BLDZBiddingResultActivity.class);
                        Bundle bundle = new Bundle();
                        // The result screen gets the bid as a Serializable under "item", along
                        // with this screen's type.
                        bundle.putSerializable("item", item);
                        intent.putExtra("type", type);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                }
            } else {
                ToastUtil.showToast(BLDZBiddingMinePublishActivity.this, "查询竞价信息出错");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is told to cancel its timers so they do not keep running after the screen is
        // gone.
        adapter.cancelAllTimers();
    }
}
