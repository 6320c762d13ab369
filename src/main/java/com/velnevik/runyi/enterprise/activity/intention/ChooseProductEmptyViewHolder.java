/*
 * Shows an empty-list layout with a button that opens the goods classification screen for a
 * result. The result comes back under the request code supplied by the caller.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;

public class ChooseProductEmptyViewHolder {

    private View mEmptyLayout;
    public TextView tvNotice;

    public ChooseProductEmptyViewHolder(final Activity activity, final int requestCode) {

        // The layout is inflated with no parent, so the caller must attach the returned view
        // itself, for example as a list's empty view.
        mEmptyLayout = activity.getLayoutInflater().inflate(R.layout.layout_empty_choose_product, null);

        tvNotice = (TextView) mEmptyLayout.findViewById(R.id.tv_notice);

        View btnAdd = mEmptyLayout.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, BLDZGoodsClassifyActivity.class);
                // The caller's onActivityResult receives the chosen result under the same
                // requestCode it passed to the constructor.
                activity.startActivityForResult(it, requestCode);
            }
        });
    }

    public View getEmptyLayout() {
        return mEmptyLayout;
    }
}
