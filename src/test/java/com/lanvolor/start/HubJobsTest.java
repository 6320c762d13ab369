package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleHomeListEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.lanvolor.bulk.hub.ui.activity.BLDZCircleMessageActivity;
import com.lanvolor.bulk.hub.ui.activity.HubCircleActivity;
import com.lanvolor.bulk.hub.ui.activity.HubCommentActivity;
import com.lanvolor.bulk.hub.ui.activity.HubInvitationActivity;
import com.lanvolor.bulk.hub.ui.activity.PlatformAuditActivity;
import com.lanvolor.bulk.hub.ui.activity.PostQuestionsActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnswerDetailsActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnsweringActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionHomeActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionsActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;
import com.lanvolor.home.PreferenceEntity;
import com.lanvolor.home.TradeHomeFragment;
import com.lanvolor.server.Store;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZAllCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCheckCirclrActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleShareActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleManganerActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZForwardActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPublishMoodActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPublisTopicActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZUserPostCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzCircleBodyActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzMyBCircleActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzUserConcernActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZFindActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZFindTopicDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzFindHotTopicActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzFindHotTopicFragment;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzCreateCiecleActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.andview.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Asking a question, the questions page, reading one (like, comment) and answering it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HubJobsTest {

    private static final String STEEL_QUESTION = "螺纹钢明年一季度价格走势如何？";

    private static Store store() {
        return ServerApplication.server().store();
    }

    private static FragmentActivity signedInMain() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        return MainTabsTest.openMain();
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean toastSays(String text) {
        return AppDriver.waitUntil(() -> text.equals(AppDriver.latestToast()), 5000);
    }

    /** The row of a list at an adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppDriver.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The position of the question on the questions page, -1 while not listed. */
    private static int questionRow(QuestionHomeActivity questions, String title) {
        RecyclerView rv = questions.findViewById(R.id.recycler_question_answer);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(((CircleHomeListEntity.DataBean) adapter.getData().get(i)).getTitle())) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** The "问答" channel of the home grid opens the questions page. */
    private static QuestionHomeActivity questionHome(FragmentActivity main) {
        TradeHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeHomeFragment) {
                home = (TradeHomeFragment) f;
            }
        }
        assertNotNull(home);
        home.clickChannel(new PreferenceEntity("WD", "问答"));
        QuestionHomeActivity questions = AppDriver.follow(3000);
        assertNotNull("问答 opened nothing", questions);
        return questions;
    }

    /** From the questions page, the question's details (opened as the system would, kept to pause and resume). */
    private static ActivityController<QuestionAnswerDetailsActivity> openQuestion(String title) {
        QuestionHomeActivity questions = questionHome(signedInMain());
        assertTrue(AppDriver.waitUntil(() -> questionRow(questions, title) >= 0, 5000));
        row(questions.findViewById(R.id.recycler_question_answer), questionRow(questions, title)).performClick();
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(QuestionAnswerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuestionAnswerDetailsActivity.class, intent).setup();
    }

    /** A child view of the answer's row (the header is row 0), null while the answer is not listed. */
    private static <T extends View> T answerRowChild(QuestionAnswerDetailsActivity details, String answer, int id) {
        RecyclerView rv = details.findViewById(R.id.question_answer_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (answer.equals(((QuestionDetailsListEntity.DataBean) adapter.getData().get(i)).getContent())) {
                return row(rv, i + adapter.getHeaderLayoutCount()).findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void askingAQuestionFromTheCentreButtonPublishesItUnderTheChosenIndustry() {
        FragmentActivity main = signedInMain();
        MainTabsTest.menuEntry(main, R.id.ll_ask_question);
        PostQuestionsActivity ask = AppDriver.follow(3000);
        assertNotNull(ask);
        RecyclerView industries = ask.findViewById(R.id.rv_industry);
        assertTrue(AppDriver.waitUntil(() -> industries.getAdapter() != null && ((BaseQuickAdapter) industries.getAdapter()).getData().size() == 4, 5000));

        // nothing asked, then no industry: refused on the spot
        ask.findViewById(R.id.commint_one).performClick();
        assertTrue(toastSays("问题不能为空"));
        ((EditText) ask.findViewById(R.id.edt_title)).setText("焦炭第五轮提涨能否落地？");
        ((EditText) ask.findViewById(R.id.edt_content)).setText("钢厂利润收窄，焦企挺价意愿强。");
        ask.findViewById(R.id.commint_one).performClick();
        assertTrue(toastSays("请选择行业"));
        assertEquals(2, store().find("questions", q -> true).size());

        ask.findViewById(R.id.industry).performClick();
        AppDriver.runFor(100);
        assertTrue("商务消费 is offered", !shows(ask, "商务消费"));
        assertTrue(AppDriver.clickText(ask, "煤炭"));
        assertEquals("煤炭", ((TextView) ask.findViewById(R.id.industry)).getText().toString());
        ask.findViewById(R.id.commint_one).performClick();
        assertTrue(toastSays("发布成功"));

        Intent audit = AppDriver.nextStartedActivity(3000);
        assertNotNull(audit);
        assertEquals(PlatformAuditActivity.class.getName(), audit.getComponent().getClassName());
        JsonObject asked = store().findOne("questions", q -> "焦炭第五轮提涨能否落地？".equals(Store.str(q, "title")));
        assertNotNull(asked);
        assertEquals(Store.str(asked, "id"), audit.getStringExtra("questionId"));
        assertEquals("E1001", Store.str(asked, "creatorId"));
        assertEquals("IND02", Store.str(asked, "regionId"));
        assertTrue(ask.isFinishing());

        // it is on the questions page, newest first, above the others
        QuestionHomeActivity questions = questionHome(main);
        assertTrue(AppDriver.waitUntil(() -> questionRow(questions, "焦炭第五轮提涨能否落地？") == 0, 5000));
        assertEquals(1, questionRow(questions, "动力煤长协价调整对电厂采购有什么影响？"));
        assertEquals(2, questionRow(questions, STEEL_QUESTION));
        assertTrue(shows(questions, "钢厂利润收窄，焦企挺价意愿强。"));
        // a row with no picture shows its text once
        assertEquals(1, java.util.Collections.frequency(AppDriver.visibleTexts(questions), "钢厂利润收窄，焦企挺价意愿强。"));
    }

    @Test
    public void readingAQuestionShowsItsAnswersAndALikeCountsOnceUntilTakenBack() {
        QuestionAnswerDetailsActivity details = openQuestion(STEEL_QUESTION).get();
        String answer = "库存处于五年低位，一季度偏强震荡。";
        assertTrue(AppDriver.waitUntil(() -> shows(details, "1 个回答"), 5000));
        assertTrue(shows(details, "冬储行情下库存偏低，想听听大家的判断。") && shows(details, "钢铁"));
        assertTrue(AppDriver.waitUntil(() -> answerRowChild(details, answer, R.id.likeCount) != null, 5000));
        TextView likes = answerRowChild(details, answer, R.id.likes_num);
        assertEquals("1", likes.getText().toString());

        answerRowChild(details, answer, R.id.likeCount).performClick();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(((TextView) HubJobsTest.<View>answerRowChild(details, answer, R.id.likes_num)).getText().toString()), 5000));
        assertEquals(2, store().findOne("answers", a -> "A4001".equals(Store.str(a, "id"))).getAsJsonArray("likes").size());

        // a second tap takes the like back
        answerRowChild(details, answer, R.id.likeCount).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(((TextView) HubJobsTest.<View>answerRowChild(details, answer, R.id.likes_num)).getText().toString()), 5000));
        assertEquals(1, store().findOne("answers", a -> "A4001".equals(Store.str(a, "id"))).getAsJsonArray("likes").size());
    }

    @Test
    public void anAnalystInvitedToAnswerIsMarkedInvitedOnce() {
        QuestionAnswerDetailsActivity details = openQuestion(STEEL_QUESTION).get();
        details.findViewById(R.id.linear_invited_to_answer).performClick();
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(HubInvitationActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity invite = AppDriver.open(intent);
        RecyclerView[] analysts = new RecyclerView[1];
        assertTrue("no analysts", AppDriver.waitUntil(() -> {
            for (Fragment f : invite.getSupportFragmentManager().getFragments()) {
                if (f instanceof BusinessNoFragment && f.getView() != null) {
                    analysts[0] = f.getView().findViewById(R.id.rv_content);
                }
            }
            return analysts[0] != null && analysts[0].getAdapter() != null
                    && ((BaseQuickAdapter) analysts[0].getAdapter()).getData().size() == 2;
        }, 5000));
        TextView first = row(analysts[0], 0).findViewById(R.id.icry_hotbigger_attention_tv);
        assertEquals("邀请", first.getText().toString());
        first.performClick();
        assertTrue(toastSays("邀请成功"));
        assertTrue(AppDriver.waitUntil(() -> "已邀请".equals(((TextView) row(analysts[0], 0)
                .findViewById(R.id.icry_hotbigger_attention_tv)).getText().toString()), 5000));
        assertEquals(1, store().find("questionInvites", i -> "Q3001".equals(Store.str(i, "questionId"))
                && "E2001".equals(Store.str(i, "invitedId"))).size());

        row(analysts[0], 0).findViewById(R.id.icry_hotbigger_attention_tv).performClick();
        assertTrue(toastSays("已邀请过"));
        assertEquals(1, store().find("questionInvites", i -> "Q3001".equals(Store.str(i, "questionId"))
                && "E2001".equals(Store.str(i, "invitedId"))).size());
    }

    /** The rows of the page of QuestionsActivity at position, -1 while it has no list yet. */
    private static int questionsOnPage(FragmentActivity questions, int position) {
        android.support.v4.view.ViewPager pager = questions.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        if (page.getView() == null) {
            return -1;
        }
        RecyclerView rv = page.getView().findViewById(R.id.rv_content);
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    @Test
    public void theQuestionListsShowTheRecommendedOnesAndFindOneByKeyword() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity questions = AppDriver.open(new Intent(AppDriver.app(), QuestionsActivity.class));
        assertTrue("no recommended questions", AppDriver.waitUntil(() -> questionsOnPage(questions, 0) == 2, 5000));
        assertTrue(shows(questions, STEEL_QUESTION));
        EditText search = questions.findViewById(R.id.search_et);
        search.setText("螺纹钢");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the header opens, then the search runs
        assertTrue("the search kept other questions", AppDriver.waitUntil(() -> questionsOnPage(questions, 0) == 1, 5000));
    }

    @Test
    public void myQuestionPagesListWhatIAskedAndWhatIAmInvitedToAnswer() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity mine = AppDriver.open(new Intent(AppDriver.app(), QuestionsActivity.class).putExtra("isme", true));
        assertTrue("invitation not listed", AppDriver.waitUntil(() -> questionsOnPage(mine, 2) == 1, 5000));
        assertTrue(AppDriver.waitUntil(() -> questionsOnPage(mine, 0) == 0, 5000));
        assertEquals(View.GONE, mine.findViewById(R.id.add_new).getVisibility());
    }

    @Test
    public void commentingOnAnAnswerAddsTheCommentUnderIt() {
        QuestionAnswerDetailsActivity details = openQuestion(STEEL_QUESTION).get();
        String answer = "库存处于五年低位，一季度偏强震荡。";
        assertTrue(AppDriver.waitUntil(() -> answerRowChild(details, answer, R.id.commentCount) != null, 5000));
        answerRowChild(details, answer, R.id.commentCount).performClick();
        HubCommentActivity comments = AppDriver.follow(3000);
        assertNotNull(comments);
        assertTrue(AppDriver.waitUntil(() -> shows(comments, "同意，关注钢厂复产节奏。"), 5000));

        comments.findViewById(R.id.commit_btn).performClick();
        assertTrue(toastSays("请输入评论内容"));

        EditText input = comments.findViewById(R.id.comment_et);
        input.setText("注意环保限产的影响。");
        comments.findViewById(R.id.commit_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> input.length() == 0 && shows(comments, "注意环保限产的影响。"), 5000));
        assertTrue(shows(comments, "同意，关注钢厂复产节奏。"));
        assertEquals(2, store().find("questionReplies", r -> "A4001".equals(Store.str(r, "answerId"))).size());
    }

    @Test
    public void answeringAQuestionPutsTheAnswerUnderIt() {
        ActivityController<QuestionAnswerDetailsActivity> question = openQuestion("动力煤长协价调整对电厂采购有什么影响？");
        QuestionAnswerDetailsActivity details = question.get();
        assertTrue(AppDriver.waitUntil(() -> shows(details, "0 个回答"), 5000));
        details.findViewById(R.id.linear_write_answer).performClick();
        QuestionAnsweringActivity answering = AppDriver.follow(3000);
        assertNotNull(answering);

        answering.findViewById(R.id.right_tv).performClick();
        assertTrue(toastSays("请输入回答内容"));

        ((EditText) answering.findViewById(R.id.edt_content)).setText("长协覆盖率提高后现货采购比例下降。");
        answering.findViewById(R.id.right_tv).performClick();
        assertTrue(toastSays("回答成功"));
        assertTrue(answering.isFinishing());
        assertEquals(1, store().find("answers", a -> "Q3002".equals(Store.str(a, "questionId"))).size());

        // back on the question: the list is fetched again on resume
        question.pause().resume();
        assertTrue(AppDriver.waitUntil(() -> answerRowChild(details, "长协覆盖率提高后现货采购比例下降。", R.id.content) != null, 5000));
    }

    @Test
    public void anEmojiTypedIntoAnAnswerIsTakenOutAndTheRestOfTheAnswerStays() {
        QuestionAnswerDetailsActivity details = openQuestion("动力煤长协价调整对电厂采购有什么影响？").get();
        assertTrue(AppDriver.waitUntil(() -> shows(details, "0 个回答"), 5000));
        details.findViewById(R.id.linear_write_answer).performClick();
        QuestionAnsweringActivity answering = AppDriver.follow(3000);
        assertNotNull(answering);

        EditText content = answering.findViewById(R.id.edt_content);
        content.setText("长协覆盖率提高后现货采购比例下降。");
        content.getText().insert(2, "\ud83d\ude00");
        assertTrue(toastSays("暂不支持输入表情符号"));
        assertEquals("长协覆盖率提高后现货采购比例下降。", content.getText().toString());

        answering.findViewById(R.id.right_tv).performClick();
        assertTrue(toastSays("回答成功"));
        assertEquals("长协覆盖率提高后现货采购比例下降。", Store.str(store().findOne("answers", a -> "Q3002".equals(Store.str(a, "questionId"))), "content"));
    }

    /** From the questions page, "圈子": the circle lists. */
    private static HubCircleActivity circles() {
        QuestionHomeActivity questions = questionHome(signedInMain());
        questions.findViewById(R.id.bldz_circle_circle).performClick();
        HubCircleActivity circles = AppDriver.follow(3000);
        assertNotNull("圈子 opened nothing", circles);
        return circles;
    }

    /** The position of the circle in the shown list page, -1 while not listed. */
    private static int circleRow(HubCircleActivity circles, String name) {
        RecyclerView rv = shownList(circles);
        if (rv == null) {
            return -1;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(((HubCircleListEntity.HubCircleListItem) adapter.getData().get(i)).name)) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** The circle list of the page shown, null while none shows. */
    private static RecyclerView shownList(HubCircleActivity circles) {
        RecyclerView rv = null;
        for (Fragment f : circles.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.isVisible() && f.getUserVisibleHint()) {
                rv = f.getView().findViewById(R.id.recycler_view);
            }
        }
        return rv;
    }

    private static BldzCircleBodyActivity openCircle(HubCircleActivity circles, String name) {
        assertTrue(AppDriver.waitUntil(() -> circleRow(circles, name) >= 0, 5000));
        for (Fragment f : circles.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.isVisible() && f.getUserVisibleHint()) {
                row(f.getView().findViewById(R.id.recycler_view), circleRow(circles, name)).performClick();
                break;
            }
        }
        BldzCircleBodyActivity circle = AppDriver.follow(3000);
        assertNotNull(circle);
        assertTrue(AppDriver.waitUntil(() -> shows(circle, name), 5000));
        return circle;
    }

    private static long members(String circleId, String status) {
        return store().find("circleMembers", m -> circleId.equals(Store.str(m, "circleId"))
                && "E1001".equals(Store.str(m, "empId")) && status.equals(Store.str(m, "status"))).size();
    }

    @Test
    public void joiningAPublicCircleMakesTheUserAMemberUntilHeQuits() {
        HubCircleActivity circles = circles();
        assertTrue(AppDriver.waitUntil(() -> circleRow(circles, "煤炭采购联盟") == 0 && circleRow(circles, "钢铁贸易圈") == 1, 5000));
        assertEquals(-1, circleRow(circles, "华东大宗交流群")); // not a recommended one

        BldzCircleBodyActivity circle = openCircle(circles, "钢铁贸易圈");
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "加入".equals(status.getText().toString().trim()) && shows(circle, "成员：1"), 5000));
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        assertEquals("上海螺纹钢库存环比下降5%。", ((BLDZCircleMsgBean) posts.getAdapter().getItem(0)).content);

        // only members post
        circle.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("你还没有加入该圈子"));

        status.performClick();
        assertTrue(toastSays("加入成功"));
        assertTrue(AppDriver.waitUntil(() -> "退出".equals(status.getText().toString().trim()) && shows(circle, "成员：2"), 5000));
        assertEquals(1, members("C7001", "1"));

        status.performClick();
        assertTrue(toastSays("退出成功"));
        assertTrue(AppDriver.waitUntil(() -> "加入".equals(status.getText().toString().trim()) && shows(circle, "成员：1"), 5000));
        assertEquals(0, members("C7001", "1"));
    }

    @Test
    public void joiningAClosedCircleAsksWithAReasonAndWaitsForReview() {
        BldzCircleBodyActivity circle = openCircle(circles(), "煤炭采购联盟");
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "加入".equals(status.getText().toString().trim()), 5000));
        // the post list (or the empty view the load helper puts in its place) shows; the reason and its 发表 only after 加入
        EditText reason = circle.findViewById(R.id.content);
        assertNotNull("the post list can't be seen", AppDriver.seen(circle.findViewById(R.id.bldz_circle_xrefreshview)));
        assertTrue(AppDriver.seen(reason) == null && AppDriver.seen(circle.findViewById(R.id.btn_commit)) == null);
        assertTrue(AppDriver.touch(status));
        assertNotNull(AppDriver.seen(reason));
        assertNotNull(AppDriver.seen(circle.findViewById(R.id.btn_commit)));

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            tooLong.append('煤');
        }
        reason.setText(tooLong);
        circle.findViewById(R.id.btn_commit).performClick();
        assertTrue(toastSays("理由不能超过100个字！"));
        assertEquals(0, members("C7002", "0"));

        reason.setText("电厂采购部，希望对接煤矿资源。");
        circle.findViewById(R.id.btn_commit).performClick();
        assertTrue(toastSays("审核中"));
        assertEquals("审核中", status.getText().toString().trim());
        JsonObject request = store().findOne("circleMembers", m -> "C7002".equals(Store.str(m, "circleId")) && "E1001".equals(Store.str(m, "empId")));
        assertEquals("0", Store.str(request, "status"));
        assertEquals("电厂采购部，希望对接煤矿资源。", Store.str(request, "extend1"));
    }

    @Test
    public void creatingACircleListsItAmongTheNewestWithItsCreatorAsManager() throws Exception {
        HubCircleActivity circles = circles();
        circles.findViewById(R.id.create_iv).performClick();
        BldzCreateCiecleActivity create = AppDriver.follow(3000);
        assertNotNull(create);
        // the circle picture: touched, its sheet offers the media library, which opens the picker; a photo is picked
        assertTrue("the picture can't be touched", AppDriver.touch(create.findViewById(R.id.head)));
        tapInDialog("媒体库");
        Intent picker = AppDriver.nextStartedActivity(3000);
        assertNotNull(picker);
        assertEquals(com.zhihu.matisse.ui.MatisseActivity.class.getName(), picker.getComponent().getClassName());
        java.io.File photo = new java.io.File(System.getProperty("java.io.tmpdir"), "circle-head.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
            red.eraseColor(android.graphics.Color.RED);
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
        create.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("圈子名称不能为空"));

        ((EditText) create.findViewById(R.id.name)).setText("有色金属研究圈");
        ((EditText) create.findViewById(R.id.introduce)).setText("铜铝锌行情研究");
        create.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(create::isFinishing, 5000));
        JsonObject made = store().findOne("circles", c -> "有色金属研究圈".equals(Store.str(c, "name")));
        assertNotNull(made);
        assertEquals("E1001", Store.str(made, "creatorId"));
        assertEquals(1, members(Store.str(made, "id"), "1"));

        // the same name again is refused by the server
        BldzCreateCiecleActivity again = AppDriver.open(new Intent(AppDriver.app(), BldzCreateCiecleActivity.class));
        ((EditText) again.findViewById(R.id.name)).setText("有色金属研究圈");
        again.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("圈子名称已存在"));
        assertTrue(!again.isFinishing());

        // "最新圈子": the new one first; its manager gets "管理"
        ((SlidingTabLayout) circles.findViewById(R.id.tab_layout)).setCurrentTab(2);
        AppDriver.runFor(300);
        // several circles show on one screen, each row's picture at a row's size
        assertTrue(AppDriver.waitUntil(() -> circleRow(circles, "有色金属研究圈") == 0, 5000));
        AppDriver.settle(circles.getWindow().getDecorView());
        RecyclerView newest = shownList(circles);
        assertTrue(newest.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < 3; i++) {
            assertTrue("row " + i + " is off the screen", newest.getChildAt(i) != null && AppDriver.seen(newest.getChildAt(i)) != null);
        }
        View head = newest.getChildAt(0).findViewById(R.id.user_iv);
        assertTrue(AppDriver.seen(head) != null && head.getHeight() < circles.getWindow().getDecorView().getHeight() / 4);
        BldzCircleBodyActivity circle = openCircle(circles, "有色金属研究圈");
        assertEquals(0, circleRow(circles, "有色金属研究圈"));
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "管理".equals(status.getText().toString().trim()), 5000));
        // its header shows the picture picked (red)
        android.widget.ImageView picture = circle.findViewById(R.id.bldz_enterprise_myaccount_userIv);
        assertTrue("the circle's picture does not show", AppDriver.waitUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable
                && android.graphics.Color.red(((GlideBitmapDrawable) picture.getDrawable()).getBitmap().getPixel(10, 10)) > 200, 8000));
    }

    /** Taps the button with the text in the dialog open now. */
    private static void tapInDialog(String text) {
        android.app.Dialog dialog = AppDriver.latestDialog();
        assertNotNull("no dialog", dialog);
        View button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        AppDriver.runFor(100);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theManagerPutsAMemberOutAndDisbandsTheCircle() {
        HubCircleActivity circles = circles();
        ((SlidingTabLayout) circles.findViewById(R.id.tab_layout)).setCurrentTab(1);
        AppDriver.runFor(300);
        assertTrue(AppDriver.waitUntil(() -> circleRow(circles, "华东大宗交流群") == 0, 5000)); // the most joined
        BldzCircleBodyActivity circle = openCircle(circles, "华东大宗交流群");
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "管理".equals(status.getText().toString().trim()), 5000));
        status.performClick();
        BLDZCircleManganerActivity manage = AppDriver.follow(3000);
        assertNotNull(manage);
        GridView people = manage.findViewById(R.id.gridview);
        assertTrue(AppDriver.waitUntil(() -> people.getAdapter().getCount() == 2 && shows(manage, "成员(2人)"), 5000));
        assertTrue(shows(manage, "王经理") && shows(manage, "李女士"));

        // the manager himself (first) can't be put out
        people.getOnItemLongClickListener().onItemLongClick(people, people.getChildAt(0), 0, 0);
        assertEquals(null, AppDriver.latestDialog());
        people.getOnItemLongClickListener().onItemLongClick(people, people.getChildAt(1), 1, 1);
        tapInDialog("确定");
        assertTrue(toastSays("踢出成功！"));
        assertTrue(AppDriver.waitUntil(() -> people.getAdapter().getCount() == 1 && shows(manage, "成员(1人)"), 5000));
        assertEquals(null, store().findOne("circleMembers", m -> "C7003".equals(Store.str(m, "circleId")) && "E1002".equals(Store.str(m, "empId"))));

        manage.findViewById(R.id.btn_commit).performClick();
        tapInDialog("确定");
        assertTrue(AppDriver.waitUntil(manage::isFinishing, 5000));
        assertEquals(null, store().findOne("circles", c -> "C7003".equals(Store.str(c, "id"))));
        assertEquals(0, store().find("circleMembers", m -> "C7003".equals(Store.str(m, "circleId"))).size());
    }

    @Test
    public void readingACirclePostShowsItsCommentsAndACommentIsAdded() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        BLDZCircleMsgBean first = (BLDZCircleMsgBean) posts.getAdapter().getItem(0);
        assertEquals(1, first.commentCount);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_content_layout).performClick();
        BLDZNewsDetailActivity post = AppDriver.follow(3000);
        assertNotNull(post);
        assertTrue(AppDriver.waitUntil(() -> shows(post, "上海螺纹钢库存环比下降5%。") && shows(post, "下游需求也在回暖。"), 5000));

        EditText input = post.findViewById(R.id.comment_et);
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            tooLong.append('钢');
        }
        input.setText(tooLong);
        post.findViewById(R.id.commit_btn).performClick();
        assertTrue(toastSays("评论内容不能超过100字"));

        input.setText("期待节后补库行情。");
        post.findViewById(R.id.commit_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> input.length() == 0 && shows(post, "期待节后补库行情。"), 5000));
        assertTrue(shows(post, "下游需求也在回暖。"));
        assertEquals(2, store().find("postComments", c -> "P8002".equals(Store.str(c, "postId"))).size());
    }

    @Test
    public void allTheCommentsOfAPostAreListedOnTheirPageAndOneIsAddedThere() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_content_layout).performClick();
        BLDZNewsDetailActivity post = AppDriver.follow(3000);
        assertNotNull(post);
        post.findViewById(R.id.more).performClick();
        BLDZAllCommentActivity all = AppDriver.follow(3000);
        assertNotNull(all);
        assertTrue(AppDriver.waitUntil(() -> shows(all, "下游需求也在回暖。"), 5000));
        ((EditText) all.findViewById(R.id.comment_et)).setText("节后补库节奏加快。");
        all.findViewById(R.id.commit_btn).performClick();
        ListView comments = all.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> comments.getAdapter().getCount() == 2
                && "节后补库节奏加快。".equals(((BLDZCircleMsgBean) comments.getAdapter().getItem(0)).content), 5000));
    }

    @Test
    public void aLikeOnACirclePostCountsOnceUntilTakenBack() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        BLDZCircleMsgBean first = (BLDZCircleMsgBean) posts.getAdapter().getItem(0);
        assertEquals("P8002", first.id);
        assertEquals(1, first.likeCount);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.likeCount).performClick();
        assertTrue(AppDriver.waitUntil(() -> first.likeCount == 2 && first.haslike, 5000));
        assertTrue(store().findOne("circlePosts", p -> "P8002".equals(Store.str(p, "id"))).getAsJsonArray("likes").toString().contains("E1001"));

        posts.getAdapter().getView(0, null, posts).findViewById(R.id.likeCount).performClick();
        assertTrue(AppDriver.waitUntil(() -> first.likeCount == 1 && !first.haslike, 5000));
        assertEquals("[\"E1002\"]", store().findOne("circlePosts", p -> "P8002".equals(Store.str(p, "id"))).getAsJsonArray("likes").toString());
    }

    @Test
    public void thePostAuthorsPageListsHisPostsAndIsFollowed() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.user_image).performClick();
        BLDZCircleMyHeaderActivity author = AppDriver.follow(3000);
        assertNotNull(author);
        ListView theirs = author.findViewById(R.id.bldz_sticky_list);
        Button follow = author.findViewById(R.id.btnConcert);
        TextView counts = author.findViewById(R.id.bldz_circle_myAccount_text_guanzhufensi);
        assertTrue("no posts of the author", AppDriver.waitUntil(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() == 2, 5000));
        assertTrue(AppDriver.waitUntil(() -> "关注".equals(follow.getText().toString()), 5000));
        String before = counts.getText().toString();
        follow.performClick();
        assertTrue(toastSays("关注成功"));
        assertTrue(AppDriver.waitUntil(() -> "取消关注".equals(follow.getText().toString()), 5000));
        assertTrue(counts.getText().toString(), !before.equals(counts.getText().toString()));
        assertNotNull(store().findOne("fans", f -> "E1002".equals(Store.str(f, "empId")) && "E1001".equals(Store.str(f, "fanEmpId"))));

        follow.performClick();
        assertTrue(toastSays("取消成功"));
        assertTrue(AppDriver.waitUntil(() -> "关注".equals(follow.getText().toString()), 5000));
        assertEquals(null, store().findOne("fans", f -> "E1002".equals(Store.str(f, "empId")) && "E1001".equals(Store.str(f, "fanEmpId"))));
    }

    @Test
    public void myCirclePageCountsMyFollowsAndOneIsTakenOffMyFollowList() {
        SignInTest.signIn("trader01", "trade123");
        BldzMyBCircleActivity mine = AppDriver.open(BldzMyBCircleActivity.class);
        TextView fans = mine.findViewById(R.id.concernUser);
        TextView following = mine.findViewById(R.id.userConcern);
        assertTrue("no counts", AppDriver.waitUntil(() -> "2".equals(fans.getText().toString()) && "1".equals(following.getText().toString()), 5000));
        ListView entries = mine.findViewById(R.id.listview);
        entries.performItemClick(null, 0, 0);
        BldzUserConcernActivity follows = AppDriver.follow(3000);
        assertNotNull(follows);
        ListView list = follows.findViewById(R.id.listview);
        assertTrue("no follows", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("钢铁观察", ((TextView) first.findViewById(R.id.nickName)).getText().toString());
        first.findViewById(R.id.btnCancel).performClick();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 0, 5000));
        assertEquals(null, store().findOne("fans", f -> "E2001".equals(Store.str(f, "empId")) && "E1001".equals(Store.str(f, "fanEmpId"))));
    }

    @Test
    public void thePostsThatMentionMeAreListedOnMyCirclePage() {
        JsonObject post = new JsonObject();
        post.addProperty("circleId", "C7003");
        post.addProperty("userId", "E1002");
        post.addProperty("content", "@王经理 华东库存数据更新了");
        post.addProperty("postTime", System.currentTimeMillis());
        post.add("likes", new com.google.gson.JsonArray());
        post.addProperty("isShare", "0");
        post.addProperty("isForward", "0");
        post.add("empIds", com.google.gson.JsonParser.parseString("[\"E1001\"]"));
        store().insert("circlePosts", post);
        SignInTest.signIn("trader01", "trade123");
        BldzMyBCircleActivity mine = AppDriver.open(BldzMyBCircleActivity.class);
        ((ListView) mine.findViewById(R.id.listview)).performItemClick(null, 5, 5); // @我的
        Activity mentions = AppDriver.follow(3000);
        assertNotNull(mentions);
        ListView list = mentions.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && shows(mentions, "@王经理 华东库存数据更新了"), 5000));
    }

    @Test
    public void myPostsAreListedOnMyCircleAccountAndOneIsDeleted() {
        JsonObject post = new JsonObject();
        post.addProperty("circleId", "C7003");
        post.addProperty("userId", "E1001");
        post.addProperty("content", "华东地区电解铜升水收窄。");
        post.addProperty("postTime", System.currentTimeMillis());
        post.add("likes", new com.google.gson.JsonArray());
        post.addProperty("isShare", "0");
        post.addProperty("isForward", "0");
        String id = Store.str(store().insert("circlePosts", post), "id");
        SignInTest.signIn("trader01", "trade123");
        Activity account = AppDriver.open(com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyAccountActivity.class);
        AppDriver.runFor(300);
        ((ListView) account.findViewById(R.id.bldz_circle_myaccount_list)).performItemClick(null, 0, 0); // 我的帖子
        Activity mine = AppDriver.follow(3000);
        assertNotNull(mine);
        ListView list = mine.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        assertEquals(id, ((BLDZCircleMsgBean) list.getAdapter().getItem(0)).id);
        list.getAdapter().getView(0, null, list).findViewById(R.id.txtDel).performClick();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        assertNull(store().findOne("circlePosts", p -> id.equals(Store.str(p, "id"))));
    }

    @Test
    public void myCirclesPageListsThoseICreatedAndThoseIJoined() {
        store().update("circleMembers", m -> "CM6".equals(Store.str(m, "id")), m -> m.addProperty("status", "1"));
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("buyer02", "buy456");
        FragmentActivity circles = AppDriver.open(com.velnevik.runyi.bldzbusinesscircle.activity.BLDZMyCircleActivity.class);
        ListView[] lists = new ListView[2];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : circles.getSupportFragmentManager().getFragments()) {
                int at = f instanceof com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZMyForCreateCircleFragment ? 0 : 1;
                if (f.getView() != null) {
                    lists[at] = f.getView().findViewById(R.id.bldz_recommendcircle_lv);
                }
            }
            return lists[0] != null && lists[0].getAdapter() != null && lists[0].getAdapter().getCount() == 2
                    && lists[1] != null && lists[1].getAdapter() != null && lists[1].getAdapter().getCount() == 2;
        }, 5000));
        assertTrue(shows(circles, "钢铁贸易圈") && shows(circles, "有色期货圈")); // his own, and one he was let into
    }

    /** buyer02's page of the comments left on his posts (my circle, 评论), once its one comment shows. */
    private static BLDZUserPostCommentActivity commentsOnMyPosts() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("buyer02", "buy456");
        BldzMyBCircleActivity mine = AppDriver.open(BldzMyBCircleActivity.class);
        ((ListView) mine.findViewById(R.id.listview)).performItemClick(null, 4, 4); // 评论
        BLDZUserPostCommentActivity comments = AppDriver.follow(3000);
        assertNotNull(comments);
        ListView list = comments.findViewById(R.id.listview);
        assertTrue("no comments", AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1 && shows(comments, "唐山限产消息落地了吗？"), 5000));
        return comments;
    }

    @Test
    public void theAuthorDeletesACommentLeftOnHisPost() {
        BLDZUserPostCommentActivity comments = commentsOnMyPosts();
        ListView list = comments.findViewById(R.id.listview);
        assertTrue(shows(comments, "王经理") && shows(comments, "本周唐山钢坯价格上调30元/吨。"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.txtDel).performClick();
        assertTrue(toastSays("删除成功！"));
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 0, 5000));
        assertEquals(null, store().findOne("postComments", c -> "PC2".equals(Store.str(c, "id"))));
    }

    @Test
    public void theAuthorRepliesToACommentLeftOnHisPost() {
        BLDZUserPostCommentActivity comments = commentsOnMyPosts();
        ListView list = comments.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.txtHf).performClick();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.flt_define).getVisibility());
        ((EditText) comments.findViewById(R.id.txtHuifu)).setText("已落地，本周开始执行。");
        comments.findViewById(R.id.btn_define).performClick();
        assertTrue(toastSays("回复成功！"));
        assertEquals(View.GONE, comments.findViewById(R.id.flt_define).getVisibility());
        JsonObject reply = store().findOne("postComments", c -> "PC2".equals(Store.str(c, "extend1")));
        assertEquals("P8001", Store.str(reply, "postId"));
        assertEquals("E1002", Store.str(reply, "userId"));
        assertEquals("已落地，本周开始执行。", Store.str(reply, "content"));
    }

    @Test
    public void aHotTopicShowsItsPostsAndIsFollowed() {
        SignInTest.signIn("trader01", "trade123");
        BldzFindHotTopicActivity topics = AppDriver.open(BldzFindHotTopicActivity.class);
        ListView[] hot = new ListView[1];
        assertTrue("no hot topics", AppDriver.waitUntil(() -> {
            for (Fragment f : topics.getSupportFragmentManager().getFragments()) {
                if (f instanceof BldzFindHotTopicFragment && f.getView() != null) {
                    hot[0] = f.getView().findViewById(R.id.bldz_recommendcircle_lv);
                }
            }
            return hot[0] != null && hot[0].getAdapter() != null && hot[0].getAdapter().getCount() == 2;
        }, 5000));
        View first = hot[0].getAdapter().getView(0, null, hot[0]); // the most posted
        assertEquals("铜价走势", ((TextView) first.findViewById(R.id.textview_topic_title)).getText().toString());
        first.performClick();
        BLDZFindTopicDetailActivity topic = AppDriver.follow(3000);
        assertNotNull(topic);
        Button follow = topic.findViewById(R.id.btnConcert);
        TextView counts = topic.findViewById(R.id.bldz_circle_myAccount_text_guanzhufensi);
        ListView posts = topic.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> "关注".equals(follow.getText().toString()) && posts.getAdapter().getCount() == 1, 5000));
        assertEquals("动态:  1   关注:  0", counts.getText().toString());
        follow.performClick();
        assertTrue(toastSays("关注成功"));
        assertTrue(AppDriver.waitUntil(() -> "取消关注".equals(follow.getText().toString())
                && "动态:  1   关注:  1".equals(counts.getText().toString()), 5000));
        assertNotNull(store().findOne("topicFollows", f -> "T9002".equals(Store.str(f, "topicId")) && "E1001".equals(Store.str(f, "empId"))));
    }

    @Test
    public void aPostPublishedOnATopicIsFiledUnderThatTopic() {
        SignInTest.signIn("trader01", "trade123");
        BLDZFindTopicDetailActivity topic = AppDriver.open(new Intent(AppDriver.app(), BLDZFindTopicDetailActivity.class)
                .putExtra("topicId", "T9002").putExtra("title", "#铜价走势#")); // as a hot topic's row opens it
        topic.findViewById(R.id.header_bar_tv_more).performClick();
        BLDZPublisTopicActivity publish = AppDriver.follow(3000);
        assertNotNull(publish);
        ((EditText) publish.findViewById(R.id.content)).append("现货升水扩大");
        publish.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("not published " + AppDriver.latestToast(), AppDriver.waitUntil(publish::isFinishing, 5000));
        assertNotNull(store().findOne("circlePosts", p -> "T9002".equals(Store.str(p, "topicId"))
                && "#铜价走势#现货升水扩大".equals(Store.str(p, "content"))));
    }

    @Test
    public void theDiscoverPageRecommendsWhomIDontFollowAndAFollowedAnalystLeavesTheList() {
        SignInTest.signIn("trader01", "trade123");
        BLDZFindActivity find = AppDriver.open(BLDZFindActivity.class);
        RecyclerView analysts = find.findViewById(R.id.recyclerview_recommend_analyst_list);
        RecyclerView companies = find.findViewById(R.id.recyclerview_recommend_company_list);
        assertTrue("no recommendations", AppDriver.waitUntil(() -> analysts.getAdapter() != null && analysts.getAdapter().getItemCount() == 1
                && companies.getAdapter() != null && companies.getAdapter().getItemCount() == 1, 5000));
        assertTrue(shows(find, "李女士") && shows(find, "煤炭研究") && !shows(find, "钢铁观察")); // 钢铁观察 is followed already
        assertTrue(shows(find, "#铜价走势#"));
        row(analysts, 0).findViewById(R.id.button_concert_analyst).performClick();
        assertTrue(AppDriver.waitUntil(() -> analysts.getAdapter().getItemCount() == 0, 5000));
        assertNotNull(store().findOne("fans", f -> "E1002".equals(Store.str(f, "empId")) && "E1001".equals(Store.str(f, "fanEmpId"))));
    }

    /** The discover page, once closed, lets go of its no-network bar: a later network change leaves it hidden. */
    @Test
    public void aClosedDiscoverPageIsNoMoreToldOfTheNetwork() {
        ActivityController<BLDZFindActivity> find = Robolectric.buildActivity(BLDZFindActivity.class).setup();
        View noNetwork = find.get().findViewById(R.id.title_layout_noNet);
        assertEquals(View.GONE, noNetwork.getVisibility());
        find.pause().stop().destroy();
        com.velnevik.runyi.enterprise.net.BLDZNetSubject.getInstance().notifyObservers(false);
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void aForwardedPostIsListedFirstInTheCircleWithItsCount() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.forwardCount).performClick();
        BLDZForwardActivity forward = AppDriver.follow(3000);
        assertNotNull(forward);
        EditText content = forward.findViewById(R.id.content);
        content.setText("库存见底，值得关注。");
        forward.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("the forward screen stayed", AppDriver.waitUntil(forward::isFinishing, 5000));
        JsonObject forwarded = store().findOne("circlePosts", p -> "P8002".equals(Store.str(p, "postParentId")));
        assertNotNull(forwarded);
        assertEquals("E1001", Store.str(forwarded, "userId"));
        assertEquals("C7001", Store.str(forwarded, "circleId"));

        BldzCircleBodyActivity again = openCircle(circles(), "钢铁贸易圈");
        ListView postsAgain = again.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> postsAgain.getAdapter().getCount() == 3, 5000));
        assertEquals("库存见底，值得关注。", ((BLDZCircleMsgBean) postsAgain.getAdapter().getItem(0)).content);
        assertEquals(1, ((BLDZCircleMsgBean) postsAgain.getAdapter().getItem(1)).forwardCount);
    }

    @Test
    public void aMemberPostsToTheCircleAndThePostIsListedFirst() throws Exception {
        HubCircleActivity circles = circles();
        ((SlidingTabLayout) circles.findViewById(R.id.tab_layout)).setCurrentTab(1);
        AppDriver.runFor(300);
        BldzCircleBodyActivity circle = openCircle(circles, "华东大宗交流群");
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "管理".equals(status.getText().toString().trim()), 5000));
        circle.findViewById(R.id.header_bar_tv_more).performClick();
        BLDZPublishMoodActivity publish = AppDriver.follow(3000);
        assertNotNull(publish);

        EditText content = publish.findViewById(R.id.content);
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            tooLong.append('铜');
        }
        content.setText(tooLong);
        publish.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(toastSays("内容不能超过200字"));

        // A picture of the phone's gallery (MediaStore), picked through 图片, goes with the text
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "circle-post.png");
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri inGallery = publish.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        java.io.File photo;
        try (android.database.Cursor row = publish.getContentResolver().query(inGallery,
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new java.io.File(row.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
            red.eraseColor(android.graphics.Color.RED);
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(AppDriver.touch(publish.findViewById(R.id.group_radio_pic)));
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPhotoPickerActivity picker = AppDriver.open(toPicker);
        GridView pictures = picker.findViewById(R.id.bldz_photo_picker_grid);
        assertTrue(HomeJobsTest.touchItem(pictures.getChildAt(0)));
        assertTrue(AppDriver.touch(picker.findViewById(R.id.header_bar_tv_more)));
        org.robolectric.Shadows.shadowOf(publish).receiveResult(toPicker, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());

        content.setText("沪铜主力合约今日放量上涨。");
        publish.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(publish::isFinishing, 8000));
        JsonObject posted = store().findOne("circlePosts", p -> "沪铜主力合约今日放量上涨。".equals(Store.str(p, "content")));
        assertNotNull(posted);
        assertEquals("C7003", Store.str(posted, "circleId"));
        assertEquals("E1001", Store.str(posted, "userId"));

        BldzCircleBodyActivity again = openCircle(circles, "华东大宗交流群");
        ListView posts = again.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 1, 5000));
        assertEquals("沪铜主力合约今日放量上涨。", ((BLDZCircleMsgBean) posts.getAdapter().getItem(0)).content);
        // the post shows its picture as loaded from the bucket (faded in over the placeholder, squared), not the
        // placeholder that stays when nothing loads
        AppDriver.settle(again.getWindow().getDecorView());
        android.widget.ImageView picture = posts.getChildAt(0).findViewById(R.id.photo_item);
        assertTrue("the post shows no picture", AppDriver.seen(picture) != null && AppDriver.waitUntil(() ->
                picture.getDrawable() instanceof android.graphics.drawable.TransitionDrawable && ((android.graphics.drawable.TransitionDrawable)
                        picture.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable, 8000));
    }

    @Test
    public void theUnreadCircleMessagesAreListedAndThenRead() {
        FragmentActivity main = signedInMain();
        QuestionHomeActivity questions = questionHome(main);
        assertTrue(AppDriver.waitUntil(() -> shows(questions, "2条新消息"), 5000));
        questions.findViewById(R.id.Unread_layout).performClick();
        BLDZCircleMessageActivity messages = AppDriver.follow(3000);
        assertNotNull(messages);
        RecyclerView list = messages.findViewById(R.id.message_recycle);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppDriver.waitUntil(() -> shows(messages, "评论了你的动态：下游需求也在回暖。") && shows(messages, "李女士"), 5000));
        // reading them marks them read, for this user only
        assertTrue(AppDriver.waitUntil(() -> store().find("circleMessages", m -> "E1001".equals(Store.str(m, "receiverId"))
                && !m.get("read").getAsBoolean()).isEmpty(), 5000));
        assertEquals(1, store().find("circleMessages", m -> !m.get("read").getAsBoolean()).size());

        QuestionHomeActivity again = questionHome(main);
        AppDriver.runFor(1000);
        assertEquals(View.GONE, again.findViewById(R.id.Unread_layout).getVisibility());
    }

    @Test
    public void theManagerAgreesToARequestToJoinHisClosedCircle() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("buyer02", "buy456");
        BLDZCheckCirclrActivity notHis = AppDriver.open(new Intent(AppDriver.app(), BLDZCheckCirclrActivity.class).putExtra("id", "C7004"));
        assertTrue(AppDriver.waitUntil(() -> "只有圈主可以审核".equals(AppDriver.latestToast()), 5000));
        assertEquals(0, ((ListView) notHis.findViewById(R.id.listview)).getAdapter().getCount());

        SignInTest.signIn("trader01", "trade123");
        BLDZCheckCirclrActivity review = AppDriver.open(new Intent(AppDriver.app(), BLDZCheckCirclrActivity.class).putExtra("id", "C7004"));
        ListView requests = review.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> requests.getAdapter().getCount() == 1 && shows(review, "想了解铜价走势"), 5000));
        assertTrue(shows(review, "buyer02"));
        requests.getChildAt(0).findViewById(R.id.btnCancel).performClick(); // 同意
        assertTrue(AppDriver.waitUntil(() -> requests.getAdapter().getCount() == 0, 5000));
        JsonObject member = store().findOne("circleMembers", m -> "C7004".equals(Store.str(m, "circleId")) && "E1002".equals(Store.str(m, "empId")));
        assertEquals("1", Store.str(member, "status"));
    }

    @Test
    public void anArticleSharedToTheCircleIsPostedWithItsCardUploaded() {
        SignInTest.signIn("trader01", "trade123");
        Activity article = AppDriver.open(new Intent(AppDriver.app(), InfomationDeatilActivity.class).putExtra("informationId", "I8001"));
        article.findViewById(R.id.tv_button_share).performClick();
        org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bldz).performClick();
        BLDZCircleShareActivity share = AppDriver.follow(3000);
        assertNotNull("分享到百联大宗 opened nothing", share);
        ((EditText) share.findViewById(R.id.content)).setText("港口库存连降，值得一读");
        share.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue("not shared " + AppDriver.latestToast(), AppDriver.waitUntil(() -> "分享成功".equals(AppDriver.latestToast()), 10000));
        assertTrue(share.isFinishing());

        // the post links the article, its card the picture the bucket now holds
        JsonObject post = store().findOne("circlePosts", p -> "港口库存连降，值得一读".equals(Store.str(p, "content")));
        assertNotNull(post);
        assertEquals("E1001", Store.str(post, "userId"));
        assertEquals("1", Store.str(post, "isShare"));
        assertTrue(Store.str(post, "shareUrl"), Store.str(post, "shareUrl").endsWith("html/info-newDetail.html?infoId=I8001&version=trade&isinsideapp=1"));
        String card = Store.str(post.getAsJsonArray("photoList").get(0).getAsJsonObject(), "url");
        JsonObject uploaded = store().findOne("ossObjects", o -> card.endsWith("/pro-public/" + Store.str(o, "key")));
        assertTrue("no card " + card + " in the bucket", uploaded != null && uploaded.get("size").getAsInt() > 0);
    }

    @Test
    public void theManageScreenCountsAndPagesThroughEveryMemberOfALargeCircle() throws Exception {
        for (int i = 0; i < 10; i++) { // twelve members: more than two pages of five
            JsonObject member = new JsonObject();
            member.addProperty("circleId", "C7003");
            member.addProperty("empId", "E19" + (10 + i));
            member.addProperty("status", "1");
            member.addProperty("extend1", "");
            member.addProperty("requestTime", 1765400000000L + i);
            store().insert("circleMembers", member);
        }
        HubCircleActivity circles = circles();
        ((SlidingTabLayout) circles.findViewById(R.id.tab_layout)).setCurrentTab(1);
        AppDriver.runFor(300);
        assertTrue(AppDriver.waitUntil(() -> circleRow(circles, "华东大宗交流群") >= 0, 5000));
        BldzCircleBodyActivity circle = openCircle(circles, "华东大宗交流群");
        Button status = circle.findViewById(R.id.bldz_circle_set_tijiao);
        assertTrue(AppDriver.waitUntil(() -> "管理".equals(status.getText().toString().trim()), 5000));
        status.performClick();
        BLDZCircleManganerActivity manage = AppDriver.follow(3000);
        assertNotNull(manage);
        assertTrue(AppDriver.waitUntil(() -> shows(manage, "成员(12人)"), 5000));

        // pages of five: pulling up twice brings the second and the third (a pull that failed gives its page back)
        GridView people = manage.findViewById(R.id.gridview);
        XRefreshView.SimpleXRefreshListener pull = ReflectionHelpers.getField(manage.findViewById(R.id.bldz_xrefreshview), "mListener");
        assertTrue(AppDriver.waitUntil(() -> people.getAdapter().getCount() == 5, 5000));
        AppDriver.withoutNetwork(() -> {
            pull.onLoadMore(false);
            AppDriver.runFor(500);
        });
        for (int shown : new int[]{5, 10}) {
            assertTrue(AppDriver.waitUntil(() -> people.getAdapter().getCount() == shown, 5000));
            pull.onLoadMore(false);
        }
        assertTrue(AppDriver.waitUntil(() -> people.getAdapter().getCount() == 12, 5000));
    }

    @Test
    public void sharingAPostThatWasDeletedMeanwhileDoesNotCrash() {
        BldzCircleBodyActivity circle = openCircle(circles(), "钢铁贸易圈");
        ListView posts = circle.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> posts.getAdapter().getCount() == 2, 5000));
        String id = ((BLDZCircleMsgBean) posts.getAdapter().getItem(0)).id;
        store().delete("circlePosts", p -> id.equals(Store.str(p, "id")));
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_content_layout).performClick();
        BLDZNewsDetailActivity post = AppDriver.follow(3000);
        assertNotNull(post);
        AppDriver.runFor(2000); // the post's own request finds nothing
        post.findViewById(R.id.shareBtn).performClick();
        post.findViewById(R.id.header_bar_tv_title).performClick();
        assertFalse(post.isFinishing());
    }

    @Test
    public void anArticleSharedOnTheAuthorsPageOpensThatArticle() {
        JsonObject post = new JsonObject();
        post.addProperty("circleId", "C7001");
        post.addProperty("userId", "E1002");
        post.addProperty("content", "港口库存连降，值得一读");
        post.addProperty("postTime", System.currentTimeMillis());
        post.add("likes", new com.google.gson.JsonArray());
        post.addProperty("isShare", "1");
        post.addProperty("isForward", "0");
        post.addProperty("shareUrl", "http://127.0.0.1/html/info-newDetail.html?infoId=I8001&version=trade&isinsideapp=1");
        post.add("photoList", com.google.gson.JsonParser.parseString("[{\"url\":\"http://127.0.0.1/card.jpg\"}]"));
        store().insert("circlePosts", post);
        SignInTest.signIn("trader01", "trade123");
        BLDZCircleMyHeaderActivity author = AppDriver.open(new Intent(AppDriver.app(), BLDZCircleMyHeaderActivity.class)
                .putExtra("userId", "E1002"));
        ListView theirs = author.findViewById(R.id.bldz_sticky_list);
        assertTrue(AppDriver.waitUntil(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() == 3, 5000));
        GridView card = theirs.getAdapter().getView(0, null, theirs).findViewById(R.id.photo_grid);
        card.performItemClick(null, 0, 0);
        Intent opened = AppDriver.nextStartedActivity(3000);
        assertNotNull(opened);
        assertEquals(InfomationDeatilActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("I8001", opened.getStringExtra("informationId"));
    }
}
