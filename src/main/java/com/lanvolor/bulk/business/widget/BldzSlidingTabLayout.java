/*
 * Tab strip for a three-page pager that, whenever a page is selected, calls closeAllItems on the
 * list adapters of the other two pages. Fragments are looked up in the injected adapter using
 * their position as a string key, and each one is cast only after an instanceof check against the
 * fragment type expected at that position. setmAdapter must be called before the first page
 * selection.
 */
package com.lanvolor.bulk.business.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePublishAdapter;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishFinishFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishInMatchFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishNorelaseFragment;

public class BldzSlidingTabLayout extends SlidingTabLayout {

    BLDZMinePublishAdapter mAdapter;

    public void setmAdapter(BLDZMinePublishAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public BldzSlidingTabLayout(Context context) {
        super(context);
    }

    public BldzSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BldzSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        closeItemsExceptCurrent(position);
    }

    private void closeItemsExceptCurrent(int position) {
        // Positions outside 0 to 2 match no case and close nothing; selecting position 1, for
        // example, closes tabs 0 and 2.
        switch (position) {
            case 0:
                closeItems(1);
                closeItems(2);
                break;
            case 1:
                closeItems(0);
                closeItems(2);
                break;
            case 2:
                closeItems(0);
                closeItems(1);
                break;
        }
    }

    private void closeItems(int position) {
        // The key is the position as decimal text, so position 2 looks up "2"; a null result means
        // there is nothing to close.
        Fragment fragment = mAdapter.getFragment("" + position);
        if (fragment == null) {
            return;
        }
        // A fragment of an unexpected type at a position is left untouched.
        switch (position) {
            case 0:
                if (fragment instanceof BLDZMinePublishNorelaseFragment) {
                    ((BLDZMinePublishNorelaseFragment) fragment).mAdapter.closeAllItems();
                }
                break;
            case 1:
                if (fragment instanceof BLDZMinePublishInMatchFragment) {
                    ((BLDZMinePublishInMatchFragment) fragment).mAdapter.closeAllItems();
                }
                break;
            case 2:
                if (fragment instanceof BLDZMinePublishFinishFragment) {
                    ((BLDZMinePublishFinishFragment) fragment).mAdapter.closeAllItems();
                }
                break;
        }
    }

}
