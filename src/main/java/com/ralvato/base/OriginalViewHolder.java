/*
 * Holder base that binds its annotated fields with ButterKnife against a view, an activity or a
 * dialog, and releases that binding in onDestroyView.
 */
package com.ralvato.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class OriginalViewHolder {
    private Unbinder mUnbinder;
    
    public OriginalViewHolder(View view) {
        mUnbinder = ButterKnife.bind(this, view);
    }

    public OriginalViewHolder(AppCompatActivity activity) {
        mUnbinder = ButterKnife.bind(this, activity);
    }
    
    public OriginalViewHolder(AppCompatDialog dialog) {
        mUnbinder = ButterKnife.bind(this, dialog);
    }
    
    public void onDestroyView(){
        if (mUnbinder!=null){
            // Clearing the unbinder makes repeated calls do nothing.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
