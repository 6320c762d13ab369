/*
 * Shows the business-account list screen. It sets the header title and back button, then puts a
 * list fragment, given a false "isFragmentFlag" argument, into the page container. Pressing back
 * closes the activity.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationBuinessListFragment;

public class BLDZInformationBusinessActivity extends BaseActivity {
    private TextView mLeftTv,mTitleTv;
    private BLDZBLDZInformationBuinessListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_info_business);
        initView();
        setListener();
    }
    private void initView(){
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("商务号");
        fragment = new BLDZBLDZInformationBuinessListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFragmentFlag", false);
        fragment.setArguments(bundle);
        // replace swaps out any fragment the container already holds. commitAllowingStateLoss lets
        // the commit go through even after the activity's state has been saved, but then the
        // change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.bldz_information_business_page_content, fragment).commitAllowingStateLoss();
    }
    private void setListener(){
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
