/*
 * Lets the user pick people to add to or remove from a divide group; the intent's edit type (0
 * add, 1 remove) and group id choose the mode. In add mode the list comes from a friends request,
 * with people who are already group members filtered out. In remove mode the list is built locally
 * from the member list passed under DATA_KEY. The adapter tracks selections and reports the count
 * back for the title, and the header button toggles select-all. The bottom button joins the
 * selected user ids into a comma list and sends an add or delete request. On code "1000" three
 * refresh broadcasts go out, and any non-empty response shows the server message and closes the
 * screen.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsMembersListBean;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsDivideGroupAddMembersRequest;
import com.velnevik.request.BLDZContactsDivideGroupDelMembersRequest;
import com.velnevik.request.BLDZContactsGetFriendsRequest;
import com.velnevik.response.BLDZContactsListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZDivideGroupChoosePersonAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZDivideGroupChoosePersonActivity extends BaseActivity {
    /**
     * Key for the parcelable list of current group members, which is read in both modes.
     */
    public final static String DATA_KEY = "data_key";
    public final static int EDIT_ADD_KEY = 0;
    public final static int EDIT_REMOVE_KEY = 1;
    private ListView mPersonsList; //显示添加人员的list
    private TextView mTitleView, mRightTextView;
    private BLDZDivideGroupChoosePersonAdapter mICRYDivideGroupChoosePersonAdapter;
    /**
     * Stays -1 until initView reads EDIT_TYPE_KEY. Any value other than 0 or 1 leaves the list
     * empty, and the bottom button then does nothing.
     */
    private int mEditType = -1; //0添加，1删除
    public final static String EDIT_TYPE_KEY = "edit_type_key"; //添加删除类型
    /**
     * Read from "group_id_key", defaulting to -1, and passed unchanged to the add and delete
     * requests.
     */
    private int mGroupId; //组id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_divied_group_choose_person);
        // initView has to run before initData: it sets mEditType, which initData branches on, and
        // finds the list and header views that the loaded data fills.
        initView();
        initData();
    }
    private void initData() {
        // The dialog is shown in every mode. Remove mode and an unknown type close it
        // synchronously; add mode closes it in the friends-request callbacks.
        DialogUtil.getInstance().showProgressDialog(this);
        mGroupId = getIntent().getIntExtra("group_id_key", -1); //组Id
        BLDZContactsMembersListBean icryContactsMembersListBean = getIntent().getParcelableExtra(DATA_KEY);
        if (mEditType == EDIT_REMOVE_KEY){ //删除人
            editRemovePersons(icryContactsMembersListBean);
        }else if (mEditType == EDIT_ADD_KEY){ //添加人
            editAddPersons(icryContactsMembersListBean);
        }else{
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }
    private void initView() {
        TextView backTextView = (TextView) findViewById(R.id.header_bar_tv_close);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setText("取消");
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView = (TextView) findViewById(R.id.header_bar_tv_title);
        mRightTextView = (TextView) findViewById(R.id.header_bar_tv_more);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("全选");
        mRightTextView.setTextColor(Color.parseColor("#36A7FF"));
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the toggle state: "全选" selects all and switches the
                // label to "取消", and "取消" clears all and switches it back.
                if (mRightTextView.getText().toString().equals("全选")){
                    mRightTextView.setText("取消");
                    mICRYDivideGroupChoosePersonAdapter.openAllSelect();
                }else if(mRightTextView.getText().toString().equals("取消")){
                    mRightTextView.setText("全选");
                    mICRYDivideGroupChoosePersonAdapter.closeAllSelect();
                }
            }
        });
        mPersonsList = (ListView) findViewById(R.id.divide_person_list);
        // The title starts at zero selected; the adapter callback updates it as selections change.
        setChoosePersonNum(0);
        TextView btTextView = (TextView) findViewById(R.id.divide_bt);
        mEditType = getIntent().getIntExtra(EDIT_TYPE_KEY, -1);//0添加，1删除
        if (mEditType == 0){
            btTextView.setText("添加");
            btTextView.setVisibility(View.VISIBLE);
        }else if(mEditType == 1){
            btTextView.setText("移除");
            btTextView.setBackgroundColor(Color.parseColor("#E94633"));
            btTextView.setVisibility(View.VISIBLE);
        }
        // The listener captures the edit type read just above, so the button's action is fixed for
        // the life of the screen.
        btTextView.setOnClickListener(createEditBtClick(mEditType));
    }
    /**
     * 添加组成员
     */
    private void editAddPersons(final BLDZContactsMembersListBean icryContactsMembersListBean) {
        NetWork.getInstance().sendRequest(new BLDZContactsGetFriendsRequest(), new NetWorkCallback() {
            @Override
            public void success(String responseString, Response response, Object... args) {
                // Final so the posted Runnable can read it; every branch assigns it, and it stays
                // null when the response is empty.
                final ArrayList<BLDZContactsUserBean> dataList;
                if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                    Gson gson = new Gson();
                    BLDZContactsListResponse icryContactsListResponse = gson.fromJson(responseString, BLDZContactsListResponse.class);
                    dataList = icryContactsListResponse.data;
                    if (dataList != null) {
                        if (icryContactsMembersListBean != null){
                            List<BLDZContactsMembersListBean.DataEntity> hasPersonList = icryContactsMembersListBean.getData();
                            List<BLDZContactsUserBean> removeList = new ArrayList<BLDZContactsUserBean>();
                            if (hasPersonList != null && hasPersonList.size() > 0){
                                // Each member id is compared with every friend. For example,
                                // friends A, B, C and member B give removeList [B], leaving A and
                                // C. The cost is members × friends comparisons.
                                for (BLDZContactsMembersListBean.DataEntity dataEntity : hasPersonList){
                                    if (dataEntity != null && !TextUtils.isEmpty(dataEntity.getUserId())){
                                        for (BLDZContactsUserBean userBean : dataList){//好友列表
                                            if (userBean != null && userBean.userId.equals(dataEntity.getUserId())){
                                                removeList.add(userBean); //已是组成员的好友不再显示
                                            }
                                        }
                                    }
                                }
                            }
                            if (removeList.size() > 0){
                                // removeList holds the same instances taken from dataList, so
                                // removeAll matches them even by identity alone.
                                dataList.removeAll(removeList);
                            }
                        }
                    }
                }else{
                    dataList = null;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            // The adapter is rebuilt with the filtered list. Select-all shows only
                            // when there is at least one person to pick; otherwise it is hidden.
                            if (dataList != null && dataList.size() > 0) {
                                mICRYDivideGroupChoosePersonAdapter = new BLDZDivideGroupChoosePersonAdapter(
                                        BLDZDivideGroupChoosePersonActivity.this, dataList, new BLDZDivideGroupChoosePersonAdapter.ChoosePersonCallBack() {
                                    @Override
                                    public void refreshChooseNum(int personNum) {
                                        setChoosePersonNum(personNum);
                                    }
                                });
                                mPersonsList.setAdapter(mICRYDivideGroupChoosePersonAdapter);
                                mICRYDivideGroupChoosePersonAdapter.notifyDataSetChanged();
                                mRightTextView.setVisibility(View.VISIBLE);
                            }else{
                                mRightTextView.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void fail(int code, String message, Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }
    /**
     * 移除组成员
     */
    private void editRemovePersons(BLDZContactsMembersListBean icryContactsMembersListBean) {
        if (icryContactsMembersListBean != null && icryContactsMembersListBean.getData() != null && icryContactsMembersListBean.getData().size() > 0){
            List<BLDZContactsUserBean> contactUserList = new ArrayList<BLDZContactsUserBean>();
            // Copies each member entry into a user bean with the same fields, so both modes feed
            // the same adapter type. Null entries are skipped.
            for (BLDZContactsMembersListBean.DataEntity dataEntity : icryContactsMembersListBean.getData()){
                if (dataEntity != null){
                    BLDZContactsUserBean userBean = new BLDZContactsUserBean();
                    userBean.userId = dataEntity.getUserId();
                    userBean.remark = dataEntity.getRemark();
                    userBean.userName = dataEntity.getUserName();
                    userBean.cellphone = dataEntity.getCellphone();
                    userBean.contactStatus = dataEntity.getContactStatus();
                    contactUserList.add(userBean);
                }
            }
            mICRYDivideGroupChoosePersonAdapter = new BLDZDivideGroupChoosePersonAdapter(
                    BLDZDivideGroupChoosePersonActivity.this, contactUserList, new BLDZDivideGroupChoosePersonAdapter.ChoosePersonCallBack() {
                @Override
                public void refreshChooseNum(int personNum) {
                    setChoosePersonNum(personNum);
                }
            });
            mPersonsList.setAdapter(mICRYDivideGroupChoosePersonAdapter);
            mICRYDivideGroupChoosePersonAdapter.notifyDataSetChanged();
            mRightTextView.setVisibility(View.VISIBLE);
        }else{
            mRightTextView.setVisibility(View.GONE);
        }

        // This path is synchronous, so the dialog opened in initData is closed directly here.
        DialogUtil.getInstance().cancelProgressDialog();
    }
    private void setChoosePersonNum(int personNum){
        mTitleView.setText("已选中"+personNum+"项");
    }
    private View.OnClickListener createEditBtClick(final int editType){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (editType){
                    case EDIT_ADD_KEY: //添加
                        sendAddMembersRequest();
                        break;
                    case EDIT_REMOVE_KEY: //删除
                        sendDelMembersRequest();
                        break;
                }
            }
        };
    }

    /**
     * 获取选中的列表
     */
    private String obtainSelPersonsList(){
        // Returns "" when no adapter exists or nothing is selected; both callers treat empty as a
        // prompt to choose people.
        String choosePersons = "";
        if (mICRYDivideGroupChoosePersonAdapter == null)
            return choosePersons;
        Map<Integer, BLDZContactsUserBean> choosePersonsMap = mICRYDivideGroupChoosePersonAdapter.getChoosePersons();
        if (choosePersonsMap != null && choosePersonsMap.size() > 0){
            Collection<BLDZContactsUserBean> chooseList = choosePersonsMap.values();
            Iterator<BLDZContactsUserBean> iterator = chooseList.iterator();
            while (iterator.hasNext()){
                BLDZContactsUserBean userBean =iterator.next();
                // Ids are appended in the map's value order with a trailing comma; for example,
                // ids 7 and 9 build "7,9,".
                choosePersons = choosePersons + userBean.userId + ",";
            }
            // This runs only after at least one id was appended, so there is always a trailing
            // comma to cut; "7,9," becomes "7,9".
            choosePersons = choosePersons.substring(0, choosePersons.length()-1);
        }
        return choosePersons;
    }

    /**
     * 发送添加请求
     */
    private void sendAddMembersRequest(){
        String personsList = obtainSelPersonsList();
        if (TextUtils.isEmpty(personsList)){
            Toast.makeText(BLDZDivideGroupChoosePersonActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtil.getInstance().showProgressDialog(BLDZDivideGroupChoosePersonActivity.this);
        NetWork.getInstance().sendRequest(new BLDZContactsDivideGroupAddMembersRequest(mGroupId, personsList), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (!TextUtils.isEmpty(responseString)){
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // getString throws JSONException when "code" is absent. The
                                // exception is caught, and finish below still runs.
                                String code = jsonObject.getString("code");
                                String message = "";
                                if (jsonObject.has("message")){
                                    message = jsonObject.getString("message");
                                }
                                if (code.equals("1000")){
                                    // Both branches toast the server message, which defaults to ""
                                    // when absent. Success also broadcasts three refresh actions
                                    // for listening screens.
                                    DialogUtil.showToast(BLDZDivideGroupChoosePersonActivity.this, message);
                                    sendBroadcast(new Intent("refresh_divide_info_action"));
                                    sendBroadcast(new Intent("refresh_divide_group_list_action"));
                                    sendBroadcast(new Intent("refresh_search_divide_group_list"));
                                }else{
                                    DialogUtil.showToast(BLDZDivideGroupChoosePersonActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The screen finishes on any non-empty response, including error codes
                            // and unparsable JSON. An empty response leaves it open with the
                            // dialog closed.
                            finish();
                        }
                    }
                });
            }
            @Override
            public void fail(int code, String message, Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure only dismisses the dialog; the selection stays, so the button
                        // can be tapped again.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }
    /**
     * 发送删除请求
     */
    private void sendDelMembersRequest(){
        final String personsList = obtainSelPersonsList();
        if (TextUtils.isEmpty(personsList)){
            Toast.makeText(BLDZDivideGroupChoosePersonActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWork.getInstance().sendRequest(new BLDZContactsDivideGroupDelMembersRequest(mGroupId, personsList), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // Handling matches the add request: toast the message, broadcast the three
                        // refresh actions on "1000", and finish on any non-empty body.
                        if (!TextUtils.isEmpty(responseString)){
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String code = jsonObject.getString("code");
                                String message = "";
                                if (jsonObject.has("message")){
                                    message = jsonObject.getString("message");
                                }
                                if (code.equals("1000")){
                                    DialogUtil.showToast(BLDZDivideGroupChoosePersonActivity.this, message);
                                    sendBroadcast(new Intent("refresh_divide_info_action"));
                                    sendBroadcast(new Intent("refresh_divide_group_list_action"));
                                    sendBroadcast(new Intent("refresh_search_divide_group_list"));
                                }else{
                                    DialogUtil.showToast(BLDZDivideGroupChoosePersonActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }
                });
            }
            @Override
            public void fail(int code, String message, Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As with add, failure only dismisses the dialog and keeps the current
                        // selection.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }
}
