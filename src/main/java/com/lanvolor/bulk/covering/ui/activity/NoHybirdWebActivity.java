/*
 * Swipe-back activity that only calls the superclass onCreate, so it sets no layout and adds no
 * behavior.
 */
package com.lanvolor.bulk.covering.ui.activity;

import android.os.Bundle;

import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;

public class NoHybirdWebActivity extends SwipeBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
