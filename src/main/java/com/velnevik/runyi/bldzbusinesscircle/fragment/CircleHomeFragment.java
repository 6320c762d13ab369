package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.CircleQustionAnswerAdapter;
import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.hub.api.HubRouteURL;
import com.lanvolor.bulk.hub.entity.CircleHomeListEntity;
import com.lanvolor.bulk.hub.event.CircleHomeEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnevik.icolleague2.cmp.message.activity.MessageActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZConcernUserActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZFindActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzMyBCircleActivity;
import com.velnevik.util.BLDZCacheUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈首页: entries to chat, contacts, circles and discover, my circle and fans, the unread
 * circle messages, asking a question and the recommended questions and answers.
 */
public class CircleHomeFragment extends Fragment {
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.bldz_circle_chat)
    TextView chatTv;
    @BindView(R.id.bldz_circle_contact)
    TextView contactTv;
    @BindView(R.id.bldz_circle_circle)
    TextView circleTv;
    @BindView(R.id.bldz_circle_find)
    TextView findTv;
    @BindView(R.id.message_count)
    TextView messageCount;
    @BindView(R.id.circle_fance_button)
    Button circleFanceButton;
    @BindView(R.id.Unread_layout)
    LinearLayout unreadLayout;
    @BindView(R.id.Unread_tv)
    TextView unreadTv;
    @BindView(R.id.recycler_question_answer)
    RecyclerView qustionRecycle;
    @BindView(R.id.refresh_header)
    BallPulseHeader ballPulseHeader;
    @BindView(R.id.add_new)
    ImageView mAdd;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private CircleQustionAnswerAdapter mAdapter;
    private List<CircleHomeListEntity.DataBean> dataList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isRefresh = true;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    private void initView() {
        ballPulseHeader.setPrimaryColors(BLDZStyleUtil.isTrade ? -14572545 : -36352);
        qustionRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on dataList itself, so clearing or appending to dataList changes
        // what it shows.
        mAdapter = new CircleQustionAnswerAdapter(dataList);
        qustionRecycle.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                getQuestionList();
                getUnreadMessage();
                getNewFans();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNum = pageNum + 1;
                getQuestionList();
            }
        }, qustionRecycle);
        // The checked-in view binding sets no listeners, so the clicks are wired here.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        for (View view : new View[]{chatTv, contactTv, circleTv, findTv, rightTv, circleFanceButton, unreadLayout, mAdd}) {
            view.setOnClickListener(clickListener);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build(HubRouteURL.QUESTIONDETAILS)
                        .withString("questionId", dataList.get(position).getQuestionId())
                        .greenChannel().navigation();
            }
        });
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bldz_circle_chat:         // 聊天
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.bldz_circle_contact:      // 联系人
                startActivity(ICContext.getInstance().getIcryController().getContactsIntent(getContext()));
                break;
            case R.id.bldz_circle_circle:       // 圈子
                ARouter.getInstance().build(HubRouteURL.CIRCLE).greenChannel().navigation();
                break;
            case R.id.bldz_circle_find:         // 发现
                startActivity(new Intent(getContext(), BLDZFindActivity.class));
                break;
            case R.id.right_tv:                 // 我的商圈
                startActivity(new Intent(getContext(), BldzMyBCircleActivity.class));
                break;
            case R.id.circle_fance_button:      // 粉丝
                Intent fans = new Intent(getContext(), BLDZConcernUserActivity.class);
                fans.putExtra("b_name", getString(R.string.bldz_re_my_b_fs));
                startActivity(fans);
                break;
            case R.id.Unread_layout:            // 未读消息
                ARouter.getInstance().build("/circle/message").greenChannel().navigation();
                break;
            case R.id.add_new:                  // 提问
                ARouter.getInstance().build(HubRouteURL.POSTQUESTION).greenChannel().navigation();
                break;
        }
    }

    /**
     * One page of the recommended questions; a refresh replaces the list, a further page is
     * appended. A page shorter than pageSize ends the paging.
     */
    private void getQuestionList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getCricleData(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CircleHomeListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(CircleHomeListEntity entity) {
                        if (refreshLayout == null) {
                            return;
                        }
                        if (isRefresh) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        if (!entity.isSuccess()) {
                            if (!TextUtils.isEmpty(entity.getMessage())) {
                                ToastUtil.showToast(getActivity(), entity.getMessage());
                            }
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        List<CircleHomeListEntity.DataBean> data = entity.getData();
                        if (data != null) {
                            dataList.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (data == null || data.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        mAdapter.loadMoreComplete();
                        ToastUtil.showToast(getActivity(), Commutils.netWorkingError(e, getContext()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unread circle messages: shows the "N条新消息" bar and the badge of the bottom tab.
     */
    private void getUnreadMessage() {
        getCount(HubApiUrl.MESSAGE, unreadLayout, new CountView() {
            @Override
            public void show(int count) {
                if (unreadLayout == null) {
                    return;
                }
                CircleHomeEvent event = new CircleHomeEvent();
                if (count > 0) {
                    unreadLayout.setVisibility(View.VISIBLE);
                    unreadTv.setText(count + "条新消息");
                    event.isShow = true;
                } else {
                    unreadLayout.setVisibility(View.GONE);
                    event.isHide = true;
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * New fans: the count shows on the fans button, hidden when there are none.
     */
    private void getNewFans() {
        getCount(HubApiUrl.UNREADRELATIONCOUNT, messageCount, new CountView() {
            @Override
            public void show(int count) {
                if (messageCount == null) {
                    return;
                }
                if (count > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(count > 99 ? "99+" : String.valueOf(count));
                } else {
                    messageCount.setVisibility(View.GONE);
                }
            }
        });
    }

    /** Shows a count the server gives; the views may be unbound by the time it arrives. */
    private interface CountView {
        void show(int count);
    }

    /**
     * Posts an empty body with the user's token to url and shows the reply's "data" count (0 when
     * missing). Signed out, nothing is asked and signedOutHidden is hidden.
     */
    private void getCount(String url, View signedOutHidden, final CountView countView) {
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            signedOutHidden.setVisibility(View.GONE);
            return;
        }
        Rx2AndroidNetworking.post(url)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(new JSONObject())
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        countView.show(response.optInt("data", 0));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getQuestionList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts may have changed while another page was shown.
        getUnreadMessage();
        getNewFans();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposable.clear();
        unbinder.unbind();
    }
}
