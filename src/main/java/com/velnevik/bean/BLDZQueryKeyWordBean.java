/*
 * Holds a keyword query result: an info text plus one nested MenuOutPut of String menu fields. The
 * sample JSON above fills only four of those fields.
 */
package com.velnevik.bean;

//{
//        "info": "高级认证保证金",
//        "menuOutPut": {
//        "mMenuType": "1",
//        "tradeId": "trade19230",
//        "mMenuDes": "应付账单",
//        "tradeParentId": ""
//        }
//        }
public class BLDZQueryKeyWordBean {
    public String info;
    public MenuOutPut menuOutPut;


    /**
     * A non-static inner class, so each instance belongs to an enclosing BLDZQueryKeyWordBean.
     */
    public class MenuOutPut {

        public String tradeId;
        public String mMenuDes;
        public String mMenuType;
        public String tradeParentId;
        public String isPersonal;
        public String id;
        public String menuDes;
        public String menuId;
        public String menuUrl;
        public String menuIcon;
        public String sort;
        public String menuType;
        public String menuArgu;
    }

}
