/*
 * Extends the base response with data as a single string value.
 */
package com.velnevik.response;

/**
 * 上传文件
 */
public class BLDZUploadResponse extends BLDZBaseResponse{

    public String data;
}
