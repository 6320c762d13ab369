/*
 * Shows the bidding result screen: a header with a fixed title and a back button, and a body
 * filled by BLDZBiddingResultFragment. onCreate reads "type" before InitView so that the
 * fragment's arguments carry it, and both back paths simply finish.
 */
package com.velnevik.runyi.enterprise.activity.bidding;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZBiddingResultFragment;

/**
 * Desc：竞价结果
 */
public class BLDZBiddingResultActivity extends BaseActivity {

    private TextView title;
    private TextView left;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_ebidding_result);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BLDZBiddingResultFragment fragment = new BLDZBiddingResultFragment();
        Bundle bundle = new Bundle();
        // type is null when the intent had no "type" extra.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        ft.replace(R.id.bldz_fragment_bidding_result_content, fragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // System back goes through backClick, the same path as the header button.
        backClick();
    }

    private void backClick() {
        finish();
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    private void InitData() {
        title.setText("竞价结果");
        // Marquee truncation lets an over-long title scroll instead of being cut off.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        left.setVisibility(View.VISIBLE);
    }
}
