/*
 * Groups the category choices, the data rows for the chosen material, and plain string lists of
 * delivery places and dates.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZFastTransferMainBean {
    public List<CateListBean> cateList;
    /** 选中对应的材质*/
    public List<BLDZFastTransferDataInfoBean> dataList;
    public List<String> deliveryList;
    public List<String> deliveryDateList;


    public class CateListBean{
        public String categoryName;
        public String categoryId;
    }

}
