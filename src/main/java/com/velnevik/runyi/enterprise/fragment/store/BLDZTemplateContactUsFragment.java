package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvolor.R;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;

import okhttp3.Response;

/**
 * 企业店铺模板一的“联系我们”页：显示店铺的企业名称、联系人、电话（点击拨号）和地址
 */
public class BLDZTemplateContactUsFragment extends Fragment implements NetWorkCallback {

    private String mStoreId;
    private TextView mCompanyTv;
    private TextView mContactNameTv;
    private TextView mContactTelTv;
    private TextView mAddressTv;
    private String mContactTel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_contact_us, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStoreId = bundle.getString("storeId");
        }
        mCompanyTv = (TextView) view.findViewById(R.id.tv_template_contact_company);
        mContactNameTv = (TextView) view.findViewById(R.id.tv_template_contact_name);
        mContactTelTv = (TextView) view.findViewById(R.id.tv_template_contact_tel);
        mAddressTv = (TextView) view.findViewById(R.id.tv_template_contact_address);
        mContactTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mContactTel)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContactTel)));
                }
            }
        });
        if (!TextUtils.isEmpty(mStoreId)) {
            NetWork.getInstance().sendRequest(new BLDZEntrpriseContactInfoRequest(mStoreId), this);
        }
        return view;
    }

    @Override
    public void success(final String responseString, Response response, Object... args) {
        if (getActivity() == null || TextUtils.isEmpty(responseString)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BLDZEnterpriseContactInfoResponse infoResponse = new Gson().fromJson(responseString,
                            BLDZEnterpriseContactInfoResponse.class);
                    if (infoResponse == null || !infoResponse.success || infoResponse.data == null || mCompanyTv == null) {
                        return;
                    }
                    mCompanyTv.setText(TextUtils.isEmpty(infoResponse.data.memberName)
                            ? infoResponse.data.storeName : infoResponse.data.memberName);
                    mContactNameTv.setText("联系人：" + nonNull(infoResponse.data.contactName));
                    mContactTel = infoResponse.data.contactTel;
                    mContactTelTv.setText("联系电话：" + nonNull(mContactTel));
                    mAddressTv.setText("地址：" + nonNull(infoResponse.data.registerAddress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    public void fail(int code, String message, Object... args) {
    }
}
