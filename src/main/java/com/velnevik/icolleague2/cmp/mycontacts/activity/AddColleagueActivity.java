package com.velnevik.icolleague2.cmp.mycontacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.SearchPersonAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.bean.SearchBean;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.SearchContactBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.SearchAllContactsRequst;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Finds a colleague in the company directory by name or phone (SearchAllContactsRequst); a tap
 * on a result opens the colleague's card, from where a chat can be started.
 */
public class AddColleagueActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText searchEt;
    private ListView listView;
    private TextView emptyView;
    private SearchPersonAdapter adapter;
    private final ArrayList<SearchBean> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague);
        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        title.setText("添加同事");
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEt = (EditText) findViewById(R.id.search_et);
        listView = (ListView) findViewById(R.id.contact_listview);
        emptyView = (TextView) findViewById(R.id.empty_view);
        adapter = new SearchPersonAdapter(this);
        adapter.setData(results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                }
                return false;
            }
        });
    }

    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        NetWork.getInstance().sendRequest(new SearchAllContactsRequst(keyWord), new NetWorkCallback() {
            @Override
            public void success(final String result, Response response, Object... t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        results.clear();
                        try {
                            SearchContactBean bean = new Gson().fromJson(result, SearchContactBean.class);
                            if (bean != null && bean.success && bean.data != null) {
                                for (int i = 0; i < bean.data.size(); i++) {
                                    SearchContactBean.DataEntity obj = bean.data.get(i);
                                    SearchBean data = new SearchBean();
                                    data.userId = obj.userId;
                                    data.activeStatus = obj.activeStatus;
                                    data.cellphone = obj.cellphone;
                                    data.userName = obj.userName;
                                    data.deptName = obj.deptName;
                                    data.deptId = obj.deptId;
                                    data.searchType = ContactType.DEPARTMENT.getVal();
                                    data.isfrist = i == 0;
                                    results.add(data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void fail(int code, String errorMsg, Object... t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showToast(AddColleagueActivity.this, "搜索失败，请稍后再试");
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchBean bean = results.get(position);
        Intent intent = new Intent(this, ContactsDetailActivity.class);
        intent.putExtra("userid", bean.userId);
        startActivity(intent);
    }
}
