/*
 * Hosts a fragment declared in the layout and passes it, as a "tabPosition" argument, the tab
 * position from the launching intent, defaulting to 0; the back icon finishes the page.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoSearchFragment;

public class InfoBusinessNoActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    BusinessNoSearchFragment fragment;

    @OnClick({R.id.iv_back})
    protected void onClick() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_businessno);
        ButterKnife.bind(this);
        // The fragment comes from the layout, so it exists once setContentView has run; its
        // arguments are set to a fresh bundle that holds only the tab position.
        fragment = (BusinessNoSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        Intent intent = getIntent();
        if (intent != null) {
            int tabPosition = intent.getIntExtra("tabPosition", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("tabPosition", tabPosition);
            fragment.setArguments(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
