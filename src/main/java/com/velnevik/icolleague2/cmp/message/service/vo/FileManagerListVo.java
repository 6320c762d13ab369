package com.velnevik.icolleague2.cmp.message.service.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件选择列表的数据：分组，以及每组（按分组下标）的文件。
 */
public class FileManagerListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<FileListGroupUiVo> groupList;
    private HashMap<Integer, ArrayList<FileListItemUiVo>> listHashMap;

    public ArrayList<FileListGroupUiVo> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<FileListGroupUiVo> groupList) {
        this.groupList = groupList;
    }

    public HashMap<Integer, ArrayList<FileListItemUiVo>> getListHashMap() {
        return listHashMap;
    }

    public void setListHashMap(HashMap<Integer, ArrayList<FileListItemUiVo>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public FileManagerListVo() {
    }

    public FileManagerListVo(ArrayList<FileListGroupUiVo> groupList, HashMap<Integer, ArrayList<FileListItemUiVo>> listHashMap) {
        this.groupList = groupList;
        this.listHashMap = listHashMap;
    }

}
