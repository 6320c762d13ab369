package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZConcernUserActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZMyCircleActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPostReferenceUserActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZUserPostAllActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZUserPostCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzUserConcernActivity;
import com.velnevik.util.BLDZCacheUtil;

/**
 * 我的商圈：顶部是当前用户（点开个人主页），下面是我的帖子、评论、@我的、关注、粉丝、圈子各入口，
 * 每个入口以 "b_name" 带上自己的名称作为标题。
 */
public class BLDZCircleMyAccountFragment extends BaseFragment {

    private static final String EXTRA_NAME = "b_name";

    private final String[] names = new String[6];
    private final Class<?>[] targets = new Class<?>[]{BLDZUserPostAllActivity.class, BLDZUserPostCommentActivity.class,
            BLDZPostReferenceUserActivity.class, BldzUserConcernActivity.class, BLDZConcernUserActivity.class,
            BLDZMyCircleActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_circle_myaccount, container, false);
        names[0] = "我的帖子";
        names[1] = getString(R.string.bldz_re_my_b_pl);
        names[2] = getString(R.string.bldz_re_my_b_at);
        names[3] = getString(R.string.bldz_re_my_b_gz);
        names[4] = getString(R.string.bldz_re_my_b_fs);
        names[5] = getString(R.string.bldz_re_my_b_qz);

        final String memberId = BLDZCacheUtil.getMemberId(getActivity(), BLDZCacheUtil.USERINFO);
        final String nickName = BLDZCacheUtil.getNickName(getActivity(), BLDZCacheUtil.USERINFO);
        TextView nameTv = (TextView) view.findViewById(R.id.bldz_circle_myaccount_name);
        nameTv.setText(nickName);
        view.findViewById(R.id.bldz_circle_myaccount_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZCircleMyHeaderActivity.class);
                intent.putExtra("userId", memberId);
                intent.putExtra("userName", nickName);
                startActivity(intent);
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.bldz_circle_myaccount_list);
        listView.setAdapter(new EntryAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), targets[position]);
                intent.putExtra(EXTRA_NAME, names[position]);
                startActivity(intent);
            }
        });
        return view;
    }

    private class EntryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public String getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_my_bcircle_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.b_name)).setText(names[position]);
            return convertView;
        }
    }
}
