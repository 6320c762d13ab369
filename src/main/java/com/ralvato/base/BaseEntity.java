/*
 * Generic response wrapper carrying a status, a message, paging fields and a typed data payload.
 */
package com.ralvato.base;

public class BaseEntity<T> {


    /**
     * code : 0
     * message : 说明
     * pageCount : 0
     * pageNum : 0
     * pageSize : 0
     * success : true
     * total : 0
     * data : 二次封装数据
     */

    public String code;

    public String message;

    public int pageCount = 0;

    public int pageNum = 0;

    public int pageSize = 0;

    public boolean success;

    private Integer total;


    /**
     * total is a nullable Integer, so a response without it yields 0 here instead of failing with
     * a null unboxing error.
     */
    public int getTotal(){
        return total == null ? 0 : total;
    }

    private T data;

    public T getData() {
        return data;
    }

    /**
     * Prints the raw total, so a missing total shows as null here even though getTotal reports 0.
     */
    @Override public String toString() {
        return "BaseEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", pageCount=" + pageCount +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", success=" + success +
                ", total=" + total +
                ", data=" + data +
                '}';
    }
}
