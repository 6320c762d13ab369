package com.ralvato.framework.base;

/**
 * Common part of every server answer: the subclasses add their own data field.
 */
public class CommEntity {

    /**
     * code : 1000
     * message : 说明
     * pageCount : 0
     * pageNum : 0
     * pageSize : 0
     * success : true
     * total : 0
     */

    public String code;

    public String message;

    public int pageCount = 0;

    public int pageNum = 0;

    public int pageSize = 0;

    public boolean success;

    public Integer total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A missing total is reported as 0.
     */
    public int getTotal() {
        return total == null ? 0 : total;
    }

    @Override public String toString() {
        return "CommEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", pageCount=" + pageCount +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", success=" + success +
                ", total=" + total +
                '}';
    }
}
