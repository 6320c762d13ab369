/*
 * Splits the screen into an industry list and an embedded hot-list child fragment. Tapping an
 * industry passes its code to the child, which reloads page 1 for that industry. The industry list
 * is requested once when the view is created; on success it is shown with an extra first row whose
 * code "new" matches the child's starting argument. A "specialColumn" broadcast hides this layout
 * and shows a column container fragment in its place.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIndustryBean;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZGetIndustryRequest;
import com.velnevik.response.BLDZIndustryResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZIndustryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZBLDZInformationBuinessListFragment extends BLDZInformationBaseFragment implements NetWorkCallback, IListener {

    private BLDZIndustryAdapter mIndustyAdapter;
    private ListView mIndustyLv;
    /**
     * This key matches what the child reads with getArguments().getString("industry").
     */
    public static final String EXTRA_INDUSTRY = "industry";

    private List<BLDZIndustryBean> topCateList = new ArrayList<BLDZIndustryBean>();
    /**
     * The child created in initData; industry clicks are forwarded to it only when it is set.
     */
    private BLDZBLDZInformationAnalystHotListFragment mFragment;

    private HashMap<Integer, Fragment> cacheFragment = new HashMap<>();

    private RelativeLayout llTypeContentLayout;
    private FrameLayout flContentLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information_hot_main, null);
        ListenerManager.getInstance().registerListtener(this);
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        mIndustyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so tapping row 0, the added row, reloads the
                // child with code "new".
                mIndustyAdapter.setPosition(position);
                BLDZIndustryBean bean = (BLDZIndustryBean) parent.getAdapter().getItem(position);
                if (mFragment != null) {
                    mFragment.onRequestByIndusty(bean.industryCode);
                }
            }
        });
    }


    private void initView(View view) {
        mIndustyLv = (ListView) view.findViewById(R.id.listview);
        llTypeContentLayout = (RelativeLayout) view.findViewById(R.id.ll_type_content_layout);
        flContentLayout = (FrameLayout) view.findViewById(R.id.fl_content_layout);
    }


    private void initData() {
        // The type-content layout starts out shown and the content frame hidden;
        // changePageToMyColumn reverses this.
        llTypeContentLayout.setVisibility(View.VISIBLE);
        flContentLayout.setVisibility(View.GONE);

        mIndustyAdapter = new BLDZIndustryAdapter(getActivity());
        mIndustyLv.setAdapter(mIndustyAdapter);
        // The reply comes back to success tagged "BLDZGetIndustryRequest".
        NetWork.getInstance().sendRequest(new BLDZGetIndustryRequest(" "), this);
        // The child's arguments are set before the commit, with "new" as its first industry, so
        // its first load matches the default row added in success.
        mFragment = new BLDZBLDZInformationAnalystHotListFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment_container, mFragment);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INDUSTRY, "new");
        mFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(responseString)) return;
                    try {
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        if (response == null || response.request() == null) {
                            return;
                        }
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            case "BLDZGetIndustryRequest":
                                BLDZIndustryResponse mResp = new Gson().fromJson(responseString, BLDZIndustryResponse.class);
                                // The server list replaces topCateList. If data is null, the add
                                // below throws and the catch leaves the adapter as it was.
                                topCateList = mResp.data;
                                BLDZIndustryBean bean = new BLDZIndustryBean();
                                bean.industryName = "最新";
                                bean.industryCode = "new";
                                // Inserting at index 0 makes the "new" entry the first row.
                                topCateList.add(0, bean);
                                mIndustyAdapter.setList(topCateList);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * On failure the industry list stays empty, while the child still loads with "new".
     */
    @Override
    public void fail(int code, String message, Object... args) {

    }


    /**
     * 切换到我的栏目
     */
    public void changePageToMyColumn() {
        // Visibility is switched before the activity check, so a detached fragment still hides the
        // type layout. The container goes through the activity's fragment manager, not the child
        // manager.
        llTypeContentLayout.setVisibility(View.GONE);
        flContentLayout.setVisibility(View.VISIBLE);
        if (getActivity() == null) return;
        BldzBuisnessContainerFragment fragment = new BldzBuisnessContainerFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_layout, fragment).commitAllowingStateLoss();

    }

    @Override
    public void notifyAllActivity(String str) {
        // The same broadcast also reaches the child hot list, which reloads its page 1.
        if (str.equals("specialColumn")) {
            changePageToMyColumn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().unRegisterListener(this);
    }

}
