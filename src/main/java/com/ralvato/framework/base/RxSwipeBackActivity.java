package com.ralvato.framework.base;

import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;

/**
 * Swipe-back activity for screens without a presenter; the subclasses set their own layout.
 */
public class RxSwipeBackActivity extends SwipeBackAppCompatActivity {
}
