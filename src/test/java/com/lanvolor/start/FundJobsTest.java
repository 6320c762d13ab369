package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.velnevik.runyi.enterprise.activity.fund.BLDZFundRecordActivity;
import com.velnevik.runyi.enterprise.activity.fund.BldzFoundDepositDialogActivity;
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

/** My enterprise fund account: balances, the money flow and its filter, the other account screen nothing opens; my wallet: records and their filter, paying the balance out, the fund record screen nothing opens;
 * the bank account opening, which nothing opens, opened by its intent, verified by the small amount the bank sent
 * (at the bank itself, or through a branch of another); my company bank cards. */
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

    @Test
    public void theWalletPaysItsBalanceOutOnceThePaymentPasswordIsRight() {
        Activity wallet = OrderJobsTest.fromWorkbench(R.id.rl_my_wallet_layout);
        assertTrue(AppDriver.waitUntil(() -> incomeRows(wallet) == 3, 8000));
        wallet.findViewById(R.id.fund_bottom_tv).performClick();
        Intent toWithdraw = AppDriver.nextStartedActivity(3000);
        assertNotNull(toWithdraw);
        Activity withdraw;
        synchronized (ServerApplication.server().store()) {
            // the server answers once the screen is laid out, as on a device, where the first frame comes first
            withdraw = AppDriver.open(toWithdraw);
        }
        assertTrue(withdraw instanceof BldzFoundDepositDialogActivity);
        View bankPage = ((ViewGroup) withdraw.findViewById(R.id.pager)).getChildAt(0);
        assertNotNull(bankPage.findViewById(R.id.bank_name));
        assertTrue("the withdraw account did not show", AppDriver.waitUntil(() -> "848.0".equals(text(withdraw, R.id.deposit_num))
                && bankPage.findViewById(R.id.pay_pwd).getVisibility() == View.VISIBLE, 8000));
        assertEquals("6222021001112223334", ((TextView) bankPage.findViewById(R.id.account_deposit_num)).getText().toString());

        withdraw.findViewById(R.id.confirm).performClick();
        assertEquals("请输入支付密码", AppDriver.latestToast());
        EditText password = (EditText) bankPage.findViewById(R.id.et_pay_pwd);
        password.setText("111111");
        withdraw.findViewById(R.id.confirm).performClick();
        assertTrue("a wrong password was not refused", AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        assertFalse(withdraw.isFinishing());
        bankPage.findViewById(R.id.province_name).performClick();
        CompanyJobsTest.pick("江苏省");
        bankPage.findViewById(R.id.city_name).performClick();
        CompanyJobsTest.pick("南京市");

        password.setText("666888");
        withdraw.findViewById(R.id.confirm).performClick();
        assertTrue("the balance was not paid out", AppDriver.waitUntil(
                () -> "申请提现成功".equals(AppDriver.latestToast()), 8000)); // a company's: no labour income tax to tell of
        assertTrue(withdraw.isFinishing());
        assertNotNull(ServerApplication.server().store().findOne("fundsWallets", w -> "E1001".equals(Store.str(w, "empId"))
                && w.get("amount").getAsDouble() == -848.0 && w.get("afterAmount").getAsDouble() == 0.0));
        assertNotNull(ServerApplication.server().store().findOne("fundsSettAccounts", a -> "E1001".equals(Store.str(a, "empId"))
                && "江苏省".equals(Store.str(a, "province")) && "南京市".equals(Store.str(a, "city"))));
    }

    @Test
    public void theFundRecordScreenListsIncomeAndSpendingTogether() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity records = AppDriver.open(BLDZFundRecordActivity.class);
        ListView list = ((StickyListHeadersListView) records.findViewById(R.id.bldz_fundrecord_sticky_list)).getWrappedList();
        assertTrue("the records did not show", AppDriver.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == 4, 8000));
        assertEquals("1848.00", text(records, R.id.fund_total_amount));
        assertEquals("848.00", text(records, R.id.fund_total_tixian));
    }

    @Test
    public void theOtherFundAccountScreenListsTheMembersAccounts() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity funds = AppDriver.open(com.velnevik.runyi.enterprise.activity.myfunds.BLDZMyFundsActivity.class);
        ListView list = (ListView) funds.findViewById(R.id.bldz_myfunds_listView);
        assertTrue("the accounts did not show", AppDriver.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == 1, 8000));
        List<String> texts = new ArrayList<>();
        collect(list.getAdapter().getView(0, null, list), texts);
        assertTrue(texts.toString(), texts.contains(String.valueOf(account().get("usablePrice").getAsDouble())));
    }

    static int cards(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theCompanyBindsABankCardOnceItsHolderIsGiven() {
        Activity workbenchAccount = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_zhjump);
        AppDriver.runFor(500);
        assertTrue(AppDriver.touch(workbenchAccount.findViewById(R.id.icry_recomment_enterprise_enterpriseinfo_layout)));
        Activity safe = AppDriver.follow(3000);
        assertNotNull(safe);
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_enterprise_myaccount_userandsafe_bank_layout)));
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

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the picker icon, picks the row of the list screen it opens (once it shows so many) and brings the pick back. */
    static void pick(Activity form, int iconId, int listId, int rows, int position) {
        form.findViewById(iconId).performClick();
        Intent toList = AppDriver.nextStartedActivity(3000);
        assertNotNull(toList);
        Activity picker = AppDriver.open(toList);
        ListView list = (ListView) picker.findViewById(listId);
        assertTrue("the list did not show", AppDriver.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == rows, 8000));
        list.performItemClick(null, position, 0);
        shadowOf(form).receiveResult(toList, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the account opening screen signed in as buyer02 and fills what every opening needs. */
    static Activity openingForm() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("buyer02", "buy456");
        Activity open = AppDriver.open(new Intent(AppDriver.app(), BLDZFundsOpenAccountInfoActivity.class)
                .putExtra("contactName", "李秀英").putExtra("mobile", "13800000002"));
        AppDriver.runFor(300);
        return open;
    }

    @Test
    public void anAccountThroughABranchOfAnotherBankWaitsForTheBank() {
        Activity open = openingForm();
        type(open, R.id.et_funds_openaccount_companyname, "李秀英贸易商行");
        assertTrue(AppDriver.touch(open.findViewById(R.id.iv_select_idcard)));
        OrderJobsTest.press("确定");
        type(open, R.id.et_funds_openaccount_idcard_no, "MA1234567");
        type(open, R.id.et_funds_openaccount_register_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_bankno, "6222020200011122233");
        assertTrue("the banks did not come", AppDriver.waitUntil(open.findViewById(R.id.iv_select_bank)::hasOnClickListeners, 8000));
        pick(open, R.id.iv_select_bank, R.id.lv_select_bank, 3, 1);
        assertEquals("中国工商银行", text(open, R.id.tv_funds_openaccount_bank_info));
        assertEquals(View.VISIBLE, open.findViewById(R.id.lv_select_province_and_city).getVisibility());
        type(open, R.id.et_funds_openaccount_post_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_postno, "200120");
        ((android.widget.CheckBox) open.findViewById(R.id.cb_funds_openaccount_agree)).setChecked(true);
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        assertEquals(open.getString(R.string.bldz_openaccount_info_bank_address_province), AppDriver.latestToast());

        pick(open, R.id.iv_select_province, R.id.lv_select_province, 2, 0);
        assertEquals("上海市", text(open, R.id.tv_funds_openaccount_province));
        pick(open, R.id.iv_select_city, R.id.lv_select_city, 1, 0);
        pick(open, R.id.iv_select_branch, R.id.lv_select_branch, 1, 0);
        assertEquals("中国工商银行上海市分行营业部", text(open, R.id.tv_funds_openaccount_branch_info));
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        Activity verify = AppDriver.follow(8000);
        assertNotNull("the application was not taken", verify);
        assertTrue(AppDriver.waitUntil(() -> "6222020200011122233".equals(text(verify, R.id.tv_account_no)), 8000));

        String amount = Store.str(ServerApplication.server().store().findOne("fundsOpenings",
                o -> "M2002".equals(Store.str(o, "memberId"))), "smallAmount");
        type(verify, R.id.et_verification_money, amount);
        verify.findViewById(R.id.btn_openaccount_info_verification).performClick();
        Activity done = AppDriver.follow(8000);
        assertNotNull("the amount was not taken", done);
        assertEquals("已验证待银行确认", text(done, R.id.tv_account_status));
        assertEquals("0", Store.str(ServerApplication.server().store().findOne("fundsAccounts",
                a -> "M2002".equals(Store.str(a, "memberId"))), "contract"));
    }

    @Test
    public void aCompanyOpensItsAccountOnceItGivesTheAmountTheBankSent() {
        Activity open = openingForm();
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        assertEquals(open.getString(R.string.bldz_openaccount_info_company_hint), AppDriver.latestToast());

        type(open, R.id.et_funds_openaccount_companyname, "李秀英贸易商行");
        assertTrue(AppDriver.touch(open.findViewById(R.id.iv_select_idcard)));
        OrderJobsTest.press("确定");
        assertEquals("组织机构代码", text(open, R.id.tv_funds_openaccount_idcard_type));
        type(open, R.id.et_funds_openaccount_idcard_no, "MA1234567");
        type(open, R.id.et_funds_openaccount_register_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_bankno, "6230580000005678");
        assertTrue("the banks did not come", AppDriver.waitUntil(open.findViewById(R.id.iv_select_bank)::hasOnClickListeners, 8000));
        pick(open, R.id.iv_select_bank, R.id.lv_select_bank, 3, 0);
        assertEquals("平安银行", text(open, R.id.tv_funds_openaccount_bank_info));
        type(open, R.id.et_funds_openaccount_post_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_postno, "200120");
        ((android.widget.CheckBox) open.findViewById(R.id.cb_funds_openaccount_agree)).setChecked(true);
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        Activity verify = AppDriver.follow(8000);
        assertNotNull("the application was not taken", verify);
        assertTrue(AppDriver.waitUntil(() -> "6230580000005678".equals(text(verify, R.id.tv_account_no)), 8000));

        JsonObject opening = ServerApplication.server().store().findOne("fundsOpenings",
                o -> "M2002".equals(Store.str(o, "memberId")));
        String amount = Store.str(opening, "smallAmount");
        type(verify, R.id.et_verification_money, "0.00");
        verify.findViewById(R.id.btn_openaccount_info_verification).performClick();
        assertTrue("a wrong amount was not refused", AppDriver.waitUntil(
                () -> "验证金额不正确，请核对银行到账金额".equals(AppDriver.latestToast()), 8000));
        assertEquals("0", Store.str(ServerApplication.server().store().findOne("fundsAccounts",
                a -> "M2002".equals(Store.str(a, "memberId"))), "contract"));

        type(verify, R.id.et_verification_money, amount);
        verify.findViewById(R.id.btn_openaccount_info_verification).performClick();
        Activity done = AppDriver.follow(8000);
        assertNotNull("the amount was not taken", done);
        assertEquals("您的平安易宝通已开通!", text(done, R.id.tv_account_status));
        assertEquals("1", Store.str(ServerApplication.server().store().findOne("fundsAccounts",
                a -> "M2002".equals(Store.str(a, "memberId"))), "contract"));
    }

    @Test
    public void aCardNoBankIsKnownByIsBoundWithTheBankPickedForIt() {
        Activity workbenchAccount = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_zhjump);
        AppDriver.runFor(500);
        assertTrue(AppDriver.touch(workbenchAccount.findViewById(R.id.icry_recomment_enterprise_enterpriseinfo_layout)));
        Activity safe = AppDriver.follow(3000);
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_enterprise_myaccount_userandsafe_bank_layout)));
        Activity bank = AppDriver.follow(3000);
        ListView list = (ListView) bank.findViewById(R.id.bldz_bank_card_swipemenulistview);
        assertTrue(AppDriver.waitUntil(() -> cards(list) == 2, 8000));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.icry_bankcard_add_layout).performClick();
        Activity add = AppDriver.open(AppDriver.nextStartedActivity(3000));

        ((EditText) add.findViewById(R.id.bldz_bank_card_add_accountname_edit)).setText("王建国");
        ((EditText) add.findViewById(R.id.bldz_bank_card_add_bankaccount_edit)).setText("6229990001112223334"); // no bank's bin
        add.findViewById(R.id.icry_bank_add_type_layout).performClick();
        assertNotNull("the bank picker did not open", AppDriver.nextStartedActivity(8000)); // and is left without a pick
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertEquals("请选择银行卡类型", AppDriver.latestToast());
        AppDriver.runFor(500);
        assertFalse("a card was bound without a bank", add.isFinishing());

        add.findViewById(R.id.icry_bank_add_type_layout).performClick();
        Intent toTypes = AppDriver.nextStartedActivity(8000);
        Activity types = AppDriver.open(toTypes);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.clickText(types, "中国建设银行"), 8000));
        shadowOf(add).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("中国建设银行", text(add, R.id.bldz_bank_card_add_accounttype_tv));
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the card was not bound", AppDriver.waitUntil(add::isFinishing, 8000));
        assertNotNull(ServerApplication.server().store().findOne("fundsBankCards",
                c -> "6229990001112223334".equals(Store.str(c, "bankAccountno")) && "CCB".equals(Store.str(c, "bankDepositCode"))));
    }

    /** A bank picked anew after a branch of the former one asks for its own branch; the former one's is not sent. */
    @Test
    public void aBankPickedAnewAsksForItsOwnBranch() {
        Activity open = openingForm();
        type(open, R.id.et_funds_openaccount_companyname, "李秀英贸易商行");
        assertTrue(AppDriver.touch(open.findViewById(R.id.iv_select_idcard)));
        OrderJobsTest.press("确定");
        type(open, R.id.et_funds_openaccount_idcard_no, "MA1234567");
        type(open, R.id.et_funds_openaccount_register_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_bankno, "6222020200011122233");
        type(open, R.id.et_funds_openaccount_post_address, "上海市浦东新区世纪大道100号");
        type(open, R.id.et_funds_openaccount_postno, "200120");
        ((android.widget.CheckBox) open.findViewById(R.id.cb_funds_openaccount_agree)).setChecked(true);
        assertTrue("the banks did not come", AppDriver.waitUntil(open.findViewById(R.id.iv_select_bank)::hasOnClickListeners, 8000));
        pick(open, R.id.iv_select_bank, R.id.lv_select_bank, 3, 1);
        pick(open, R.id.iv_select_province, R.id.lv_select_province, 2, 0);
        pick(open, R.id.iv_select_city, R.id.lv_select_city, 1, 0);
        pick(open, R.id.iv_select_branch, R.id.lv_select_branch, 1, 0);
        assertEquals("中国工商银行上海市分行营业部", text(open, R.id.tv_funds_openaccount_branch_info));

        pick(open, R.id.iv_select_bank, R.id.lv_select_bank, 3, 2);
        assertEquals("中国建设银行", text(open, R.id.tv_funds_openaccount_bank_info));
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        assertEquals(open.getString(R.string.bldz_openaccount_info_branch_hint), AppDriver.latestToast());
        AppDriver.runFor(1000);
        assertNull("an opening went out with the former bank's branch", ServerApplication.server().store().findOne(
                "fundsOpenings", o -> "M2002".equals(Store.str(o, "memberId"))));

        pick(open, R.id.iv_select_branch, R.id.lv_select_branch, 1, 0);
        assertEquals("中国建设银行上海浦东分行", text(open, R.id.tv_funds_openaccount_branch_info));
        open.findViewById(R.id.btn_funds_openaccount_info_submit).performClick();
        assertNotNull("the application was not taken", AppDriver.follow(8000));
        assertEquals("中国建设银行上海浦东分行", Store.str(ServerApplication.server().store().findOne("fundsOpenings",
                o -> "M2002".equals(Store.str(o, "memberId"))), "bankName"));
    }
}
