/*
 * Shows a store's enterprise page: an introduction, registration details and a paged list of news
 * items, each loaded by its own request that reports back to this fragment. onCreateView reads the
 * member id, trade name and store id from the arguments, and onViewCreated's initData uses them to
 * send the introduction, info and first news page requests. success runs on the parent's activity
 * UI thread, switches on the request tag, parses the JSON with Gson and fills the matching views.
 * Reaching the bottom of the scroll view raises the page number and asks for the next news page
 * while canLoadMore is set, and fail rolls back a later page that was not loaded.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEnterpriseInfoRequest;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.view.NoScrollListView;
import com.velnevik.runyi.enterprise.view.SmartScrollView;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 模板店铺首页
 */
public class BLDZTemplateShopFragment extends BaseFragment implements NetWorkCallback {
	private SmartScrollView ssc_template_shop;//自定义滚动view
	private RelativeLayout rl_enterprise_introduction;
	private TextView tv_enterprise_introduction;
	private LinearLayout ll_open_or_close;//展开 收起
	private TextView tv_open_or_close;
	private ImageView iv_open_or_close;
	private TextView tv_enterprise_name;//企业名称
	private TextView tv_enterprise_address;//企业所在地
	private TextView tv_enterprise_register_date;//注册日期
	private TextView tv_enterprise_industry;//所属行业
	private TextView tv_enterprise_property;//经营范围
	private NoScrollListView nslv_enterprise_news;//企业资讯
	private String mMemberId;//企业memberId
	private String mTradeName;//所属行业类别名称
	/**
	 * Set to 1 in onViewCreated and raised only by the bottom-scroll listener; success reads it to
	 * decide whether a news reply replaces the list or appends to it.
	 */
	private int mPageNum;//当前第几页
	/**
	 * This same list is handed to every new adapter, so an item click can index it directly by
	 * list position.
	 */
	private List<BLDZInformationListBean> mEnterpriseNewsList = new ArrayList<>();//企业资讯信息集合
	private String mProvince;//所在省
	private String mCity;//所在市
	private String mCountry;//所在区
	/**
	 * True after a page of news has been shown or a later page has failed. Each request and each
	 * news response clears it, so an unsuccessful or empty response leaves paging off.
	 */
	private boolean canLoadMore = false;
	private String mStoreId;//商城Id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's own layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_template_shop, null);
		// Without arguments the three ids stay null and are passed on as they are to the requests
		// built later.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMemberId = bundle.getString("memberId");
			mTradeName = bundle.getString("tradeName");
			mStoreId= bundle.getString("storeId");
		}
		initView(view);
		return view;
		
	}
	
	private void initView(View view) {
		ssc_template_shop = view.findViewById(R.id.ssc_template_shop);
		rl_enterprise_introduction = view.findViewById(R.id.rl_enterprise_introduction);
		tv_enterprise_introduction = view.findViewById(R.id.tv_enterprise_introduction);
		ll_open_or_close = view.findViewById(R.id.ll_open_or_close);
		tv_open_or_close = view.findViewById(R.id.tv_open_or_close);
		iv_open_or_close = view.findViewById(R.id.iv_open_or_close);
		tv_enterprise_name = view.findViewById(R.id.tv_enterprise_name);
		tv_enterprise_address = view.findViewById(R.id.tv_enterprise_address);
		tv_enterprise_register_date = view.findViewById(R.id.tv_enterprise_register_date);
		tv_enterprise_industry = view.findViewById(R.id.tv_enterprise_industry);
		tv_enterprise_property = view.findViewById(R.id.tv_enterprise_property);
		nslv_enterprise_news = view.findViewById(R.id.nslv_enterprise_news);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resets paging so a recreated view starts again from the first news page; the views were
		// already found by initView in onCreateView, so the listeners below can be attached.
		mPageNum = 1;
		initData();
	}
	
	private void initData() {
		// The three requests go out together and share this fragment as callback, so their replies
		// can come back in any order and are told apart only by request tag.
		getEnterpriseIntroduce();//获取企业介绍
		getEnterpriseInfo();//获取企业信息
		getEnterpriseNews();//获取企业资讯
		ll_open_or_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The label text itself holds the toggle state: expanded allows up to 100 lines,
				// collapsed allows 3, and the arrow icon is swapped to match; any other label text
				// leaves everything unchanged.
				if ("展开".equals(tv_open_or_close.getText().toString())) {
					tv_enterprise_introduction.setMaxLines(100);
					tv_open_or_close.setText("收起");
					iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowtop);
				} else if ("收起".equals(tv_open_or_close.getText().toString())) {
					tv_enterprise_introduction.setMaxLines(3);
					tv_open_or_close.setText("展开");
					iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowdown);
				}
			}
		});
		ssc_template_shop.setOnScrolledTopOrBottomListener(new SmartScrollView.onScrolledTopOrBottomListener() {
			@Override
			public void onScrollStatus() {
				// Clearing canLoadMore before mPageNum++ stops repeated bottom callbacks from
				// asking for the same page twice while one is in flight; for example, after page 1
				// is shown, reaching the bottom requests page 2 once.
				if (ssc_template_shop.isScrolledToBottom() && canLoadMore) {
					canLoadMore = false;
					mPageNum++;
					getEnterpriseNews();//获取企业资讯
				}
			}
		});
		nslv_enterprise_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Valid only because the adapter shows mEnterpriseNewsList itself, so positions
				// match list indexes.
				BLDZInformationListBean bean = mEnterpriseNewsList.get(position);
				// Items without a detail URL do nothing. Items whose author is that literal name
				// open the URL in a web activity from the app store controller, and only when that
				// controller exists. All other items open the native detail screen by info id.
				if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
					if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
						//跳转到h5页面
						if (ICContext.getInstance().getAppStoreController() != null) {
							Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), bean.infoDetailUrl, bean.author);
							intent.putExtra("infoTitle", bean.title);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
						intent.putExtra("informationId", bean.infoId);//资讯id
						startActivity(intent);
					}
				}
			}
		});
	}
	
	//获取企业资讯
	private void getEnterpriseNews() {
		// Asks for the member's news, page mPageNum with 5 items per page; the other arguments are
		// passed as empty strings and null.
		BLDZInformationListRequest request = new BLDZInformationListRequest("", mMemberId, "", mPageNum, 5, null);
		NetWork.getInstance().sendRequest(request, this);
	}
	
	
	//获取企业介绍
	private void getEnterpriseIntroduce() {
		// getParentFragment() is used without a check, so this fragment expects to sit inside a
		// parent fragment whose activity hosts the dialog.
		DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
		NetWork.getInstance().sendRequest(new BLDZEntrpriseContactInfoRequest(mStoreId), this);
	}
	
	//获取企业信息
	private void getEnterpriseInfo() {
		DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
		// The endpoint URL comes from the config singleton and is sent together with the member
		// id.
		NetWork.getInstance().sendRequest(new BLDZEnterpriseInfoRequest(mMemberId, BLDZConfigUtil.getInst().getStoreEnterpriseInfoUrl()), this);
	}
	//刷新企业介绍
	private void refreshEnterpriseIntroduction(BLDZEnterpriseContactInfoResponse infoResponse) {
		// A reply without data is ignored and earlier text stays in place; empty fields are shown
		// as blank text, and the business scope is trimmed.
		if (infoResponse == null || infoResponse.data == null) {
			return;
		}
		//刷新企业介绍
		tv_enterprise_introduction.setText(TextUtils.isEmpty(infoResponse.data.storeRemark) ? "" : infoResponse.data.storeRemark);
		//刷新经营范围
		tv_enterprise_property.setText(TextUtils.isEmpty(infoResponse.data.businessScope) ? "" : infoResponse.data.businessScope.trim());
	}
	
	//刷新企业信息
	private void refreshEnterpriseInfo(BLDZEnterpriseCertificationInfoResponse response) {
		if (response == null || response.data == null) {
			return;
		}
		// A missing member leaves every info view as it was.
		BLDZCertificationMemberBean memberBean = response.data.member;
		if (memberBean != null) {
			//刷新企业名称
			tv_enterprise_name.setText(memberBean.memberName);
			//刷新企业所在地
			mProvince = TextUtils.isEmpty(memberBean.regProvince) ? "" : memberBean.regProvince;
			mCity = TextUtils.isEmpty(memberBean.regCity) ? "" : memberBean.regCity;
			mCountry = TextUtils.isEmpty(memberBean.regArea) ? "" : memberBean.regArea;
			tv_enterprise_address.setText(mProvince + " " + mCity + " " + mCountry);
			//刷新所属行业
			tv_enterprise_industry.setText(TextUtils.isEmpty(memberBean.industryName) ? "" : memberBean.industryName.trim());
			//刷新注册日期
			tv_enterprise_register_date.setText(DateUtil.convertLongToDate(memberBean.createDate));
		}
		
	}
	
	//刷新企业资讯
	private void refreshEnterpriseNews() {
		// A new adapter over the whole list is set for every page, so the list is redrawn from
		// scratch rather than extended; only after that does paging turn back on.
		BLDZInformationItemAdapter newsAdapter = new BLDZInformationItemAdapter(getParentFragment().getActivity(), mEnterpriseNewsList);
		nslv_enterprise_news.setAdapter(newsAdapter);
		canLoadMore = true;
	}
	
	@Override
	public void success(final String responseString, final Response response, Object... args) {
		// Without a parent fragment or its activity the reply is dropped here, and the progress
		// dialog is not cancelled.
		Activity activity = getParentFragment() == null ? null : getParentFragment().getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is cancelled for every reply before parsing, whichever request it
				// belongs to.
				DialogUtil.getInstance().cancelProgressDialog();
				if (!TextUtils.isEmpty(responseString)) {
					try {
						if (response != null && response.request() != null) {
							Request request = response.request();
							// The branch is chosen by the tag's string form compared with these
							// request names; any other tag is ignored.
							switch (request.tag().toString()) {
								case "BLDZEnterpriseInfoRequest"://企业信息
									BLDZEnterpriseCertificationInfoResponse response1 = new Gson().fromJson(responseString, BLDZEnterpriseCertificationInfoResponse.class);
									if (response1.success) {
										refreshEnterpriseInfo(response1);
									}
									break;
								case "BLDZEntrpriseContactInfoRequest"://企业介绍
									BLDZEnterpriseContactInfoResponse infoResponse = new Gson()
											.fromJson(responseString, BLDZEnterpriseContactInfoResponse.class);
									if (infoResponse.success) {
										refreshEnterpriseIntroduction(infoResponse);
									}
									break;
								case "BLDZInformationListRequest":
									canLoadMore = false;
									BLDZInformationListResponse infoListResponse = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
									if (infoListResponse.success) {
										List<BLDZInformationListBean> listBeen = infoListResponse.data;
										if (listBeen != null) {
											// Page 1 replaces the list and later pages append to
											// it; with 5 items per page, the list holds 10 items
											// after pages 1 and 2, and page 3 adds up to 5 more.
											if (mPageNum == 1) {
												mEnterpriseNewsList.clear();
												mEnterpriseNewsList.addAll(listBeen);
											} else if (mPageNum > 1) {
												mEnterpriseNewsList.addAll(listBeen);
											}
											refreshEnterpriseNews();
										}
									}
									break;
							}
						}
					} catch (Exception e) {
						// Any parse or dispatch error is only printed, and the views stay as they
						// were.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	@Override
	public void fail(int code, String message, Object... args) {
		Activity activity = getParentFragment() == null ? null : getParentFragment().getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
				// A failed news page is asked for again at the next scroll to the bottom.
				if (!canLoadMore && mPageNum > 1) {
					// For example, if page 3 fails, mPageNum goes back to 2 and the next bottom
					// scroll raises it to 3 again.
					mPageNum--;
					canLoadMore = true;
				}
			}
		});
	}
}
