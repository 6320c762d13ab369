package com.velnevik.icolleague2.utils;

/**
 * Outcome of a background task such as UploadHeadImg; called on the worker thread.
 */
public interface TaskResult {

    void taskResult(String response, int responseCode, String responseMessage);

    void taskResultFail(Exception exception);
}
