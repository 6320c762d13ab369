/*
 * Shows the registration-success screen and then returns the user to the workbench. onCreate
 * inflates the layout, then initView fills the message from the registration object cached under
 * "userInfo" and the "type" intent extra, and setListener wires the buttons. The back arrow and
 * the "later" button both switch to the workbench page and schedule onCleanPage. After 500 ms,
 * onCleanPage closes the registration and login screens, broadcasts "reflushUser" and finishes
 * this activity. The interest button instead opens the preference screen in first-time mode and
 * leaves this screen open.
 */
package com.velnevik.runyi.enterprise.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.PreferenceSettingChildActivity;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.util.BLDZCacheUtil;

import java.util.List;

/**
 * 描述：注册成功界面
 */
public class BLDZRegisterSuccess extends BaseActivity {

    /**
     * Header-bar back arrow; it is made visible here and behaves like the "later" button.
     */
    private TextView mBackTv;
    private TextView tvTitle;
    private ImageView ivShow;
    private TextView tvNumber;//您的登录手机号为为:**
    private TextView tvInterest;//立即填写我的兴趣偏好
    private TextView tvOther;//以后再说

    /**
     * Registration data loaded from the cache; only loginName, mobile and empCode are read.
     */
    private QuickRegisterEntity userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initView();
        setListener();
    }

    /**
     * Must run after setContentView, because every findViewById below depends on the inflated
     * layout.
     */
    private void initView() {
        // The cached object must exist, because its fields are read without a null check when the
        // message is built below.
        userBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mBackTv.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        tvTitle.setText("注册成功");
        ivShow = (ImageView) findViewById(R.id.iv_activity_register_success_show);
        tvNumber = (TextView) findViewById(R.id.tv_activity_register_success_number);
        tvInterest = (TextView) findViewById(R.id.tv_activity_register_success_interest);
        tvOther = (TextView) findViewById(R.id.tv_activity_register_success_other);

        // The "type" extra must be present, because equals is called on it directly. "enterprise"
        // shows the loginName with the number1 prefix, and any other value shows the mobile number
        // with the plain prefix.
        if (getIntent().getStringExtra("type").equals("enterprise")){
            // The four &nbsp; entities indent the first line, and the font tag greys the whole
            // message.
            tvNumber.setText(Html.fromHtml("<font color='#7B7B7B'>&nbsp;&nbsp;&nbsp;&nbsp;"
                    + getResources().getString(R.string.bldz_register_success_number1)
                    + userBean.loginName
                    + getResources().getString(R.string.bldz_register_success_info)
                    + userBean.empCode
                    + "登录"
                    + "</font>"));
        }else {
            // Same grey, indented layout as the enterprise branch, with the mobile number in place
            // of the login name.
            tvNumber.setText(Html.fromHtml("<font color='#7B7B7B'>&nbsp;&nbsp;&nbsp;&nbsp;" + getResources().getString(R.string.bldz_register_success_number)
                    + userBean.mobile + getResources().getString(R.string.bldz_register_success_info) + userBean.empCode + "登录" + "</font>"));
        }

        // The static isTrade style flag picks between the two illustration drawables.
        if (BLDZStyleUtil.isTrade) {
            ivShow.setImageResource(R.drawable.bldz_trade_register_success_show);
        } else {
            ivShow.setImageResource(R.drawable.bldz_shangji_register_success_show);
        }

    }

    private void setListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the workbench page with no extra data before the delayed cleanup, so
                // the page switch is issued first.
                BLDZPageControlUtil.getInst().changePage(BLDZRegisterSuccess.this, "ICRYWorkbenchFragment", null);
                onCleanPage();
            }
        });

        tvInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFirst flag is passed as true, and this screen stays on the back stack.
                Intent intent = new Intent(BLDZRegisterSuccess.this, PreferenceSettingChildActivity.class);
                intent.putExtra("isFirst", true);
                startActivity(intent);
            }
        });

        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical to the back-arrow handler, so "later" and back end in the same state.
                BLDZPageControlUtil.getInst().changePage(BLDZRegisterSuccess.this, "ICRYWorkbenchFragment", null);
                onCleanPage();
            }
        });
    }

    /**
     * The Handler is created inside a click callback, so it posts to the main thread. After 500
     * ms, the other screens close first, then the broadcast goes out, then this activity finishes.
     */
    private void onCleanPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCleanActivity();
                // Broadcasts the "reflushUser" event through the app's listener manager.
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                BLDZRegisterSuccess.this.finish();
            }
        }, 500);

    }

    /**
     * Walks the shared activity list and finishes each entry whose simple class name is one of the
     * four listed. Matching is by simple name only, so a class in any package with one of those
     * names also matches. Entries that are already finishing are skipped.
     */
    private void onCleanActivity() {
        List<Activity> activityList = ConfigUtil.getInst().activitySet;
        for (Activity activity : activityList) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("BLDZEnterpriseRegistrationActivity") || name.equals("PersonalRegisterActivity")
                    || name.equals("LoginActivity") || name.equals("BLDZEnterpriseMyAccountActivity")) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

        }

    }


}
