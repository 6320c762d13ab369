package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 问答首页 (/hub/questionhome): the recommended questions and answers with the same entries as
 * the circle home page, as a page of its own with a back button. The page's content is
 * CircleHomeFragment itself (see activity_question_home).
 */
@Route(path = "/hub/questionhome")
public class QuestionHomeActivity extends SwipeBackAppCompatActivity {
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.bldz_circle_chat)
    TextView chatTv;
    @BindView(R.id.bldz_circle_contact)
    TextView contactTv;
    @BindView(R.id.bldz_circle_circle)
    TextView circleTv;
    @BindView(R.id.bldz_circle_find)
    TextView findTv;
    @BindView(R.id.message_count)
    TextView messageCount;
    @BindView(R.id.circle_fance_button)
    Button circleFanceButton;
    @BindView(R.id.Unread_layout)
    LinearLayout unreadLayout;
    @BindView(R.id.Unread_tv)
    TextView unreadTv;
    @BindView(R.id.recycler_question_answer)
    RecyclerView qustionRecycle;
    @BindView(R.id.refresh_header)
    BallPulseHeader ballPulseHeader;
    @BindView(R.id.add_new)
    ImageView mAdd;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_bar_tv_back)
    ImageView ivBack;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds CircleHomeFragment, which lists the questions and serves the entries;
        // binding after setContentView finds its views too.
        setContentView(R.layout.activity_question_home);
        unbinder = ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
