/*
 * Builds authorised JSON POST requests for the relation and post endpoints listed as constants.
 * Each URL constant is formed once, when the class is first loaded, by appending a fixed path to
 * the domain returned for "information". Either constructor posts a UTF-8 application/json body,
 * tags the request with its URL and adds the cached "icry_token" token as Authorization; failures
 * are not caught here but propagate to the caller.
 */
package com.velnevik.runyi.bldzbusinesscircle.view;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzRelationRequest implements NetWorkRequest{
		
	  private Request.Builder rqtBuilder;

      /**
       * The path is appended with no separator, so any slash between domain and path must come
       * from getICRYDomain's result.
       */
      public static final String OTHER_CENTER_AND_FANS = BLDZConfigUtil.getInst().getICRYDomain("information")+"relation/OtherCenterAndFans";
      
      public static final String USER_CONCERN = BLDZConfigUtil.getInst().getICRYDomain("information")+"relation/userConcern";
      
      public static final String UPDATE_RELATION = BLDZConfigUtil.getInst().getICRYDomain("information")+"relation/updateRelation";
      
      public static final String CONCERN_USER = BLDZConfigUtil.getInst().getICRYDomain("information")+"relation/concernUser";
      
      public static final String USER_POST_COMMENT = BLDZConfigUtil.getInst().getICRYDomain("information")+"post/userPostComment";
      
      public static final String DEL_CONTENT = BLDZConfigUtil.getInst().getICRYDomain("information")+"post/delContent";
      
      public static final String REPLAY_CONTENT = BLDZConfigUtil.getInst().getICRYDomain("information")+"post/replayContent";
      
      public static final String POST_REFERENCE_USER = BLDZConfigUtil.getInst().getICRYDomain("information")+"post/postReferenceUser";
      
      public static final String USER_POST_ALL = BLDZConfigUtil.getInst().getICRYDomain("information")+"post/userPostAll";
      
      
      public BldzRelationRequest(String urlString, JSONObject jsonObject) throws Exception {
  
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 // Tagging by URL gives each endpoint its own tag rather than one shared per class.
			 rqtBuilder = new Request.Builder()
			         .url(urlString)
			         .post(body)
			         .tag(urlString);
			 addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
          
      }
      
      /**
       * Takes already serialised JSON and sends the text unchanged, with no parsing or validation.
       */
      public BldzRelationRequest(String urlString, String jsonObject) throws Exception  {
          
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
          rqtBuilder = new Request.Builder()
                  .url(urlString)
                  .post(body)
                  .tag(urlString);
          addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
          
      }

	@Override
	public Request getRequest() {
		return rqtBuilder.build();
	}

	@Override
	public void addHeader(String key, String value) {
		// Appends rather than replaces, and the builder is kept, so headers added after
		// construction show up in every later getRequest.
		rqtBuilder.addHeader(key, value);
	}
    
    
	}
