/*
 * Shows a menu screen of buttons, each of which starts one activity with no extras and no result
 * expected. The layout is inflated, nine buttons are bound in initView and given click listeners
 * in initListener. The methods share nothing beyond the button fields.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseMyAccountActivity;
import com.velnevik.runyi.enterprise.activity.business.BLDZSellerResourceListActivity;
import com.velnevik.runyi.enterprise.activity.cerfitication.BLDZEnterpriseTypeActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomePageBusinessActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZSelectionGoodsActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZReceiptActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;

public class BLDZMainFragment extends BaseFragment {
    private Button mLoginBtn;
    private Button myAccount;
    private Button mReceipt;
    private Button mainBtn2;
    private Button mRecomment;
    private Button mTypebtn;
    private Button mResourceBtn;
    private Button mMineOrderBtn;
    private Button sellBtn;
    private Button publishBtn;
    private Button mContactsBtn;
    private Button mSetBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root parameters are not resolved against a container.
        View view = inflater.inflate(R.layout.bldz_main_fragment, null);
        initView(view);
        // initView must run first, because each listener is set on a field it fills.
        initListener();
        return view;
    }

    private void initView(View view) {
        // Binds nine of the button fields; the others stay null, so any listener for them needs a
        // binding here first.
        mLoginBtn = (Button) view.findViewById(R.id.icry_main_fragment_login_btn);
        myAccount = (Button) view.findViewById(R.id.icry_main_fragment_myaccount_btn);
        mReceipt = (Button) view.findViewById(R.id.icry_main_fragment_receipt_btn);
        mResourceBtn = (Button) view.findViewById(R.id.icry_main_fragment_resourcelist_btn);
        mMineOrderBtn = (Button) view.findViewById(R.id.icry_main_fragment_mineorder_btn);
        mainBtn2 = (Button)view.findViewById(R.id.icry_main_fragment_mainin1_btn);
        sellBtn = (Button)view.findViewById(R.id.icry_main_fragment_sellorder_btn);
        publishBtn = (Button)view.findViewById(R.id.icry_main_fragment_info_publish_btn);
        mContactsBtn = (Button)view.findViewById(R.id.icry_main_fragment_info_contacts_btn);
    }

    private void initListener() {
        // Each listener calls a helper or builds its intent inline; the targets share no state
        // with this fragment.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToLogin();
            }
        });
        myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToMyAccount();
            }
        });
        mainBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToMyMain();
            }
        });
        myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToMyAccount();
            }
        });
        mReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceipt();
            }
        });
        mResourceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResource();
            }
        });
        mMineOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMineOrder();
            }
        });

        sellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oSellOrder();
            }
        });

        // Publishing and contacts start their screens inline rather than through a helper method.
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(),BLDZInformationPublishActivity.class);
                startActivity(it);
            }
        });

        mContactsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(),BLDZContactsActivity.class);
                startActivity(it);
            }
        });
    }

    private void onToLogin() {
        // Opens the login screen whatever the current login state, since no token is checked here.
        Intent it = new Intent(getActivity(), LoginActivity.class);
        startActivity(it);
    }

    private void onToMyMain() {
        // Each helper builds an explicit intent from the host activity to one activity class and
        // starts it without waiting for a result.
        Intent it = new Intent(getActivity(), BLDZHomePageBusinessActivity.class);
        startActivity(it);
    }

    private void onToRecomment() {
        Intent it = new Intent(getActivity(), BLDZSelectionGoodsActivity.class);
        startActivity(it);
    }

    private void onToType() {
        Intent it = new Intent(getActivity(), BLDZEnterpriseTypeActivity.class);
        startActivity(it);
    }
    private void onToMyAccount(){
        // Reached from the account button; both listeners set on that button open this same
        // screen.
        Intent it = new Intent(getActivity(), BLDZEnterpriseMyAccountActivity.class);
        startActivity(it);
    }

    /**
     * 回单
     */
    private void onReceipt() {
        // Plain start with no extras, so the receipt screen gets no context from this menu.
        Intent it = new Intent(getActivity(), BLDZReceiptActivity.class);
        startActivity(it);
    }

    /**
     * 资源
     */
    private void onResource() {
        Intent it = new Intent(getActivity(), BLDZSellerResourceListActivity.class);
        startActivity(it);
    }

    /**
     * 我的订单
     */
    private void onMineOrder() {
        Intent it = new Intent(getActivity(), BLDZMineOrderActivity.class);
        startActivity(it);
    }

    /**
     * 卖家订单
     */
    private void oSellOrder() {
        Intent it = new Intent(getActivity(),BLDZSellOrderActivity.class);
        startActivity(it);
    }
}
