/*
 * Lets the user send a friend request with a short verification message to one contact. The
 * contact comes either from extras (an in-app launch) or from the query parameters of a VIEW link.
 * onCreate finds the views, fills in the head image, the name and a 40-character counter, then
 * hooks up the back and send buttons. Sending needs a stored token; without one the login screen
 * opens instead. Results come back through success or fail, which switch to the UI thread and
 * dismiss the progress dialog; on code "1000" the screen shows a toast, finishes and broadcasts a
 * contact-change action.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.bean.BLDZResultBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddFriendRequest;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered under this ARouter path, so the screen can be opened by route as well as through
 * launch.
 */
@Route(path = "/hub/contact")
public class BLDZContactsValidateActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Key used by launch; initData reads the same literal "user", so the serialized bean arrives
     * there.
     */
    public static final String EXTRA_USER="user";
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mSendTv;
    private TextView mCountTv;
    private TextView mCountNameTv;
    private EditText mValidateEt;
    private ImageView mHeadIv;

    private BLDZContactsUserBean mUser;
    /**
     * Comes from the "userId" extra or, for a VIEW link, from the "userID" query parameter. When
     * it is non-null it takes priority over mUser for both the head image and the request.
     */
    private String UserId;
    private String name;
    DisplayImageOptions options;
    /**
     * Set only when the screen was opened through a VIEW link; back then routes to the main screen
     * instead of finishing.
     */
    private boolean isUrl=false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_validate);
        // initView must run first, because it sets UserId, name and the view fields that initData
        // and initListener use.
        initView();
        initOptions();
        initData();
        initListener();

    }

    /**
     *  获取控件
     */
    private void initView() {
        UserId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");

        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)){
            // Link parameters overwrite any extras read above; note their names differ in case
            // from the extra keys.
            UserId=getIntent().getData().getQueryParameter("userID");
            name=getIntent().getData().getQueryParameter("userName");
            isUrl=true;
        }

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSendTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mCountTv = (TextView) findViewById(R.id.contact_msg_count);
        mCountNameTv = (TextView) findViewById(R.id.contact_name);
        mValidateEt = (EditText) findViewById(R.id.contact_validate_msg);
        mHeadIv = (ImageView) findViewById(R.id.contact_head_img);
    }

    /**
     *  初始化数据
     */
    private void initData() {
        mTitleTv.setText(R.string.bldz_contacts_validate_title);
        mBackTv.setVisibility(View.VISIBLE);
        mSendTv.setVisibility(View.VISIBLE);
        mSendTv.setText(getString(R.string.bldz_contacts_validate_send));

        mUser = (BLDZContactsUserBean) getIntent().getSerializableExtra("user");
        if (mUser != null) {
            String headImageUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(mUser.userId);
            ImageUtil.loadImage(this, headImageUrl, R.drawable.mine_default_man, mHeadIv);
            String realNameStr = mUser.userName;
            if (!TextUtils.isEmpty(realNameStr)) {
                mCountNameTv.setVisibility(View.VISIBLE);
                mCountNameTv.setText(realNameStr);
            }
        }
        // This runs after the mUser block, so a non-null UserId reloads the head image over the
        // one loaded for mUser. A non-empty name likewise replaces mUser's name below.
        if(UserId != null){
            String headImageUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(UserId);
            ImageUtil.loadImage(this, headImageUrl, R.drawable.mine_default_man, mHeadIv);
        }
        if(!TextUtils.isEmpty(name)){
            mCountNameTv.setVisibility(View.VISIBLE);
            mCountNameTv.setText(name);
        }
        // The filter caps input at 40 characters, matching the counter's fixed denominator; for
        // example, typing 12 characters shows "12/40".
        mValidateEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
        mValidateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCountTv.setText(s.length() + "/" + 40);
            }
        });
    }

    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_img_selfish)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    /**
     *  初始化监听事件
     */
    private void initListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUrl){
                    // greenChannel makes ARouter skip its interceptors for this jump; this screen
                    // is not finished here.
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                }else {
                    finish();
                }

            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token under "icry_token" counts as logged out. The user is sent to
                // login, nothing is sent, and send must be tapped again afterwards.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                    //需要登录
                    Intent intent = new Intent(BLDZContactsValidateActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    addFriend();
                }

            }
        });
    }

    /**
     *  好友申请
     */
    private void addFriend() {
        try {
            // The dialog is shown before sending. The catch below dismisses it if building or
            // sending throws; otherwise success or fail dismisses it.
            DialogUtil.getInstance().showProgressDialog(this);
            String validate = mValidateEt.getText().toString();
            if(UserId != null){
                NetWork.getInstance().sendRequest(new BLDZAddFriendRequest(UserId, validate), this);
            }else{
                // With no UserId, the target falls back to the id of the bean passed through
                // launch.
                NetWork.getInstance().sendRequest(new BLDZAddFriendRequest(mUser.userId, validate), this);
            }

        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    public static void launch(Context context, BLDZContactsUserBean user) {
        Intent intent = new Intent(context, BLDZContactsValidateActivity.class);
        intent.putExtra(EXTRA_USER, user);
        // NEW_TASK lets callers pass a non-activity Context, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this != null){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    String str = responseString;
                    boolean empty = TextUtils.isEmpty(str);
                    try {
                        // Responses are told apart by the string form of the request tag; an empty
                        // body or missing request only dismisses the dialog.
                        if (!empty && response != null && response.request() != null){
                            Request request = response.request();
                            String tag = request.tag().toString();
                            switch (tag){
                                case "BLDZAddFriendRequest":
                                    Gson gson = new Gson();
                                    BLDZResultBean bldzResultBean = gson.fromJson(responseString, BLDZResultBean.class);
                                    // Success requires the code to be exactly "1000". Any other
                                    // result shows the server message if one is present, and the
                                    // screen stays open.
                                    if (bldzResultBean != null && !TextUtils.isEmpty(bldzResultBean.code) && bldzResultBean.code.equals("1000")){
                                        //添加好友成功
                                        Toast.makeText(BLDZContactsValidateActivity.this,"发送成功，等待对方通过申请",Toast.LENGTH_SHORT).show();
                                        finish();

                                        //发送联系人变更广播
                                        Intent intent = new Intent("com.velnevik.icolleague2.ADD_DEL_CONTACT_ACTION");
                                        // finish only schedules the close, so the activity can
                                        // still send the broadcast as a Context.
                                        sendBroadcast(intent);
                                    }else{
                                        if (bldzResultBean != null && !TextUtils.isEmpty(bldzResultBean.message)){
                                            Toast.makeText(BLDZContactsValidateActivity.this,bldzResultBean.message,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;
                            }


                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this != null){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure only dismisses the dialog; no message is shown and the screen stays
                    // open for another try.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}
