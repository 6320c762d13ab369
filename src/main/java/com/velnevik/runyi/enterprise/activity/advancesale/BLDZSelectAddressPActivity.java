/*
 * First level of a province-then-city picker. Tapping a province stores its index in position1 and
 * opens BLDZSelectAddressCActivity with that province's cityList under request code 1. When that
 * screen comes back with RESULT_OK, its "position" becomes position2, and both indices are
 * returned to this screen's caller, which needs the same province list to map them back to beans.
 * A cancelled city screen leaves this screen open so another province can be picked.
 */
package com.velnevik.runyi.enterprise.activity.advancesale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZDispatchProvinceBean;
import com.velnevik.runyi.enterprise.adapter.BLDZSelectAddressPAdapter;

import java.util.ArrayList;

public class BLDZSelectAddressPActivity extends Activity {

    private BLDZSelectAddressPAdapter addressPAdapter;

    private ArrayList<BLDZDispatchProvinceBean> data;

    private TextView mBackTv, mTitleTv;
    private ArrayList<String> dataName;
    private ListView listView;
    /**
     * position1 is the tapped province index; position2 is the city index reported by the child
     * screen.
     */
    private int position1, position2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldzselect_address_p);
        // The caller must supply this list; initData iterates it without a null check.
        data = (ArrayList<BLDZDispatchProvinceBean>) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        listView = findViewById(R.id.listView);

    }

    private void initData() {
        // The names keep the order of data, so a row position is also an index into data.
        dataName = new ArrayList<>();
        for (BLDZDispatchProvinceBean ss : data) {
            dataName.add(ss.value);
        }
        mTitleTv.setText("选择省份");
        mBackTv.setVisibility(View.VISIBLE);
        addressPAdapter = new BLDZSelectAddressPAdapter(dataName, this);
        listView.setAdapter(addressPAdapter);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(BLDZSelectAddressPActivity.this, BLDZSelectAddressCActivity.class);
                // Request code 1 is the value onActivityResult matches on.
                intent.putExtra("data", data.get(position).cityList);
                startActivityForResult(intent, 1);
                // Set before any result can arrive, because onActivityResult runs later on the
                // same main thread, so it always names the province whose cities were shown.
                position1 = position;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method, data is the result intent, which hides the province-list field of
        // the same name.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Falls back to 0 if the child omits the extra.
                    position2 = data.getIntExtra("position", 0);
                    setInvoiceData();
                    break;
                default:
                    break;
            }
        }
    }

    private void setInvoiceData() {
        // Example: tapping province 2 and then city 5 returns position1 = 2 and position2 = 5.
        Intent intent = new Intent(BLDZSelectAddressPActivity.this, BLDZAdvanceSaleActivity.class);
        intent.putExtra("position1", position1);
        intent.putExtra("position2", position2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
