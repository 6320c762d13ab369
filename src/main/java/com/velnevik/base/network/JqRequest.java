package com.velnevik.base.network;

import com.velnevik.base.network.xmas.JqXmasJsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * 功能描述：JQ网络请求抽象超类，继承扩展属性/方法封装 
 *
 */
public abstract class JqRequest {
    /** 重试前是否发送请求标志位*/
    private boolean isTryAgain;
    /** 重新发请求重试次数*/
    private int requestCode;
    /** 日志类  */
    protected final Logger logger = Logger.getLogger(JqXmasJsonRequest.class);
    /** 自定义请求体头部参数 */
    private final Map<String, String> mapHeaders = new HashMap<>();
    /** 请求体请求参数 */
    private final Map<String, Object> mapEntities = new HashMap<>();
    /** 网络接口地址 */
    private String requestUrl;
    
    /**
     * 
     * 方法功能描述：此方法作用是,为请求对象设置url
     *
     * @param baseUrl
     * @param bizMethod
     */
    public JqRequest(String baseUrl, String bizMethod) {
        /** 拼接url */
        if (baseUrl.endsWith("/")) {
            // baseUrl must not be null. A base ending in the separator is joined directly so the
            // separator is not doubled. Both "a/" and "a" plus "m" give
            // "a/m".
            requestUrl = baseUrl + bizMethod;
        } else {
            requestUrl = baseUrl + "/" + bizMethod;
        }
    }
    
    /**
     * 方法功能描述：是否重新请求
     * isTryAgain
     */
    public void setTryAgain(boolean isTryAgain) {
        this.isTryAgain = isTryAgain;
    }
    
    /**
     * 方法功能描述：发送重新请求
     * isTryAgain
     * @return
     */
    public boolean isTryAgain() {
        return isTryAgain;
    }
    
    /**
     * 方法功能描述：返回重试次数
     * getRequestCode
     * @return
     */
    public int getRequestCode() {
        return requestCode;
    }
    
    /**
     * 方法功能描述：重新请求
     * setRequestCode
     * @param requestCode
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
    
    /**
     * 
     * 方法功能描述：获取请求对象的url地址
     *
     * @return
     */
    public String getRequestUrl() {
        return requestUrl;
    }
    
    /**
     * 
     * 方法功能描述：为请求体添加自定义头部参数
     *
     * @param key
     * @param value
     * @return
     */
    public String addCustomsHeader(String key, String value) {
        // Returns the value previously held for this key, or null if there was none. A repeated
        // key replaces the old value.
        return mapHeaders.put(key, value);
    }
    
    /**
     * 
     * 方法功能描述：获取请求体自定义头部参数集合
     *
     * @return
     */
    public Map<String, String> getCustomsHeaders() {
        // Builds a new copy on each call, so changes made by the caller never reach this request's
        // headers.
        Map<String, String> map = new HashMap<>();
        map.putAll(mapHeaders);
        return map;
    }
    
    /**
     * 
     * 方法功能描述：为请求体添加自定义实体类型的参数
     *
     * @param key
     * @param value
     * @return
     */
    public Object addCustomsEntity(String key, Object value) {
        // Returns the previous value for the key, or null if there was none. A repeated key
        // replaces it.
        return mapEntities.put(key, value);
    }
    
    /**
     * 
     * 方法功能描述：获取请求体自定义实体类型参数集合
     *
     * @return
     */
    public Map<String, Object> getCustomsEntities() {
        // Builds a new copy on each call, so callers cannot change the stored entities through it.
        Map<String, Object> map = new HashMap<>();
        map.putAll(mapEntities);
        return map;
    }
    

}
