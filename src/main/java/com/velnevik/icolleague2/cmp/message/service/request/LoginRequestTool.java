/*
 * Builds the login message. A LoginRequest holds the user code, password and device details, and
 * is wrapped in a Request and then in a Message of type Login_Request with a sequence from
 * SequenceContext. Two extra device fields are attached as raw protobuf fields instead of through
 * generated setters.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import android.os.Build;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;
import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.DeviceUtils;

/**
 * @Description 获取请求消息用与传送给服务器
 */
public class LoginRequestTool {

    public static IcolleagueProtocol.Message buildLoginRequestMessage(String userid, String pwd) {
        IcolleagueProtocol.LoginRequest.Builder loginRequestBuilder = IcolleagueProtocol.LoginRequest.newBuilder();
        loginRequestBuilder.setUserCode(userid);
        loginRequestBuilder.setPassword(pwd);
        loginRequestBuilder.setDeviceToken(DeviceUtils.getDeviceUniqueCode());
        loginRequestBuilder.setOs(DeviceUtils.getOS());
        // The device id joins the app package name and the device unique code, each prefixed by
        // "#", so package "pkg" and code "abc" give "#pkg#abc".
        String deviceId = "#" + ICContext.getInstance().getAndroidContext().getPackageName() + "#" + DeviceUtils.getDeviceUniqueCode();
        loginRequestBuilder.setDeviceId(deviceId);

        //字段7为设备名称，字段8为系统名称，以未知字段方式附加
        UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
        // The brand and Build.PRODUCT are joined with no separator, and each value is stored as a
        // single length-delimited entry.
        UnknownFieldSet.Field field7 = UnknownFieldSet.Field.newBuilder().addLengthDelimited(ByteString.copyFromUtf8(DeviceUtils.getBrand() + Build.PRODUCT)).build();
        UnknownFieldSet.Field field8 = UnknownFieldSet.Field.newBuilder().addLengthDelimited(ByteString.copyFromUtf8(System.getProperty("os.name"))).build();
        newBuilder.addField(7, field7);
        newBuilder.addField(8, field8);
        // Unknown fields are written out when the message is serialized, so fields 7 and 8 reach
        // the server even though they are set outside the generated setters.
        loginRequestBuilder.setUnknownFields(newBuilder.build());

        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setLogin(loginRequestBuilder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();

        messageBuilder.setType(IcolleagueProtocol.MSG.Login_Request);
        int nextRequestSequence = SequenceContext.getInstance().getNextRequestSequence();
        messageBuilder.setSequence(nextRequestSequence);
        messageBuilder.setRequest(requestBuilder.build());

        return messageBuilder.build();
    }

}
