package com.velnevik.icolleague2.cmp.message.service.resource;

import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 附件上传、下载的调度：每个任务交给一个 ResourceTaskWorker 在后台线程执行，
 * 进度和结果转成 ResourceMessage 交给 MessageBizControl。
 */
public class ICResourceControl implements ICResourceClient {

    private static final int WORKER_COUNT = 3;

    private final ExecutorService executor = Executors.newFixedThreadPool(WORKER_COUNT, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ICResourceWorker-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile String firstTaskChatId;

    public void setFirstTaskChatId(String chatId) {
        this.firstTaskChatId = chatId;
    }

    public void removeFirstTaskChatId() {
        this.firstTaskChatId = null;
    }

    @Override
    public String getFirstTaskChatId() {
        return firstTaskChatId;
    }

    public void upload(String chatId, ResourceTask task) {
        task.setMethod(ResourceTaskMethod.UPLOAD);
        submit(chatId, task);
    }

    public void download(String chatId, ResourceTask task) {
        task.setMethod(ResourceTaskMethod.DOWNLOAD);
        submit(chatId, task);
    }

    private void submit(String chatId, ResourceTask task) {
        task.setChatId(chatId);
        if (task.getAdded() == null) {
            task.setAdded(new Date());
        }
        if (task.getResult() == null) {
            task.setResult(new ResourceTaskResult());
        }
        ResourceTaskWorker worker = new ResourceTaskWorker(this);
        worker.setResourceTask(task);
        executor.execute(worker);
    }

    @Override
    public void taskFinishedListen(ResourceTaskWorker worker, ResourceTask resourceTask) {
        ResourceMessage message = buildMessage(resourceTask);
        ResourceTaskResult result = resourceTask.getResult();
        message.setFinish(true);
        message.setSuccess(result != null && result.isResult());
        message.setProgress(message.isSuccess() ? 100 : 0);
        message.setInfo(result == null ? null : result.getInfo());
        MessageBizControl.getInstance().notifyResourceTaskFinished(message);
    }

    @Override
    public void notifyProgress(ResourceTask resourceTask, int progress) {
        ResourceMessage message = buildMessage(resourceTask);
        message.setFinish(false);
        message.setSuccess(false);
        message.setProgress(progress);
        MessageBizControl.getInstance().notifyResourceTaskProgress(message);
    }

    private ResourceMessage buildMessage(ResourceTask task) {
        ResourceMessage message = new ResourceMessage();
        message.setChatId(task.getChatId());
        message.setMessageId(task.getMessageId());
        message.setAttachId(task.getAttachId());
        message.setTempAttachId(task.getTempAttachId());
        message.setContent(task.getCont());
        message.setMethod(task.getMethod());
        message.setSourceFilePath(task.getSourceFilePath());
        message.setRetry(task.isRetry());
        return message;
    }
}
