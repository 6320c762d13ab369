package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.bean.SearchBean;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: people and chats, with a group title above the first row of each kind.
 */
public class SearchPersonAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<SearchBean> dataList = new ArrayList<>();

    public SearchPersonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<SearchBean>() : dataList;
    }

    public List<SearchBean> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_person, null);
            holder = new PersonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        SearchBean bean = dataList.get(position);
        if (bean.isfrist) {
            holder.groupLl.setVisibility(View.VISIBLE);
            holder.groupTv.setText(getGroupTitle(bean.searchType));
        } else {
            holder.groupLl.setVisibility(View.GONE);
        }
        boolean person = bean.searchType == ContactType.COMMON_USE.getVal() || bean.searchType == ContactType.DEPARTMENT.getVal();
        int defaultHeadImg = R.drawable.mine_default_man;
        String headImageUrl = person ? ConfigUtil.getInst().getDownloadContactHeadUrl(bean.userId)
                : ConfigUtil.getInst().getDownloadChatHeadUrl(bean.userId);
        Picasso.with(context).load(headImageUrl).placeholder(defaultHeadImg).error(defaultHeadImg).into(holder.headImg);
        holder.name.setText(bean.userName);
        holder.dep.setText(bean.deptName);
        holder.dep.setVisibility(person ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private String getGroupTitle(int searchType) {
        if (searchType == ContactType.COMMON_USE.getVal()) {
            return "常用联系人";
        } else if (searchType == ContactType.DEPARTMENT.getVal()) {
            return "通讯录";
        } else if (searchType == ContactType.GROUP.getVal()) {
            return "群组";
        }
        return "讨论组";
    }

    public static class PersonViewHolder {
        public final LinearLayout groupLl;
        public final TextView groupTv;
        public final ImageView headImg;
        public final TextView name;
        public final TextView dep;

        PersonViewHolder(View view) {
            groupLl = (LinearLayout) view.findViewById(R.id.item_contact_dep_group_ll);
            groupTv = (TextView) view.findViewById(R.id.item_contact_dep_group_tv);
            headImg = (ImageView) view.findViewById(R.id.item_contact_head_img);
            name = (TextView) view.findViewById(R.id.item_contact_name);
            dep = (TextView) view.findViewById(R.id.item_contact_dep);
            view.findViewById(R.id.item_contact_position).setVisibility(View.GONE);
            view.findViewById(R.id.item_contact_phone).setVisibility(View.GONE);
            view.findViewById(R.id.item_contact_sort_ll).setVisibility(View.GONE);
        }
    }
}
