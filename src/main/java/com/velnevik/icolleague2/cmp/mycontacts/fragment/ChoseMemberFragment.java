package com.velnevik.icolleague2.cmp.mycontacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.activity.SearchContactsActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.ContactPagerAdapter;
import com.velnevik.icolleague2.context.ICContext;

import java.util.Map;

/**
 * Contact picker page of the forward screen: the contacts pager in choose mode (mode 35, the
 * choose-contact navigation) with no header. The search box opens SearchContactsActivity in mode
 * 35 for request code 12; the host activity receives the picked contact.
 */
public class ChoseMemberFragment extends BaseContactFragment {

    /**
     * Mode of the pager and the search screen when choosing a contact.
     */
    private static final int CHOOSE_MODE = 35;
    private static final int REQUEST_SEARCH = 12;

    private ViewPager viewPager;
    private ContactPagerAdapter contactPagerAdapter;
    private EditText searchEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        isChoose = args == null || args.getBoolean("IS_CHOOSE", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        view.findViewById(R.id.contact_head_bar).setVisibility(View.GONE);
        searchEt = (EditText) view.findViewById(R.id.search_et);
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent = new Intent(getActivity(), SearchContactsActivity.class);
                    intent.putExtra("mode", CHOOSE_MODE);
                    getActivity().startActivityForResult(intent, REQUEST_SEARCH);
                    searchEt.clearFocus();
                }
            }
        });

        contactPagerAdapter = new ContactPagerAdapter(getChildFragmentManager(), ICContext.getInstance().getAndroidContext(),
                isChoose, CHOOSE_MODE);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(contactPagerAdapter);
        if (contactPagerAdapter.getCount() > 0) {
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(contactPagerAdapter.getTabView(i));
                }
            }
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Map<String, BaseContactFragment> fragments = contactPagerAdapter.getFragments();
                for (String key : fragments.keySet()) {
                    BaseContactFragment fragment = fragments.get(key);
                    if (("" + position).equals(key)) {
                        fragment.setIsCurrentFragment(true);
                        fragment.addObservers(fragment.getFragmentKey());
                    } else {
                        fragment.setIsCurrentFragment(false);
                        fragment.removeObservers();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void getData() {
        if (contactPagerAdapter != null && viewPager != null) {
            BaseContactFragment fragment = contactPagerAdapter.getFragments().get("" + viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.getData();
            }
        }
    }
}
