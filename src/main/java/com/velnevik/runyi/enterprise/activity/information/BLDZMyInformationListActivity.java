/*
 * Shows the signed-in user's own information screen. It has a header with column details, fan and
 * read counts, and an unread-message banner, above four tabbed list fragments in a ViewPager that
 * works with a HeaderViewPager. onCreate runs initView (EventBus registration and view lookup),
 * then initData (fragments, pager wiring and the first requests), then initListener (click
 * handlers). Every NetWork request reports back to success(), which runs on the UI thread. It
 * first turns the server status into feedback, then dispatches on the request tag to fillData,
 * preMyNewsJson or the message banner. The bean field holds the latest header response, and the
 * header action and the user area read it. The worktableflush extra decides whether leaving the
 * screen broadcasts "worktable".
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.event.MyLorePonitEvent;
import com.lanvolor.bulk.workbench.ui.activity.LoreFansListActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreListActivity;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZWorktableMyNewsRequest;
import com.velnevik.request.BldzInformationHeaderRequest;
import com.velnevik.request.LoreHasMessageRequest;
import com.velnevik.request.LoreUpdateMessageRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BldzBuisnessInformationHeaderResponse;
import com.velnevik.response.MyNewsHasMessageResponse;
import com.velnevik.runyi.enterprise.activity.information.event.PublishEvent;
import com.velnevik.runyi.enterprise.fragment.information.BLDZMyInfomationItemFragment;
import com.velnevik.runyi.enterprise.view.headerscrollview.HeaderViewPager;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.JsonPareseUtil331;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open the screen by route rather
 * than by class.
 */
@Route(path = "/information/workbench/my_column")
public class BLDZMyInformationListActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {

    /**
     * Request codes for onActivityResult. EDIT_REQUEST_CODE reloads the current tab's list, and
     * SET_REQUEST_CODE reloads the header. The edit branch of onClick passes the literal 200,
     * which equals SET_REQUEST_CODE, so returning from either column screen reloads the header.
     */
    public static final int EDIT_REQUEST_CODE = 100;
    public static final int SET_REQUEST_CODE = 200;

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView rightTv;
    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private TextView mFansCountTv, mFansNameTv;
    private TextView mReadNumberTv, mReadNumberNameTv;
    private TextView mPublishArticleTv;
    private ImageView mPublishArticleIv;
    private RelativeLayout mPublishArticleLayout;
    /**
     * Filled once in initData in tab order, and indexed by pager position everywhere else. Its
     * order must match the titles arrays in initData and ContentAdapter.
     */
    private List<BLDZMyInfomationItemFragment> fragments = new ArrayList<>();
    private ImageView avatar;
    private RelativeLayout mPublishUserRL;
    private TextView tvName;
    private TextView subscribe;
    private TextView tvContent;
    private TextView tvDescription;
    private LinearLayout isColumn;
    /**
     * Latest header response, replaced on each successful BldzInformationHeaderRequest. It stays
     * null until the first one arrives, so the header action and the user-area click do nothing
     * before that.
     */
    private BldzBuisnessInformationHeaderResponse bean;
    private RelativeLayout layout_fans;
    private ImageView ivUser;          // 头像

    /**
     * Copied from the launching intent in initData. When true, both back navigation and the
     * swipe-close gesture broadcast "worktable" before the screen closes.
     */
    private boolean worktableflush = false;

    private LinearLayout hasMessage;
    private TextView unRead_count;
    private HeaderViewPager headerLayout;
    /**
     * Page index kept in step with the pager by onPageSelected, starting at 0. The header scroll
     * listener uses it to find which fragment to notify.
     */
    private int currentPosition;
    private Button fans_red_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_fragment_myinfomation_list);
        initView();
        initData();
        initListener();
        //添加侧滑关闭界面
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (state == 1 && worktableflush == true && BLDZMyInformationListActivity.this != null) {
                    ListenerManager.getInstance().sendBroadCast("worktable");
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives PublishEvent
        // only while the activity exists.
        EventBus.getDefault().register(this);
        avatar = (ImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.name);
        tvContent = (TextView) findViewById(R.id.content);
        tvDescription = (TextView) findViewById(R.id.description);
        mPublishUserRL = (RelativeLayout) findViewById(R.id.bldz_defult_user_image_rl);
        subscribe = (TextView) findViewById(R.id.subscribe);
        isColumn = (LinearLayout) findViewById(R.id.isColumn);
        hasMessage = (LinearLayout) findViewById(R.id.layout_has_message);

        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mTitleTv.setText(R.string.bldz_myinformation_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.icry_myinfomation_list_tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);

        mFansCountTv = (TextView) findViewById(R.id.bldz_fans_count_tv);
        mFansNameTv = (TextView) findViewById(R.id.bldz_fans_count_name_tv);

        layout_fans = (RelativeLayout) findViewById(R.id.layout_fans);

        mReadNumberTv = (TextView) findViewById(R.id.bldz_read_count_tv);
        mReadNumberNameTv = (TextView) findViewById(R.id.bldz_read_count_name_tv);

        mPublishArticleTv = (TextView) findViewById(R.id.bldz_publish_article_name_tv);
        mPublishArticleIv = (ImageView) findViewById(R.id.bldz_publish_article_iv);
        mPublishArticleLayout = (RelativeLayout) findViewById(R.id.bldz_publish_article_layout);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        fans_red_count = (Button) findViewById(R.id.fans_red_count);

        headerLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        unRead_count = (TextView) findViewById(R.id.unRead_count);
        // Must run after the lookups above, because it colours the views they just found.
        onSetThemeColor();
    }

    //设置主题色
    private void onSetThemeColor() {
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        mFansCountTv.setTextColor(BLDZStyleUtil.getColor());
        mFansNameTv.setTextColor(BLDZStyleUtil.getColor());
        mReadNumberTv.setTextColor(BLDZStyleUtil.getColor());
        mReadNumberNameTv.setTextColor(BLDZStyleUtil.getColor());
        mPublishArticleTv.setTextColor(BLDZStyleUtil.getColor());

        // The global isTrade flag chooses which of the two publish icons is shown. The colours
        // above come from the same style utility.
        if (BLDZStyleUtil.isTrade) {
            mPublishArticleIv.setImageResource(R.drawable.bldz_information_publish_trade);
        } else {
            mPublishArticleIv.setImageResource(R.drawable.bldz_information_publish_opportunity);
        }
    }

    private void backClick() {
        // Both the back text and the system back key come here, so the broadcast is sent only when
        // the screen was opened with worktableflush set.
        if (worktableflush && BLDZMyInformationListActivity.this != null) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.header_bar_tv_more:
                // Before the header response arrives, bean is null and the tap is ignored.
                if (bean != null) {
                    /**
                     * isColumn=true   status不为空
                     * isColumn=false  status为01  审核退回
                     * 以上两种情况进入编辑
                     * */
                    if ((bean.isIsColumn() && !TextUtils.isEmpty(bean.getStatus())) ||
                            (!bean.isIsColumn() && !TextUtils.isEmpty(bean.getStatus()) && "01".equals(bean.getStatus()))) {
                        Intent intent = new Intent(this, BLDZSpcialColumnActivity.class);
                        Bundle extra = new Bundle();
                        extra.putString("edit", "edit");
                        extra.putParcelable("bean", bean);
                        // isReturn starts true only for the non-column "01" case and false
                        // otherwise. The check after it then forces it true for "02". For example,
                        // a column with status "02" first gets false, then true.
                        if (!bean.isIsColumn() &&
                                !TextUtils.isEmpty(bean.getStatus()) && "01".equals(bean.getStatus())) {
                            extra.putBoolean("isReturn", true);
                        } else {
                            extra.putBoolean("isReturn", false);
                        }
                        if ("02".equals(bean.getStatus())) {
                            extra.putBoolean("isReturn", true);
                        }
                        intent.putExtras(extra);
                        // Launches with 200, the same value as SET_REQUEST_CODE, so an OK result
                        // with data calls onRequestHeaderData.
                        startActivityForResult(intent, 200);
                    } else {
                        // Opens the same column screen without the "edit" flag. fillData labels
                        // the right text as an application when a column has an empty status, so
                        // that is the visible case that reaches here.
                        Intent intent = new Intent(this, BLDZSpcialColumnActivity.class);
                        Bundle extra = new Bundle();
                        extra.putParcelable("bean", bean);
                        intent.putExtras(extra);
                        startActivityForResult(intent, SET_REQUEST_CODE);
                    }
                }
                break;
        }
    }

    private void initData() {
        // The flag defaults to false, so the "worktable" broadcast is opt-in for each launch.
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        // The same four titles are repeated in ContentAdapter, which supplies the tab labels. Each
        // fragment is created with its title, so the two arrays and the list must keep the same
        // order.
        String[] titles = {"全部", "已发布", "未发布", "草稿箱"};
        fragments.add(BLDZMyInfomationItemFragment.newInstance(titles[0]));
        fragments.add(BLDZMyInfomationItemFragment.newInstance(titles[1]));
        fragments.add(BLDZMyInfomationItemFragment.newInstance(titles[2]));
        fragments.add(BLDZMyInfomationItemFragment.newInstance(titles[3]));

        mViewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        mSlidingTabLayout.setViewPager(mViewPager);
        // onPageSelected does not fire for the page shown first, so the header's scroll container
        // is set to fragment 0 by hand.
        headerLayout.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                headerLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        headerLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Tells the visible fragment whether the header is scrolled fully to its top.
                // changeMode gets true only when currentY is exactly 0.
                fragments.get(currentPosition).changeMode(currentY == 0);
            }
        });
        mViewPager.setCurrentItem(0);
        // Three independent requests. Their responses can arrive in any order, and success() tells
        // them apart by request tag.
        onRequestMessage();
        onRequestHeaderData();
        onRequestMyNews();
    }

    private void onRequestMessage() {
        NetWork.getInstance().sendRequest(new LoreHasMessageRequest(), this);
    }

    // 更新信息
    private void OnUpdateMessage() {
        NetWork.getInstance().sendRequest(new LoreUpdateMessageRequest(), this);
    }

    private void onRequestHeaderData() {
        // Reads the cached "userInfo" object and sends its empId, so the header is always for the
        // signed-in user.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(BLDZMyInformationListActivity.this, "userInfo");
        NetWork.getInstance().sendRequest(new BldzInformationHeaderRequest(bean.empId), this);
    }

    private void onRequestMyNews() {
        // The two arguments are passed as they stand. preMyNewsJson reads browseCount and
        // fansCount from the reply.
        NetWork.getInstance().sendRequest(new BLDZWorktableMyNewsRequest("  ", "1"), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so a fresh launch sends the news and header
        // requests twice: once from initData and once here.
        onRequestMyNews();
        onRequestHeaderData();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    private void initListener() {
        mPublishArticleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishArticle();
            }
        });
        mPublishUserRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user area needs the column id from the header response, so the tap is
                // ignored until bean is set.
                if (bean == null) {
                    return;
                }
                // Opens the column page by the id from the latest header response.
                Intent intent = new Intent(BLDZMyInformationListActivity.this, BLDZSpecialColumnActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
        hasMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZMyInformationListActivity.this, LoreListActivity.class);
                // Passes an empty type, then hides the banner at once. The banner reappears only
                // if a later LoreHasMessageRequest reply has showRedPoint set.
                intent.putExtra("type", "");
                startActivity(intent);
                hasMessage.setVisibility(View.GONE);
            }
        });

        layout_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZMyInformationListActivity.this, LoreFansListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 发布资讯
     */
    private void onPublishArticle() {
        Intent it = new Intent(BLDZMyInformationListActivity.this, BLDZInformationPublishActivity.class);
        it.putExtra("icry_information_resultcode", 1);
        startActivityForResult(it, EDIT_REQUEST_CODE);
        // Posts MyLorePonitEvent right after starting the publish screen, without waiting for its
        // result.
        EventBus.getDefault().post(new MyLorePonitEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first, whatever the request code, before this
        // screen's own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent skips both refreshes.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_REQUEST_CODE:
                    // Only the visible tab is reloaded through onQuery(); the other tabs keep
                    // their lists.
                    int currentItem = mViewPager.getCurrentItem();
                    BLDZMyInfomationItemFragment fragment = fragments.get(currentItem);
                    if (fragment != null) {
                        fragment.onQuery();
                    }
                    break;
                case SET_REQUEST_CODE:
                    onRequestHeaderData();
                    break;
            }
        }
    }

    /**
     * Serves the shared fragments list by position. FragmentPagerAdapter keeps the created
     * fragments in the manager, so no new instances are made per page.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public String[] titles = {"全部", "已发布", "未发布", "草稿箱"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes its own title copy, which must stay in the same order as fragments.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void success(String responseString, Response response, Object... args) {
        // The callback can arrive on a worker thread, and every branch touches views, so all the
        // work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Status feedback (re-login broadcast or toast) comes first for every
                        // reply, before and apart from the tag dispatch.
                        onHandResponseInfo(BLDZMyInformationListActivity.this, responseString);
                        if (response != null) {
                            if (response.request() != null) {
                                Request request = response.request();
                                // Only replies whose base success is true are dispatched. A false
                                // reply has already produced its feedback above.
                                BLDZBaseResponse resp = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                boolean isSuccess = resp.success;
                                if (isSuccess) {
                                    // Dispatches on the request tag's string. A tag that matches
                                    // none of the three cases is ignored.
                                    switch (request.tag().toString()) {
                                        case "BLDZWorktableMyNewsRequest":
                                            preMyNewsJson(responseString);
                                            break;
                                        case "BldzInformationHeaderRequest":
                                            // Overwrites bean so that later clicks and edits use
                                            // the newest header.
                                            bean = JsonPareseUtil331.getBuisnessInformationData(responseString);
                                            fillData(bean);
                                            break;
                                        case "LoreHasMessageRequest":
                                            MyNewsHasMessageResponse myResponse = new Gson().fromJson(responseString, MyNewsHasMessageResponse.class);
                                            if (myResponse.success) {
                                                // Shows the banner with the count and the sender
                                                // photo, falling back to the default square image.
                                                // For example, unReadMsgCount 3 puts 3 into the
                                                // unread sentence.
                                                if (myResponse.data.showRedPoint) {
                                                    hasMessage.setVisibility(View.VISIBLE);
                                                    unRead_count.setText("您有" + myResponse.data.unReadMsgCount + "条信息未读");
                                                    Glide.with(BLDZMyInformationListActivity.this).load(myResponse.data.headPhotoUrl).centerCrop().error(R.drawable.user_default_square).into(ivUser);
                                                } else {
                                                    hasMessage.setVisibility(View.GONE);
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void fillData(BldzBuisnessInformationHeaderResponse bean) {
        if (bean != null) {
            // The column title is set first. Non-column headers and columns without a status
            // switch it back to the information title below.
            mTitleTv.setText(R.string.bldz_myspecial_title);
            /**
             *
             * isColumn 是否是会刊
             * status  00 关闭  01 审核退回  02失效  03未生效 10申请中 20设置
             *
             */
            if (!bean.isIsColumn()) {
                isColumn.setVisibility(View.GONE);
                mTitleTv.setText(R.string.bldz_myinformation_title);
                // A non-column shows the right text only when it was returned from review ("01").
                // The onClick path above treats the same case as an edit.
                if (!TextUtils.isEmpty(bean.getStatus()) && "01".equals(bean.getStatus())) {
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("审核退回");
                } else {
                    rightTv.setVisibility(View.GONE);
                }
            } else {
                // The labels follow the status table above. A status outside the listed codes
                // keeps whatever text the right view already had, while the column card is still
                // shown.
                if (!TextUtils.isEmpty(bean.getStatus())) {
                    if ("00".equals(bean.getStatus())) {
                        rightTv.setText("已关闭");
                    } else if ("03".equals(bean.getStatus())) {
                        rightTv.setText("未生效");
                    } else if ("10".equals(bean.getStatus())) {
                        rightTv.setText("申请中");
                    } else if ("20".equals(bean.getStatus())) {
                        rightTv.setText("设置");
                    } else if ("02".equals(bean.getStatus())) {
                        rightTv.setText("已失效");
                    } else if ("01".equals(bean.getStatus())) {
                        rightTv.setText("审核退回");
                    }
                    isColumn.setVisibility(View.VISIBLE);
                    tvName.setText(bean.getAuthorName());
                    // An empty count shows as zero. For example, "" gives the "0" subscribe
                    // sentence, and "12" gives the one with 12.
                    if (!TextUtils.isEmpty(bean.getSubscribeCount())) {
                        subscribe.setText(bean.getSubscribeCount() + "人已经订阅");
                    } else {
                        subscribe.setText("0" + "人已经订阅");
                    }
                    tvContent.setText(bean.getColumnTitle());
                    tvDescription.setText(bean.getColumnBrief().trim());
                    // The cover URL is the configured picture prefix plus the cover path, resized
                    // to screen width by half screen width. For example, a 1080-pixel-wide screen
                    // loads at 1080 by 540.
                    Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.getColumnCover()).override(DisplayUtil.getScreenWidth(this),
                            DisplayUtil.getScreenWidth(this) / 2).centerCrop().error(R.drawable.bldz_moren_zixun_log).into(avatar);
                } else {
                    // A column with no status hides the column card and turns the right text into
                    // the apply action, which onClick handles without the edit flag.
                    rightTv.setVisibility(View.VISIBLE);
                    isColumn.setVisibility(View.GONE);
                    mTitleTv.setText(R.string.bldz_myinformation_title);
                    rightTv.setText("申请专栏");
                }
            }
        }
    }

    private void preMyNewsJson(String responseString) {
        String viewNumber = "";
        String fansNumber = "";
        try {
            // "data" is read as a string and parsed again as an object, and each count goes
            // through initNumberValue. A missing key or a JSONException leaves that value as "".
            JSONObject jso = new JSONObject(responseString);
            String mData = jso.getString("data");
            JSONObject mjso = new JSONObject(mData);
            if (mjso.has("browseCount")) {
                viewNumber = mjso.getString("browseCount");
                viewNumber = BLDZFormattingUtil.initNumberValue(viewNumber);
            }
            if (mjso.has("fansCount")) {
                fansNumber = mjso.getString("fansCount");
                fansNumber = BLDZFormattingUtil.initNumberValue(fansNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both counts are reset to "0" before anything else. So a reply that omits a count, or
        // formats it to "", "0" or "null", shows zero rather than the previous number.
        mFansCountTv.setText("0");
        mReadNumberTv.setText("0");

        if ((!"".equals(fansNumber) &&
                !"0".equals(fansNumber) &&
                !"null".equals(fansNumber))) {
            mFansCountTv.setText(fansNumber);
        }
        if ((!"".equals(viewNumber) &&
                !"0".equals(viewNumber) &&
                !"null".equals(viewNumber))) {
            mReadNumberTv.setText(viewNumber);
        }
    }

    /**
     * Turns the server status into user feedback. The body must carry a "code" key. Without it
     * getString throws, and the catch shows the network toast; a missing "message" reads as "". A
     * body without a "success" key produces no feedback at all.
     */
    public void onHandResponseInfo(Activity mActivity, String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            String code = jsonObject.getString("code");
            String message = jsonObject.optString("message", "");
            boolean hasSuccess = false;
            boolean isDataBoolean = false;
            boolean isDataHasExist = false;
            // success is read only when present. Without it, all feedback below is skipped.
            if (jsonObject.has("success")) {
                hasSuccess = jsonObject.getBoolean("success");
            }
            if (jsonObject.has("data")) {
                Object mObject = jsonObject.get("data");
                if (mObject instanceof Boolean) {
                    isDataBoolean = jsonObject.getBoolean("data");
                    isDataHasExist = true;
                }
            }
            if (jsonObject.has("success")) {
                if (!hasSuccess) {
                    // A failed reply with an empty or "null" code gives no feedback.
                    if (TextUtils.isEmpty(code) || TextUtils.equals("null", code)) {
                        return;
                    } else {
                        // TK00~TK05 需要重新登录，TK06、TK07 不做处理
                        switch (code) {
                            case "TK00":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK01":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK02":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK03":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK04":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK05":
                                ToastUtil.onSendLoginBrodcast(mActivity);
                                break;
                            case "TK06":
                                break;
                            case "TK07":
                                break;
                            default:
                                // Any other code shows the server message as a toast, unless the
                                // message is empty or the text "null".
                                if (TextUtils.isEmpty(message) || TextUtils.equals("null", message)) {
                                    return;
                                } else {
                                    ToastUtil.showToast(mActivity, message);
                                }
                                break;
                        }
                    }
                } else {
                    // A successful reply can still carry a refusal. When data is the boolean
                    // false, the message is shown; for example, success true, data false and
                    // message "x" toasts "x". Object, string or true data produce no toast.
                    if (isDataBoolean == false && isDataHasExist == true) {
                        if (TextUtils.isEmpty(message) || TextUtils.equals("null", message)) {
                            return;
                        } else {
                            ToastUtil.showToast(mActivity, message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The network toast is shown only while the app is in the foreground.
            if (!StateUtils.isBackground(this))
                ToastUtil.showToast(mActivity, "网络被小怪兽抢走了，奥特曼这就来救它!");
        }
    }

    /**
     * Failures reported here change nothing on screen, so the banner and counts keep their
     * previous values.
     */
    @Override
    public void fail(int code, String message, Object... args) {

    }

    /**
     * @Description 获取新粉丝数量，有新粉丝时显示红点
     */
    private void getNewFanse() {
        // Posts an empty JSON body with the cached token as the Authorization header, on the io
        // scheduler. The result is observed on the main thread because it changes the fan dot.
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(HubApiUrl.UNREADRELATIONCOUNT)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            int data = response.getInt("data");
                            // A positive unread relation count shows the red dot on the fans
                            // entry, and zero or a negative count hides it. A missing "data" key
                            // is printed and leaves the dot as it was.
                            if (data > 0) {
                                fans_red_count.setVisibility(View.VISIBLE);
                            } else {
                                fans_red_count.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 事件通知
     */
    @Subscribe
    public void onMessageEvent(PublishEvent event) {
        // Only events with isRefresh set reload anything. Like the edit result, this reloads just
        // the visible tab, but it calls onQuery(1) instead of onQuery().
        if (event.isRefresh) {
            int currentItem = mViewPager.getCurrentItem();
            BLDZMyInfomationItemFragment fragment = fragments.get(currentItem);
            if (fragment != null) {
                fragment.onQuery(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
