/*
 * Lists the banks from the serialized "bankAndProvinceBean" intent extra; tapping a row returns
 * that bank under "bankInfo" with result code 1001 and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountBankAndProvinceBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZOpenAccountBankAdapter;

/**
 * 开户银行列表
 */

public class BLDZOpenAccountBankActivity extends BaseActivity {
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private ListView lv_select_bank;
    private BLDZAccountBankAndProvinceBean mBankAndProvinceBean;
    private BLDZOpenAccountBankAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_open_account_bank);
        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_back.setVisibility(View.VISIBLE);
        lv_select_bank = (ListView) findViewById(R.id.lv_select_bank);
    }

    private void initData() {
        header_bar_tv_title.setText("银行列表");
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
        // The bean's pubSbanks list feeds the adapter and is also indexed by the tapped position,
        // so the row and the returned bank come from the same list.
        mBankAndProvinceBean = (BLDZAccountBankAndProvinceBean) getIntent().getSerializableExtra("bankAndProvinceBean");
        mAdapter = new BLDZOpenAccountBankAdapter(this);
        mAdapter.update(mBankAndProvinceBean.pubSbanks);
        lv_select_bank.setAdapter(mAdapter);
        lv_select_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("bankInfo",mBankAndProvinceBean.pubSbanks.get(position));
                // The result code is 1001, not RESULT_OK, so the caller must test for 1001 to read
                // "bankInfo".
                setResult(1001,intent);
                finish();
            }
        });
    }

}
