package com.lanvolor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnevik.fragment.TabNavigationFragment;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One layout of each part inflates and holds the ids its class looks up, each of the type the
 * class casts or binds it to (class named in each test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutIdsTest {

    /** Inflates layout and checks each (id, type) pair. */
    private static void assertIds(int layout, Object... idsAndTypes) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            String name = context.getResources().getResourceEntryName(id);
            View v = root.findViewById(id);
            assertNotNull(name + " missing", v);
            assertTrue(name + " is " + v.getClass().getName() + ", not " + type.getName(), type.isInstance(v));
        }
    }

    @Test // com.lanvolor.bulk.business.hybrid.HybridActivity
    public void bulkBusiness() {
        assertIds(R.layout.activity_hybrid, R.id.fl_container, FrameLayout.class, R.id.pb, ProgressBar.class,
                R.id.tv_title, AppCompatTextView.class, R.id.tv_sub_title, AppCompatTextView.class,
                R.id.web_view, WebView.class);
    }

    @Test // com.lanvolor.bulk.widget.TextSizePopManager
    public void bulkCommonAndWidgets() {
        assertIds(R.layout.pop_textsize_layout, R.id.ll_pop, LinearLayout.class, R.id.tv_small, TextView.class,
                R.id.tv_normal, TextView.class, R.id.tv_bigger, TextView.class, R.id.tv_biggest, TextView.class);
    }

    @Test // com.lanvolor.bulk.covering.ui.activity.PublicNoticeDetailsActivity
    public void bulkCovering() {
        assertIds(R.layout.activity_public_notice_details, R.id.header_bar_tv_back, TextView.class,
                R.id.header_bar_tv_title, TextView.class, R.id.webView, WebView.class);
    }

    @Test // com.lanvolor.bulk.fasttransfer.ui.view.BrandFilterPopwindow
    public void bulkFasttransfer() {
        assertIds(R.layout.item_brand_chosse_layout, R.id.ll_layout, LinearLayout.class, R.id.rv_list, RecyclerView.class,
                R.id.iv_empty, ImageView.class, R.id.tv_filter_reset, TextView.class, R.id.tv_filter_ensure, TextView.class);
    }

    @Test // com.lanvolor.bulk.home.HomeListFragment (with the ralvato refresh header)
    public void bulkHomeAndRalvato() {
        assertIds(R.layout.fragment_home_list, R.id.smart_refreshlayout, SmartRefreshLayout.class,
                R.id.refresh_header, BallPulseHeader.class, R.id.recycler_view, RecyclerView.class);
    }

    @Test // com.lanvolor.bulk.hub.adapter.UserPostCommentAdapter
    public void bulkHub() {
        assertIds(R.layout.bldz_photo_gridview_item, R.id.photo_parent, RelativeLayout.class, R.id.photo_item, ImageView.class);
    }

    @Test // com.lanvolor.bulk.lore.adapter.ExponentBasePriceAdapter
    public void bulkLore() {
        assertIds(R.layout.item_price_exponent, R.id.title_tv, TextView.class, R.id.location_tv, TextView.class,
                R.id.price_tv, TextView.class, R.id.risefall_tv, TextView.class, R.id.date_tv, TextView.class);
    }

    @Test // com.lanvolor.bulk.workbench.adapter.PreferenceSettingChildTabAdapter
    public void bulkWorkbench() {
        assertIds(R.layout.list_item_prefencechild_tab, R.id.tv_name, TextView.class, R.id.tv_attention, TextView.class,
                R.id.ll_next, View.class);
    }

    @Test // com.lanvolor.home.PreferenceAdapter
    public void lanvolorRoot() {
        assertIds(R.layout.item_preference, R.id.iv_icon, ImageView.class, R.id.tv_title, TextView.class, R.id.iv_new, View.class);
    }

    @Test // com.velnevik.common.MainActivity: the bottom tabs are a fragment found by id
    public void velnevikCore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(R.layout.activity_main);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_footer_tab_navigation)
                instanceof TabNavigationFragment);
    }

    @Test // com.velnevik.icolleague2.view.BLDZVersionUpdateNoticeDialog
    public void icolleague2Core() {
        assertIds(R.layout.dialog_version_upgrade, R.id.iv_update_background, ImageView.class,
                R.id.tv_show_version_update_info, TextView.class, R.id.iv_ensure_update, ImageView.class,
                R.id.iv_cancel_update, ImageView.class);
    }

    @Test // com.velnevik.icolleague2.cmp.mycontacts.activity.SearchContactsActivity
    public void icolleague2Cmp() {
        assertIds(R.layout.activity_search_contact, R.id.header_bar_tv_back, TextView.class,
                R.id.header_bar_tv_title, TextView.class, R.id.search_et, EditText.class,
                R.id.contact_listview, ListView.class, R.id.empty_view, TextView.class);
    }

    @Test // com.velnevik.icolleague2.cmp.message.actions.VoiceModeManager
    public void icolleague2Message() {
        assertIds(R.layout.custom_toast, R.id.toast_msg, TextView.class, R.id.speaker_phone_layout, LinearLayout.class,
                R.id.speaker_phone_iv, ImageView.class, R.id.speaker_phone_tv, TextView.class);
    }

    @Test // com.velnevik.icolleague2.browser.activity.PersonalStyleActivity
    public void icolleague2Browser() {
        assertIds(R.layout.activity_personal_style, R.id.iv_back, ImageView.class, R.id.tv_title, TextView.class,
                R.id.webView, CordovaWebView.class);
    }

    @Test // com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCheckCiecleAdapter
    public void runyiBusinessCircle() {
        assertIds(R.layout.activity_bldz_check_item, R.id.bldz_enterprise_myaccount_userIv, ImageView.class,
                R.id.bldz_enterprise_myaccount_username, TextView.class, R.id.circletitle, TextView.class,
                R.id.btnCancel, Button.class, R.id.btnNo, Button.class);
    }

    @Test // com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity
    public void runyiEnterprise() {
        assertIds(R.layout.activity_bldz_province_select, R.id.header_bar_tv_back, TextView.class,
                R.id.header_bar_tv_title, TextView.class, R.id.icry_province_select_lv, ListView.class);
    }

    @Test // com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity
    public void runyiPersonal() {
        assertIds(R.layout.activity_bldz_modify, R.id.header_bar_tv_back, TextView.class, R.id.header_bar_tv_more, TextView.class,
                R.id.header_bar_tv_title, TextView.class, R.id.icry_modify_info_edit, EditText.class,
                R.id.icry_modify_info_edit_tv, TextView.class);
    }
}
