/*
 * Shows two lists of menu entries: a five-column grid of five built-in entries, and a horizontal
 * strip filled from an entry list kept in the fragment's arguments that always ends with a "更多"
 * item. setNewData rebuilds the strip and writes the list back into the arguments, so
 * onViewCreated can restore it when the view is recreated. Taps on either list go to the parent
 * fragment when it is a TradeHomeFragment, and a tap on the strip's last position is passed as
 * null.
 */
package com.lanvolor.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvolor.R;
import com.lanvolor.bulk.common.widget.NestedGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PreferenceFragment extends Fragment {
    /**
     * Argument key under which the full entry list is stored.
     */
    public static final String PREFERENCES = "preferences";
    @BindView(R.id.rv)
    RecyclerView rvFixed;
    @BindView(R.id.rv_horizontal)
    RecyclerView rvDynamic;
    private ArrayList<PreferenceEntity> mFixedList;
    private PreferenceAdapter mFixedAdapter;
    private PreferenceAdapter mDynamicAdapter;
    private Unbinder mUnbinder;
    private int spanCount = 5;
    /**
     * Single instance appended to the end of the strip by every setNewData call.
     */
    private PreferenceEntity mMorePreference = new PreferenceEntity("more", "更多");

    /**
     * The empty Bundle matters: onViewCreated and setNewData call getArguments() without a null
     * check.
     */
    public static PreferenceFragment newInstance() {
        Bundle args = new Bundle();
        PreferenceFragment fragment = new PreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preference,
                container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFixed.setHasFixedSize(true);
        // The grid has spanCount columns, so its five built-in entries fill exactly one row.
        rvFixed.setLayoutManager(new NestedGridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false));
        mFixedAdapter = new PreferenceAdapter(getFixedList());
        rvFixed.setAdapter(mFixedAdapter);
        rvFixed.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreferenceEntity e = (PreferenceEntity) adapter.getItem(position);
                clickPreference(e);
            }
        });


        rvDynamic.setHasFixedSize(true);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Created empty in fixed-width mode; setNewData fills its data list below.
        mDynamicAdapter = new PreferenceAdapter(null, true);
        rvDynamic.setAdapter(mDynamicAdapter);
        rvDynamic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreferenceEntity e = null;
                // The last position is the "更多" entry added by setNewData, so it is passed on as
                // null rather than as the entity.
                if (position != adapter.getData().size() - 1) {
                    e = (PreferenceEntity) adapter.getItem(position);
                }
                clickPreference(e);
            }
        });

        // On first creation this is whatever the caller stored, and after setNewData it is the
        // last list passed in; null is allowed.
        ArrayList<PreferenceEntity> entities = getArguments().getParcelableArrayList(PREFERENCES);
        setNewData(entities);
    }

    /**
     * 将选中的偏好项传递给 parent fragment 进行处理
     */
    private void clickPreference(PreferenceEntity e) {
        Fragment p = getParentFragment();
        // Taps are ignored when the parent is not a TradeHomeFragment, including when there is no
        // parent fragment.
        if (p instanceof TradeHomeFragment) {
            ((TradeHomeFragment) p).clickChannel(e);
        }
    }

    public void setNewData(ArrayList<PreferenceEntity> entities) {
        // Clearing first means each call replaces the strip instead of adding to it.
        mDynamicAdapter.getData().clear();
        getArguments().putParcelableArrayList(PREFERENCES, entities);
        if (entities != null && entities.size() > 0) {
            // Entries before index 5 never appear in the strip, and lists of six or fewer add
            // nothing. For 10 entries the strip gets indices 5 to 9; for 60 entries the end index
            // becomes 49, which gives indices 5 to 48, or 44 entries.
            if (entities.size() > 6) {
                List<PreferenceEntity> l = entities.subList(5, entities.size() > 50 ? 49 : entities.size());
                mDynamicAdapter.getData().addAll(l);
            }
        }

        // Added even when entities is null or empty, so the strip always has at least one item.
        mDynamicAdapter.getData().add(mMorePreference);
        mDynamicAdapter.notifyDataSetChanged();
    }

    private ArrayList<PreferenceEntity> getFixedList() {
        // Built once per fragment instance and reused when the view is created again.
        if (mFixedList == null) {
            mFixedList = new ArrayList<>();
            mFixedList.add(new PreferenceEntity("MYZQ", "贸易专区"));
            mFixedList.add(new PreferenceEntity("QYZC", "专场"));
            mFixedList.add(new PreferenceEntity("WD", "问答"));
            mFixedList.add(new PreferenceEntity("JRUJ", "今日U价"));
            mFixedList.add(new PreferenceEntity("SJFX", "数据分析"));
        }
        return mFixedList;
    }
}
