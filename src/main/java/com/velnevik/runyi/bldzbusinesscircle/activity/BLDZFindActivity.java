/*
 * Hosts BLDZFindFragment in the layout's content container and sets up the header title and back
 * button. The header back button and the system back key both go through backClick, which finishes
 * the activity.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZFindFragment;

public class BLDZFindActivity extends BaseActivity {


    private TextView title;
    private TextView left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_find_homepage);
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        title = findViewById(R.id.header_bar_tv_title);
        left = findViewById(R.id.header_bar_tv_back);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace leaves only the new fragment in the container. commitAllowingStateLoss does not
        // throw if the state has already been saved.
        ft.replace(R.id.bldz_fragment_account_content, new BLDZFindFragment());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Runs after InitView, so the header views are already bound.
     */
    private void InitData() {
        title.setText("发现");
        left.setVisibility(View.VISIBLE);
    }

}
