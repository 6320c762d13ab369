// Stand-in for the Huawei HMS SDK (com.huawei.hms.support.api.client.Result).
package com.huawei.hms.support.api.client;

public abstract class Result {
}
