/*
 * Lists the bank cards bound to the current member, opens a separate screen to add a card, and
 * unbinds a card after the user confirms a long press. The list is fetched on create and fetched
 * again when the add screen returns RESULT_OK with refresh set. A delete request carries its row
 * index as an extra argument to sendRequest, and success reads it back from args[0] to drop that
 * row locally without refetching. Both request types come back through one success callback that
 * switches on the request tag. The adapter also receives this activity as BLDZRAdapterItemOperate,
 * and its opreate callback deletes without the confirmation dialog.
 */
package com.velnevik.runyi.enterprise.activity.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBankCardInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteBankRequest;
import com.velnevik.request.BLDZGetBindingBankRequest;
import com.velnevik.response.BLDZBankInfoResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZBankCardAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <br> ClassName:   BLDZBankCardActivity
 * <br> Description: 已绑定银行卡界面
 */
public class BLDZBankCardActivity extends BaseActivity implements BLDZRAdapterItemOperate, NetWorkCallback {

    /**
     * Request code for the add-card screen, matched in onActivityResult.
     */
    public static final int ADDBANK_REQUEST_CODE = 100;

    private TextView mTitleTv;//  标题
    private TextView mBackTv;//  返回

    private ListView bankcardListView;//    ListView
    private BLDZBankCardAdapter mAdapter;//    ListView适配器

    /**
     * Replaced by the fetched list on each successful load; positions from the ListView and
     * indexes from the adapter callback refer to this list.
     */
    private List<BLDZBankCardInfoBean> datalist;//    银行卡列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bldz_bank_card);

        // initView must run first, since initData builds the footer and adapter on the views it
        // finds.
        initView();
        initData();
        initListener();

        onGetBindingBankList();
    }

    /**
     * <br> MethodName:  initView
     * <br> Description: 初始化布局
     * <br> @return void
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        bankcardListView = (ListView) findViewById(R.id.bldz_bank_card_swipemenulistview);

        datalist = new ArrayList<>();
    }

    /**
     * <br> MethodName:  initData
     * <br> Description: 初始化数据
     * <br> @return void
     */
    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_bank_card_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //  添加银行卡控件
        onAddBankView();

        mAdapter = new BLDZBankCardAdapter(this, datalist, this);
        bankcardListView.setAdapter(mAdapter);

    }

    /**
     * <br> MethodName:  onAddBankView
     * <br> Description: 添加银行卡控件
     */
    private void onAddBankView() {
        // Inflated with no parent and added as a list footer. Its position in the ListView equals
        // datalist.size(), so a long press on it gives an index past the end of the list.
        View view = LayoutInflater.from(this).inflate(R.layout.bldz_bankcard_addbank, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.icry_bankcard_add_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * <br> MethodName:  onAddBank
                 * <br> Description: 添加银行卡
                 */
                onAddBank();
            }
        });

        bankcardListView.addFooterView(view);
    }

    /**
     * <br> MethodName:  onAddBank
     * <br> Description: 添加银行卡
     */
    private void onAddBank() {
        Intent intent = new Intent(this, BLDZBankCardAddActivity.class);
        startActivityForResult(intent, ADDBANK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Replies that are cancelled or carry no data are ignored.
        if(data != null && RESULT_OK == resultCode) {
            switch(requestCode) {
                case ADDBANK_REQUEST_CODE:
                    // The add screen must set refresh to true for the list to reload; a missing
                    // extra counts as false.
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if(refresh) {
                        //  刷新银行卡列表
                        onGetBindingBankList();
                    }
                    break;
            }
        }

    }

    /**
     * <br> MethodName:  initListener
     * <br> Description: 初始化监听器
     * <br> @return void
     */
    private void initListener() {
        //  长按条目删除银行卡
        bankcardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                /**
                 * <br> MethodName:  onSureDelete
                 * <br> Description: 再次确认是否删除
                 */
                onSureDelete(position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * <br> MethodName:  onSureDelete
     * <br> Description: 再次确认是否删除
     */
    private void onSureDelete(final int position) {
        // Only the positive button goes on to delete; both buttons dismiss the dialog first.
        // position is final so the listener can capture it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.bldz_bankcard_unbind));
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        /**
                         * <br> MethodName:  onDeleteBank
                         * <br> Description: 删除银行卡
                         */
                        onDeleteBank(position);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * <br> MethodName:  onGetBindingBankList
     * <br> Description: 获取已绑定银行卡列表信息
     */
    private void onGetBindingBankList(){
        DialogUtil.getInstance().showProgressDialog(this);

        // The progress dialog is closed in success or fail.
        NetWork.getInstance().sendRequest(new BLDZGetBindingBankRequest(this), this);
    }

    @Override
    public void opreate(int index, Object... args) {
        // Adapter callback: deletes at once, with no confirmation dialog.
        onDeleteBank(index);
    }

    /**
     * <br> MethodName:  onDeleteBank
     * <br> Description: 删除银行卡
     */
    private void onDeleteBank(int index) {
        try {
            // An out-of-range index, such as the footer's, throws here before the dialog opens or
            // a request is sent; the catch below logs it.
            BLDZBankCardInfoBean bean = datalist.get(index);

            JSONObject jsonObject = new JSONObject();
            // The body holds this card's id under delIds and the member id read from the
            // "userInfo" cache.
            jsonObject.put("delIds", bean.id);
            jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this, "userInfo"));

            DialogUtil.getInstance().showProgressDialog(this);
            // index rides along as a trailing argument and returns in success as args[0], which
            // tells it which row to remove.
            NetWork.getInstance().sendRequest(new BLDZDeleteBankRequest(jsonObject), this, index);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The list, adapter and dialog are touched on the UI thread, so the work is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only closes the dialog and leaves the list unchanged.
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        ToastUtil.onHandResponseInfo(BLDZBankCardActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();

                        if(response == null||response.request() == null) {
                            return;
                        }
                        Request request = response.request();
                        // Replies are routed by the string form of the request's tag; any other
                        // tag is ignored.
                        switch(request.tag().toString()) {
                            case "BLDZGetBindingBankRequest" :
                                BLDZBankInfoResponse infoResponse = new Gson().fromJson(responseString, BLDZBankInfoResponse.class);
                                boolean success = infoResponse.success;
                                String message = infoResponse.message;

                                if(success) {
                                    // On success the whole list is replaced and handed to the
                                    // adapter; when success is false nothing changes.
                                    datalist = infoResponse.data;
                                    mAdapter.setDatalist(datalist);
                                }

                                break;
                            case "BLDZDeleteBankRequest":
                                BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                boolean simplesuccess = simpleResponse.success;
                                String simplemessage = simpleResponse.message;

                                if(simplesuccess) {
                                    if(args != null && args.length > 0) {
                                        // The cast yields a primitive int, so remove(int) drops
                                        // the row at that position rather than looking for an
                                        // equal object. Example: deleting index 2 of 5 cards
                                        // leaves 4, and the cards after it move up by one.
                                        int index = (int) args[0];
                                        datalist.remove(index);

                                        // Asks the adapter to redraw after the removal.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                        }

                    }catch (Exception e){
                        // Parse or dispatch errors are only logged; the dialog was already closed
                        // above.
                        e.printStackTrace();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed fetch or delete only closes the progress dialog; no row is removed.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
