/*
 * Shows a store's basic enterprise details: a banner image, introduction, contact name, phone and
 * address, with a menu of map apps to locate the address. Loading waits for lazyLoad, which reads
 * the store id from the arguments and sends two requests that report back to this fragment.
 * success runs on the UI thread, tells the replies apart by request tag, and fills either the
 * image or the text views. A successful contact reply is also kept in infoResponse, and the map
 * menu reads the address from it. fail only cancels the progress dialog.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEnterpriseShopTemplateBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.request.BLDZEnterpriseShopTemplateRequest;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;
import com.velnevik.response.BLDZEnterpriseShopTemplateResponse;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Request;
import okhttp3.Response;

public class EnterpriseBasicFragment extends BLDZLazyBaseFragment implements NetWorkCallback {
    private TextView tvIntroduction;
    private ImageView ivShow;
    private TextView tvPeopleNum;
    private TextView tvBuildDate;
    private TextView tvIndustry;
    private TextView tvContactName;
    private TextView tvContactPhone;
    private TextView tvAddress;
    private TextView tvSeeMap;
    /**
     * Null until a successful contact reply arrives; setContactInfo and both map actions read from
     * it.
     */
    private BLDZEnterpriseContactInfoResponse infoResponse;
    /**
     * Starts empty and is overwritten from the "storeId" argument in initData, which gives null
     * when the key is absent.
     */
    private String storeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View contentView = inflater.inflate(R.layout.activity_bldz_basic_enterprise_info, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        tvIntroduction = contentView.findViewById(R.id.company_profile);
        //企业详情访问网络图片展示
        ivShow = contentView.findViewById(R.id.iv_shop_basic_info_show);
        tvPeopleNum = contentView.findViewById(R.id.tv_basic_info_people_number);
        tvBuildDate = contentView.findViewById(R.id.tv_basic_info_building_date);
        tvIndustry = contentView.findViewById(R.id.tv_basic_info_industry);
        tvContactName = contentView.findViewById(R.id.tv_basic_info_contact_name);
        tvContactPhone = contentView.findViewById(R.id.tv_basic_info_contact_phone);
        tvAddress = contentView.findViewById(R.id.tv_address);
        tvSeeMap = contentView.findViewById(R.id.tv_basic_info_see_map);
        tvSeeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地图应用
                onShowChooseDialog();
            }
        });
        // The image view spans the screen width and is width/1.7 tall, truncated to int; a 1080 px
        // screen gives 1080/1.7 = 635.29, so 635 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtil.getScreenWidth(getActivity()),
                (int) (DisplayUtil.getScreenWidth(getActivity()) / 1.7));
        ivShow.setLayoutParams(params);
    }

    @Override
    protected void lazyLoad() {
        // The dialog is shown only while attached, but the requests are sent either way.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        initData();
    }

    private void initData() {
        // The store id is read here, just before the two requests that need it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            storeId = arguments.getString("storeId");
        }
        onRequestHeadInfo();
        onRequestContastInfo();
    }

    //请求头部信息（企业基本信息图片）
    private void onRequestHeadInfo() {
        // The empty first argument is passed as is, together with the store id.
        NetWork.getInstance().sendRequest(new BLDZEnterpriseShopTemplateRequest("", storeId), this);
    }

    //请求联系方式等信息
    private void onRequestContastInfo() {
        NetWork.getInstance().sendRequest(new BLDZEntrpriseContactInfoRequest(storeId), this);
    }

    public void setEnterpriseInfo(BLDZEnterpriseShopTemplateResponse infoResponse) {
        if (infoResponse == null || infoResponse.data == null) {
            return;
        }
        // Takes the first entry whose contentCode equals that literal code and loads its
        // contentHtml, appended to the picture URL prefix, as the banner; if no entry matches, the
        // image is left unset.
        for (BLDZEnterpriseShopTemplateBean item : infoResponse.data) {
            if (!TextUtils.isEmpty(item.contentCode) && "st00003".equals(item.contentCode)) {
                int width = DisplayUtil.getScreenWidth(getActivity());
                Glide.with(getActivity() /* context */)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.contentHtml)
                        .override(width, width / 3 * 2)
                        .error(R.drawable.bldz_moren_zixun_log)
                        .centerCrop()
                        .into(ivShow);
                break;
            }
        }
    }

    private void setContactInfo() {
        if (infoResponse == null || infoResponse.data == null) {
            return;
        }
        // Reads the stored reply rather than a parameter, and shows empty fields as blank text.
        tvIntroduction.setText(TextUtils.isEmpty(infoResponse.data.storeRemark) ? "" : infoResponse.data.storeRemark);
        tvContactName.setText(TextUtils.isEmpty(infoResponse.data.contactName) ? "" : infoResponse.data.contactName);
        tvContactPhone.setText(TextUtils.isEmpty(infoResponse.data.contactTel) ? "" : infoResponse.data.contactTel);
        tvAddress.setText(TextUtils.isEmpty(infoResponse.data.registerAddress) ? "" : infoResponse.data.registerAddress);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The toast helper gets the raw reply for every tag before parsing,
                            // and the dialog is cancelled on each path: here, in the catch and for
                            // an empty reply.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The branch is chosen by the tag's string form; any other tag is
                                // ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZEnterpriseShopTemplateRequest":
                                        BLDZEnterpriseShopTemplateResponse basicInfoResponse = new Gson().fromJson(responseString, BLDZEnterpriseShopTemplateResponse.class);
                                        boolean success = basicInfoResponse.success;
                                        if (success) {
                                            setEnterpriseInfo(basicInfoResponse);
                                        }
                                        break;
                                    case "BLDZEntrpriseContactInfoRequest":
                                        BLDZEnterpriseContactInfoResponse contactResponse;
                                        contactResponse = new Gson().fromJson(responseString, BLDZEnterpriseContactInfoResponse.class);
                                        boolean isSuccess = contactResponse.success;
                                        if (isSuccess) {
                                            // Stored only on success, so a failed reply keeps any
                                            // earlier contact info and map address.
                                            EnterpriseBasicFragment.this.infoResponse = contactResponse;
                                            setContactInfo();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Cancelled again because the exception may come from the toast helper
                            // before the earlier cancel ran.
                            DialogUtil.getInstance().cancelProgressDialog();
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
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * Treats a package as installed when the package manager knows it.
     */
    private boolean isInstallByread(String packageName) {
        try {
            // Flag 0 asks only for basic package info; exceptions other than NameNotFoundException
            // reach the caller.
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onShowChooseDialog() {
        // Each menu item checks its map app's package and then starts a URI carrying the address.
        // Launch errors are caught and printed, including the case where no contact reply has
        // arrived yet and infoResponse is still null.
        ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.addMenuItem("百度地图", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInstallByread("com.baidu.BaiduMap")) {
                    try {
                        Intent intent = new Intent();
                        // Uri.encode escapes characters such as spaces, which become %20, so the
                        // whole address stays one query value.
                        intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address="+Uri.encode(infoResponse.data.registerAddress)));
                        startActivity(intent); //启动调用
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还没安装百度地图客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
        actionSheet.addMenuItem("高德地图", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInstallByread("com.autonavi.minimap")) {
                    try {
                        Intent intent = new Intent();
                        // Same encoding and error handling as the Baidu branch.
                        intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=ExampleApp&poiname="+Uri.encode(infoResponse.data.registerAddress)+"&dev=0"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A missing map app is reported with a short toast, and nothing is launched.
                    Toast.makeText(getActivity(), "您还没安装高德地图客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The sheet lists the two map items in the order they were added.
        actionSheet.show();
    }
}
