/*
 * Shows DataAnalyzeFragment in full-screen mode, starting at the page named by the int extra
 * "index" (0 when absent), and asks for garbage collection after going back.
 */
package com.lanvolor.bulk.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvolor.bulk.business.common.QuickActivity;

public class DataAnalyzeActivity extends QuickActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("数据分析");
        int index = getIntent().getIntExtra("index",0);
        getSupportFragmentManager().beginTransaction().replace(getRootContainerId(), DataAnalyzeFragment.newInstance(index,true)).commitAllowingStateLoss();
    }

    @Override
    public void back() {
        super.back();
        System.gc();
    }
}
