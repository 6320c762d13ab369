/*
 * Shows one enterprise store page. It reads memberId and storeId from a deep-link URI or from
 * intent extras, fetches the store and member data, and then picks one of three store fragments by
 * the template's app show URL. It also fills the header with the logo, background, name, grade and
 * follow count. Search text typed in the EditText is routed to whichever fragment was opened, and
 * the header button builds a sharing URL and opens a share board. The FragmentTransaction begun in
 * InitData is committed by at most one open*Shop call once the response arrives.
 */
package com.velnevik.runyi.enterprise.activity.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.home.api.HomeApiHelper;
import com.lanvolor.bulk.home.entity.AddStoreFollowsEntity;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseDefaultShopFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseTemplateOneFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseTemplateTwoFragment;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnterpriseShopActivity extends BaseActivity {

    private TextView mBackView, mSearchTv;

    /**
     * One argument bundle per store fragment; each is built fresh in its open*Shop method.
     */
    private Bundle mDefaultShopBundle, mTemplateOneShopBundle, mTemplateTwoShopBundle;
    private BLDZEnterpriseDefaultShopFragment mDefaultShopFragment;
    private BLDZEnterpriseTemplateOneFragment mTemplateOneFragment;
    private BLDZEnterpriseTemplateTwoFragment mTemplateTwoFragment;
    private FragmentManager mFragmentManager;
    /**
     * Begun in InitData but committed only after the network response, inside an open*Shop method;
     * a transaction can be committed once, so only one open call can use it.
     */
    private FragmentTransaction mTransaction;

    /**
     * mSearchKeys holds the last string passed to onSearch, with an empty input stored as "".
     */
    private String mMemberId, mStoreId, mSearchKeys;
    /**
     * Stays null until onHandData runs; onSearch treats null like the default template.
     */
    private AddStoreFollowsEntity.DataBean.TemplateBean mTemplate;
    private EditText mSeachEdit;
    private ImageView mImageBackGround, mImageLogo;
    private TextView mTvShopName, mTvShopFollow, mTvShopLevel;
    private RelativeLayout rlLayout;
    /**
     * Text-watcher state: mIndex is the cursor before an edit, mLength the number of characters
     * from the change start to the end after the edit, and mCount the number of characters
     * inserted.
     */
    private String searchStr = "";
    private int mIndex;
    private int mLength;
    private int mCount;
    private ImageView ivClearContent;
    private String tradeName = "";
    private String title = "";

    /**
     * Store remark used as the share text; onShare replaces an empty value with two spaces.
     */
    private String describe = "";
    private String userId;
    private String userName;
    /**
     * True when the page was opened through a URI; swipe-back is then disabled.
     */
    private boolean isFromH5 = false;
    /**
     * Kept from onSubscribe so onDestroy can cancel a request still in flight.
     */
    private Disposable mStoreDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitView must come before InitListener because the listeners attach to the views it
        // finds; InitData starts the request whose callback writes to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_shop);

        InitView();

        InitData();

        InitListener();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from updating views and committing fragments on a
        // destroyed activity.
        if (mStoreDisposable != null) {
            mStoreDisposable.dispose();
        }
        super.onDestroy();
    }

    private void InitView() {
        mBackView = (TextView) findViewById(R.id.header_bar_tv_back);
        mSearchTv = (TextView) findViewById(R.id.tv_search);

        mSeachEdit = (EditText) findViewById(R.id.et_search_input);
        ivClearContent = (ImageView) findViewById(R.id.iv_clean);
        //设置enterprise背景
        mImageBackGround = (ImageView) findViewById(R.id.iv_shop_background);
        //设置logo
        mImageLogo = (ImageView) findViewById(R.id.iv_shop_img);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvShopLevel = (TextView) findViewById(R.id.tv_shop_level);
        mTvShopFollow = (TextView) findViewById(R.id.tv_shop_followcount);
        //设置展位图宽高
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        // Banner is full screen width and a third as tall, e.g. 1080 px wide gives 360 px high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(this),
                DisplayUtil.getScreenWidth(this) /3);
        rlLayout.setLayoutParams(params);

        mImageBackGround.setMaxWidth(DisplayUtil.getScreenWidth(this));
        if(!TextUtils.isEmpty(mSearchKeys)){
            mSeachEdit.setText(mSearchKeys);
        }

    }

    private void InitData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A deep link carries the ids as query parameters, and a normal launch passes them as
        // extras; a missing key leaves the id null.
        if (uri != null) { // scheme有值
            isFromH5 = true;
            mMemberId = uri.getQueryParameter("memberId");//商家memberId
            mStoreId = uri.getQueryParameter("storeId");//商店ID
        } else {
            mMemberId = getIntent().getStringExtra("memberId");
            mStoreId = getIntent().getStringExtra("storeId");
        }
        if (isFromH5) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();


        // The dialog is closed in onNext or onError, whichever the request ends with.
        DialogUtil.getInstance().showProgressDialog(this);
        queryOneStoreAndMemberMsg();
    }

    /**
     * The request runs on the io scheduler and results come back on the main thread so views can
     * be touched. On an unsuccessful response or null data, only the progress dialog is dismissed
     * and no fragment is opened.
     */
    public void queryOneStoreAndMemberMsg() {
        HomeApiHelper.getInstance().queryOneStoreAndMemberMsg(this, mStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddStoreFollowsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStoreDisposable = d;
                    }

                    @Override
                    public void onNext(AddStoreFollowsEntity addStoreFollowsEntity) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (addStoreFollowsEntity.isSuccess()) {
                            AddStoreFollowsEntity.DataBean data = addStoreFollowsEntity.getData();
                            if (data != null) {
                                // userId and userName must be set before onHandData, because the
                                // open*Shop methods copy them into the fragment arguments.
                                userId = data.getUserId();
                                userName = data.getUserName();
                                describe = data.getStoreRemark();
                                onHandData(addStoreFollowsEntity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog; no message or retry follows.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void InitListener() {

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping this view starts sharing, not searching.
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });

        mSeachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search; returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keys = mSeachEdit.getText().toString();
                    onSearch(keys);
                }
                return false;
            }
        });

        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved so the cursor can be put back after the 20-character truncation below.
                mIndex = mSeachEdit.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchStr = mSeachEdit.getText().toString();
                // Example: in "abc", inserting a two-char emoji at position 1 gives start 1, count
                // 2 and a new length of 5, so mLength is 4; the delete below then removes range 1
                // to 3, exactly the inserted pair.
                mLength = searchStr.length() - start;
                mCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchStr = mSeachEdit.getText().toString();

                if (BLDZRegularCheckUtil.isEmoji(searchStr)) {
                    Editable edit = mSeachEdit.getText();
                    // Removes the mCount characters inserted at the change start. Editing the
                    // Editable here fires this watcher again with the shortened text.
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }

                // Re-read because the emoji removal above may have changed the text.
                String keys = mSeachEdit.getText().toString();
                if (keys.length() > 0) {
                    ivClearContent.setVisibility(View.VISIBLE);

                    // Longer input is cut to its first 20 characters. setText fires this watcher
                    // again with 20 characters, which passes. If the cursor was at or past 20 it
                    // goes to the end, otherwise back to where it was before the edit.
                    if (keys.length() > 20) {
                        Toast.makeText(EnterpriseShopActivity.this, "搜索的内容不能超过20个字符", Toast.LENGTH_SHORT).show();
                        searchStr = s.toString().substring(0, 20);
                        mSeachEdit.setText(searchStr);
                        mSeachEdit.setSelection(mIndex >= 20 ? searchStr.length() : mIndex);
                    }

                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the input does not
                    // shift.
                    ivClearContent.setVisibility(View.INVISIBLE);
                }

            }

        });

        ivClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides the clear icon, and then an empty search
                // is run.
                mSeachEdit.setText("");
                onSearch(mSeachEdit.getText().toString());
            }
        });
    }

    /**
     * Routes the keys to the fragment chosen in onHandData, using the same template rules. Only
     * the default branch null-checks its fragment because it is also taken before any response.
     * The template-one and template-two branches need mTemplate set, which happens only in
     * onHandData alongside creating that fragment.
     */
    public void onSearch(String keys) {
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }

        mSearchKeys = keys;
        // without a template the default shop is shown
        if (mTemplate == null || TextUtils.isEmpty(mTemplate.getAppShowUrl())
                || "default-template".equals(mTemplate.getAppShowUrl())) {
            if (mDefaultShopFragment != null) {
                mDefaultShopFragment.search(keys);
            }
        } else if ("template-one".equals(mTemplate.getAppShowUrl())) {
            mTemplateOneFragment.search(keys);
        } else if ("template-two".equals(mTemplate.getAppShowUrl())) {
            mTemplateTwoFragment.search(keys);
        }
    }

    /**
     * Returns the live input text, which can differ from mSearchKeys until a search is run.
     */
    public String getmSearchKeyword() {
        return mSeachEdit.getText().toString();
    }

    public void search() {
        String keys = mSeachEdit.getText().toString();
        onSearch(keys);
    }


    /**
     * 点击右上角分享按钮触发的分享事件
     */
    private void onShare() {
        // Example: storeId 12 and memberId 34 give
        // "<prefix>store-sharing.html?storeId=12&memberId=34", and then a version parameter chosen
        // by the trade style flag.
        String shareUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "store-sharing.html?storeId=" + mStoreId + "&memberId=" + mMemberId;
        if (BLDZStyleUtil.isTrade) {
            shareUrl += "&version=trade";
        } else {
            shareUrl += "&version=opportunity";
        }
        UMImage image = new UMImage(this, R.drawable.bldz_share_default_logo);//资源文件
        // title stays empty until onHandData sets the store name, so sharing before the response
        // arrives uses these two-space placeholders.
        if (TextUtils.isEmpty(title)) {
            title = "  ";
        }
        if (TextUtils.isEmpty(describe)) {
            describe = "  ";
        }
        onShowShareDialog(image, shareUrl, describe, title);
    }

    /**
     * Opens a board with four platforms. On a pick, it stops with a toast if the platform's app is
     * not installed; otherwise it shares the image, the text and the link under the title.
     */
    private void onShowShareDialog(final UMImage image, final String url, final String general, final String title) {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
        )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            if (!BLDZUmShareUtil.getInst().isInstallApp(EnterpriseShopActivity.this, share_media)) {
                                Toast.makeText(EnterpriseShopActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String shareTitle = title;
                            // For WeChat moments the description is appended to the title, e.g.
                            // "Store A" and "Fresh goods" become "Store A Fresh goods".
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                shareTitle += " " + general;
                            }
                            new ShareAction(EnterpriseShopActivity.this).setPlatform(share_media).withText(general)
                                    .withMedia(image).withTargetUrl(url).withTitle(shareTitle)
                                    .setCallback(new BLDZShareListener(EnterpriseShopActivity.this)).share();
                        }
                    }
                }).open();
    }

    /**
     * Called only after onNext has checked that data is non-null. An unrecognised app show URL
     * opens no fragment, but the header is still filled.
     */
    private void onHandData(AddStoreFollowsEntity addStoreFollowsEntity) {
        AddStoreFollowsEntity.DataBean data = addStoreFollowsEntity.getData();
        tradeName = data.getTradeName();
        mTemplate = data.getTemplate();
        if (mTemplate == null || TextUtils.isEmpty(mTemplate.getAppShowUrl())) {
            openDefaultShop(tradeName);
        } else if ("default-template".equals(mTemplate.getAppShowUrl())) {
            openDefaultShop(tradeName);
        } else if ("template-one".equals(mTemplate.getAppShowUrl())) {
            openTemplateOneShop(tradeName);
        } else if ("template-two".equals(mTemplate.getAppShowUrl())) {
            openTemplateTwoShop(tradeName);
        }
        //设置头像
        Picasso.with(this)
                .load(BLDZConfigUtil.getInst().getImageUrlBase() + data.getShopLogo())
                .resize(DisplayUtil.dip2px(this, 50), DisplayUtil.dip2px(this, 50))
                .error(R.drawable.mine_default_man)
                .centerCrop()
                .into(mImageLogo);
        //设置企业背景
        Picasso.with(this)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.getAppTopImgUrl())
                .error(R.drawable.mengban)
                .into(mImageBackGround);

        // Kept as the share title used by onShare.
        title = data.getStoreName();
        //设置企业名称
        mTvShopName.setText(TextUtils.isEmpty(data.getStoreName()) ? "" : data.getStoreName());

        // The grade label is hidden entirely when there is no grade name.
        if (TextUtils.isEmpty(data.getMemberMsg().getGradeName())) {
            //设置企业等级
            mTvShopLevel.setVisibility(View.GONE);
        } else {
            mTvShopLevel.setVisibility(View.VISIBLE);
            mTvShopLevel.setText(data.getMemberMsg().getGradeName());
        }
        //设置关注数
        mTvShopFollow.setText("" + data.getFollowNumber());

    }

    /**
     * Each open*Shop method passes the same five arguments and tags the fragment with its class
     * name. commitAllowingStateLoss lets the commit go through even if the response arrives after
     * the activity state was saved.
     */
    private void openDefaultShop(String tradeName) {
        mDefaultShopFragment = new BLDZEnterpriseDefaultShopFragment();
        mDefaultShopBundle = new Bundle();
        mDefaultShopBundle.putString("memberId", mMemberId);
        mDefaultShopBundle.putString("storeId", mStoreId);
        mDefaultShopBundle.putString("tradeName", tradeName);
        mDefaultShopBundle.putString("userId", userId);
        mDefaultShopBundle.putString("userName", userName);
        mDefaultShopFragment.setArguments(mDefaultShopBundle);
        mTransaction.replace(R.id.fl_enterprise_shop, mDefaultShopFragment, BLDZEnterpriseDefaultShopFragment.class.getName()).commitAllowingStateLoss();
    }


    /**
     * Same argument set as openDefaultShop, for the first alternative template.
     */
    private void openTemplateOneShop(String tradeName) {
        mTemplateOneFragment = new BLDZEnterpriseTemplateOneFragment();
        mTemplateOneShopBundle = new Bundle();
        mTemplateOneShopBundle.putString("memberId", mMemberId);
        mTemplateOneShopBundle.putString("storeId", mStoreId);
        mTemplateOneShopBundle.putString("tradeName", tradeName);
        mTemplateOneShopBundle.putString("userId", userId);
        mTemplateOneShopBundle.putString("userName", userName);
        mTemplateOneFragment.setArguments(mTemplateOneShopBundle);
        mTransaction.replace(R.id.fl_enterprise_shop, mTemplateOneFragment, BLDZEnterpriseTemplateOneFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Same argument set as openDefaultShop, for the second alternative template.
     */
    private void openTemplateTwoShop(String tradeName) {
        mTemplateTwoFragment = new BLDZEnterpriseTemplateTwoFragment();
        mTemplateTwoShopBundle = new Bundle();
        mTemplateTwoShopBundle.putString("memberId", mMemberId);
        mTemplateTwoShopBundle.putString("storeId", mStoreId);
        mTemplateTwoShopBundle.putString("tradeName", tradeName);
        mTemplateTwoShopBundle.putString("userId", userId);
        mTemplateTwoShopBundle.putString("userName", userName);
        mTemplateTwoFragment.setArguments(mTemplateTwoShopBundle);
        mTransaction.replace(R.id.fl_enterprise_shop, mTemplateTwoFragment, BLDZEnterpriseTemplateTwoFragment.class.getName()).commitAllowingStateLoss();
    }

}
