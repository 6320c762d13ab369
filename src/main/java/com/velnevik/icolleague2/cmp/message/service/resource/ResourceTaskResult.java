package com.velnevik.icolleague2.cmp.message.service.resource;

/**
 * 资源任务（上传 / 下载）的结果：是否成功、服务端返回内容、异常信息。
 */
public class ResourceTaskResult {

    private boolean result;
    private String info;
    private String exceptionInfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }


}
