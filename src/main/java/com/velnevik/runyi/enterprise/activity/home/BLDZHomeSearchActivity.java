/*
 * Runs a search screen that loads the user's search history and a product list from the server,
 * and separately fetches category suggestion words. Each change in the search box filters those
 * words by substring, sorts the matches by where the text occurs, and shows them in a popup under
 * the search bar. Tapping a history tag, a suggestion, a list item, or pressing the keyboard
 * search key opens BLDZHomeSearchResultActivity with the chosen key. Server replies come back
 * through success and fail, are handled on the UI thread and are dispatched by request tag. Coming
 * back from the result screen runs initData again, so history and products reload.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZHistorySearchBean;
import com.velnevik.bean.BLDZHomeDeleteSearchBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZDeleteSearchHistoryRequest;
import com.velnevik.request.BLDZSearchHomeRequest;
import com.velnevik.response.BLDZHomeSearchResponse;
import com.velnevik.runyi.enterprise.activity.home.entity.SearchLenovoEntity;
import com.velnevik.runyi.enterprise.adapter.BLDZSearchHomeAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.HomeSearchLenovoPopupWindow;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.runyi.enterprise.view.customview.EFlowLayout;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements NetWorkCallback so NetWork replies arrive in success and fail, and
 * BLDZRAdapterItemOperate so the list adapter can hand a label to opreate.
 */
public class BLDZHomeSearchActivity extends BaseActivity implements NetWorkCallback,BLDZRAdapterItemOperate{
    private RelativeLayout mRL;
    private TextView mCancelTv,mInformationTv,mTypeTv,mIntentionTv,mSellTv;
    private ImageView mCleanSearchIv,mCleanSearchAll;
    private EditText mSearchEdit;
    private EFlowLayout mEflowLayout;
    private CustomListView mListView;
    private Context mContext;
    private CustomDialog cleanDialog;
    private PopupWindow mPopupWindow;
    private RelativeLayout rlSearch;
    /**
     * 存储包含有搜索内容的数据
     */
    private ArrayList<SearchLenovoEntity.DataBean> containSearchLenovoList;

    /**
     * Created in initData, so each return from the result screen replaces it with a new popup
     * instance.
     */
    private HomeSearchLenovoPopupWindow homeSearchLenovoPopupWindow;
    /**
     * 搜索联想词网络获取的数据
     */
    private List<SearchLenovoEntity.DataBean> searchLenovoEntityDataList;

    public static final int PAGE_TYPE_INFORMATION = 100;           //首页信息搜索
    public static final int PAGE_TYPE_INTENTION = 101;             //意向订单搜索
    public static final int PAGE_TYPE_SELL = 102;                  //卖出产品搜索
    public static final int PAGE_TYPE_TRANSACTION = 103;           //代成交单搜索
    /**
     * Request code for the result screen; onActivityResult matches on it to reload the page.
     */
    public static final int PAGE_TYPE_RUSULT = 104;


    long lastClick;
    private int mPageType;
    /**
     * mIndex, mLength and mCount are written in onTextChanged and read in afterTextChanged of the
     * same edit, so they only describe the most recent change.
     */
    private int mIndex;
    private int mLength;
    private int mCount;
    /**
     * Set once the user leaves by cancel or back; while false, every swipe-back state change sets
     * RESULT_OK again so a swipe exit also reports OK.
     */
    private boolean isDestory = false;
    public String[] mLabels;
    public ArrayList<String> historylist = new ArrayList<String>();

    /**
     * Only the caret clamp in afterTextChanged reads this constant; the length checks compare with
     * the literal 200.
     */
    public static final int MAXLEGHT = 200;

    private List<BLDZHomeSearchResponse> mSearchHome = new ArrayList<BLDZHomeSearchResponse>();
    /**
     * Replaced by the server list on each successful BLDZSearchHomeRequest and given to a new
     * adapter.
     */
    private List<BLDZHistorySearchBean.ProductListBean> mProductList = new ArrayList<BLDZHistorySearchBean.ProductListBean>();
    /**
     * Replaced by the reply's history list, which may be null; success checks for null before
     * calling initLabel.
     */
    private List<BLDZHistorySearchBean.HistorySearchBean> historySearch = new ArrayList<BLDZHistorySearchBean.HistorySearchBean>();
    private List<BLDZHistorySearchBean.ProductListBean.CatOutPutBean> catOutPut = new ArrayList<BLDZHistorySearchBean.ProductListBean.CatOutPutBean>();

    String empId = "";
    String menuIds = "";
    /**
     * Latest text of the search box, written by the text watcher; the editor action listener uses
     * its own local of the same name.
     */
    String number ="";
    private boolean textFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_home_search);
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }


    /**
     * 初始化页面元素
     */
    private void initView() {
        mCancelTv = (TextView)findViewById(R.id.bldz_search_cancel_tv);
        mSearchEdit = (EditText)findViewById(R.id.bldz_producat_search_input_edit);
        mCleanSearchIv = (ImageView)findViewById(R.id.bldz_clean_search_iv);
        mCleanSearchAll = (ImageView)findViewById(R.id.bldz_clean_search_all);
        mEflowLayout = (EFlowLayout)findViewById(R.id.bldz_search_history_lv);
        mListView = (CustomListView)findViewById(R.id.bldz_search_home_lv);
        mRL = (RelativeLayout)findViewById(R.id.bldz_search_history_rl);
        rlSearch = (RelativeLayout)findViewById(R.id.rl_search);


    }

    /**
     * Shows a progress dialog that success or fail later cancels, then sends the history and
     * product request through NetWork and the suggestion request through Rx2AndroidNetworking. The
     * two requests complete independently and in either order.
     */
    private void initData() {
        containSearchLenovoList = new ArrayList<>();
        DialogUtil.getInstance().showProgressDialog(BLDZHomeSearchActivity.this);

        homeSearchLenovoPopupWindow = new HomeSearchLenovoPopupWindow(BLDZHomeSearchActivity.this);
        homeSearchLenovoPopupWindow.setOnSearchLenovoListItemClickListener(new HomeSearchLenovoPopupWindow.OnSearchLenovoListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size check drops a click whose row position is past the current match list.
                if(containSearchLenovoList != null && containSearchLenovoList.size() > position){
                    SearchLenovoEntity.DataBean dataBean = containSearchLenovoList.get(position);
                    String categoryName = dataBean.getCategoryName();
                    if(!TextUtils.isEmpty(categoryName)){
                        homeSearchLenovoPopupWindow.dismiss();
                        onSearchResultActivity(categoryName);
                    }
                }
            }

        });
        // The employee id is read from the cache on every load, not kept from an earlier call.
        empId = BLDZCacheUtil.getEmpId(this,"userInfo");
        NetWork.getInstance().sendRequest(new BLDZSearchHomeRequest(empId,this),this);

        requestSearchLenovoList();
    }

    /**
     * 搜索联想词网络请求
     */
    private void requestSearchLenovoList(){
        // The lexicon endpoint gets an empty JSON body; only the Authorization header identifies
        // the caller.
        JSONObject jsonObject = new JSONObject();
        String url = BLDZConfigUtil.getInst().getICRYDomain("order") + "platform/productCategoryLexicon";

        Rx2AndroidNetworking.post(url)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        SearchLenovoEntity searchLenovoEntity = gson.fromJson(response.toString(),SearchLenovoEntity.class);
                        // Until this reply arrives, searchLenovoEntityDataList stays null and
                        // afterTextChanged shows no suggestions.
                        if(searchLenovoEntity != null){
                            searchLenovoEntityDataList = searchLenovoEntity.getData();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failure is only logged, so the suggestion list keeps its previous value,
                        // which is null on the first load.
                        Log.e("tag", anError.toString());
                    }
                });
    }

    /**
     * Rebuilds the history tag area from historySearch: with entries it clears old tags and adds
     * one TextView per non-empty name; with an empty list it hides the area.
     */
    private void initLabel(){
        if (historySearch.size() > 0) {
            mEflowLayout.removeAllViews();
            mEflowLayout.setVisibility(View.VISIBLE);
            mRL.setVisibility(View.VISIBLE);
            // One layout params object is shared by all tags: 10dp left, 5dp top and 10dp bottom
            // margins, with no right margin.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(BLDZHomeSearchActivity.this,10), DisplayUtil.dip2px(BLDZHomeSearchActivity.this,5), 0, DisplayUtil.dip2px(BLDZHomeSearchActivity.this,10));
            for (int i = 0; i < historySearch.size(); i++) {
                // Null or empty names get no tag, but the loop index still advances, so each tag
                // keeps its true position in historySearch.
                if (!(historySearch.get(i).historyName == null || historySearch.get(i).historyName.equals(""))) {
                    final TextView textView = new TextView(this);
                    // The tag stores the index into historySearch; the click handler reads the
                    // name at that index when tapped.
                    textView.setTag(i);
                    textView.setTextSize(14);
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    textView.setText(historySearch.get(i).historyName);
                    textView.setPadding(24,11,24,11);
                    textView.setTextColor(getResources().getColor(R.color.grey1));
                    textView.setBackgroundResource(R.drawable.bldz_search_shape_bg);
                    mEflowLayout.addView(textView,lp);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The name is looked up from the current historySearch at click time,
                            // not copied into the listener.
                            String labels = historySearch.get((Integer)textView.getTag()).historyName.toString();
                            onSearchResultActivity(labels);

                        }
                    });
                }
            }
        } else {
            mRL.setVisibility(View.GONE);
            mEflowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // Posts all handling to the UI thread, because it touches views and dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An empty response only cancels the progress dialog; nothing is parsed.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // ToastUtil processes the reply first; if it throws, the catch below skips
                        // the dialog cancel and the dispatch.
                        ToastUtil.onHandResponseInfo(BLDZHomeSearchActivity.this,responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if(response == null || response.request() == null){
                            return;
                        }
                        Request request = response.request();
                        // The tag string selects the handler; the two cases match the two request
                        // types this screen sends.
                        switch (request.tag().toString()){
                            case "BLDZSearchHomeRequest":
                                LogUtil.getInstance().info(LogLevel.DEBUG ,"BLDZSearchHomeRequest" + responseString);
                                BLDZHomeSearchResponse listResponse = new Gson().fromJson(responseString,BLDZHomeSearchResponse.class);
                                boolean success = listResponse.success;
                                if (success){
                                    // Only a reply with success true replaces the list and
                                    // history; a false reply leaves the screen as it was.
                                    mProductList = listResponse.data.productList;
                                    BLDZSearchHomeAdapter mSearchHomeAdapter = new BLDZSearchHomeAdapter(mContext,mProductList,BLDZHomeSearchActivity.this);
                                    mListView.setAdapter(mSearchHomeAdapter);
                                    historySearch = listResponse.data.historySearch;
                                    if (historySearch != null){
                                        initLabel();//初始化搜过的历史
                                    }
                                }
                                break;

                            // 清除历史记录
                            case "BLDZDeleteSearchHistoryRequest":
                                BLDZHomeDeleteSearchBean listClear = new Gson().fromJson(responseString,BLDZHomeDeleteSearchBean.class);
                                boolean success1 = listClear.success;
                                if (success1){
                                    // Only the views are hidden; historySearch keeps its entries
                                    // until the next reload replaces it.
                                    mRL.setVisibility(View.GONE);
                                    mEflowLayout.setVisibility(View.GONE);
                                }

                                break;
                        }

                    } catch (Exception e) {
                        // Any parse or null error inside the handling is printed and dropped;
                        // nothing is shown to the user.
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    /**
     * Failure cancels the progress dialog only; no message is shown and nothing is retried.
     */
    @Override
    public void fail(final int code, final String message, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void initListener() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before finish so later swipe events do not set the result again.
                isDestory = true;
                setResult(Activity.RESULT_OK,null);
                finish();
            }
        });

        // A swipe-back exit does not pass through the cancel or back handlers, so this listener
        // sets RESULT_OK for that path.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if(!isDestory){
                    setResult(Activity.RESULT_OK,null);
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        // 清除缓存
        mCleanSearchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTask<String, Void, Void> deleteAll = new AsyncTask<String, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        DialogUtil.getInstance().showProgressDialog(BLDZHomeSearchActivity.this,"清除缓存中...");
                    }

                    protected Void doInBackground(String... str) {
                        return null;
                    }

                    protected void onPostExecute(Void str) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                };
                // A new dialog is built on each tap, and the field then points to the newest one.
                cleanDialog = null;
                CustomDialog.Builder customBuilder =
                        new CustomDialog.Builder(mContext);
                customBuilder.setMessage("确认删除全部历史记录？").setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Sends the delete request before closing the dialog; the reply is
                                // handled in the delete case of success.
                                deleteAlldata();
                                dialog.dismiss();
                            }
                        });
                cleanDialog = customBuilder.create();
                cleanDialog.show();
            }

        });

        // 点击搜索
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; any other action falls through and
                // returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String number = mSearchEdit.getText().toString().trim();

                    // The text is trimmed first, so input of only spaces counts as empty and is
                    // rejected.
                    if (number.equals("")) {
                        Toast.makeText(mContext, "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // Text with an emoji is rejected and nothing is searched.
                    if (BLDZRegularCheckUtil.hasEmoji(number)){
                        Toast.makeText(mContext, "搜索的内容不能含有表情符号", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    String newNum = number;
                    // Too-long input is still searched after cutting; for example, 250 chars
                    // become the first 200, with a toast.
                    if (number.length() > 200){
                        Toast.makeText(mContext, "搜索的内容不能超过200个字符", Toast.LENGTH_SHORT).show();
                        newNum = number.substring(0,200);
                    }

                    if(!TextUtils.isEmpty(newNum)){
                        onSearchResultActivity(newNum);
                    }

                }
                // Rejected input returns true above, which consumes the action; a search that was
                // started returns false.
                return false;
            }
        });

        // 清楚文本输入框历史内容
        mCleanSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon and closes the
                // suggestion popup.
                mSearchEdit.setText("");
            }
        });

        // 监听文本输入框的文字变化
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = mSearchEdit.getText().toString();
                // Counts chars from the edit start to the end of the text. For example, inserting
                // 2 chars at position 3 of "abc" gives 5 - 3 = 2. afterTextChanged uses this to
                // strip an emoji. mIndex is the position just after the inserted chars, where the
                // cursor goes back after a cut to 200.
                mLength = number.length()-start;
                mCount = count;
                // Since start + count is the caret spot after the insert, typing 2 chars at
                // position 3 gives 5.
                mIndex = start + count;

            }

            @Override
            public void afterTextChanged(Editable s) {

                number = mSearchEdit.getText().toString();
                // The whole text is checked, but only the chars from the last edit are removed.
                if (BLDZRegularCheckUtil.isEmoji(number)) {
                    Editable edit = mSearchEdit.getText();
                    // The deletion starts where the edit started and removes just the inserted
                    // chars, wherever they were typed.
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }

                // Trimmed text drives the icon and the matching, while the length check below uses
                // the untrimmed s.
                String searchContent = s.toString().trim().toString();
                if (searchContent.length() > 0) {
                    mCleanSearchIv.setVisibility(View.VISIBLE);

                    if (s.length() > 200){
                        Toast.makeText(mContext, "搜索的内容不能超过200个字符", Toast.LENGTH_SHORT).show();
                        number = s.toString().substring(0,200);
                        // The index is saved before setText because setText fires onTextChanged
                        // again, which overwrites mIndex.
                        int index = mIndex;
                        mSearchEdit.setText(number);
                        // Caret clamp: an edit ending at 150 keeps the caret at 150, but one
                        // ending at 260 would be past the cut text, so it goes to the end at 200.
                        mSearchEdit.setSelection(index >= MAXLEGHT ? number.length() : index);
                    }
                } else {
                    mCleanSearchIv.setVisibility(View.INVISIBLE);
                }
                // Matching rebuilds containSearchLenovoList from the full suggestion list on every
                // change; it runs again when the cut above fires the watcher.
                if(searchLenovoEntityDataList != null){
                    containSearchLenovoList.clear();
                    int count = 0;
                    for (int i = 0; i < searchLenovoEntityDataList.size(); i++) {
                        SearchLenovoEntity.DataBean dataBean = searchLenovoEntityDataList.get(i);
                        // At most ten matches are collected, taken in server order before sorting,
                        // so later matches are never shown even if they occur earlier in their
                        // names.
                        if(count >= 10){
                            break;
                        }
                        String categoryName = dataBean.getCategoryName();
                        // Empty search text matches nothing, so the list stays empty and the popup
                        // is closed below.
                        if(!TextUtils.isEmpty(searchContent)){
                            int index = categoryName.indexOf(searchContent);
                            if(index != -1){
                                // The match position is stored on the bean so the sort can order
                                // by it.
                                dataBean.setIndex(index);
                                containSearchLenovoList.add(dataBean);
                                count ++;
                            }
                        }
                    }
                    Collections.sort(containSearchLenovoList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            if(!(o1 instanceof SearchLenovoEntity.DataBean) || !(o2 instanceof SearchLenovoEntity.DataBean)){
                                throw new ClassCastException("不能转换为SearchLenovoEntity.DataBean类型");
                            }
                            SearchLenovoEntity.DataBean e1 = (SearchLenovoEntity.DataBean)o1;
                            SearchLenovoEntity.DataBean e2 = (SearchLenovoEntity.DataBean)o2;
                            // Orders by ascending match position: "cable" matched at 0 comes
                            // before "power cable" matched at 6. Collections.sort is stable, so
                            // ties keep server order.
                            return e1.getIndex() - e2.getIndex();
                        }
                    });
                    if(containSearchLenovoList.size() > 0){
                        homeSearchLenovoPopupWindow.setSearchContent(searchContent);
                        homeSearchLenovoPopupWindow.setDataList(containSearchLenovoList);
                        // Below Android N the popup drops down from rlSearch with a 10dp gap; from
                        // N on it is placed at the screen y just under rlSearch, with x set to 0.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                            homeSearchLenovoPopupWindow.showAsDropDown(rlSearch,0,Utils.dp2px(BLDZHomeSearchActivity.this,10));
                        }else{
                            int[] location = new int[2];
                            rlSearch.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            homeSearchLenovoPopupWindow.showAtLocation(rlSearch, Gravity.NO_GRAVITY, 0, y + rlSearch.getHeight());
                        }
                    }else{
                        // With no matches, the popup is emptied and closed only if it is showing.
                        if(homeSearchLenovoPopupWindow.isShowing()){
                            homeSearchLenovoPopupWindow.setSearchContent("");
                            homeSearchLenovoPopupWindow.setDataList(containSearchLenovoList);
                            homeSearchLenovoPopupWindow.dismiss();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Same exit as the cancel button: flag, RESULT_OK with no data, finish.
        isDestory = true;
        setResult(Activity.RESULT_OK,null);
        finish();
    }



    /**
     * 清楚历史数据
     */
    public void deleteAlldata(){
        empId = BLDZCacheUtil.getEmpId(mContext,"userInfo");
        NetWork.getInstance().sendRequest(new BLDZDeleteSearchHistoryRequest(empId,this),this);

    }

    /**
     * Every search path ends here, and the popup is dismissed after the result screen is launched.
     */
    public void onSearchResultActivity(String searchKey){
        Intent intent = new Intent(this,BLDZHomeSearchResultActivity.class);
        intent.putExtra("searchKey",searchKey);
        startActivityForResult(intent,PAGE_TYPE_RUSULT);
        homeSearchLenovoPopupWindow.dismiss();
    }

    /**
     * Any result code for PAGE_TYPE_RUSULT reloads: initData shows the progress dialog, builds a
     * new popup and resends both requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PAGE_TYPE_RUSULT:
                initData();
                break;
        }
    }

    /**
     * The type argument is ignored; only the string form of the first value is searched, and then
     * the search box is cleared.
     */
    @Override
    public void opreate(int type, Object... values) {
        if(values != null && values.length > 0){
            String labels = values[0].toString();
            onSearchResultActivity(labels);
            mSearchEdit.setText("");
        }
    }
}
