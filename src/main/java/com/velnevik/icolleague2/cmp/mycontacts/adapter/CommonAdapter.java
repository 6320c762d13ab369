/*
 * Binds CommonContactBean.CommonContactEntity entries into contact rows showing an avatar, name,
 * department, position, an optional letter header and a call button. setData replaces the list and
 * notifies the view; getView reuses rows through CommonViewHolder and loads each avatar with
 * Picasso from a URL that ConfigUtil builds from the userId. When setIsSearch(true) has been
 * called, the first row also shows a "常用联系人" group header. A row shows its sortKey as a letter
 * header when the entity's showIndex flag is set, and getPositionForSection finds the first row
 * whose sortKey starts with a given letter so the list can jump to that section.
 */
package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.CommonContactBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommonAdapter extends BaseAdapter {

    private final Context context;
    private LayoutInflater inflater;
    private List<CommonContactBean.CommonContactEntity> commmonData;
    /**
     * False by default; set only through setIsSearch, and it decides whether row 0 shows the group
     * header.
     */
    private boolean isSearch;

    public CommonAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<CommonContactBean.CommonContactEntity> commmonData) {
        this.commmonData = commmonData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commmonData == null ? 0 : commmonData.size();
    }

    @Override
    public CommonContactBean.CommonContactEntity getItem(int position) {

        return commmonData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommonViewHolder mCHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_contact_person, null);
            mCHolder = CommonViewHolder.create(convertView);
            convertView.setTag(mCHolder);
        } else {
            mCHolder = (CommonViewHolder) convertView.getTag();
        }
        // The header is also hidden in the else branch because a recycled view may previously have
        // been row 0.
        if (position == 0 && isSearch) {
            mCHolder.itemDepGroupLl.setVisibility(View.VISIBLE);
            mCHolder.itemDepGroupTv.setText("常用联系人");
        } else {
            mCHolder.itemDepGroupLl.setVisibility(View.GONE);
        }

        CommonContactBean.CommonContactEntity entity = commmonData.get(position);

        final String unid = entity.userId;

        final String department = entity.deptName;

        final String name = entity.userName;

        final String mphone = entity.cellphone;

        String sex = entity.sex;

        String sortKey = entity.sortKey;

        String pos = entity.position;

        //下载并显示头像
        int defaultHeadImg=R.drawable.mine_default_man;
        // The URL is derived from userId alone, so contacts without a userId still get a request
        // and then fall back to the default drawable.
        String headImageUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(unid);
        // Placeholder and error both use the default avatar; Picasso cancels any earlier request
        // bound to the same ImageView, so a recycled row does not show the previous contact's
        // picture.
        Picasso.with(context).load(headImageUrl).placeholder(defaultHeadImg).error(defaultHeadImg).into(mCHolder.itemContactHeadImg);

        mCHolder.itemContactPosition.setText(pos);
        mCHolder.itemContactDep.setText(department);
        mCHolder.itemContactName.setText(name);
        // The letter header is driven by the entity's showIndex flag, not computed here; the
        // header shows the entity's sortKey text.
        if (entity.showIndex) {
            mCHolder.personalIndex.setText(entity.sortKey);
            mCHolder.itemSortLl.setVisibility(View.VISIBLE);
        } else {
            mCHolder.itemSortLl.setVisibility(View.GONE);
        }
        if (position < getCount() - 1) {
            String nnsortKey = commmonData.get(position + 1).sortKey;
        }


        // The entity is stored under a key separate from the holder tag, so code holding the row
        // view can read it back with getTag(R.id.tag_first) without replacing the
        // CommonViewHolder.
        convertView.setTag(R.id.tag_first, entity);
        // A new listener is attached on every bind so that it captures this row's number; it
        // replaces the one left by the row's previous contact.
        mCHolder.itemContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty is true for both null and "", so either case shows the tip
                // instead of dialing.
                if (TextUtils.isEmpty(mphone)) {
                    DialogUtil.showToast(context, context.getString(R.string.phone_call_tips));
                } else {
                    Intent intent = new Intent();
                    // ACTION_CALL dials immediately instead of opening the dialer, and Android
                    // requires the CALL_PHONE permission for it.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + mphone));
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Scans in list order and returns the first match, so it points to the start of a section
        // only when the data is sorted by sortKey. Every sortKey must be non-null and non-empty
        // for charAt(0) to succeed. Example: section 66 ('B') matches sortKey "bai", because
        // "BAI".charAt(0) is 'B'.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = commmonData.get(i).sortKey;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Caches all child views of one item_contact_person row; the constructor takes the views in a
     * different order from the field order.
     */
    public static class CommonViewHolder {

        public final TextView itemDepGroupTv;
        public final LinearLayout itemSortLl;
        public final TextView personalIndex;
        public final ImageView itemContactHeadImg;
        public final TextView itemContactName;
        public final TextView itemContactDep;
        public final TextView itemContactPosition;
        public final ImageButton itemContactPhone;
        public final LinearLayout itemDepGroupLl;

        private CommonViewHolder(TextView personalIndex,
                                 ImageView itemContactHeadImg,
                                 TextView itemContactName,
                                 TextView itemContactDep,
                                 TextView itemContactPosition,
                                 ImageButton itemContactPhone,
                                 TextView itemDepGroupTv,
                                 LinearLayout itemSortLl,
                                 LinearLayout itemDepGroupLl) {
            this.itemDepGroupTv = itemDepGroupTv;
            this.itemSortLl = itemSortLl;
            this.personalIndex = personalIndex;
            this.itemContactHeadImg = itemContactHeadImg;
            this.itemContactName = itemContactName;
            this.itemContactDep = itemContactDep;
            this.itemContactPosition = itemContactPosition;
            this.itemContactPhone = itemContactPhone;

            this.itemDepGroupLl = itemDepGroupLl;
        }

        public static CommonViewHolder create(View rootView) {
            TextView personalIndex = (TextView) rootView.findViewById(R.id.personal_index);
            ImageView itemContactHeadImg = (ImageView) rootView.findViewById(R.id.item_contact_head_img);
            TextView itemContactName = (TextView) rootView.findViewById(R.id.item_contact_name);
            TextView itemContactDep = (TextView) rootView.findViewById(R.id.item_contact_dep);
            TextView itemContactPosition = (TextView) rootView.findViewById(R.id.item_contact_position);
            ImageButton itemContactPhone = (ImageButton) rootView.findViewById(R.id.item_contact_phone);
            TextView itemDepGroupTv = (TextView) rootView.findViewById(R.id.item_contact_dep_group_tv);
            LinearLayout itemSortLl = (LinearLayout) rootView.findViewById(R.id.item_contact_sort_ll);
            LinearLayout itemDepGroupLl = (LinearLayout) rootView.findViewById(R.id.item_contact_dep_group_ll);

            return new CommonViewHolder(personalIndex,
                    itemContactHeadImg,
                    itemContactName,
                    itemContactDep,
                    itemContactPosition,
                    itemContactPhone,
                    itemDepGroupTv,
                    itemSortLl,
                    itemDepGroupLl
            );
        }
    }

    /**
     * Returns the adapter's own list reference, not a copy, so any change made through it is seen
     * by the next bind.
     */
    public List<CommonContactBean.CommonContactEntity> getCommmonData() {
        return commmonData;
    }

    /**
     * Does not notify the view; the new value applies from the next getView call.
     */
    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

}
