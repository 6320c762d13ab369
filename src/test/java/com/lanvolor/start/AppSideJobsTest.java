package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvolor.R;
import com.lanvolor.home.PreferenceEntity;
import com.lanvolor.home.TradeHomeFragment;
import com.velnevik.icolleague2.cmp.mycontacts.activity.ChoseMemberActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.service.BLDZServiceChatActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.fragment.special.SpecialDetailActivity;
import com.velnevik.runyi.enterprise.fragment.special.SpecialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app's own files (layouts, assets, stand-ins) carry for C5 zone details, P4 the init config, A7 customer service. */
@RunWith(RobolectricTestRunner.class)
public class AppSideJobsTest {

    @Test
    public void aZoneOnTheSpecialScreenOpensItsDetailWithItsShops() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity main = MainTabsTest.openMain();
        TradeHomeFragment home = (TradeHomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.clickChannel(new PreferenceEntity("QYZC", "专场"));   // the "专场" entry of the home grid
        SpecialPerformanceActivity zones = AppDriver.follow(3000);
        assertNotNull(zones);
        SpecialFragment columns = null;
        for (Fragment f : zones.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialFragment && f.getArguments().getInt("type") == 1) {
                columns = (SpecialFragment) f;
            }
        }
        assertNotNull(columns);
        RecyclerView list = columns.getView().findViewById(R.id.recycle_view);
        BaseQuickAdapter areas = (BaseQuickAdapter) list.getAdapter();
        assertTrue(AppDriver.waitUntil(() -> areas.getData().size() > 0, 5000));

        // tap the second zone's picture
        int row = areas.getHeaderLayoutCount() + 1;
        RecyclerView.ViewHolder holder = areas.createViewHolder(list, areas.getItemViewType(row));
        areas.bindViewHolder(holder, row);
        holder.itemView.findViewById(R.id.touchView).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(SpecialDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A02", next.getStringExtra("code"));

        Activity detail = AppDriver.open(next);
        TextView title = detail.findViewById(R.id.header_bar_tv_title);
        assertTrue(AppDriver.waitUntil(() -> "晋陕煤炭专区".equals(title.getText().toString()), 5000));
        assertEquals("现已有1家知名企业入驻", ((TextView) detail.findViewById(R.id.shopCount)).getText().toString());
        ListView shops = detail.findViewById(R.id.listView);
        assertEquals(1, shops.getCount() - shops.getHeaderViewsCount());
    }

    @Test
    public void theContactPagerShowsTheTabsOfTheInitConfig() {
        SignInTest.signIn("trader01", "trade123");
        Activity choose = AppDriver.open(ChoseMemberActivity.class);
        AppDriver.runFor(300);
        assertTrue(AppDriver.visibleTexts(choose).containsAll(java.util.Arrays.asList("公司联系人", "群组")));
    }

    @Test
    public void theServiceEntryOfTheAccountPageOpensTheServiceChat() {
        FragmentActivity main = AccountPageTest.accountPage();
        main.findViewById(R.id.rl_contact_service_layout).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("the service entry opened nothing", next);
        assertEquals(BLDZServiceChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppDriver.visibleTexts(AppDriver.open(next)).contains("在线客服"));
    }
}
