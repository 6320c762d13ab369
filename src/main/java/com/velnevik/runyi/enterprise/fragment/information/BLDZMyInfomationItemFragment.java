/*
 * Shows one status-filtered, paged list of the user's own information posts and lets each row be
 * edited, withdrawn, deleted or shared. initData reads the status label from the arguments, binds
 * the adapter to dataList and calls onQuery, which sends a list request for the current pageNum.
 * The network callbacks arrive here and are moved to the UI thread; success picks its handling by
 * the request tag, then replaces or appends rows in dataList and updates paging state. Row actions
 * come back from the adapter through opreate; withdraw and delete ask for confirmation first, and
 * when they succeed the list reloads from page 1. pageNum, totalPage and mLoadingMore are shared
 * by the load-more listener, onQuery, success and fail.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZCancelInfoRequest;
import com.velnevik.request.BLDZDeleteInfoRequest;
import com.velnevik.request.BLDZMyInformationListRequest;
import com.velnevik.response.BLDZMyInformationListResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyInformationAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.headerscrollview.HeaderScrollHelper;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZContactsApi;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZUmShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Serves as the NetWorkCallback for every request it sends, as the row-action receiver handed to
 * the adapter, and as the HeaderScrollHelper container whose scrollable view is the list.
 */
public class BLDZMyInfomationItemFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate, HeaderScrollHelper.ScrollableContainer {
    /**
     * Argument key for the status label given to newInstance; initData reads it back and defaults
     * to an empty string if it is absent.
     */
    private static final String EXTRA_TRADE_DYNAMIC_CODE = "tradedynamic_code";
    /**
     * Request code passed to the publish screen when a post is opened for editing.
     */
    private static final int EDIT_REQUEST_CODE = 100;
    /**
     * One-based page sent in the next list request; success clears dataList only when this is 1,
     * so any other value appends.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count taken from the last non-empty list response. It starts at 0, so a load-more
     * before any data arrives takes the finished branch.
     */
    private int totalPage;
    /**
     * Set while a load-more request is out, so that only its failure steps pageNum back.
     */
    private boolean mLoadingMore;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Backing list shared with the adapter; the positions in item clicks and the index in opreate
     * are used directly as indexes into it.
     */
    private List<BLDZInformationListBean> dataList;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Holds a tab label such as "全部" or "草稿箱", not a server code; getStatus turns it into the code
     * sent in the request.
     */
    private String status = "";
    private BLDZMyInformationAdapter mAdapter;
    /**
     * Passes the status through the arguments Bundle, so Android hands it back to the fragment if
     * the system recreates it.
     */
    public static BLDZMyInfomationItemFragment newInstance(String status) {
        BLDZMyInfomationItemFragment mMyInfomationsFragment = new BLDZMyInfomationItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TRADE_DYNAMIC_CODE, status);
        mMyInfomationsFragment.setArguments(bundle);
        return mMyInfomationsFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bldz_my_information_list, null);
        // The order matters: initListener needs the views found by initView, and initData sets the
        // adapter on mDataLv and starts the first query.
        initView(view);
        initListener();
        initData();
        return view;
    }

    /**
     * Sends the withdraw request with the row index as an extra callback argument. Success under
     * the tag "BLDZCancelInfoRequest" reloads page 1. success or fail closes the progress dialog.
     */
    private void onBackOut(int index, BLDZInformationListBean bean) {
        try {
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZCancelInfoRequest(bean.infoId), this, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete request with the row index as an extra argument; its success case reloads
     * the list from page 1 in the same way as a withdraw.
     */
    private void onDelete(int index, BLDZInformationListBean bean) {
        try {
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZDeleteInfoRequest(bean.infoId), this, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share content from the row. An empty summary or title becomes a single space. The
     * image is the picture prefix plus imagePath, or the bundled default logo when imagePath is
     * empty. The target URL is the detail base URL plus a relative page path that carries the
     * infoId.
     */
    private void onShare(int index, BLDZInformationListBean bean) {
        String infoType = bean.infoDetailUrl;
        String general = null;
        if (TextUtils.isEmpty(bean.general)) {
            general = " ";
        } else {
            general = bean.general;
        }
        String title = null;
        if (TextUtils.isEmpty(bean.title)) {
            title = " ";
        } else {
            title = bean.title;
        }
        String imageUrl = null;
        if (TextUtils.isEmpty(bean.imagePath)) {
            imageUrl = "";
        } else {
            imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.imagePath;
        }
        String targetUrl = null;
        // For infoId "42" the relative part becomes
        // "html/info-newDetail.html?infoId=42&version=trade&isinsideapp=0", and the next line puts
        // the detail base URL in front of it.
        targetUrl = "html/info-newDetail.html?infoId=" + bean.infoId + "&version=trade&isinsideapp=0";
        targetUrl =   BLDZInformationApi.getInformationDetailUrl() + targetUrl;
        UMImage umImage = null;
        if (TextUtils.isEmpty(imageUrl)) {
            umImage = new UMImage(getActivity(), R.drawable.bldz_share_default_logo);
        } else {
            umImage = new UMImage(getActivity(), imageUrl);
        }
        onShowShareDialog(umImage, targetUrl, general, title, bean.infoId);
    }
    /**
     * Opens a share board with four platforms. When one is picked it checks that the app is
     * installed, records the share with a platform label through BLDZUmShareUtil, and only then
     * sends the real share.
     */
    private void onShowShareDialog(final UMImage umImage, final String targetUrl, final String general, final String title, final String infoId) {
        ShareAction shareAction = new ShareAction(getActivity());
        shareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null platform from the board is ignored, and nothing is shared.
                        if (share_media != null) {
                            boolean isInstalled = BLDZUmShareUtil.getInst().isInstallApp(getActivity(), share_media);
                            if (!isInstalled) {
                                // The platform app is not installed, so a toast is shown and the
                                // share is skipped.
                                Toast.makeText(getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The label for the platform is passed to BLDZUmShareUtil.onShare
                                // along with the infoId; any platform outside these four would be
                                // recorded with an empty label.
                                String platfrom = "";
                                if (share_media == SHARE_MEDIA.SINA) {
                                    platfrom = "新浪";
                                } else if (share_media == SHARE_MEDIA.QQ) {
                                    platfrom = "QQ";
                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    platfrom = "微信";
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    platfrom = "微信朋友圈";
                                }
                                BLDZUmShareUtil.getInst().onShare(getActivity(), infoId, platfrom);
                                // The target URL gets the app version name added as another
                                // version parameter at share time, so the shared link carries both
                                // version=trade and this value.
                                new ShareAction(getActivity()).setPlatform(share_media).
                                        withText(general).
                                        withMedia(umImage).
                                        withTargetUrl(targetUrl + "&version=" + BLDZContactsApi.getVersionName()).
                                        withTitle(title).
                                        setCallback(new BLDZShareListener(getActivity())).
                                        share();
                            }
                        }
                    }
                })
                .open();
    }
    private void initListener() {
        // Pull-to-refresh is turned off in initView, so paging here is driven only by onLoadMore.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with pageNum 2 and totalPage 3 it asks for page 3. With pageNum 3
                // and totalPage 3 it shows the finished toast, stops the footer and turns
                // load-more off.
                if (pageNum < totalPage) {
                    pageNum++;
                    // The flag is set before the request goes out, so fail can tell this request
                    // apart and step pageNum back.
                    mLoadingMore = true;
                    onQuery();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BLDZInformationListBean info = dataList.get(i);
                // Rows without an infoId do not open the detail screen.
                if (!TextUtils.isEmpty(info.infoId)) {
                    Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                    intent.putExtra("informationId", info.infoId);
                    intent.putExtra("title", info.title);
                    intent.putExtra("general", info.general);
                    // The image comes from imagePath with the picture prefix. If there is no
                    // imagePath it comes from the first attachment, and the prefix is added only
                    // when the attachment does not already contain it. With prefix P, "a.jpg"
                    // becomes "Pa.jpg", while "Pa.jpg" stays as it is.
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(info.imagePath)) {
                        imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + info.imagePath;
                    } else {
                        if (info.cmsInfoAttList != null && info.cmsInfoAttList.size() > 0) {
                            if (info.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
                                imageUrl = info.cmsInfoAttList.get(0);
                            } else {
                                imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + info.cmsInfoAttList.get(0);
                            }
                        }
                    }
                    intent.putExtra("imageUrl", imageUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the JSON body from pageNum, pageSize and the status code, then sends it with no extra
     * callback arguments. The reply is handled in success under the tag
     * "BLDZMyInformationListRequest". A JSONException is printed and swallowed.
     */
    public void onQuery() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // The check is on the label, not the code: "全部" is a non-empty label, so it sends
            // status as an empty string, and only an empty label leaves the field out.
            if(!TextUtils.isEmpty(status)) {
                jsonObject.put("status", getStatus(status));
            }
            LogUtil.getInstance().info(LogLevel.INFO,jsonObject.toString());
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZMyInformationListRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page passed here is stored in the field, because the response handler decides clear
     * versus append from the field pageNum.
     */
    public void onQuery(int pageNum) {
        this.pageNum = pageNum;
        onQuery();
    }

    /**
     * Editing opens the publish screen straight away, with no confirmation step.
     */
    private void onEdit(int index, BLDZInformationListBean bean) {
        BLDZInformationPublishActivity.launch(getActivity(), bean, EDIT_REQUEST_CODE);
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_myinformation_lv);
        // Wraps the list so that empty and loading views can take its place; success calls restore
        // before it handles each reply.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        dataList = new ArrayList<>();
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        // Load-more is on and pull-refresh is off. The content stays pinned and the header does
        // not move while pull-refresh is disabled.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPinnedContent(true);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(false);
    }

    /**
     * Maps a tab label to the status value the server expects. "未发布" sends several codes joined by
     * commas in one string. Any label not listed, and an empty label, give an empty string.
     */
    private String getStatus(String key) {
        String status = "";
        if (TextUtils.isEmpty(key)) {
            status = "";
        } else {
            switch (key) {
                case "全部":
                    status = "";
                    break;
                case "草稿箱":
                    status = "10";
                    break;
                case "未发布":
                    status = "20,29,00";
                    break;
                case "已发布":
                    status = "30";
                    break;
            }
        }
        return status;
    }

    private void initData() {
        // Falls back to an empty label, which onQuery then leaves out of the request.
        status = getArguments().getString(EXTRA_TRADE_DYNAMIC_CODE, "");
        mAdapter = new BLDZMyInformationAdapter(getActivity(), dataList, this);
        mDataLv.setAdapter(mAdapter);
        // The first page is loaded here, when the view is created, and not in lazyLoad.
        onQuery();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The footer stops and mLoadingMore clears on every successful reply, whatever
                    // its request type.
                    mRefreshView.stopLoadMore();
                    mLoadingMore = false;
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The server's response info is passed to ToastUtil before the reply
                            // is parsed.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag, as a string, chooses the handling; a tag not
                                // listed here only has the shared steps above applied.
                                switch (request.tag().toString()) {
                                    case "BLDZMyInformationListRequest":
                                        BLDZMyInformationListResponse myInformationListResponse = new Gson().fromJson(responseString, BLDZMyInformationListResponse.class);
                                        boolean success = myInformationListResponse.success;
                                        String message = myInformationListResponse.message;
                                        if(!TextUtils.isEmpty(message)) {
                                        }
                                        if (success) {
                                            // Page 1 replaces the rows and later pages add to
                                            // them, so pageNum must still match the request when
                                            // its reply arrives.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(myInformationListResponse.data);
                                            if (dataList.size() != 0) {
                                                // A first page with fewer than 10 rows is taken as
                                                // the only page, so load-more and its footer are
                                                // turned off. In every other case they are on again.
                                                // The 10 matches the default pageSize.
                                                if (pageNum == 1 && dataList.size() < 10) {
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mRefreshView.setMoveFootWhenDisablePullLoadMore(false);
                                                } else {
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setMoveFootWhenDisablePullLoadMore(true);
                                                }
                                                mAdapter.setDataList(dataList);
                                                // totalPage is updated only when the list has rows,
                                                // and onLoadMore compares against it.
                                                totalPage = myInformationListResponse.pageCount;
                                            } else {
                                                // An empty first page shows the empty view. Tapping
                                                // it shows loading, turns load-more back on and
                                                // queries page 1 again.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mLoadViewHelper.showLoading();
                                                            mRefreshView.setPullLoadEnable(true);
                                                            pageNum = 1;
                                                            onQuery();
                                                        }
                                                    });
                                                } else {
                                                    // An empty later page stops further load-more.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else {

                                        }
                                        break;
                                    case "BLDZCancelInfoRequest":
                                        BLDZSimpleResponse cancelResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = cancelResponse.success;
                                        String cancelMessage = cancelResponse.message;
                                        if (simplesuccess) {
                                            // Resetting to page 1 before the query makes success
                                            // clear and rebuild dataList, so the withdrawn row
                                            // shows its new state.
                                            pageNum = 1;
                                            onQuery();
                                        } else {
                                        }
                                        break;
                                    case "BLDZDeleteInfoRequest":
                                        BLDZSimpleResponse deleteResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean deletesuccess = deleteResponse.success;
                                        String deleteMessage = deleteResponse.message;
                                        if (deletesuccess) {
                                            pageNum = 1;
                                            onQuery();
                                        } else {
                                        }
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body only closes the progress dialog.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }


    }

    @Override
    public void fail(int code, String msg, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // pageNum was already incremented before a failed load-more. It is stepped
                    // back so the next pull asks for the page that failed. NetWork passes no args
                    // to fail, so mLoadingMore tells a load-more apart from other requests.
                    if (mLoadingMore && pageNum > 1) {
                        // For example, a load-more that moved pageNum from 2 to 3 and then failed
                        // returns it to 2. A failed first-page query leaves it at 1, because of
                        // the pageNum > 1 guard.
                        pageNum--;
                    }
                    mLoadingMore = false;
                    mRefreshView.stopLoadMore();
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        BLDZInformationListBean bean = dataList.get(index);
        int operType = -1;
        if (args != null && args.length > 0) {
            String type = args[0].toString();
            switch (type) {
                case "edit":
                    operType = 0;
                    break;
                case "backout":
                    operType = 1;
                    break;
                case "delete":
                    operType = 2;
                    break;
                case "share":
                    operType = 3;
                    break;
            }
            switch (operType) {
                case 0:
                    onEdit(index, bean);
                    break;
                case 1:
                    // Withdraw and delete go through a confirmation dialog; edit and share act at
                    // once.
                    onShowNotice("是否确认撤销？", index, bean);
                    break;
                case 2:
                    onShowNotice("是否确认删除？", index, bean);
                    break;
                case 3:
                    onShare(index, bean);
                    break;
            }
        }
    }

    /**
     * Shows the confirmation dialog. The positive button chooses delete or withdraw by comparing
     * the message text, so these strings must match the ones passed from opreate exactly. Any
     * other message leads to a withdraw.
     */
    private void onShowNotice(final String message, final int index, final BLDZInformationListBean bean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the dialog message tells delete apart from back-out
                if (message.equals("是否确认删除？")) {
                    onDelete(index, bean);
                } else {
                    onBackOut(index, bean);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void lazyLoad() {
        // Only checks the prepared and visible flags; loading is started from initData.
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public View getScrollableView() {
        return mDataLv;
    }

    public void changeMode(boolean isGridView) {

    }


}
