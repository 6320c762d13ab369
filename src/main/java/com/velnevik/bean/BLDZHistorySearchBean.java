/*
 * Holds a user's past search entries alongside a two-level product category tree, in which each
 * level carries its own catId and catName.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZHistorySearchBean {
    public List<HistorySearchBean> historySearch;
    public List<ProductListBean> productList;

    public class HistorySearchBean {
        public String historyId;
        public String historyName;
    }


    public class ProductListBean {
        public String catId;
        public String catName;
        public List<CatOutPutBean> catOutPut;

        /**
         * Creating one needs a ProductListBean instance, because both levels are inner classes.
         */
        public class CatOutPutBean {
            public String catId;//(1000, "贵金属"),
            public String catName;//(1001, "金属"),
            public String catParentId;
        }
    }


}
