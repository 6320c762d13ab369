package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：业务状态操作结果（是否成功及提示信息）。
 */
public class BLDZBusinessStatusBean implements Serializable {

    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
