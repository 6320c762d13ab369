package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.server.Store;
import com.velnevik.util.BLDZCacheUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** "我的公司" (the workbench's company page) and the administration pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    static final String PKG = "com.velnevik.runyi.enterprise.activity.";
    static final String MY_COMPANY = PKG + "account.BLDZEnterpriseMyAccountUserSafeActivity";

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** The company admin signs in and opens "我的公司", as the workbench's account page does. */
    private static Activity myCompany() {
        AppDriver.runFor(850); // the sign-in drops a tap within 800 ms of the previous one
        SignInTest.signIn("trader01", "trade123");
        Activity company = AppDriver.open(new Intent().setClassName(AppDriver.app(), MY_COMPANY));
        AppDriver.runFor(300);
        return company;
    }

    /** Taps a view and opens the screen it starts, checking which one. */
    private static Activity tapOpens(Activity screen, View view, String className) {
        view.performClick();
        return opened(screen, className);
    }

    /** Opens the screen the last tap started, checking which one. */
    private static Activity opened(Activity screen, String className) {
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("nothing opened from " + screen.getClass().getSimpleName(), next);
        assertEquals(className, next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    private static Activity tapOpens(Activity screen, int id, String className) {
        return tapOpens(screen, screen.findViewById(id), className);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.getClass().getSimpleName() + " did not finish", AppDriver.waitUntil(callee::isFinishing, 5000));
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.runFor(100);
    }

    /** The screen comes back to the front (the one on top of it closed). */
    private static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toastSays(String text) {
        return AppDriver.waitUntil(() -> text.equals(AppDriver.latestToast()), 5000);
    }

    /** The texts of every row of a list, as its adapter draws them (whether scrolled into view or not). */
    private static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return texts;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean listShows(Activity screen, int listId, String text) {
        return AppDriver.waitUntil(() -> rows((AdapterView<?>) screen.findViewById(listId)).stream()
                .anyMatch(t -> t.contains(text)), 5000);
    }

    static void tapRow(AdapterView<?> list, int position) {
        AppDriver.runFor(850); // the pickers drop a second tap within 800 ms
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    static int rowOf(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.stream().anyMatch(t -> t.contains(text))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    private static List<String> lastCities = new ArrayList<>();

    private static boolean cityOffered(String city) {
        return lastCities.contains(city);
    }

    /** Picks province, city and county in the region picker a row opens; the choice comes back to the screen. */
    static void pickRegion(Activity screen, int row, String province, String city, String county) {
        Activity provinces = tapOpens(screen, row, PKG + "areaselect.BLDZProvinceSelectActivity");
        ListView provinceList = provinces.findViewById(R.id.icry_province_select_lv);
        assertTrue(listShows(provinces, R.id.icry_province_select_lv, province));
        tapRow(provinceList, rowOf(provinceList, province));
        Activity cities = AppDriver.follow(3000);
        assertNotNull("no city list", cities);
        ListView cityList = cities.findViewById(R.id.icry_province_select_lv);
        assertTrue(listShows(cities, R.id.icry_province_select_lv, city));
        lastCities = rows(cityList);
        tapRow(cityList, rowOf(cityList, city));
        Activity counties = AppDriver.follow(3000);
        assertNotNull("no county list", counties);
        ListView countyList = counties.findViewById(R.id.icry_province_select_lv);
        assertTrue(listShows(counties, R.id.icry_province_select_lv, county));
        tapRow(countyList, rowOf(countyList, county));
        returnResult(cities, counties);
        returnResult(provinces, cities);
        returnResult(screen, provinces);
    }

    /** Presses the button of the dialog on top that reads text. */
    static void pressDialogButton(String text) {
        assertTrue("no dialog", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null, 3000));
        Dialog dialog = AppDriver.latestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        AppDriver.runFor(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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

    /** Turns the wheel of the picker on top to an option and confirms it. */
    static void pick(String option) {
        assertTrue("no picker", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && findWheel(AppDriver.latestDialog().getWindow().getDecorView()) != null, 8000));
        android.widget.NumberPicker wheel = findWheel(AppDriver.latestDialog().getWindow().getDecorView());
        int index = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option);
        assertTrue("no option " + option, index >= 0);
        wheel.setValue(index);
        pressDialogButton("确定");
    }

    private static android.widget.NumberPicker findWheel(View view) {
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of a screen's popup menu (held in a field, shown next to its "more" button). */
    private static View popup(Activity screen, String field) throws ReflectiveOperationException {
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((PopupWindow) f.get(screen)).getContentView();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject record(String collection, String key, String value) {
        return store().findOne(collection, r -> value.equals(Store.str(r, key)));
    }

    @Test
    public void myCompanyShowsItsGradeAndCountsAndOpensItsAdminPages() {
        Activity company = myCompany();
        assertTrue("no company name", AppDriver.waitUntil(() -> "华东大宗贸易有限公司".equals(text(company, R.id.bldz_enterprise_myaccount_username)), 5000));
        assertTrue("no grade reached by the growth value", AppDriver.waitUntil(() -> AppDriver.visibleTexts(company).contains("银牌企业"), 5000));
        String invoices = String.valueOf(store().find("invoices", i -> "M2001".equals(Store.str(i, "memberId"))).size());
        assertTrue(AppDriver.waitUntil(() -> invoices.equals(text(company, R.id.bldz_inovice_number_tv)), 5000));
        assertEquals("已认证", text(company, R.id.bldz_enterprise_myaccount_userandsafe_zizhiinfo));

        tapOpens(company, R.id.bldz_staffmanagement_layout, PKG + "staffmanagement.BLDZStaffManagementActivity");
        tapOpens(company, R.id.bldz_enterprise_myaccount_userandsafe_kaipiao_layout, PKG + "invoice.BLDZMyInvoiceActivity");
        tapOpens(company, R.id.icry_recomment_enterprise_myadress_layout, PKG + "delivery.BLDZDeliveryAddressActivity");
    }

    @Test
    public void anEmployeeOpensMyCompanyFromTheWorkbenchAndSeesNoStaffManagement() {
        AppDriver.runFor(850);
        SignInTest.signIn("zhang_sales", "sales789");
        FragmentActivity main = MainTabsTest.openMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
        AppDriver.runFor(300);
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        Activity company = tapOpens(main, R.id.icry_recomment_enterprise_enterpriseinfo_layout, MY_COMPANY);
        assertTrue(AppDriver.waitUntil(() -> "华东大宗贸易有限公司".equals(text(company, R.id.bldz_enterprise_myaccount_username)), 5000));
        assertEquals(View.GONE, company.findViewById(R.id.bldz_staffmanagement_layout).getVisibility());
        assertEquals(View.VISIBLE, company.findViewById(R.id.rl_mine_customer).getVisibility());
        tapOpens(company, R.id.rl_mine_customer, PKG + "customer.BLDZMyCustomerActivity");
    }

    @Test
    public void staffAreListedAddedAndDisabled() throws Exception {
        Activity company = myCompany();
        Activity staff = tapOpens(company, R.id.bldz_staffmanagement_layout, PKG + "staffmanagement.BLDZStaffManagementActivity");
        assertTrue(listShows(staff, R.id.lv_list, "张伟"));
        assertTrue(listShows(staff, R.id.lv_list, "刘芳"));

        Activity add = tapOpens(staff, R.id.imgb_adduser, PKG + "staffmanagement.BLDZStaffDetailsActivity");
        add.findViewById(R.id.btn_adduser).performClick();
        assertTrue(toastSays("员工姓名不能为空"));
        type(add, R.id.ed_staffname, "陈静");
        type(add, R.id.ed_phone, "13800000009");
        type(add, R.id.ed_job, "采购");
        type(add, R.id.ed_email, "chenjing@huadong.example");
        type(add, R.id.ed_account_number, "zhang_sales");
        type(add, R.id.ed_password, "buyer2026a");
        add.findViewById(R.id.btn_adduser).performClick();
        assertTrue("a taken account was accepted", toastSays("登录账号已存在"));
        type(add, R.id.ed_account_number, "chen_buyer");
        add.findViewById(R.id.btn_adduser).performClick();
        assertTrue("the new employee was not saved", AppDriver.waitUntil(add::isFinishing, 5000));
        assertEquals("M2001", Store.str(record("users", "loginName", "chen_buyer"), "memberId"));
        String newEmpId = Store.str(record("users", "loginName", "chen_buyer"), "empId");
        assertEquals("the new employee took another's id", 1, store().find("users",
                u -> newEmpId.equals(Store.str(u, "empId"))).size());

        resume(staff);
        assertTrue("the list did not show the new employee", listShows(staff, R.id.lv_list, "陈静"));

        ListView list = staff.findViewById(R.id.lv_list);
        View row = list.getChildAt(rowOf(list, "刘芳") - list.getFirstVisiblePosition());
        int looked = served("/basic/member/findEmpById");
        assertTrue("her row is not seen", AppDriver.touch(row.findViewById(R.id.rl_item)));
        Activity info = opened(staff, PKG + "staffmanagement.BLDZStaffInfoActivity");
        assertEquals("仓储专员", text(info, R.id.tv_job));
        // the screen reads the employee again on showing and takes the next answer by what was asked last: let it come first
        assertTrue(AppDriver.waitUntil(() -> served("/basic/member/findEmpById") > looked, 5000));
        AppDriver.runFor(300);
        info.findViewById(R.id.imgbtn_staff_details).performClick();
        popup(info, "pwMyPopWindow").findViewById(R.id.rl_delete).performClick();
        pressDialogButton("确定");
        assertTrue(toastSays("禁用成功"));
        assertEquals("1", Store.str(record("users", "empId", "E1004"), "isDisable"));

        Activity job = tapOpens(info, R.id.tv_job, PKG + "staffmanagement.BLDZUpdateStaffAcvtivity");
        type(job, R.id.ed_updatepassword, "仓储主管");
        job.findViewById(R.id.btn_update).performClick();
        assertTrue(toastSays("修改成功"));
        assertEquals("仓储主管", Store.str(record("users", "empId", "E1004"), "empPost"));

        info.findViewById(R.id.imgbtn_staff_details).performClick();
        Activity password = tapOpens(info, popup(info, "pwMyPopWindow").findViewById(R.id.rl_reset), PKG + "staffmanagement.BLDZUpdatePassWordActivity");
        type(password, R.id.ed_updatepassword, "store2027a");
        type(password, R.id.ed_c_updatepassword, "store2027b");
        password.findViewById(R.id.btn_adduser).performClick();
        assertTrue(toastSays("两次密码输入不一致"));
        type(password, R.id.ed_c_updatepassword, "store2027a");
        password.findViewById(R.id.btn_adduser).performClick();
        assertTrue(toastSays("修改密码成功"));
        assertEquals(md5("store2027a"), Store.str(record("users", "empId", "E1004"), "passwordMd5"));

        // the new password is hers, but a disabled employee does not sign in
        BLDZCacheUtil.setToken("", "icry_token");
        Activity login = AppDriver.open(new Intent().setClassName(AppDriver.app(), SignInTest.LOGIN));
        SignInTest.submit(login, "liu_store", "store2027a");
        assertTrue(toastSays("用户名与密码不匹配"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** How many times the server has answered this path. */
    private static int served(String path) {
        return (int) ServerApplication.server().requests().stream().filter(r -> r.endsWith(" " + path)).count();
    }

    @Test
    public void invoiceTitlesAreListedAddedAndDeleted() {
        Activity company = myCompany();
        Activity invoices = tapOpens(company, R.id.bldz_enterprise_myaccount_userandsafe_kaipiao_layout, PKG + "invoice.BLDZMyInvoiceActivity");
        assertTrue(listShows(invoices, R.id.bldz_myinovice_mlv, "华东大宗贸易有限公司"));

        Activity add = tapOpens(invoices, R.id.bldz_myinovice_tijiao, PKG + "invoice.BLDZMyInvoiceAddActivity");
        assertTrue("the company's title was not filled in", AppDriver.waitUntil(() -> "华东大宗贸易有限公司".equals(text(add, R.id.bldz_myinovice_add_title_tv)), 5000));
        JsonObject member = record("members", "memberId", "M2001");
        assertEquals(Store.str(member, "regProvince") + " " + Store.str(member, "regCity") + " " + Store.str(member, "regArea"),
                text(add, R.id.bldz_myinovice_add_address_tv));
        type(add, R.id.icry_invoice_detailaddress_edit, "世纪大道100号");
        type(add, R.id.bldz_myinovice_add_tel_tv, "021-50001000");
        type(add, R.id.bldz_myinovice_add_openbank_tv, "中国银行上海分行");
        type(add, R.id.bldz_myinovice_add_bankno_tv, "4567000011112222");
        type(add, R.id.bldz_inovice_ismailpost_recipients_edit, "王建国");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the same title and tax number were taken twice", toastSays("该发票信息已存在"));

        type(add, R.id.bldz_myinovice_add_title_tv, "");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("发票抬头不能为空！"));

        type(add, R.id.bldz_myinovice_add_title_tv, "华东大宗贸易有限公司上海分公司");
        type(add, R.id.bldz_myinovice_add_suihao_tv, "91310000MA1K300002");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        returnResult(invoices, add);
        assertTrue("the new title is not listed", listShows(invoices, R.id.bldz_myinovice_mlv, "华东大宗贸易有限公司上海分公司"));

        invoices.findViewById(R.id.header_bar_tv_more).performClick(); // manage
        ListView list = invoices.findViewById(R.id.bldz_myinovice_mlv);
        int first = rowOf(list, "税号: 91310000MA1K300001");
        list.getAdapter().getView(first, null, list).findViewById(R.id.bldz_myinovice_item_delete_layout).performClick();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals(1, store().find("invoices", i -> "M2001".equals(Store.str(i, "memberId"))).size());
        assertTrue(rows(list).contains("发票抬头: 华东大宗贸易有限公司上海分公司"));
    }

    @Test
    public void aWarehouseIsAddedWithTheRegionPicker() {
        Activity company = myCompany();
        Activity addresses = tapOpens(company, R.id.icry_recomment_enterprise_myadress_layout, PKG + "delivery.BLDZDeliveryAddressActivity");
        assertTrue(listShows(addresses, R.id.bldz_delivery_address_mlv, "上海宝山钢材库"));

        Activity add = tapOpens(addresses, R.id.bldz_delivery_address_tijiao, PKG + "delivery.BLDZDeliveryAddressAddActivity");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("仓库/码头不能为空!"));
        type(add, R.id.bldz_delivery_address_add_username_tv, "南京江宁仓");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("所在地区不能为空!"));

        pickRegion(add, R.id.bldz_delivery_address_add_suozaidiqu_layout, "江苏省", "南京市", "江宁区");
        assertFalse("another province's city was offered", cityOffered("宁波市"));
        assertEquals("江苏省 南京市 江宁区", text(add, R.id.bldz_delivery_address_add_suozaidiqu_tv));

        type(add, R.id.bldz_delivery_address_add_address_tv, "秣陵街道88号");
        type(add, R.id.bldz_delivery_address_add_teluser_tv, "刘芳");
        type(add, R.id.bldz_delivery_address_add_tel_tv, "13800000004");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("添加成功!"));
        assertTrue(add.isFinishing());
        JsonObject saved = record("warehouses", "deliveryName", "南京江宁仓");
        assertEquals("江宁区", Store.str(saved, "area"));

        resume(addresses);
        assertTrue(listShows(addresses, R.id.bldz_delivery_address_mlv, "南京江宁仓"));
        assertTrue(rows((ListView) addresses.findViewById(R.id.bldz_delivery_address_mlv)).stream().anyMatch(t -> t.contains("上海宝山钢材库")));
    }

    @Test
    public void theCompanysGrowthAndMyPointsAreTotalledAndListed() {
        Activity company = myCompany();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(company).contains("银牌企业"), 5000));
        View badge = find(company.findViewById(R.id.bldz_enterprise_myaccount_usertype_layout), "银牌企业");
        Activity growth = tapOpens(company, badge, PKG + "points.BLDZGrowUpListActivity");
        assertTrue("company growth total", AppDriver.waitUntil(() -> "220.0".equals(text(growth, R.id.my_growup_count)), 5000));
        assertTrue(AppDriver.waitUntil(() -> rows((ListView) growth.findViewById(R.id.bldz_growuplist_lv)).stream()
                .filter(t -> t.equals("完成交易")).count() == 2, 5000));
        assertFalse("a person's growth in the company's list", rows((ListView) growth.findViewById(R.id.bldz_growuplist_lv)).contains("每日签到"));

        Activity points = AppDriver.open(new Intent().setClassName(AppDriver.app(), PKG + "points.BLDZPointListActivity"));
        assertTrue("points total", AppDriver.waitUntil(() -> "45.0".equals(text(points, R.id.my_point_count)), 5000));
        assertTrue(listShows(points, R.id.bldz_ponitlist_lv, "每日签到"));
        assertTrue(rows((ListView) points.findViewById(R.id.bldz_ponitlist_lv)).contains("发布挂牌"));

        Activity levels = AppDriver.open(new Intent().setClassName(AppDriver.app(), PKG + "BLDZEnterpriseLevelActivity"));
        assertTrue(rows((ListView) levels.findViewById(R.id.bldz_enterprise_level_mlv)).stream().anyMatch(t -> t.contains("金牌企业")));
    }

    @Test
    public void companyInformationTakesANewIntroductionAndARefereeByMobile() {
        Activity company = myCompany();
        Activity info = tapOpens(company, R.id.icry_recomment_enterprise_userandsafe_userinfo_layout, PKG + "account.BLDZEnterpriseInfoActivity");
        assertTrue(AppDriver.waitUntil(() -> "专注钢材、煤炭现货贸易。".equals(text(info, R.id.icry_info_intro_tv)), 5000));

        Activity intro = tapOpens(info, R.id.bldz_enterprise_info_intro_layout, "com.velnevik.runyi.personal.accountinfo.BLDZModifyIntroductioinActivity");
        type(intro, R.id.icry_modify_introduction_edit, "");
        intro.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("请输入企业简介"));
        type(intro, R.id.icry_modify_introduction_edit, "钢材、煤炭、铁矿石现货贸易与仓储。");
        intro.findViewById(R.id.header_bar_tv_more).performClick();
        returnResult(info, intro);
        assertEquals("钢材、煤炭、铁矿石现货贸易与仓储。", text(info, R.id.icry_info_intro_tv));
        assertEquals("钢材、煤炭、铁矿石现货贸易与仓储。", Store.str(record("members", "memberId", "M2001"), "companyProfile"));

        pickRegion(info, R.id.bldz_enterprise_info_area_layout, "江苏省", "无锡市", "锡山区");
        assertTrue(AppDriver.waitUntil(() -> "江苏省无锡市锡山区".equals(text(info, R.id.icry_info_area_tv)), 5000));
        assertEquals("锡山区", Store.str(record("members", "memberId", "M2001"), "regArea"));

        Activity referee = tapOpens(info, R.id.icry_personal_info_recommend_layout, "com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity");
        type(referee, R.id.icry_modify_info_edit, "13800000077");
        referee.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("an unknown referee was taken", toastSays("推荐人不存在"));
        assertFalse(referee.isFinishing());
        type(referee, R.id.icry_modify_info_edit, "13800000002");
        referee.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(referee::isFinishing, 5000));
        assertEquals("李秀英", Store.str(record("members", "memberId", "M2001"), "refereeName"));
    }

    @Test
    public void theCompanyLogoIsUploadedFromTheGallery() throws Exception {
        Activity company = myCompany();
        Activity info = tapOpens(company, R.id.icry_recomment_enterprise_userandsafe_userinfo_layout, PKG + "account.BLDZEnterpriseInfoActivity");
        assertTrue(AppDriver.waitUntil(() -> "专注钢材、煤炭现货贸易。".equals(text(info, R.id.icry_info_intro_tv)), 5000));

        pickFromGallery(info, writeFile("company-profile.txt"));
        assertTrue("a file that is no picture was taken", toastSays("请上传jpg、png格式的图片"));
        assertEquals("", Store.str(record("members", "memberId", "M2001"), "logoUrl"));

        // 40 px, the logo views' size (40dp here), so Glide's centerCrop keeps its pixels (Robolectric draws none when scaling)
        File logo = new File(System.getProperty("java.io.tmpdir"), "huadong-logo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(logo)) {
            Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(info, logo);
        assertTrue("the logo was not saved", AppDriver.waitUntil(() ->
                Store.str(record("members", "memberId", "M2001"), "logoUrl").endsWith("huadong-logo.png"), 8000));
        assertEquals("logo", Store.str(record("logos", "path", Store.str(record("members", "memberId", "M2001"), "logoUrl")), "logoType"));
        // the uploaded (blue) picture shows after saving, when 企业信息 is opened again, and on 我的企业
        assertTrue("the saved logo does not show", showsLogo(info, R.id.icry_info_head_iv));
        info.finish();
        Activity again = tapOpens(company, R.id.icry_recomment_enterprise_userandsafe_userinfo_layout, PKG + "account.BLDZEnterpriseInfoActivity");
        assertTrue("the logo does not show when reopened", showsLogo(again, R.id.icry_info_head_iv));
        Activity companyAgain = AppDriver.open(new Intent().setClassName(AppDriver.app(), MY_COMPANY));
        assertTrue("the logo does not show on 我的企业", showsLogo(companyAgain, R.id.bldz_enterprise_myaccount_userIv));
    }

    /** The view shows the picture Glide loaded, of the uploaded logo's colour (not nothing or a placeholder). */
    private static boolean showsLogo(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        return AppDriver.waitUntil(() -> {
            Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent(); // unwraps Glide's SquaringDrawable
            int pixel = shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap().getPixel(5, 5) : 0;
            return Color.blue(pixel) > 200 && Color.red(pixel) + Color.green(pixel) < 50;
        }, 8000);
    }

    /** Taps the logo, chooses the gallery, and hands the file back as the picker would. */
    private static void pickFromGallery(Activity info, File file) {
        AppDriver.runFor(300);
        info.findViewById(R.id.icry_enterprise_info_head_layout).performClick();
        pressDialogButton("媒体库");
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        assertNotNull("no picker opened", toPicker);
        assertEquals(MatisseActivity.class.getName(), toPicker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        shadowOf(info).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the upload starts 200 ms after its progress dialog
    }

    private static File writeFile(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        java.nio.file.Files.write(file.toPath(), ("content of " + name).getBytes("UTF-8"));
        return file;
    }

    @Test
    public void aCustomerIsFoundByNameAddedAndBlacklisted() throws Exception {
        Activity company = myCompany();
        Activity customers = tapOpens(company, R.id.rl_mine_customer, PKG + "customer.BLDZMyCustomerActivity");
        assertTrue(listShows(customers, R.id.lv_enterprise_name, "江苏钢联物资有限公司"));
        assertFalse("a supplier among the customers", rows((ListView) customers.findViewById(R.id.lv_enterprise_name)).contains("山东鲁北煤业有限公司"));

        Activity add = tapOpens(customers, R.id.header_bar_tv_more, PKG + "customer.BLDZAddCustomerActivity");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("客户名称不能为空"));

        Activity select = tapOpens(add, R.id.rl_customer_name, PKG + "customer.BLDZSelectCustomerActivity");
        type(select, R.id.et_customer_search, "浙江海港能源");
        select.findViewById(R.id.iv_customer_search).performClick();
        assertTrue("a partial name found a company", AppDriver.waitUntil(() -> select.findViewById(R.id.ll_search_result).getVisibility() == View.GONE, 5000));
        type(select, R.id.et_customer_search, "浙江海港能源有限公司");
        select.findViewById(R.id.iv_customer_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> "浙江海港能源有限公司".equals(text(select, R.id.tv_customer_search_result)), 5000));
        select.findViewById(R.id.tv_customer_search_result).performClick();
        returnResult(add, select);
        assertEquals("浙江海港能源有限公司", text(add, R.id.tv_customer_name));
        assertEquals("钱丽华", text(add, R.id.et_customer_contact_name));
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the customer was not added", AppDriver.waitUntil(add::isFinishing, 5000));

        resume(customers);
        assertTrue(listShows(customers, R.id.lv_enterprise_name, "浙江海港能源有限公司"));
        assertTrue(rows((ListView) customers.findViewById(R.id.lv_enterprise_name)).contains("江苏钢联物资有限公司"));

        ListView list = customers.findViewById(R.id.lv_enterprise_name);
        tapRow(list, rowOf(list, "浙江海港能源有限公司"));
        Activity edit = AppDriver.follow(3000);
        assertNotNull(edit);
        assertEquals(PKG + "customer.BLDZEditCustomerActivity", edit.getClass().getName());
        AppDriver.runFor(500); // the grades arrive
        edit.findViewById(R.id.rl_customer_grade).performClick();
        pick("VIP客户");
        assertTrue(toastSays("修改信息成功"));
        assertEquals("G11", Store.str(store().findOne("customerRelations", r -> "M2102".equals(Store.str(r, "customerId"))), "gradeId"));
        edit.findViewById(R.id.header_bar_ib).performClick();
        popup(edit, "mMorePopWindow").findViewById(R.id.rl_join_darklist).performClick();
        assertTrue("not blacklisted", AppDriver.waitUntil(edit::isFinishing, 5000));
        resume(customers);
        assertTrue(AppDriver.waitUntil(() -> !rows(list).contains("浙江海港能源有限公司"), 5000));
        assertTrue(rows(list).contains("江苏钢联物资有限公司"));
        assertEquals("2", Store.str(store().findOne("customerRelations", r -> "M2102".equals(Store.str(r, "customerId"))), "status"));
    }

    @Test
    public void aSupplierIsAddedOnceAndDeleted() throws Exception {
        Activity company = myCompany();
        Activity suppliers = tapOpens(company, R.id.rl_mine_supplier, PKG + "supplier.BLDZMySupplierActivity");
        assertTrue(listShows(suppliers, R.id.lv_enterprise_name, "山东鲁北煤业有限公司"));

        Activity add = tapOpens(suppliers, R.id.header_bar_tv_more, PKG + "supplier.BLDZAddSupplierActivity");
        Activity select = tapOpens(add, R.id.rl_supplier_name, PKG + "supplier.BLDZSelectSupplierActivity");
        type(select, R.id.et_supplier_search, "山东鲁北煤业有限公司");
        select.findViewById(R.id.iv_supplier_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> "山东鲁北煤业有限公司".equals(text(select, R.id.tv_supplier_search_result)), 5000));
        select.findViewById(R.id.tv_supplier_search_result).performClick();
        returnResult(add, select);
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("a supplier was added twice", toastSays("该供应商已存在"));
        assertFalse(add.isFinishing());

        Activity again = tapOpens(add, R.id.rl_supplier_name, PKG + "supplier.BLDZSelectSupplierActivity");
        type(again, R.id.et_supplier_search, "河北冀东钢铁有限公司");
        again.findViewById(R.id.iv_supplier_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> "河北冀东钢铁有限公司".equals(text(again, R.id.tv_supplier_search_result)), 5000));
        again.findViewById(R.id.tv_supplier_search_result).performClick();
        returnResult(add, again);
        assertEquals("周明", text(add, R.id.et_supplier_contact_name));
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the supplier was not added", AppDriver.waitUntil(add::isFinishing, 5000));

        resume(suppliers);
        ListView list = suppliers.findViewById(R.id.lv_enterprise_name);
        assertTrue(listShows(suppliers, R.id.lv_enterprise_name, "河北冀东钢铁有限公司"));
        tapRow(list, rowOf(list, "河北冀东钢铁有限公司"));
        Activity edit = AppDriver.follow(3000);
        assertNotNull(edit);
        edit.findViewById(R.id.header_bar_ib).performClick();
        popup(edit, "mMorePopWindow").findViewById(R.id.rl_delete_customer).performClick();
        assertTrue("not deleted", AppDriver.waitUntil(edit::isFinishing, 5000));
        assertEquals(null, store().findOne("customerRelations", r -> "M2104".equals(Store.str(r, "customerId"))));
        resume(suppliers);
        assertTrue(AppDriver.waitUntil(() -> !rows(list).contains("河北冀东钢铁有限公司"), 5000));
        assertTrue(rows(list).contains("山东鲁北煤业有限公司"));
    }

    /** Taps a group of an expandable list, then (once its members came) the "add" row under it. */
    private static void tapAddUnderGroup(android.widget.ExpandableListView groups, int group) {
        groups.performItemClick(groups.getAdapter().getView(group, null, groups), group, group);
        assertTrue("the group did not open", AppDriver.waitUntil(() -> groups.isGroupExpanded(group), 5000));
        AppDriver.runFor(300);
        int add = group + 1;
        groups.performItemClick(groups.getAdapter().getView(add, null, groups), add, add);
    }

    @Test
    public void aCustomerGroupIsCreatedAndACustomerJoinsIt() {
        Activity company = myCompany();
        Activity groups = tapOpens(company, R.id.icry_recomment_enterprise_myuser_layout, PKG + "customergroup.BLDZMineCustomerActivity");
        assertNull("delete icons shown before 管理", AppDriver.seen(groups.findViewById(R.id.icry_customer_delete_group_lv)));
        Activity create = tapOpens(groups, R.id.icry_cusomter_addgroup_layout, PKG + "customergroup.BLDZCustomerGroupActivity");
        create.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("客户组名称不能为空！"));
        type(create, R.id.icry_customer_groupname_edit, "华东重点客户");
        type(create, R.id.icry_customer_groupintro_edit, "年采购量万吨以上");
        create.findViewById(R.id.header_bar_tv_more).performClick();
        returnResult(groups, create);
        assertTrue(listShows(groups, R.id.group_log_lv, "华东重点客户"));

        Activity twice = tapOpens(groups, R.id.icry_cusomter_addgroup_layout, PKG + "customergroup.BLDZCustomerGroupActivity");
        type(twice, R.id.icry_customer_groupname_edit, "华东重点客户");
        type(twice, R.id.icry_customer_groupintro_edit, "重复");
        twice.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("a group name was taken twice", toastSays("分组名称已存在"));

        tapAddUnderGroup(groups.findViewById(R.id.group_log_lv), 0);
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("the add row opened nothing", next);
        Activity pick = AppDriver.open(next);
        assertTrue(listShows(pick, R.id.icry_customer_search_lv, "江苏钢联物资有限公司"));
        assertFalse("a supplier offered as a customer", rows((ListView) pick.findViewById(R.id.icry_customer_search_lv)).contains("山东鲁北煤业有限公司"));
        ListView offered = pick.findViewById(R.id.icry_customer_search_lv);
        tapRow(offered, rowOf(offered, "江苏钢联物资有限公司"));
        returnResult(groups, pick);

        JsonObject group = record("customerGroups", "groupName", "华东重点客户");
        assertEquals("[\"M2101\"]", group.getAsJsonArray("members").toString());
        assertTrue(AppDriver.touch(groups.findViewById(R.id.header_bar_tv_more)));
        assertNotNull("管理 shows no delete list", AppDriver.seen(groups.findViewById(R.id.icry_customer_delete_group_lv)));
    }

    @Test
    public void aSupplierGroupIsCreatedAndASupplierJoinsIt() {
        Activity company = myCompany();
        Activity groups = tapOpens(company, R.id.rl_supplier_group_manage, PKG + "suppliergroup.BLDZMineSupplierActivity");
        assertNull("delete icons shown before 管理", AppDriver.seen(groups.findViewById(R.id.lv_supplier_group_delete)));
        View add = TradeJobsTest.withText(groups.findViewById(R.id.rl_supplier_group_add), groups.getString(R.string.bldz_mine_supplier_addgroup));
        assertTrue("the add-group entry is not seen", add != null && AppDriver.touch(add));
        Activity create = opened(groups, PKG + "suppliergroup.BLDZAddOrEditSupplierGroupActivity");
        create.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays(groups.getString(R.string.bldz_mine_supplier_groupname_hint)));
        type(create, R.id.et_supplier_group_name, "煤炭供应商");
        type(create, R.id.et_supplier_group_info, "动力煤长期供货");
        create.findViewById(R.id.header_bar_tv_more).performClick();
        returnResult(groups, create);
        assertTrue(listShows(groups, R.id.lv_supplier_group, "煤炭供应商"));

        tapAddUnderGroup(groups.findViewById(R.id.lv_supplier_group), 0);
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("the add row opened nothing", next);
        Activity pick = AppDriver.open(next);
        assertTrue(listShows(pick, R.id.lv_supplier_search, "山东鲁北煤业有限公司"));
        assertFalse("a customer offered as a supplier", rows((ListView) pick.findViewById(R.id.lv_supplier_search)).contains("江苏钢联物资有限公司"));
        ListView offered = pick.findViewById(R.id.lv_supplier_search);
        tapRow(offered, rowOf(offered, "山东鲁北煤业有限公司"));
        returnResult(groups, pick);
        assertEquals("[\"M2103\"]", record("customerGroups", "groupName", "煤炭供应商").getAsJsonArray("members").toString());
        assertTrue(AppDriver.touch(groups.findViewById(R.id.header_bar_tv_more)));
        assertNotNull("管理 shows no delete list", AppDriver.seen(groups.findViewById(R.id.lv_supplier_group_delete)));
    }

    @Test
    public void aCustomerIsAddedAfterTheGradesComeBackFewer() {
        Activity add = addFormWithAChosenCustomer();

        add.findViewById(R.id.rl_customer_grade).performClick();
        pick("VIP客户"); // the second of 普通客户, VIP客户
        store().delete("customerGrades", g -> "G11".equals(Store.str(g, "gradeId"))); // the company drops its VIP grade
        add.findViewById(R.id.rl_customer_grade).performClick(); // fetched again: only 普通客户
        AppDriver.runFor(500);
        pressDialogButton("取消");
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the customer was not added", AppDriver.waitUntil(add::isFinishing, 5000));
        assertEquals("G10", Store.str(store().findOne("customerRelations", r -> "M2102".equals(Store.str(r, "customerId"))), "gradeId"));
    }

    @Test
    public void aCustomerAddedWithoutPickingAGradeHasNone() {
        Activity add = addFormWithAChosenCustomer();

        add.findViewById(R.id.rl_customer_grade).performClick();
        AppDriver.runFor(500);
        pressDialogButton("取消"); // the picker closed without a grade
        add.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the customer was not added", AppDriver.waitUntil(add::isFinishing, 5000));
        assertEquals("", Store.str(store().findOne("customerRelations", r -> "M2102".equals(Store.str(r, "customerId"))), "gradeId"));
    }

    /** The add-customer form, with 浙江海港能源有限公司 found and chosen as the customer. */
    private static Activity addFormWithAChosenCustomer() {
        Activity customers = tapOpens(myCompany(), R.id.rl_mine_customer, PKG + "customer.BLDZMyCustomerActivity");
        Activity add = tapOpens(customers, R.id.header_bar_tv_more, PKG + "customer.BLDZAddCustomerActivity");
        Activity select = tapOpens(add, R.id.rl_customer_name, PKG + "customer.BLDZSelectCustomerActivity");
        type(select, R.id.et_customer_search, "浙江海港能源有限公司");
        select.findViewById(R.id.iv_customer_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> "浙江海港能源有限公司".equals(text(select, R.id.tv_customer_search_result)), 5000));
        select.findViewById(R.id.tv_customer_search_result).performClick();
        returnResult(add, select);
        return add;
    }

    @Test
    public void aCustomersDiscountTypedAsWordsIsRefused() {
        Activity customers = tapOpens(myCompany(), R.id.rl_mine_customer, PKG + "customer.BLDZMyCustomerActivity");
        ListView list = customers.findViewById(R.id.lv_enterprise_name);
        assertTrue(listShows(customers, R.id.lv_enterprise_name, "江苏钢联物资有限公司"));
        tapRow(list, rowOf(list, "江苏钢联物资有限公司"));
        Activity edit = AppDriver.follow(3000);
        assertNotNull(edit);
        Activity discount = tapOpens(edit, R.id.rl_customer_privilege, PKG + "customer.BLDZEditCustomerInfoActivity");
        type(discount, R.id.et_base_info, "五百");
        discount.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("大客户优惠必须为数字"));
        assertFalse(discount.isFinishing());
    }

    @Test
    public void anInvoiceTitleIsAddedWithoutMailing() {
        Activity company = myCompany();
        Activity invoices = tapOpens(company, R.id.bldz_enterprise_myaccount_userandsafe_kaipiao_layout, PKG + "invoice.BLDZMyInvoiceActivity");
        Activity add = tapOpens(invoices, R.id.bldz_myinovice_tijiao, PKG + "invoice.BLDZMyInvoiceAddActivity");
        assertTrue("the company's title was not filled in", AppDriver.waitUntil(() -> "华东大宗贸易有限公司".equals(text(add, R.id.bldz_myinovice_add_title_tv)), 5000));
        type(add, R.id.bldz_myinovice_add_title_tv, "华东大宗贸易有限公司上海分公司");
        type(add, R.id.bldz_myinovice_add_suihao_tv, "91310000MA1K300002");
        type(add, R.id.icry_invoice_detailaddress_edit, "世纪大道100号");
        type(add, R.id.bldz_myinovice_add_tel_tv, "021-50001000");
        type(add, R.id.bldz_myinovice_add_openbank_tv, "中国银行上海分行");
        type(add, R.id.bldz_myinovice_add_bankno_tv, "4567000011112222");
        add.findViewById(R.id.bldz_inovice_no_rb).performClick(); // no mailing: the recipient fields hide, left empty
        assertEquals(View.GONE, add.findViewById(R.id.icry_ismailpost_layout).getVisibility());
        add.findViewById(R.id.header_bar_tv_more).performClick();
        returnResult(invoices, add);
        assertTrue("the new title is not listed", listShows(invoices, R.id.bldz_myinovice_mlv, "华东大宗贸易有限公司上海分公司"));
        JsonObject added = store().findOne("invoices", i -> "91310000MA1K300002".equals(Store.str(i, "invoiceTaxpayerNo")));
        assertNotNull(added);
        assertEquals("0", Store.str(added, "mailFlag"));
        assertFalse(added.has("mailTo"));
    }
}
