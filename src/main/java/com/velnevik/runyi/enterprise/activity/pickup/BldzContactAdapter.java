/*
 * List adapter that draws one row per BldzInnerNextBean, showing person, phone and car, and marks
 * a single selected row. setSelect stores the chosen index and redraws the list, and getSelection
 * returns it.
 */
package com.velnevik.runyi.enterprise.activity.pickup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.response.BldzInnerNextBean;

import java.util.List;

public class BldzContactAdapter extends BaseAdapter {
    private List<BldzInnerNextBean> contactBean;
    private Context context;
    /**
     * Selected row index. It starts at 0, so the first row shows as selected until setSelect is
     * called.
     */
    private int position;

    public BldzContactAdapter(Context context, List<BldzInnerNextBean> contactBean) {
        this.context = context;
        this.contactBean = contactBean;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return contactBean == null ? 0 : contactBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSelection() {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, with no parent and without reusing convertView.
        View contactView = LayoutInflater.from(context).inflate(R.layout.bldz_item_contact, null);
        TextView contactName = (TextView) contactView.findViewById(R.id.contactName);
        TextView phoneName = (TextView) contactView.findViewById(R.id.phoneName);
        TextView carName = (TextView) contactView.findViewById(R.id.carName);
        contactName.setText(contactBean.get(position).getBillPerson());
        phoneName.setText(contactBean.get(position).getBillTel());
        carName.setText(contactBean.get(position).getBillCar());
        ImageView selection = (ImageView) contactView.findViewById(R.id.select);

        // Only the row whose index equals the stored selection gets the selected drawable, and
        // every other row gets the unselected one.
        if (position != this.position) {
            selection.setBackgroundResource(R.drawable.bldz_seletion_goods_cancle);
        } else {
            selection.setBackgroundResource(R.drawable.bldz_intenion_select_trade);
        }


        return contactView;
    }


    public void setSelect(int position) {
        this.position = position;
        notifyDataSetChanged();
    }


}
