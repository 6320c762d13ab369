package com.velnevik.icolleague2.netty.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.velnevik.icolleague2.cmp.message.service.request.AddMemberRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.ChatSayRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.LoginRequestTool;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Chat messages built by the *RequestTool classes survive the socket's length-prefixed framing
 * and parse back to the same request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatProtocolRoundTripTest {

    /** Writes the message as one varint32-prefixed frame and reads it back. */
    private static IcolleagueProtocol.Message roundTrip(IcolleagueProtocol.Message m) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.writeDelimitedTo(out);
        return IcolleagueProtocol.Message.parseDelimitedFrom(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void textAndAttachmentSaysKeepTheirFieldsAndLeaveEmptyOnesUnset() throws Exception {
        IcolleagueProtocol.Message text = roundTrip(ChatSayRequestTool.buildRequestMessage("你好", "t-1", "c-9", ""));
        assertEquals(IcolleagueProtocol.MSG.Say_Request, text.getType());
        IcolleagueProtocol.SayRequest say = text.getRequest().getSay();
        assertEquals("你好", say.getContent());
        assertEquals("t-1", say.getTempId());
        assertEquals("c-9", say.getChatId());
        assertFalse(say.hasAttachmentId());

        IcolleagueProtocol.SayRequest attach = roundTrip(
                ChatSayRequestTool.buildAttachRequestMessage("c-9", "t-2", "a-5", null)).getRequest().getSay();
        assertEquals("a-5", attach.getAttachmentId());
        assertFalse(attach.hasContent());
    }

    @Test
    public void loginCarriesDeviceIdAndTheDeviceNameAsUnknownField7() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ICContext.getInstance().setAndroidContext(app);
        DeviceUtils.init(app);
        IcolleagueProtocol.Message m = roundTrip(LoginRequestTool.buildLoginRequestMessage("u-1", "pw"));

        assertEquals(IcolleagueProtocol.MSG.Login_Request, m.getType());
        IcolleagueProtocol.LoginRequest login = m.getRequest().getLogin();
        assertEquals("u-1", login.getUserCode());
        assertEquals("pw", login.getPassword());
        String code = DeviceUtils.getDeviceUniqueCode();
        assertFalse(code.isEmpty());
        assertEquals("#" + app.getPackageName() + "#" + code, login.getDeviceId());
        assertEquals(Build.BRAND + Build.PRODUCT,
                login.getUnknownFields().getField(7).getLengthDelimitedList().get(0).toStringUtf8());
        assertTrue(login.getUnknownFields().hasField(8));
    }

    @Test
    public void eachRequestTakesTheNextSequenceAndKeepsMemberOrder() throws Exception {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("u-3", "u-1", "u-2"));
        IcolleagueProtocol.Message first = roundTrip(AddMemberRequestTool.buildRequestBuild("c-9", ids));
        IcolleagueProtocol.Message second = roundTrip(AddMemberRequestTool.buildRequestBuild("c-9", ids));
        assertEquals(first.getSequence() + 1, second.getSequence());
        assertEquals(ids, second.getRequest().getAddMember().getUserIdList());
        assertEquals(IcolleagueProtocol.MSG.AddMember_Request, second.getType());
    }
}
