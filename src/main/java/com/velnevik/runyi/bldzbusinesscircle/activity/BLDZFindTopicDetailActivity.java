/*
 * Shows a topic detail page by hosting BLDZFindTopicDetailFragment and reads the topic id and
 * title from the launching intent. The header's right button starts the publish screen for a
 * result and passes both extras on. When a result comes back with RESULT_OK, the fragment is asked
 * to reload that topic. Back handling finishes the activity.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZFindTopicDetailFragment;

public class BLDZFindTopicDetailActivity extends BaseActivity {


    private TextView title;
    private TextView left;
    private TextView rightTv;

    /**
     * Kept so onActivityResult can ask the same fragment instance to refresh.
     */
    private BLDZFindTopicDetailFragment bldzFindTopicDetailFragment;
    private String topicId;
    private String topicTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_find_topic_detail);
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        rightTv = findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);

        rightTv.setTextColor(BLDZStyleUtil.getColor());

        // getStringExtra returns null when the extra is absent, and these values are forwarded
        // unchanged.
        topicId = this.getIntent().getStringExtra("topicId");
        topicTitle = this.getIntent().getStringExtra("title");
        title = findViewById(R.id.header_bar_tv_title);
        left = findViewById(R.id.header_bar_tv_back);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        bldzFindTopicDetailFragment = new BLDZFindTopicDetailFragment();
        ft.replace(R.id.bldz_fragment_circle_myheader_content, bldzFindTopicDetailFragment);
        ft.commitAllowingStateLoss();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a RESULT_OK from any child started for a result triggers
        // the refresh, whatever its request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Reads the same intent extra as the topicId field, so both hold the same value.
                String topicId = this.getIntent().getStringExtra("topicId");
                bldzFindTopicDetailFragment.refreshData(topicId);

                break;
        }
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

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(BLDZFindTopicDetailActivity.this, BLDZPublisTopicActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("title",topicTitle);
                // The publish screen gets the same topic id and title, and its result comes back
                // to onActivityResult.
                startActivityForResult(intent, 1004);

            }
        });

    }

    private void InitData() {
        rightTv.setText("发表");
        title.setText("话题详情");
        // Long topic titles get marquee truncation instead of being cut off at the end.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        left.setVisibility(View.VISIBLE);
    }

}
