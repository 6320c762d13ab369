/*
 * Hosts a web page for managing one circle. onCreate reads the "id" extra first, and InitView then
 * opens a CordovaFragment on the circle-manager page built from that id inside the content
 * container. InitListener wires the header back label and InitData sets the fixed title and shows
 * that label. The back label and the system back key both go through backClick, which only
 * finishes the activity.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.browser.fragment.CordovaFragment;
import com.velnevik.util.BLDZConfigUtil;

public class BLDZCircleManagerActivity extends BaseActivity{
	


	private TextView title;
	private TextView left;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_circle_myaccount);
		// Must be read before InitView, which passes it to the config lookup that builds the page
		// address.
		id= getIntent().getStringExtra("id");
		InitView();
		InitListener();
		InitData();
	}
	
	private void InitView(){
		title=(TextView) findViewById(R.id.header_bar_tv_title);
		left=(TextView) findViewById(R.id.header_bar_tv_back);
		FragmentManager fragment= getSupportFragmentManager();
		FragmentTransaction ft=fragment.beginTransaction();
		CordovaFragment cordovaFragment=new CordovaFragment();
		cordovaFragment.setOpenPage(	BLDZConfigUtil.getInst().getCircleManager(id));
		ft.replace(R.id.bldz_fragment_account_content, cordovaFragment);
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
		title.setText("圈子管理");
		left.setVisibility(View.VISIBLE);
	}

}
