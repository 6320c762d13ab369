/*
 * Status and paging fields inherited by every BLDZ... response subclass shown here.
 */
package com.velnevik.response;

public class BLDZBaseResponse {
    public String code;
    public String message;
    public boolean success;
    public int pageNum;
    public int pageSize;
    public int pageCount;
}
