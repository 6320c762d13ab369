/*
 * Collects a user's report about an article's quality and sends it with a contact number. initData
 * fetches the list of report reasons, and success turns that list into the adapter, so until it
 * arrives commit does nothing. A footer under the list holds the free-text box, which is shown or
 * hidden according to the adapter after each tap. commit checks the input and sends it, and the
 * commit reply closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.Utils;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BldzFreedBlackRequest;
import com.velnevik.request.BldzFreedCommitRequest;
import com.velnevik.runyi.enterprise.adapter.BldzFreedBlackAdapter;
import com.velnevik.runyi.enterprise.view.EditTextNoEmoji;
import com.velnevik.util.JsonFormatUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BldzFreedBlackActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback,View.OnTouchListener {
    private ListView mList;
    private BldzFreedBlackAdapter mAdapter;
    private EditText etContact;
    private EditTextNoEmoji mContent;
    /**
     * Article id from the "id" extra; commit returns silently while it is empty.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_freedblack);
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        initView();
        initData();
    }


    private void initView() {
        View back = findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // The footer is added to the list so the text box scrolls together with the reasons.
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_bldz_freedblack_foot_view, null);
        ((TextView) findViewById(R.id.header_bar_tv_title)).setText("反馈文章质量问题");
        mList = (ListView) findViewById(R.id.list);
        etContact = (EditText) findViewById(R.id.contact);
        mList.addFooterView(footView);
        mContent = (EditTextNoEmoji) footView.findViewById(R.id.content);
        mContent = (EditTextNoEmoji) footView.findViewById(R.id.content);
        mContent.setOnTouchListener(this);
        // Caps the free-text reason at 200 characters.
        mContent.setMaxLength(200);
        findViewById(R.id.commit).setOnClickListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position goes to the adapter, and the text box's visibility then
                // follows the adapter's showExtra result.
                mAdapter.addSelect(i);
                if(mAdapter.showExtra())mContent.setVisibility(View.VISIBLE);
                else mContent.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        NetWork.getInstance().sendRequest(new BldzFreedBlackRequest(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                commit();
                break;
            case R.id.header_bar_tv_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: adapter and id are present (returns silently otherwise), at least one
     * reason is chosen, text is given when "其它" is chosen, and the contact passes Utils' phone or
     * QQ check; each failure shows a toast and stops.
     */
    private void commit() {
        String input = etContact.getText().toString().trim();
        if(mAdapter == null || TextUtils.isEmpty(id)) return;
        if (mAdapter.selectData == null || mAdapter.selectData.size() == 0) {
            Toast.makeText(this, "请选择举报理由", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAdapter.selectData.contains("其它") && TextUtils.isEmpty(mContent.getText().toString())) {
            Toast.makeText(this, "请填写具体原因!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!(Utils.isCellphone(input) || Utils.isQQ(input)) ){
            Toast.makeText(this, "请输入正确手机号或QQ!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog opened here is closed by the commit branch of success or by fail.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BldzFreedCommitRequest(input,
                id,mContent.getText().toString(),mAdapter.selectData), this);
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.request() != null) {
                    Request request = response.request();
                    switch (request.tag().toString()) {
                        case "BldzFreedBlackRequest":
                            // A new adapter replaces any earlier one, which clears the previous
                            // selection.
                            List<String> freedBack = JsonFormatUtils.getFreedBack(responseString);
                            mAdapter = new BldzFreedBlackAdapter(BldzFreedBlackActivity.this, freedBack);
                            mList.setAdapter(mAdapter);
                            break;
                        case "BldzFreedCommitRequest":
                            DialogUtil.getInstance().cancelProgressDialog();
                            ToastUtil.showToast(BldzFreedBlackActivity.this, "反馈成功,我们将尽快处理");
                            finish();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                ToastUtil.showToast(BldzFreedBlackActivity.this,
                        TextUtils.isEmpty(message) ? "请求失败,请稍后重试" : message);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
