package com.lanvolor.bulk.covering.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * 首次使用的引导页 (SplashActivity opens it while CacheUtil reports first use): entering the app
 * marks the first use as done and opens the main tabs, so later starts go straight to main.
 */
@Route(path = "/common/guide")
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        TextView tvEnter = (TextView) findViewById(R.id.tv_guide_enter);
        tvEnter.setText("立即体验");
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    private void enterMain() {
        CacheUtil.getInstance().setIsFirstUse(false);
        ARouter.getInstance().build("/common/main").greenChannel().navigation();
        finish();
    }
}
