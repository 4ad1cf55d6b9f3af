/*
 * Fetches a signature through an HTTP POST built from a DownloadSignatureRequest, working on a
 * background thread and reporting on the main thread through DownloadSignatureCallback.
 * doInBackground serializes the request with Utility.addReqParamOnPostURL and posts it with
 * HttpClientRequest. A thrown exception is replaced by its message so the task always completes.
 * onPostExecute reads the nested JSON stored as a string under "reply", gives it and the raw text
 * to DownloadSignatureParser, and in debug mode records sentdata and recvdata on the reply. The
 * callback fires once per run, possibly with null.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.DownloadSignatureCallback;
import com.jaldator.library.images.downloadsignature.DownloadSignatureReply;
import com.jaldator.library.images.downloadsignature.DownloadSignatureRequest;
import com.jaldator.library.images.parser.DownloadSignatureParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is responsible to connect with the image server and to carry forward response detail data to calling root method. 
 * 
 *
 */
public class DownloadSignatureAsync extends AsyncTask<Void, Void, String>{
	private String tag = "DownloadReceiptAsync";

	private String url;
	private DownloadSignatureCallback replyCallback;
	private DownloadSignatureRequest request;
	private int timeout;
	
	public DownloadSignatureAsync (DownloadSignatureRequest request, String url, DownloadSignatureCallback replyCallback, int timeout) {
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
	 * Gives the parser a null JSON object so that it builds a reply from the error message alone.
	 */
	public DownloadSignatureReply getDownloadSignatureError(String errorMessage) throws Exception {
		return new DownloadSignatureParser().getDownloadSignatureReply(null, errorMessage);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		DownloadSignatureReply gdcr = null;
		// A null result means no text came back, so the callback is handed null.
		if(result!=null){
			try{
				gdcr = getDownloadSignatureReplyObject(result);
				// Only in debug mode. The request parameters are rebuilt here rather than kept
				// from doInBackground.
				if(JaldaTor.debug && Utility.addReqParamOnPostURL(request)!=null)
				{
					gdcr.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					gdcr.setRecvdata(result);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		replyCallback.getDownloadSignatureReply(gdcr);
	}

	private DownloadSignatureReply getDownloadSignatureReplyObject(String response) throws Exception{ 
		
		DownloadSignatureParser dp = new DownloadSignatureParser();
		DownloadSignatureReply dcr=null;
		
		try {
			JSONObject jsonobjRes = null;

			if (new JSONTokener(response).nextValue() instanceof JSONObject) {
				JSONObject json = new JSONObject(response);
		
				// getString throws JSONException if "reply" is missing, and the catch below
				// converts that into an error reply.
				String value = json.getString("reply");
				
				// A JSON null under "reply" arrives as the text "null" in Android's org.json and
				// leaves jsonobjRes null.
				if(value!=null && !value.equals("null"))
					jsonobjRes = new JSONObject(value);
			}
			
			dcr = dp.getDownloadSignatureReply(jsonobjRes, response);
		} catch (JSONException e) {
			e.printStackTrace();
			dcr = getDownloadSignatureError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			dcr = getDownloadSignatureError(e.getMessage());
		}
		return dcr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Sets the URL and starts the task. The same instance cannot be started again, because
	 * AsyncTask allows one execution.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
