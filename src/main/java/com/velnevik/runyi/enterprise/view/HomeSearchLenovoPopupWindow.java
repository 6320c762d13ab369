/*
 * Shows search suggestions in a full-screen popup while keyboard focus stays with the caller's
 * input. The caller sets the text being searched with setSearchContent, then passes results to
 * setDataList. setDataList hands both to the adapter and refreshes the list. Item taps reach the
 * registered listener by position only, and releasing a touch above or below the list dismisses
 * the popup.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvolor.R;
import com.velnevik.runyi.enterprise.activity.home.entity.SearchLenovoEntity;
import com.velnevik.runyi.enterprise.adapter.HomeSearchLenovoAdapter;

import java.util.List;

/**
 * 搜索联想
 */
public class HomeSearchLenovoPopupWindow extends PopupWindow {
    private Context context;
    private View mMenuView;
    private ListView listView;
    private HomeSearchLenovoAdapter adapter;
    private String searchContent;
    private OnSearchLenovoListItemClickListener onSearchLenovoListItemClickListener;
    /**
     * Read only in setDataList, so it must be set before each call for the adapter to get the
     * current text.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }


    public void setOnSearchLenovoListItemClickListener(OnSearchLenovoListItemClickListener onSearchLenovoListItemClickListener) {
        this.onSearchLenovoListItemClickListener = onSearchLenovoListItemClickListener;
    }

    public HomeSearchLenovoPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_search_levono, null);
        this.setContentView(mMenuView);
        listView = (ListView) mMenuView.findViewById(R.id.list_view);
        adapter = new HomeSearchLenovoAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps on suggestions are ignored.
                if(onSearchLenovoListItemClickListener!=null){
                    onSearchLenovoListItemClickListener.onItemClick(position);
                }
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is not focusable, so the search field keeps focus and typing continues while
        // suggestions are shown. INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE let the popup
        // work alongside the keyboard and resize for it.
        this.setFocusable(false);
        BitmapDrawable dw = new
                BitmapDrawable();
        this.setBackgroundDrawable(dw);

        this.setInputMethodMode(
                INPUT_METHOD_NEEDED);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMenuView.setOnTouchListener(new

                View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        // Compares the release point with the list's top and bottom inside the
                        // popup view. Example: with list top 100 and bottom 600, a release at y 50
                        // or 700 dismisses, but one at 300 does not. Returning true consumes every
                        // touch that reaches this view.
                        int height = mMenuView.findViewById(R.id.list_view).getTop();
                        int heightdown = mMenuView.findViewById(R.id.list_view).getBottom();
                        int y = (int) event.getY();
                        if (event.getAction() ==
                                MotionEvent.ACTION_UP) {
                            if (y < height) {
                                dismiss();
                            }
                            if (y > heightdown) {
                                dismiss();
                            }
                        }

                        return true;
                    }

                });

    }

    public void setDataList(List<SearchLenovoEntity.DataBean> dataList) {
        adapter.setDataList(dataList);
        adapter.setSearchContent(searchContent);
        adapter.notifyDataSetChanged();
    }

    public interface OnSearchLenovoListItemClickListener{
        void onItemClick(int position);
    }
}
