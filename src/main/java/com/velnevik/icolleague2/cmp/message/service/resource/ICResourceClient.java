package com.velnevik.icolleague2.cmp.message.service.resource;

/**
 * ResourceTaskWorker 回报任务进度和结束的对象。
 */
public interface ICResourceClient {

    void taskFinishedListen(ResourceTaskWorker worker, ResourceTask resourceTask);

    void notifyProgress(ResourceTask resourceTask, int progress);

    /**
     * 当前打开的聊天；为 null 时不回报进度。
     */
    String getFirstTaskChatId();
}
