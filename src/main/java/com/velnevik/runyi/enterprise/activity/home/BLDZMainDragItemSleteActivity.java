/*
 * Lets the user manage home menu entries. Entries whose flag is not the string "null" go in a
 * drag-sortable list, and the rest go in a plain list with an add action. Dragging, swipe-removing
 * and adding each send a BLDZHomeDoMenuRequest of type MOVE, DELETE or SAVE. Each successful reply
 * to those triggers a fresh BLDZHomeMenuRequest, and its reply rebuilds both lists from scratch.
 * The header back button and system back set RESULT_OK and finish. Swipe-back sets the same result
 * while isDestory is still false.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZHomeDoMenuRequest;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.draglistview.AMDragRateAdapter;
import com.velnevik.runyi.enterprise.view.draglistview.DragSortItemAdapter;
import com.velnevik.runyi.enterprise.view.draglistview.DragSortListView;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: BLDZMainDragItemSleteActivity.java
 * @Description: 拖动菜单
 */
public class BLDZMainDragItemSleteActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {

    private int widthPixels = 0;

    private int heightPixels = 0;

    /**
     * header
     */
    private TextView mTitleTv;

    private TextView mBackTv;

    /**
     * mAdapter1 drives the drag list over item1, and mAdapter2 drives the plain list over item2;
     * both get this activity as their item-operation callback.
     */
    private AMDragRateAdapter mAdapter1;

    private DragSortItemAdapter mAdapter2;

    private DragSortListView mDragListview;

    private CustomListView mListview;

    /**
     * item1 holds followed entries and item2 the others; both are cleared and refilled on each
     * menu reply.
     */
    private List<BLDZHomeMenuBean> item1 = new ArrayList<BLDZHomeMenuBean>();

    private List<BLDZHomeMenuBean> item2 = new ArrayList<BLDZHomeMenuBean>();

    /**
     * Read from the "TYPE" extra, defaulting to 0, and sent as a string with the menu request.
     */
    private int isPersonal = 0;

    private String empId = "";

    /**
     * Raw entries from the latest menu reply, split by setData.
     */
    private List<BLDZHomeMenuBean> channelList = new ArrayList<BLDZHomeMenuBean>();

    /**
     * Set once the user leaves by back, so later swipe-state callbacks do not set the result
     * again.
     */
    private boolean isDestory = false;

    /**
     * item拖动监听器
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop on the same position is ignored. Otherwise the row is moved locally and the
            // whole order is sent. For example, with A,B,C dragged from 0 to 2, remove gives B,C
            // and insert gives B,C,A, sent as "idB,idC,idA," with a trailing comma.
            if (from != to) {
                BLDZHomeMenuBean item = (BLDZHomeMenuBean) mAdapter1.getItem(from);  //得到listview中当前的Item
                mAdapter1.remove(from); //在适配器中“交换”数据位置
                mAdapter1.insert(item, to);
                String menuIds = "";
                for (int i = 0; i < mAdapter1.getList().size(); i++) {
                    menuIds = menuIds + mAdapter1.getList().get(i).getMenuId() + ",";
                }
                onRequestMoveMenu("MOVE", empId, menuIds);
            }
        }
    };

    /**
     * item删除监听器
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        public void remove(int which) {
            // The last followed entry cannot be removed. Nothing is removed from item1 here; the
            // row changes only when the reload after the DELETE reply rebuilds the lists.
            if (item1.size() == 1) {
                Toast.makeText(BLDZMainDragItemSleteActivity.this, "最少请关注一个", Toast.LENGTH_SHORT).show();
                return;
            }
            BLDZHomeMenuBean item = item1.get(which);
            onRequestDeleteMenu("DELETE", empId, item.getMenuId());
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_main_dragviewselete);
        initView();
        // initListener runs before initData because initData starts the menu request whose reply
        // fills the views.
        initListener();
        initData();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mDragListview = (DragSortListView) findViewById(R.id.dslvList);
        mListview = (CustomListView) findViewById(R.id.activity_icrunyi_home_selete_listview);
        mDragListview.setDropListener(onDrop);
        mDragListview.setRemoveListener(onRemove);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    private void initListener() {
        /**
         * 返回
         */
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked first so the swipe listener does not reset the result while finishing.
                isDestory = true;
                setResult(Activity.RESULT_OK, null);
                finish();
            }
        });

        /**
         * 滑动返回刷新
         */
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Each swipe state change before exiting sets RESULT_OK, so a swipe-back close
                // also returns a result.
                if (!isDestory) {
                    setResult(Activity.RESULT_OK, null);
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        isDestory = true;
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    private void initData() {
        // The isPersonal value read here is sent with every menu request.
        isPersonal = getIntent().getIntExtra("TYPE", 0);
        mTitleTv.setText("我的属性");
        mBackTv.setVisibility(View.VISIBLE);
        empId = BLDZCacheUtil.getEmpId(this, "userInfo");
        mAdapter1 = new AMDragRateAdapter(this, item1, this);
        mAdapter2 = new DragSortItemAdapter(this, item2, this);
        mDragListview.setAdapter(mAdapter1);
        mListview.setAdapter(mAdapter2);
        // Only the followed list is draggable; the other list is a plain CustomListView.
        mDragListview.setDragEnabled(true);  //设置是否能拖动
        onRequestHomeMenu();
    }

    /**
     * Entries are appended, so callers must clear item1 and item2 first, as success does. A flag
     * of Java null is not equal to "null", so such an entry goes to item1.
     */
    private void setData() {
        for (int i = 0; i < channelList.size(); i++) {
            if (!"null".equals(channelList.get(i).getFlag())) {
                item1.add(channelList.get(i));
            } else {
                item2.add(channelList.get(i));
            }
        }
        mAdapter1.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        // The drag list is resized to the full height of its rows after the data change.
        setListViewHeightBasedOnChildren(mDragListview);
    }

    /**
     * 拖动
     */
    private void onRequestMoveMenu(String type, String empId, String menuId) {
        // MOVE, SAVE and DELETE use the same request class and differ only in the type string; all
        // replies are handled under "BLDZHomeDoMenuRequest".
        NetWork.getInstance().sendRequest(new BLDZHomeDoMenuRequest(type, empId, menuId), this);
    }

    /**
     * 添加
     */
    private void onRequestSaveMenu(String type, String empId, String menuId) {
        NetWork.getInstance().sendRequest(new BLDZHomeDoMenuRequest(type, empId, menuId), this);
    }

    /**
     * 删除
     */
    private void onRequestDeleteMenu(String type, String empId, String menuId) {
        NetWork.getInstance().sendRequest(new BLDZHomeDoMenuRequest(type, empId, menuId), this);
    }

    /**
     * 获取菜单列表
     */
    private void onRequestHomeMenu() {
        DialogUtil.getInstance().showProgressDialog(this);
        // For example, isPersonal 1 is sent as "1"; the dialog is cancelled when the reply
        // arrives.
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES", empId, "" + isPersonal), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZMainDragItemSleteActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request networkReq = response.request();
                            // The string form of the request tag selects the handler; other tags
                            // are ignored.
                            switch (networkReq.tag().toString()) {
                                case "BLDZHomeMenuRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG, "BLDZHomeMenuRequest" + responseString);
                                    BLDZHomeMenuResponse menuResponse = new BLDZHomeMenuResponse();
                                    menuResponse.jsonPreson(responseString);
                                    // Both lists and the raw list are cleared before refilling, or
                                    // entries would repeat on every reload.
                                    item1.clear();
                                    item2.clear();
                                    channelList.clear();
                                    channelList.addAll(menuResponse.getList());
                                    setData();
                                    break;

                                case "BLDZHomeDoMenuRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG, "BLDZHomeDoMenuRequest" + responseString);
                                    // Any successful change reloads the full menu, which shows the
                                    // progress dialog again until that reply arrives.
                                    onRequestHomeMenu();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int faultCode, final String failResponseString, Object... tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    @Override
    public void opreate(int position, Object... values) {
        // values[0] must be a String, or a ClassCastException is thrown; only "add" is handled,
        // which sends SAVE for the item2 entry at that position.
        switch ((String) values[0]) {
            case "add":
                BLDZHomeMenuBean bean = item2.get(position);
                onRequestSaveMenu("SAVE", empId, bean.getMenuId());
                break;
        }
    }

    /**
     * Sums each row's unconstrained measured height and adds one divider between each pair of
     * rows, so the list is tall enough to show every row without scrolling. For example, three
     * rows of 120px with a 2px divider give 360 + 2 × 2 = 364. Each row view is freshly created by
     * getView with a null convertView.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // item的高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // 加上分割线的高度
        listView.setLayoutParams(params);
    }
}
