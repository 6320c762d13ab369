/*
 * Lists customers for the group named by the "groupId" extra and adds the tapped one to that
 * group. onCreate loads the unfiltered list at once, and the Enter key reloads it filtered by the
 * typed name. A tap on a row posts an add request; a successful add returns RESULT_OK with a
 * "refresh" flag and closes the screen. The request field records which call went out last so
 * fail() can choose the matching notice, while success() routes by the reply's request tag
 * instead.
 */
package com.velnevik.runyi.enterprise.activity.customergroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCustomerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddCustomerRequest;
import com.velnevik.request.BLDZGetCustomerListRequest;
import com.velnevik.response.BLDZGetCustomerListResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZCustomerAddAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZCustomerAddActivity extends BaseActivity implements NetWorkCallback {
    private TextView mTitleTv;
    private TextView mBackTv;

    private EditText mSearchEdit;
    private ListView mDataLv;

    private BLDZCustomerAddAdapter mAdapter;
    /**
     * Backing list for the rows. success() replaces it with each fetched list and hands that same
     * list to the adapter, so positions in the click handler match the rows shown.
     */
    private List<BLDZCustomerBean> dataList;

    /**
     * Codes stored in request to tell which of the two calls was sent last; they only choose the
     * failure toast.
     */
    public final static int ADDCUSTOMER_REQUEST = 100;
    public final static int GETCUSTOMERLIST_REQUEST = 101;
    private int request;
    /**
     * Read from the launching intent in initView and sent with both the list call and the add
     * call.
     */
    public String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_customer_add);
        initView();
        initData();
        initListener();
        // An empty name loads the list without a member-name filter.
        getCustomerList("");
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        mSearchEdit = (EditText) findViewById(R.id.icry_custome_search_input_edit);
        mDataLv = (ListView) findViewById(R.id.icry_customer_search_lv);

        dataList = new ArrayList<BLDZCustomerBean>();
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_mine_customer_search_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZCustomerAddActivity.this.finish();
            }
        });

        mAdapter = new BLDZCustomerAddAdapter(BLDZCustomerAddActivity.this, dataList);
        mDataLv.setAdapter(mAdapter);

    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList, which is the list last given to the adapter, so the
                // bean matches the tapped row.
                onAddCustomer(dataList.get(position));
            }
        });

        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing Enter in an empty box reloads the full list, since getCustomerList
                // leaves out an empty name.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {// 修改回车键功能
                    String memberName = mSearchEdit.getText().toString();
                    getCustomerList(memberName);
                }
                return false;
            }
        });
    }

    /**
     * 获取客户列表
     *
     * @param memberName 搜索的客户名称，为空时不过滤
     */
    private void getCustomerList(String memberName) {
        // request is set before sending so a failure of this call shows the list-loading notice.
        // For example, typing "Li" sends groupId, memberName "Li" and customType "10", while an
        // empty string sends only groupId and customType.
        try {
            request = GETCUSTOMERLIST_REQUEST;
            DialogUtil.getInstance().showProgressDialog(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            if (!TextUtils.isEmpty(memberName)) {
                jsonObject.put("memberName", memberName);
            }
            jsonObject.put("customType", "10");
            NetWork.getInstance().sendRequest(new BLDZGetCustomerListRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加客户到客户组
     */
    private void onAddCustomer(BLDZCustomerBean bean) {
        // Only the tapped bean's memberId is sent, together with the group id and a fixed
        // groupType of "10". request is set first so that a failed add shows the add notice.
        try {
            request = ADDCUSTOMER_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("memberId", bean.memberId);
            jsonObject.put("groupType", "10");
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZAddCustomerRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the UI thread this shows the server's message through ToastUtil, dismisses the dialog,
     * and then routes on the request tag. When the success flag is false, an add leaves the screen
     * open and a list load keeps the old rows. Parse exceptions are caught and printed.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZCustomerAddActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZAddCustomerRequest": {
                                    Gson gson = new Gson();
                                    BLDZSimpleResponse simpleResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    if (success) {
                                        Intent intent = new Intent();
                                        intent.putExtra("refresh", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                    break;
                                }
                                case "BLDZGetCustomerListRequest": {
                                    Gson gson = new Gson();
                                    BLDZGetCustomerListResponse listResponse = gson.fromJson(responseString, BLDZGetCustomerListResponse.class);
                                    boolean success = listResponse.success;
                                    String message = listResponse.message;
                                    if (success) {
                                        // The field is replaced rather than filled, so the click
                                        // handler and the adapter both see the new list.
                                        dataList = listResponse.data;
                                        mAdapter.setDataList(dataList);
                                    }
                                    break;
                                }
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

    /**
     * Every failure dismisses the progress dialog and shows a notice for the last sent request.
     * The screen stays open.
     */
    @Override
    public void fail(int statusCode, String errorMsg, Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                onFailNotice();
            }
        });
    }

    /**
     * 客户操作失败通知
     */
    private void onFailNotice(Object... args) {
        // request holds only the last call sent, so the toast follows whichever call went out most
        // recently. Any other value shows no toast.
        try {
            switch (request) {
                case ADDCUSTOMER_REQUEST:
                    Toast.makeText(this, "添加客户失败！", Toast.LENGTH_SHORT).show();
                    break;
                case GETCUSTOMERLIST_REQUEST:
                    Toast.makeText(this, "获取客户失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
