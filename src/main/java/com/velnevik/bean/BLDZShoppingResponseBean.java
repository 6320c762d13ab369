/*
 * Serializable wrapper around one list of cart groups, null until assigned.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZShoppingResponseBean implements Serializable {

    public ArrayList<BLDZShoppingCartBean> shoppingMList;


}
