package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZArticle;
import com.velnevik.bean.BLDZSpecialColumnInfo;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationDetailActivity;

/**
 * 专栏试读文章（未订阅时显示）：与专栏文章列表相同，点击后以试读方式打开文章详情（isTryRead）
 */
public class BLDZProbationArticleFragment extends BLDZArticleListFragment {

    public static BLDZProbationArticleFragment newInstance(BLDZSpecialColumnInfo data) {
        BLDZProbationArticleFragment fragment = new BLDZProbationArticleFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.bldz_bidding_buy_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof BLDZArticle)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), BLDZInformationDetailActivity.class);
                intent.putExtra("informationId", ((BLDZArticle) item).infoId);
                intent.putExtra("isTryRead", true);
                intent.putExtra("packageName", getActivity().getPackageName());
                startActivity(intent);
            }
        });
    }
}
