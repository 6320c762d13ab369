package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.server.Store;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPhotoPickerActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDealingslipManagerActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDissentApplyActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDissentDetailsActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseActivity;
import com.velnevik.runyi.enterprise.fragment.intention.BLDZMerchandiseDatabaseFragment;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishFinishFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishInMatchFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishNorelaseFragment;
import com.velnevik.runyi.enterprise.activity.intention.BLDZQuoteDetailActivity;
import com.velnevik.runyi.enterprise.fragment.intention.BLDZDealingslipManagerFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchIntentoinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The commodity library, from creating an intention: goods are picked for it and one is deleted; an intention
 * without goods is refused.
 * My published intentions: release one into the hall, one with a deposit once the check-stand locked it; the
 * quotes one in match received, and one agreed to.
 * Deal slips: confirm a finished trade; one that owes the commission once the check-stand locked it; a dissent
 * filed from a slip's detail with a photo (uploaded to the OSS bucket the replacement server plays) and its details.
 * A new intention of library goods published; the trade
 * slip of an agreed quote drawn up and confirmed, an intention in match stopped, a broker's offline commission confirmed;
 * the workbench's counters. */
@RunWith(RobolectricTestRunner.class)
public class IntentionJobsTest {

    static String bidStatus(String slipId) {
        return Store.str(ServerApplication.server().store().findOne("dealSlips", s -> slipId.equals(Store.str(s, "intResponseId"))), "bidStatus");
    }

    /** The list of the pending tab of the deal slips' screen. */
    static ListView pending(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZDealingslipManagerFragment && "2".equals(f.getArguments().getString("responseStatus")) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.bldz_dealingslip_lv);
            }
        }
        throw new AssertionError("no pending tab on " + activity);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.bldz_intention_publish_item_title_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bldz_intention_publish_item_toreply_tv)).getText());
        }
        return rows;
    }

    /** The row of my goods' list that shows this category (as the list's adapter draws it), or null. */
    static View goodsRow(ListView list, String category) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.bldz_type_name_tv);
            if (name != null && category.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The list of one tab of the commodity library ("page_type_mine" my goods, "page_type_commen" common goods). */
    static ListView goodsList(Activity library, String tab) {
        for (Fragment f : ((FragmentActivity) library).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZMerchandiseDatabaseFragment && tab.equals(f.getArguments().getString("tradedynamic_code")) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.bldz_merchands_database_lv);
            }
        }
        throw new AssertionError("no tab " + tab + " on " + library);
    }

    @Test
    public void goodsArePickedFromTheCommodityLibraryForANewIntentionAndOneIsDeleted() {
        Activity create = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish_addnew);
        assertTrue(create instanceof BLDZCreateIntentionActivity);
        AppDriver.runFor(500);
        // saved without goods, it is refused
        create.findViewById(R.id.header_bar_tv_more).performClick();
        assertEquals("请选择商品信息！", AppDriver.latestToast());

        create.findViewById(R.id.bldz_gofora_stroll_tv).performClick();
        Activity library = AppDriver.follow(3000);
        assertTrue(library instanceof BLDZMerchandiseDatabaseActivity);
        AppDriver.runFor(500);
        ListView goods = goodsList(library, "page_type_mine");
        assertTrue("my goods did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> goodsRow(goods, "动力煤") != null && goodsRow(goods, "螺纹钢") != null));

        // deleted, it leaves the library
        goodsRow(goods, "动力煤").findViewById(R.id.delete_layout).performClick();
        OrderJobsTest.press(library.getString(R.string.bldz_sure));
        assertTrue("not deleted " + PublishJobsTest.recent(), PublishJobsTest.until(() -> goodsRow(goods, "动力煤") == null));
        assertEquals(null, ServerApplication.server().store().findOne("intentionCommodities", g -> "GP102".equals(Store.str(g, "productId"))));

        // picked, the goods go back to the new intention
        goodsRow(goods, "螺纹钢").performClick();
        assertTrue(library.isFinishing());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(library).getResultIntent();
        assertEquals("螺纹钢 HRB400", ((BLDZSeletionGoodsItem) result.getSerializableExtra("result")).productName);
    }

    static String intentionStatus(String id) {
        return Store.str(ServerApplication.server().store().findOne("intentions", i -> id.equals(Store.str(i, "intentionId"))), "intentionStatus");
    }

    /** The list of the not-released tab of my publish. */
    static ListView unreleased(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZMinePublishNorelaseFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.icry_minepublish_finish_lv);
            }
        }
        throw new AssertionError("no not-released tab on " + activity);
    }

    /** Pays on the shown check-stand, which lists trader01's fund account: first with no password (refused), then with
     * each password given, a touch a second (the button's pace); each but the last is refused as wrong. */
    static void payOnCheckStand(Activity activity, String amount, String... passwords) {
        assertTrue("the check-stand did not open " + PublishJobsTest.recent(), PublishJobsTest.until(() -> PublishJobsTest.checkStand() != null));
        Dialog checkStand = PublishJobsTest.checkStand();
        assertEquals(amount, ((TextView) checkStand.findViewById(R.id.bldz_pay_money_tv)).getText().toString());
        ListView accounts = (ListView) checkStand.findViewById(R.id.bldz_payment_channels_lv);
        assertEquals("(剩余1000000.00元)", ((TextView) accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.bldz_price_bank_status_tv)).getText().toString());
        View pay = checkStand.findViewById(R.id.bldz_sure_pay);
        assertTrue(AppDriver.touch(pay));
        assertEquals(activity.getString(R.string.bldz_pay_password), AppDriver.latestToast());
        for (int i = 0; i < passwords.length; i++) {
            try {
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText(passwords[i]);
            assertTrue(AppDriver.touch(pay));
            if (i < passwords.length - 1) {
                assertTrue("the wrong password was not refused " + PublishJobsTest.recent(),
                        PublishJobsTest.until(() -> "支付密码错误".equals(AppDriver.latestToast())));
            }
        }
    }

    @Test
    public void myUnreleasedIntentionsAreReleasedIntoTheHallAndOneWithADepositOnceItIsLocked() {
        Activity mine = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish);
        assertTrue(mine instanceof BLDZMinePublishActivity);
        ListView list = unreleased(mine);
        android.view.ViewGroup tab = (android.view.ViewGroup) list.getParent();
        assertTrue("my intentions did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 2));
        assertEquals("[电解铜 未提交, 聚丙烯 未提交]", rows(list).toString());

        // released, it leaves the tab and is open in the hall
        PublishJobsTest.press(list, 0, R.id.bldz_publish_intention_release_tv);
        assertTrue(OrderJobsTest.dialogSays("确认要发布吗？"));
        OrderJobsTest.press("确定");
        assertTrue("not released " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 1));
        assertEquals("撮合发布成功", AppDriver.latestToast());
        assertEquals("1", intentionStatus("I7101"));

        // the one with a deposit asks for it; a wrong password is refused and it stays, the right one locks the deposit in
        // the fund account and releases it: the tab is then empty
        PublishJobsTest.press(list, 0, R.id.bldz_publish_intention_release_tv);
        OrderJobsTest.press("确定");
        payOnCheckStand(mine, "¥15300.00", "123456", "666888");
        assertTrue("not released " + PublishJobsTest.recent(), PublishJobsTest.until(() -> OrderJobsTest.find(tab, "暂无数据") != null));
        assertEquals("1", intentionStatus("I7102"));
        assertEquals(984700, TradeJobsTest.usable("M2001"), 0);
    }

    /** The quotes on the quote management screen: who, which price, the shown quantity. */
    static List<String> quotes(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.bldz_quotedetail_buy_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bldz_quotedetail_quotationstate_tv)).getText()
                    + ((TextView) row.findViewById(R.id.bldz_quotedetail_sellorbuy_tv)).getText());
        }
        return rows;
    }

    @Test
    public void thePublisherAgreesToAQuoteItsIntentionInMatchReceived() {
        Activity detail = quotesOfMyIntentionInMatch();
        ListView list = (ListView) detail.findViewById(R.id.bldz_quotedetail_data_lv);
        assertEquals("[买方：江南铜业有限公司 对方报价：30.000吨, 买方：齐鲁化工贸易公司 对方报价：50.000吨]", quotes(list).toString());

        // agreed, the quote (the whole rest) is reached and its quantity leaves the intention's surplus, which closes it
        PublishJobsTest.press(list, 1, R.id.bldz_quotedetail_agree_tv);
        assertTrue("not agreed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> quotes(list).get(1).contains("达成报价")));
        assertEquals("已同意该报价", AppDriver.latestToast());
        assertEquals("0.000吨", ((TextView) detail.findViewById(R.id.bldz_quotedetail_totalnumber_tv)).getText().toString());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.bldz_quotedetail_agree_tv).getVisibility());
        assertEquals("2", Store.str(ServerApplication.server().store().findOne("intentionResponses", r -> "R7202".equals(Store.str(r, "responseId"))), "responseStatus"));
        assertEquals("0", Store.str(ServerApplication.server().store().findOne("intentions", i -> "I7103".equals(Store.str(i, "intentionId"))), "surplusQuantity"));

        // on 我的发布's finished tab it has ended (7 and 8 both read 已结束), what was agreed on it traded
        ListView finished = myTab(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish), 2, BLDZMinePublishFinishFragment.class);
        assertTrue("my finished intentions did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> finished.getChildCount() == 1));
        View row = OrderJobsTest.shownRow(finished, 0);
        assertEquals("已结束 成交量：50.000吨 7", ((TextView) row.findViewById(R.id.bldz_intention_publish_item_toreply_tv)).getText() + " "
                + ((TextView) row.findViewById(R.id.bldz_intention_publish_turnover_tv)).getText()
                + ((TextView) row.findViewById(R.id.bldz_publish_turnover_tv)).getText() + " " + Store.str(ServerApplication.server()
                .store().findOne("intentions", i -> "I7103".equals(Store.str(i, "intentionId"))), "statusDetails"));

        // its trade slip drawn up (commission paid online), the quoter trader03 confirms it and the trade, paying the
        // commission: the slip is done, and trader03's 我的响应 reads the quote 已完成 with the deal's amount
        list.getAdapter().getView(1, null, list).findViewById(R.id.bldz_quotedetail_refuse_tv).performClick();
        Activity slip = AppDriver.follow(3000);
        assertTrue("the slip to draw up did not show " + PublishJobsTest.recent(), PublishJobsTest.until(
                () -> "齐鲁化工贸易公司".equals(text(slip, R.id.icry_editintenion_infoview_buyName))));
        drawUp(slip, R.id.rb_pay_monry_onLine);
        SignInTest.signIn("trader03", "trade789");
        confirmSlipAndTrade("锌锭");
        assertTrue("the check-stand did not open " + PublishJobsTest.recent(), PublishJobsTest.until(() -> PublishJobsTest.checkStand() != null));
        ((EditText) PublishJobsTest.checkStand().findViewById(R.id.bldz_payment_password_edit)).setText("654321");
        assertTrue(AppDriver.touch(PublishJobsTest.checkStand().findViewById(R.id.bldz_sure_pay)));
        assertTrue("the commission was not paid " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "6".equals(bidStatus("R7202"))));
        assertTrue(AppDriver.touch(OrderJobsTest.workbench("trader03", "trade789").findViewById(R.id.icryun_yi_home_woketable_myresponse)));
        ListView done = PublishJobsTest.quotes(AppDriver.follow(3000), 1);
        assertTrue("my done quotes did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> done.getAdapter().getCount() > 0));
        assertEquals("[锌锭 已完成 1125000.00元]", PublishJobsTest.quoteRows(done).toString());
    }

    @Test
    public void thePublisherCountersAQuoteWhichThenWaitsForTheQuoter() {
        Activity detail = quotesOfMyIntentionInMatch();
        ListView list = (ListView) detail.findViewById(R.id.bldz_quotedetail_data_lv);

        // 还价 on the second quote: it carries my price and shows as my offer, waiting for the quoter
        PublishJobsTest.press(list, 1, R.id.bldz_quotedetail_dicker_tv);
        android.app.Dialog form = AppDriver.latestDialog();
        assertTrue("no counter-offer form " + AppDriver.latestToast(), form != null);
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv)).setText("22580");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit)).setText("40");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit)).setText("2");
        form.findViewById(R.id.bldz_mineresponse_info_dialog_true).performClick();
        assertTrue("not countered " + PublishJobsTest.recent(), PublishJobsTest.until(() -> quotes(list).get(0).contains("我方报价")));
        JsonObject quote = ServerApplication.server().store().findOne("intentionResponses", r -> "R7202".equals(Store.str(r, "responseId")));
        assertEquals("22580 40 120 M2001", Store.str(quote, "price") + " " + Store.str(quote, "quantity") + " "
                + Store.str(quote, "validPeriod") + " " + Store.str(quote, "offeredBy"));
    }

    @Test
    public void dealSlipsAreConfirmedAndOneThatOwesTheCommissionOnceItIsPaid() {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        // the route a station letter about a deal slip opens (StationLetterFragment, /Y001)
        Activity slips = QuickTradeJobsTest.route("/transaction/workbench/ensure_order");
        assertTrue(slips instanceof BLDZDealingslipManagerActivity);
        ListView list = pending(slips);
        assertTrue("the deal slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 3));
        assertEquals("[电解铜 待交易确认, 聚丙烯 待交易确认, 铝锭 待确认]", rows(list).toString());
        for (int i = 1; i < 3; i++) { // DS7002 and DS7005, sold by M2003
            assertEquals("齐鲁化工贸易公司", ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bldz_publish_brand_tv)).getText().toString());
        }

        // a slip that owes no commission is confirmed: it is done and leaves the pending tab
        PublishJobsTest.press(list, 0, R.id.bldz_publish_intention_release_tv);
        assertTrue("the slip was not confirmed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 2));
        assertEquals("6", bidStatus("DS7001"));
        assertEquals("[聚丙烯 待交易确认, 铝锭 待确认]", rows(list).toString());

        // the one whose commission I owe opens the check-stand; paid from the fund account, the slip is done
        PublishJobsTest.press(list, 0, R.id.bldz_publish_intention_release_tv);
        payOnCheckStand(slips, "¥835.00", "666888");
        assertTrue("the commission was not paid " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 1));
        assertEquals("[铝锭 待确认]", rows(list).toString());
        assertEquals("6", bidStatus("DS7002"));
        assertEquals(999165, TradeJobsTest.usable("M2001"), 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDissentIsFiledOnADealSlipFromItsDetailAndItsDetailsShow() throws Exception {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        ListView list = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the deal slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 3));
        PublishJobsTest.press(list, 0, R.id.bldz_publish_intention_detail_tv);
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BLDZEditIntentionInfoActivity);
        View apply = detail.findViewById(R.id.header_bar_tv_more);
        assertTrue("the slip's detail did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> apply.getVisibility() == View.VISIBLE));
        assertEquals("异议申请", text(detail, R.id.header_bar_tv_more));
        apply.performClick();
        Activity dissent = AppDriver.follow(3000);
        assertTrue(dissent instanceof BLDZDissentApplyActivity);

        // without a type it is refused
        dissent.findViewById(R.id.btn_submit_verify).performClick();
        assertEquals("请选择异议类型", AppDriver.latestToast());

        // a photo lies in the phone's gallery (MediaStore); the first photo slot opens the picker, which lists it
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "dissent-scale.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri inGallery = dissent.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        java.io.File photo;
        try (android.database.Cursor row = dissent.getContentResolver().query(inGallery, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new java.io.File(row.getString(0)); // where the gallery keeps it
        }
        photo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        dissent.findViewById(R.id.iv_photo_01).performClick();
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        BLDZPhotoPickerActivity picker = AppDriver.open(toPicker);
        GridView pictures = picker.findViewById(R.id.bldz_photo_picker_grid);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        assertEquals("完成(1/3)", text(picker, R.id.header_bar_tv_more));
        picker.findViewById(R.id.header_bar_tv_more).performClick();
        shadowOf(dissent).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, dissent.findViewById(R.id.iv_delete_01).getVisibility());

        // with a type and a description it is filed with the photo, and the slip is under dissent
        dissent.findViewById(R.id.rl_select_dissent_type).performClick();
        OrderJobsTest.press("确定");
        ((EditText) dissent.findViewById(R.id.et_dissent_describe)).setText("实到18吨，少于成交的20吨");
        dissent.findViewById(R.id.btn_submit_verify).performClick();
        assertTrue("not filed " + PublishJobsTest.recent(), PublishJobsTest.answered("异议申请已提交，耐心等待平台处理"));
        PublishJobsTest.close("异议申请已提交，耐心等待平台处理");
        assertTrue(dissent.isFinishing());
        assertEquals("15", bidStatus("DS7001"));
        // the dissent names its photo, whose bytes the bucket holds
        JsonArray files = ServerApplication.server().store().findOne("breaks", b -> "DS7001".equals(Store.str(b, "bizId"))).getAsJsonArray("files");
        assertEquals(1, files.size());
        String key = Store.str(files.get(0).getAsJsonObject(), "fileUrl");
        assertEquals("png", Store.str(files.get(0).getAsJsonObject(), "fileSuffix"));
        JsonObject uploaded = ServerApplication.server().store().findOne("ossObjects", o -> key.equals(Store.str(o, "key")));
        assertTrue("no photo " + key + " in the bucket", uploaded != null && key.startsWith("break/") && uploaded.get("size").getAsInt() > 0);

        ListView again = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> again.getAdapter().getCount() == 3));
        assertEquals("[电解铜 异议受理中, 聚丙烯 待交易确认, 铝锭 待确认]", rows(again).toString());
        PublishJobsTest.press(again, 0, R.id.bldz_publish_intention_release_tv);
        Activity details = AppDriver.follow(3000);
        assertTrue(details instanceof BLDZDissentDetailsActivity);
        assertTrue("the dissent did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> !text(details, R.id.tv_dissent_type).isEmpty()));
        assertEquals("数量异议 王建国 异议处理中 实到18吨，少于成交的20吨", text(details, R.id.tv_dissent_type) + " " + text(details, R.id.tv_apply_people)
                + " " + text(details, R.id.tv_dissent_state) + " " + text(details, R.id.tv_dissent_info));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_photo_group_01).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.iv_dissent_photo_02).getVisibility());
    }
    /** A new intention of goods from my library is filled in (a quantity that is only a point is refused) and published
     * into the hall. */
    @Test
    public void aNewIntentionOfGoodsFromTheLibraryIsPublishedIntoTheHall() {
        Activity create = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish_addnew);
        AppDriver.runFor(500);
        create.findViewById(R.id.bldz_gofora_stroll_tv).performClick();
        PublishJobsTest.pickGoods(create, "螺纹钢");
        TextView unit = (TextView) create.findViewById(R.id.bldz_number_unit_select_tv);
        assertTrue("the goods' choices did not load " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "吨".equals(unit.getText().toString())));

        ((EditText) create.findViewById(R.id.bldz_number_input_edit)).setText(".");
        assertTrue(AppDriver.touch(create.findViewById(R.id.bldz_commit_btn)));
        assertEquals("数量请输入大于0的数字！", AppDriver.latestToast());
        ((EditText) create.findViewById(R.id.bldz_number_input_edit)).setText("50");
        ((EditText) create.findViewById(R.id.bldz_normalprice_edit)).setText("3800");
        ((android.view.ViewGroup) create.findViewById(R.id.bldz_delivery_layout)).getChildAt(0).findViewById(R.id.bldz_delivery_select_tv).performClick();
        PublishJobsTest.pickPlace(create, "上海市", "上海市");
        assertTrue(AppDriver.touch(create.findViewById(R.id.bldz_commit_btn)));
        assertTrue("not published " + AppDriver.latestToast() + PublishJobsTest.recent(), PublishJobsTest.until(() -> "发布撮合成功".equals(AppDriver.latestToast())));
        JsonObject made = ServerApplication.server().store().findOne("intentions", i -> "GP101".equals(Store.str(i, "commodityId")));
        assertEquals("1 螺纹钢 HRB400 50 吨 3800 上海市; 00", Store.str(made, "intentionStatus") + " " + Store.str(made, "commodityName") + " "
                + Store.str(made, "quantity") + " " + Store.str(made, "quantityUnitName") + " " + Store.str(made, "price") + " "
                + Store.str(made, "deliveryPlace") + " " + Store.str(made, "commissionId"));
        assertTrue(AppDriver.nextStartedActivity(2000).getComponent().getClassName().endsWith("BLDZMinePublishActivity"));

        // the hall's 撮合 list loads and shows it with its goods' brand
        ListView hall = hallIntentions();
        int row = TradeJobsTest.waitShows(hall, "螺纹钢 HRB400").indexOf("螺纹钢 HRB400");
        assertEquals("品  牌：沙钢", ((TextView) hall.getAdapter().getView(row, null, hall)
                .findViewById(R.id.bldz_intention_propertyList_tv)).getText().toString());
        // and its detail with the goods' attributes
        GridView attributes = (GridView) detail(hall, row).findViewById(R.id.bldz_intention_detail_goodsinfo_gridview);
        assertTrue("no attributes " + PublishJobsTest.recent(), PublishJobsTest.until(() -> attributes.getAdapter().getCount() == 1));
        View cell = attributes.getAdapter().getView(0, null, attributes);
        assertEquals("规格：20mm", ((TextView) cell.findViewById(R.id.icry_gridview_item_title_tv)).getText() + ""
                + ((TextView) cell.findViewById(R.id.tv_value)).getText());

        // the next new intention starts from this one
        Activity next = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish_addnew);
        assertTrue("the form did not start from my last intention " + PublishJobsTest.recent(), PublishJobsTest.until(
                () -> "螺纹钢 HRB400".equals(text(next, R.id.bldz_select_producat_name_tv)) && "吨".equals(text(next, R.id.bldz_number_unit_select_tv))));
    }

    /** My unreleased intention priced by futures points is published from its edit form with a price typed as 1,250. */
    @Test
    public void myPointPricedIntentionIsPublishedWithAPriceTypedWithACommaFromItsEditForm() {
        ServerApplication.server().store().update("intentions", i -> "I7101".equals(Store.str(i, "intentionId")), i -> {
            i.addProperty("commodityId", "GP201");
            i.addProperty("categoryId", "C301");
            i.addProperty("priceQuotationId", "02");
            i.addProperty("price", "1200");
            i.addProperty("commissionId", "02");
            i.addProperty("commissionName", "按金额比例");
            i.addProperty("commissionValue", "0.1");
        });
        SignInTest.signIn("trader01", "trade123");
        Activity edit = AppDriver.open(new Intent(AppDriver.app(), BLDZCreateIntentionActivity.class)
                .putExtra("isModify", true).putExtra("intentionId", "I7101"));
        assertTrue("the form did not load " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "1200.00".equals(text(edit, R.id.bldz_price_edit))));
        ((EditText) edit.findViewById(R.id.bldz_price_edit)).setText("1,250");
        assertTrue(AppDriver.touch(edit.findViewById(R.id.bldz_commit_btn)));
        assertTrue("not published " + AppDriver.latestToast() + PublishJobsTest.recent(), PublishJobsTest.until(() -> "1250".equals(
                Store.str(ServerApplication.server().store().findOne("intentions", i -> "I7101".equals(Store.str(i, "intentionId"))), "price"))));
    }

    /** A new intention's delivery rows keep their places when a row above them goes, and a warehouse of mine typed in a
     * row fills in the place of that row, not of the row last picked. */
    @Test
    public void deliveryRowsKeepTheirPlacesWhenOneAboveGoesAndATypedWarehouseFillsItsOwnRow() {
        SignInTest.signIn("trader01", "trade123");
        Activity create = AppDriver.open(BLDZCreateIntentionActivity.class);
        AppDriver.runFor(500);
        android.view.ViewGroup rows = create.findViewById(R.id.bldz_delivery_layout);
        rows.getChildAt(0).findViewById(R.id.bldz_delivery_tv).performClick();
        rows.getChildAt(0).findViewById(R.id.bldz_delivery_tv).performClick();
        rows.getChildAt(0).findViewById(R.id.bldz_delivery_select_tv).performClick();
        PublishJobsTest.pickPlace(create, "江苏省", "无锡市");
        rows.getChildAt(2).findViewById(R.id.bldz_delivery_select_tv).performClick();
        PublishJobsTest.pickPlace(create, "江苏省", "南京市");
        rows.getChildAt(1).findViewById(R.id.bldz_delivery_tv).performClick();
        java.util.function.Supplier<String> places = () -> ((TextView) rows.getChildAt(0).findViewById(R.id.bldz_delivery_select_tv)).getText()
                + " " + ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.bldz_delivery_select_tv)).getText();
        assertEquals("无锡市 南京市", places.get());
        ((EditText) rows.getChildAt(1).findViewById(R.id.bldz_warehouse_select_tv)).setText("上海宝山钢材库");
        assertTrue("the warehouse's place did not fill its row " + places.get() + PublishJobsTest.recent(),
                PublishJobsTest.until(() -> "无锡市 上海市".equals(places.get())));
    }

    /** A dissent's details with a photo, left before they arrive over a slow network: the app goes on. */
    @Test
    public void aDissentsDetailsLeftBeforeTheyArriveLeaveTheAppRunning() {
        leftBeforeTheDetailsArrive(BLDZDissentDetailsActivity.class);
    }

    /** The same, for the details of a breach on the slip. */
    @Test
    public void aBreachsDetailsLeftBeforeTheyArriveLeaveTheAppRunning() {
        leftBeforeTheDetailsArrive(com.velnevik.runyi.enterprise.activity.intention.BLDZBreachDetailsActivity.class);
    }

    /** Opens the details of a dissent with a photo on DS7001, leaves them, and only then lets them arrive. */
    private static void leftBeforeTheDetailsArrive(Class<? extends Activity> screen) {
        JsonObject photo = new JsonObject();
        photo.addProperty("fileUrl", "break/scale.png");
        photo.addProperty("fileType", "10");
        JsonObject dissent = new JsonObject();
        dissent.addProperty("bizId", "DS7001");
        dissent.addProperty("status", "10");
        dissent.addProperty("createDate", System.currentTimeMillis());
        dissent.add("files", new JsonArray());
        dissent.getAsJsonArray("files").add(photo);
        ServerApplication.server().store().insert("breaks", dissent);
        SignInTest.signIn("trader01", "trade123");
        com.velnevik.icolleague2.utils.net.NetWork net = com.velnevik.icolleague2.utils.net.NetWork.getInstance();
        okhttp3.OkHttpClient working = net.okHttpClient;
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        net.okHttpClient = working.newBuilder().addInterceptor(chain -> {
            okhttp3.Response reply = chain.proceed(chain.request());
            try {
                left.await(5, java.util.concurrent.TimeUnit.SECONDS); // the reply comes once the screen is left
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return reply;
        }).build();
        try {
            org.robolectric.android.controller.ActivityController<? extends Activity> details = org.robolectric.Robolectric.buildActivity(
                    screen, new Intent(AppDriver.app(), screen).putExtra("intResponseId", "DS7001")).setup();
            details.get().findViewById(R.id.header_bar_tv_back).performClick();
            details.pause().stop().destroy();
            left.countDown();
            assertTrue(AppDriver.waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(details.get(), "mBldzDissentInfoBean") != null, 5000));
            AppDriver.runFor(300);
        } finally {
            net.okHttpClient = working;
        }
    }

    /** The 撮合 hall of the member signed in, opened at I7103 (锌锭)'s detail. */
    private static Activity zincInHall(String login, String password) {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn(login, password);
        ListView hall = hallIntentions();
        return detail(hall, TradeJobsTest.waitShows(hall, "锌锭").indexOf("锌锭"));
    }

    /** The publisher opens its intention in match from the hall: it sees the quotes' price history and is offered no
     * quote of its own. */
    @Test
    public void thePublisherSeesThePriceHistoryOfItsIntentionInTheHall() {
        Activity detail = zincInHall("trader01", "trade123");
        ListView history = (ListView) detail.findViewById(R.id.bldz_intention_detail_quotationhistory_listview);
        assertTrue("no price history " + PublishJobsTest.recent(), PublishJobsTest.until(() -> history.getAdapter().getCount() == 2));
        assertEquals(View.GONE, detail.findViewById(R.id.bldz_intention_detail_commit_layout).getVisibility());
    }

    /** 交货地 picked from the region list in the 撮合 hall lists the open intention delivering there (I7001, 上海),
     * and its detail shows its place. */
    @Test
    public void theHallListsTheIntentionsOfAPickedPlaceAndADetailShowsItsPlace() {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader03", "trade789");
        FragmentActivity main = hall("撮合");
        Fragment page = TradeJobsTest.find(main.getSupportFragmentManager(), BLDZSearchIntentoinFragment.class, TradeJobsTest.tab(0));
        ListView hall = TradeJobsTest.list(page, R.id.bldz_common_lv);
        TradeJobsTest.waitShows(hall, "聚丙烯");
        AppDriver.settle(main.getWindow().getDecorView()); // the pager slides to the 撮合 page
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(page.getParentFragment().getView().findViewById(R.id.bldz_intentoin_area_tv)));
        PublishJobsTest.pickPlace(main, "上海市", "上海市");
        assertEquals("[电解铜]", TradeJobsTest.waitShows(hall, "电解铜").toString());
        ListView rows = (ListView) detail(hall, 0).findViewById(R.id.bldz_intention_detail_listview);
        assertTrue("no place row " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows.getAdapter().getCount() == 5));
        View place = rows.getAdapter().getView(4, null, rows);
        assertEquals("交货地：上海", ((TextView) place.findViewById(R.id.bldz_intention_detail_numbername_tv)).getText() + ""
                + ((TextView) place.findViewById(R.id.bldz_intention_detail_numbervalue_tv)).getText());
    }

    /** The detail that a row of the hall's 撮合 list opens. */
    static Activity detail(ListView hall, int row) {
        hall.performItemClick(hall.getAdapter().getView(row, null, hall), row, row);
        Activity detail = AppDriver.follow(3000);
        assertTrue("the intention opened no detail", detail != null);
        return detail;
    }

    /** The first tab of the trade hall's 撮合 list, opened from the Market tab of the main screen. */
    static ListView hallIntentions() {
        FragmentActivity main = hall("撮合");
        return TradeJobsTest.list(TradeJobsTest.find(main.getSupportFragmentManager(), BLDZSearchIntentoinFragment.class, TradeJobsTest.tab(0)), R.id.bldz_common_lv);
    }

    /** The main screen, opened on its Market tab and there on the hall's tab with this title. */
    static FragmentActivity hall(String tab) {
        FragmentActivity main = AppDriver.open(com.lanvolor.bulk.covering.ui.activity.MainActivity.class);
        AppDriver.runFor(500);
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(1);
        assertTrue("the Market tab shows no " + tab + " " + PublishJobsTest.recent(), PublishJobsTest.until(() -> main.findViewById(R.id.icry_transaction_exchange_stb) != null
                && TradeJobsTest.withText(main.findViewById(R.id.icry_transaction_exchange_stb), tab) != null));
        TradeJobsTest.tap(TradeJobsTest.withText(main.findViewById(R.id.icry_transaction_exchange_stb), tab));
        return main;
    }

    /** The list of my intentions in match (tab 撮合中 of my publish). */
    static ListView inMatch(Activity mine) {
        return myTab(mine, 1, BLDZMinePublishInMatchFragment.class);
    }

    /** The list of one tab of 我的发布, once the pager shows it. */
    static ListView myTab(Activity mine, int page, Class<? extends Fragment> tab) {
        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(page, false);
        AppDriver.runFor(300);
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.icry_minepublish_finish_lv);
            }
        }
        throw new AssertionError("no tab " + page + " on " + mine);
    }

    /** From the workbench's 我的发布, my one intention in match: its quote screen, once its two quotes show. */
    private static Activity quotesOfMyIntentionInMatch() {
        return quotesOfMyIntentionInMatch(2);
    }

    /** The same quote screen, once that many quotes show. */
    private static Activity quotesOfMyIntentionInMatch(int quotes) {
        ListView intentions = inMatch(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish));
        assertTrue("my intentions in match did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> intentions.getAdapter().getCount() == 1));
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(intentions, 0).findViewById(R.id.bldz_publish_intention_quote_tv)));
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BLDZQuoteDetailActivity);
        ListView list = (ListView) detail.findViewById(R.id.bldz_quotedetail_data_lv);
        assertTrue("the quotes did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == quotes));
        return detail;
    }

    /** The quote screen, closed, ends the timer thread that ticks its quotes' countdowns. */
    @Test
    public void theQuoteScreenClosedEndsItsCountdownTimer() {
        ListView intentions = inMatch(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish));
        assertTrue("my intentions in match did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> intentions.getAdapter().getCount() == 1));
        java.util.Set<Thread> before = timers();
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(intentions, 0).findViewById(R.id.bldz_publish_intention_quote_tv)));
        Activity detail = AppDriver.follow(3000);
        assertTrue(detail instanceof BLDZQuoteDetailActivity);
        java.util.Set<Thread> started = timers();
        started.removeAll(before);
        assertTrue("no countdown timer", !started.isEmpty());
        detail.finish();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(detail);
        instrumentation.callActivityOnStop(detail);
        instrumentation.callActivityOnDestroy(detail);
        assertTrue("the countdown timer outlived its screen", AppDriver.waitUntil(() -> started.stream().noneMatch(Thread::isAlive), 3000));
    }

    /** The live threads of java.util.Timer. */
    private static java.util.Set<Thread> timers() {
        java.util.Set<Thread> timers = new java.util.HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** The signed-in member confirms, in 交易确认, the trade slip of goods drawn up for it (delivered to 株洲), then the
     * trade (确认交易完成): the 交易确认 screen it was last confirmed on. */
    private static Activity confirmSlipAndTrade(String goods) {
        return confirmSlipAndTrade(goods, drawn -> { });
    }

    /** The same, checking the slip's 确认交易单 page (seen) before confirming it. */
    private static Activity confirmSlipAndTrade(String goods, java.util.function.Consumer<Activity> seen) {
        ListView slips = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the slip did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(slips).contains(goods + " 待确认")));
        PublishJobsTest.press(slips, rows(slips).indexOf(goods + " 待确认"), R.id.bldz_publish_intention_release_tv);
        Activity drawn = AppDriver.follow(3000);
        assertTrue("the slip did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "株洲".equals(text(drawn, R.id.bldz_delivery_select_tv))));
        seen.accept(drawn);
        drawn.findViewById(R.id.icry_editintenion_infoview_btntj).performClick();
        assertTrue("not confirmed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "已确认!".equals(AppDriver.latestToast())));
        Activity again = QuickTradeJobsTest.route("/transaction/workbench/ensure_order");
        ListView confirmed = pending(again);
        assertTrue("the slip did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(confirmed).contains(goods + " 待交易确认")));
        PublishJobsTest.press(confirmed, rows(confirmed).indexOf(goods + " 待交易确认"), R.id.bldz_publish_intention_release_tv);
        return again;
    }

    /** The publisher fills in and submits the trade slip to draw up, its commission paid online or offline (commission). */
    private static void drawUp(Activity slip, int commission) {
        ((EditText) slip.findViewById(R.id.icry_editintenion_infoview_complanyName)).setText("华东大宗贸易有限公司");
        ((EditText) slip.findViewById(R.id.bldz_sell_contacts_tv)).setText("王建国");
        ((EditText) slip.findViewById(R.id.bldz_sell_contactsphone_tv)).setText("13800000001");
        submit(slip, commission);
    }

    /** The trade slip to draw up, its side filled in, gets its place, payment and commission's way, and is submitted. */
    private static void submit(Activity slip, int commission) {
        slip.findViewById(R.id.bldz_delivery_select_tv).performClick();
        OrderJobsTest.press("确定");
        ((EditText) slip.findViewById(R.id.icry_delivery_edit)).setText("株洲市天元区仓储路8号");
        slip.findViewById(R.id.bldz_paytype_offline_rb).performClick();
        slip.findViewById(commission).performClick();
        slip.findViewById(R.id.icry_editintenion_infoview_btntj).performClick();
        assertTrue("not drawn up " + AppDriver.latestToast() + PublishJobsTest.recent(), PublishJobsTest.until(() -> "提交成功!".equals(AppDriver.latestToast())));
    }

    /** The publisher draws up the trade slip of a quote it agreed to, its commission (0.1% of the amount) paid offline; it
     * then waits for the quoter's confirmation. */
    @Test
    public void thePublisherDrawsUpTheTradeSlipOfAQuoteItAgreedTo() {
        Activity detail = quotesOfMyIntentionInMatch();
        ListView list = (ListView) detail.findViewById(R.id.bldz_quotedetail_data_lv);
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(list, 0).findViewById(R.id.bldz_quotedetail_agree_tv)));
        TextView[] draw = new TextView[1];
        assertTrue("not agreed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "生成交易单".equals((draw[0] = (TextView)
                list.getAdapter().getView(0, null, list).findViewById(R.id.bldz_quotedetail_refuse_tv)).getText().toString())));
        // agreed in part (30 of 50 t), the intention stays open with the rest
        assertEquals("20.000吨 20 1", ((TextView) detail.findViewById(R.id.bldz_quotedetail_totalnumber_tv)).getText() + " "
                + Store.str(ServerApplication.server().store().findOne("intentions", i -> "I7103".equals(Store.str(i, "intentionId"))), "surplusQuantity")
                + " " + intentionStatus("I7103"));
        draw[0].performClick();
        Activity slip = AppDriver.follow(3000);
        assertTrue(slip instanceof BLDZEditIntentionInfoActivity);
        assertTrue("the slip to draw up did not show " + PublishJobsTest.recent(), PublishJobsTest.until(
                () -> "江南铜业有限公司".equals(text(slip, R.id.icry_editintenion_infoview_buyName))));

        drawUp(slip, R.id.rb_pay_monry_unLine);
        JsonObject drawn = ServerApplication.server().store().findOne("dealSlips", s -> "R7201".equals(Store.str(s, "intResponseId")));
        assertEquals("5 M2001 M2002 22550 30 株洲 株洲市天元区仓储路8号 676.5 2", Store.str(drawn, "bidStatus") + " " + Store.str(drawn, "sellerMemberId") + " "
                + Store.str(drawn, "buyerMemberId") + " " + Store.str(drawn, "finalPrice") + " " + Store.str(drawn, "responseQuantity") + " "
                + Store.str(drawn, "deliveryPlace") + " " + Store.str(drawn, "deliveryAddress") + " " + Store.str(drawn, "commissionAmounts")
                + " " + Store.str(drawn, "commissionType"));
        CompanyJobsTest.returnResult(detail, slip);
        assertTrue(PublishJobsTest.until(() -> "交易单详情".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.bldz_quotedetail_refuse_tv)).getText().toString())));
    }

    /** My intention in match is stopped; it leaves the tab and the hall. */
    @Test
    public void myIntentionInMatchIsStopped() {
        ListView intentions = inMatch(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mypublish));
        assertTrue("my intentions in match did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> intentions.getAdapter().getCount() == 1));
        intentions.getAdapter().getView(0, null, intentions).findViewById(R.id.delete_layout).performClick();
        assertTrue("no revocation dialog " + PublishJobsTest.recent(), PublishJobsTest.until(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(R.id.tv_confirm) != null));
        AppDriver.latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue("not stopped " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "撤销撮合成功".equals(AppDriver.latestToast())));
        assertEquals("3", intentionStatus("I7103"));
    }

    /** trader03's 我的发布 lists its intention in match seeded in the hall (I7002), its buttons worded and its badge
     * counting the quote waiting for its answer (trader01's R5301). */
    @Test
    public void mySeededIntentionInMatchIsListed() {
        assertTrue(AppDriver.touch(OrderJobsTest.workbench("trader03", "trade789").findViewById(R.id.icryun_yi_home_woketable_mypublish)));
        ListView intentions = inMatch(AppDriver.follow(3000));
        assertTrue("my intentions in match did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> intentions.getChildCount() == 1));
        View row = OrderJobsTest.shownRow(intentions, 0);
        assertEquals("聚丙烯", ((TextView) row.findViewById(R.id.bldz_intention_publish_item_title_tv)).getText().toString());
        assertEquals("详情 报价", ((TextView) row.findViewById(R.id.bldz_publish_intention_detail_tv)).getText() + " "
                + ((TextView) row.findViewById(R.id.bldz_publish_intention_quote_tv)).getText());
        TextView badge = (TextView) row.findViewById(R.id.bldz_quote_tv);
        assertEquals("1 " + View.VISIBLE, badge.getText() + " " + badge.getVisibility());
    }

    /** The workbench counts the quotes waiting for my answer and my trade slips waiting for confirmation or payment. */
    @Test
    public void theWorkbenchCountsMyIntentionsAndTradeSlips() {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity main = AppDriver.open(com.lanvolor.bulk.covering.ui.activity.MainActivity.class);
        AppDriver.runFor(500);
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
        TextView reply = (TextView) main.findViewById(R.id.icryun_yi_home_woketable_mypublish_daihuifu_number);
        TextView confirm = (TextView) main.findViewById(R.id.bldz_trade_confirmations_number_btn);
        TextView pay = (TextView) main.findViewById(R.id.bldz_pending_number_btn);
        TextView toConfirm = (TextView) main.findViewById(R.id.icryun_yi_home_woketable_myresponse_daifukuan_number);
        assertTrue("no counters " + PublishJobsTest.recent(), PublishJobsTest.until(() -> reply.getVisibility() == View.VISIBLE
                && confirm.getVisibility() == View.VISIBLE && pay.getVisibility() == View.VISIBLE && toConfirm.getVisibility() == View.VISIBLE));
        assertEquals("2 2 1 1", reply.getText() + " " + confirm.getText() + " " + pay.getText() + " " + toConfirm.getText());
    }

    /** The quoter confirms the trade slip the publisher drew up for its quote; it then waits for the trade's confirmation.
     * The trade confirmed, its commission paid offline waits for the broker (待佣金确认), who confirms receiving it. */
    @Test
    public void theQuoterConfirmsTheTradeSlipDrawnUpForItAndTheBrokerItsOfflineCommission() {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        ListView list = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the deal slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 3));
        PublishJobsTest.press(list, 2, R.id.bldz_publish_intention_release_tv);
        Activity slip = AppDriver.follow(3000);
        assertTrue(slip instanceof BLDZEditIntentionInfoActivity);
        assertTrue("the slip did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "天津".equals(text(slip, R.id.bldz_delivery_select_tv))));
        slip.findViewById(R.id.icry_editintenion_infoview_btntj).performClick();
        assertTrue("not confirmed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "已确认!".equals(AppDriver.latestToast())));
        assertEquals("12", bidStatus("DS7005"));

        ListView again = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(again).contains("铝锭 待交易确认")));
        PublishJobsTest.press(again, 2, R.id.bldz_publish_intention_release_tv);
        assertTrue("the trade was not confirmed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(again).contains("铝锭 待佣金确认")));
        assertEquals("13", bidStatus("DS7005"));

        SignInTest.signIn("broker03", "broker789");
        ListView broker = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the broker's slips did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(broker).contains("铝锭 待佣金确认")));
        PublishJobsTest.press(broker, rows(broker).indexOf("铝锭 待佣金确认"), R.id.bldz_publish_intention_release_tv);
        assertTrue("the commission was not confirmed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "6".equals(bidStatus("DS7005"))));
    }

    /** broker03 counters trader01's intention in match from the 撮合 hall; agreed to, the deal waits for the
     * broker, who draws up its trade slip naming the buyer; trader01 confirms it and the trade, paying the commission at
     * the check-stand: the slip is done and broker03's 我的响应 reads the quote 已完成 with the deal's amount. */
    @Test
    public void aBrokersQuoteAgreedToIsDrawnUpByTheBrokerAndConfirmedByThePublisherToDone() {
        Activity intention = zincInHall("broker03", "broker789");
        TextView counter = (TextView) intention.findViewById(R.id.bldz_intention_detail_commit_btn);
        assertTrue("no counter-offer button " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "还价".equals(counter.getText().toString())));
        assertTrue(AppDriver.touch(counter));
        Dialog form = AppDriver.latestDialog();
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv)).setText("22613.45");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit)).setText("37.5");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit)).setText("2");
        assertTrue(AppDriver.touch(form.findViewById(R.id.bldz_mineresponse_info_dialog_true)));
        assertTrue("not countered " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "还价成功".equals(AppDriver.latestToast())));

        // trader01 agrees; the slip is not his to draw up
        ListView quotes = (ListView) quotesOfMyIntentionInMatch(3).findViewById(R.id.bldz_quotedetail_data_lv);
        int row = quotes(quotes).indexOf("买方：赵立新 对方报价：37.500吨");
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(quotes, row).findViewById(R.id.bldz_quotedetail_agree_tv)));
        assertTrue("not agreed " + PublishJobsTest.recent(), PublishJobsTest.until(() -> quotes(quotes).get(row).contains("达成报价")));
        assertEquals(View.INVISIBLE, quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.bldz_quotedetail_refuse_tv).getVisibility());

        // broker03 draws it up from his 交易确认, naming the buyer; the commission is paid online
        SignInTest.signIn("broker03", "broker789");
        ListView broker = pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue("the deal did not wait for the broker " + PublishJobsTest.recent(), PublishJobsTest.until(() -> rows(broker).contains("锌锭 待生成撮合单")));
        PublishJobsTest.press(broker, rows(broker).indexOf("锌锭 待生成撮合单"), R.id.bldz_publish_intention_release_tv);
        Activity slip = AppDriver.follow(3000);
        assertTrue("the slip to draw up did not show " + PublishJobsTest.recent(), PublishJobsTest.until(
                () -> "华东大宗贸易有限公司".equals(text(slip, R.id.icry_editintenion_infoview_complanyName))));
        ((EditText) slip.findViewById(R.id.icry_editintenion_infoview_buyName)).setText("株洲冶炼贸易有限公司");
        ((EditText) slip.findViewById(R.id.bldz_buy_contacts_tv)).setText("周强");
        ((EditText) slip.findViewById(R.id.bldz_buy_contactsphone_tv)).setText("13800000021");
        // delivered by 2027-02-15, turned on the end date's wheels (year, month, day)
        AppDriver.settle(slip.getWindow().getDecorView());
        assertTrue(AppDriver.touch(slip.findViewById(R.id.tv_end_time)));
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                AppDriver.latestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 3; i++) {
            ((android.widget.NumberPicker) wheels.getChildAt(i)).setValue(new int[]{2027, 2, 15}[i]);
        }
        CompanyJobsTest.pressDialogButton("确定");
        submit(slip, R.id.rb_pay_monry_onLine);
        String id = Store.str(ServerApplication.server().store().findOne("dealSlips", s -> "M2106".equals(Store.str(s, "brokerMemberId"))
                && "锌锭".equals(Store.str(s, "commodityName"))), "intResponseId");
        assertEquals("5", bidStatus(id));

        // trader01 confirms the slip as drawn up (commission online, the buyer's contact first, the end date, the address
        // and the pay way), then the trade, paying the commission (0.1% of 848004.375, to the cent) at the check-stand, which
        // is what his pay account locks
        SignInTest.signIn("trader01", "trade123");
        payOnCheckStand(confirmSlipAndTrade("锌锭", drawn -> assertEquals("线上 周强 13800000021 2027-02-15 株洲市天元区仓储路8号 在线付款",
                text(drawn, R.id.tv_pay_price) + " " + text(drawn, R.id.bldz_sell_contacts_tv) + " " + text(drawn, R.id.bldz_sell_contactsphone_tv) + " "
                + text(drawn, R.id.tv_end_time) + " " + text(drawn, R.id.icry_delivery_edit) + " " + text(drawn, R.id.bldz_paytype_tv))), "¥848.00", "666888");
        assertTrue("the commission was not paid " + PublishJobsTest.recent(), PublishJobsTest.until(() -> "6".equals(bidStatus(id))));
        assertEquals("999152.0 101648.0", FundJobsTest.account().get("usablePrice") + " " + FundJobsTest.account().get("lockTotalPrice"));

        assertTrue(AppDriver.touch(OrderJobsTest.workbench("broker03", "broker789").findViewById(R.id.icryun_yi_home_woketable_myresponse)));
        ListView done = PublishJobsTest.quotes(AppDriver.follow(3000), 1);
        assertTrue("my done quotes did not show " + PublishJobsTest.recent(), PublishJobsTest.until(() -> done.getAdapter().getCount() > 0));
        assertEquals("[锌锭 已完成 848004.38元]", PublishJobsTest.quoteRows(done).toString());
    }
}
