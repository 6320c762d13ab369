/*
 * Shows a full-width popup with brand strings in a grid, lets the user toggle several, and posts
 * the choice through EventBus as a FilterEvent tagged with flag. Selection is tracked twice: the
 * adapter's position-to-boolean map drives how items look, and this popup's position-to-name map
 * holds what gets posted. Both the item child click and the adapter's opreate callback update the
 * name map. Reset clears both maps and posts an empty string, while Ensure posts the joined names
 * and closes. With a null or empty list only the empty image shows and no adapter exists, so each
 * adapter use checks for null.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.BrandFilterAdapter;
import com.lanvolor.bulk.fasttransfer.event.FilterEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BrandFilterPopwindow extends PopupWindow implements BLDZRAdapterItemOperate {

    private View view;
    private RecyclerView rvList;
    private TextView tvReset;
    private TextView tvEnsure;
    private ImageView ivEmpty;
    private LinearLayout llLayout;

    private BrandFilterAdapter adapter;
    /**
     * Lets the entrance animation run on the first global layout only.
     */
    private boolean isFirst = true;
    private Context context;
    /**
     * Chosen positions mapped to brand names; HashMap iteration order decides the order of names
     * in getChooseStr, not the order of selection.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Set by Reset and cleared by any toggle; while it is true getChooseStr returns an empty
     * string whatever map holds.
     */
    private boolean isClear = false;
    /**
     * Copied into every posted FilterEvent.
     */
    private String flag;

    public BrandFilterPopwindow(Context context, List<String> datas, String flag) {
        view = View.inflate(context, R.layout.item_brand_chosse_layout, null);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        tvReset = (TextView) view.findViewById(R.id.tv_filter_reset);
        tvEnsure = (TextView) view.findViewById(R.id.tv_filter_ensure);
        this.flag = flag;
        this.context = context;
        // Null and empty lists are treated alike: the empty image is revealed and adapter stays
        // null.
        if (null == datas) {
            ivEmpty.setVisibility(View.VISIBLE);
        }else {
            if (datas.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            }else {
                rvList.setLayoutManager(new GridLayoutManager(context, 4));
                adapter = new BrandFilterAdapter(datas, context);
                // Registers this popup as the adapter's item-operate callback, so toggles the
                // adapter makes itself reach opreate.
                adapter.setItemOperate(this);
                rvList.setAdapter(adapter);
            }
        }

        // setListener runs after the adapter is built above, because it attaches the child-click
        // listener only when adapter is non-null.
        initData();
        setListener();
    }

    private void initData() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.noAnimation);
        // Transparent background drawable behind the content.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void setListener() {
        // Runs on layout because only then is llLayout's height known: it slides from minus its
        // height to 0 over 300 ms while the list fades in over 500 ms. The listener stays
        // registered, so isFirst stops repeat runs.
        llLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst){
                    ObjectAnimator.ofFloat(llLayout, "translationY",-llLayout.getHeight(),0).setDuration(300).start();
                    ObjectAnimator.ofFloat(rvList, "alpha",0,1).setDuration(500).start();
                    isFirst=false;
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP outside rvList's vertical span the popup closes; e.g. with rvList
                // from 100 to 700, a release at y=750 dismisses and one at y=400 does not.
                // Returning true consumes every touch on the root.
                int top = rvList.getTop();
                int bottom = rvList.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y < top || y > bottom){

                        BrandFilterPopwindow.this.dismiss();
                    }
                }
                return true;
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks every item and posts at once without closing the popup. map is
                // emptied as well, so the posted string is empty.
                isClear = true;
                map.clear();
                if (adapter != null) {
                    if (adapter.getData() != null) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            // Writing false for each index makes every item redraw unchecked after
                            // notifyDataSetChanged.
                            adapter.getMap().put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                EventBus.getDefault().post(new FilterEvent(flag, getChooseStr()));
            }
        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the current joined names before closing; if Reset came last and nothing
                // was toggled since, this is an empty string.
                EventBus.getDefault().post(new FilterEvent(flag, getChooseStr()));
                BrandFilterPopwindow.this.dismiss();
            }
        });

        // 没有数据时不创建adapter
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    String item = BrandFilterPopwindow.this.adapter.getData().get(position);

                    int index = 0;
                    for (int i = 0; i < BrandFilterPopwindow.this.adapter.getData().size(); i++) {
                        if (item.equals(BrandFilterPopwindow.this.adapter.getData().get(i))) {
                            index = i;
                            break;
                        }
                    }
                    // The clicked child is assumed to be a TextView, since its colour and
                    // background are restyled directly.
                    TextView view1 = (TextView) view;
                    // A checked item turns grey and loses its map entry; an unchecked one turns
                    // blue and gains its name. Either way isClear is reset so the next post
                    // reflects map.
                    if (BrandFilterPopwindow.this.adapter.getMap().get(position)) {
                        BrandFilterPopwindow.this.adapter.getMap().put(position, false);
                        view1.setTextColor(ContextCompat.getColor(context, R.color.grey750));
                        view1.setBackgroundResource(R.drawable.bg_brand_no_choose);
                        isClear = false;
                        map.remove(position);
                    } else {
                        BrandFilterPopwindow.this.adapter.getMap().put(position, true);
                        view1.setTextColor(ContextCompat.getColor(context, R.color.bluea1));
                        view1.setBackgroundResource(R.drawable.bldz_mychannel_item);
                        isClear = false;

                        map.put(position, BrandFilterPopwindow.this.adapter.getData().get(position));
                    }
                }
            });
        }

    }


    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height becomes the space below the anchor; e.g. a 1920 px screen with
        // the anchor's bottom at 400 gives 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h =anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void opreate(int position, Object... objs) {
        switch ((String) objs[0]) {
            case "remove":
                isClear = false;
                map.remove(position);
                break;
            case "add":
                isClear = false;
                map.put(position, adapter.getData().get(position));
                break;
        }
    }

    /**
     * 选中的商品
     * @return  返回拼接的字符串
     */
    public String getChooseStr() {
        // Joins map values with commas and no trailing comma: the counter is pre-incremented and
        // compared to the key count, so {0:"A", 3:"B"} gives "A,B". An empty map gives "".
        StringBuffer buffer = new StringBuffer("");
        if (!isClear) {
            int size = 0;
            Set<Integer> key = map.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                buffer.append(map.get(it.next()));
                if (++size != key.size()) {
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }
        return  buffer.toString();
    }
}
