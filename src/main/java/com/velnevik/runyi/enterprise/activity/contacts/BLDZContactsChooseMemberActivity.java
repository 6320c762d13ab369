/*
 * Lets the user pick contacts and returns their user IDs to the screen that started it. Picks
 * arrive from the embedded contacts fragment through onItemClick and from the search screen
 * through onActivityResult. Both go through addPerson, which keeps the selected map (keyed by user
 * ID, used for duplicate checks) and selectedList (ordered, shown in the horizontal strip) in
 * step. Tapping a chip in the strip calls removePerson. The header's right text returns the IDs in
 * selectedList under NAME_LIST with RESULT_OK.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.view.MyHorizontalListView;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.adapter.BLDZChooseMemberAdapter;
import com.velnevik.runyi.enterprise.fragment.contacts.BLDZContactsFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择成员页面
 */
public class BLDZContactsChooseMemberActivity extends BaseActivity implements BLDZContactsFragment.IContactsOnItemClickListener {

    private MyHorizontalListView hlvSelected;
    private BLDZContactsFragment myContactsFragment;
    private Button btnOk;
    private BLDZChooseMemberAdapter memberAdapter;
    /**
     * Used only for lookups by userId. It can also hold the bare entries built from the launching
     * intent, which never enter selectedList.
     */
    private HashMap<String, BLDZContactsUserBean> selected;    //选中的人
    /**
     * Ordered picks that back the strip adapter and become the returned ID list, so a strip
     * position maps straight to an index here.
     */
    private ArrayList<BLDZContactsUserBean> selectedList;
    private boolean createDiscuss;
    private TextView mTitleTv;
    private TextView mBackTv;
    private   TextView mRightTv;
    private  Context activity;
    /**
     * Running scroll offset for the strip: each add adds its width and each removal subtracts the
     * tapped chip's measured width. Example: two fragment picks give 500 + 500 = 1000, and
     * removing a chip that measures 120 leaves 880.
     */
    private int totalWidth=0;
    private ArrayList<String> choseUserIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_choose_member);
        activity=this;
        initView();
        initData();
        initListener();
        mTitleTv.setText(R.string.bldz_contacts_addmember_title);
    }

    private void initView(){
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mRightTv = (TextView)findViewById(R.id.header_bar_tv_more);
        mBackTv.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setText( "确定");
		mRightTv.setTextColor(BLDZStyleUtil.getColor());
        hlvSelected = (MyHorizontalListView) findViewById(R.id.hlv_selected);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    private void initData(){
        createDiscuss = getIntent().getBooleanExtra("CREATE_DISCUSS", false);
        // Optional list of user IDs that count as already chosen.
        choseUserIds=getIntent().getStringArrayListExtra("list");

        selected = new HashMap<String, BLDZContactsUserBean>();
        // Each passed-in ID becomes a bean holding only its userId and goes into selected but not
        // selectedList. Such an ID then triggers the already-added toast if picked again, but it
        // is not shown in the strip and is not part of NAME_LIST.
        if(choseUserIds!=null) {
            for(int i=0;i<choseUserIds.size();i++) {
                BLDZContactsUserBean vo=new BLDZContactsUserBean();
                vo.userId=choseUserIds.get(i);
                selected.put(vo.userId,vo);

            }
        }
        selectedList = new ArrayList<BLDZContactsUserBean>();
        memberAdapter = new BLDZChooseMemberAdapter(this);
        hlvSelected.setAdapter(memberAdapter);

        myContactsFragment = new BLDZContactsFragment();
        // The listener is set before the fragment is committed, so taps inside it reach
        // onItemClick here.
        myContactsFragment.setContactsListenter(BLDZContactsChooseMemberActivity.this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && myContactsFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.bldz_contacts_content, myContactsFragment);
            ft.commit();
        }
    }
    private void initListener(){
        hlvSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // measure(0, 0) uses unspecified specs, so the chip gets its natural width, which
                // is then subtracted from totalWidth.
                view.measure(0, 0);
                int measuredWidth = view.getMeasuredWidth();
                removePerson(selectedList.get(position),measuredWidth);
            }
        });
		mRightTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<String> ids = new ArrayList<String>();
				// With nothing picked, a toast is shown and the screen stays open, so the caller
				// never receives RESULT_OK with an empty list.
				if (selectedList == null || selectedList.size() == 0) {
					Toast.makeText(BLDZContactsChooseMemberActivity.this,
										"请选择要添加的成员", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// IDs are returned in the order they were picked.
				for(BLDZContactsUserBean data : selectedList){
					ids.add(data.userId);
				}
				Intent intent = new Intent();
				intent.putExtra("NAME_LIST", ids);
				setResult(RESULT_OK, intent);
				finish();//返回启动本页面前的页面
				overridePendingTransition(0, 0);
			}
		});
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Focusing the search field opens the search screen in pick mode. Its pick comes back in
        // onActivityResult under request code 12.
        findViewById(R.id.bldz_contacts_search_input_edit).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Intent it = new Intent(BLDZContactsChooseMemberActivity.this, BLDZSearchListActivity.class);
                    it.putExtra("IS_CHOSEMEMBER", true);
                    startActivityForResult(it, 12);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 12) {
            BLDZContactsUserBean userBean = (BLDZContactsUserBean) data.getSerializableExtra("choseNum");
            if (userBean != null) {
            	// A search pick passes width 0, so totalWidth and the scroll position stay as they
            	// are.
            	addPerson(userBean, 0);
            }
        }
    }
    
    /**
     * A bean whose userId is already in selected is rejected with a toast. Otherwise it is
     * appended, the adapter is refreshed with the same list, and the strip scrolls to the new
     * offset.
     */
    public void addPerson(BLDZContactsUserBean vo,int measuredWidth) {
        if (selected.get(vo.userId) == null) {
            selectedList.add(vo);		
            selected.put(vo.userId,vo);
            memberAdapter.setData(selectedList);   
            totalWidth+=measuredWidth;
            // The strip scrolls only for a positive offset. For example, after search picks alone
            // totalWidth is still 0 and no scroll happens.
            if(totalWidth>0) {
                hlvSelected.scrollTo(totalWidth);
            }
        } else {
            Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
        }
    }

    private void removePerson(BLDZContactsUserBean vo,int measuredWidth) {
        // Removes by key from the map and by element from the list, keeping both in step. If the
        // offset falls to 0 or below, the strip is not scrolled.
        selected.remove(vo.userId);
        selectedList.remove(vo);
            
        memberAdapter.setData(selectedList); 
        totalWidth-=measuredWidth;
        if(totalWidth>0) {
            hlvSelected.scrollTo(totalWidth);
        }
    }

    @Override
    public void onItemClick(BLDZContactsUserBean userBean) {
        // Each fragment pick counts as 500 pixels toward the scroll offset.
        addPerson(userBean, 500);
    }
}
