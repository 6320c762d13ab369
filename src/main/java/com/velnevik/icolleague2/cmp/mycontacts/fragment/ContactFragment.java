/*
 * Hosts the contact tabs: a ViewPager of child fragments with matching custom tabs, under a header
 * bar that is hidden in choose mode. The search field works as a button that opens the search
 * screen. When a page is selected, that page's fragment is marked current and given observers, and
 * every other page loses its observers. Each time this fragment is shown again, the current page
 * is asked to load its data.
 */
package com.velnevik.icolleague2.cmp.mycontacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.activity.AddColleagueActivity;
import com.velnevik.icolleague2.cmp.mycontacts.activity.SearchContactsActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.ContactPagerAdapter;
import com.velnevik.icolleague2.context.ICContext;

import java.util.Map;

public class ContactFragment extends BaseContactFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ContactPagerAdapter contactPagerAdapter;
    private EditText searchEt;
    /**
     * Read from the IS_CHOOSE argument in onCreate, defaulting to false. findViews reads it, so it
     * must be set before onCreateView.
     */
    private boolean isChoose = false;
    private ImageButton imageButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isChoose = args.getBoolean("IS_CHOOSE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        findViews(view);
        initListener();
        return view;
    }

    private void initListener() {

        // Gaining focus opens the search screen. Focus is then cleared so that tapping the field
        // again fires once more.
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent = new Intent(getActivity(), SearchContactsActivity.class);
                    getActivity().startActivity(intent);
                    searchEt.clearFocus();
                }
            }
        });


    }

    private void findViews(View view) {
        if (isChoose) {
            closeHeadView(view);
        } else {
            intHeadView(view);
        }

        searchEt = (EditText) view.findViewById(R.id.search_et);
        FragmentManager fm = getChildFragmentManager();
        //ViewPager 适配器
        contactPagerAdapter = new ContactPagerAdapter(fm, ICContext.getInstance().getAndroidContext(), isChoose, 0);
        //View Pager
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(contactPagerAdapter);

        // setupWithViewPager creates the tabs, so the custom tab views can only be set afterwards.
        // The pager ends on the first page.
        if (contactPagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(1);
            //Tab Layout
            tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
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
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The map is keyed by page position as a string ("0", "1", …), so only the
                // selected page keeps observers and is marked current.
                Map<String, BaseContactFragment> fragments = contactPagerAdapter.getFragments();
                for (String key : fragments.keySet()) {

                    if (TextUtils.equals(key, "" + position)) {
                        fragments.get(key).setIsCurrentFragment(true);
                        fragments.get(key).addObservers(fragments.get(key).getFragmentKey());
                    } else {
                        fragments.get(key).setIsCurrentFragment(false);
                        fragments.get(key).removeObservers();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void closeHeadView(View view) {
        view.findViewById(R.id.contact_head_bar).setVisibility(View.GONE);
    }

    private void intHeadView(View view) {
        TextView text = (TextView) view.findViewById(R.id.header_bar_tv_title);
        text.setText(getString(R.string.contacts_main_title));
        imageButton = (ImageButton) view.findViewById(R.id.header_bar_btn_more);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddColleagueActivity.class);
                // The activity is started with a new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On re-show, only the visible page reloads. For CompanyFragment, getData fetches only
        // what isn't loaded yet.
        if (!hidden) {

            if (contactPagerAdapter != null) {
                Map<String, BaseContactFragment> fragments = contactPagerAdapter.getFragments();
                if (fragments != null) {
                    BaseContactFragment fragment = fragments.get("" + viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.getData();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
