package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.QuestsAdapter;
import com.lanvolor.bulk.hub.api.HubRouteURL;
import com.lanvolor.bulk.hub.event.HideAddEvent;
import com.lanvolor.bulk.hub.event.InviteSearchEvent;
import com.lanvolor.bulk.hub.event.QuestionsSearchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.List;

/**
 * 问答列表 (/hub/questions): the pages of QuestsAdapter under tabs. Extra "isme" false: recommended (type 4) and
 * hot (type 5) questions and the analysts to ask; true: my questions (type 1), my answers (type 2) and the questions
 * I am invited to answer. The search field searches the page shown; the ask button opens /hub/postquestion and is
 * hidden once a page of my own questions or answers is shown (HideAddEvent).
 */
@Route(path = HubRouteURL.QUESTIONS)
public class QuestionsActivity extends AppCompatActivity {

    private ViewPager mPager;
    private View mAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_hub_questions);
        boolean isme = getIntent().getBooleanExtra("isme", false);
        List<String> titles = isme ? Arrays.asList("我的提问", "我的回答", "待回答") : Arrays.asList("推荐", "热门", "分析师");
        List<Integer> types = isme ? Arrays.asList(1, 2) : Arrays.asList(4, 5);
        ((TextView) findViewById(R.id.header_bar_tv_title)).setText(isme ? "我的问答" : "问答");
        findViewById(R.id.header_bar_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdd = findViewById(R.id.add_new);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(HubRouteURL.POSTQUESTION).navigation();
            }
        });
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(titles.size());
        mPager.setAdapter(new QuestsAdapter(getSupportFragmentManager(), titles, types, isme));
        ((SlidingTabLayout) findViewById(R.id.questions_tab_layout)).setViewPager(mPager);
        final EditText search = (EditText) findViewById(R.id.search_et);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = search.getText().toString().trim();
                if (mPager.getCurrentItem() == 2) {
                    EventBus.getDefault().post(new InviteSearchEvent(key));
                } else {
                    EventBus.getDefault().post(new QuestionsSearchEvent(key, mPager.getCurrentItem(), 0));
                }
                return false;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(HideAddEvent event) {
        mAdd.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
