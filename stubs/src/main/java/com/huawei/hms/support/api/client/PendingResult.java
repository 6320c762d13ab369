// Stand-in for the Huawei HMS SDK (com.huawei.hms.support.api.client.PendingResult): a result that
// may arrive later.
package com.huawei.hms.support.api.client;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<R> callback);
}
