/*
 * Shows a full-screen popup listing FilterEntity rows; tapping a row closes it and posts a
 * MyAttentionEvent with the row position, the isAttention code and flags. initData builds the
 * adapter from the constructor list before setListener attaches the item click handler, so that
 * order in the constructor must stay. The content slides in on first layout, and releasing a touch
 * outside viewContent dismisses. setDataList swaps the rows through the same adapter.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.FilterChooseAdapter;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选的界面的组件
 */
public class FilterChoosePopWindow extends PopupWindow {
   private Context context;
    private View view;
    private RelativeLayout viewContent;
    private RecyclerView lvFilter;
    private FilterChooseAdapter adapter;
    private List<FilterEntity> dataLists;
    /**
     * Lets the entrance animation run on the first global layout only.
     */
    private boolean isFirst = true;
    /**
     * Passed unchanged into every posted event.
     */
    private String flags = "";
    /**
     * Only the codes "1" to "6" produce an event; any other value, including the empty default,
     * just closes the popup.
     */
    private String isAttention = "";

    public FilterChoosePopWindow(Context context, List<FilterEntity> lists, String isAttention, String flag) {
        super(context);
        this.context = context;
        this.dataLists = lists;
        this.flags = flag;
        this.isAttention = isAttention;
        view = View.inflate(context, R.layout.pop_fast_filter_choose, null);
        viewContent = (RelativeLayout) view.findViewById(R.id.re_filter_layout);
        lvFilter = (RecyclerView) view.findViewById(R.id.filter_recyclerView);
        // The adapter is created in initData and used by setListener, so this order cannot be
        // swapped.
        initData();
        setListener();
    }

    /**
     * 初始化监听事件
     */
    private void setListener() {
        viewContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst){
                    // Slides viewContent down from minus its height to 0 over 300 ms and fades the
                    // list in over 500 ms.
                    ObjectAnimator.ofFloat(viewContent, "translationY",-viewContent.getHeight(),0).setDuration(300).start();
                    ObjectAnimator.ofFloat(lvFilter, "alpha",0,1).setDuration(500).start();
                    isFirst=false;
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP above viewContent's top or below its bottom the popup closes; e.g.
                // content spanning 0 to 800 and a release at y=1000 dismisses. Returning true
                // consumes every touch.
                int top = viewContent.getTop();
                int bottom = viewContent.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y < top || y > bottom){
                        FilterChoosePopWindow.this.dismiss();
                    }
                }
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before the event is posted, whatever isAttention holds.
                FilterChoosePopWindow.this.dismiss();
                // 通过eventBus发送选中的位置，按isAttention分成6种情况，传不同的标识
                if (TextUtils.equals("1", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "1", flags));
                }else if (TextUtils.equals("2", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "2", flags));
                } else if (TextUtils.equals("3", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "3", flags));
                }else if (TextUtils.equals("5", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "5", flags));
                }else if (TextUtils.equals("4", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "4", flags));
                }else if (TextUtils.equals("6", isAttention)) {
                    EventBus.getDefault().post(new MyAttentionEvent(position, "6", flags));
                }
            }
        });


    }


    private void initData() {
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // Not focusable, so key events such as Back are not delivered to this popup.
        setFocusable(false);
        setAnimationStyle(R.style.noAnimation);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        adapter = new FilterChooseAdapter(dataLists);
        lvFilter.setLayoutManager(new LinearLayoutManager(context));
        lvFilter.setAdapter(adapter);
    }

    /**
     * Replaces the rows shown; the list passed to the constructor is no longer displayed after
     * this.
     */
    public void setDataList(List<FilterEntity> lists) {
        adapter.setNewData(lists);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is cut to the space below the anchor; e.g. a 2000 px screen with
        // the anchor's bottom at 300 gives 1700.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h =anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
