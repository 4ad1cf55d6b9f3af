/*
 * Turns a spawn-session JSON response into a SpawnSessionReply whose session id comes from the
 * datablock. Utility.getResposneData fills the shared response fields. A null response object
 * yields an error reply with code "2" and the URL as its description. Failures are printed and
 * rethrown with the reply's description as their message.
 */
package com.jaldator.library.session.parser;

import com.jaldator.library.session.spawnsession.SpawnSessionReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpawnSessionParser {
	
	private String TAG_SESSION_ID = "sessionid";

	public SpawnSessionReply getSpawnSessionReply(JSONObject obj, String url) throws Exception {
		
		SpawnSessionReply reply = new SpawnSessionReply();
		
		try {
			if(obj != null) {
				
				Utility.getResposneData(url, obj, reply);
				
				if(!obj.getString("datablock").equals("null")) {
					// The datablock is tokenized once to check its type; anything other than an
					// object, such as the array [1], sets the session id to "Error :[1]".
					if(new JSONTokener(obj.getString("datablock")).nextValue() instanceof JSONObject) {
						JSONObject jobj = new JSONObject(obj.getString("datablock"));
			            reply.setSessionid(jobj.getString(TAG_SESSION_ID));
					} else {
						reply.setSessionid("Error :" + obj.getString("datablock"));
					}
				} else {
					reply.setSessionid("");
				}
				
			} else {
				reply.setResponse("Error");
				reply.setResponsecode("2");
				reply.setDescription(url);
			}
			
			return reply;
			
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(reply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(reply.getDescription());
		}
	}
	
}
