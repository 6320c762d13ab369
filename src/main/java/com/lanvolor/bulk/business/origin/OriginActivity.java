/*
 * Base activity that asks the subclass for a delegate once in onCreate and forwards create and
 * destroy to it.
 */
package com.lanvolor.bulk.business.origin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class OriginActivity extends AppCompatActivity {

    private ActivityDelegate mDelegate;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate, so the subclass can use activity state when building the
        // delegate.
        mDelegate = getActivityDelegate();
        mDelegate.onCreate(savedInstanceState);
    }



    public abstract ActivityDelegate getActivityDelegate();

    @Override
    protected void onDestroy() {
        // The delegate is cleaned up before super.onDestroy and then released.
        mDelegate.onDestroy();
        mDelegate = null;
        super.onDestroy();

    }


}
