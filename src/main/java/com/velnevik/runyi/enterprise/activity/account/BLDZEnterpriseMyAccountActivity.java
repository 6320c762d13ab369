/*
 * Hosts the account fragment under a header tinted with the app's style color, and closes on the
 * back key, the header back text or a swipe. onCreate inflates the layout, InitView tints the
 * header and puts the fragment in place, InitData reads the "worktableflush" flag from the intent
 * (false when absent), and InitListener wires the back text. When that flag is set, starting a
 * swipe drag sends a "worktable" broadcast through ListenerManager.
 */
package com.velnevik.runyi.enterprise.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.enterprise.fragment.account.BLDZAccountFragment;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class BLDZEnterpriseMyAccountActivity extends BaseActivity {
    private TextView tvBack;
    private RelativeLayout rlHeadLayout;
    /**
     * Set only from the intent extra in InitData. It stays false when the extra is absent, and
     * then no broadcast is sent.
     */
    private boolean worktableflush=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_account_info);
        InitView();
        InitData();
        InitListener();
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // 1: 手指拖动中
                if (state == 1 && worktableflush) {
                    // Sent when the drag begins, so it goes out even if the drag is let go without
                    // closing the screen.
                    ListenerManager.getInstance().sendBroadCast("worktable");
                }
            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
            }
            @Override
            public void onScrollOverThreshold() {
            }
        });

    }

    private void InitView() {
        rlHeadLayout = (RelativeLayout) findViewById(R.id.account_header_bar_root);
        tvBack = (TextView) findViewById(R.id.account_header_bar_tv_back);
        int colorStyle = BLDZStyleUtil.getColor();
        rlHeadLayout.setBackgroundColor(colorStyle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.icry_fragment_account_content, new BLDZAccountFragment());
        // This commits even after the activity's state has been saved, so instead of throwing, the
        // change can be lost if the state is restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        backClick();
    }

    private void backClick() {
        this.finish();
    }

    private void InitListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();

            }
        });
    }

    private void InitData() {
        Intent intent = getIntent();
        worktableflush=intent.getBooleanExtra("worktableflush",false);
    }

}
