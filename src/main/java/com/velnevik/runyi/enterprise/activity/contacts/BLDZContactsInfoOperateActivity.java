/*
 * Shows a contact's profile settings screen with a remark-name entry, a blacklist toggle and a
 * delete-friend button. The contact's bean arrives in the intent extra "userInfo" and its id in
 * EXTRA_USER_ID, and every action works on that shared entity field. The blacklist toggle either
 * asks for confirmation and sends an add request or sends a remove request at once; on code "1000"
 * it flips entity.isBlackList and redraws through loadData. Returning from the remark editor with
 * RESULT_OK re-queries the user by mUserId and replaces entity. Leaving by back returns the
 * possibly updated entity, while a successful delete broadcasts a refresh and finishes with
 * "finish" set.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.bean.BLDZResultBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsAddBlackListRequest;
import com.velnevik.request.BLDZContactsDelBlackListRequest;
import com.velnevik.request.BLDZDeleteFriendRequest;
import com.velnevik.request.BLDZQueryUserInfodRequest;
import com.velnevik.response.BLDZContactsInfoResponse;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录 资料设置
 */
public class BLDZContactsInfoOperateActivity extends BaseActivity {

    /**
     * Intent extra key for the contact's user id, read in onCreate and written by launch.
     */
    public static final String EXTRA_USER_ID = "uid";

    /**
     * Toggle image whose background reflects entity.isBlackList; it is redrawn only by loadData.
     */
    private ImageView mBlackToggleIv;
    private ViewGroup mRootLayout;
    private View mContactRemarkNameLayout;
    /**
     * Id used to re-query the contact after the remark editor returns, kept apart from entity so
     * the query works from the launch id.
     */
    private String mUserId;

    /**
     * Current contact data shared by the toggle, remark, delete and back handlers; it may be null
     * if the caller sent no bean, in which case those handlers mostly do nothing.
     */
    private BLDZContactsUserBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_info_operate);
        // Both extras are read before findViews and loadData run, because loadData needs entity
        // and the click handlers capture it later.
        entity = (BLDZContactsUserBean) getIntent().getSerializableExtra("userInfo");
        mUserId = getIntent().getStringExtra(BLDZContactsInfoOperateActivity.EXTRA_USER_ID);
        findViews();
        loadData();
    }

    /**
     * Redraws the toggle from entity: 1 shows the on image, and any other value, including 0,
     * shows the off image. A null entity leaves the toggle as the layout drew it.
     */
    private void loadData() {
        if (entity != null) {
            if (entity.isBlackList == 1) {
                mBlackToggleIv.setBackgroundResource(R.drawable.toggleon);
            } else {
                mBlackToggleIv.setBackgroundResource(R.drawable.toggleoff);
            }
        }
    }

    /**
     * Wires the header, the remark entry, the blacklist toggle and the delete button;
     * mBlackToggleIv must be bound here before loadData is called.
     */
    private void findViews() {
        TextView tv = (TextView) findViewById(R.id.header_bar_tv_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText("资料设置");

        tv = (TextView) findViewById(R.id.header_bar_tv_back);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Parent used only to inflate the bottom dialogs with the right layout params; they are
        // not attached to it.
        mRootLayout = (ViewGroup) findViewById(R.id.mine_self_layout);

        // Opens the remark editor with the current remark and user id; nothing is launched when
        // entity is null. Request code 2017 is matched in onActivityResult.
        mContactRemarkNameLayout = findViewById(R.id.contact_remark_name);
        mContactRemarkNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BLDZContactsInfoOperateActivity.this, BLDZContactsEditRemarkActivity.class);
                if (entity != null) {
                    String showName = entity.remark;
                    intent.putExtra("contact_name_key", showName);
                    intent.putExtra("contact_user_id_key", entity.userId);
                    // 跳转返回修改资料界面
                    startActivityForResult(intent, 2017);
                }
            }
        });
        // Tapping the toggle picks the action from the current state: 0 opens the confirm dialog
        // to add to the blacklist, any other value removes from it directly. A null entity or an
        // empty userId makes the tap a no-op.
        mBlackToggleIv = (ImageView) findViewById(R.id.black_list_toggle_iv);
        mBlackToggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && (!TextUtils.isEmpty(entity.userId))) {
                    if (entity.isBlackList == 0) {
                        showAddBlackNameDialog(entity.userId);

                    } else {
                        sendDelBlackListRequest(entity.userId);
                    }
                }
            }

        });
        // Deleting a friend always goes through a confirmation dialog first.
        findViewById(R.id.contact_del_friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelFriendDialog();
            }
        });
    }

    // 选择添加黑名单
    private void showAddBlackNameDialog(final String userid) {
        // Bottom sheet that asks before adding to the blacklist; confirming sends the request and
        // closes, and cancelling or touching outside just closes.
        final Dialog dlg = new Dialog(this, R.style.MMTheme_DataSheet);

        // Inflated with attachToRoot false so the root's params apply but the view is given to the
        // dialog, not to mRootLayout.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_add_black_name,
                mRootLayout,
                false);
        // A minimum width far above the layout's own request, so the sheet takes as much width as
        // the dialog window gives it.
        layout.setMinimumWidth(10000);
        TextView delTv = (TextView) layout.findViewById(R.id.pop_ok_tv);
        TextView cancelTv = (TextView) layout.findViewById(R.id.pop_cancel);

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求接口添加黑名单并改变UI
                sendAddBlackListRequest(userid);
                dlg.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // With gravity BOTTOM, this y offset is applied together with x 0 when the window
        // attributes are pushed to the dialog below.
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        // Pushes the changed attributes to the window before the content is set and the dialog is
        // shown.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

    }

    // 选择删除好友
    private void showDelFriendDialog() {
        // Same bottom sheet pattern as the blacklist dialog, but its confirm button calls
        // delFriend.
        final Dialog dlg = new Dialog(this, R.style.MMTheme_DataSheet);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_del_friend,
                mRootLayout,
                false);
        layout.setMinimumWidth(10000);
        TextView delTv = (TextView) layout.findViewById(R.id.pop_del_tv);
        TextView cancelTv = (TextView) layout.findViewById(R.id.pop_del_cancel);

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求接口删除好友并改变UI
                delFriend();
                dlg.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

    }

    /**
     * Adds the user to the blacklist. A progress dialog stays up until either callback dismisses
     * it on the UI thread.
     */
    private void sendAddBlackListRequest(String userId) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZContactsAddBlackListRequest(userId), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... objects) {
                // Callbacks may arrive off the main thread, so all UI and entity updates are
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Only code "1000" counts as success and sets isBlackList to 1.
                                // Any other code toasts the server message. A missing field or
                                // non-JSON body throws JSONException and leaves the toggle
                                // unchanged, and an empty body does nothing beyond closing the
                                // progress dialog.
                                if (jsonObject.getString("code")
                                        .equals("1000")) {
                                    entity.isBlackList = 1;
                                    loadData();
                                } else {
                                    String message = jsonObject.getString("message");
                                    DialogUtil.showToast(BLDZContactsInfoOperateActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            // On failure only the progress dialog is closed, and no message is shown.
            @Override
            public void fail(int failCode, final String message, Object... objects) {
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
     * Mirror of sendAddBlackListRequest for removal; it runs without a confirmation dialog.
     */
    private void sendDelBlackListRequest(String userId) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZContactsDelBlackListRequest(userId), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... objects) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (jsonObject.getString("code")
                                        .equals("1000")) {
                                    // Success sets isBlackList to 0, so the next tap on the toggle
                                    // opens the add dialog again.
                                    entity.isBlackList = 0;
                                    loadData();
                                } else {
                                    String message = jsonObject.getString("message");
                                    DialogUtil.showToast(BLDZContactsInfoOperateActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(int failCode, final String message, Object... objects) {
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
     * Only results with RESULT_OK are handled; request code 2017 from the remark editor triggers a
     * re-query, so the changed remark is reflected in entity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 返回成功后刷新用户资料界面
                case 2017:
                    getEntity(mUserId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the contact by id and replaces entity with the response data. An empty id does
     * nothing and shows no progress dialog.
     */
    private void getEntity(String uidCode) {
        // 拉取content数据，并显示在界面上
        if (!TextUtils.isEmpty(uidCode)) {
            try {
                // 显示进度条
                DialogUtil.getInstance().showProgressDialog(this);
                // The response is parsed with Gson into BLDZContactsInfoResponse. A parse
                // exception leaves infoResponse null, so only the progress dialog is dismissed.
                NetWork.getInstance().sendRequest(new BLDZQueryUserInfodRequest(uidCode), new NetWorkCallback() {

                    @Override
                    public void success(final String responseString, Response response, Object... objects) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.getInstance().cancelProgressDialog();
                                BLDZContactsInfoResponse infoResponse = null;
                                try {
                                    infoResponse = new Gson().fromJson(responseString,
                                            BLDZContactsInfoResponse.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // On code "1000" entity becomes the returned data, which may
                                // itself be null; in that case loadData leaves the toggle as it
                                // was, and later taps do nothing. Other codes toast the message
                                // only if one is present.
                                if (infoResponse != null && !TextUtils.isEmpty(infoResponse.code) && infoResponse.code.equals(
                                        "1000")) {
                                    // 更新当前用户资料
                                    entity = infoResponse.data;
                                    loadData();
                                } else if ((infoResponse != null) && !TextUtils.isEmpty(infoResponse.message)) {
                                    Toast.makeText(BLDZContactsInfoOperateActivity.this, infoResponse.message, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                    }

                    // Dismisses the progress dialog directly from the callback, without
                    // runOnUiThread.
                    @Override
                    public void fail(int failCode, final String message, Object... objects) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });

            } catch (Exception e) {
                DialogUtil.getInstance().cancelProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the current entity with RESULT_OK so the caller can pick up blacklist or remark
     * changes. A null entity finishes without setting a result, which Android reports as
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (entity != null) {
            Intent intent = new Intent();
            intent.putExtra("userInfo", entity);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 删除好友
     */
    private void delFriend() {
        // Sending the request and showing the dialog are wrapped together, so any exception thrown
        // here, such as one from reading entity.userId, closes the progress dialog instead of
        // crashing.
        try {
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZDeleteFriendRequest(entity.userId), new NetWorkCallback() {
                @Override
                public void success(final String responseString, Response response, Object... objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            try {
                                if (!TextUtils.isEmpty(responseString)) {
                                    BLDZResultBean resultBean = new Gson().fromJson(responseString, BLDZResultBean.class);
                                    // Success needs a non-empty code equal to "1000". Any other
                                    // outcome, including a Gson parse exception caught below,
                                    // keeps the screen open with no message.
                                    if (resultBean != null && !TextUtils.isEmpty(resultBean.code) && resultBean.code.equals("1000")) {
                                        // 通知通讯录刷新
                                        Intent intent = new Intent("com.velnevik.icolleague2.ADD_DEL_CONTACT_ACTION");
                                        // Broadcasts the contact-change action so listening
                                        // screens reload their contact list.
                                        sendBroadcast(intent);
                                        Intent data = new Intent();
                                        // The "finish" flag in the result lets the caller tell a
                                        // deletion apart from a normal back press, which returns
                                        // "userInfo" instead.
                                        data.putExtra("finish", true);
                                        setResult(Activity.RESULT_OK, data);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                // Failure only closes the progress dialog on the UI thread; the screen stays open.
                @Override
                public void fail(int failCode, final String message, Object... objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached only if setting up the request throws, not when the network call fails.
            DialogUtil.getInstance().cancelProgressDialog();
            e.printStackTrace();
        }

    }

    /**
     * 跳转界面
     * 
     * @param context
     * @param entity 用户数据
     * @param userId 用户id
     */
    public static void launch(Context context, BLDZContactsUserBean entity, String userId) {
        // Starts the screen with request code 111. The context must be an Activity, because the
        // cast below would throw ClassCastException for any other context.
        Intent intent = new Intent(context, BLDZContactsInfoOperateActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        // Put under the same "userInfo" key that onCreate reads back and that onBackPressed
        // returns.
        intent.putExtra("userInfo", entity);
        ((Activity) context).startActivityForResult(intent, 111);
    }
}
