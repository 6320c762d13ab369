/*
 * Asks the user either to log in or to complete real-name authentication, in a dialog that only
 * its buttons can close. The constructor inflates and wires all views at once, so setName and
 * setCertifiedType can be called before show. setCertifiedType stores the type and also switches
 * the picture and texts. When tapped, the confirm button reads that stored type to choose between
 * the login screen and the authentication screen.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;

/**
 * 实名认证
 */
public class CertifiedUsersDialog extends Dialog {
    private Context context;
    private TextView tvName, tvTipOne, tvTipTwo, tvLaterCertiFied, tvCertiFied;
    private ImageView ivClose, ivBackground;
    /**
     * Defaults to 0, so a dialog whose setCertifiedType is never called behaves as the user case.
     */
    private int type;//0：用户 1：游客

    public CertifiedUsersDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        initView();
    }

    /**
     * Called from the constructor. setName and setCertifiedType both depend on the views found
     * here.
     */
    protected void initView() {
        setContentView(R.layout.dialog_certified_users);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTipOne = (TextView) findViewById(R.id.tv_tip_one);
        tvTipTwo = (TextView) findViewById(R.id.tv_tip_two);
        tvCertiFied = (TextView) findViewById(R.id.tv_certified);
        tvLaterCertiFied = (TextView) findViewById(R.id.tv_later_certified);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBackground = (ImageView) findViewById(R.id.iv_background);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close icon and the later button both only dismiss, with no callback to the caller.
        tvLaterCertiFied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCertiFied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the next screen starts. Type 1 goes to
                // LoginActivity. Every other value, 0 included, goes to
                // RealNameAuthenticationActivity with isFirst set to false.
                dismiss();
                if(type == 1){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
                    intent.putExtra("isFirst",false);
                    context.startActivity(intent);
                }

            }
        });
    }

    public void setName(String name) {
        tvName.setText(name);
    }


    /**
     * Both branches of BLDZStyleUtil.isTrade set the same background, texts and visibility, so
     * only type decides the look. Type 1 shows the tourists picture with the login texts; any
     * other value shows the certified_user picture with the certification texts. tvTipTwo is
     * hidden in all four cases.
     */
    public void setCertifiedType(int type) {
        this.type = type;
        if (BLDZStyleUtil.isTrade) {
            if (type == 1) {//游客
                ivBackground.setBackgroundResource(R.drawable.tourists);
                tvTipOne.setText(context.getString(R.string.more_comprehensive_and_more_professional_service_here));
                tvTipTwo.setVisibility(View.GONE);
                tvLaterCertiFied.setText(context.getString(R.string.later_login));
                tvCertiFied.setText(context.getString(R.string.go_login));
            } else {//用户
                ivBackground.setBackgroundResource(R.drawable.certified_user);
                tvTipOne.setText(context.getString(R.string.opportunity_information_accurate_and_timely_intelligent_push));
                tvTipTwo.setVisibility(View.GONE);
                tvLaterCertiFied.setText(context.getString(R.string.later_certified));
                tvCertiFied.setText(context.getString(R.string.certified));
            }
        } else {
            if (type == 1) {//游客
                ivBackground.setBackgroundResource(R.drawable.tourists);
                tvTipOne.setText(context.getString(R.string.more_comprehensive_and_more_professional_service_here));
                tvTipTwo.setVisibility(View.GONE);
                tvLaterCertiFied.setText(context.getString(R.string.later_login));
                tvCertiFied.setText(context.getString(R.string.go_login));
            } else {//用户
                ivBackground.setBackgroundResource(R.drawable.certified_user);
                tvTipOne.setText(context.getString(R.string.opportunity_information_accurate_and_timely_intelligent_push));
                tvTipTwo.setVisibility(View.GONE);
                tvLaterCertiFied.setText(context.getString(R.string.later_certified));
                tvCertiFied.setText(context.getString(R.string.certified));
            }
        }
    }
}
