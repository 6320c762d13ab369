/*
 * Runs the shopping-cart screen: it loads the cart from the server into dataList, shows it through
 * BLDZReceiptActivity's adapter, and lets the user select and delete entries, clean invalid ones,
 * change quantities and confirm an entry into an order screen. Every request goes through the
 * NetWork singleton with this activity as the callback, and success() routes each reply by the
 * request's tag: a list reply refills dataList, while any other successful change either
 * re-queries or, when an index came back with it, opens the order screen for that entry. The
 * adapter reports row actions through opreate(). Order screens are started with JS_REQUEST_CODE,
 * and an OK result with data makes this screen finish too, passing finish=true upward.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZShoppingCartBean;
import com.velnevik.bean.BLDZShoppingDBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZCleanInvalidRequest;
import com.velnevik.request.BLDZDelBothShoppingCartRequest;
import com.velnevik.request.BLDZDelOneShoppingCartRequest;
import com.velnevik.request.BLDZEditShoppingCartRequest;
import com.velnevik.request.BLDZShoppingCartListRequest;
import com.velnevik.response.BLDZShoppingCartListeResponse;
import com.velnevik.runyi.enterprise.activity.advancesale.BLDZAdvanceSaleActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZGoodsAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZReceiptAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Title: BLDZReceiptActivity
 * </p>
 * <p>
 * Description: 购物车
 * </p>
 */
@Route(path = "/transaction/workbench/shopping_cart")
public class BLDZReceiptActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mEditTv;
    private ListView mReceiptPullLv;
    private TextView mNodataTv;
    /**
     * Sent as pageNo in every list query. While it is 0 (the int default) each successful list
     * reply replaces dataList instead of appending to it.
     */
    private int mPageNum;
    private BLDZReceiptAdapter mAdapter;
    /**
     * The one list the adapter is built over. Selection flags, edit mode and every index passed
     * back by the adapter refer to positions in this list.
     */
    private ArrayList<BLDZShoppingCartBean> dataList;
    /**
     * Last parsed list reply. onSurePreOrder reads tradeType from it, so it must be set before any
     * confirm flow can succeed.
     */
    private BLDZShoppingCartListeResponse cartListeResponse;

    /**
     * Bottom bar with select-all, delete and clean, shown only while edit mode is on.
     */
    private RelativeLayout mEditLayout;
    private CheckBox mSelectAllCb;
    private TextView mDeleteTv;
    private TextView mCleanTv;
    /**
     * Passed on unchanged to the order screen as the "fromJs" extra.
     */
    private int fromJs;
    /**
     * Request code for both order screens; onActivityResult only reacts to this code.
     */
    public static final int JS_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView creates dataList, initData builds the adapter over it and
        // initListener wires the edit-bar buttons. Only then does onQuery send the first list
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_receipt);
        initView();
        initData();
        initListener();
        onQuery();
    }

    /**
     * 初始化控件
     *
     * @Title: initView
     */
    private void initView() {
        // Defaults to 0 when the launching intent has no "fromJs" extra.
        fromJs = getIntent().getIntExtra("fromJs", 0);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mEditTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mReceiptPullLv = (ListView) findViewById(R.id.bldz_receipt_lv);
        mNodataTv = (TextView) findViewById(R.id.bldz_receipt_nodata_tv);

        mEditLayout = (RelativeLayout) findViewById(R.id.icry_edit_layout);
        mSelectAllCb = (CheckBox) findViewById(R.id.icry_select_all_cb);
        mDeleteTv = (TextView) findViewById(R.id.bldz_delete_order_tv);
        mCleanTv = (TextView) findViewById(R.id.icry_clean_order_tv);
        // Created before initData, because the adapter keeps this list as its data.
        dataList = new ArrayList<BLDZShoppingCartBean>();
    }

    /**
     * 初始化数据
     *
     * @Title: initData
     */
    private void initData() {
        mTitleTv.setText(R.string.bldz_receipt_title);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label text also serves as the edit-mode flag, because onEdit compares against it to
        // decide which way to toggle.
        mEditTv.setText("编辑");
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
        mEditTv.setVisibility(View.VISIBLE);

        // The activity is also passed as the BLDZRAdapterItemOperate, so row buttons call back
        // into opreate().
        mAdapter = new BLDZReceiptAdapter(this, dataList, this);
        mReceiptPullLv.setAdapter(mAdapter);
    }


    /**
     * 初始化点击事件
     *
     * @Title: initListener
     */
    private void initListener() {
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });

        mCleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClean();
            }
        });

        // Fires on any change of the checked state, whether the user taps it or code sets it, and
        // pushes that state to every row.
        mSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSelectAll(isChecked);
            }
        });
    }

    /**
     * 全选
     *
     * @param isSelect
     * @Title: onSelectAll
     */
    private void onSelectAll(boolean isSelect) {
        // Sets isSelect on each bean, which is the flag onDelete later filters on, then tells the
        // adapter so its own select-all state matches. An empty list only updates the adapter.
        final int count = dataList.size();
        for (int i = 0; i < count; i++) {
            BLDZShoppingCartBean bean = dataList.get(i);
            bean.isSelect = isSelect;
            dataList.set(i, bean);
        }
        mAdapter.setSelectAll(isSelect);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @Title: onEdit
     */
    private void onEdit() {
        // Entering edit mode is refused with a toast when the cart is empty. Leaving it always
        // works and hides the bottom bar again.
        if (TextUtils.equals("编辑", mEditTv.getText().toString())) {
            if (dataList == null || dataList.size() == 0) {
                Toast.makeText(this, "请先添加商品！", Toast.LENGTH_SHORT).show();
                return;
            }

            mAdapter.isEdit(true);
            mEditLayout.setVisibility(View.VISIBLE);
            mEditTv.setText("完成");
        } else {
            mAdapter.isEdit(false);
            mEditLayout.setVisibility(View.GONE);
            mEditTv.setText("编辑");
        }

    }

    /**
     * 删除
     *
     * @Title: onDelete
     */
    private void onDelete() {
        try {
            // Gathers the beans flagged by a row checkbox or by select-all. With none selected it
            // shows a toast and sends nothing.
            final ArrayList<BLDZShoppingCartBean> select = new ArrayList<>();
            for (BLDZShoppingCartBean bean : dataList) {
                if (bean.isSelect) {
                    select.add(bean);
                }
            }

            if (select.size() == 0) {
                Toast.makeText(this, "请选择需要删除的商品！", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject jsonObject = new JSONObject();
            final JSONArray array = new JSONArray();
            ArrayList<String> list = new ArrayList<>();
            for (BLDZShoppingCartBean selectBean : select) {
                // Only the shoppingMId of each selected entry goes into the request, so deletion
                // works on whole cart entries. Example: two selected beans with ids 7 and 9 give
                // {"shoppingMIds":[7,9]}.
                array.put(selectBean.shoppingMId);
            }
            jsonObject.put("shoppingMIds", array);
            // The dialog is cancelled in success() or fail(). If the JSON building throws, the
            // request is never sent and the dialog is never opened.
            DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
            NetWork.getInstance().sendRequest(new BLDZDelBothShoppingCartRequest(jsonObject), BLDZReceiptActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @Title: onClean
     */
    private void onClean() {
        // Sends the clean request with a single-space body and no item ids. A successful reply
        // falls through to onQuery and reloads the list.
        DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
        NetWork.getInstance().sendRequest(new BLDZCleanInvalidRequest(" "), BLDZReceiptActivity.this);
    }

    /**
     * 查询
     *
     * @Title: onQuery
     */
    private void onQuery() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the current page number. Since mPageNum is 0 here, each reload replaces the
            // whole list.
            jsonObject.put("pageNo", mPageNum);
            DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
            NetWork.getInstance().sendRequest(new BLDZShoppingCartListRequest(jsonObject), BLDZReceiptActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(String responseString, Response response, Object... args) {
        // Results are posted to the UI thread because the handler touches views, the adapter and
        // the progress dialog.
        if (BLDZReceiptActivity.this != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An empty body only closes the dialog and changes nothing else.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZReceiptActivity.this, responseString);
                            // The dialog is closed before dispatch, so a chained call such as
                            // onQuery can open its own.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                int command = -1;
                                // The string form of the request tag is matched against the
                                // request class names. An unmatched tag leaves command at -1,
                                // which the second switch ignores.
                                switch (request.tag().toString()) {
                                    case "BLDZShoppingCartListRequest":
                                        command = 0;
                                        break;
                                    case "BLDZCleanInvalidRequest":
                                        command = 1;
                                        break;
                                    case "BLDZDelBothShoppingCartRequest":
                                        command = 2;
                                        break;
                                    case "BLDZEditShoppingCartRequest":
                                        command = 3;
                                        break;
                                    case "BLDZDelOneShoppingCartRequest":
                                        command = 4;
                                        break;
                                    default:
                                        break;
                                }
                                switch (command) {
                                    case 0:
                                        // The list reply is parsed with Gson into the response
                                        // bean and kept in cartListeResponse for later index
                                        // lookups. When success is false, dataList and the view
                                        // are left as they were.
                                        cartListeResponse = new Gson().fromJson(responseString, BLDZShoppingCartListeResponse.class);

                                        final boolean success = cartListeResponse.success;
                                        final String message = cartListeResponse.message;
                                        if (success) {
                                            // Page 0 replaces the list and later pages append. The
                                            // empty-view label is then set from the combined size,
                                            // so an empty first page shows the no-data text.
                                            if (mPageNum == 0) {
                                                dataList.clear();
                                            }

                                            // A missing data or shoppingMList throws here, and the
                                            // catch below swallows it, leaving dataList already
                                            // cleared.
                                            dataList.addAll(cartListeResponse.data.shoppingMList);
                                            mAdapter.setDataList(dataList);
                                            if (dataList.size() == 0) {
                                                mNodataTv.setVisibility(View.VISIBLE);
                                            } else {
                                                mNodataTv.setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        // Each change reply is read only for its boolean
                                        // "success". If that key or "message" is missing,
                                        // getBoolean or getString throws and the catch swallows
                                        // it.
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        final boolean simplesuccess = jsonObject.getBoolean("success");
                                        final String simplemessage = jsonObject.getString("message");
                                        if (simplesuccess) {
                                            // Among the requests sent here, only the "sure" edit
                                            // passes an extra argument: the row index. When the
                                            // index comes back, success opens the order screen for
                                            // that row and skips the reload. All other successful
                                            // changes reload the list.
                                            if (args != null && args.length > 0) {
                                                int index = Integer.valueOf(args[0].toString());
                                                onSurePreOrder(index);
                                            } else {
                                                onQuery();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                }

            });

        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // A failure only closes the progress dialog. The code and message are not shown to the
        // user.
        if (BLDZReceiptActivity.this != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        // args[0] names the row action, and the rest of args follows a fixed layout per action
        // that the casts below depend on. Empty or null args do nothing.
        if (args != null && args.length > 0) {
            final String operateType = args[0].toString();
            switch (operateType) {
                case "edit":
                    // For "edit", args[1] is the cart bean and args[2] is the typed quantity. An
                    // entry whose isInvalid is "1" is refused with a toast before anything is
                    // sent.
                    BLDZShoppingCartBean shoppingCartBean = (BLDZShoppingCartBean) args[1];
                    if (TextUtils.equals("1", shoppingCartBean.isInvalid)) {
                        Toast.makeText(BLDZReceiptActivity.this, "商品已过期,请重新选购！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The quantity is checked against the first detail row's limits in
                    // onEditShoppingCart. No index is passed on, so success reloads the list.
                    String updateNumberStr = args[2].toString();
                    onEditShoppingCart(index, shoppingCartBean, updateNumberStr, operateType);
                    break;
                // For "editNumber", args[2] is the specific detail bean and args[3] the new
                // quantity, so the limits come from that detail rather than the first one.
                case "editNumber":
                    BLDZShoppingCartBean editShoppingBean = (BLDZShoppingCartBean) args[1];
                    if (TextUtils.equals("1", editShoppingBean.isInvalid)) {
                        Toast.makeText(BLDZReceiptActivity.this, "商品已过期,请重新选购！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BLDZShoppingDBean shoppingDBean = (BLDZShoppingDBean) args[2];
                    String editNumberStr = args[3].toString();
                    onEditNumber(editShoppingBean, shoppingDBean, editNumberStr);
                    break;
                case "addNumber":
                // Add and subtract arrive with the same layout as editNumber, carrying the already
                // adjusted quantity string, and take the same validation path.
                case "deleteNumber":
                    BLDZShoppingCartBean editShoppingAddBean = (BLDZShoppingCartBean) args[1];
                    if (TextUtils.equals("1", editShoppingAddBean.isInvalid)) {
                        Toast.makeText(BLDZReceiptActivity.this, "商品已过期,请重新选购！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BLDZShoppingDBean shoppingAddDBean = (BLDZShoppingDBean) args[2];
                    String editNumbeAddStr = args[3].toString();
                    onEditNumber(editShoppingAddBean, shoppingAddDBean, editNumbeAddStr);
                    break;
                // Same checks as "edit", but the type "sure" makes onEditShoppingCart pass the
                // index. Once the server accepts the quantity, success opens the order screen for
                // that row.
                case "sure":
                    BLDZShoppingCartBean cartBean = (BLDZShoppingCartBean) args[1];
                    if (TextUtils.equals("1", cartBean.isInvalid)) {
                        Toast.makeText(BLDZReceiptActivity.this, "商品已过期,请重新选购！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String updateNumStr = args[2].toString();
                    onEditShoppingCart(index, cartBean, updateNumStr, operateType);
                    break;
                case "delete":
                    BLDZShoppingCartBean deleteCartBean = (BLDZShoppingCartBean) args[1];
                    // For "delete", args[2] is an int position into the bean's detail list, handed
                    // to onDeleteProducat.
                    final int parentPosition = (int) args[2];
                    onDeleteProducat(parentPosition, deleteCartBean);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 确认订单
     *
     * @param index
     * @Title: onSureOrder
     */
    private void onSureOrder(int index) {
        // Opens the order screen for one row by its shoppingMId, without the "type" extra that
        // onSurePreOrder adds.
        final Intent intent = new Intent(BLDZReceiptActivity.this, BLDZSureOrderActivity.class);
        intent.putExtra("fromJs", fromJs);
        intent.putExtra("shoppingMId", dataList.get(index).shoppingMId);
        startActivityForResult(intent, JS_REQUEST_CODE);
    }

    /**
     * 确认预售订单
     *
     * @param index
     * @Title: onSurePreOrder
     */
    private void onSurePreOrder(int index) {
        // Example: a row whose tradeType is "40" opens BLDZAdvanceSaleActivity with its
        // shoppingMId as "publishId", and any other value opens BLDZSureOrderActivity. tradeType
        // is read from the last reply while the id comes from dataList, so both must line up at
        // the same index.
        if (TextUtils.equals(cartListeResponse.data.shoppingMList.get(index).tradeType, "40")) {
            final Intent intent = new Intent(BLDZReceiptActivity.this, BLDZAdvanceSaleActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("publishId", dataList.get(index).shoppingMId);
            startActivityForResult(intent, JS_REQUEST_CODE);
        } else {
            final Intent intent = new Intent(BLDZReceiptActivity.this, BLDZSureOrderActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("fromJs", fromJs);
            intent.putExtra("shoppingMId", dataList.get(index).shoppingMId);
            startActivityForResult(intent, JS_REQUEST_CODE);
        }
    }

    /**
     * 修改商品数量/确认价格--->确认订单
     *
     * @param index
     * @param bean
     * @param numberStr
     * @Title: onEditShoppingCart
     */
    private void onEditShoppingCart(int index, BLDZShoppingCartBean bean, String numberStr, String type) {
        try {
            // Returns silently when the typed number or the first detail's total quantity is
            // empty. A null or empty shoppingDList throws here and the exception is swallowed.
            if (TextUtils.isEmpty(numberStr) || TextUtils.isEmpty(bean.shoppingDList.get(0).publishTotalquantity)) {
                return;
            }
            double splitFlag = 0; // 起订量
            double totalQuantity = 0; // 发布商品总数量
            double number = 0; // 编辑的商品数量
            if (bean.shoppingDList != null && bean.shoppingDList.size() > 0) {

                // The moq becomes the lower bound only when splitFlag is not "00". Otherwise the
                // lower bound stays 0.
                if (!TextUtils.equals("00", bean.shoppingDList.get(0).splitFlag)) {
                    if (!TextUtils.isEmpty(bean.shoppingDList.get(0).moq.replaceAll(",", ""))) {
                        splitFlag = Double.valueOf(bean.shoppingDList.get(0).moq.replaceAll(",", ""));
                    }
                }
                // Commas are removed from both limits and from the typed number before parsing. A
                // non-numeric value throws NumberFormatException, which the catch swallows with no
                // toast.
                totalQuantity = Double.valueOf(bean.shoppingDList.get(0).publishTotalquantity.replaceAll(",", ""));
            }
            number = Double.valueOf(numberStr.replaceAll(",", ""));
            // Example: moq "1,000", publishTotalquantity "5,000" and a typed "800" give splitFlag
            // 1000 and totalQuantity 5000. 800 passes the upper check but fails the lower one, so
            // the moq toast appears and no request is sent.
            if (number > totalQuantity) {
                ToastUtil.showToast(BLDZReceiptActivity.this, "数量不能大于销售量" + totalQuantity + bean.weightUnitDesc);
                return;
            }
            if (number < splitFlag) {
                ToastUtil.showToast(BLDZReceiptActivity.this, "数量不能小于起订量" + splitFlag + bean.weightUnitDesc);
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shoppingDId", bean.shoppingDList.get(0).shoppingDId);
            // The request always targets the first detail row, and version is sent along with it.
            jsonObject.put("totalQuantity", number);
            if (bean.shoppingDList != null && bean.shoppingDList.size() > 0) {
                jsonObject.put("version", bean.shoppingDList.get(0).version);
            }
            // Skips the dialog and the request if the activity is already finishing.
            if (BLDZReceiptActivity.this == null || BLDZReceiptActivity.this.isFinishing()) {
                return;
            }
            DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
            // Passing the index as an extra argument is what later makes success open the order
            // screen instead of reloading.
            if (TextUtils.equals("sure", type)) {
                NetWork.getInstance().sendRequest(new BLDZEditShoppingCartRequest(jsonObject), BLDZReceiptActivity.this, index);
            } else {
                NetWork.getInstance().sendRequest(new BLDZEditShoppingCartRequest(jsonObject), BLDZReceiptActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除
     *
     * @param pos
     * @Title: onDeleteProducat
     */
    private void onDeleteProducat(int pos, BLDZShoppingCartBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            // When pos falls outside the detail list, the first detail's id is used instead, and
            // "0" is sent when there are no details at all. The entry's shoppingMId is sent in
            // every case.
            if (pos < bean.shoppingDList.size()) {
                jsonObject.put("shoppingDId", bean.shoppingDList.get(pos).shoppingDId);
            } else {
                if (bean.shoppingDList.size() > 0) {
                    jsonObject.put("shoppingDId", bean.shoppingDList.get(0).shoppingDId);
                } else {
                    jsonObject.put("shoppingDId", "0");
                }
            }

            // Success carries no index here, so a successful delete reloads the list.
            jsonObject.put("shoppingMId", bean.shoppingMId);
            DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
            NetWork.getInstance().sendRequest(new BLDZDelOneShoppingCartRequest(jsonObject), BLDZReceiptActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改节点数量
     *
     * @param addBean
     * @param editShoppingDBean
     * @param numberStr
     * @Title: onEditNumber
     */
    private void onEditNumber(BLDZShoppingCartBean addBean, BLDZShoppingDBean editShoppingDBean, String numberStr) {
        try {
            // Returns silently when the number or this detail's total quantity is empty. A null
            // detail bean throws here and the exception is swallowed.
            if (TextUtils.isEmpty(numberStr) || TextUtils.isEmpty(editShoppingDBean.publishTotalquantity)) {
                return;
            }
            // As in onEditShoppingCart, commas are removed from the limits before parsing, but
            // here the moq applies whatever splitFlag is. Limits come from the detail bean passed in.
            double totalQuantity = Double.valueOf(editShoppingDBean.publishTotalquantity.replaceAll(",", ""));
            double splitFlag = 0; // 起订量
            double number = 0; // 编辑的商品数量
            if (editShoppingDBean != null) {
                if (!TextUtils.isEmpty(editShoppingDBean.moq)) {
                    splitFlag = Double.valueOf(editShoppingDBean.moq.replaceAll(",", ""));
                }
                // The typed number is parsed as given, with no comma removal. Input such as
                // "1,200" throws, is swallowed, and sends nothing.
                number = Double.valueOf(numberStr);
                if (number > totalQuantity) {
                    ToastUtil.showToast(BLDZReceiptActivity.this, "数量不能大于销售量" + totalQuantity + addBean.weightUnitDesc);
                    return;
                }
                if (number < splitFlag) {
                    ToastUtil.showToast(BLDZReceiptActivity.this, "数量不能小于起订量" + splitFlag + addBean.weightUnitDesc);
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("shoppingDId", editShoppingDBean.shoppingDId);
                jsonObject.put("totalQuantity", number);
                // The detail's version is sent with the new quantity. Success reloads the list, so
                // the row then shows the server's values.
                jsonObject.put("version", editShoppingDBean.version);
                if (BLDZReceiptActivity.this == null || BLDZReceiptActivity.this.isFinishing()) {
                    return;
                }
                DialogUtil.getInstance().showProgressDialog(BLDZReceiptActivity.this);
                NetWork.getInstance().sendRequest(new BLDZEditShoppingCartRequest(jsonObject), BLDZReceiptActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data and uses JS_REQUEST_CODE closes this screen. A
        // cancel or a null intent leaves the cart open.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case JS_REQUEST_CODE:
                    onSetReuslt();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置结果
     *
     * @Title: onSetReuslt
     */
    private void onSetReuslt() {
        // Hands an OK result with finish=true to whoever started this screen, then closes it.
        final Intent intent = new Intent();
        intent.putExtra("finish", true);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These static indexes on BLDZGoodsAdapter are shared across screens, so they are set back
        // to -1 when this screen goes away.
        BLDZGoodsAdapter.mIndex = -1;
        BLDZGoodsAdapter.mTempParentIndex = -1;
    }
}
