/*
 * Searches contacts for a keyword through two network requests and then two local chat queries,
 * gathering every hit into allList and showing it in the ListView. Pressing the search key clears
 * allList and sends the common-contacts request. Its handler appends those results, builds the
 * adapter and, if the box holds text, sends the department request. That handler puts its results
 * at the front, runs the chat queries, sorts and displays the list. Both handlers are chosen by
 * request tag and run on the UI thread. A failed request ends the chain, and so does a department
 * response with success false.
 */
package com.velnevik.icolleague2.cmp.mycontacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.SearchPersonAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.bean.SearchBean;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.CommonContactBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.SearchContactBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.SearchAllContactsRequst;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.SearchContactsRequst;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.NetWorkObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Request;
import okhttp3.Response;

public class SearchContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener, NetWorkCallback {
    private ListView contactListview;
    private TextView mEmptyView;
    private SearchPersonAdapter personAdapter;
    /**
     * 搜索框
     */
    private EditText searchEt;
    private TextView headerBarLeftTv;
    private TextView headerBack;
    private TextView headerBarTvTitle;
    /**
     * 搜索关键字
     */
    private String keyWord;
    /**
     * 返回的所有数据
     */
    private ArrayList<SearchBean> allList;
    /**
     * Taken from the "mode" intent extra. When it equals Constants.CHOSEMEMBERMODE, this changes
     * which chats the local search keeps and what a click on an entry does.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        mode = getIntent().getIntExtra("mode", 0);
        allList = new ArrayList<>();
        findViews();
        initListener();
        // Responses to both request classes reach success and fail through these registrations,
        // and onDestroy removes both again.
        NetWorkObserver.getInstance().addObserver(this, SearchAllContactsRequst.class);
        NetWorkObserver.getInstance().addObserver(this, SearchContactsRequst.class);
    }


    private void findViews() {

        contactListview = (ListView) findViewById(R.id.contact_listview);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        headerBack = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBack.setVisibility(View.VISIBLE);
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarTvTitle.setText(R.string.contacts_search_title);
        contactListview.setOnItemClickListener(this);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        searchEt.findFocus();
        // Only the IME search action starts a search. Returning false leaves the event unconsumed,
        // so the editor's default handling still runs.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("info", "seartch");
                // Each search starts with an empty allList, because every response handler only adds to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    allList.clear();
                    searchCommon(searchEt.getText().toString());
                }
                return false;
            }
        });

        // The focus calls are repeated, and the soft keyboard is requested through a Handler on
        // the main looper 100 ms later, after onCreate has returned, rather than right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                searchEt.findFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEt, 0);
            }
        }, 100);
    }

    private void initListener() {
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called only from the common-contacts handler, after personAdapter has been created. It reads
     * the keyword from the box at that moment, not the keyword the first request was sent with.
     */
    private void onSearch() {
        // An empty keyword sends nothing. The chain then stops after the common results, and only
        // those are shown.
        if (null == searchEt.getText() || TextUtils.isEmpty(searchEt.getText().toString())) {
            personAdapter.setData(allList);
            contactListview.setAdapter(personAdapter);
            personAdapter.notifyDataSetChanged();
            setEmptyShow();
            return;
        }
        keyWord = searchEt.getText().toString();
        NetWork.getInstance().sendRequest(new SearchAllContactsRequst(keyWord));
    }

    /**
     * First request of the chain. Its parameter shadows the keyWord field, which is set only
     * later, in onSearch.
     */
    private void searchCommon(String keyWord) {
        NetWork.getInstance().sendRequest(new SearchContactsRequst(keyWord));
    }

    /**
     * Each of the three converters copies the displayed fields into a SearchBean and sets
     * searchType. That value later decides both the sort order and what a click opens. The frist
     * argument marks the first entry from its source.
     */
    private SearchBean convertDataByCommon(CommonContactBean.CommonContactEntity obj, Boolean frist) {
        SearchBean data = new SearchBean();
        data.userId = obj.userId;
        data.activeStatus = obj.activeStatus;
        data.cellphone = obj.cellphone;
        data.userName = obj.userName;
        data.deptName = obj.deptName;
        data.deptId = obj.deptId;
        data.searchType = ContactType.COMMON_USE.getVal();
        data.isfrist = frist;
        return data;
    }

    private SearchBean convertDataByEentiy(SearchContactBean.DataEntity obj, Boolean frist) {
        SearchBean data = new SearchBean();
        data.userId = obj.userId;
        data.activeStatus = obj.activeStatus;
        data.cellphone = obj.cellphone;
        data.userName = obj.userName;
        data.deptName = obj.deptName;
        data.deptId = obj.deptId;
        data.searchType = ContactType.DEPARTMENT.getVal();
        data.isfrist = frist;
        return data;
    }

    /**
     * Chat rooms have no phone or department, so those fields are empty strings. The chat id goes
     * into userId, which onItemClick later passes to openGroupChatActivity. A COLLEAGUE chat
     * becomes a GROUP entry, and any other chat type becomes a DISCUSS entry.
     */
    private SearchBean convertDataByChatVo(ChatRoomVo obj, Boolean frist) {
        SearchBean data = new SearchBean();
        data.userId = obj.getChatId();
        data.cellphone = "";
        data.userName = obj.getTitle();
        data.deptName = "";
        data.deptId = "";
        if (obj.getChatType().getVlaue() == ChatType.COLLEAGUE.getVlaue()) {
            data.searchType = ContactType.GROUP.getVal();
        } else {
            data.searchType = ContactType.DISCUSS.getVal();
        }
        data.isfrist = frist;
        return data;
    }

    /**
     * 获取群组进行本地搜索
     */
    private void gropSearch(String keyword) {
        // Unlike the two steps before it, this step asks the message controller for chats matching
        // a type and the keyword instead of sending a request.
        ArrayList<ChatRoomVo> catalogueData =
                ICContext.getInstance().getMessageController().likeQueryByType(ContactType.DISCUSS.getVal(), keyword);
        // Only the first entry added from each source gets the first flag. In the member-choosing
        // mode, DISCUSS chats are skipped, so the first kept entry of this query is flagged.
        boolean first = true;
        for (int i = 0; i < catalogueData.size(); i++) {
            if (mode == Constants.CHOSEMEMBERMODE) {
                if (catalogueData.get(i).getChatType() != ChatType.DISCUSS) {
                    allList.add(convertDataByChatVo(catalogueData.get(i), first));
                    first = false;
                }
            } else {
                // Outside that mode the flag goes to index 0 of each query's result.
                allList.add(convertDataByChatVo(catalogueData.get(i), i == 0));
            }
        }

        // The member-choosing mode leaves out the group query and the DISCUSS chats. Those are also
        // the modes in which a click returns a result instead of opening a screen.
        if (mode != Constants.CHOSEMEMBERMODE) {
            ArrayList<ChatRoomVo> groupData =
                    ICContext.getInstance().getMessageController().likeQueryByType(ContactType.GROUP.getVal(),
                            keyword);
            for (int i = 0; i < groupData.size(); i++) {
                allList.add(convertDataByChatVo(groupData.get(i), i == 0));
            }
        }
        // After this the list is ordered purely by ascending searchType, so the insert position
        // used by the department handler does not decide the final order between sources.
        // Collections.sort is stable, so entries with equal searchType keep the order in which
        // they were added.
        Collections.sort(allList, new Comparator<SearchBean>() {
            @Override
            public int compare(SearchBean lhs, SearchBean rhs) {
                return lhs.searchType < rhs.searchType ? -1 : lhs.searchType > rhs.searchType ? 1 : 0;
            }
        });
        personAdapter.setData(allList);
        contactListview.setAdapter(personAdapter);
        personAdapter.notifyDataSetChanged();
        setEmptyShow();
    }

    /**
     * 根据搜索列表是否为空显示样式
     */
    private void setEmptyShow() {
        Log.i("testLog", " enter setEmptyShow: ");
        if (allList != null && allList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing and removes the two observers added in
        // onCreate.
        DialogUtil.getInstance().cancelProgressDialog();
        NetWorkObserver.getInstance().removeObserver(this, SearchContactsRequst.class);
        NetWorkObserver.getInstance().removeObserver(this, SearchAllContactsRequst.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In the member-choosing mode the clicked entry goes back to the caller as a ContactVo under
        // "choseNum" with result code 10, and this screen closes.
        if (mode == Constants.CHOSEMEMBERMODE) {
            SearchBean searchBean = allList.get(position);
            ContactVo contactVo = new ContactVo();
            contactVo.setContactId(searchBean.userId);
            contactVo.setContactName(searchBean.userName);
            Intent intent = new Intent();
            intent.putExtra("choseNum", contactVo);
            // The caller receives result code 10. The entry's userId and userName become the
            // ContactVo id and name; for a chat entry, these are the chat id and the chat title.
            setResult(10, intent);
            finish();
        } else {
            // Only rows whose tag is a PersonViewHolder react; a click on any other row does
            // nothing.
            if (view.getTag() instanceof SearchPersonAdapter.PersonViewHolder) {
                SearchBean contact = personAdapter.getDataList().get(position);

                String userid = contact.userId;
                // Common and department entries open ContactsDetailActivity with "userid", and
                // common ones also get "isCommon" true. Group and discussion entries hold a chat
                // id, so they open that chat instead.
                if ((contact.searchType == ContactType.COMMON_USE.getVal()) || (contact.searchType ==
                        ContactType.DEPARTMENT.getVal())) {
                    Intent intent = new Intent(this, ContactsDetailActivity.class);
                    if (contact.searchType == ContactType.COMMON_USE.getVal()) {
                        intent.putExtra("isCommon", true);
                    }
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                } else {
                    ICContext.getInstance().getMessageController().openGroupChatActivity(this, userid);
                }
            }
        }
    }

    @Override
    public void success(final String responseString, Response response, Object... agrs) {
        // A null response has no request tag to dispatch on, so only the progress dialog is
        // closed, and the chain stops here.
        if (response == null) {
            DialogUtil.getInstance().cancelProgressDialog();
            return;
        }

        try {
            Request request = response.request();
            //人员请求结果
            if (request.tag().equals("SearchContactsRequst")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            CommonContactBean commonContactBean = new Gson().fromJson(responseString, CommonContactBean.class);
                            // This is the first step of the chain. Common contacts are appended,
                            // then the adapter is created, then onSearch starts the department
                            // search. personAdapter exists only after this handler has run.
                            if (commonContactBean.success) {
                                for (int i = 0; i < commonContactBean.data.size(); i++) {
                                    if (i == 0) {
                                        allList.add(convertDataByCommon(commonContactBean.data.get(i), true));
                                    } else {
                                        allList.add(convertDataByCommon(commonContactBean.data.get(i), false));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These two lines sit outside the try block. Even when the common response
                        // cannot be parsed or reports failure, the adapter is still built and the
                        // department search still goes ahead.
                        personAdapter = new SearchPersonAdapter(SearchContactsActivity.this);
                        onSearch();
                    }
                });

                //通讯录接口请求结果
            } else if (request.tag().equals("SearchAllContactsRequst")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            SearchContactBean contactsListBean = new Gson().fromJson(responseString, SearchContactBean.class);

                            boolean success = contactsListBean.success;
                            // On failure, the toast is shown and the handler returns before
                            // gropSearch. The chat results and the refreshed list are then not
                            // shown for this search.
                            if (!success) {
                                DialogUtil.showToast(SearchContactsActivity.this, "请求联系人详情失败.");
                                return;
                            } else {
                                for (int i = 0; i < contactsListBean.data.size(); i++) {
                                    if (i != 0) {
                                        // Each department entry is inserted at its own index, so
                                        // the whole department block lands ahead of the common
                                        // contacts already in allList, in server order. For
                                        // example, three results land at positions 0, 1 and 2.
                                        allList.add(i, convertDataByEentiy(contactsListBean.data.get(i), false));
                                    } else {
                                        allList.add(i, convertDataByEentiy(contactsListBean.data.get(i), true));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The chat query uses the text in the box now, which may differ from the
                        // keyword that was sent.
                        gropSearch(searchEt.getText().toString());
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int errorCode, String message, Object... agrs) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
