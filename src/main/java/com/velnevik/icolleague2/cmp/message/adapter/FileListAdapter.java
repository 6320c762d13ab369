package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.cmp.message.activity.FileManagerActivity;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListItemUiVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择文件的分组列表：勾选的文件记在 FileManagerActivity 中，点"发送"时一起返回。
 */
public class FileListAdapter extends BaseExpandableListAdapter {

    private final ArrayList<FileListGroupUiVo> groups;
    private final HashMap<Integer, ArrayList<FileListItemUiVo>> children;
    private final Context context;
    private int current;
    private String currentTitle;

    public FileListAdapter(ArrayList<FileListGroupUiVo> groups, HashMap<Integer, ArrayList<FileListItemUiVo>> children,
                           Context context) {
        this.groups = groups == null ? new ArrayList<FileListGroupUiVo>() : groups;
        this.children = children == null ? new HashMap<Integer, ArrayList<FileListItemUiVo>>() : children;
        this.context = context;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    private ArrayList<FileListItemUiVo> childList(int groupPosition) {
        ArrayList<FileListItemUiVo> list = children.get(groupPosition);
        return list == null ? new ArrayList<FileListItemUiVo>() : list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(dp(36), dp(10), dp(12), dp(10));
        view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        view.setTextColor(Color.DKGRAY);
        FileListGroupUiVo group = groups.get(groupPosition);
        view.setText(group.getTitle() + " (" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row;
        CheckBox checkBox;
        TextView name;
        TextView size;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            checkBox = (CheckBox) row.getChildAt(0);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            name = (TextView) texts.getChildAt(0);
            size = (TextView) texts.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            checkBox = new CheckBox(context);
            row.addView(checkBox);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            size = new TextView(context);
            size.setTextColor(Color.GRAY);
            texts.addView(name);
            texts.addView(size);
            row.addView(texts);
        }
        final FileListItemUiVo item = childList(groupPosition).get(childPosition);
        name.setText(item.getFileName());
        size.setText(Formatter.formatFileSize(context, item.getFileSize()));
        final FileManagerActivity activity = context instanceof FileManagerActivity ? (FileManagerActivity) context : null;
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(activity != null && activity.isSelected(item.getFilePath()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (activity != null) {
                    activity.setSelected(item.getFilePath(), isChecked);
                }
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
