/*
 * Shows one user's feed by placing a BLDZCircleMyHeaderFragment into the content container under a
 * header bar. onCreate binds the views and back handling, then stores the "userName" extra and
 * shows the back label. The title is written only when setTitle is called, and this class never
 * calls it itself. The back label and the system back key both finish the activity through
 * backClick.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZCircleMyHeaderFragment;

public class BLDZCircleMyHeaderActivity extends BaseActivity{
	private TextView title;
	private TextView left;
	private String userNameTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_circle_myheader);
		InitView();
		InitListener();
		userNameTitle=getIntent().getStringExtra("userName");
		InitData();
	}
	
	private void InitView(){
		title=(TextView) findViewById(R.id.header_bar_tv_title);
		left=(TextView) findViewById(R.id.header_bar_tv_back);
		FragmentManager fragment= getSupportFragmentManager();
		FragmentTransaction ft= fragment.beginTransaction();
		BLDZCircleMyHeaderFragment accountFragment=new BLDZCircleMyHeaderFragment();
		ft.replace(R.id.bldz_fragment_circle_myheader_content, accountFragment);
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
		left.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Public so callers outside the activity can set the title; it needs title to have been bound
	 * in InitView, so it must not run before onCreate.
	 */
	public void setTitle(String userName){
		// Given "abc" the title becomes "abc的动态"; a null name gives "null的动态" through string
		// concatenation.
		title.setText(userName+"的动态");
	}
}
