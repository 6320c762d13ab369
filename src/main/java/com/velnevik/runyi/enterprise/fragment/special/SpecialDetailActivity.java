/*
 * Hosts a SpecialDetailFragment in the fg_fragment container. It forwards the "code" string extra,
 * which is the areaId given to newIntent, and the "type" int extra as fragment arguments.
 * Launching through newIntent sets both keys.
 */
package com.velnevik.runyi.enterprise.fragment.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.base.BaseFragment;

public class SpecialDetailActivity extends BaseActivity {
    private BaseFragment mFragment;

    private static String EXTRA_TYPE = "type";
    private static String EXTRA_ID = "code";

    public static Intent newIntent(Context context, String areaId, int type) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra(EXTRA_ID, areaId);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_product_special);
        mFragment = new SpecialDetailFragment();
        Bundle b = new Bundle();
        // A missing "code" extra is passed on as null, and a missing "type" becomes -1 on the next
        // line.
        b.putString(EXTRA_ID, getIntent().getStringExtra(EXTRA_ID));
        b.putInt(EXTRA_TYPE, getIntent().getIntExtra(EXTRA_TYPE, -1));
        mFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_fragment, mFragment).commit();
    }
}
