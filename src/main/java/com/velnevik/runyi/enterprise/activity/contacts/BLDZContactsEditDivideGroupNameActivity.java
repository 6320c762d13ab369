/*
 * Renames one contact group. The current name and group id arrive as string extras, the name is
 * edited in a ContainsEmojiEditText, and Save sends the new name to the server. On code "1000" the
 * screen broadcasts the new title to BLDZContactsDivideGroupInfoActivity, asks both group lists to
 * refresh, and closes. Any other outcome leaves it open, usually with a toast.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsEditDivideGroupNameRequest;
import com.velnevik.runyi.enterprise.view.ContainsEmojiEditText;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改分组名称
 */
public class BLDZContactsEditDivideGroupNameActivity extends BaseActivity{
    /**
     * Also used as the extra key of the title broadcast, which the info screen reads as
     * "name_key".
     */
    public static final String NAME_KEY = "name_key";
    public static final String GROUP_ID_KEY = "group_id_key";
    private ContainsEmojiEditText mGroupName;
    /**
     * Kept as a string because the info screen sends the id already converted, e.g. "42". It is
     * passed to the rename request unchanged.
     */
    private String mGroupId = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_bldz_contacts_edit_divied_group_name);
        // initView must come first because initData writes the name into mGroupName, which
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        String groupName = getIntent().getStringExtra(NAME_KEY);
        mGroupId = getIntent().getStringExtra(GROUP_ID_KEY);
        mGroupName.setText(groupName);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        final TextView saveTv = (TextView) findViewById(R.id.header_bar_tv_more);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText("保存");
        TextView titleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        titleTv.setText("更改组名称");
        View backView = findViewById(R.id.header_bar_tv_back);//返回
        backView.setVisibility(View.VISIBLE);
        mGroupName = (ContainsEmojiEditText) findViewById(R.id.divied_name_edit);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDivideGroupName();
            }
        });
    }

    /**
     * 更新分组名称
     */
    private void updateDivideGroupName() {
        final String groupName = mGroupName.getText().toString();
        // The checks use the trimmed text, so an all-space name is rejected. The request and the
        // broadcast, however, carry the text as typed, spaces included.
        if (TextUtils.isEmpty(groupName.trim()))
        {
            DialogUtil.showToast(BLDZContactsEditDivideGroupNameActivity.this,"请输入合法字符，不能为空，或者不可以空格形式");
        } else if(groupName.trim().length() > 100)
        {
            // The limit counts trimmed characters: 101 fails, 100 passes.
            DialogUtil.showToast(BLDZContactsEditDivideGroupNameActivity.this,"分组名称不能超过100个文字!");
        }
        else {
            // The dialog stays up until one of the callbacks below closes it.
            DialogUtil.getInstance().showProgressDialog(BLDZContactsEditDivideGroupNameActivity.this);
            NetWork.getInstance().sendRequest(new BLDZContactsEditDivideGroupNameRequest(mGroupId,groupName), new NetWorkCallback() {
                @Override
                public void success(final String responseString, Response response, Object... otherParams) {

                    BLDZContactsEditDivideGroupNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (!TextUtils.isEmpty(responseString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    String code = jsonObject.getString("code");
                                    String message = "";
                                    if(jsonObject.has("message")) {
                                        message = jsonObject.getString("message");
                                    }
                                    // On success the steps run in order: toast, title broadcast,
                                    // list refresh broadcasts, then finish.
                                    if(code.equals("1000")) {
                                        DialogUtil.showToast(BLDZContactsEditDivideGroupNameActivity.this,message);
                                        Intent intent = new Intent();
                                        intent.setAction(BLDZContactsDivideGroupInfoActivity.REFRESH_DIVIDE_GROUP_TITLE_ACTION);
                                        // The new name travels with the broadcast, so the info
                                        // screen can set its title without fetching again.
                                        intent.putExtra(NAME_KEY,groupName);
                                        sendBroadcast(intent);
                                        // 刷新数据
                                        sendBroadcast(new Intent("refresh_divide_group_list_action"));
                                        // Together with the literal action above, these are the
                                        // same two list refreshes the info screen sends after a
                                        // delete.
                                        sendBroadcast(new Intent(BLDZContactsDivideGroupSearchActivity.REFRESH_SEARCH_DIVIDE_GROUP_LIST));
                                        finish();
                                    }else {
                                        // A non-success code keeps the screen open so the name can
                                        // be edited and saved again.
                                        DialogUtil.showToast(BLDZContactsEditDivideGroupNameActivity.this,message);
                                    }
                                } catch (JSONException e) {
                                    // A parse failure, including a missing "code" field, leaves
                                    // the screen open with no toast.
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }

                @Override
                public void fail(int errorStatus, final String errorMessage, Object... otherParams) {
                    BLDZContactsEditDivideGroupNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            // Network failures show the error text only when there is some.
                            if (!TextUtils.isEmpty(errorMessage)){
                                DialogUtil.showToast(BLDZContactsEditDivideGroupNameActivity.this,errorMessage);
                            }
                        }
                    });
                }
            });
        }

    }


}
