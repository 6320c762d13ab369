package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.home.PreferenceEntity;
import com.lanvolor.home.TradeHomeFragment;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.cmp.mycontacts.activity.ChoseMemberActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.runyi.enterprise.activity.service.BLDZServiceChatActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.fragment.special.SpecialDetailActivity;
import com.velnevik.runyi.enterprise.fragment.special.SpecialFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** What the app's own files (layouts, assets, stand-ins) carry for zone details, the init config, customer service. */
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

        // on the 专栏 page, touch the second zone's name
        ((android.support.v4.view.ViewPager) zones.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        int row = areas.getHeaderLayoutCount() + 1;
        list.scrollToPosition(row);
        assertTrue(AppDriver.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 2000));
        assertTrue(AppDriver.touch(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.areaName)));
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
    public void pullingUpAZoneOfSevenShopsAddsTheSeventhAndRepeatsNone() {
        Store store = ServerApplication.server().store();
        for (int i = 4; i <= 9; i++) {   // zone A02 gets six more shops: seven, a page of 6 and one more
            String id = "ST0" + i;
            JsonObject shop = store.findOne("shopStores", s -> "ST01".equals(Store.str(s, "storeId")));
            shop.addProperty("storeId", id);
            shop.addProperty("storeName", "煤炭店" + i);
            store.insert("shopStores", shop);
            store.update("specialAreas", a -> "A02".equals(Store.str(a, "areaId")), a -> a.getAsJsonArray("storeIds").add(id));
        }
        SignInTest.signIn("trader01", "trade123");
        Activity detail = AppDriver.open(new Intent(AppDriver.app(), SpecialDetailActivity.class).putExtra("code", "A02"));
        ListView shops = detail.findViewById(R.id.listView);
        assertTrue(AppDriver.waitUntil(() -> shops.getCount() - shops.getHeaderViewsCount() == 6, 5000));

        // pulled up at its end, the refresh view asks the screen for more: the next page comes
        XRefreshView refresh = detail.findViewById(R.id.refreshView);
        ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(refresh, "mListener").onLoadMore(false);
        assertTrue(AppDriver.waitUntil(() -> shops.getCount() - shops.getHeaderViewsCount() == 7, 5000));
        Set<String> ids = new HashSet<>();
        for (int i = shops.getHeaderViewsCount(); i < shops.getCount(); i++) {
            ids.add(((BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean) shops.getItemAtPosition(i)).storeId);
        }
        assertEquals(7, ids.size());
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
        assertTrue(AppDriver.touch(main.findViewById(R.id.rl_contact_service_layout)));
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("the service entry opened nothing", next);
        assertEquals(BLDZServiceChatActivity.class.getName(), next.getComponent().getClassName());
        Activity chat = AppDriver.open(next);
        assertTrue(AppDriver.visibleTexts(chat).contains("在线客服"));

        // the visitor's messages go to the service number the entry set; an empty text sends nothing
        List<Message> held = ChatClient.getInstance().chatManager().getConversation(next.getStringExtra("im_number")).getAllMessages();
        int before = held.size();
        chat.findViewById(R.id.bldz_service_chat_send).performClick();
        assertEquals(before, held.size());
        ((EditText) chat.findViewById(R.id.bldz_service_chat_input)).setText("请问运费怎么算");
        chat.findViewById(R.id.bldz_service_chat_send).performClick();
        assertEquals(before + 1, held.size());
        assertEquals("请问运费怎么算", held.get(before).body().getMessage());
        AppDriver.runFor(300);
        assertTrue(AppDriver.visibleTexts(chat).contains("李女士：请问运费怎么算"));

        // signed out, the next visitor on the phone has a service chat of its own; back in, the first has its own again
        AccountPageTest.signOut(main);
        FragmentActivity other = AccountPageTest.accountPage("pref05", "Prefer123");
        assertTrue(AppDriver.touch(other.findViewById(R.id.rl_contact_service_layout)));
        Activity otherChat = AppDriver.follow(3000);
        assertEquals(0, ((ListView) otherChat.findViewById(R.id.bldz_service_chat_list)).getCount());
        AccountPageTest.signOut(other);
        assertTrue(AppDriver.touch(AccountPageTest.accountPage().findViewById(R.id.rl_contact_service_layout)));
        assertTrue(AppDriver.visibleTexts(AppDriver.follow(3000)).contains("李女士：请问运费怎么算"));
    }
}
