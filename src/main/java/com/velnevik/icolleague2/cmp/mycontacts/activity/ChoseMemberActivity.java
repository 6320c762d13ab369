package com.velnevik.icolleague2.cmp.mycontacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.ChoseeMemberAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactFragment;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chooses several colleagues: the contacts pages in choose mode below, the chosen names in a
 * strip above (a tap on a name removes it). "确定" returns the chosen ids as "NAME_LIST" with
 * RESULT_OK. Ids passed in "list" count as already chosen.
 */
public class ChoseMemberActivity extends BaseActivity {

    private static final int REQUEST_SEARCH = 12;

    private com.velnevik.icolleague2.cmp.mycontacts.view.MyHorizontalListView hlvSelected;
    private ChoseeMemberAdapter memberAdapter;
    /**
     * Chosen contacts by id, in the order they were chosen.
     */
    private final Map<String, ContactVo> selected = new LinkedHashMap<>();
    private final ArrayList<ContactVo> selectedList = new ArrayList<>();
    private final ArrayList<String> presetIds = new ArrayList<>();
    private int totalWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_member);
        ArrayList<String> ids = getIntent().getStringArrayListExtra("list");
        if (ids != null) {
            presetIds.addAll(ids);
        }
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        title.setText(R.string.contacts_transmit_title);
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView ok = (TextView) findViewById(R.id.header_bar_tv_more);
        ok.setVisibility(View.VISIBLE);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.isEmpty()) {
                    Toast.makeText(ChoseMemberActivity.this, "请选择要添加的成员", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> ids = new ArrayList<>();
                for (ContactVo vo : selectedList) {
                    ids.add(vo.getContactId());
                }
                Intent intent = new Intent();
                intent.putExtra("NAME_LIST", ids);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        hlvSelected = (com.velnevik.icolleague2.cmp.mycontacts.view.MyHorizontalListView) findViewById(R.id.hlv_selected);
        memberAdapter = new ChoseeMemberAdapter(this);
        hlvSelected.setAdapter(memberAdapter);
        hlvSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.measure(0, 0);
                removePerson(selectedList.get(position), view.getMeasuredWidth());
            }
        });

        ContactFragment fragment = new ContactFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_CHOOSE", true);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.main_frame_content, fragment);
        ft.commit();
    }

    /**
     * Adds a contact unless it is already chosen (or was passed in as chosen); the strip scrolls
     * on by the width of the tapped row.
     */
    public void addPerson(ContactVo contactVo, int measuredWidth) {
        String id = contactVo.getContactId();
        if (selected.containsKey(id) || presetIds.contains(id)) {
            Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.put(id, contactVo);
        selectedList.add(contactVo);
        memberAdapter.setData(selectedList);
        totalWidth += measuredWidth;
        if (totalWidth > 0) {
            hlvSelected.scrollTo(totalWidth);
        }
    }

    private void removePerson(ContactVo contactVo, int measuredWidth) {
        selected.remove(contactVo.getContactId());
        selectedList.remove(contactVo);
        memberAdapter.setData(selectedList);
        totalWidth -= measuredWidth;
        if (totalWidth > 0) {
            hlvSelected.scrollTo(totalWidth);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && data != null) {
            ContactVo choseNum = (ContactVo) data.getSerializableExtra("choseNum");
            if (choseNum != null) {
                addPerson(choseNum, 0);
            }
        }
    }
}
