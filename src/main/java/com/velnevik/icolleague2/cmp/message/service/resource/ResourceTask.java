package com.velnevik.icolleague2.cmp.message.service.resource;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import java.util.Date;

/**
 * 一个附件上传或下载任务，由 ICResourceControl 交给 ResourceTaskWorker 执行。
 */
public class ResourceTask {

    private String chatId;
    private String messageId;
    private String attachId;
    private String tempAttachId;
    private String url;
    private ResourceTaskMethod method;
    private IcolleagueProtocol.AttachmmentType mimeType;
    private String sourceFilePath;
    private String audioLenght;
    private String cont;
    private int bufferSize;
    private Date added;
    private boolean isRetry;
    private ResourceTaskResult result = new ResourceTaskResult();

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getTempAttachId() {
        return tempAttachId;
    }

    public void setTempAttachId(String tempAttachId) {
        this.tempAttachId = tempAttachId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResourceTaskMethod getMethod() {
        return method;
    }

    public void setMethod(ResourceTaskMethod method) {
        this.method = method;
    }

    public IcolleagueProtocol.AttachmmentType getMimeType() {
        return mimeType;
    }

    public void setMimeType(IcolleagueProtocol.AttachmmentType mimeType) {
        this.mimeType = mimeType;
    }

    public String getSourceFilePath() {
        return sourceFilePath;
    }

    public void setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
    }

    public String getAudioLenght() {
        return audioLenght;
    }

    public void setAudioLenght(String audioLenght) {
        this.audioLenght = audioLenght;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public Date getAdded() {
        return added;
    }

    public void setAdded(Date added) {
        this.added = added;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setIsRetry(boolean isRetry) {
        this.isRetry = isRetry;
    }

    public ResourceTaskResult getResult() {
        return result;
    }

    public void setResult(ResourceTaskResult result) {
        this.result = result;
    }

    /**
     * 上传时的文件名取自源文件路径。
     */
    public String getSourceFileName() {
        if (sourceFilePath == null) {
            return null;
        }
        return new java.io.File(sourceFilePath).getName();
    }

    /**
     * 请求的 Content-Type：上传为表单（上传时会带上 boundary 重新设置），下载为二进制流。
     */
    public String getMime() {
        return ResourceTaskMethod.UPLOAD.equals(method) ? "multipart/form-data" : "application/octet-stream";
    }

}
