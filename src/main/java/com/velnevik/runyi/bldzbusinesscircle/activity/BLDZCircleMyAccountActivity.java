/*
 * Shows the user's account screen by placing a BLDZCircleMyAccountFragment into the content
 * container of a layout with a header bar. onCreate calls InitView, InitListener and InitData in
 * that order, since the listener and title steps use the TextViews that InitView looks up. The
 * header back label and the system back key both finish the activity through backClick.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZCircleMyAccountFragment;

/**
 * 我的账户
 *
 */
public class BLDZCircleMyAccountActivity extends BaseActivity {

	private TextView title;
	private TextView left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_circle_myaccount);
		InitView();
		InitListener();
		InitData();
	}
	
	private void InitView(){
		title=(TextView) findViewById(R.id.header_bar_tv_title);
		left=(TextView) findViewById(R.id.header_bar_tv_back);
		FragmentManager fragment= getSupportFragmentManager();
		FragmentTransaction ft= fragment.beginTransaction();
		BLDZCircleMyAccountFragment accountFragment=new BLDZCircleMyAccountFragment();
		ft.replace(R.id.bldz_fragment_account_content, accountFragment);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, in which case the change can be lost on restore.
		ft.commitAllowingStateLoss();
	}
	@Override
	public void onBackPressed() {
		backClick();
	}
	private void backClick(){
		this.finish();
	}
	private void InitListener(){
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backClick();
			}
		});
	}
	private void InitData(){
		title.setText(getResources().getString(R.string.bldz_circle_myAccount));
		left.setVisibility(View.VISIBLE);
	}
}
