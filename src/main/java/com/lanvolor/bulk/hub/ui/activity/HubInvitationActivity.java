/*
 * Hosts a search box above a fragment container. On creation it reads the questionId extra and
 * places a BusinessNoFragment, built with "invite", that id and 0, into the content frame. Search
 * text does not go to the fragment directly: each editor action posts an InviteSearchEvent
 * carrying the trimmed text on the default EventBus. Both the back text and the right text close
 * the screen, and the bindings made in onCreate are released in onDestroy.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.event.InviteSearchEvent;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/hub/inviation")
public class HubInvitationActivity extends AppCompatActivity {
    private Unbinder mUnBinder;
    @BindView(R.id.header_bar_tv_back)
    TextView headerBarTvBack;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    private String questionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_invitation);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // inflated, and initView needs searchEt bound.
        mUnBinder = ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.header_bar_tv_back)
    protected void onBack(){
        this.finish();
    }

    @OnClick(R.id.right_tv)
    protected void onBackClick(){
        this.finish();
    }

    public void initView() {
        questionId = getIntent().getStringExtra("questionId");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BusinessNoFragment fragment = new BusinessNoFragment();
        // questionId is null if the extra is absent and is passed on unchanged.
        fragmentTransaction.replace(R.id.layout_content, BusinessNoFragment.newInstance("invite",questionId,0));
        fragmentTransaction.commit();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                EventBus.getDefault().post(new InviteSearchEvent(searchEt.getText().toString().trim()));
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        mUnBinder.unbind();
    }


}
