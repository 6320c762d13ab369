// Stand-in for the Huawei HMS SDK (com.huawei.hms.api.Api): names an API a client can add.
package com.huawei.hms.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
