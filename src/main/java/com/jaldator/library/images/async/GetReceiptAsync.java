/*
 * Requests a receipt by posting a GetReceiptRequest off the main thread and returns a
 * GetReceiptReply through GetReceiptCallback on the main thread. Utility.addReqParamOnPostURL
 * turns the request into POST parameters, and HttpClientRequest sends them with the caller's
 * timeout. Exceptions are converted to their message so that some text always reaches
 * onPostExecute. There the JSON string under "reply" is parsed and given, with the raw text, to
 * GetReceiptParser. In debug mode the sent parameters and the received text are copied onto the
 * reply.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.GetReceiptCallback;
import com.jaldator.library.images.getreceipt.GetReceiptReply;
import com.jaldator.library.images.getreceipt.GetReceiptRequest;
import com.jaldator.library.images.parser.GetReceiptParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is responsible to connect with the server to fetch a receipt and to carry forward response detail data to calling root method. 
 * 
 *
 */
public class GetReceiptAsync extends AsyncTask<Void, Void, String>{
	private String tag = "GetReceiptAsync";

	private String url;
	private GetReceiptCallback replyCallback;
	private GetReceiptRequest request;
	private int timeout;
	
	public GetReceiptAsync (GetReceiptRequest request, String url, GetReceiptCallback replyCallback, int timeout) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeout;
	}

	@Override
	protected String doInBackground(Void... params) {

		String html = null;
		try {
			HttpClientRequest httpConn = new HttpClientRequest();
			html = httpConn.getHttpPostResponse(url,
					Utility.addReqParamOnPostURL(request), timeout);
		} catch (NullPointerException e) {
			e.printStackTrace();
			html = e.getMessage() != null ? e.getMessage() : e.toString();
		} catch (Exception e) {
			e.printStackTrace();
			html = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		return html;

	}
	
	/**
	 * The null JSON argument makes the parser produce a reply holding just the error message.
	 */
	public GetReceiptReply getReceiptError(String errorMessage) throws Exception {
		return new GetReceiptParser().getReceiptReply(null, errorMessage);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		GetReceiptReply gdcr = null;
		// Parsing is skipped for a null result, and the callback receives null.
		if(result!=null){
			try{
				gdcr = getReceiptReplyObject(result);
				if(JaldaTor.debug && Utility.addReqParamOnPostURL(request)!=null)
				{
					gdcr.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					gdcr.setRecvdata(result);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		replyCallback.getReceiptReply(gdcr);
	}

	private GetReceiptReply getReceiptReplyObject(String response) throws Exception{ 
		
		GetReceiptParser dp = new GetReceiptParser();
		GetReceiptReply dcr=null;
		
		try {
			JSONObject jsonobjRes = null;

			// When the answer is not a JSON object, jsonobjRes stays null and only the raw text
			// reaches the parser.
			if (new JSONTokener(response).nextValue() instanceof JSONObject) {
				JSONObject json = new JSONObject(response);
		
				String value = json.getString("reply");
				
				// With Android's org.json, a JSON null under "reply" is read as the string "null".
				// That text is treated as no nested object.
				if(value!=null && !value.equals("null"))
					jsonobjRes = new JSONObject(value);
			}
			
			dcr = dp.getReceiptReply(jsonobjRes, response);
		} catch (JSONException e) {
			e.printStackTrace();
			dcr = getReceiptError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			dcr = getReceiptError(e.getMessage());
		}
		return dcr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Replaces the stored URL and runs the task. A second call on the same instance throws
	 * IllegalStateException.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
