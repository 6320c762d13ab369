package com.velnevik.icolleague2.cmp.mycontacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velnevik.icolleague2.base.BaseFragment;

/**
 * Base of the contact-list pages. Each page knows its contact type and its key (both a
 * ContactType value), whether it is in choose mode, and whether it is the selected page of the
 * contacts pager; only the selected page keeps its observers.
 */
public class BaseContactFragment extends BaseFragment {

    /**
     * The host activity, set when the fragment is attached.
     */
    protected Activity activity;
    protected int contactType;
    protected boolean isChoose;
    protected boolean isCurrentFragment;
    protected int fragmentKey;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Reads the page's contact type ("CONTACT_TYPE") and choose mode ("IS_CHOOSE") from the
     * arguments the pager gives it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            contactType = args.getInt("CONTACT_TYPE", contactType);
            isChoose = args.getBoolean("IS_CHOOSE", isChoose);
        }
    }

    /**
     * Loads the page's data. Pages with data override it.
     */
    public void getData() {
    }

    public void setIsCurrentFragment(boolean isCurrentFragment) {
        this.isCurrentFragment = isCurrentFragment;
    }

    public int getFragmentKey() {
        return fragmentKey;
    }

    public void setFragmentKey(int fragmentKey) {
        this.fragmentKey = fragmentKey;
    }

    /**
     * Called when the page becomes the selected one; reloads when the key is this page's.
     */
    public void addObservers(int key) {
        if (key == fragmentKey) {
            isCurrentFragment = true;
            getData();
        }
    }

    /**
     * Called when another page is selected.
     */
    public void removeObservers() {
        isCurrentFragment = false;
    }
}
