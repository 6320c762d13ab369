/*
 * Activity base on top of OriginalActivity, which already sets the layout. It adds ButterKnife
 * view binding, a create-or-restore init hook, fragment loading and lazily built progress and
 * alert dialogs for subclasses.
 */
package com.ralvato.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends OriginalActivity{
    
    private Unbinder unbinder;

    private ProgressDialog progressDialog;
    private android.support.v7.app.AlertDialog alertDialog;
    
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, because that call sets the layout from
        // getLayoutResId; binding earlier would find no views.
        unbinder = ButterKnife.bind(this);
        initAlways(savedInstanceState);
    }

    @Override protected void onDestroy() {
        // The reference is cleared after unbinding, so a second onDestroy skips this step.
        if (unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * A null bundle means a fresh start, so initCreate gets the launching intent; otherwise
     * initRestore gets the saved state.
     */
    protected void initAlways(@Nullable Bundle savedInstanceState){
        if (savedInstanceState == null) {
            initCreate(getIntent());
        } else {
            initRestore(savedInstanceState);
        }
    }

    protected void initCreate(Intent intent){}
    protected void initRestore(Bundle savedInstance){}

    public void loadFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void showToast(String msg, boolean longShow) {
        Toast.makeText(this, msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    
    protected AlertDialog getAlertDialog() {
        checkDialogNotNull(false);
        return alertDialog;
    }

    protected void showProgressDialog(String msg) {
        checkDialogNotNull(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * If no dialog exists yet, one is created before being dismissed, so a call ahead of
     * showProgressDialog is harmless. Clearing the message leaves the next show blank unless a new
     * message is set.
     */
    protected void dismissProgressDialog() {
        checkDialogNotNull(true);
        progressDialog.dismiss();
        progressDialog.setMessage(null);
    }


    private void checkDialogNotNull(boolean isProgressDialog) {

        if (isProgressDialog) {

            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);
            }
        } else {

            if (alertDialog == null) {

                alertDialog = new AlertDialog.Builder(this).create();
            }
        }
    }
    
}
