/*
 * Callback that receives the reordered menu list after a drag moves an entry.
 */
package com.velnevik.runyi.enterprise.view.gridview;

import com.velnevik.bean.BLDZHomeMenuBean;

import java.util.List;

public interface SortOnCallBack {
    void onSort(List<BLDZHomeMenuBean> list);
}
