/*
 * Shows a titled checklist of BLDZMultipleSelectBean items and returns the ticked ones to the
 * caller. Callers start it through onStartSelectActivity, which packs the title and list into the
 * Intent that initData reads back. The header's "more" slot becomes the confirm button. On
 * confirm, the beans with isSelect set are returned as "result" with RESULT_OK, while an empty
 * selection shows a toast and keeps the screen open.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMultipleSelectBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMultipleSelectAdapter;

import java.util.ArrayList;

public class BLDZMultipleSelectActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mSureTv;
    private ListView mSelectLv;
    private String mTitle;
    private ArrayList<BLDZMultipleSelectBean> dataList;
    private BLDZMultipleSelectAdapter mAdapter;

    /**
     * 启动界面
     * @param activity
     * @param title
     * @param dataList
     * @param requsetCode
     */
    public static void onStartSelectActivity(Activity activity, String title, ArrayList<BLDZMultipleSelectBean> dataList, int requsetCode) {
        // The "title" and "dataList" keys must match the ones initData reads. The result comes
        // back under the caller's own request code.
        Intent intent = new Intent(activity, BLDZMultipleSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dataList", dataList);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_multiple_select);
        initView();
        initData();
        initListner();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSelectLv = (ListView) findViewById(R.id.icry_multiple_select_lv);
        mSureTv = (TextView) findViewById(R.id.header_bar_tv_more);
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        // The list is read back as a Serializable and cast to the ArrayList type, so it must be
        // the list that onStartSelectActivity stored.
        dataList = (ArrayList<BLDZMultipleSelectBean>) getIntent().getSerializableExtra("dataList");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header's right-hand text is reused as the confirm button.
        mSureTv.setText(R.string.bldz_sure);
        mSureTv.setVisibility(View.VISIBLE);
        mAdapter = new BLDZMultipleSelectAdapter(this, dataList);
        mTitleTv.setText(mTitle);
        mSelectLv.setAdapter(mAdapter);

    }

    private void initListner() {
        mSureTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
    }

    /**
     *
     * 选择结果
     */
    private void onSure() {
        // Selection state is read from the adapter's list, and a bean's isSelect flag alone
        // decides whether it is returned.
        ArrayList<BLDZMultipleSelectBean> tempList = mAdapter.getDataList();
        ArrayList<BLDZMultipleSelectBean> selectList = new ArrayList<BLDZMultipleSelectBean>();
        for (BLDZMultipleSelectBean bean: tempList) {
            if (bean.isSelect) {
                selectList.add(bean);
            }
        }
        // At least one item must be ticked. With none, the toast appears and the screen stays
        // open.
        if (selectList.size() == 0) {
            Toast.makeText(this, "请至少选择一个！", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            // The selected beans are returned in the order they appear in the adapter's list.
            intent.putExtra("result", selectList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
