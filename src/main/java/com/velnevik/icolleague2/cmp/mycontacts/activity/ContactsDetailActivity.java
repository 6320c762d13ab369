package com.velnevik.icolleague2.cmp.mycontacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.ContactsListNewBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.ContactInfoRequst;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;

import okhttp3.Response;

/**
 * A colleague's card: head image, name, department, position, phone and mail, loaded by
 * ContactInfoRequst for the "userid" extra. Buttons call the phone number or open a private chat.
 * "isCommon" tells whether the colleague is a common contact.
 */
public class ContactsDetailActivity extends BaseActivity {

    private String userId;
    private boolean isCommon;
    private ContactsListNewBean.ContactEntity.UserListEntity entity;

    private ImageView headImg;
    private TextView nameTv;
    private TextView deptTv;
    private TextView positionTv;
    private TextView phoneTv;
    private TextView emailTv;

    /**
     * Response of the user-info request: a success flag and the user.
     */
    static class ContactInfoBean {
        boolean success;
        ContactsListNewBean.ContactEntity.UserListEntity data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_detail);
        userId = getIntent().getStringExtra("userid");
        isCommon = getIntent().getBooleanExtra("isCommon", false);
        findViews();
        getData();
    }

    private void findViews() {
        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        title.setText(isCommon ? "常用联系人" : "联系人详情");
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headImg = (ImageView) findViewById(R.id.contact_detail_head_img);
        nameTv = (TextView) findViewById(R.id.contact_detail_name);
        deptTv = (TextView) findViewById(R.id.contact_detail_dept);
        positionTv = (TextView) findViewById(R.id.contact_detail_position);
        phoneTv = (TextView) findViewById(R.id.contact_detail_phone);
        emailTv = (TextView) findViewById(R.id.contact_detail_email);
        findViewById(R.id.contact_detail_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || TextUtils.isEmpty(entity.cellphone)) {
                    DialogUtil.showToast(ContactsDetailActivity.this, getString(R.string.phone_call_tips));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.cellphone));
                startActivity(intent);
            }
        });
        findViewById(R.id.contact_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && ICContext.getInstance().getMessageController() != null) {
                    ICContext.getInstance().getMessageController().sendPrivateChat(entity.userId, entity.userName,
                            ContactsDetailActivity.this);
                }
            }
        });
        int defaultHeadImg = R.drawable.mine_default_man;
        if (!TextUtils.isEmpty(userId)) {
            Picasso.with(this).load(ConfigUtil.getInst().getDownloadContactHeadUrl(userId)).placeholder(defaultHeadImg)
                    .error(defaultHeadImg).into(headImg);
        }
    }

    private void getData() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        NetWork.getInstance().sendRequest(new ContactInfoRequst(userId), new NetWorkCallback() {
            @Override
            public void success(final String result, Response response, Object... t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ContactInfoBean bean = new Gson().fromJson(result, ContactInfoBean.class);
                            if (bean == null || !bean.success || bean.data == null) {
                                DialogUtil.showToast(ContactsDetailActivity.this, "请求联系人详情失败.");
                                return;
                            }
                            entity = bean.data;
                            showData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(int code, String errorMsg, Object... t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showToast(ContactsDetailActivity.this, "请求联系人详情失败.");
                    }
                });
            }
        });
    }

    private void showData() {
        nameTv.setText(entity.userName);
        deptTv.setText(entity.deptName);
        positionTv.setText(entity.position);
        phoneTv.setText(entity.cellphone);
        emailTv.setText(entity.email);
    }
}
