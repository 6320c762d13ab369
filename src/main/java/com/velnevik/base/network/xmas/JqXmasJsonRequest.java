/*
 * Collects request parameters into two JSON objects, business and system, each created on its
 * first add, and turns them into one JSON text for sending. getRequestParams nests the system
 * object under "sys" and the business object, turned into a string and encrypted when
 * isBizEncrypted says so, under "biz". JSON and encoding failures are logged rather than thrown,
 * so callers receive null instead of an exception. A URL-encode flag, false unless set, is kept
 * here and read back through needURLEncoder.
 */
package com.velnevik.base.network.xmas;

import com.velnevik.base.util.JQEncrypt;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描述：XMAS自定义的JSON请求类封装  
 *
 */
public abstract class JqXmasJsonRequest extends JqXmasRequest{
    
    /**bizObj 请求的参数体*/
    private JSONObject bizObj;
    /**sysObj  请求的系统级别参数*/
    private JSONObject sysObj;
    /** 是否进行URLEncode操作标志位*/
    private boolean needUrlEncode = false;

    
    /**
     * 
     * 方法功能描述：初始化请求
     *
     * @param baseUrl
     * @param bizMethod
     */
    public JqXmasJsonRequest(String baseUrl, String bizMethod) {
        super(baseUrl, bizMethod);
    }

    /**
     * 此方法描述的是：为请求设置请求参数
     */
    @Override
    public void addBizParam(String key, Object value) {
        // Created lazily, so a request with no business parameters never allocates this object.
        if (bizObj == null)
            bizObj = new JSONObject();
        try {
            bizObj.put(key, value);
        } catch (JSONException e) {
            logger.error("",e);
        }

    }
    
    /**
     * 此方法描述的是：获取某个请求参数的值
     */
    @Override
    public Object getBizParam(String key) {
        Object o = null;
        try {
            // A key the object lacks raises JSONException, which is logged, so null comes back.
            o = bizObj.get(key);
        } catch (JSONException e) {
            logger.error("",e);
        }
        return o;
    }

    /**
     * 此方法描述的是：为系统级请求设置请求参数
     */
    @Override
    public void addSysParam(String key, Object value) {
        if (sysObj == null)
            sysObj = new JSONObject();
        try {
            sysObj.put(key, value);
        } catch (JSONException e) {
            logger.error("",e);
        }
    }

    /**
     * bizParams，sysParams等所有请求参数
     */
    @Override
    public String getRequestParams() {
        String object = null;
        try {
            JSONObject params = new JSONObject();
            params.put("sys", sysObj);
            // biz is placed as a string, not a nested object: with business params {"a":1} the
            // output holds "biz":"{\"a\":1}".
            String biz = bizObj.toString();
            logger.debug("biz: " + biz);
            if (isBizEncrypted()) {
                biz = JQEncrypt.encrypt(biz);
                logger.debug("Encrypted biz: " + biz);
            }
            params.put("biz", biz);
            
            object = params.toString();

        } catch (UnsupportedEncodingException e) {
            logger.error(e);
        } catch (JSONException e) {
            logger.error(e);
        }
        return object;
    }
    
    /**业务参数是否采用urlencode编码*/
    protected boolean needURLEncoder() {
        // Reads the same flag that setNeedUrlEncode sets.
        return isNeedUrlEncode();
    }
    
    /**业务参数是否进行编码*/
    protected boolean needBizEncoder() {
        return false;
    }
    
    /**
     * 
     * 方法功能描述：获取是否进行URLEncode操作标志位
     *
     * @return
     */
    public boolean isNeedUrlEncode() {
        return needUrlEncode;
    }
    
    /**
     * 
     * 方法功能描述：是否进行URL Encode 操作。
     * 
     */
    public void setNeedUrlEncode(boolean needUrlEncode) {
        this.needUrlEncode = needUrlEncode;
    }
    
}
