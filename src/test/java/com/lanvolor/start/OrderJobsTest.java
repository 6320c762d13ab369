package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.business.wbench.ui.activity.BuyerOrderActivity;
import com.lanvolor.bulk.business.wbench.ui.activity.SellOrderActivity;
import com.lanvolor.bulk.business.wbench.ui.fragment.BuyerOrderFragment;
import com.lanvolor.bulk.business.wbench.ui.fragment.SellOrderFragment;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.pickup.BldzAddReceiverActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzDeliverAttentionActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpDetailActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpManagerActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZAdvanceSellOrderPayActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderAllFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderAllFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderFinishFragment;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Purchase orders: pay offline or from the fund account (a presale order by instalments), confirm all the goods came, confirm the invoice, rate the goods and look at the rating; sales orders: confirm the money came, adjust
 * price and quantity, draw up an order's contract; pick-up bills, the delivery notice of a paid sale and a receiver, paying a bill's
 * extra weight and confirming the goods came, the pick-up detail of a purchase;
 * the two new order screens, which nothing opens, opened by their intent. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Signs in and opens the workbench tab of the main screen. */
    static MainActivity workbench(String user, String password) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn(user, password);
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.runFor(500);
        AppDriver.passGuides(main);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
        AppDriver.runFor(1500);
        AppDriver.passGuides(main);
        while (AppDriver.nextStartedActivity(0) != null) {
            // what the main screen opened on its own is not followed
        }
        return main;
    }

    /** Signs in, opens the workbench tab of the main screen and taps one of its entries as a person does. */
    static Activity fromWorkbench(int entryId) {
        MainActivity main = workbench("trader01", "trade123");
        assertTrue("the workbench shows no such entry to tap", AppDriver.touch(main.findViewById(entryId)));
        Activity next = AppDriver.follow(3000);
        assertNotNull("the entry opened no screen", next);
        return next;
    }

    /** How many orders trader01's company has on one side (other modules' tests may have added some). */
    static int count(String side) {
        return ServerApplication.server().store().find("ordersList", o -> "M2001".equals(Store.str(o, side))).size();
    }

    /** The list shows these, newest first. */
    static void assertInOrder(List<String> shown, String... nos) {
        for (int i = 0; i < nos.length; i++) {
            assertTrue(nos[i] + " not in " + shown, shown.contains(nos[i]));
            if (i > 0) {
                assertTrue(shown.toString(), shown.indexOf(nos[i - 1]) < shown.indexOf(nos[i]));
            }
        }
    }

    static JsonObject order(String orderMId) {
        return ServerApplication.server().store().findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
    }

    /** The list of the first fragment of the screen that is of the given type. */
    static ListView list(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.icry_mineorder_lv);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity);
    }

    /** The row of the list that shows the given order number, as the list's adapter draws it. */
    static View row(ListView list, String orderNo) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (orderNo.equals(((TextView) row.findViewById(R.id.icry_mineorder_orderno_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    /** The row of the list as the screen shows it, to touch. */
    static View shownRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not shown", row);
        return row;
    }

    static List<String> orderNos(ListView list) {
        List<String> nos = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            nos.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.icry_mineorder_orderno_tv)).getText().toString());
        }
        return nos;
    }

    /** Presses the button or text with this text in the dialog on top. */
    static void press(String text) {
        Dialog dialog = AppDriver.latestDialog();
        assertNotNull("no dialog", dialog);
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", found);
        found.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean dialogSays(String text) {
        Dialog dialog = AppDriver.latestDialog();
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void purchaseOrdersArePaidOfflineAndTheirInvoiceConfirmed() {
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        assertTrue(orders instanceof BLDZMineOrderActivity);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue("the purchase orders did not show",
                AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        assertInOrder(orderNos(list), "DD20261202002", "DD20261201004", "DD20261201001", "DD20261120003");

        View row = row(list, "DD20261202002");
        assertEquals("待付款", ((TextView) row.findViewById(R.id.icry_mineorder_orderstate_tv)).getText().toString());
        TextView pay = (TextView) row.findViewById(R.id.tv_todo_confirm);
        assertEquals(orders.getString(R.string.bldz_order_sure_pay), pay.getText().toString());
        pay.performClick();
        assertTrue(dialogSays("你确认线下已成功支付¥2130000.00货款给卖家了吗?"));
        press("确定");
        assertTrue("no answer to the payment", AppDriver.waitUntil(() -> dialogSays("付款确认成功，等待卖家确认收款"), 8000));
        assertEquals("30", Store.str(order("OM7002"), "orderStatus"));
        assertTrue(AppDriver.waitUntil(() -> "待收款确认".equals(((TextView) row(list, "DD20261202002")
                .findViewById(R.id.icry_mineorder_orderstate_tv)).getText().toString()), 8000));

        TextView invoice = (TextView) row(list, "DD20261120003").findViewById(R.id.tv_todo_confirm);
        assertEquals("确认收票", invoice.getText().toString());
        invoice.performClick();
        press("确定");
        assertTrue(AppDriver.waitUntil(() -> "60".equals(Store.str(order("OM7003"), "orderStatus")), 8000));
    }

    static String badge(Activity main, int id) {
        TextView badge = main.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** A company's workbench (trader01's) has order badges that count what the lists behind them show: a part-paid
     * purchase is among those to pay, a voided bill is not to deliver. */
    @Test
    public void theWorkbenchOrderBadgesCountWhatTheirListsShow() {
        Store store = ServerApplication.server().store();
        JsonObject partPaid = order("OM7001");
        partPaid.addProperty("orderMId", "OM7901");
        partPaid.addProperty("orderStatus", "25");
        store.insert("ordersList", partPaid);
        for (String alive : new String[]{"1", "0"}) {
            JsonObject toDeliver = bill("TD9002");
            toDeliver.addProperty("billMId", "TD990" + alive);
            toDeliver.addProperty("aliveFlag", alive);
            store.insert("ordersBills", toDeliver);
        }

        MainActivity main = workbench("trader01", "trade123");
        // to pay: the 4 seeded at 20 and the part-paid one; to pick up: OM7006 and OM7007
        assertTrue("no badges", AppDriver.waitUntil(() -> "5".equals(badge(main, R.id.icryun_yi_home_woketable_myorder_daifukuan_number)), 8000));
        assertEquals("2", badge(main, R.id.icryun_yi_home_woketable_myorder_daitihuo_number));
        assertEquals("2", badge(main, R.id.bldz_sell_order_waitinvoince_number_btn)); // OM7103 and OM7104
        assertEquals("4", badge(main, R.id.bldz_sell_order_wait_pickup_number_btn));  // the 3 seeded bills and the live one

        main.findViewById(R.id.icryun_yi_home_woketable_myorder_daifukuan).performClick();
        Activity orders = AppDriver.follow(3000);
        ListView toPay = list(orders, com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderNoPayFragment.class);
        assertTrue("the orders to pay did not show", AppDriver.waitUntil(() -> toPay.getAdapter().getCount() == 5, 8000));
    }

    @Test
    public void salesOrdersConfirmTheMoneyCameOnlyOnce() {
        Activity orders = fromWorkbench(R.id.bldz_sell_order_title_layout);
        assertTrue(orders instanceof BLDZSellOrderActivity);
        ListView list = list(orders, BLDZSellMineOrderAllFragment.class);
        assertTrue("the sales orders did not show",
                AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("sellerMemberId"), 8000));
        assertInOrder(orderNos(list), "DD20261204102", "DD20261203101");
        View waiting = row(list, "DD20261204102").findViewById(R.id.tv_todo_confirm);
        assertEquals(View.GONE, waiting.getVisibility());

        TextView confirm = (TextView) row(list, "DD20261203101").findViewById(R.id.tv_todo_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        press("确定");
        assertTrue(AppDriver.waitUntil(() -> dialogSays("确认收款成功"), 8000));
        assertEquals("35", Store.str(order("OM7101"), "orderStatus"));

        confirm.performClick();
        press("确定");
        assertTrue("a second confirmation was not refused",
                AppDriver.waitUntil(() -> dialogSays("订单状态已变更，请刷新后重试"), 8000));
    }

    static JsonObject bill(String billMId) {
        return ServerApplication.server().store().findOne("ordersBills", b -> billMId.equals(Store.str(b, "billMId")));
    }

    @Test
    public void pickUpBillsAreConfirmedVoidedAndTheirActualWeightKept() {
        Activity bills = fromWorkbench(R.id.bldz_sell_order_wait_pickup_layout);
        assertTrue(bills instanceof BldzPickUpManagerActivity);
        ListView list = (ListView) bills.findViewById(R.id.list);
        assertTrue("the bills did not show", AppDriver.waitUntil(() -> list.getAdapter().getCount() == 3, 8000));
        assertEquals("[TD20261206003, TD20261205001, TD20261201002]", orderNos(list).toString());

        // a bill's detail: its order is one the seller sells, with what is billed of it
        assertTrue(AppDriver.touch(shownRow(list, 0).findViewById(R.id.jump_detail)));
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BldzPickUpDetailActivity);
        assertTrue("the bill's order did not show", AppDriver.waitUntil(
                () -> AppDriver.visibleTexts(detail).contains("订单号：DD20261128103"), 8000));
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "卖方：华东大宗贸易有限公司", "订单量：60.0吨", "已开单量：5.0吨", "未开单量：55.0吨")));

        TextView confirm = (TextView) row(list, "TD20261205001").findViewById(R.id.tv_look_details);
        assertEquals("提单确认", confirm.getText().toString());
        confirm.performClick();
        press("确定");
        assertTrue(AppDriver.waitUntil(() -> "提单确认成功".equals(AppDriver.latestToast()), 8000));
        assertEquals("15", Store.str(bill("TD9001"), "billStatus"));

        TextView voidIt = (TextView) row(list, "TD20261206003").findViewById(R.id.tv_todo_confirm);
        assertEquals("作废", voidIt.getText().toString());
        voidIt.performClick();
        press("确定");
        assertTrue(AppDriver.waitUntil(() -> "0".equals(Store.str(bill("TD9003"), "aliveFlag")), 8000));
        // its 5 t are no longer billed on DD20261128103 nor on its line
        assertEquals("0.00", Store.str(order("OM7103"), "billAmounts"));
        assertEquals(0, order("OM7103").get("billWeight").getAsDouble(), 0);
        assertEquals(0, order("OM7103").getAsJsonArray("orderD").get(0).getAsJsonObject().get("billWeight").getAsDouble(), 0);

        TextView weigh = (TextView) row(list, "TD20261201002").findViewById(R.id.tv_look_details);
        assertEquals("维护实提量", weigh.getText().toString());
        weigh.performClick();
        Dialog dialog = AppDriver.latestDialog();
        assertNotNull(dialog);
        EditText weight = (EditText) dialog.findViewById(R.id.order_count_edt);
        weight.setText("0");
        dialog.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertEquals("实提量不能小于或等于0", AppDriver.latestToast());
        weight.setText("28.6");
        dialog.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "20".equals(Store.str(bill("TD9002"), "billStatus")), 8000));
        assertEquals(28.6, bill("TD9002").get("actualWeight").getAsDouble(), 0.001);
    }

    @Test
    public void aPurchaseOrderIsPaidFromTheFundAccountWithThePaymentPassword() {
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        double usable = FundJobsTest.account().get("usablePrice").getAsDouble();

        TextView pay = (TextView) row(list, "DD20261201004").findViewById(R.id.tv_todo_confirm);
        assertEquals(orders.getString(R.string.bldz_pay_goods), pay.getText().toString());
        pay.performClick();
        assertTrue("no cashier", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(R.id.bldz_sure_pay) != null, 8000));
        Dialog cashier = AppDriver.latestDialog();
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertEquals(orders.getString(R.string.bldz_pay_password), AppDriver.latestToast());

        EditText password = (EditText) cashier.findViewById(R.id.bldz_payment_password_edit);
        password.setText("111111");
        AppDriver.runFor(1100); // the pay button takes one press a second
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("a wrong password was not refused", AppDriver.waitUntil(() -> dialogSays("支付密码错误"), 8000));
        assertEquals("20", Store.str(order("OM7004"), "orderStatus"));

        password.setText("666888");
        AppDriver.runFor(1100);
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the money was not locked", AppDriver.waitUntil(() -> dialogSays("资金锁定成功"), 8000));
        assertEquals("30", Store.str(order("OM7004"), "orderStatus"));
        assertEquals(usable - 120000, FundJobsTest.account().get("usablePrice").getAsDouble(), 0.001);
    }

    @Test
    public void aPresaleOrderIsPaidOneInstalmentAtATimeFromTheFundAccount() {
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        double usable = FundJobsTest.account().get("usablePrice").getAsDouble();
        TextView pay = (TextView) row(list, "DD20261206008").findViewById(R.id.tv_todo_confirm);
        assertEquals(orders.getString(R.string.bldz_pay_goods), pay.getText().toString());
        pay.performClick();
        Activity presale = AppDriver.follow(3000);
        assertTrue(presale instanceof BLDZAdvanceSellOrderPayActivity);
        ViewGroup instalments = (ViewGroup) presale.findViewById(R.id.ll_choose_split_pay_layout);
        assertTrue("the instalments did not show", AppDriver.waitUntil(() -> instalments.getChildCount() == 2, 8000));
        assertEquals("DD20261206008", ((TextView) presale.findViewById(R.id.tv_order_number)).getText().toString());

        instalments.getChildAt(0).findViewById(R.id.rb_is_click_choose).performClick();
        assertEquals("确认后将锁定金额60000.00元在您的账户中", ((TextView) presale.findViewById(R.id.tv_pay_show)).getText().toString());
        presale.findViewById(R.id.tv_order_ensure_pay).performClick();
        Dialog cashier = cashier();
        EditText password = (EditText) cashier.findViewById(R.id.bldz_payment_password_edit);
        password.setText("111111");
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("a wrong password was not refused", AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        password.setText("666888");
        AppDriver.runFor(1100); // the pay button takes one press a second
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the instalment was not paid", AppDriver.waitUntil(() -> dialogSays("资金锁定成功"), 8000));
        com.google.gson.JsonArray assigns = order("OM7008").getAsJsonArray("payAssignList");
        assertEquals("1", Store.str(assigns.get(0).getAsJsonObject(), "payStatus"));
        assertEquals("0", Store.str(assigns.get(1).getAsJsonObject(), "payStatus"));
        assertEquals("20", Store.str(order("OM7008"), "orderStatus"));
        assertEquals(usable - 60000, FundJobsTest.account().get("usablePrice").getAsDouble(), 0.001);
        press("确定");
        assertTrue(presale.isFinishing());
    }

    @Test
    public void theNewPurchaseOrderScreenListsTheSameOrders() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity orders = AppDriver.open(BuyerOrderActivity.class);
        int mine = ServerApplication.server().store().find("ordersList", o -> "M2001".equals(Store.str(o, "buyerMemberId"))).size();
        assertTrue("the orders did not show", AppDriver.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                if (f instanceof BuyerOrderFragment && f.getView() != null && f.getArguments().getInt("tab_position") == 0) {
                    RecyclerView.Adapter<?> adapter = ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
                    return adapter != null && ((BaseQuickAdapter<?, ?>) adapter).getData().size() == mine;
                }
            }
            return false;
        }, 8000));
    }

    /** The row of the new purchase order screen's first tab that shows the order, scrolled into sight. */
    static View newPurchaseRow(Activity orders, String orderNo) {
        RecyclerView[] rv = new RecyclerView[1];
        int[] at = {-1};
        assertTrue("the orders did not show", AppDriver.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                if (f instanceof BuyerOrderFragment && f.getView() != null && f.getArguments().getInt("tab_position") == 0) {
                    rv[0] = f.getView().findViewById(R.id.recycler_view);
                    BaseQuickAdapter<BuyOrderEntity.BuyOrderItem, ?> adapter = (BaseQuickAdapter<BuyOrderEntity.BuyOrderItem, ?>) rv[0].getAdapter();
                    for (int i = 0; adapter != null && i < adapter.getData().size(); i++) {
                        if (orderNo.equals(adapter.getData().get(i).orderNo)) {
                            at[0] = i + adapter.getHeaderLayoutCount();
                        }
                    }
                }
            }
            return at[0] >= 0;
        }, 8000));
        rv[0].scrollToPosition(at[0]);
        AppDriver.settle(rv[0]);
        return rv[0].findViewHolderForAdapterPosition(at[0]).itemView;
    }

    @Test
    public void theNewPurchaseOrderScreenOffersAFinishedPurchaseToRate() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity orders = AppDriver.open(BuyerOrderActivity.class);
        TextView rate = (TextView) newPurchaseRow(orders, "DD20261110005").findViewById(R.id.comment);
        assertEquals("去评价", rate.getText().toString());
        assertTrue("the finished purchase offers no rating", AppDriver.touch(rate));
        Activity comment = AppDriver.follow(3000);
        assertNotNull("the rating screen did not open", comment);
        assertTrue("the order to rate did not show", AppDriver.waitUntil(
                () -> ((TextView) comment.findViewById(R.id.tv_order_number)).getText().toString().contains("DD20261110005"), 8000));
    }

    /** Paying offline confirmed twice from the new purchase order screen: the server refuses the second, and the screen says why. */
    @Test
    public void theNewPurchaseOrderScreenSaysWhyAPaymentConfirmationIsRefused() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity orders = AppDriver.open(BuyerOrderActivity.class);
        assertTrue(AppDriver.touch(newPurchaseRow(orders, "DD20261202002").findViewById(R.id.tv_todo_confirm)));
        press("确定");
        assertTrue(AppDriver.waitUntil(() -> "30".equals(Store.str(order("OM7002"), "orderStatus")), 8000));
        AppDriver.runFor(300);
        assertTrue(AppDriver.touch(newPurchaseRow(orders, "DD20261202002").findViewById(R.id.tv_todo_confirm)));
        press("确定");
        assertTrue("the refusal was not shown", AppDriver.waitUntil(() -> "订单状态已变更，请刷新后重试".equals(AppDriver.latestToast()), 8000));
    }

    @Test
    public void aPaidSaleGetsADeliveryNoticeForNoMoreThanIsUnbilled() {
        Activity orders = fromWorkbench(R.id.bldz_sell_order_title_layout);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(2); // the paid orders (BLDZSellMineOrderFinishFragment)
        AppDriver.runFor(300);
        ListView list = list(orders, BLDZSellMineOrderFinishFragment.class);
        assertTrue("the paid sales did not show", AppDriver.waitUntil(
                () -> list.getAdapter() != null && orderNos(list).contains("DD20261128103"), 8000));
        TextView notice = (TextView) row(list, "DD20261128103").findViewById(R.id.tv_look_details);
        assertEquals("发货通知", notice.getText().toString());
        notice.performClick();
        Activity form = AppDriver.follow(3000);
        assertTrue(form instanceof BldzDeliverAttentionActivity);
        assertTrue("the order did not show", AppDriver.waitUntil(
                () -> "未开单量:55.0吨".equals(((TextView) form.findViewById(R.id.finish_count)).getText().toString()), 8000));

        form.findViewById(R.id.add_pick_up_person).performClick();
        Activity receiver = AppDriver.follow(3000);
        assertTrue(receiver instanceof BldzAddReceiverActivity);
        ((EditText) receiver.findViewById(R.id.receiver_name_et)).setText("张师傅");
        ((EditText) receiver.findViewById(R.id.receiver_idCard_et)).setText("3101011980");
        receiver.findViewById(R.id.commit).performClick();
        assertEquals("请填写合法的身份证号码", AppDriver.latestToast());
        ((EditText) receiver.findViewById(R.id.receiver_idCard_et)).setText("310101198001011234");
        ((EditText) receiver.findViewById(R.id.receiver_type_et)).setText("13900001111");
        ((EditText) receiver.findViewById(R.id.receiver_car_num_et)).setText("沪A12345");
        receiver.findViewById(R.id.commit).performClick();
        assertTrue("the receiver was not kept", AppDriver.waitUntil(receiver::isFinishing, 8000));
        assertNotNull(ServerApplication.server().store().findOne("ordersBillPersons",
                p -> "M2001".equals(Store.str(p, "memberId")) && "310101198001011234".equals(Store.str(p, "billNumber"))));

        form.findViewById(R.id.commit).performClick();
        assertEquals("请选择发货时间!", AppDriver.latestToast());
        form.findViewById(R.id.time_select).performClick();
        press("确定");
        ((EditText) form.findViewById(R.id.contact_value)).setText("张师傅");
        ((EditText) form.findViewById(R.id.phone_value)).setText("13900001111");
        ((EditText) form.findViewById(R.id.car_num_value)).setText("沪A12345");
        ((EditText) form.findViewById(R.id.id_num_value)).setText("310101198001011234");
        EditText weight = (EditText) form.findViewById(R.id.flexible_value);
        weight.setText("70");
        form.findViewById(R.id.commit).performClick();
        assertEquals("发货量不能超过未开单量总额", AppDriver.latestToast());
        weight.setText("27.01");
        assertTrue(AppDriver.touch(form.findViewById(R.id.commit)));
        assertTrue("the notice was not taken", AppDriver.waitUntil(() -> "发货通知成功".equals(AppDriver.latestToast()), 8000));
        Activity bills = AppDriver.follow(3000);
        assertTrue(bills instanceof BldzPickUpManagerActivity);
        JsonObject bill = ServerApplication.server().store().findOne("ordersBills", b -> "OM7103".equals(Store.str(b, "orderId"))
                && !"TD9003".equals(Store.str(b, "billMId")));
        assertEquals(27.01, bill.get("billWeight").getAsDouble(), 0.001);
        assertEquals("10", Store.str(bill, "billStatus"));
        assertEquals("40", Store.str(order("OM7103"), "orderStatus"));
        ListView billList = (ListView) bills.findViewById(R.id.list);
        assertTrue("the new bill is not listed", AppDriver.waitUntil(() -> billList.getAdapter() != null
                && orderNos(billList).contains(Store.str(bill, "billNo")), 8000));

        // the order and its line count the new bill with TD9003's 5 t: in its pick-up detail and in the sales list, weight and amount
        assertTrue(AppDriver.touch(shownRow(billList, orderNos(billList).indexOf(Store.str(bill, "billNo"))).findViewById(R.id.jump_detail)));
        Activity detail = AppDriver.follow(3000);
        assertTrue("the line's pick-up did not show", AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("提货量：32.01吨"), 8000));
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.visibleTexts(detail).containsAll(java.util.Arrays.asList("已开单量：32.01吨", "未开单量：27.99吨")));
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(0); // all the sales, listed afresh
        ListView all = list(orders, BLDZSellMineOrderAllFragment.class);
        assertTrue("the sales list does not show what is billed", AppDriver.waitUntil(() -> orderNos(all).contains("DD20261128103")
                && "提单数量：32.01吨".equals(((TextView) row(all, "DD20261128103").findViewById(R.id.icry_producingarea_tv)).getText().toString()), 8000));
        assertEquals("提单金额：131,241.00元", ((TextView) row(all, "DD20261128103").findViewById(R.id.icry_shipto_tv)).getText().toString()); // 32.01 t at 4100
    }

    @Test
    public void aPurchaseWithBillsShowsWhatIsPickedUp() {
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        assertEquals(View.GONE, row(list, "DD20261201001").findViewById(R.id.tv_look_details).getVisibility());
        TextView details = (TextView) row(list, "DD20261105006").findViewById(R.id.tv_look_details);
        assertEquals("提货详情", details.getText().toString());
        details.performClick();
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BldzPickUpDetailActivity);
        assertTrue("the pick-up did not show", AppDriver.waitUntil(
                () -> AppDriver.visibleTexts(detail).contains("订单号：DD20261105006"), 8000));
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("已开单量：70.0吨") && texts.contains("未开单量：0.0吨"));
    }

    /** 确认收票 of an order in the purchase list, with the payment password. */
    static void confirmInvoice(ListView purchases, String orderNo) {
        row(purchases, orderNo).findViewById(R.id.tv_todo_confirm).performClick();
        Dialog invoice = cashier();
        ((EditText) invoice.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100);
        invoice.findViewById(R.id.bldz_sure_pay).performClick();
    }

    /** The pay dialog the pick-up screen shows, once it is up. */
    static Dialog cashier() {
        assertTrue("no cashier", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().isShowing() && AppDriver.latestDialog().findViewById(R.id.bldz_sure_pay) != null, 8000));
        return AppDriver.latestDialog();
    }

    @Test
    public void theBuyerPaysForTheWeightOverItsBillAndConfirmsTheGoodsCame() {
        // OM7006 was paid from trader01's fund account at 4000.01: its goods money (70 t, 280000.70) is locked there, beside
        // OM7007's 100800; its bills of 39.5 t and 30.5 t each come to half a cent more (158000.395, 122000.305)
        Store store = ServerApplication.server().store();
        store.update("ordersBills", b -> "TD9004".equals(Store.str(b, "billMId")), b -> b.addProperty("billWeight", 39.5));
        store.update("ordersBills", b -> "TD9005".equals(Store.str(b, "billMId")), b -> {
            b.addProperty("billWeight", 30.5);
            b.addProperty("actualWeight", 31.1);
        });
        store.update("ordersList", o -> "OM7006".equals(Store.str(o, "orderMId")), o -> {
            o.addProperty("orderAmount", "280000.70");
            o.addProperty("paymentType", "10");
            o.addProperty("goodsMemberId", "M2001");
            o.addProperty("goodsBankCode", "B001");
            o.addProperty("goodsLocked", 280000.70);
            o.getAsJsonArray("orderD").get(0).getAsJsonObject().addProperty("unitPrice", "4000.01");
        });
        store.update("fundsAccounts", a -> "M2001".equals(Store.str(a, "memberId")), a -> {
            a.addProperty("usablePrice", 719999.30);
            a.addProperty("lockTotalPrice", 380800.70);
        });
        Activity bills = fromWorkbench(R.id.icryun_yi_home_woketable_myorder_daipingjia);
        assertTrue(bills instanceof BldzPickUpManagerActivity);
        ListView list = (ListView) bills.findViewById(R.id.list);
        assertTrue("the bills did not show", AppDriver.waitUntil(() -> list.getAdapter().getCount() == 2, 8000));

        TextView pay = (TextView) row(list, "TD20261112005").findViewById(R.id.tv_look_details);
        assertEquals("支付货款", pay.getText().toString());
        pay.performClick();
        Dialog cashier = cashier();
        assertNotNull(find(cashier.getWindow().getDecorView(), "￥2400.01")); // 0.6 t over its 30.5 t at 4000.01: 2400.006
        EditText password = (EditText) cashier.findViewById(R.id.bldz_payment_password_edit);
        password.setText("111111");
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("a wrong password was not refused",
                AppDriver.waitUntil(() -> "支付失败,请稍后再试".equals(AppDriver.latestToast()), 8000));
        assertEquals("16", Store.str(bill("TD9005"), "billStatus"));
        password.setText("666888");
        AppDriver.runFor(1100); // the pay button takes one press a second
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the rest was not paid", AppDriver.waitUntil(() -> "20".equals(Store.str(bill("TD9005"), "billStatus")), 8000));
        assertEquals("what was paid is not what the cashier asked", 717599.29, FundJobsTest.account().get("usablePrice").getAsDouble(), 0);
        assertEquals("the seller was not paid exactly", 2400.01, TradeJobsTest.usable("M3001"), 0);

        AppDriver.runFor(300);
        TextView arrived = (TextView) row(list, "TD20261110004").findViewById(R.id.tv_look_details);
        assertEquals("到货确认", arrived.getText().toString());
        arrived.performClick();
        Dialog confirm = cashier();
        assertNotNull(find(confirm.getWindow().getDecorView(), "实提金额:158000.40元")); // 39.5 t: 158000.395
        ((EditText) confirm.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100);
        confirm.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the arrival was not kept", AppDriver.waitUntil(() -> "30".equals(Store.str(bill("TD9004"), "billStatus")), 8000));
        assertEquals("40", Store.str(order("OM7006"), "orderStatus"));
        assertTrue("the goods picked up were not settled", AppDriver.waitUntil(() -> TradeJobsTest.usable("M3001") == 160400.41, 8000));
        assertEquals(222800.30, FundJobsTest.account().get("lockTotalPrice").getAsDouble(), 0);

        // TD9005 is confirmed too: its 30.5 t settle what is left of the order (122000.30), the order waits for its invoice
        row(list, "TD20261112005").findViewById(R.id.tv_look_details).performClick();
        confirm = cashier();
        assertNotNull(find(confirm.getWindow().getDecorView(), "实提金额:124400.31元")); // with the 2400.01 paid before
        ((EditText) confirm.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100);
        confirm.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the order does not wait for its invoice", AppDriver.waitUntil(() -> "50".equals(Store.str(order("OM7006"), "orderStatus")), 8000));
        assertEquals("the seller was not paid what the arrival said", 160400.41 + 124400.31 - 2400.01, TradeJobsTest.usable("M3001"), 0.001);

        // done: all was picked up, nothing goes back to trader01, all that was locked is accounted for
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView purchases = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> purchases.getAdapter().getCount() == count("buyerMemberId"), 8000));
        confirmInvoice(purchases, "DD20261105006");
        assertTrue("the invoice was not confirmed", AppDriver.waitUntil(() -> "60".equals(Store.str(order("OM7006"), "orderStatus")), 8000));
        assertEquals("more was given back", 717599.29, FundJobsTest.account().get("usablePrice").getAsDouble(), 0);
        assertEquals(100800, FundJobsTest.account().get("lockTotalPrice").getAsDouble(), 0);
    }

    @Test
    public void allTheGoodsOfAPaidPurchaseAndThenItsInvoiceAreConfirmedWithThePaymentPassword() {
        // the seeded OM7007 was paid from trader01's fund account: its goods money (96000) and its bond (4800) are locked there
        assertEquals(96000 + 4800, FundJobsTest.account().get("lockTotalPrice").getAsDouble(), 0);
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        TextView confirm = (TextView) row(list, "DD20261108007").findViewById(R.id.tv_todo_confirm);
        assertEquals("快速到货确认", confirm.getText().toString());
        confirm.performClick();
        Dialog cashier = cashier();
        assertNotNull(find(cashier.getWindow().getDecorView(), "实提金额:96000.00"));
        ((EditText) cashier.findViewById(R.id.bldz_payment_password_edit)).setText("111111");
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("a wrong password was not refused", AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        assertEquals("35", Store.str(order("OM7007"), "orderStatus"));

        confirm.performClick();
        cashier = cashier();
        ((EditText) cashier.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100); // the pay button takes one press a second
        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue("the goods were not confirmed", AppDriver.waitUntil(() -> "快速到货确认成功".equals(AppDriver.latestToast()), 8000));
        assertEquals("50", Store.str(order("OM7007"), "orderStatus"));
        assertEquals("the seller was not paid", 96000, TradeJobsTest.usable("M3001"), 0.001);
        assertEquals("the goods money did not leave", 4800, FundJobsTest.account().get("lockTotalPrice").getAsDouble(), 0.001);

        assertTrue("the list was not refreshed", AppDriver.waitUntil(() -> "确认收票".equals(((TextView) row(list, "DD20261108007")
                .findViewById(R.id.tv_todo_confirm)).getText().toString()), 8000));
        confirmInvoice(list, "DD20261108007");
        assertTrue("the invoice was not confirmed", AppDriver.waitUntil(() -> "60".equals(Store.str(order("OM7007"), "orderStatus")), 8000));
        assertEquals("the bond was not given back", 1000000 + 4800, TradeJobsTest.usable("M2001"), 0.001);
        assertEquals(0, FundJobsTest.account().get("lockTotalPrice").getAsDouble(), 0.001);
    }

    @Test
    public void anOrderGetsItsContractDrawnUpOnce() {
        Activity orders = fromWorkbench(R.id.bldz_sell_order_title_layout);
        ListView list = list(orders, BLDZSellMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("sellerMemberId"), 8000));
        row(list, "DD20261203101").findViewById(R.id.jump_detail).performClick();
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BLDZOrderDetailActivity);
        TextView contract = (TextView) detail.findViewById(R.id.tv_create_contract);
        assertTrue("the order did not show", AppDriver.waitUntil(() -> "生成合同".equals(contract.getText().toString()), 8000));

        contract.performClick();
        assertTrue("no contract", AppDriver.waitUntil(() -> Store.str(order("OM7101"), "contractFlag").startsWith("HT"), 8000));
        String contractMId = Store.str(order("OM7101"), "contractFlag");
        assertNotNull(ServerApplication.server().store().findOne("ordersContracts",
                c -> contractMId.equals(Store.str(c, "contractMId")) && "OM7101".equals(Store.str(c, "orderMId"))));
        assertTrue("the order still offers a new contract",
                AppDriver.waitUntil(() -> "查看合同".equals(contract.getText().toString()), 8000));
    }

    /** The orders one tab of the second new order screen lists (null until it has them). */
    static List<BuyOrderEntity.BuyOrderItem> tab(Activity activity, int position) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof SellOrderFragment && f.getView() != null && f.getArguments().getInt("tab_position") == position) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
                return adapter == null ? null : ((BaseQuickAdapter<BuyOrderEntity.BuyOrderItem, ?>) adapter).getData();
            }
        }
        return null;
    }

    @Test
    public void theNewSellOrderScreenListsOnlyTheUnpaidSalesUnderItsUnpaidTab() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        SellOrderActivity orders = QuickTradeJobsTest.route("/transaction/workbench/sell_order_new");
        List<String> unpaid = new ArrayList<>();
        for (JsonObject o : ServerApplication.server().store().find("ordersList", o -> "M2001".equals(Store.str(o, "sellerMemberId"))
                && ("20".equals(Store.str(o, "orderStatus")) || "25".equals(Store.str(o, "orderStatus"))))) {
            unpaid.add(Store.str(o, "orderMId"));
        }
        assertTrue(unpaid.size() > 0 && unpaid.size() < count("sellerMemberId"));
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue("the unpaid sales did not show", AppDriver.waitUntil(
                () -> tab(orders, 1) != null && tab(orders, 1).size() == unpaid.size(), 8000));
        for (BuyOrderEntity.BuyOrderItem item : tab(orders, 1)) {
            assertTrue(item.orderNo + " " + item.orderStatus, unpaid.contains(item.orderMId));
        }
    }

    /** Gives the last star of a row of stars. */
    static void fiveStars(Activity activity, int rowId) {
        ViewGroup stars = (ViewGroup) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0);
        stars.getChildAt(stars.getChildCount() - 1).performClick();
    }

    @Test
    public void aFinishedPurchaseIsRatedOnceEveryStarRowIsGiven() {
        Activity orders = fromWorkbench(R.id.icryun_yi_home_woketable_myorder);
        ListView list = list(orders, BLDZMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("buyerMemberId"), 8000));
        TextView rate = (TextView) row(list, "DD20261110005").findViewById(R.id.comment);
        assertEquals("去评价", rate.getText().toString());
        rate.performClick();
        Activity comment = AppDriver.follow(3000);
        assertNotNull(comment);
        assertTrue("the order to rate did not show", AppDriver.waitUntil(
                () -> ((TextView) comment.findViewById(R.id.tv_order_number)).getText().toString().contains("DD20261110005"), 8000));

        fiveStars(comment, R.id.list1);
        fiveStars(comment, R.id.list2);
        comment.findViewById(R.id.commit).performClick();
        assertEquals("请选择卖家评价!", AppDriver.latestToast());
        fiveStars(comment, R.id.list3);
        ((EditText) comment.findViewById(R.id.comment_edt)).setText("货物质量好，发货及时");
        comment.findViewById(R.id.commit).performClick();
        assertTrue("the rating was not kept", AppDriver.waitUntil(() -> "评价成功".equals(AppDriver.latestToast()), 8000));
        assertTrue(comment.isFinishing());
        assertEquals("1", Store.str(order("OM7005"), "evaluateFlag"));

        // a rated order's row opens the same screen to look at the rating (BLDZOrderStateAdapter)
        Activity rated = AppDriver.open(new android.content.Intent(AppDriver.app(), comment.getClass())
                .putExtra("type", "type_overview").putExtra("orderId", "OM7005"));
        assertTrue("the rating did not show", AppDriver.waitUntil(
                () -> "货物质量好，发货及时".equals(((EditText) rated.findViewById(R.id.comment_edt)).getText().toString()), 8000));
        assertEquals("DD20261110005", ((TextView) rated.findViewById(R.id.tv_order_number)).getText().toString());
    }

    @Test
    public void anUnpaidSaleGetsANewPriceAndQuantityButNotZero() throws Exception {
        Activity orders = fromWorkbench(R.id.bldz_sell_order_title_layout);
        ListView list = list(orders, BLDZSellMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == count("sellerMemberId"), 8000));
        row(list, "DD20261204102").findViewById(R.id.jump_detail).performClick();
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BLDZOrderDetailActivity);
        assertTrue("the order did not show", AppDriver.waitUntil(
                () -> AppDriver.visibleTexts(detail).contains("DD20261204102"), 8000));
        AppDriver.runFor(500);

        detail.findViewById(R.id.modify_price).performClick();
        Dialog modify = AppDriver.latestDialog();
        assertNotNull(modify);
        ((EditText) modify.findViewById(R.id.order_price_edt)).setText("0");
        ((EditText) modify.findViewById(R.id.order_count_etc)).setText("480");
        modify.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "服务器忙,请稍后再试".equals(AppDriver.latestToast()), 8000));
        assertEquals("355000.00", Store.str(order("OM7102"), "orderAmount"));

        detail.findViewById(R.id.modify_price).performClick();
        modify = AppDriver.latestDialog();
        ((EditText) modify.findViewById(R.id.order_price_edt)).setText("705");
        ((EditText) modify.findViewById(R.id.order_count_etc)).setText("480");
        modify.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "订单修改成功".equals(AppDriver.latestToast()), 8000));
        assertEquals("338400.00", Store.str(order("OM7102"), "orderAmount"));
        assertEquals("480", Store.str(order("OM7102"), "totalQuantity"));

        // trader01 orders 15.5 t of trader03's L4003 (300 t, bond 5%) from its page, paid online
        MainActivity main = workbench("trader01", "trade123");
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(1);
        ListView sell = TradeJobsTest.list(TradeJobsTest.find(main.getSupportFragmentManager(), BLDZSearchSellFragment.class,
                TradeJobsTest.tab(0)), R.id.bldz_common_lv);
        sell.setSelection(TradeJobsTest.waitShows(sell, "聚丙烯 PP T30S 拉丝料").indexOf("聚丙烯 PP T30S 拉丝料"));
        AppDriver.settle(sell.getRootView());
        assertTrue(HomeJobsTest.touchItem(TradeJobsTest.withText(sell, "聚丙烯 PP T30S 拉丝料")));
        Activity confirm = TradeJobsTest.pageControl((CordovaWebView) AppDriver.follow(3000).findViewById(R.id.browser_webview),
                "起订量：10吨", "立即购买", "15.5");
        TextView bond = (TextView) confirm.findViewById(R.id.tv_bond_money);
        assertTrue(AppDriver.waitUntil(() -> "5928.75元".equals(bond.getText().toString()), 8000));
        ((RadioButton) confirm.findViewById(R.id.bldz_online_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        TradeJobsTest.tap(TradeJobsTest.withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        Store store = ServerApplication.server().store();
        assertTrue(AppDriver.waitUntil(() -> store.findOne("ordersList", o -> "L4003".equals(Store.str(o, "publishId"))) != null, 8000));
        String id = Store.str(store.findOne("ordersList", o -> "L4003".equals(Store.str(o, "publishId"))), "orderMId");

        // trader03 changes it to 12.25 t at 7600: L4003 gets 3.25 t back and the bond follows; 400 t is more than is left
        assertTrue(AppDriver.touch(workbench("trader03", "trade789").findViewById(R.id.bldz_sell_order_title_layout)));
        ListView sales = list(AppDriver.follow(3000), BLDZSellMineOrderAllFragment.class);
        assertTrue(AppDriver.waitUntil(() -> orderNos(sales).contains(Store.str(order(id), "orderNo")), 8000));
        row(sales, Store.str(order(id), "orderNo")).findViewById(R.id.jump_detail).performClick();
        Activity sold = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(sold).contains(Store.str(order(id), "orderNo")), 8000));
        AppDriver.runFor(500);
        // 11.25 t at 7588.82 is 85374.23 to the cent as an order's amount; then to all 300 t, which deals the listing, and
        // back to 200 t, which frees 100 t and puts it on the shelf again
        for (String[] change : new String[][]{{"7600", "12.25", "订单修改成功", "287.75 12.25 4655.00 12.25 20 93100.00"},
                {"7600", "400", "服务器忙,请稍后再试", "287.75 12.25 4655.00 12.25 20 93100.00"},
                {"7588.82", "11.25", "订单修改成功", "288.75 11.25 4268.71 11.25 20 85374.23"},
                {"7600", "300", "订单修改成功", "0 300 114000.00 300 30 2280000.00"},
                {"7600", "200", "订单修改成功", "100 200 76000.00 200 20 1520000.00"}}) {
            org.robolectric.shadows.ShadowToast.reset();
            sold.findViewById(R.id.modify_price).performClick();
            ((EditText) AppDriver.latestDialog().findViewById(R.id.order_price_edt)).setText(change[0]);
            ((EditText) AppDriver.latestDialog().findViewById(R.id.order_count_etc)).setText(change[1]);
            AppDriver.latestDialog().findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
            assertTrue(AppDriver.waitUntil(() -> change[2].equals(AppDriver.latestToast()), 8000));
            JsonObject pp = store.findOne("listings", l -> "L4003".equals(Store.str(l, "publishId")));
            assertEquals(change[3], Store.str(pp, "surplusQuantity") + " " + Store.str(pp, "lockWeight") + " " + Store.str(order(id), "bond")
                    + " " + Store.str(order(id), "totalQuantity") + " " + Store.str(pp, "publishStat") + " " + Store.str(order(id), "orderAmount"));
        }
        // the freed 100 t can be bought from the 挂牌 hall again
        ((BottomNavigationBar) (main = workbench("trader01", "trade123")).findViewById(R.id.bottom_view)).selectTab(1);
        TradeJobsTest.waitShows(TradeJobsTest.list(TradeJobsTest.find(main.getSupportFragmentManager(), BLDZSearchSellFragment.class,
                TradeJobsTest.tab(0)), R.id.bldz_common_lv), "聚丙烯 PP T30S 拉丝料");
    }

    @Test
    public void aClearedDeliveryQuantityIsRefusedNotACrash() {
        Activity orders = fromWorkbench(R.id.bldz_sell_order_title_layout);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(2); // the paid orders (BLDZSellMineOrderFinishFragment)
        AppDriver.runFor(300);
        ListView list = list(orders, BLDZSellMineOrderFinishFragment.class);
        assertTrue("the paid sales did not show", AppDriver.waitUntil(
                () -> list.getAdapter() != null && orderNos(list).contains("DD20261128103"), 8000));
        row(list, "DD20261128103").findViewById(R.id.tv_look_details).performClick();
        Activity form = AppDriver.follow(3000);
        assertTrue(form instanceof BldzDeliverAttentionActivity);
        assertTrue("the order did not show", AppDriver.waitUntil(
                () -> "未开单量:55.0吨".equals(((TextView) form.findViewById(R.id.finish_count)).getText().toString()), 8000));

        EditText weight = (EditText) form.findViewById(R.id.flexible_value);
        weight.setText("");
        form.findViewById(R.id.add).performClick();
        form.findViewById(R.id.reduce).performClick();
        assertEquals("", weight.getText().toString());
        form.findViewById(R.id.time_select).performClick();
        press("确定");
        ((EditText) form.findViewById(R.id.contact_value)).setText("张师傅");
        ((EditText) form.findViewById(R.id.phone_value)).setText("13900001111");
        ((EditText) form.findViewById(R.id.car_num_value)).setText("沪A12345");
        ((EditText) form.findViewById(R.id.id_num_value)).setText("310101198001011234");
        int bills = ServerApplication.server().store().find("ordersBills", b -> "OM7103".equals(Store.str(b, "orderId"))).size();
        form.findViewById(R.id.commit).performClick();
        assertEquals("请填写合法的发货量", AppDriver.latestToast());
        assertEquals(bills, ServerApplication.server().store().find("ordersBills", b -> "OM7103".equals(Store.str(b, "orderId"))).size());
    }
}
