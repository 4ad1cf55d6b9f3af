/*
 * Posts a DownloadCheckRequest on a background thread and hands the parsed DownloadCheckReply to a
 * callback on the main thread. doInBackground builds the POST body with
 * Utility.addReqParamOnPostURL and sends it through HttpClientRequest. Any exception becomes its
 * message text, which is then parsed like a real answer. onPostExecute expects a JSON object whose
 * "reply" member holds nested JSON, passes that and the raw text to DownloadCheckParser, and in
 * debug mode copies the sent and received data into the reply.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.DownloadCheckCallback;
import com.jaldator.library.images.downloadcheck.DownloadCheckReply;
import com.jaldator.library.images.downloadcheck.DownloadCheckRequest;
import com.jaldator.library.images.parser.DownloadCheckParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is responsible to connect with the image server and to carry forward response detail data to calling root method. 
 * 
 *
 */
public class DownloadCheckAsync extends AsyncTask<Void, Void, String>{
	private String tag = "DownloadCheckAsync";

	private String url;
	private DownloadCheckCallback replyCallback;
	private DownloadCheckRequest request;
	private int timeout;
	
	public DownloadCheckAsync (DownloadCheckRequest request, String url, DownloadCheckCallback replyCallback, int timeout) {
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
	 * Builds a reply that carries only the error text, by giving the parser null as the JSON.
	 */
	public DownloadCheckReply getDownloadCheckError(String errorMessage) throws Exception {
		return new DownloadCheckParser().getDownloadCheckReply(null, errorMessage);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		DownloadCheckReply gdcr = null;
		// A null result skips parsing entirely, and the callback then receives null.
		if(result!=null){
			try{
				gdcr = getDownloadCheckReplyObject(result);
				// The request is turned into POST parameters a second time here, so sentdata shows
				// that rebuilt form.
				if(JaldaTor.debug && Utility.addReqParamOnPostURL(request)!=null)
				{
					gdcr.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					gdcr.setRecvdata(result);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		// Runs even when parsing threw, so the callback must accept a null reply.
		replyCallback.getDownloadCheckReply(gdcr);
	}

	private DownloadCheckReply getDownloadCheckReplyObject(String response) throws Exception{ 
		
		DownloadCheckParser dp = new DownloadCheckParser();
		DownloadCheckReply dcr=null;
		
		try {
			JSONObject jsonobjRes = null;

			// Plain text such as an error message is not an object, so jsonobjRes stays null and
			// the parser gets only the raw text.
			if (new JSONTokener(response).nextValue() instanceof JSONObject) {
				JSONObject json = new JSONObject(response);
		
				// getString throws JSONException when "reply" is absent, and the catch below turns
				// that into an error reply. In Android's org.json a JSON null reads back as the
				// text "null", hence the test that follows.
				String value = json.getString("reply");
				
				if(value!=null && !value.equals("null"))
					jsonobjRes = new JSONObject(value);
			}
			
			dcr = dp.getDownloadCheckReply(jsonobjRes, response);
		} catch (JSONException e) {
			e.printStackTrace();
			dcr = getDownloadCheckError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			dcr = getDownloadCheckError(e.getMessage());
		}
		return dcr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Replaces the URL given to the constructor, then starts the task. An AsyncTask executes only
	 * once, so a second call on the same instance throws IllegalStateException.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
