/*
 * Hosts a contact-choosing fragment and acts on the chat that gets picked: depending on the "type"
 * extra, it either sends a message to that chat or returns the choice to the caller. onCreate sets
 * up the header, reads the extras and places a ChoseMemberFragment, given "IS_CHOOSE" true, into
 * the content frame. A pick arrives through addItem, either directly or from a "choseNum" result
 * under request code 12, and the activity finishes afterwards.
 */
package com.velnevik.icolleague2.cmp.mycontacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ChoseMemberFragment;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;
import com.velnevik.icolleague2.context.ICContext;

public class TransmitContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 选择联系人的Fragment *
     */
    private ChoseMemberFragment myContactsFragment;
    private TextView headerBarTvTitle;
    /**
     * Read from the "type" extra, with a default of 0. Only 37 sends the message from here; every
     * other value returns the choice to the caller.
     */
    private int type;
    private String attachId;
    private String content;
    private String warnText;
    private String warnErrorText;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_transmit_contact);
        findViews();
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        attachId = getIntent().getStringExtra("attachId");
        content = getIntent().getStringExtra("content");
        warnText = getIntent().getStringExtra("warnText");
        warnErrorText = getIntent().getStringExtra("warnErrorText");
        myContactsFragment = new ChoseMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_CHOOSE", true);
        myContactsFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && myContactsFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.main_frame_content, myContactsFragment);
            ft.commit();
        }
    }

    private void findViews() {
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarTvTitle.setVisibility(View.VISIBLE);
        headerBarTvTitle.setText(R.string.contacts_transmit_title);
        findViewById(R.id.header_bar_tv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.header_bar_tv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * warnText and warnErrorText are used only in the sending branch, and attachId only in the
     * returned result.
     */
    public void addItem(String chatId, String name, int chatType) {
        switch (type) {
            case 37:{
                // If the message controller is absent, nothing is sent, yet the activity still
                // finishes without setting a result.
                if(ICContext.getInstance().getMessageController()!=null){
                    ICContext.getInstance().getMessageController().sendExpandMsg(chatType, chatId, content, warnText,
                            warnErrorText, this);
                }
                break;
            }
            default: {
                Intent intent = new Intent();
                intent.putExtra("CHATID", chatId);
                intent.putExtra("CHATTYPE", chatType);
                intent.putExtra("attachId", attachId);
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                break;
            }
        }
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any result for request 12 carrying a "choseNum"
        // ContactVo, the extra that SearchContactsActivity's member-choosing mode returns, counts
        // as a pick, with the COMMON_USE value passed as the chat type.
        if (requestCode == 12 && data != null) {
            ContactVo choseNum = (ContactVo) data.getSerializableExtra("choseNum");
            if (choseNum != null) {
                addItem(choseNum.getContactId(), choseNum.getContactName(), ContactType.COMMON_USE.getVal());
            }
        }
    }
}
