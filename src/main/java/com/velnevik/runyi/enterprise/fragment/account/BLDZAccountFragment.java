/*
 * Runs an account screen. It wires each profile row to the screen it opens, fills the header, tips
 * and grade badges from a cached user object and from server replies, and runs the logout
 * sequence. Startup goes through onCreateView, which looks up the views, wires the clicks and then
 * loads data: it reads the cached user, sends a personal-info request and a grade request, and
 * sets the tip text. Replies from the request layer come back through success or fail, which hop
 * to the UI thread, close the progress dialog and dispatch on the request tag. Logout is a chain:
 * the device-message call, then the logout request, then onLogout, which clears cached credentials
 * and goes to the login screen. The field mRequestCode is set only by the logout request, and it
 * decides whether an error or an empty reply still finishes the logout.
 */
package com.velnevik.runyi.enterprise.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.entity.LoginOutDeviceMessageEntity;
import com.lanvolor.bulk.lore.event.LogoutEvent;
import com.lanvolor.bulk.push.RomUtils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.PreferenceSettingChildActivity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.bumptech.glide.Glide;
import com.ralvato.frameutils.AppSysMgr;
import com.ralvato.naka.annotations.SingleClick;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.velnevik.ICApplication;
import com.velnevik.bean.BLDZGradeBean;
import com.velnevik.bean.BLDZWorktableGoralItem;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZAccountGradeInfoRequest;
import com.velnevik.request.BLDZGetPersonalInfoRequest;
import com.velnevik.request.BLDZLogoutRequest;
import com.velnevik.response.BLDZAccountGradeInfoResponse;
import com.velnevik.response.BLDZGetPersonalInfoResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.Invitation.BLDZInvitationActivity;
import com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseMyAccountActivity;
import com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseMyAccountUserSafeActivity;
import com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseSocialBindingActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.points.BLDZGrowUpListActivity;
import com.velnevik.runyi.enterprise.activity.points.BLDZPointListActivity;
import com.velnevik.runyi.enterprise.activity.service.BLDZServiceChatActivity;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.personal.accountinfo.BLDZPersonalInfoActivity;
import com.velnevik.runyi.personal.accountsafe.BLDZPersonalMyAccountUserSafeActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for every request it sends, passing itself to NetWork.sendRequest. It is
 * also an IListener, so broadcast strings reach notifyAllActivity while it stays registered, from
 * onCreateView until onDestroy.
 */
public class BLDZAccountFragment extends BaseFragment implements NetWorkCallback, IListener {
    private TextView loGinOut;

    private RelativeLayout rlHeadInfoLayout;

    /**
     * Holds "1" for a personal account and any other value for an enterprise account, since
     * initTopUserInfo branches on exactly "1". Starts as "0" and is refilled from the cache, where
     * an empty value also becomes "0".
     */
    private String isPersonal = "0";
    /**
     * Employee id read from the cache, "0" when empty. It is the id sent with the logout request
     * and the chat login name, and server replies do not change it.
     */
    private String empId = "";
    private String memberId = "";

    private RelativeLayout zhAndSafe;

    private RelativeLayout userInfo;

    private RelativeLayout pianHaoSet;

    private RelativeLayout sheJiao;

    private RelativeLayout fuWusq;

    private RelativeLayout EnterpriseInfo;

    /**
     * Grade items taken from the host activity's intent under the key gvRole. The read leaves it
     * null when the intent carries no such extra.
     */
    private ArrayList<BLDZWorktableGoralItem> gvRole = new ArrayList<>();

    private TextView userName;

    private TextView userType;

    private LinearLayout userTypeLayout;

    private ImageView userIv;

    private TextView tips;

    private RelativeLayout mShareLayout;

    private RelativeLayout rl_invitation;

    private ImageView tipsIv;

    /**
     * Set by initTips to "SJ" when the style flag is not the trade one and to "JY" otherwise, but
     * only when the user has at least one role tag.
     */
    private String appType = "";

    /**
     * Value stored in mRequestCode to mark that a logout is under way.
     */
    public static final int LOGOUT_CODE = 100;

    public static final int WORKTABGVROLE_CODE = 101;

    /**
     * Stays 0 until onLogoutRequest sets LOGOUT_CODE, and nothing resets it. From then on any
     * failed, empty or unreadable reply also completes the logout through onLogout.
     */
    private int mRequestCode;

    /**
     * Role tags of the cached user, copied by InitData. initTips and initTopUserInfo read their
     * own local copies from userbean instead.
     */
    private List<QuickRegisterEntity.RoleTagsBean> roleTags;


    /**
     * Cached user object. Personal-info replies overwrite its nick name and image path and write
     * it back to the cache, and onResume redraws the header from this field.
     */
    private QuickRegisterEntity userbean;

    //升级项
    private LinearLayout llGradeOne;

    private LinearLayout llGradeTwo;

    private LinearLayout rlJifenLayout;

    private TextView tvJifenText;

    private RelativeLayout rlContactService;

    private RelativeLayout rlMessage;

    /**
     * Filled by the personal-info reply. Until that reply arrives, the share row passes null as
     * ShareCode.
     */
    private String shareCode;

    /**
     * Made visible only for users holding an R19 or R29 tag.
     */
    private RelativeLayout rl_my_coupon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the root element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.activity_bldz_enterprise_myaccount, null);
        ButterKnife.bind(this, view);
        // Order matters here. initView fills the fields that InitListener attaches listeners to,
        // and InitData runs last, so setClickable in initTips overrides the clickable flag that
        // setOnClickListener turns on.
        initView(view);
        InitListener();
        InitData();
        // Registers for string broadcasts handled in notifyAllActivity; onDestroy removes the
        // registration.
        ListenerManager.getInstance().registerListtener(this);
        return view;

    }

    private void initView(View view) {
        // Every later step dereferences these fields, so each id must exist in the inflated
        // layout; findViewById returns null for an id it cannot find.
        rlHeadInfoLayout = view.findViewById(R.id.icry_recomment_enterprise_item_layout);
        loGinOut = view.findViewById(R.id.bldz_enterprise_myaccount_user_loginout);
        zhAndSafe = view.findViewById(R.id.icry_recomment_enterprise_userandsafe_layout);
        userInfo = view.findViewById(R.id.icry_recomment_enterprise_userinfo_layout);
        pianHaoSet = view.findViewById(R.id.icry_recomment_enterprise_pianhaosetting_layout);
        sheJiao = view.findViewById(R.id.icry_recomment_enterprise_bandshejiao_layout);
        fuWusq = view.findViewById(R.id.icry_recomment_enterprise_fuwushenqing_layout);
        EnterpriseInfo = view.findViewById(R.id.icry_recomment_enterprise_enterpriseinfo_layout);
        userName = view.findViewById(R.id.bldz_enterprise_myaccount_username);
        userType = view.findViewById(R.id.bldz_enterprise_myaccount_usertype_name);
        userIv = view.findViewById(R.id.bldz_enterprise_myaccount_userIv);
        tips = view.findViewById(R.id.bldz_enterprise_myaccount_user_tips);
        tipsIv = view.findViewById(R.id.bldz_enterprise_myaccount_usertips_jump);
        mShareLayout = view.findViewById(R.id.icry_personal_share_layout);
        rl_invitation = view.findViewById(R.id.rl_invitation);
        llGradeOne = view.findViewById(R.id.ll_grade_one_layout);
        llGradeTwo = view.findViewById(R.id.ll_grade_two_layout);
        rlJifenLayout = view.findViewById(R.id.rl_jifen_text_layout);
        tvJifenText = view.findViewById(R.id.tv_jifen_text);
        rlContactService = view.findViewById(R.id.rl_contact_service_layout);
        rlMessage = view.findViewById(R.id.rl_my_message);
        rl_my_coupon = view.findViewById(R.id.rl_my_coupon);
        rlHeadInfoLayout.setBackgroundColor(BLDZStyleUtil.getColor());
        // The header colour and the logout button background follow the style flag: a trade style
        // gets the trade drawable and any other style the orange one.
        if (BLDZStyleUtil.isTrade) {
            loGinOut.setBackgroundResource(R.drawable.bldz_exit_trade_button_bg);
        } else {
            loGinOut.setBackgroundResource(R.drawable.bldz_exit_orange_button_bg);
        }
    }

    private void InitListener() {
        // The QR image beside the tips opens a download page, and onToDownloadWebPage picks the
        // edition from the tip text shown at tap time.
        this.tipsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToDownloadWebPage();
            }
        });
        this.rl_my_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates by route instead of by class; greenChannel makes ARouter skip its
                // interceptors for this jump.
                ARouter.getInstance().build("/work/couponsactivity")
                        .greenChannel()
                        .navigation();
            }
        });
        this.zhAndSafe.setOnClickListener(new View.OnClickListener()

                                          {

                                              @Override
                                              public void onClick(View v) {
                                                  // The rows below check getActivity first because the
                                                  // Intent needs a context, and a click can be
                                                  // delivered after the fragment is detached.
                                                  if (getActivity() != null) {
                                                      Intent intent = new Intent(getActivity(), BLDZPersonalMyAccountUserSafeActivity.class);
                                                      startActivity(intent);
                                                  }
                                              }
                                          }

        );
        this.userInfo.setOnClickListener(new View.OnClickListener()

                                         {

                                             @Override
                                             public void onClick(View v) {
                                                 if (getActivity() != null) {
                                                     Intent intent = new Intent(getActivity(), BLDZPersonalInfoActivity.class);
                                                     // This row passes worktableflush as true; the avatar
                                                     // click opens the same screen without that extra.
                                                     intent.putExtra("worktableflush", true);
                                                     startActivity(intent);
                                                 }
                                             }
                                         }

        );
        this.pianHaoSet.setOnClickListener(new View.OnClickListener()

                                           {

                                               @Override
                                               public void onClick(View v) {
                                                   if (getActivity() != null) {
                                                       Intent intent = new Intent(getActivity(), PreferenceSettingChildActivity.class);
                                                       // Passes isRegist as false. The real-name screen is
                                                       // opened with isFirst false, both from the service
                                                       // application row and from the tip.
                                                       intent.putExtra("isRegist", false);
                                                       startActivity(intent);
                                                   }
                                               }
                                           }

        );
        this.sheJiao.setOnClickListener(new View.OnClickListener()

                                        {

                                            @Override
                                            public void onClick(View v) {
                                                if (getActivity() != null) {
                                                    Intent it = new Intent(getActivity(), BLDZEnterpriseSocialBindingActivity.class);
                                                    startActivity(it);
                                                }
                                            }
                                        }

        );
        this.fuWusq.setOnClickListener(new View.OnClickListener()

                                       {

                                           @Override
                                           public void onClick(View v) {
                                               if (getActivity() != null) {
                                                   Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                                                   intent.putExtra("isFirst", false);
                                                   startActivity(intent);
                                               }
                                           }
                                       }

        );
        // Opens the enterprise user-safe screen; the account and safety row opens the personal
        // one.
        this.EnterpriseInfo.setOnClickListener(new View.OnClickListener()

                                               {

                                                   @Override
                                                   public void onClick(View v) {
                                                       if (getActivity() != null) {
                                                           Intent it = new Intent(getActivity(), BLDZEnterpriseMyAccountUserSafeActivity.class);
                                                           startActivity(it);
                                                       }
                                                   }
                                               }

        );
        this.userIv.setOnClickListener(new View.OnClickListener()

                                       {

                                           @Override
                                           public void onClick(View v) {
                                               if (getActivity() != null) {
                                                   Intent i = new Intent(getActivity(), BLDZPersonalInfoActivity.class);
                                                   startActivity(i);
                                               }
                                           }
                                       }

        );
        this.mShareLayout.setOnClickListener(new View.OnClickListener()

                                             {

                                                 @Override
                                                 public void onClick(View v) {
                                                     // Passes the share code from the personal-info
                                                     // reply, which is null if that reply has not been
                                                     // handled yet.
                                                     ARouter.getInstance().build("/work/recommend")
                                                             .withString("ShareCode", shareCode)
                                                             .navigation(getActivity());
                                                 }
                                             }

        );

        rl_invitation.setOnClickListener(new View.OnClickListener()

                                         {

                                             @Override
                                             public void onClick(View v) {
                                                 // Opens the invitation screen with the int extra
                                                 // type set to 1.
                                                 Intent intent = new Intent(getActivity(), BLDZInvitationActivity.class);
                                                 intent.putExtra("type", 1);
                                                 startActivity(intent);
                                             }
                                         }

        );

        this.tips.setOnClickListener(new View.OnClickListener()

                                     {

                                         @Override
                                         public void onClick(View v) {
                                             // Acts only while the tip has text. initTips turns
                                             // clicks off with setClickable(false) for the
                                             // download tips and leaves the real-name tip
                                             // clickable, so in practice only the real-name tip
                                             // reaches here.
                                             if (!TextUtils.isEmpty(tips.getText().toString())) {
                                                 Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                                                 intent.putExtra("isFirst", false);
                                                 startActivity(intent);
                                             }
                                         }
                                     }

        );

        this.rlJifenLayout.setOnClickListener(new View.OnClickListener()

                                              {
                                                  @Override
                                                  public void onClick(View view) {
                                                      Intent intent = new Intent(getActivity(), BLDZPointListActivity.class);
                                                      startActivity(intent);
                                                  }
                                              }

        );

        this.rlContactService.setOnClickListener(new View.OnClickListener()

                                                 {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // Contact service has three paths. With no token it
                                                         // opens the login screen. If the chat client is
                                                         // already logged in, it opens the service chat at
                                                         // once. Otherwise it logs in to the chat service
                                                         // first and opens the chat from the success
                                                         // callback.
                                                         String token = BLDZCacheUtil.getToken("icry_token");
                                                         if (TextUtils.isEmpty(token)) {
                                                             Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                             startActivity(intent);
                                                         } else {
                                                             // The nick name stays an empty string when the
                                                             // cached user or its nick name is missing, so the
                                                             // visitor info is never given null from here.
                                                             String nickName = "";
                                                             if (userbean != null) {
                                                                 if (!TextUtils.isEmpty(userbean.nickName)) {
                                                                     nickName = userbean.nickName;
                                                                 }
                                                             }
                                                             if (ChatClient.getInstance().isLoggedInBefore()) {
                                                                 // Builds the service chat intent with the service
                                                                 // number, nick-name display on and the nick name as
                                                                 // visitor info; loginHuanXin repeats the same
                                                                 // builder chain.
                                                                 Intent intent = new IntentBuilder(getActivity())
                                                                         .setTargetClass(BLDZServiceChatActivity.class) //设置访客端页面
                                                                         .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER") //（必填）：在管理后台-->渠道中心-->我的渠道，添加渠道，然后复制该渠道的“id”，粘贴到此处
                                                                         .setShowUserNick(true) //（选填）：业务端开发者设定“昵称”的展示,默认为true，显示昵称; 设为false，显示用户名。
                                                                         .setVisitorInfo(ContentFactory.createVisitorInfo(null).nickName(nickName))
                                                                         .build();
                                                                 startActivity(intent);

                                                             } else {
                                                                 if (getActivity() != null) {
                                                                    // Copied into a final local so the anonymous
                                                                    // Runnable can capture it.
                                                                    final String finalNickName = nickName;
                                                                     getActivity().runOnUiThread(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             // The chat login name is the cached employee id
                                                                             // stored under the key userInfo.
                                                                             loginHuanXin(BLDZCacheUtil.getEmpId(getActivity(), "userInfo"), "YOUR_IM_PASSWORD", finalNickName);
                                                                         }
                                                                     });
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }

        );

        this.rlMessage.setOnClickListener(new View.OnClickListener()

                                          {
                                              @Override
                                              public void onClick(View v) {
                                                  ARouter.getInstance().build("/cover/station_letter")
                                                          .navigation();
                                              }
                                          }

        );

    }

    @OnClick({R.id.bldz_enterprise_myaccount_user_loginout})
    @SingleClick
    public void OnClick(View view) {
        // Only the logout button is bound here. The progress dialog opened now stays up through
        // the device-message call and is closed when the logout request answers in success or
        // fail.
        switch (view.getId()) {
            case R.id.bldz_enterprise_myaccount_user_loginout:
                //退出登录
                DialogUtil.getInstance().showProgressDialog(getActivity());
                loginOutDeviceMessage();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the service chat only after the chat login succeeds. A failed login shows a short
     * toast.
     */
    private void loginHuanXin(String username, String password, final String nickName) {
        // The error path posts its toast through runOnUiThread, so the toast is shown on the UI
        // thread whatever thread delivers the callback.
        ChatClient.getInstance().login(username, password, new Callback() {
            @Override
            public void onSuccess() {
                Intent intent = new IntentBuilder(getActivity())
                        .setTargetClass(BLDZServiceChatActivity.class) //设置访客端页面
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER") //（必填）：在管理后台-->渠道中心-->我的渠道，添加渠道，然后复制该渠道的“id”，粘贴到此处
                        .setShowUserNick(true) //（选填）：业务端开发者设定“昵称”的展示,默认为true，显示昵称; 设为false，显示用户名。
                        .setVisitorInfo(ContentFactory.createVisitorInfo(null).nickName(nickName))
                        .build();
                startActivity(intent);
            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the Runnable because the fragment can be
                            // detached between posting and running.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "客服登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

    private void onToDownloadWebPage() {
        // Builds the link from the configured update address. If the tip contains 商机版 the query is
        // version=opportunity, otherwise version=trade, so a base address U becomes
        // U?version=trade for the real-name tip or an empty tip.
        String url = BLDZConfigUtil.getInst().getUpdateAddressUrl();
        if (tips.getText().toString().contains("商机版")) {
            url = url + "?version=opportunity";
        } else {
            url = url + "?version=trade";
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the browser intent from the last activity in ConfigUtil's activity set, so that
        // set must not be empty when the QR image is tapped.
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).startActivity(intent);
    }

    private void InitData() {
        // The cached user is read here for coupon visibility, and read again below once an
        // attached activity is confirmed.
        userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
        if (userbean != null) {
            roleTags = userbean.roleTags;
            boolean isVisible = false;
            if (roleTags != null) {
                // Stops at the first tag that is R19 or R29. For example, tags [R10, R29] show the
                // coupon row and [R10] hides it. A null tag list also hides it, and with no cached
                // user the visibility is left as the layout set it.
                for (int i = 0; i < roleTags.size() && !isVisible; i++) {
                    if ("R19".equals(roleTags.get(i).tagType)) {
                        isVisible = true;
                    } else if ("R29".equals(roleTags.get(i).tagType)) {
                        isVisible = true;
                    }
                }
            }
            rl_my_coupon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (getActivity() != null) {
            // Sends the personal-info request before the cached ids are read. Its reply, handled
            // in success, writes into userbean, so userbean has to be non-null when that reply
            // runs.
            onRequestShareUrl();
            gvRole = (ArrayList<BLDZWorktableGoralItem>) getActivity().getIntent().getSerializableExtra("gvRole");
            // Each id falls back to "0" when the cache returns empty; a missing memberId, for
            // instance, becomes "0".
            empId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
            memberId = TextUtils.isEmpty(BLDZCacheUtil.getMemberId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
            isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
            userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
            // The grade request opens the progress dialog, while initTips runs at once without
            // waiting for any reply.
            onRequestGvrole();
            initTips();
        }
    }

    private void initTips() {
        if (userbean != null) {
            String url = BLDZConfigUtil.getInst().getQRCodePictureUrl();
            // Loads the QR picture at 100dp square, with the default logo as placeholder and on
            // error. The download branches below are the ones that make this image visible.
            Glide.with(getActivity())
                    .load(url)
                    .error(R.drawable.bldz_moren_zixun_log)
                    .placeholder(R.drawable.bldz_moren_zixun_log)
                    .override(DisplayUtil.dip2px(getActivity(), 100), DisplayUtil.dip2px(getActivity(), 100))
                    .centerCrop()
                    .into(tipsIv);
            List<QuickRegisterEntity.RoleTagsBean> roleTags = userbean.roleTags;
            // The tip depends on the style flag and the role tags, and with no tags nothing
            // changes. Every branch that sets a tip returns at once, so at most one tip is applied
            // per call.
            if (roleTags != null && roleTags.size() > 0) {
                if (!BLDZStyleUtil.isTrade) {
                    appType = "SJ";
                    // In the non-trade style with several tags, the download tip appears only if
                    // some tag is R20. For example, [R19, R20] shows it and [R19, R29] shows
                    // nothing.
                    if (roleTags.size() > 1) {
                        for (int i = 0; i < roleTags.size(); i++) {
                            if ("R20".equals(roleTags.get(i).tagType)) {
                                tips.setVisibility(View.VISIBLE);
                                tipsIv.setVisibility(View.VISIBLE);
                                tips.setText("想获取更多服务，请下载交易版");
                                tips.setClickable(false);
                                return;
                            }
                        }
                    } else {
                        // A single tag of R29 or R19 gives the real-name tip, left clickable so
                        // the tip listener opens authentication. The QR image is not made visible
                        // in this case.
                        if ("R29".equals(roleTags.get(0).tagType) || "R19".equals(roleTags.get(0).tagType)) {
                            tips.setVisibility(View.VISIBLE);
                            tips.setText("可以通过实名认证获得更多服务");
                            tips.setClickable(true);
                            return;
                        }
                    }

                } else {
                    appType = "JY";
                    if (roleTags.size() > 1) {
                        // Joins the tag types with commas, so [R19, R29] gives "R19,R29", and the
                        // joined text is then tested for R20. A single tag takes the same
                        // single-tag rule as the other style.
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < roleTags.size(); i++) {
                            if (buffer.toString().length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(roleTags.get(i).tagType);
                        }
                        // The tip appears only when none of the joined tags is R20.
                        if (!TextUtils.isEmpty(buffer.toString().trim()) && !buffer.toString().contains("R20")) {
                            tips.setVisibility(View.VISIBLE);
                            tipsIv.setVisibility(View.VISIBLE);
                            tips.setText("想获取更多服务，请下载商机版");
                            tips.setClickable(false);
                            return;
                        }

                    } else {
                        // Single-tag case for the trade style: R29 or R19 shows the same clickable
                        // real-name tip as the non-trade style.
                        if ("R29".equals(roleTags.get(0).tagType) || "R19".equals(roleTags.get(0).tagType)) {
                            tips.setVisibility(View.VISIBLE);
                            tips.setText("可以通过实名认证获得更多服务");
                            tips.setClickable(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Re-reads the three cached ids on every resume, then redraws the header from the userbean
        // field as last updated by success.
        if (getActivity() != null) {
            empId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
            memberId = TextUtils.isEmpty(BLDZCacheUtil.getMemberId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
            isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
            initTopUserInfo(isPersonal, userbean);
        }
        super.onResume();
    }

    /**
     * The progress dialog is shown only when a request is sent and is closed in success() or fail().
     */
    private void onRequestGvrole() {
        // Nothing is sent without a token, so a logged-out user gets no dialog and no grade
        // badges.
        String token = BLDZCacheUtil.getToken("icry_token");
        if (!TextUtils.isEmpty(token)) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
            // Built with the argument "1". Its reply is routed by the BLDZAccountGradeInfoRequest
            // tag to initGvroleView(response).
            BLDZAccountGradeInfoRequest request = new BLDZAccountGradeInfoRequest("1");
            NetWork.getInstance().sendRequest(request, this);
        }
    }

    private void onRequestShareUrl() {
        String token = BLDZCacheUtil.getToken("icry_token");
        if (!TextUtils.isEmpty(token)) {
            // Unlike the grade request, this one opens no progress dialog. Its reply fills
            // shareCode and updates the header.
            BLDZGetPersonalInfoRequest request = new BLDZGetPersonalInfoRequest(getActivity());
            NetWork.getInstance().sendRequest(request, this);
        }
    }

    private void initGvroleView() {
        // The default badge is decoded only for its pixel size, which becomes the Glide override
        // so remote badges are drawn at the same size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_enterprise_myaccount_jinpaidlr);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        for (int i = 0; i < gvRole.size(); i++) {
            // Shows at most two grade items; reaching index 2 ends the method.
            if (i > 1) {
                return;
            }
            final BLDZWorktableGoralItem item = gvRole.get(i);
            ImageView iv = new ImageView(getActivity());
            // Each item is stored as the view tag, so the click code reads the grade type back
            // from the clicked view.
            iv.setTag(item);
            Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.getGradeUrl())
                    .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                    .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                    .override(width, height).centerCrop().into(iv);
            TextView tv = new TextView(getActivity());
            tv.setTag(item);
            tv.setText("" + item.getGradeName());
            tv.setTextColor(getResources().getColor(R.color.grey1));
            tv.setTextSize(13);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            userTypeLayout.addView(iv);
            userTypeLayout.addView(tv, lp);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLDZWorktableGoralItem item = (BLDZWorktableGoralItem) view.getTag();
                    Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                    intent.putExtra("gvType", item.getGvType());
                    // The growth list is always given isPersonal "1" here, whatever the account
                    // type.
                    intent.putExtra("isPersonal", "1");
                    startActivity(intent);
                }
            });
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BLDZWorktableGoralItem item = (BLDZWorktableGoralItem) view.getTag();
                    Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                    intent.putExtra("gvType", item.getGvType());
                    intent.putExtra("isPersonal", "1");
                    startActivity(intent);
                }
            });
        }
    }

    /***
     * 初始化顶部用户信息
     */
    private void initTopUserInfo(String isPersonal, QuickRegisterEntity userbean) {
        if (userbean != null) {
            List<QuickRegisterEntity.RoleTagsBean> roleTags = userbean.roleTags;
            if (roleTags != null && roleTags.size() == 1 && "R10".equals(roleTags.get(0).tagType)) {
            }
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.mine_default_man);
            final int height1 = b.getHeight();
            final int width1 = b.getWidth();
            // Both avatar sides are 50 converted by sp2px. If that conversion yields 150, the
            // image path gets the resize query h_150,w_150 and Glide overrides to 150 by 150.
            int height = DisplayUtil.sp2px(getActivity(), 50);
            int width = DisplayUtil.sp2px(getActivity(), 50);
            userName.setText("" + userbean.nickName);
            if (userbean != null) {
                // Any value other than "1", including the "0" fallback, counts as an enterprise
                // account: social binding and service application are hidden and enterprise info
                // is shown.
                if (!TextUtils.equals("1", isPersonal)) {
                    sheJiao.setVisibility(View.GONE);
                    fuWusq.setVisibility(View.GONE);
                    // The avatar is reloaded only when imgurl is neither null nor the text "null";
                    // otherwise userIv keeps what it showed before.
                    if (userbean.imgurl != null && !"null".equals(userbean.imgurl)) {
                        Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + userbean.imgurl + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width).error(R.drawable.mine_default_man).placeholder(R.drawable.mine_default_man).override(width, height).centerCrop().into(userIv);
                    }
                    EnterpriseInfo.setVisibility(View.VISIBLE);
                    fuWusq.setVisibility(View.GONE);
                } else {
                    // Personal accounts show the service application row and hide enterprise info.
                    // Social binding is not touched in this branch, so it keeps the visibility
                    // from the layout or from an earlier call.
                    EnterpriseInfo.setVisibility(View.GONE);
                    fuWusq.setVisibility(View.VISIBLE);
                    if (userbean.imgurl != null && !"null".equals(userbean.imgurl)) {
                        Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + userbean.imgurl + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width).error(R.drawable.mine_default_man).placeholder(R.drawable.mine_default_man).override(width, height).centerCrop().into(userIv);
                    }
                }
            }
        }
    }

    private void onLogoutRequest() {
        try {
            // Marks the logout as under way before sending, so failed and empty replies from here
            // on also run onLogout.
            mRequestCode = LOGOUT_CODE;
            // Sends the cached employee id, which is "0" if the cache had none.
            BLDZLogoutRequest request = new BLDZLogoutRequest(empId);
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLogout() {
        // Local sign-out runs in this order: clear the token and the authorization header, replace
        // the cached user, broadcast LogoutEvent on EventBus, log out the other modules and the
        // chat client, then leave for the login screen.
        Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
        // The push-open flag is stored as the string "true" on logout.
        CacheUtil.getInstance().setValueByKey("IcryOpenPush", "true");
        BLDZCacheUtil.setToken("", "icry_token");
        EasySP.init(getContext().getApplicationContext(), "bldz").put("Authorization", "");

        QuickRegisterEntity bean = new QuickRegisterEntity();
        // Saves a blank QuickRegisterEntity instead of removing the key, so the userInfo entry
        // holds an object whose fields keep their defaults.
        BLDZCacheUtil.saveObject(getActivity(), "userInfo", bean);
        EventBus.getDefault().post(new LogoutEvent());
        if (ICContext.getInstance().getMessageController() != null) {
            //退出所有模块的登陆
            ICContext.getInstance().getMessageController().logoutIC(getActivity());
        }
        ChatClient.getInstance().emojiconManager();
        // The chat logout callbacks are empty, and onGoHome runs right after the call without
        // waiting for them.
        ChatClient.getInstance().logout(false, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        onGoHome();
    }

    private void loginOutDeviceMessage() {
        // The body carries appName, the push device token, the model name, the token type, the
        // device id and the os.
        JSONObject jsono = new JSONObject();
        try {
            if ("transaction".equals("chance")) {
                jsono.put("appName", "business");
            } else {
                jsono.put("appName", "trade");
            }
            jsono.put("deviceToken", ICApplication.pushDeviceToken);
            jsono.put("deviceName", AppSysMgr.getSysModel());
            String type;
            // Token type is "2" when isMiuiRom is true, "3" when isHuaweiRom is true, and "1" for
            // any other ROM; the checks run in that order.
            if (RomUtils.isMiuiRom()) {
                type = "2";
            } else if (RomUtils.isHuaweiRom()) {
                type = "3";
            } else {
                type = "1";
            }
            jsono.put("deviceTokenType", type);
            String imei = getDeviceId();
            // A null or empty device id is sent as an empty string under appId.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
            jsono.put("appId", imei);
            jsono.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
            onLogoutRequest();
        }
        // The call runs on the io scheduler and reports on the main thread. Both onNext and
        // onError go on to onLogoutRequest, so the logout goes ahead whether or not the device
        // message succeeds.
        CoverApiHelper.getInstance().loginOutDeviceMessage(getContext(), jsono)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginOutDeviceMessageEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginOutDeviceMessageEntity data) {
                        onLogoutRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLogoutRequest();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public String getDeviceId() {
        // Returns null when reading the id throws SecurityException, which TelephonyManager does
        // when the phone-state permission is not granted.
        TelephonyManager phoneMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        try {
            deviceId = phoneMgr.getDeviceId();
        } catch (SecurityException e) {
            deviceId = null;
        }
        return deviceId;
    }

    @Override
    public void success(final String responseString, final Response response, Object... object) {
        // Replies that arrive after the fragment detaches are dropped before any handling.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty reply closes the dialog and, if a logout has been started, still
                // finishes it locally.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The reply goes to ToastUtil before parsing, then the dialog is closed,
                        // whichever request this is.
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Dispatch is on the text of the request tag; a tag matching none of
                            // the three names falls to default and is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZLogoutRequest":
                                    Gson gson = new Gson();
                                    BLDZSimpleResponse simpleResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                    // onLogout runs whatever the success flag holds, so local
                                    // sign-out happens even when the server reports a failure.
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    if (!success) {
                                        onLogout();
                                    } else {
                                        onLogout();
                                    }
                                    break;
                                case "BLDZAccountGradeInfoRequest":
                                    Gson gsonGrade = new Gson();
                                    BLDZAccountGradeInfoResponse gradeInfoResponse = gsonGrade.fromJson(responseString, BLDZAccountGradeInfoResponse.class);
                                    boolean isSuccess = gradeInfoResponse.success;
                                    if (isSuccess) {
                                        // Only a reply with success true rebuilds the grade
                                        // badges.
                                        initGvroleView(gradeInfoResponse);
                                    }
                                    break;
                                case "BLDZGetPersonalInfoRequest":
                                    Gson infoGson = new Gson();
                                    BLDZGetPersonalInfoResponse infoResponse = infoGson.fromJson(responseString, BLDZGetPersonalInfoResponse.class);
                                    boolean infosuccess = infoResponse.success;
                                    String error = infoResponse.message;
                                    if (infosuccess) {
                                        if (infoResponse.data != null) {
                                            // Takes the share code and keeps the cached nick name
                                            // when the reply has none, but always takes the image
                                            // path, even a null one. It then saves the user back
                                            // to the cache and redraws the header with the reply's
                                            // isPersonal.
                                            shareCode = infoResponse.data.shareCode;
                                            if (!TextUtils.isEmpty(infoResponse.data.nickName) && infoResponse.data.nickName != null) {
                                                userbean.nickName = infoResponse.data.nickName;
                                            }
                                            userbean.imgurl = infoResponse.data.imgurl;
                                            BLDZCacheUtil.saveObject(getActivity(), "userInfo", userbean);
                                            initTopUserInfo(infoResponse.data.isPersonal, userbean);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A parse or handling error finishes a started logout the same way, so a
                        // logout reply that cannot be read still signs the user out.
                        e.printStackTrace();
                        if (mRequestCode == LOGOUT_CODE) {
                            onLogout();
                        }
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (mRequestCode == LOGOUT_CODE) {
                        onLogout();
                    }
                }
            }
        });

    }

    private void initGvroleView(BLDZAccountGradeInfoResponse response) {
        if (response != null) {
            if (response.data != null) {
                // Both rows are cleared first, so a repeated reply replaces the badges instead of
                // adding to them.
                llGradeOne.removeAllViews();
                llGradeTwo.removeAllViews();
                // An empty pvAllStr shows "0" with no suffix; otherwise the suffix is appended, so
                // "120" shows as 120积分.
                tvJifenText.setText(TextUtils.isEmpty(response.data.pvAllStr) ? "0" : response.data.pvAllStr + "积分");
                // Visibility follows the list size: an empty or null list hides both rows, one
                // grade shows only the first row, and two or more show both.
                if (response.data.gradeList != null && response.data.gradeList.size() != 0) {
                    if (response.data.gradeList.size() == 1) {
                        llGradeOne.setVisibility(View.VISIBLE);
                        llGradeTwo.setVisibility(View.GONE);
                    } else {
                        llGradeOne.setVisibility(View.VISIBLE);
                        llGradeTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    llGradeOne.setVisibility(View.GONE);
                    llGradeTwo.setVisibility(View.GONE);
                }

                if (response.data.gradeList != null) {
                    // Only indexes 0 and 1 are drawn, into the first and second row, and later
                    // grades are skipped. Each row's click opens the growth list for its own grade
                    // type.
                    for (int i = 0; i < response.data.gradeList.size(); i++) {
                        final BLDZGradeBean bean = response.data.gradeList.get(i);
                        if (i == 0) {
                            ImageView iv = new ImageView(getActivity());
                            //设置ImageView布局参数
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                            iv.setLayoutParams(params);
                            Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.gradeUrl)
                                    .override(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15))
                                    .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                                    .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                                    .centerCrop().into(iv);
                            TextView tvGradeTwoName = new TextView(getActivity());
                            tvGradeTwoName.setText(TextUtils.isEmpty(bean.gradeName) ? "" : bean.gradeName);
                            tvGradeTwoName.setTextColor(getResources().getColor(R.color.white));
                            tvGradeTwoName.setTextSize(10);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(2, 0, 0, 0);
                            llGradeOne.addView(iv);
                            llGradeOne.addView(tvGradeTwoName, lp);
                            // The listener sits on the whole row and captures this grade's bean,
                            // so a tap anywhere in the row opens its growth list.
                            llGradeOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                                    intent.putExtra("gvType", bean.gvType);
                                    intent.putExtra("isPersonal", "1");
                                    startActivity(intent);
                                }
                            });
                        } else if (i == 1) {
                            ImageView iv = new ImageView(getActivity());
                            //设置ImageView布局参数
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                            iv.setLayoutParams(params);
                            Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.gradeUrl)
                                    .override(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15))
                                    .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                                    .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                                    .centerCrop().into(iv);
                            TextView tvGradeTwoName = new TextView(getActivity());
                            tvGradeTwoName.setText(TextUtils.isEmpty(bean.gradeName) ? "" : bean.gradeName);
                            tvGradeTwoName.setTextColor(getResources().getColor(R.color.white));
                            tvGradeTwoName.setTextSize(10);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(2, 0, 0, 0);
                            llGradeTwo.addView(iv);
                            llGradeTwo.addView(tvGradeTwoName, lp);
                            llGradeTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                                    intent.putExtra("gvType", bean.gvType);
                                    intent.putExtra("isPersonal", "1");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 退出成功后跳转到登陆页面
     **/
    private void onGoHome() {
        // Navigates to the login route with loginfrom_code_key 106, then finishes the host
        // activity so it leaves the back stack.
        if (getActivity() != null) {
            ARouter.getInstance().build("/cover/login")
                    .withInt("loginfrom_code_key", 106)
                    .navigation();
            getActivity().finish();
            if (getActivity() instanceof BLDZEnterpriseMyAccountActivity) {
                ((BLDZEnterpriseMyAccountActivity) getActivity()).finish();
            }
        }
    }

    @Override
    public void fail(int code, String errormsg, Object... object) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // Only a started logout reacts to failure. Before onLogoutRequest, mRequestCode is
                // 0, and a failed grade or personal-info request just closes the dialog.
                switch (mRequestCode) {
                    case LOGOUT_CODE:
                        onLogout();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void onShowShareDialog() {
        // Opens a share board limited to four platforms. On a pick it checks that the app is
        // installed, showing a toast if not, then shares the personal share prefix plus shareCode
        // with the default logo, a fixed text and a title.
        UMImage image = new UMImage(getActivity(), R.drawable.bldz_share_default_logo);
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            if (!BLDZUmShareUtil.getInst().isInstallApp(getActivity(), share_media)) {
                                Toast.makeText(getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                            } else {
                                String url = BLDZConfigUtil.getInst().getPersonalShareUrl() + shareCode;
                                new ShareAction(getActivity()).setPlatform(share_media)
                                        .withText("大宗商品互联网商贸流通专家，下载手机APP，开启大宗商品交易移动智能时代！")
                                        .withMedia(image)
                                        .withTargetUrl(url)
                                        .withTitle("分享给您")
                                        .setCallback(new BLDZShareListener(getActivity()))
                                        .share();
                            }
                        }
                    }
                })
                .open();
    }

    @Override
    public void notifyAllActivity(String str) {
        if (getActivity() != null) {
            // Reacts only to the worktable message. It marks a refresh, rebroadcasts refresh to
            // the registered listeners (which this method ignores, as refresh is not worktable)
            // and, with a token, re-requests personal info under a dialog closed in success or
            // fail.
            if ("worktable".equals(str)) {
                isRefresh = true;
                ListenerManager.getInstance().sendBroadCast("refresh");
                String token = BLDZCacheUtil.getToken("icry_token");
                if (!TextUtils.isEmpty(token)) {
                    DialogUtil.getInstance().showProgressDialog(getActivity());
                    BLDZGetPersonalInfoRequest request = new BLDZGetPersonalInfoRequest(getActivity());
                    NetWork.getInstance().sendRequest(request, this);
                }
            }
        }
    }

    private boolean isRefresh = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreateView, so broadcasts stop reaching this
        // fragment once it is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);

    }
}
