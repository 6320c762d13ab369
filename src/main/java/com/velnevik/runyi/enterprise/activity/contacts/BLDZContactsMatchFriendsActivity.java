/*
 * Shows which phone-contact numbers belong to registered users, as an alphabetically indexed list
 * with a local search. On create it reads a comma-separated number string and a number-to-name
 * JSON map from two SharedPreferences files. It then sends the numbers in a
 * BLDZContactsMatchingFriendsRequest, and the success callback sorts the returned users, builds
 * the side index and attaches the adapter. MatchContactsTask can instead rebuild the same number
 * string and map from the device contacts provider on a background thread, then send the same
 * request. Typing filters the matched users into a second ListView, and tapping a row in either
 * list opens BLDZContactsInfoActivity with that user's id.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.PinyinUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsMatchingFriendsRequest;
import com.velnevik.response.BLDZContactsListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsMatchFriendAdapter;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.LocalGroupSearch;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户手机通讯录好友匹配界面
 */
public class BLDZContactsMatchFriendsActivity extends BaseActivity implements NetWorkCallback {
  /** 输入框模块 */
  private EditText mSearchEdit;
  private TextView mCancelTv;

  private ListView contactListview;

  private ListView searchContactListview;

  private TextView indexTv;
  private IndexListView indexListView;

  private TextView mBackTv;
  private TextView mTitleTv;

  /**
   * Users returned by the match request, sorted by sortKey in initSortData; row positions in
   * contactListview index straight into this list.
   */
  private List<BLDZContactsUserBean> userBeanList;
  /**
   * Result of the latest search; the search list's click handler reads positions from it, so it
   * must be replaced together with searchAdapter.
   */
  private List<BLDZContactsUserBean> searchUserBeanList;
  private List<IndexItem> indexItemList;
  private BLDZContactsMatchFriendAdapter adapter;
  private BLDZContactsMatchFriendAdapter searchAdapter;
  private View contactLayout;

  /**
   * Comma-terminated list of mobile numbers such as "a,b,"; onRequest and onPostExecute cut off
   * the trailing comma before sending.
   */
  private StringBuilder phoneNumsBuilder;

  /**
   * Maps a cleaned phone number to the contact's display name; success copies names into realName
   * by looking up each user's cellphone, and a number with no entry gives null.
   */
  private Map<String, String> contactMap = new HashMap<String, String>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bldz_contacts_matchfriend);
    // initView must run first, because initData and initListener use the views and the
    // phoneNumsBuilder it creates.
    initView();
    initData();
    initListener();
  }

  private void initView() {
    mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
    mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

    //填充输入框布局和列表布局
    mSearchEdit = (EditText) findViewById(R.id.bldz_contacts_search_input_edit);
    mCancelTv = (TextView) findViewById(R.id.bldz_contacts_search_input_cancel);
    contactListview = (ListView) findViewById(R.id.contact_listview);
    searchContactListview = (ListView) findViewById(R.id.search_contact_listview);
    indexTv = (TextView) findViewById(R.id.contact_index);
    indexListView = (IndexListView) findViewById(R.id.index_listview);
    indexListView.setSourceListView(contactListview);
    contactLayout = findViewById(R.id.contact_layout);

    phoneNumsBuilder = new StringBuilder();
  }

  private void initData() {
    mTitleTv.setText(getString(R.string.bldz_contacts_friend_title));
    mBackTv.setVisibility(View.VISIBLE);
    mBackTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    onMatchContacts();

    // The request is sent only when stored numbers were found, so with nothing cached the list
    // stays empty and no dialog is shown.
    if (!TextUtils.isEmpty(phoneNumsBuilder)) {
      onRequest();
    }
  }

  private void onMatchContacts() {
    SharedPreferences sharedPreferences = getSharedPreferences("bldz_contacts_sharedPreferences", Context.MODE_PRIVATE);
    String contactsPhoneNum = sharedPreferences.getString("bldz_contacts", "");
    if (!TextUtils.isEmpty(contactsPhoneNum)) {
      phoneNumsBuilder.append(contactsPhoneNum);
    }

    SharedPreferences nameSp = getSharedPreferences("bldz_contacts_name_sharedPreferences", Context.MODE_PRIVATE);
    String contactsNames = nameSp.getString("bldz_contacts_name", "");
    if (!TextUtils.isEmpty(contactsNames)) {
      // Replaces the empty default map with the stored JSON object, whose keys are numbers and
      // whose values are names.
      contactMap = JSON.parseObject(contactsNames, Map.class);
    }
  }

  private void onRequest() {
    DialogUtil.getInstance().showProgressDialog(this);

    String phoneNums;
    if (!TextUtils.isEmpty(phoneNumsBuilder.toString())) {
      // Drops everything from the last comma on, so "a,b," becomes "a,b"; the stored string is
      // read as ending with a comma, the way MatchContactsTask builds it.
      phoneNums = phoneNumsBuilder.substring(0, phoneNumsBuilder.lastIndexOf(","));
      NetWork.getInstance().sendRequest(new BLDZContactsMatchingFriendsRequest(phoneNums), this, this);
    } else {
      DialogUtil.getInstance().cancelProgressDialog();
    }
  }

  @Override
  protected void onDestroy() {
    // Cancelling with interruption makes isCancelled true, and doInBackground checks that before
    // each contact, so a running scan stops at the next contact.
    if (matchContactsTask != null) {
      matchContactsTask.cancel(true);
    }
    super.onDestroy();
  }

  private void initListener() {
    mSearchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Non-empty text hides the full list and shows the search list; empty text changes nothing
        // here, so the cancel button is what restores the full list.
        if (!TextUtils.isEmpty(editable.toString())) {
          mCancelTv.setVisibility(View.VISIBLE);
          searchContactListview.setVisibility(View.VISIBLE);
          contactLayout.setVisibility(View.GONE);

          // Searching needs matched users; before the match response arrives, the search list is
          // shown without an adapter.
          if (userBeanList != null && !userBeanList.isEmpty()) {
            searchUserBeanList = LocalGroupSearch.searchGroup(editable.toString(), userBeanList);
            // A new adapter is built on every edit so the list always shows the newest result,
            // with setSort(false) for search results.
            searchAdapter = new BLDZContactsMatchFriendAdapter(BLDZContactsMatchFriendsActivity.this, searchUserBeanList);
            searchAdapter.setSort(false);
            searchContactListview.setAdapter(searchAdapter);
          }
        }
      }
    });

    mCancelTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        contactLayout.setVisibility(View.VISIBLE);
        searchContactListview.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.GONE);
        mSearchEdit.clearFocus();
        // Clearing the text fires afterTextChanged with an empty string, which does nothing, so
        // the visibility changes above stand.
        mSearchEdit.setText("");
      }
    });

    contactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into userBeanList, which holds because the adapter was built
        // over that same list.
        BLDZContactsInfoActivity.launch(BLDZContactsMatchFriendsActivity.this, userBeanList.get(position).userId);
      }
    });

    searchContactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BLDZContactsInfoActivity.launch(BLDZContactsMatchFriendsActivity.this, searchUserBeanList.get(position).userId);
      }
    });
  }

  @Override
  public void success(final String responseString, final Response response, Object... args) {
    if (this != null) {
      // The callback touches views and adapters, so the work is posted to the UI thread; the
      // progress dialog is closed first whatever the response is.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          DialogUtil.getInstance().cancelProgressDialog();
          if (TextUtils.isEmpty(responseString)) {
            return;
          }

          try {
            if (response == null || response.request() == null) {
              return;
            }
            Request request = response.request();
            Log.i("通讯录", responseString);
            // The request tag selects the handler; only the match request is handled and other
            // tags are ignored. Any parsing or list error is caught below and only logged, leaving
            // the adapter unchanged.
            switch (request.tag().toString()) {
              case "BLDZContactsMatchingFriendsRequest" :
                BLDZContactsListResponse bldzContactsListResponse = new Gson().fromJson(responseString, BLDZContactsListResponse.class);
                // Sorting runs before the adapter is built, so row positions, index entries and
                // click lookups all refer to the sorted order.
                userBeanList = bldzContactsListResponse.data;

                //排序
                initSortData();

                if (userBeanList.size() >= 0) {

                  for (BLDZContactsUserBean bean: userBeanList) {
                    // Names come from the local contact map rather than the server: a user whose
                    // cellphone is X gets the name stored under X.
                    bean.realName = contactMap.get(bean.cellphone);
                  }

                  adapter = new BLDZContactsMatchFriendAdapter(BLDZContactsMatchFriendsActivity.this, userBeanList);
                  contactListview.setAdapter(adapter);
                  adapter.notifyDataSetChanged();
                }
                break;

              default:
                break;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @Override
  public void fail(int code, String message, Object... args) {
    if (this != null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          DialogUtil.getInstance().cancelProgressDialog();
        }
      });
    }

  }

  /**
   * Normalizes each user's sortKey to one letter or "#", sorts the list by it, then records the
   * first position of each key for the side index. Users whose pinYin starts with a digit get "#";
   * the others take the uppercased first character of PinyinUtil.spellNoneTone(sortKey). An empty
   * pinYin or sortKey defaults to "A" first, so charAt(0) never sees an empty string.
   */
  private void initSortData() {
    if (userBeanList.size() > 0) {
      for (int i = 0; i < userBeanList.size(); i++) {
        if (TextUtils.isEmpty(userBeanList.get(i).pinYin)) {
          userBeanList.get(i).pinYin = "A";
        }
        if (TextUtils.isEmpty(userBeanList.get(i).sortKey)) {
          userBeanList.get(i).sortKey = "A";
        }
        char sortLetter = userBeanList.get(i).pinYin.charAt(0);
        if (sortLetter >= '0' && sortLetter <= '9') {
          userBeanList.get(i).sortKey = "#";
        } else {
          PinyinUtil.spellNoneTone("English");

          char firstChar = PinyinUtil.spellNoneTone(userBeanList.get(i).sortKey).charAt(0);

          String letter = String.valueOf(firstChar).toUpperCase();
          userBeanList.get(i).sortKey = letter;
        }
      }

      if (userBeanList.size() > 0) {
        Collections.sort(userBeanList, new sortByAlpha());
      }

      //设置indexlistview 索引
      indexItemList = new ArrayList<IndexItem>();
      String tmpTitle = "";
      // Walks the sorted list and adds an IndexItem wherever the key differs from the previous
      // one, comparing case-insensitively; sorted keys A, A, C give (0, A) and (2, C).
      for (int idx = 0; idx < userBeanList.size(); ) {
        String tmpPinhyin = userBeanList.get(idx).sortKey.toUpperCase(Locale.getDefault());
        if (!tmpPinhyin.equalsIgnoreCase(tmpTitle)) {
          tmpTitle = tmpPinhyin;
          indexItemList.add(new IndexItem(idx, tmpTitle));
          idx = idx + 1;
        } else {
          idx = idx + 1;
        }
      }
      indexListView.setIndexItemList(indexItemList);


    }
  }

  /**
   * Orders users by sortKey with an English Collator, which compares by locale rules rather than
   * raw char codes.
   */
  private class sortByAlpha implements Comparator<BLDZContactsUserBean> {

    private Comparator<Object> cpt = Collator.getInstance(Locale.ENGLISH);

    public int compare(BLDZContactsUserBean personalItem, BLDZContactsUserBean personalItem2) {
      return cpt.compare(personalItem.sortKey, personalItem2.sortKey);
    }
  }

  /**
   * 本地通讯录匹配异步任务
   */
  private MatchContactsTask matchContactsTask;
  private final int START_INDEX = 0;
  /**
   * The pool keeps 10 core threads and queues up to 10 tasks. It grows toward 100 threads only
   * when the queue is full, and idle extra threads end after 1 second. Submissions beyond that are
   * rejected by the executor's default policy.
   */
  private static final int CORE_POOL_SIZE = 10;
  private static final int MAXIMUM_POOL_SIZE = 100;
  private static final int KEEP_ALIVE = 1;
  private int currentScrollIndex = -1;
  private static final BlockingQueue<Runnable> sWorkQueue =
      new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);
  private static final ThreadPoolExecutor threadPoolExecutorsExecutor = new ThreadPoolExecutor(
      CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
      sWorkQueue);


  /**
   * Rebuilds the number list and name map from the device contacts: onPreExecute shows the dialog,
   * doInBackground scans contacts off the UI thread, and onPostExecute sends the match request
   * with the result.
   */
  private class MatchContactsTask extends AsyncTask<String, Integer, String> {

    @Override
    protected void onPreExecute() {
      DialogUtil.getInstance().showProgressDialog(BLDZContactsMatchFriendsActivity.this);
    }

    @Override
    protected String doInBackground(String... params) {
      Log.i("tag", "开始同步通讯录时间");
      List<Long> allIds = loadAllContactIds();
      // A fresh builder discards the numbers loaded from SharedPreferences, so only this scan's
      // numbers are sent; contactMap is not cleared and keeps its earlier entries.
      phoneNumsBuilder = new StringBuilder();
      long before = System.currentTimeMillis();
      if (allIds != null) {
        Log.i("tag", "同步通讯录数量:" + allIds.size());
        for (Long id : allIds) {
          //判断用户是否是手动取消
          if (isCancelled()) {
            Log.i("tag", "取消同步通讯录");
            break;
          }
          loadAllContactInfo(id);
        }
      }
      long after = System.currentTimeMillis();
      // Integer division by 60000 ms, so 90000 ms logs as 1 minute and anything under a minute
      // logs as 0.
      long between = (after - before) / (1000 * 60);
      Log.i("tag", "同步通讯录时间:" + between + "分钟");
      return null;
    }

    /**
     * 获取所有的联系人id列表
     */
    private List<Long> loadAllContactIds() {

      // Collects the CONTACT_ID column of every raw contact not marked deleted; with no rows or a
      // null cursor it returns an empty list.
      final ContentResolver cr = getContentResolver();
      List<Long> arr = new ArrayList<Long>();
      // 获取原始联系人集合
      Cursor cursor = cr.query(RawContacts.CONTENT_URI, null,
          RawContacts.DELETED + " = " + 0, null, null);

      if (cursor != null && cursor.moveToFirst()) {
        do {
          long rawContactId = cursor.getLong(cursor
              .getColumnIndex(RawContacts.CONTACT_ID));
          arr.add(rawContactId);
        } while (cursor.moveToNext());
        cursor.close();
      }

      return arr;
    }

    /**
     * Reads every data row whose RAW_CONTACT_ID equals the given id. The structured-name row gives
     * displayName, and each phone row that passes isMobile has dashes and spaces stripped and is
     * appended with a trailing comma. Query errors are logged, and the cursor is closed in
     * finally.
     */
    private void loadAllContactInfo(long rawContactId) {
      Cursor dataCursor = null;
      try {
        final ContentResolver cr = getContentResolver();
        dataCursor = cr.query(Data.CONTENT_URI, null,
            Data.RAW_CONTACT_ID + " = " + rawContactId, null, null);
        if (dataCursor == null || !dataCursor.moveToFirst()) {
          return;
        }
        String mimetype;
        String displayName = null;
        String phoneNum = null;
        boolean isPhone = false;
        do {
          mimetype = dataCursor.getString(dataCursor
              .getColumnIndex(Data.MIMETYPE));
          if (mimetype.equals(StructuredName.CONTENT_ITEM_TYPE)) {
            displayName = dataCursor.getString(dataCursor
                .getColumnIndex(StructuredName.DISPLAY_NAME));
          } else if (mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
            phoneNum = dataCursor.getString(dataCursor
                .getColumnIndex(Phone.NUMBER));

            if (BLDZRegularCheckUtil.isMobile(phoneNum)) {
              phoneNum = phoneNum.replace("-", "").replace(" ", "");
              phoneNumsBuilder.append(phoneNum).append(",");
              isPhone = true;
            }
          }
        } while (dataCursor.moveToNext());

        // Adds at most one map entry per contact, and only when a mobile number was found; its key
        // is the value phoneNum holds after the last phone row, so a contact with several numbers
        // is named under just one of them.
        if (isPhone) {
          contactMap.put(phoneNum, displayName);
        }

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (dataCursor != null) {
          dataCursor.close();
        }
      }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(String result) {
      // Shows the dialog again, then sends the same request as onRequest; the success or fail
      // callback closes the dialog, and the else branch closes it when no number was found.
      DialogUtil.getInstance().showProgressDialog(BLDZContactsMatchFriendsActivity.this);

      String phoneNums;
      if (!TextUtils.isEmpty(phoneNumsBuilder.toString())) {
        phoneNums = phoneNumsBuilder.substring(0, phoneNumsBuilder.lastIndexOf(","));
        NetWork.getInstance().sendRequest(new BLDZContactsMatchingFriendsRequest(phoneNums), BLDZContactsMatchFriendsActivity.this, BLDZContactsMatchFriendsActivity.this);
      } else {
        DialogUtil.getInstance().cancelProgressDialog();
      }
    }

  }
}
