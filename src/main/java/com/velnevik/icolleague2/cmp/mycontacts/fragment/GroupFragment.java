/*
 * Lists the group chat rooms from the message controller, sorted by a one-letter key, with a
 * floating label for the top row's key and a side index. getData reloads the rooms, then
 * initSortData sets each room's sortKey, sorts them, and records where each key's block starts for
 * IndexListView before the adapter is rebuilt. addObservers reloads and registers a broadcast
 * receiver that calls getData again, and removeObservers unregisters it. A row tap either opens
 * that room's chat, allowing one launch until request 1112 returns, or in choose mode hands the
 * room to TransmitContactsActivity.
 */
package com.velnevik.icolleague2.cmp.mycontacts.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.mycontacts.activity.TransmitContactsActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.GroupAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.PinyinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 * 功能描述：群聊联系界面
 * </pre>
 */
public class GroupFragment extends BaseContactFragment implements AdapterView.OnItemClickListener {
    private final int START_INDEX = 0;
    private Context activity;
    private ListView contactListview;
    private TextView indexTv;
    private GroupAdapter adapter;
    private List<ChatRoomVo> gropdata;
    private TextView hint;
    /**
     * One receiver instance per fragment, so the same object is registered in addObservers and
     * unregistered in removeObservers.
     */
    private UpdateChatListReceiver updateChatListReceiver = new UpdateChatListReceiver();
    /**
     * Set when a chat is launched and cleared in onActivityResult for request 1112, so repeated
     * taps before the chat returns start no second chat screen.
     */
    private boolean hasShowChatActivity;
    /**
     * Position whose sortKey indexTv shows now; -1 means none, so the next onScroll always
     * rewrites the label.
     */
    private int currentScrollIndex = -1;

    private IndexListView indexListView;

    /**
     * One entry per distinct sortKey, holding the position of that key's first row.
     */
    private List<IndexItem> indexItemList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing CONTACT_TYPE reads as 0.
        contactType = getArguments().getInt("CONTACT_TYPE");
        isChoose = getArguments().getBoolean("IS_CHOOSE", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as the adapter's context and, in choose mode, cast to TransmitContactsActivity.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_grop, container, false);
        // Views must be found before getData, which writes to hint, contactListview and
        // indexListView.
        findViews(view);
        getData();
        initListener();
        return view;
    }

    private void findViews(View view) {
        hint = (TextView) view.findViewById(R.id.gorp_hint);
        contactListview = (ListView) view.findViewById(R.id.contact_listview);

        indexTv = (TextView) view.findViewById(R.id.contact_index);
        indexListView = (IndexListView) view.findViewById(R.id.index_listview);
        indexListView.setSourceListView(contactListview);
    }

    private void initListener() {
        contactListview.setOnItemClickListener(this);
        contactListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top row the label is hidden, and resetting currentScrollIndex makes the
                // label refresh when the user scrolls away.
                if (view.getFirstVisiblePosition()==0){
                        currentScrollIndex=-1;
                    indexTv.setVisibility(View.GONE);

                } else {
                    indexTv.setVisibility(View.VISIBLE);
                }

                // firstVisibleItem indexes gropdata directly, so adapter rows are taken to match
                // gropdata one to one; the label changes only when the first visible row changes.
                if (firstVisibleItem >= 0 && firstVisibleItem != currentScrollIndex && gropdata!= null && gropdata.size()>0){
                    indexTv.setText( gropdata.get(firstVisibleItem).sortKey);
                    currentScrollIndex = firstVisibleItem;
                }
            }
        });
    }

    @Override
    public void getData() {
        // Replaces the list on every call: on create, in addObservers, on broadcast and after a
        // chat returns.
        gropdata = ICContext.getInstance().getMessageController().getChatListByType(ContactType.GROUP.getVal());
        initSortData();
        // size() is never negative, so a new adapter is built on every call, even for an empty
        // list.
        if (gropdata.size()>=0){
            adapter = new GroupAdapter(activity, gropdata);
            contactListview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
    private void initSortData() {
        // An empty list shows the guide text and leaves indexItemList and the side index
        // unchanged.
        if (gropdata.size()<=0){
            hint.setText("在沟通模块中点击右上角的创建，选择创建群，勾选你想要添加的好友，确定后就会出现在你的同事群里啦");
            hint.setVisibility(View.VISIBLE);
        }else {
            hint.setVisibility(View.GONE);
            //好友名称分组排序
            for (int i = 0; i < gropdata.size(); i++) {
                // Needs a non-empty title, or charAt(0) throws.
                char chara = gropdata.get(i).getTitle().charAt(0);
                // Titles starting with an ASCII digit share the "#" group. Other titles use the
                // upper-cased first char of their toneless pinyin.
                if (chara >= '0' && chara <= '9') {// 如果名字首位是数字
                    gropdata.get(i).sortKey = "#";
                } else {
                    String name = PinyinUtil.spellNoneTone("English");
                    name = PinyinUtil.spellNoneTone(gropdata.get(i).getTitle());
                    // First char of the pinyin, upper-cased below; a pinyin starting with "z"
                    // gives key "Z".
                    chara = name.charAt(0);
                    String pinyin = String.valueOf(chara).toUpperCase();
                    gropdata.get(i).sortKey = pinyin;
                }
            }

            if (gropdata.size() > 0) {
                // Collections.sort is stable, so rooms with equal keys keep the order the
                // controller returned.
                Collections.sort(gropdata, new sortByAlpha());
            }

            indexItemList = new ArrayList<>();

            // Starts empty so the first row always opens a block, since every sortKey is one char.
            String charactor = "";

            for (int position = 0; position < gropdata.size(); position++) {

                // Keys "#","A","A","B" set showIndex on rows 0, 1 and 3 and give index items
                // (0,"#"), (1,"A"), (3,"B").
                String tmpPinhyin= gropdata.get(position).sortKey.toUpperCase(Locale.getDefault());

                if (!tmpPinhyin.equalsIgnoreCase(charactor)) {

                    charactor = tmpPinhyin;

                    gropdata.get(position).showIndex = true;


                    indexItemList.add(new IndexItem(position,charactor));
                }
            }

            indexListView.setIndexItemList(indexItemList);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are added again only if this fragment was marked current.
        if (isCurrentFragment) {
            addObservers(fragmentKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // removeObservers clears isCurrentFragment, so it is set back to true to let onResume
        // register again after the pause.
        if (isCurrentFragment) {
            removeObservers();
            isCurrentFragment = true;
        }
    }

    @Override
    public void addObservers(int key) {
        // Acts only for this fragment's own key, reloading the list before listening for further
        // updates.
        if (key == fragmentKey) {
            getData();
            isCurrentFragment = true;
            // Same action string that UpdateChatListReceiver checks.
            getActivity().registerReceiver(updateChatListReceiver, new IntentFilter("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION"));
        }
    }

    @Override
    public void removeObservers() {
        isCurrentFragment = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered, as
        // when onDestroy follows a pause that already removed it; that is caught and printed.
        try {
            getActivity().unregisterReceiver(updateChatListReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isChoose) {
            ChatRoomVo vo = null;
            // vo is set only for the GROUP contact type; getChatId below needs it set.
            if (contactType == ContactType.GROUP.getVal()) {
                vo = gropdata.get(position);
            }
            if (ICContext.getInstance().getMessageController() != null && !hasShowChatActivity) {
                hasShowChatActivity = true;
                Intent intent = ICContext.getInstance().getMessageController().getChatIntent(activity);
                intent.putExtra("isChatRoomExist", true);
                intent.putExtra("chatId", vo.getChatId());
                // Request code 1112 is matched in onActivityResult to clear the launch flag and
                // reload.
                startActivityForResult(intent, 1112);
            }
        } else {
            // Choose mode needs the host activity to be TransmitContactsActivity, or the cast
            // throws ClassCastException.
            ChatRoomVo vo = gropdata.get(position);
            // 添加选中
            ((TransmitContactsActivity) activity).addItem(vo.getChatId(), vo.getSenderName(), ContactType.GROUP.getVal());
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1112) {
            // Allows the next launch and reloads the list after returning from the chat.
            hasShowChatActivity = false;
            getData();
        }
    }

    /**
     * 刷新群列表的广播接收者
     */
    private class UpdateChatListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (!TextUtils.isEmpty(action)) {
                if ("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION".equals(action)) {
                    getData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters even if a pause already did; removeObservers tolerates the second call.
        removeObservers();
    }

    private class sortByAlpha implements java.util.Comparator<ChatRoomVo> {
        /**
         * English-locale Collator used to order the one-char sortKeys.
         */
        private Comparator<Object> cpt = Collator.getInstance(Locale.ENGLISH);    // 比较器


        @Override
        public int compare(ChatRoomVo lValue, ChatRoomVo rValue) {
            int compareResult = 0;
            // Only sortKey is compared; equal keys give 0 and keep their order under the stable
            // sort.
            compareResult = cpt.compare(lValue.sortKey, rValue.sortKey);


            return compareResult;
        }
    }


}
