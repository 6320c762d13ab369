/*
 * Binds message beans to swipeable rows that show a title, a formatted send date, the content and
 * an unread dot. It keeps a parallel list of Boolean read flags indexed like the messages. Tapping
 * a row marks it read, reports "YD" with whether it was unread, and redraws; the delete area
 * closes the row and reports "delete". A shared set tracks open swipe layouts so that opening one
 * closes the others. A touch listener compares horizontal and vertical movement to decide whether
 * the parent list may intercept the gesture.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMessageInfoBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZSwipeListLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BLDZMessageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BLDZMessageInfoBean> dataList;
    private BLDZRAdapterItemOperate mListener;
    /**
     * Read flag for each message, true meaning read. It must match dataList in size and order,
     * because getView and the click handler index both with the same position.
     */
    private List<Boolean> dateListBool;
    /**
     * Holds the outcome of the latest row tap, shared across all rows and set just before the
     * callback runs.
     */
    private boolean isClickUnRead = false;
    /**
     * Swipe layouts currently open, kept up to date by MyOnSlipStatusListener and exposed through
     * getSets.
     */
    private Set<BLDZSwipeListLayout> sets = new HashSet<>();


    public BLDZMessageAdapter(Context context, List<BLDZMessageInfoBean> dataList, List<Boolean> dataListBool, BLDZRAdapterItemOperate mOperate) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.mListener = mOperate;
        this.dateListBool = dataListBool;
    }

    /**
     * Both lists are replaced together so each position still pairs a message with its read flag.
     */
    public void setDataList(List<BLDZMessageInfoBean> dataList, List<Boolean> dataListBool) {
        this.dataList = dataList;
        this.dateListBool = dataListBool;
        notifyDataSetChanged();
    }

    /**
     * Removes the same index from both lists to keep them aligned; the position must be valid in
     * both, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteData(int position) {
        dataList.remove(position);
        dateListBool.remove(position);
        notifyDataSetChanged();
    }

    public Set<BLDZSwipeListLayout> getSets() {
        return sets;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHold {

        TextView nameTv;
        TextView point;
        TextView date;
        TextView content;
        RelativeLayout layout;
        LinearLayout llDelete;
        BLDZSwipeListLayout sll_main;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activitymessageinfo_list_item, null);
            ViewHold hold = new ViewHold();
            hold.sll_main = (BLDZSwipeListLayout) convertView.findViewById(R.id.swipe_layout);
            hold.layout = (RelativeLayout) convertView.findViewById(R.id.message_list_item_layout);
            hold.nameTv = (TextView) convertView.findViewById(R.id.message_list_item_title);
            hold.point = (TextView) convertView.findViewById(R.id.message_list_item_point);
            hold.date = (TextView) convertView.findViewById(R.id.message_list_item_date);
            hold.content = (TextView) convertView.findViewById(R.id.message_list_item_content);
            hold.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_item_delete_message);
            convertView.setTag(hold);
        }
        ViewHold hold = (ViewHold) convertView.getTag();
        BLDZMessageInfoBean item = dataList.get(position);
        hold.nameTv.setText(TextUtils.equals("null", item.title) ? "" : item.title);
        if (!TextUtils.isEmpty(item.sendDate) && !TextUtils.equals("null", item.sendDate)) {
            // sendDate is parsed as a long and formatted by DateUtil with the given pattern; a
            // value that is not numeric makes Long.parseLong throw NumberFormatException.
            hold.date.setText(DateUtil.long2String(Long.parseLong(item.sendDate), "yyyy-MM-dd HH:mm:ss"));
        } else {
            hold.date.setText("");
        }
        if (!TextUtils.isEmpty(item.content)) {
            // Every occurrence of the substring "null" is removed, so "Order null shipped" becomes
            // "Order  shipped".
            hold.content.setText(item.content.replace("null", ""));
        } else {
            hold.content.setText("");
        }
        // A true flag means read and hides the dot, with INVISIBLE keeping its space. Unread rows
        // get a red or orange dot depending on BLDZStyleUtil.isTrade.
        if (dateListBool.get(position)) {
            hold.point.setVisibility(View.INVISIBLE);
        } else {
            hold.point.setVisibility(View.VISIBLE);
            if (BLDZStyleUtil.isTrade) {
                hold.point.setBackgroundResource(R.drawable.design_red_point);
            } else {
                hold.point.setBackgroundResource(R.drawable.bldz_design_orange_point);
            }
        }
        // A new listener is attached on each bind, tied to this row's layout, so open and close
        // changes are tracked against the right layout.
        hold.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(hold.sll_main));
        hold.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping an unread row sets its flag to true and reports ("YD", true);
                // tapping it again reports ("YD", false). The redraw then hides the dot.
                if (dateListBool.get(position) == false) {
                    isClickUnRead = true;
                    dateListBool.set(position, true);
                } else {
                    isClickUnRead = false;
                }
                if (mListener != null) {
                    mListener.opreate(position, "YD", isClickUnRead);
                }
                notifyDataSetChanged();
            }
        });

        final ViewHold finalHold = hold;
        hold.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is closed with animation before the delete is reported with its
                // position.
                finalHold.sll_main.setStatus(BLDZSwipeListLayout.Status.Close, true);
                mListener.opreate(position, "delete");
            }
        });
        hold.sll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On every event, DOWN included, the parent is first told not to intercept, so the
                // swipe layout receives the gesture; MOVE may then give it back.
                finalHold.sll_main.getParent().requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int dealtY = y - lastY;
                        int dealtX = x - lastX;
                        // Example: a move of 5 px right and 20 px down gives 5 < 20, so the parent
                        // list may intercept and scroll; 20 px right and 5 px down keeps the
                        // gesture for swiping.
                        if (Math.abs(dealtX) < Math.abs(dealtY)) {
                            //不拦截事件
                            finalHold.sll_main.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            finalHold.sll_main.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                }
                // Returning false lets the swipe layout go on handling the event itself.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Raw coordinates from the last DOWN, stored on the adapter and shared by the touch listeners
     * of all rows.
     */
    int lastX;
    int lastY;

    class MyOnSlipStatusListener implements BLDZSwipeListLayout.OnSwipeStatusListener {

        private BLDZSwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(BLDZSwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(BLDZSwipeListLayout.Status status) {
            // When this row opens, each tracked open layout is closed and removed before this one
            // is added, so the set ends up holding this layout.
            if (status == BLDZSwipeListLayout.Status.Open) {
                //若有其他的Item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (BLDZSwipeListLayout s : sets) {
                        s.setStatus(BLDZSwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }

                }
                sets.add(slipListLayout);
            } else {
                // Any other status drops this layout from the set of open rows.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }

        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }


    }


}
