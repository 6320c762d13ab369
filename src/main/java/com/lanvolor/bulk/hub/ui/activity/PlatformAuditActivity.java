/*
 * Shows one of two panels depending on the isAnalyst extra. When it is true, only platform_layout
 * is visible. Otherwise analyst_layout is visible and a BusinessNoFragment, built with "invite",
 * the questionId extra and 0, is placed in platfrom_frame. Tapping the right text closes the
 * screen.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;

@Route(path = "/hub/platformaudit")
public class PlatformAuditActivity extends AppCompatActivity{

    private TextView rightTv;
    private LinearLayout analystLayout;
    private LinearLayout platformLayout;
    private boolean isAnalyst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_audit);
        initView();
    }

    public void initView(){
        // Views are looked up by hand after setContentView, so these IDs must exist in
        // activity_platform_audit for the casts and the listener call to work.
        rightTv = (TextView) findViewById(R.id.right_tv);
        analystLayout = (LinearLayout) findViewById(R.id.analyst_platform_layout);
        platformLayout = (LinearLayout) findViewById(R.id.platform_layout);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to false when the extra is missing, which selects the branch that adds the
        // fragment.
        isAnalyst = getIntent().getBooleanExtra("isAnalyst",false);
        String questionId = getIntent().getStringExtra("questionId");
        if(isAnalyst){
            platformLayout.setVisibility(View.VISIBLE);
            analystLayout.setVisibility(View.GONE);
        }else{
            analystLayout.setVisibility(View.VISIBLE);
            platformLayout.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            BusinessNoFragment fragment = new BusinessNoFragment();
            fragmentTransaction.replace(R.id.platfrom_frame, BusinessNoFragment.newInstance("invite",questionId,0));
            fragmentTransaction.commit();
        }
    }


}
