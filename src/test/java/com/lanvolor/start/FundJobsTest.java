package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.ui.activity.BLDZMyFoundsActivity;
import com.lanvolor.bulk.workbench.ui.activity.BLDZMyWalletActivity;
import com.lanvolor.bulk.workbench.ui.fragment.BLDZSalesRecordsFragment;
import com.lanvolor.server.Store;
import com.velnevik.runyi.enterprise.activity.bank.BLDZBankCardActivity;
import com.velnevik.runyi.enterprise.activity.myfunds.BLDZFundsOpenAccountInfoActivity;
import com.velnevik.runyi.enterprise.activity.myfunds.BLDZFundsScreenActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** H1 my enterprise fund account: balances, the money flow and its filter; H2 my wallet: records and their filter;
 * H3 the bank account opening, which nothing opens, opened by its intent; H4 my company bank cards. */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    static JsonObject account() {
        return ServerApplication.server().store().findOne("fundsAccounts",
                a -> "M2001".equals(Store.str(a, "memberId")) && "B001".equals(Store.str(a, "bankType")));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the money flow of the fund account from the workbench. */
    static Activity moneyFlow() {
        Activity funds = OrderJobsTest.fromWorkbench(R.id.rl_apply_withdraw_layout);
        assertTrue(funds instanceof BLDZMyFoundsActivity);
        String usable = String.format(Locale.ROOT, "%.2f", account().get("usablePrice").getAsDouble());
        assertTrue("the balance did not show",
                AppDriver.waitUntil(() -> usable.equals(text(funds, R.id.bldz_myfunds_balance_tv)), 8000));
        funds.findViewById(R.id.bldz_myfunds_item_detail_tv).performClick();
        Activity flow = AppDriver.follow(3000);
        assertNotNull(flow);
        assertTrue("the money flow did not show", AppDriver.waitUntil(() -> rows(flow).contains("1200000.00元"), 8000));
        return flow;
    }

    /** The texts of every row of the money flow, as its adapter draws them. */
    static List<String> rows(Activity flow) {
        ListView list = ((StickyListHeadersListView) flow.findViewById(R.id.sticky_list)).getWrappedList();
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theFundAccountShowsItsMoneyFlowFilteredByKind() {
        Activity flow = moneyFlow();
        List<String> texts = rows(flow);
        assertTrue(texts.toString(), texts.contains("187500.00元") && texts.contains("375.00元") && texts.contains("12125.00元"));
        assertFalse("another member's money shows", texts.contains("90000.00元"));

        flow.findViewById(R.id.header_bar_tv_more).performClick();
        Intent toFilter = AppDriver.nextStartedActivity(3000);
        assertNotNull(toFilter);
        BLDZFundsScreenActivity filter = AppDriver.open(toFilter);
        assertTrue(AppDriver.waitUntil(() -> OrderJobsTest.find(filter.getWindow().getDecorView(), "转账") != null, 8000));
        OrderJobsTest.find(filter.getWindow().getDecorView(), "转账").performClick();
        assertTrue(filter.isFinishing());
        shadowOf(flow).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        assertTrue("the filter was not applied",
                AppDriver.waitUntil(() -> !rows(flow).contains("1200000.00元"), 8000));
        texts = rows(flow);
        assertTrue(texts.toString(), texts.contains("187500.00元") && texts.contains("375.00元"));
        assertFalse(texts.contains("12125.00元"));
    }

    @Test
    public void anEmptySearchOfTheMoneyFlowIsRefused() {
        Activity flow = moneyFlow();
        flow.findViewById(R.id.header_bar_tv_more).performClick();
        Intent toFilter = AppDriver.nextStartedActivity(3000);
        BLDZFundsScreenActivity filter = AppDriver.open(toFilter);
        EditText search = (EditText) filter.findViewById(R.id.bldz_producat_search_input_edit);
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的内容！", AppDriver.latestToast());
        assertFalse(filter.isFinishing());
    }

    static int incomeRows(Activity wallet) {
        for (Fragment f : ((FragmentActivity) wallet).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZSalesRecordsFragment && f.getView() != null) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) f.getView().findViewById(R.id.spending_record_recycle)).getAdapter();
                return adapter == null ? -1 : adapter.getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void theWalletShowsItsIncomeAndFiltersItByKind() {
        Activity wallet = OrderJobsTest.fromWorkbench(R.id.rl_my_wallet_layout);
        assertTrue(wallet instanceof BLDZMyWalletActivity);
        assertTrue("the income did not show", AppDriver.waitUntil(() -> incomeRows(wallet) == 3, 8000));
        assertTrue(text(wallet, R.id.fund_total_amount), text(wallet, R.id.fund_total_amount).startsWith("848"));
        assertTrue(text(wallet, R.id.fund_total_income).startsWith("1,848") || text(wallet, R.id.fund_total_income).startsWith("1848"));

        wallet.findViewById(R.id.fund_search_tv).performClick();
        Activity search = AppDriver.follow(3000);
        assertNotNull(search);
        assertTrue(AppDriver.waitUntil(() -> OrderJobsTest.find(search.getWindow().getDecorView(), "红包") != null, 8000));
        OrderJobsTest.find(search.getWindow().getDecorView(), "红包").performClick();
        assertTrue(search.isFinishing());
        assertTrue("the filter was not applied", AppDriver.waitUntil(() -> incomeRows(wallet) == 1, 8000));
    }

    static int cards(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theCompanyBindsABankCardOnceItsHolderIsGiven() {
        Activity workbenchAccount = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_zhjump);
        AppDriver.runFor(500);
        workbenchAccount.findViewById(R.id.icry_recomment_enterprise_enterpriseinfo_layout).performClick();
        Activity safe = AppDriver.follow(3000);
        assertNotNull(safe);
        safe.findViewById(R.id.bldz_enterprise_myaccount_userandsafe_bank_layout).performClick();
        Activity bank = AppDriver.follow(3000);
        assertTrue(bank instanceof BLDZBankCardActivity);
        ListView list = (ListView) bank.findViewById(R.id.bldz_bank_card_swipemenulistview);
        assertTrue("the cards did not show", AppDriver.waitUntil(() -> cards(list) == 2, 8000));

        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.icry_bankcard_add_layout).performClick();
        Intent toAdd = AppDriver.nextStartedActivity(3000);
        Activity add = AppDriver.open(toAdd);
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertEquals("持卡人不能为空！", AppDriver.latestToast());

        ((EditText) add.findViewById(R.id.bldz_bank_card_add_accountname_edit)).setText("王建国");
        ((EditText) add.findViewById(R.id.bldz_bank_card_add_bankaccount_edit)).setText("6222021001112223334");
        add.findViewById(R.id.icry_bank_add_type_layout).performClick();
        assertTrue("the bank was not found", AppDriver.waitUntil(
                () -> "中国工商银行".equals(text(add, R.id.bldz_bank_card_add_accounttype_tv)), 8000));
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the card was not bound", AppDriver.waitUntil(add::isFinishing, 8000));
        shadowOf(bank).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(AppDriver.waitUntil(() -> cards(list) == 3, 8000));
        assertNotNull(ServerApplication.server().store().findOne("fundsBankCards",
                c -> "6222021001112223334".equals(Store.str(c, "bankAccountno")) && "M2001".equals(Store.str(c, "memberId"))));
    }

    @Test
    public void theAccountOpeningScreenAsksForTheCompanyFirst() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity open = AppDriver.open(BLDZFundsOpenAccountInfoActivity.class);
        AppDriver.runFor(300);
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        assertEquals(open.getString(R.string.bldz_openaccount_info_company_hint), AppDriver.latestToast());
        assertFalse(open.isFinishing());
    }
}
