/*
 * Hosts the messaging screen supplied by the shared message controller. onCreate inflates the
 * layout, then initView asks ICContext's message controller for a fragment and swaps it into the
 * content frame. When there is no controller or no fragment, the frame stays empty, and any
 * exception during the transaction is printed and swallowed.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;

/**
 * 沟通界面
 */

public class BLDZCommunicateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_communicate);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment fragment = null;
                // Without a message controller, fragment stays null and the begun transaction is
                // never committed.
                if (ICContext.getInstance().getMessageController() != null) {
                    fragment = ICContext.getInstance().getMessageController().getMessageFragment(BLDZCommunicateActivity.this);
                }
                if (fragment != null) {
                    ft.replace(R.id.icry_frame_content, fragment);
                    // commitAllowingStateLoss applies the replace even after the activity state
                    // has been saved, but that change is then not restored from the saved state.
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
