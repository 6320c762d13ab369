package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.fragment.FileManagerFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 选择要发送的文件：上方切换"最近文件 / 本机文件"，每个分类一页（FileManagerFragment），
 * 勾选后点"发送"，以 SELECT_FILE（路径列表）返回。
 */
public class FileManagerActivity extends BaseActivity {

    /**
     * 文件来源：本机、最近收发的附件、云盘。
     */
    public enum FileRange {
        LOCAL, RECENT, CLOUD
    }

    public static final String[] localTitle = {"文档", "影音", "图片"};
    public static final String[] recentTitle = {"全部", "文档", "影音", "图片"};

    private FileRange fileRange = FileRange.RECENT;
    private final Set<String> selectedFiles = new LinkedHashSet<String>();
    private ViewPager viewPager;
    private LinearLayout tabBar;
    private Button sendBtn;

    public FileRange getFileRange() {
        return fileRange;
    }

    public boolean isSelected(String filePath) {
        return filePath != null && selectedFiles.contains(filePath);
    }

    public void setSelected(String filePath, boolean selected) {
        if (filePath == null) {
            return;
        }
        if (selected) {
            selectedFiles.add(filePath);
        } else {
            selectedFiles.remove(filePath);
        }
        sendBtn.setText(selectedFiles.isEmpty() ? "发送" : "发送(" + selectedFiles.size() + ")");
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.addView(back);
        final TextView recentTv = new TextView(this);
        final TextView localTv = new TextView(this);
        recentTv.setText("最近文件");
        localTv.setText("本机文件");
        recentTv.setPadding(dp(16), 0, dp(8), 0);
        localTv.setPadding(dp(8), 0, dp(16), 0);
        LinearLayout rangeBar = new LinearLayout(this);
        rangeBar.setGravity(Gravity.CENTER);
        rangeBar.addView(recentTv);
        rangeBar.addView(localTv);
        header.addView(rangeBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendBtn = new Button(this);
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFiles.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("SELECT_FILE", new ArrayList<String>(selectedFiles));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        header.addView(sendBtn);
        root.addView(header);

        tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.addView(tabBar);

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        recentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRange(FileRange.RECENT, recentTv, localTv);
            }
        });
        localTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRange(FileRange.LOCAL, localTv, recentTv);
            }
        });
        switchRange(FileRange.RECENT, recentTv, localTv);
    }

    private void switchRange(FileRange range, TextView selected, TextView other) {
        fileRange = range;
        selected.setTextColor(Color.BLACK);
        other.setTextColor(Color.GRAY);
        final String[] titles = range == FileRange.LOCAL ? localTitle : recentTitle;
        tabBar.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(8), 0, dp(8));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FileManagerFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
    }
}
