/*
 * Holds a list of fund entries. ListBean is a non-static inner class, so each instance keeps a
 * reference to an enclosing BLDZMyFundsBean.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZMyFundsBean implements Serializable {
    public List<ListBean> list;

    public class ListBean implements Serializable {
        public String bankType ;
        public String status;
        public String availableBalance;
        public String frozenAmount;

    }

}
