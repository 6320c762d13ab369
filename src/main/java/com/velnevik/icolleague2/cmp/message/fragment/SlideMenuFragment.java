/*
 * Offers two entries for starting group conversations: one opens CreateGroupChatActivity in create
 * mode, and the other opens a contact chooser from the controller and waits for its result. When
 * the chooser returns OK under request code 20, a single chosen contact starts a private chat and
 * two or more start a discussion through the discuss network service; an empty selection does
 * nothing. Views and listeners are wired in onCreateView, which also captures the host activity
 * used for the chooser intent and the private chat.
 */
package com.velnevik.icolleague2.cmp.message.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.CreateGroupChatActivity;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.Constants;

import java.util.ArrayList;

/**
 * 群组和讨论组创建
 */
public class SlideMenuFragment extends Fragment {

    private TextView createGroup;
    private TextView createDiscussGroup;
    /**
     * The host activity, captured in onCreateView; it is null before then.
     */
    private Activity context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slidemenu, container, false);
        context=getActivity();
        findViews(view);
        initListener();
        return view;
    }

    private void findViews(View view) {
        createGroup = (TextView) view.findViewById(R.id.create_group);
        createDiscussGroup = (TextView) view.findViewById(R.id.create_discuss_group);

    }

    private void initListener() {
        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlideMenu();
                Intent intent = new Intent(getActivity(), CreateGroupChatActivity.class);
                intent.putExtra("IS_CREATE",true);
                startActivity(intent);

            }
        });
        createDiscussGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlideMenu();
                Intent memberIntent= ICContext.getInstance().getIcryController().getChoiceContactsActivity(context);
                // Member-choice mode and the CREATE_DISCUSS flag configure the chooser. Request
                // code 20 routes its result to the matching case in onActivityResult.
                memberIntent.putExtra("Mode", Constants.CHOSEMEMBERMODE);
                memberIntent.putExtra("CREATE_DISCUSS", true);
                startActivityForResult(memberIntent, 20);

            }
        });
    }

    private void toggleSlideMenu() {
        createGroup.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 300);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed choices return here before data is read, so data is touched only on
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 20:
                // NAME_LIST is expected to be a serializable ArrayList of strings; the cast is
                // unchecked.
                @SuppressWarnings("unchecked")
                ArrayList<String> contactList = (ArrayList<String>) data.getSerializableExtra("NAME_LIST");
                //判断是否是多人聊天
                if (1 == contactList.size()) {
                    String vo = contactList.get(0);
                    ICContext.getInstance().getMessageController().sendPrivateChat(vo, vo, context);
                } else if (contactList.size() > 1) {
                    //增加 多人聊天
                    ArrayList<String> idlist = new ArrayList<String>();
                    if (contactList != null) {
                        for (String vo : contactList) {
                            idlist.add(vo);
                        }
                        MessageBizControl.getInstance().getUiControlBizServiceContext()
                                .getDiscussControlBizService().getDiscussControlNetService()
                                .sendDiscussChatRequest(idlist);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
