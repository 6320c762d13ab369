package com.lanvolor.bulk.covering.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.fragment.StationLetterFragment;
import com.ralvato.framework.base.RxSwipeBackActivity;

/**
 * 站内信: 未读 / 已读 / 公告 三个页签, 每个页签是一个 StationLetterFragment (参数 "position" 0/1/2),
 * 切换时隐藏/显示 (已读页在重新显示时刷新)
 */
@Route(path = "/cover/station_letter")
public class StationLetterActivity extends RxSwipeBackActivity {

    private static final String[] TABS = {"未读", "已读", "公告"};

    private Fragment[] fragments = new Fragment[TABS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_letter);

        TextView tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        TextView tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvTitle.setText("站内信");
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RadioButton[] buttons = {
                (RadioButton) findViewById(R.id.rb_station_letter_unread),
                (RadioButton) findViewById(R.id.rb_station_letter_read),
                (RadioButton) findViewById(R.id.rb_station_letter_notice)};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(TABS[i]);
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_station_letter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_station_letter_unread) {
                    showTab(0);
                } else if (checkedId == R.id.rb_station_letter_read) {
                    showTab(1);
                } else if (checkedId == R.id.rb_station_letter_notice) {
                    showTab(2);
                }
            }
        });
        buttons[0].setChecked(true);
    }

    private void showTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[position] == null) {
            Fragment fragment = StationLetterFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            fragments[position] = fragment;
            transaction.add(R.id.fl_station_letter_content, fragment);
        } else {
            transaction.show(fragments[position]);
        }
        current = position;
        transaction.commitAllowingStateLoss();
    }
}
