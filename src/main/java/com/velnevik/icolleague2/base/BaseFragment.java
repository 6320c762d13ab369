package com.velnevik.icolleague2.base;

import android.support.v4.app.Fragment;

/**
 * Base of the icolleague2/BLDZ fragments (support library), the fragment counterpart of
 * BaseActivity.
 */
public class BaseFragment extends Fragment {
}
