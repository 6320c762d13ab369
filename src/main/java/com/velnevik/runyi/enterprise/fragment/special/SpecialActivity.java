/*
 * Hosts a SpecialFragment in the fg_fragment container of the product-special layout. It passes
 * the int "type" extra through to that fragment as an argument. newIntent is what sets that extra;
 * when it is absent, the fragment receives -1.
 */
package com.velnevik.runyi.enterprise.fragment.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.base.BaseFragment;

public class SpecialActivity extends BaseActivity {
    private BaseFragment mFragment;

    private static String EXTRA_TYPE = "type";

    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_bldz_product_special);
        mFragment = new SpecialFragment();
        Bundle b = new Bundle();
        // Each onCreate builds a new fragment and replaces whatever occupies fg_fragment.
        b.putInt(EXTRA_TYPE, getIntent().getIntExtra(EXTRA_TYPE, -1));
        mFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_fragment, mFragment).commit();
    }
}
