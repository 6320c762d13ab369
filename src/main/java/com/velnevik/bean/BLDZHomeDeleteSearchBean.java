/*
 * Holds the reply to a delete-search request: a boolean data result, a success flag, a code, a
 * message and paging counts.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZHomeDeleteSearchBean  implements Serializable {
    public void code(){}
    public boolean data;
    public String code;
    public int pageNum;
    public int pageCount;
    public String message;
    public int pageSize;
    public boolean success;


    public BLDZHomeDeleteSearchBean() {
    }
}
