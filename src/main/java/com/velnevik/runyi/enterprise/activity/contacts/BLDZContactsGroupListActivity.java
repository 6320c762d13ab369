/*
 * Shows either the group chats or the discussion groups held by the message controller as a list,
 * or an empty-data hint when there are none. An int type from the launching intent picks which
 * one, and the same type chooses the title and the item click handler. Tapping a discussion group
 * either hands its chat id back to the caller as a result, when the caller asked for a choice, or
 * opens that chat. Two static launch methods start the screen: one simply shows it, and one starts
 * it for a result in choice mode.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.adapter.BLDZChatGroupListAdapter;

import java.util.List;

public class BLDZContactsGroupListActivity extends BaseActivity {
    /**
     * 聊天群类型key
     */
    public static final String CHAT_GROUP_TYPE_KEY = "chat_group_type_key";
    /**
     * 群组 */
    public static final int CHAT_GROUP_TYPE_GROUP_VALUE = 1;
    /**
     * 讨论组 */
    public static final int CHAT_GROUP_TYPE_DISCUSSION_GROUP_VALUE = 2;
    /**
     * Loaded once in initData from the chat list for the type; the discussion-group click handler
     * indexes into it by list position.
     */
    private List<ChatRoomVo> mDataList;
    private BLDZChatGroupListAdapter mAdapter;
    private ListView mListView;
    private View mNullDataHintView;
    /**
     * One of the two type constants, or -1 when the intent carried no type extra.
     */
    private int mChatRoomType;
    private TextView headerBarBack;
    /**
     * True only when the screen was started through the four-argument launch with a choice
     * requested; it makes discussion-group taps return a result instead of opening a chat.
     */
    private boolean isChoiceGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_group);
        // initView must come first, because initData sets the adapter, the listener and the back
        // handler on views that initView looks up.
        initView();
        initData();

    }

    private void initData() {
        TextView headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarTvTitle.setVisibility(View.VISIBLE);
        // With a missing or unknown type, such as the default -1, no case matches: no title text
        // is set, mDataList stays null, the empty hint is shown and the click listener is null, so
        // items get no click handler.
        mChatRoomType = getIntent().getIntExtra(CHAT_GROUP_TYPE_KEY, -1);
        isChoiceGroup = getIntent().getBooleanExtra("IS_CHOSEMEMBER", false);
        switch (mChatRoomType) {
            case CHAT_GROUP_TYPE_GROUP_VALUE:
                headerBarTvTitle.setText(R.string.contact_fragment_group_str);
                mDataList = ICContext.getInstance().getMessageController().getChatListByType(ChatType.COLLEAGUE.getVlaue());
                break;
            case CHAT_GROUP_TYPE_DISCUSSION_GROUP_VALUE:
                headerBarTvTitle.setText(R.string.contact_fragment_discussion_group_str);
                mDataList = ICContext.getInstance().getMessageController().getChatListByType(ChatType.DISCUSS.getVlaue());
                break;
            default:
                break;
        }
        // The adapter is created only when the list is non-empty, so with zero chats mAdapter
        // stays null.
        if (mDataList != null && mDataList.size() > 0) {
            checkViewState(1);
            mAdapter = new BLDZChatGroupListAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
        } else {
            checkViewState(0);
        }
        mListView.setOnItemClickListener(getChatGroupOnItemClickListener(mChatRoomType));
        headerBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.chat_group_lv);
        mNullDataHintView = findViewById(R.id.null_data_hint_view);
        headerBarBack = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarBack.setVisibility(View.VISIBLE);
    }

    /**
     * 检查视图的显示状态
     * @param viewState 视图当前的状态，0 显示空数据呢提示，1显示列表
     */
    private void checkViewState(int viewState) {
        // Values other than 0 and 1 change nothing.
        switch (viewState) {
            case 0:
                mListView.setVisibility(View.GONE);
                mNullDataHintView.setVisibility(View.VISIBLE);
                break;

            case 1:
                mNullDataHintView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 数据刷新
     */
    private void refreshData() {
        // Starting from mDataList means an unknown type gives the current list back to the
        // adapter. mDataList itself is not replaced, and nothing happens until an adapter exists.
        List<ChatRoomVo> list = mDataList;
        switch (mChatRoomType) {
            case CHAT_GROUP_TYPE_GROUP_VALUE:
                list = ICContext.getInstance().getMessageController().getChatListByType(ChatType.COLLEAGUE.getVlaue());
                break;
            case CHAT_GROUP_TYPE_DISCUSSION_GROUP_VALUE:
                list = ICContext.getInstance().getMessageController().getChatListByType(ChatType.DISCUSS.getVlaue());
                break;
            default:
                break;
        }
        if (mAdapter != null) {
            mAdapter.setListData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取项目点击事件
     * @param chatRoomType 聊天室类型
     * @return 点击事件，没有为null
     */
    private AdapterView.OnItemClickListener getChatGroupOnItemClickListener(final int chatRoomType) {
        AdapterView.OnItemClickListener listener = null;
        switch (chatRoomType) {
            case CHAT_GROUP_TYPE_GROUP_VALUE:
                listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                };
                break;
            case CHAT_GROUP_TYPE_DISCUSSION_GROUP_VALUE:
                listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ChatRoomVo chatRoomVo = mDataList.get(position);
                        // The chat id is carried in the userId field of a contacts user bean so
                        // the caller receives it under the "choseNum" key, with the GROUP contact
                        // type value under "type".
                        BLDZContactsUserBean tempGroupData = new BLDZContactsUserBean();
                        tempGroupData.userId = chatRoomVo.getChatId();
                        if (isChoiceGroup) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("choseNum", tempGroupData);
                            bundle.putInt("type", ContactType.GROUP.getVal());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (ICContext.getInstance().getMessageController() != null) {
                            Intent intent = ICContext.getInstance().getMessageController().getChatIntent(BLDZContactsGroupListActivity.this);
                            intent.putExtra("isChatRoomExist", true);
                            intent.putExtra("chatId", chatRoomVo.getChatId());
                            startActivityForResult(intent, 1112);

                        }
                    }
                };
                break;
            default:
                break;
        }
        return listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to be called with a context that is not an Activity.
     * Choice mode stays off because IS_CHOSEMEMBER is not set.
     */
    public static void launch(Context context, int groupType) {
        Intent intent = new Intent(context, BLDZContactsGroupListActivity.class);
        intent.putExtra(CHAT_GROUP_TYPE_KEY, groupType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity to start for a result, so it must be an Activity or a
     * ClassCastException is thrown. The result comes back to that activity under requestCode.
     */
    public static void launch(Context context, int groupType, boolean isChoiceGroup, int requestCode) {
        Intent intent = new Intent(context, BLDZContactsGroupListActivity.class);
        intent.putExtra(CHAT_GROUP_TYPE_KEY, groupType);
        intent.putExtra("IS_CHOSEMEMBER", isChoiceGroup);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }
}
