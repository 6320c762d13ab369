/*
 * Shows a friend list as an alphabetically sorted ListView with a letter index bar and a floating
 * letter label. Each load sends a friends request through NetWork, and success parses the JSON on
 * the UI thread, sorts the beans by a first-letter key, rebuilds the index entries and installs a
 * fresh adapter. Sorting rewrites each compared bean's sortKey, and the index bar and the scroll
 * label both read that field afterwards, so userBeanList is sorted before the index and adapter
 * are built. Row taps are forwarded to an optional listener together with the tapped bean.
 */
package com.velnevik.runyi.enterprise.fragment.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsGetFriendsRequest;
import com.velnevik.response.BLDZContactsListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsFriendAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import okhttp3.Response;

public class BLDZContactsFragment extends BaseFragment implements NetWorkCallback,AdapterView.OnItemClickListener {

    /**
     * Lower bound for list positions and size checks, fixed at zero.
     */
    private final int START_INDEX = 0;

    private ListView contactListview;
    private IndexListView indexListView;
    private BLDZContactsFriendAdapter adapter;
    //源数据信息list
    private List<BLDZContactsUserBean> userBeanList;
    /**
     * One entry per run of equal upper-cased sortKey values, holding the run's first list
     * position, and handed to the index bar.
     */
    private List<IndexItem> indexItemList;

    //滚动时显示当前index的textview
    private TextView indexTv;

    //当前滑动的item index, 显示当前页面滚动的顶部item实际的index
    private int currentScrollIndex = -1;

    /**
     * Optional receiver of row taps; while it is null, taps are ignored.
     */
    private IContactsOnItemClickListener mListenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_contacts, null);
        initView(view);
        initListener();
        // onResume also sends this request, so the first display triggers the load from both
        // places.
        initData();
        return view;
    }

    private void initView(View view) {
        contactListview = (ListView) view.findViewById(R.id.contact_listview);
        indexTv = (TextView)view.findViewById(R.id.contact_index);
        indexListView = (IndexListView)view.findViewById(R.id.index_listview);
        indexListView.setSourceListView(contactListview);
    }


    public void initData(){
        // Asynchronous: the result comes back through success or fail on this fragment and is told
        // apart by the request's tag.
        NetWork.getInstance().sendRequest(new BLDZContactsGetFriendsRequest(), this);
    }




    //初始化排序数据
    private void initSortData(){
        // An empty list clears indexItemList and the index bar.
        if(userBeanList.size() > START_INDEX){
            if(userBeanList.size() > START_INDEX){
                // The comparator also rewrites each compared bean's sortKey to an upper-cased
                // first letter, and the loop below reads those keys.
                Collections.sort(userBeanList, new sortByAlpha());
            }
            // Rebuilt from scratch on each load. For example, sorted keys A, A, B, C, C give the
            // entries (0,A), (2,B), (3,C), because an entry is added only when a key differs from
            // the previous one.
            indexItemList = new ArrayList<>();
            String charactor = "";
            for(int position = START_INDEX; position < userBeanList.size(); position++){
                String tmpPinhyin = userBeanList.get(position).sortKey.toUpperCase(Locale.getDefault());
                if(!tmpPinhyin.equalsIgnoreCase(charactor)){
                    charactor = tmpPinhyin;
                    indexItemList.add(new IndexItem(position, charactor));
                }
            }
            indexListView.setIndexItemList(indexItemList);
        } else {
            indexItemList = new ArrayList<>();
            indexListView.setIndexItemList(indexItemList);
        }
    }

    private void initListener() {
        contactListview.setOnItemClickListener(this);
        contactListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the very top the label is hidden and currentScrollIndex is reset to -1, so
                // scrolling away again always refreshes the label text.
                if (listView.getFirstVisiblePosition() == 0) {
                    currentScrollIndex = -1;
                    indexTv.setVisibility(View.GONE);
                } else {
                    indexTv.setVisibility(View.VISIBLE);
                }
                // The text is set only when the first visible position changes. For example, once
                // row 3 reaches the top, the label shows row 3's sortKey and currentScrollIndex
                // stays 3 until another row takes the top.
                if (START_INDEX <= firstVisibleItem && firstVisibleItem != currentScrollIndex
                        && null != userBeanList && userBeanList.size() > START_INDEX) {
                    indexTv.setText(userBeanList.get(firstVisibleItem).sortKey);
                    currentScrollIndex = firstVisibleItem;
                }
            }
        });
    }

    @Override
    public void success(final String responseString, final Response response, final Object... methodSign) {
        // A detached fragment has no activity, so the result is dropped.
        if(getActivity() != null){
            // Views and the progress dialog are touched only on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            String requestSign = "";
                            if (response != null && response.request() != null) {
                                // The tag names the request this response answers: only the
                                // friends request updates the list, and the search request is only
                                // logged.
                                requestSign = response.request().tag().toString();
                                switch (requestSign) {
                                    case "BLDZContactsGetFriendsRequest":
                                        // The bean list is taken from the response's data field as
                                        // is. A null data field makes the following calls throw,
                                        // and the catch below absorbs that.
                                        BLDZContactsListResponse response1 = new Gson().fromJson(responseString, BLDZContactsListResponse.class);
                                        userBeanList = response1.data;
                                        // Runs before the adapter is built, so row positions match
                                        // the index entries and the sortKey values are already
                                        // final.
                                        initSortData();
                                        if(userBeanList.size()>=START_INDEX){
                                            // Each successful load replaces the previous adapter
                                            // with a new one.
                                            adapter = new BLDZContactsFriendAdapter(getActivity(), userBeanList);
                                            contactListview.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case "BLDZSearchContactRequest":
                                        Log.i("通讯录",responseString);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Parse and data errors are only printed, and the adapter already in
                            // place stays on screen.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }


    @Override
    public void fail(int code, final String message, final Object... methodSign) {
        // A failed request only dismisses the progress dialog; the list and the index stay
        // unchanged.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }

    }


    /**
     * 对list装载的内容进行排序：A-Z
     *
     */
    private class sortByAlpha implements Comparator<BLDZContactsUserBean> {
        /**
         * Locale-aware string comparison using English rules.
         */
        private Comparator<Object> cpt = Collator.getInstance(Locale.ENGLISH);
        @Override
        public int compare(BLDZContactsUserBean personalItem, BLDZContactsUserBean personalItem2) {
            // When remark is set, the comparator overwrites sortKey with remark's first letter;
            // beans without a remark keep their incoming sortKey, only upper-cased. Keys change
            // only for beans the sort actually compares, so a one-element list keeps its key
            // untouched.
            if(!TextUtils.isEmpty(personalItem.remark)){
                personalItem.sortKey = getFirstSpell(personalItem.remark);
            }
            if(!TextUtils.isEmpty(personalItem2.remark)){
                personalItem2.sortKey = getFirstSpell(personalItem2.remark);
            }
            personalItem.sortKey = personalItem.sortKey.toUpperCase();
            personalItem2.sortKey = personalItem2.sortKey.toUpperCase();
            // For example, remarks "张三" and "Bob" give the keys "Z" and "B", so Bob sorts first.
            return cpt.compare(personalItem.sortKey, personalItem2.sortKey);
        }
    }





    /**
     * 取汉字的首字母字符串
     */
    public static String getFirstSpell(String chinese) {
        // Builds at most one character: the first pinyin letter of the first char, or the char
        // itself when its value is 128 or below.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (arr.length > 0) {
            // Chars above 128 go through pinyin4j in lower case without tones. For a char with no
            // pinyin reading the array is null and nothing is appended. For example, "张三" gives
            // the reading "zhang", so the result is "z".
            if (arr[0] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[0], defaultFormat);
                    if (temp != null) {
                        // When a char has several readings, only the first letter of the first
                        // reading is used.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[0]);
            }
        }

        // Non-word characters are dropped, so "#abc" yields an empty string while "abc" yields
        // "a"; empty input also yields "".
        return pybf.toString().replaceAll("\\W", "").trim();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // position indexes userBeanList directly, matching the adapter that was built from the same
       // list.
       if(null != mListenter){
           mListenter.onItemClick(userBeanList.get(position));
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1112 reloads the friend list when that activity returns, whatever the
        // resultCode.
        if(requestCode == 1112){
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refetched each time the fragment comes back into
        // view.
        initData();
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setContactsListenter(IContactsOnItemClickListener mListenter){
        this.mListenter = mListenter;
    }

    /**
     * Callback that receives the bean of a tapped row.
     */
    public interface IContactsOnItemClickListener {
        public void onItemClick(BLDZContactsUserBean bean);
    }
}
