/*
 * Shows an enterprise's certification details: name, registered region, industry, registration
 * date, business scope and up to three certificate images. Loading starts in lazyLoad, which shows
 * a progress dialog and sends two requests: enterprise info keyed by memId and contact info keyed
 * by storeId, both read from the fragment arguments. Both responses arrive in success, which moves
 * to the UI thread, picks a Gson parser by the request tag, and fills text fields or certificate
 * slots. Any non-empty response or any failure cancels the dialog, so it closes at the first reply
 * even if the other is pending. initView must run before responses arrive, because it sets the
 * shared image layout params.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEnterpriseInfoRequest;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZEnterpriseApproveFragment extends BLDZLazyBaseFragment implements NetWorkCallback {

    private TextView mNameEdit;
    private TextView mAddressEdit;
    private TextView tvIndustry;
    private TextView tvEnterpriseType;
    private TextView tvRegisterDate;
    private ImageView ivCertification1;
    private ImageView ivCertification2;
    private ImageView ivCertification3;
    /**
     * Stays "" when there are no arguments; becomes null if the bundle lacks the key, since
     * Bundle.getString returns null then.
     */
    private String memId = "";
    private String storeId = "";
    private RelativeLayout rlLayout1;
    private RelativeLayout rlLayout2;
    private RelativeLayout rlLayout3;
    /**
     * Certificate list from the last successful enterprise-info response.
     */
    private List<BLDZEnterpriseCertificationBean> certificationData;
    /**
     * One LayoutParams object, shared by every certificate container that is shown, sized from
     * width and height below.
     */
    private LinearLayout.LayoutParams params;
    private int width;
    private int height;
    /**
     * 所在地省市区
     */
    private String mProvinceStr;
    /**
     * Each part is "" when the server value is empty, so the joined address never contains "null".
     */
    private String mCityStr;
    private String mCuntyStr;

    public BLDZEnterpriseApproveFragment() {
    }

    /**
     * 使用系统的
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bldz_approve_enterprise_info, null);
        initView(view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }


    private void initData() {
        // The dialog needs an activity; when detached the requests are still sent.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestCertificationInfo();
    }

    /**
     * 请求企业认证信息和联系信息
     */
    private void onRequestCertificationInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            memId = bundle.getString("numberInfoId");
            storeId = bundle.getString("storeId");
        }
        // The two requests go out back to back and may answer in either order; each reply is
        // handled on its own by tag.
        try {
            NetWork.getInstance().sendRequest(new BLDZEnterpriseInfoRequest(memId, BLDZConfigUtil.getInst().getStoreEnterpriseInfoUrl()), BLDZEnterpriseApproveFragment.this);
            NetWork.getInstance().sendRequest(new BLDZEntrpriseContactInfoRequest(storeId), BLDZEnterpriseApproveFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending a request throws, the dialog is closed so it does not stay
            // open.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void initView(View view) {
        mNameEdit = (TextView) view.findViewById(R.id.icry_verified_enterprisename_edit);
        mAddressEdit = (TextView) view.findViewById(R.id.icry_verified_address_edit);
        tvIndustry = (TextView) view.findViewById(R.id.icry_verified_detailaddress_edit);
        tvEnterpriseType = (TextView) view.findViewById(R.id.icry_property_tv);
        tvRegisterDate = (TextView) view.findViewById(R.id.tv_register_date);
        ivCertification1 = (ImageView) view.findViewById(R.id.iv_bldz_certification_image1);
        ivCertification2 = (ImageView) view.findViewById(R.id.iv_bldz_certification_image2);
        ivCertification3 = (ImageView) view.findViewById(R.id.iv_bldz_certification_image3);
        rlLayout1 = (RelativeLayout) view.findViewById(R.id.rl_certification_layout1);
        rlLayout2 = (RelativeLayout) view.findViewById(R.id.rl_certification_layout2);
        rlLayout3 = (RelativeLayout) view.findViewById(R.id.rl_certification_layout3);
        // Image width is the screen width minus 29dp, and height keeps a 1.6:1 ratio; e.g. on a
        // 1080px screen where 29dp is 87px, width is 993 and height is (int) 620.6 = 620.
        width = DisplayUtil.getScreenWidth(getActivity()) - Utils.dp2px(getActivity(), 29);
        height = (int) (width / 1.6);
        params = new LinearLayout.LayoutParams(width, height);
        // Margins are 16dp left, 13dp top, 13dp right and none below.
        params.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 13), DisplayUtil.dip2px(getActivity(), 13), 0);
        ivCertification1.setMaxHeight(height);
        ivCertification1.setMaxWidth(width);
        ivCertification2.setMaxHeight(height);
        ivCertification2.setMaxWidth(width);
        ivCertification3.setMaxHeight(height);
        ivCertification3.setMaxWidth(width);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // A reply that arrives after the fragment is detached is dropped, because views are only
        // touched on the activity's UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only closes the dialog; no fields change.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            // Closed at the first non-empty reply, before parsing, so a parse
                            // error cannot leave it open.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The tag's string form picks the parser; any other tag is
                                // ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZEnterpriseInfoRequest":
                                        BLDZEnterpriseCertificationInfoResponse response1 = new Gson().fromJson(responseString, BLDZEnterpriseCertificationInfoResponse.class);
                                        boolean success = response1.success;
                                        if (success) {
                                            if (response1 != null && response1.data != null) {
                                                // certs and member are taken only when the response
                                                // reports success and carries data.
                                                certificationData = response1.data.certs;
                                                BLDZCertificationMemberBean memberBean = response1.data.member;
                                                onSetMemberInfo(memberBean);
                                            }
                                            // An empty or missing certificate list leaves all
                                            // three image slots as laid out.
                                            if (certificationData != null && certificationData.size() > 0) {
                                                onSetCentificationInfo(certificationData);
                                            }
                                        }
                                        break;
                                    case "BLDZEntrpriseContactInfoRequest":
                                        BLDZEnterpriseContactInfoResponse infoResponse = new Gson().fromJson(responseString, BLDZEnterpriseContactInfoResponse.class);
                                        boolean isSuccess = infoResponse.success;
                                        if (isSuccess) {
                                            setOperateRangs(infoResponse);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }

            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure only closes the dialog; fields keep whatever they held.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /***
     * 1.解析企业会员信息
     * 集合输出
     */
    private void onSetMemberInfo(BLDZCertificationMemberBean bean) {
        if (bean != null) {
            mNameEdit.setText(TextUtils.isEmpty(bean.memberName) ? "" : bean.memberName);
            // The region line is written only if at least one part is non-empty; e.g. province
            // "A", empty city and area "C" show "A  C" with two spaces.
            if (!TextUtils.isEmpty(bean.regProvince) || !TextUtils.isEmpty(bean.regCity) || !TextUtils.isEmpty(bean.regArea)) {
                mProvinceStr = TextUtils.isEmpty(bean.regProvince) ? "" : bean.regProvince;
                mCityStr = TextUtils.isEmpty(bean.regCity) ? "" : bean.regCity;
                mCuntyStr = TextUtils.isEmpty(bean.regArea) ? "" : bean.regArea;
                mAddressEdit.setText(mProvinceStr + " " + mCityStr + " " + mCuntyStr);
            }
            String regAddress = bean.regAddress;
            // Industry is trimmed; an empty value shows "".
            tvIndustry.setText(TextUtils.isEmpty(bean.industryName) ? "" : bean.industryName.trim());
            // createDate is passed unchecked to DateUtil.convertLongToDate for display.
            tvRegisterDate.setText(DateUtil.convertLongToDate(bean.createDate));
        }
    }

    /***
     * 2设置企业经营范围
     */
    private void setOperateRangs(BLDZEnterpriseContactInfoResponse response) {
        if (response != null && response.data != null) {
            // Business scope is shown in the enterprise-type field, trimmed, or "" when empty.
            tvEnterpriseType.setText(TextUtils.isEmpty(response.data.businessScope) ? "" : response.data.businessScope.trim());
        }
    }

    /***
     * 解析企业认证信息
     * 输出图片
     */
    private void onSetCentificationInfo(List<BLDZEnterpriseCertificationBean> certificationData) {
        // Beans are applied in list order, so a later bean can change an earlier one's result;
        // e.g. an authType "21" bean after "20" beans hides slots 2 and 3 again.
        for (BLDZEnterpriseCertificationBean bean : certificationData) {
            switch (bean.authType) {
                // authType "21" uses only slot 1 and hides the other two containers.
                case "21"://前两种个人信息认证
                    rlLayout1.setLayoutParams(params);
                    ivCertification1.setVisibility(View.VISIBLE);
                    rlLayout2.setVisibility(View.GONE);
                    rlLayout3.setVisibility(View.GONE);
                    showCertificationPicture(bean, ivCertification1);
                    break;
                case "20"://企业认证
                    // For authType "20", certType 51, 52 and 53 map to slots 1, 2 and 3; other
                    // types are skipped.
                    switch (bean.certType) {
                        case "51":
                            rlLayout1.setLayoutParams(params);
                            ivCertification1.setVisibility(View.VISIBLE);
                            showCertificationPicture(bean, ivCertification1);
                            break;
                        case "52":
                            rlLayout2.setLayoutParams(params);
                            ivCertification2.setVisibility(View.VISIBLE);
                            showCertificationPicture(bean, ivCertification2);
                            break;
                        case "53":
                            rlLayout3.setLayoutParams(params);
                            ivCertification3.setVisibility(View.VISIBLE);
                            showCertificationPicture(bean, ivCertification3);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showCertificationPicture(BLDZEnterpriseCertificationBean bean, ImageView ivShow) {
        // Only the first file is shown. A missing or empty files list leaves this image unset, and
        // the remaining certificates are still shown.
        if (bean.files == null || bean.files.isEmpty()) {
            return;
        }
        // The URL is the configured certificate prefix followed by the first file's storePath.
        String imagePath = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + bean.files.get(0).storePath;
        // Glide loads the image asynchronously and shows the default drawable if loading fails.
        Glide.with(getActivity()).load(imagePath).error(R.drawable.bldz_moren_zixun_log).into(ivShow);
    }
}
