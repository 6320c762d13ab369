/*
 * Base fragment for the information screens: onCreate caches the host activity and reads
 * channel_code and search_code from the arguments. Subclasses can override the empty request and
 * activity-result hooks, and onPause cancels any live call held in mCall.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.velnevik.icolleague2.base.BaseFragment;

import okhttp3.Call;

public class BLDZInformationBaseFragment extends BaseFragment {
    public String mChannelCode;
    /**
     * 上下文
     */
    private FragmentActivity mActivity;

    public String mSearchKey;  // 搜索关键字

    public Call mCall;


    /**
     * Giving every instance an empty Bundle keeps getArguments() non-null until a caller replaces
     * it through setArguments.
     */
    public BLDZInformationBaseFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        if (getArguments() != null) {
            mChannelCode = getArguments().getString("channel_code");
            mSearchKey = getArguments().getString("search_code");
            Log.i("tag", "BLDZInformationBaseFragment onViewCreated " + mChannelCode + "_" + mSearchKey);

        }
    }

    public void onRequestData(String searchKey) {

    }


    public String getChannelCode() {
        return mChannelCode;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void onHandActivityResult(Intent data, int requestCode) {
    }

    /**
     * 取消请求
     */
    @Override
    public void onPause() {
        super.onPause();
        // The pending request stops when the fragment pauses; the isCanceled check avoids
        // cancelling the same call twice.
        if (mCall != null && !mCall.isCanceled()) {
            Log.i("tag", "onPause cancel call" + BLDZInformationBaseFragment.this.getClass().getSimpleName() + " cannel:" + mChannelCode);
            mCall.cancel();

        }
    }

}
