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
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.ContactsListNewBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of one directory level: its departments when the current type is DEPARTMENT, otherwise its
 * users. Department rows are tagged with a DeptViewHolder and user rows with a PersonViewHolder,
 * which is how the page tells a tap on a department from a tap on a person.
 */
public class PersonAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The level shown, as given to setData.
     */
    public ContactsListNewBean bean;
    private int currentType = ContactType.COMMON_USE.getVal();

    public PersonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ContactsListNewBean bean) {
        this.bean = bean;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * The rows shown: the level's departments or its users, depending on the current type.
     */
    public ArrayList<ContactsListNewBean.ContactEntity.ContactList> getContactsItemList() {
        ArrayList<ContactsListNewBean.ContactEntity.ContactList> list = new ArrayList<>();
        if (bean == null || bean.data == null) {
            return list;
        }
        if (currentType == ContactType.DEPARTMENT.getVal()) {
            if (bean.data.deptList != null) {
                list.addAll(bean.data.deptList);
            }
        } else if (bean.data.userList != null) {
            list.addAll(bean.data.userList);
        }
        return list;
    }

    @Override
    public int getCount() {
        return getContactsItemList().size();
    }

    @Override
    public ContactsListNewBean.ContactEntity.ContactList getItem(int position) {
        return getContactsItemList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsListNewBean.ContactEntity.ContactList item = getItem(position);
        if (item instanceof ContactsListNewBean.ContactEntity.DeptListEntity) {
            DeptViewHolder holder;
            if (convertView != null && convertView.getTag() instanceof DeptViewHolder) {
                holder = (DeptViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_contact_person, null);
                holder = new DeptViewHolder(convertView);
                convertView.setTag(holder);
            }
            ContactsListNewBean.ContactEntity.DeptListEntity dept = (ContactsListNewBean.ContactEntity.DeptListEntity) item;
            holder.name.setText(dept.deptName);
            holder.count.setText(dept.staffMembers > 0 ? "(" + dept.staffMembers + ")" : "");
            return convertView;
        }

        PersonViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof PersonViewHolder) {
            holder = (PersonViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_contact_person, null);
            holder = new PersonViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ContactsListNewBean.ContactEntity.UserListEntity user = (ContactsListNewBean.ContactEntity.UserListEntity) item;
        int defaultHeadImg = R.drawable.mine_default_man;
        String headImageUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(user.userId);
        Picasso.with(context).load(headImageUrl).placeholder(defaultHeadImg).error(defaultHeadImg).into(holder.headImg);
        holder.name.setText(user.userName);
        holder.dep.setText(user.deptName);
        holder.position.setText(user.position);
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(user.cellphone)) {
                    DialogUtil.showToast(context, context.getString(R.string.phone_call_tips));
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + user.cellphone));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public static class DeptViewHolder {
        public final TextView name;
        public final TextView count;

        DeptViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_contact_name);
            count = (TextView) view.findViewById(R.id.item_contact_dep);
            hide(view.findViewById(R.id.item_contact_head_img));
            hide(view.findViewById(R.id.item_contact_position));
            hide(view.findViewById(R.id.item_contact_phone));
            hide(view.findViewById(R.id.item_contact_sort_ll));
            hide(view.findViewById(R.id.item_contact_dep_group_ll));
        }
    }

    public static class PersonViewHolder {
        public final ImageView headImg;
        public final TextView name;
        public final TextView dep;
        public final TextView position;
        public final ImageButton phone;

        PersonViewHolder(View view) {
            headImg = (ImageView) view.findViewById(R.id.item_contact_head_img);
            name = (TextView) view.findViewById(R.id.item_contact_name);
            dep = (TextView) view.findViewById(R.id.item_contact_dep);
            position = (TextView) view.findViewById(R.id.item_contact_position);
            phone = (ImageButton) view.findViewById(R.id.item_contact_phone);
            hide(view.findViewById(R.id.item_contact_sort_ll));
            hide(view.findViewById(R.id.item_contact_dep_group_ll));
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
