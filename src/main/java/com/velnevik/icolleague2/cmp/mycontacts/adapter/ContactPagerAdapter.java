/*
 * Supplies the pages of a contacts ViewPager, one fragment for each ContactsNav entry read from
 * InitConfig when the adapter is built. initData copies either the choose-contact navigation list
 * (mode 35) or the regular contact list into mItems, and fixes PAGE_COUNT from its size. getItem
 * maps each entry's id to a fragment class, creates the fragment by reflection, passes
 * CONTACT_TYPE and IS_CHOOSE in its arguments and caches it under its position. getTabView builds
 * each tab's icon and label from the same mItems entry. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.BaseContactFragment;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.utils.initdata.ContactsNav;
import com.velnevik.icolleague2.utils.initdata.InitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A size snapshot taken in initData, which only the constructor calls; later changes to the
     * public mItems list do not change getCount.
     */
    private int PAGE_COUNT;

    public List<ContactsNav> mItems = new ArrayList<>();
    private final boolean isChoose;
    private Context context;
    /**
     * 35 selects the choose-contact navigation list; any other value uses the regular contactList.
     */
    private int mode;

    public ContactPagerAdapter(FragmentManager fm, Context context, boolean isChoose, int mode) {
        super(fm);
        this.mode = mode;
        this.isChoose = isChoose;
        this.context = context;
        initData();
    }

    /**
     * Fragments are keyed by position as a string, for example "2"; getFragments returns this map
     * itself, so callers see every fragment created so far.
     */
    private Map<String, BaseContactFragment> fragments = new HashMap<String, BaseContactFragment>();

    public Map<String, BaseContactFragment> getFragments() {
        return fragments;
    }

    private void initData() {
        // mItems is public, so it may have been set to null from outside; both branches leave an
        // empty list before it is filled.
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }
        switch (mode) {
            case 35:
                // 选择联系人模式使用单独的导航配置
                if (InitConfig.getInstance().mChooseContactList != null) {
                    // Entries are copied one by one into this adapter's own list, so clearing
                    // mItems leaves InitConfig's list untouched; the ContactsNav objects
                    // themselves are shared.
                    for (int i = 0; i < InitConfig.getInstance().mChooseContactList.size(); i++) {
                        mItems.add(InitConfig.getInstance().mChooseContactList.get(i));
                    }
                }
                break;
            default:
                if (InitConfig.getInstance().contactList != null) {
                    for (int i = 0; i < InitConfig.getInstance().contactList.size(); i++) {
                        mItems.add(InitConfig.getInstance().contactList.get(i));
                    }
                }

                break;
        }

        PAGE_COUNT = mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseContactFragment fragment;
        // A cached fragment is returned as the same instance whenever the pager asks again for
        // that position.
        if (fragments.get("" + position) != null) {
            fragment = fragments.get("" + position);
        } else {
            // These defaults apply when the id matches none of the known values, so any unknown
            // entry opens CommContactFragment with COMMON_USE.
            int tag = ContactType.COMMON_USE.getVal();
            String className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.CommContactFragment";
            ContactsNav navItem = mItems.get(position);
            if (TextUtils.equals(navItem.id, "frequent")) {// 常用联系人
                tag = ContactType.COMMON_USE.getVal();
                className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.CommContactFragment";
            } else if (TextUtils.equals(navItem.id, "deptment")) {// 部门联系人
                tag = ContactType.DEPARTMENT.getVal();
                className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.DeptlistFragment";
            } else if (TextUtils.equals(navItem.id, "company")) {// 公司联系人
                tag = ContactType.COMPANY.getVal();
                className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.CompanyFragment";
            } else if (TextUtils.equals(navItem.id, "discuss")) {// 讨论组
                tag = ContactType.DISCUSS.getVal();
                className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.DiscussionFragment";
            } else if (TextUtils.equals(navItem.id, "group")) {// 群组
                // Here className is set before tag, but the result is the same as in the other
                // branches.
                className = "com.velnevik.icolleague2.cmp.mycontacts.fragment.GroupFragment";
                tag = ContactType.GROUP.getVal();
            }
            // Reflective creation needs each named class to be a BaseContactFragment with an
            // accessible no-argument constructor.
            fragment = getClass(className);
            Bundle bundle = new Bundle();
            bundle.putInt("CONTACT_TYPE", tag);
            bundle.putBoolean("IS_CHOOSE", isChoose);
            fragment.setArguments(bundle);
            // The same type value goes both into the arguments bundle and into setFragmentKey.
            fragment.setFragmentKey(tag);
            fragments.put("" + position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds only as long as every page that getItem returns is a BaseContactFragment.
        BaseContactFragment f = (BaseContactFragment) super.instantiateItem(container, position);

        return f;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are given; tab labels come from getTabView instead.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
// return position_none是为了当数据更新的时候视图可以实时更新;
        return POSITION_NONE;
    }

    /**
     * Inflates a new view on each call and gives its label the color selector, so the text color
     * follows the tab's selected state.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ico, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(mItems.get(position).title);
        textView.setTextColor(context.getResources().getColorStateList(R.color.contact_font_color_selector));
        Resources resources = context.getResources();
        try {
            // getIdentifier resolves a name of the form "package:drawable/icon" and returns 0 when
            // no such drawable exists; setBackgroundResource(0) then removes the background.
            int indexImage = resources.getIdentifier(context.getPackageName() + ":drawable/" + mItems.get(position).icon, null, null);
            imageView.setBackgroundResource(indexImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * Returns null when the class cannot be loaded, instantiated or accessed, after printing the
     * stack trace.
     */
    private BaseContactFragment getClass(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (BaseContactFragment) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
