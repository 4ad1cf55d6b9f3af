/*
 * Turns a send-session JSON response into a SendSessionReply that holds separate email and SMS
 * results. The reply's two result objects are attached first. Utility.getResposneData then fills
 * the shared response fields. Finally the datablock text is parsed as a nested object whose
 * email_result and sms_result each supply a status and an info string. Any failure is printed and
 * rethrown with the reply's description as its message.
 */
package com.jaldator.library.session.parser;

import com.jaldator.library.session.sendsession.SendSessionReply;
import com.jaldator.library.session.sendsession.SendSessionResult;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSessionParser {
	
	/**
	 * Keys of the two nested objects inside the parsed datablock; a missing key makes
	 * getJSONObject throw a JSONException.
	 */
	private String TAG_EMAIL_RESULT = "email_result";
	private String TAG_SMS_RESULT = "sms_result";
	

	public SendSessionReply getSendSessionReply(JSONObject obj, String url) throws Exception {
		
		SendSessionReply reply = new SendSessionReply();
		
		// Both result objects are attached before any parsing, so the reply's result getters
		// return non-null objects on every path, including the null-response branch.
		getSendEmailSession(reply);
		
		getSendSmsSession(reply);
		
		try {
			if (obj != null) {
				
				Utility.getResposneData(url, obj, reply);
				
				// The literal text "null" counts as no data, and all four result fields are then
				// set to empty strings.
				if (!obj.getString("datablock").equals("null")) {
					JSONObject jsonObject = new JSONObject(obj.getString("datablock"));
					JSONObject jsonEmailObject = jsonObject.getJSONObject(TAG_EMAIL_RESULT);
					
					// Status and info are handled the same way: "null" becomes "", so an
					// email_result of {"status":"null","info":"sent"} gives status "" and info
					// "sent".
					if(!jsonEmailObject.getString("status").equals("null")) {
						reply.getEmail_result().setStatus(jsonEmailObject.getString("status"));
					} else {
						reply.getEmail_result().setStatus("");
					}
					
					if(!jsonEmailObject.getString("info").equals("null")) {
						reply.getEmail_result().setInfo(jsonEmailObject.getString("info"));
					} else {
						reply.getEmail_result().setInfo("");
					}
					
					JSONObject jsonSmsObject = jsonObject.getJSONObject(TAG_SMS_RESULT);
					
					if(!jsonSmsObject.getString("status").equals("null")) {
						reply.getSms_result().setStatus(jsonSmsObject.getString("status"));
					} else {
						reply.getSms_result().setStatus("");
					}
					
					if(!jsonSmsObject.getString("info").equals("null")) {
						reply.getSms_result().setInfo(jsonSmsObject.getString("info"));
					} else {
						reply.getSms_result().setInfo("");
					}
					
				} else {
					reply.getSms_result().setStatus("");
					reply.getSms_result().setInfo("");
					reply.getEmail_result().setStatus("");
					reply.getEmail_result().setInfo("");
				}
				
			} else {
				// A null response object produces an error reply with code "2" and the URL as its
				// description.
				reply.setResponse("Error");
				reply.setResponsecode("2");
				reply.setDescription(url);
			}
			
			return reply;
			
		} catch (JSONException e) {
			e.printStackTrace();
			// The rethrown exception carries only the reply's description as its message; the
			// original exception is only printed.
			throw new JSONException(reply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(reply.getDescription());
		}
	}
	
	/**
	 * Each call creates a new empty result and attaches it, replacing any result the reply already
	 * held.
	 */
	private void getSendSmsSession(SendSessionReply reply) { 
		SendSessionResult session_result = new SendSessionResult();
		reply.setSms_result(session_result);
	}
	
	private void getSendEmailSession(SendSessionReply reply) {
		SendSessionResult session_result = new SendSessionResult();
		reply.setEmail_result(session_result);
	}
}
