package com.velnevik.runyi.enterprise.activity.information;

/**
 * 资讯付费下单接口的返回：success 为 true 时 data 为支付宝订单信息串
 */
public class PayEntity {

    private boolean success;
    private String code;
    private String message;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
