package com.lanvolor.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.server.Store;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.bean.BLDZDivideGroupListBean;
import com.velnevik.icolleague2.cmp.message.service.core.MessageNoticeService;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsChooseMemberActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsDivideGroupActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsDivideGroupInfoActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsEditDivideGroupNameActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZDivideGroupChoosePersonActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsTransmitActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZSearchListActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZContactsApi;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The address book (A-Z, search), contact groups and their members. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Signs in and opens the address book the way the circle page and the web pages do. */
    private static BLDZContactsActivity addressBook(String account, String password) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn(account, password);
        return AppDriver.open(ICContext.getInstance().getIcryController().getContactsIntent(AppDriver.app()));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            BLDZContactsUserBean bean = (BLDZContactsUserBean) adapter.getItem(i);
            names.add(bean.remark == null || bean.remark.isEmpty() ? bean.userName : bean.remark);
        }
        return names;
    }

    /** Types the keyword into the search box and presses Enter, down and up, as a keyboard does. */
    private static void search(Activity screen, String keyword) {
        PublishJobsTest.type(screen.findViewById(R.id.bldz_contacts_search_input_edit), keyword);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static BLDZSearchListActivity openSearch(BLDZContactsActivity book) {
        book.findViewById(R.id.header_bar_btn_more).performClick();
        BLDZSearchListActivity screen = AppDriver.follow(3000);
        assertNotNull(screen);
        return screen;
    }

    @Test
    public void theAddressBookListsMyFriendsFromAToZAndSearchFindsPeople() {
        chat = ChatJobsTest.startChatService(); // its token asks for the common contacts
        BLDZContactsActivity book = addressBook("trader01", "trade123");
        ListView list = book.findViewById(R.id.contact_listview);
        assertTrue(AppDriver.waitUntil(() -> names(list).size() == 2, 8000));
        assertEquals("[陈静, 张伟]", names(list).toString()); // C before Z

        BLDZSearchListActivity screen = openSearch(book);
        search(screen, "");
        assertEquals("搜索内容不能为空！", AppDriver.latestToast());

        search(screen, "13900001");
        assertEquals("13900001", ((EditText) screen.findViewById(R.id.bldz_contacts_search_input_edit)).getText().toString()); // no newline
        ListView results = screen.findViewById(R.id.app_listview);
        assertTrue(AppDriver.waitUntil(() -> names(results).size() == 3, 8000));
        assertTrue(names(results).containsAll(java.util.Arrays.asList("张伟", "陈静", "赵敏")));
        assertFalse(AppDriver.visibleTexts(screen).contains("没有找到相关联系人"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(screen).contains("常用联系人"), 8000));
        List<String> shown = AppDriver.visibleTexts(screen); // each heading over its own section, none over an empty one
        assertTrue(shown.toString(), shown.indexOf("联系人") < shown.indexOf("张伟") && shown.indexOf("赵敏") < shown.indexOf("常用联系人")
                && !shown.contains("群组"));

        search(screen, "1390000"); // ten people: more than a screen, the sections scroll to the last and to 常用联系人
        assertTrue(AppDriver.waitUntil(() -> names(results).size() == 10 && results.getChildCount() == 10, 8000));
        View tenth = results.getChildAt(9);
        assertNull(AppDriver.seen(tenth));
        // touched again if the search's second reply (Enter's down and up each search) came after the touch
        assertTrue(AppDriver.waitUntil(() -> AppDriver.touch(screen.findViewById(R.id.cylxr_listview_title)) && AppDriver.seen(tenth) != null, 3000));

        search(screen, "0000"); // everyone with 0000 in the number scrolled to the end: the next search's people start at the top
        assertTrue(AppDriver.waitUntil(() -> names(results).size() > 10 && results.getChildCount() == names(results).size(), 8000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.touch(screen.findViewById(R.id.cylxr_listview_title)) && AppDriver.seen(results.getChildAt(0)) == null, 3000));
        search(screen, "先生");
        assertTrue(AppDriver.waitUntil(() -> names(results).size() == 4 && results.getChildCount() == 4, 8000));
        assertNotNull(AppDriver.seen(results.getChildAt(0)));

        search(screen, "无名氏");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(screen).contains("没有找到相关联系人"), 8000));
        assertFalse(AppDriver.visibleTexts(screen).contains("常用联系人")); // the headings hide with their sections

        // every user befriended: the list fills the screen beside its index, a narrow column whose letters each bring their people
        store().find("users", u -> !"U1001".equals(Store.str(u, "userId"))).forEach(u -> ChatJobsTest.trader01Befriends(Store.str(u, "userId")));
        BLDZContactsActivity all = AppDriver.open(ICContext.getInstance().getIcryController().getContactsIntent(AppDriver.app()));
        ListView everyone = all.findViewById(R.id.contact_listview);
        View index = all.findViewById(R.id.index_listview);
        assertTrue(AppDriver.waitUntil(() -> names(everyone).size() > 10, 8000));
        assertTrue(index.getWidth() * 4 < everyone.getWidth() && everyone.getHeight() * 2 > all.getWindow().getDecorView().getHeight());
        for (String letter : new String[] {"S", "W", "Z"}) {
            assertTrue(letter, AppDriver.waitUntil(() -> jumpsTo(everyone, index, letter), 3000));
        }
    }

    /** Touches the index bar's letter and lets the list follow; whether the first row of the letter's section shows. */
    private static boolean jumpsTo(ListView list, View index, String letter) {
        View key = OrderJobsTest.find(index, letter); // none while the index hides the letter
        if (key == null || !AppDriver.touch(key)) {
            return false;
        }
        AppDriver.settle(list.getRootView());
        int at = 0;
        while (!letter.equals(((BLDZContactsUserBean) list.getItemAtPosition(at)).sortKey)) {
            at++;
        }
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        return row != null && AppDriver.seen(row) != null;
    }

    private ServiceController<MessageNoticeService> chat;

    @After
    public void stopChat() {
        if (chat != null) {
            chat.destroy();
        }
    }

    /** A user without a card of its own (liu_store) is found, carded from her user record and befriended. */
    @Test
    public void aUserWithoutACardIsFoundAndBefriended() throws Exception {
        // a card is asked for with the chat's token: the message service the app started runs
        chat = ChatJobsTest.startChatService();
        BLDZContactsActivity book = addressBook("trader01", "trade123");
        assertTrue(AppDriver.waitUntil(() -> store().sessionUser(CacheUtil.getInstance().getToken()) != null, 8000));

        assertTrue(AppDriver.touch(book.findViewById(R.id.header_bar_btn_more)));
        BLDZSearchListActivity screen = AppDriver.follow(3000);
        search(screen, "刘芳");
        ListView results = screen.findViewById(R.id.app_listview);
        assertTrue(AppDriver.waitUntil(() -> names(results).equals(Arrays.asList("刘芳")) && results.getChildCount() == 1, 8000));
        assertTrue(HomeJobsTest.touchItem(results.getChildAt(0)));
        Activity card = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(card).containsAll(Arrays.asList("刘芳", "华东大宗贸易有限公司", "加为好友")), 8000));
        assertTrue(AppDriver.touch(card.findViewById(R.id.contact_send)));
        Activity validate = AppDriver.follow(3000);
        assertTrue(AppDriver.touch(validate.findViewById(R.id.header_bar_tv_more)));
        assertTrue(AppDriver.waitUntil(() -> "发送成功，等待对方通过申请".equals(AppDriver.latestToast()), 8000));

        // she accepts on her phone: her request to me answers mine
        HttpURLConnection accept = (HttpURLConnection) new URL(BLDZContactsApi.getAddFriendUrl()).openConnection();
        accept.setRequestProperty("Authorization", store().openSession(store().findOne("users", u -> "U1004".equals(Store.str(u, "userId")))));
        accept.setDoOutput(true);
        accept.getOutputStream().write("uid=U1001".getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(ByteStreams.toByteArray(accept.getInputStream()), StandardCharsets.UTF_8).contains("\"1000\""));

        ListView list = AppDriver.<BLDZContactsActivity>open(ICContext.getInstance().getIcryController()
                .getContactsIntent(AppDriver.app())).findViewById(R.id.contact_listview);
        assertTrue(AppDriver.waitUntil(() -> names(list).size() == 3, 8000));
        assertEquals("[陈静, 刘芳, 张伟]", names(list).toString());
    }

    @Test
    public void contactGroupsAreCreatedAndListedAndANameIsRequired() {
        BLDZContactsActivity book = addressBook("trader01", "trade123");
        book.findViewById(R.id.bldz_contacts_divide_group_layout).performClick();
        BLDZContactsDivideGroupActivity groups = AppDriver.follow(3000);
        ListView list = groups.findViewById(R.id.divide_group_listview);

        createGroup(groups, "  ");
        assertEquals("请输入合法字符，不能为空，或者不可以空格形式", AppDriver.latestToast());
        createGroup(groups, "钢材客户");
        assertTrue(AppDriver.waitUntil(() -> "新建分组 钢材客户 成功.".equals(AppDriver.latestToast()), 8000));
        createGroup(groups, "煤炭同行");
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 8000));
        assertEquals(2, store().find("contactGroups", g -> "U1001".equals(Store.str(g, "owner"))).size());

        createGroup(groups, "钢材客户");
        assertTrue(AppDriver.waitUntil(() -> "分组名称已存在".equals(AppDriver.latestToast()), 8000));
    }

    /** The chat side's contacts (ICContext's my-contacts part) open the forwarding chooser and the member picker,
     * each listing my friends. */
    @Test
    public void theChatSidesContactsOpenTheForwardingChooserAndTheMemberPicker() {
        BLDZContactsActivity book = addressBook("trader01", "trade123");
        BLDZContactsTransmitActivity transmit = AppDriver.open(ICContext.getInstance().getMyContactsController().getTransmitActivity(book));
        assertTrue(AppDriver.waitUntil(() -> names(transmit.findViewById(R.id.contact_listview)).size() == 2, 8000));
        BLDZContactsChooseMemberActivity choose = AppDriver.open(ICContext.getInstance().getMyContactsController()
                .getChoiceContactsActivity(book).putExtra("Mode", Constants.CHOSEMEMBERMODE));
        assertTrue(AppDriver.waitUntil(() -> names(choose.findViewById(R.id.contact_listview)).size() == 2, 8000));
    }

    /** A group of the trader's held by the server, opened from the address book's group list. */
    private static BLDZContactsDivideGroupInfoActivity openSeededGroup() {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", 901);
        group.addProperty("owner", "U1001");
        group.addProperty("groupName", "钢材客户");
        group.add("members", new JsonArray());
        store().insert("contactGroups", group);

        BLDZContactsActivity book = addressBook("trader01", "trade123");
        book.findViewById(R.id.bldz_contacts_divide_group_layout).performClick();
        groups = AppDriver.follow(3000);
        ListView list = groups.findViewById(R.id.divide_group_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 8000));
        list.performItemClick(null, 0, 0);
        BLDZContactsDivideGroupInfoActivity info = AppDriver.follow(3000);
        assertEquals("钢材客户", ((TextView) info.findViewById(R.id.header_bar_tv_title)).getText().toString());
        return info;
    }

    private static BLDZContactsDivideGroupActivity groups;

    /** The group screen's 操作 menu: 0 add members, 1 delete the group, 2 remove members, 3 rename. */
    private static <T extends Activity> T operate(BLDZContactsDivideGroupInfoActivity info, int item) {
        info.findViewById(R.id.header_bar_tv_more).performClick();
        ListView menu = (ListView) org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, 0);
        return AppDriver.follow(3000);
    }

    @Test
    public void aGroupIsRenamedAndTheGroupListFollows() {
        BLDZContactsDivideGroupInfoActivity info = openSeededGroup();
        BLDZContactsEditDivideGroupNameActivity edit = operate(info, 3);
        ((EditText) edit.findViewById(R.id.divied_name_edit)).setText("钢材大客户");
        edit.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 8000));
        assertEquals("分组名称已修改", AppDriver.latestToast());
        ListView list = groups.findViewById(R.id.divide_group_listview);
        assertTrue(AppDriver.waitUntil(() -> "钢材大客户".equals(
                ((BLDZDivideGroupListBean.DataEntity) list.getAdapter().getItem(0)).getGroupName()), 8000));
    }

    @Test
    public void friendsAreAddedToAGroupAndShownAsItsMembers() {
        BLDZContactsDivideGroupInfoActivity info = openSeededGroup();
        BLDZDivideGroupChoosePersonActivity choose = operate(info, 0);
        ListView persons = choose.findViewById(R.id.divide_person_list);
        assertTrue(AppDriver.waitUntil(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 2, 8000));

        choose.findViewById(R.id.divide_bt).performClick();
        assertEquals("请选择人员", AppDriver.latestToast());

        for (int i = 0; i < 2; i++) {
            View row = persons.getAdapter().getView(i, null, persons);
            row.findViewById(R.id.choose_person_state).performClick();
        }
        choose.findViewById(R.id.divide_bt).performClick();
        assertTrue(AppDriver.waitUntil(choose::isFinishing, 8000));
        assertEquals("成员已添加", AppDriver.latestToast());
        JsonArray saved = store().findOne("contactGroups", g -> "901".equals(Store.str(g, "groupId"))).getAsJsonArray("members");
        assertEquals(2, saved.size());

        ListView members = info.findViewById(R.id.divide_group_members_listview);
        assertTrue(AppDriver.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2, 8000));
    }

    /** A new nickname saved from the profile also becomes the name the address book and the chats know me by. */
    @Test
    public void aNewNicknameIsTheNameOnTheChatSide() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity info = AppDriver.open(new Intent().setClassName(AppDriver.app(), IdentityJobsTest.PERSONAL_INFO));
        assertTrue(AppDriver.waitUntil(() -> "王经理".equals(((TextView) info.findViewById(R.id.icry_info_nickname_tv)).getText().toString()), 8000));
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_nickname_layout)));
        Activity modify = AppDriver.open(AppDriver.nextStartedActivity(3000));
        ((EditText) modify.findViewById(R.id.icry_modify_info_edit)).setText("王建国_钢材");
        modify.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(() -> "王建国_钢材".equals(Store.str(store().findOne("contactCards",
                c -> "U1001".equals(Store.str(c, "userId"))), "userName")), 8000));
    }

    /** An avatar chosen in the profile is also my head picture where the address book and the chats ask for it. */
    @Test
    public void aNewAvatarIsMyHeadPictureOnTheChatSide() throws Exception {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity info = AppDriver.open(new Intent().setClassName(AppDriver.app(), IdentityJobsTest.PERSONAL_INFO));
        assertTrue(AppDriver.waitUntil(() -> "王经理".equals(((TextView) info.findViewById(R.id.icry_info_nickname_tv)).getText().toString()), 8000));
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_head_layout)));
        CompanyJobsTest.pressDialogButton("媒体库");
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        File photo = new File(System.getProperty("java.io.tmpdir"), "wang.png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'f', 'a', 'c', 'e', 0, (byte) 0xff, '\r', '\n', 1});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(info).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the upload starts 200 ms after its progress dialog

        JsonObject[] uploaded = new JsonObject[1];
        assertTrue(AppDriver.waitUntil(() -> (uploaded[0] = store().findOne("headpics", h -> true)) != null, 8000));
        byte[] face = Files.readAllBytes(new File(new File(System.getProperty("java.io.tmpdir"), "bldz_images"),
                Store.str(uploaded[0], "fileName")).toPath()); // the profile's reduced copy of the picked picture
        assertArrayEquals(face, ChatJobsTest.fetch(ConfigUtil.getInst().getDownloadContactHeadUrl("U1001"))); // a friend's address book
        assertArrayEquals(face, ChatJobsTest.fetch(ConfigUtil.getInst().getDownloadContactHeadUrl("E1001"))); // a chat's members
        String saved = ((QuickRegisterEntity) BLDZCacheUtil.readObject(info, "userInfo")).imgurl; // the profile's head picture
        assertArrayEquals(face, ChatJobsTest.fetch(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + saved));
    }

    private static void createGroup(BLDZContactsDivideGroupActivity groups, String name) {
        groups.findViewById(R.id.create_divide_group).performClick();
        AppDriver.runFor(100);
        Dialog dialog = AppDriver.latestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.create_divide_group_name)).setText(name);
        dialog.findViewById(R.id.ok_create_divide_group).performClick();
        AppDriver.runFor(100);
    }
}
