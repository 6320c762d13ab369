/*
 * Parses a JSON string into a bean holding a type name and a data payload, where how data is read
 * depends on the type. Four types take a nested "data" object and store it re-serialized as a
 * string. Five other types take an optional "data" string. Any other type leaves data null.
 */
package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyMessageBean implements Serializable {
    public String type;
    public String data;
    public String messageId;
    public static final String TYPE_READ_APP_MESSAGE = "APP_MESSAGE_READ_INDICATION";
    public static final String TYPE_CLEAR_BADGE = "APP_BADGE_CLEAR_INDICATION";
    public static final String TYPE_MODIFY_USERNAME = "MODIFY_USERNAME";
    public static final String TYPE_APP_MESSAGE = "APP_MESSAGE";
    public static final String TYPE_BLDZ_MESSAGE = "BLDZ_MESSAGE";
    public static final String TYPE_WC_MESSAGE = "wc";
    public static final String SYNC_REMARK = "SYNC_REMARK";
    public static final String TYPE_MESSAGE_STATUS ="MESSAGE_STATUS";
    public static final String TYPE_MESSAGE_UNREAD ="UNREAD";

    /**
     * Returns null only when content itself is not valid JSON. If a later read throws, the bean
     * already built is still returned with whatever fields were set. For example, a missing "type"
     * gives a bean whose type and data are both null.
     */
    public static ThirdPartyMessageBean analysisJsonContent(String content) {
        JSONObject msgJsonObject;
        ThirdPartyMessageBean msgContent = null;
        try {
            msgJsonObject = new JSONObject(content);
            msgContent = new ThirdPartyMessageBean();
            msgContent.type = msgJsonObject.getString("type");
            boolean tempA = msgContent.type.equals(TYPE_APP_MESSAGE) ;
            boolean tempB = msgContent.type.equals(TYPE_READ_APP_MESSAGE);
            boolean tempC = msgContent.type.equals(TYPE_WC_MESSAGE);
            boolean tempD = msgContent.type.equals(TYPE_BLDZ_MESSAGE);
            // For these four types getJSONObject throws if "data" is absent or not an object, so
            // the bean comes back with type set and data null. Example:
            // {"type":"APP_MESSAGE","data":{"a":1}} yields data {"a":1} as a string.
            if (tempA || tempB || tempC || tempD ) {
                msgContent.data = msgJsonObject.getJSONObject("data").toString();
            } else if (msgContent.type.equals(TYPE_CLEAR_BADGE)) {
                // The has check lets a message without "data" parse with data left null instead of
                // failing.
                if (msgJsonObject.has("data")) {
                    msgContent.data = msgJsonObject.getString("data");
                }
            } else if (msgContent.type.equals(TYPE_MODIFY_USERNAME)) {
                if (msgJsonObject.has("data")) {
                    msgContent.data = msgJsonObject.getString("data");
                }
            } else if (msgContent.type.equals(SYNC_REMARK)) {
                if (msgJsonObject.has("data")) {
                    msgContent.data = msgJsonObject.getString("data");
                }
            }else if (msgContent.type.equals(TYPE_MESSAGE_STATUS)) {
                if (msgJsonObject.has("data")) {
                    msgContent.data = msgJsonObject.getString("data");
                }
            }  else if (msgContent.type.equals(TYPE_MESSAGE_UNREAD)) {
                if (msgJsonObject.has("data")) {
                    msgContent.data = msgJsonObject.getString("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgContent;
    }


}
