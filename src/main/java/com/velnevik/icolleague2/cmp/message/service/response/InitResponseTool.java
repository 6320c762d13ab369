/*
 * Completes the algorithm handshake from an InitResponse. It stores the server number on the
 * shared ALGPojo, selects the algorithm named first in the response and derives a password from
 * the client and server numbers. When the user is logged in, it then sends a system message sync
 * request.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.request.SynSysMessageRequestTool;
import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGBase;
import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGContext;
import com.velnevik.icolleague2.cmp.message.service.util.alg.pojo.ALGPojo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * <h3>处理InitResponse协议</h3>
 * 
 *
 */

public class InitResponseTool {

	public static void processInitResponse(IcolleagueProtocol.Message message) {
		IcolleagueProtocol.Response response = message.getResponse();
		IcolleagueProtocol.InitResponse initResponse = response.getAlgInit();
		int server = initResponse.getNum();
		List<String> algList = initResponse.getAlgList();
		ALGPojo algPojo = ALGContext.getInstance().getAlgPojo();
		if (algPojo != null) {
			algPojo.setServer(server);
			String algType = algList.get(0);
			ALGBase algBase = ALGContext.getInstance().getALGMap()
					.get(algType);
			// If the first name is not in the map, the server number stays set but no algorithm or
			// password is stored.
			if (algBase != null) {
				try {
					algPojo.setAlgBase(algBase);
					int and = algPojo.getClient() & algPojo.getServer();
					int or = algPojo.getClient() | algPojo.getServer();
					// 先扩展为long再进行移位
					long l = (long) and << 32 | or;
					algPojo.setPassword(Base64.encodeBase64(ALGContext.getInstance().getShaImpl().encrypt( toBytes(l), null)));
					if (CacheUtil.getInstance().isLogin()) {
						final IcolleagueProtocol.Message synSysMessageRequest = SynSysMessageRequestTool
								.bulidSynSysMessageRequest();
						NetWork.getInstance().sendMessage(	
								synSysMessageRequest);
					}
				} catch (Exception e) {
					// A failure here is printed, and the sync request is sent only if every step
					// before it finished.
					e.printStackTrace();
				}
			}
		}
	}
	
	 /**
	  * Writes the value big-endian. The low byte goes to b[7], and after seven 8-bit shifts the
	  * top byte goes to b[0], so 0x0000000200000007 becomes 0,0,0,2,0,0,0,7.
	  */
	 public static byte[] toBytes(long val) {      
         byte[] b = new byte[8];      
         for (int i = 7; i > 0; i--){      
             b[i] = (byte) val;
             val >>>= 8;
         }      
         b[0] = (byte) val;
         return b;
    }  
	
}
