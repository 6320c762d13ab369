package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevik.icolleague2.cmp.message.model.MemberLevel;
import com.velnevik.icolleague2.cmp.message.service.vo.MemberListVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员列表。manageMode：0 浏览，1 删除成员，2 设置管理员（显示勾选框），3 选择转让对象。
 */
public class MemberListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView memberHead;
        public TextView memberListName;
        public TextView memberLevel;
        public CheckBox choiceMember;
    }

    private final Context context;
    private final List<MemberListVo> list;
    private final String chatId;
    private final MemberListVo thisMemberVo;
    private int manageMode = 0;
    private final HashMap<Integer, Boolean> checkStatus = new HashMap<Integer, Boolean>();

    public MemberListAdapter(Context context, List<MemberListVo> list, String chatId, MemberListVo thisMemberVo) {
        this.context = context;
        this.list = list == null ? new ArrayList<MemberListVo>() : list;
        this.chatId = chatId;
        this.thisMemberVo = thisMemberVo;
        initCheckStatus();
    }

    private void initCheckStatus() {
        checkStatus.clear();
        for (int i = 0; i < list.size(); i++) {
            checkStatus.put(i, list.get(i).getLevel() == MemberLevel.ADMIN);
        }
    }

    public HashMap<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    public int getManageMode() {
        return manageMode;
    }

    public void setManageMode(int manageMode) {
        this.manageMode = manageMode;
        initCheckStatus();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            initCheckStatus();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MemberListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            holder.choiceMember = new CheckBox(context);
            holder.choiceMember.setClickable(false);
            holder.choiceMember.setFocusable(false);
            row.addView(holder.choiceMember);
            holder.memberHead = new ImageView(context);
            holder.memberHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.memberHead, new LinearLayout.LayoutParams(dp(40), dp(40)));
            holder.memberListName = new TextView(context);
            holder.memberListName.setTextColor(Color.BLACK);
            holder.memberListName.setPadding(dp(10), 0, dp(10), 0);
            row.addView(holder.memberListName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.memberLevel = new TextView(context);
            holder.memberLevel.setTextColor(Color.GRAY);
            row.addView(holder.memberLevel);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberListVo vo = list.get(position);
        holder.memberListName.setText(TextUtils.isEmpty(vo.getRemark()) ? vo.getMemberName() : vo.getRemark());
        holder.memberLevel.setText(vo.getLevel() == MemberLevel.OWNER ? "群主" : vo.getLevel() == MemberLevel.ADMIN ? "管理员" : "");
        ImageLoader.getInstance().displayImage(ConfigUtil.getInst().getDownloadContactHeadUrl(vo.getMemberId()), holder.memberHead);
        boolean isSelf = thisMemberVo != null && TextUtils.equals(thisMemberVo.getMemberId(), vo.getMemberId());
        boolean checkable = manageMode == 2 && !isSelf && vo.getLevel() != MemberLevel.OWNER;
        holder.choiceMember.setVisibility(checkable ? View.VISIBLE : View.GONE);
        Boolean checked = checkStatus.get(position);
        holder.choiceMember.setChecked(checked != null && checked);
        return convertView;
    }
}
