/*
 * Extends the base response with data as a plain list of strings.
 */
package com.velnevik.response;

import java.util.List;

/**
 * 获取专栏参数数据
 *
 */
public class BLDZSpecialColumnUploadResponse extends BLDZBaseResponse{

    public List<String> data;
}
