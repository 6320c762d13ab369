/*
 * Supplies one row to a vlayout DelegateAdapter, positioned by the LayoutHelper given to its
 * constructor. That row holds a ViewPager whose pages come from a PriceWindowFragmentAdapter built
 * on the child fragment manager passed in.
 */
package com.lanvolor.bulk.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.lanvolor.R;

public class PriceWindowAdapter extends DelegateAdapter.Adapter<PriceWindowAdapter.PriceWindowViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Handed to every pager adapter this class creates.
     */
    FragmentManager mChildFragmentManager;

    public PriceWindowAdapter(Context context, LayoutHelper layoutHelper, FragmentManager childFragmentManager) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mChildFragmentManager = childFragmentManager;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public PriceWindowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceWindowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_price_window, parent, false));
    }

    /**
     * Each bind sets a fresh PriceWindowFragmentAdapter on the pager, so rebinding replaces the
     * previous pager adapter.
     */
    @Override
    public void onBindViewHolder(PriceWindowViewHolder holder, int position) {
        holder.priceWindowViewpager.setAdapter(new PriceWindowFragmentAdapter(mChildFragmentManager));

    }

    @Override
    public int getItemCount() {
        // Always exactly one item, whatever the data, so this section renders as a single block.
        return 1;
    }


    class PriceWindowViewHolder extends RecyclerView.ViewHolder {
        ViewPager priceWindowViewpager;

        public PriceWindowViewHolder(View itemView) {
            super(itemView);
            priceWindowViewpager = (ViewPager) itemView.findViewById(R.id.price_window_viewpager);
        }
    }
}
