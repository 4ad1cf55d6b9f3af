/*
 * Sends a DownloadReceiptRequest as an HTTP POST off the main thread and delivers a
 * DownloadReceiptReply to a callback on the main thread. The request becomes POST parameters
 * through Utility.addReqParamOnPostURL and goes out through HttpClientRequest with the given
 * timeout. The returned text, or an exception message in its place, is parsed in onPostExecute.
 * The nested JSON held as a string under "reply" goes to DownloadReceiptParser together with the
 * raw text. When the static debug flag is set, the sent parameters and received text are also
 * stored on the reply.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.DownloadReceiptCallback;
import com.jaldator.library.images.downloadreceipt.DownloadReceiptReply;
import com.jaldator.library.images.downloadreceipt.DownloadReceiptRequest;
import com.jaldator.library.images.parser.DownloadReceiptParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is responsible to connect with the image server and to carry forward response detail data to calling root method. 
 * 
 *
 */
public class DownloadReceiptAsync extends AsyncTask<Void, Void, String>{
	private String tag = "DownloadReceiptAsync";

	private String url;
	private DownloadReceiptCallback replyCallback;
	private DownloadReceiptRequest request;
	private int timeout;
	
	public DownloadReceiptAsync (DownloadReceiptRequest request, String url, DownloadReceiptCallback replyCallback, int timeout) {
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
	 * Passing null instead of parsed JSON makes the parser build a reply around the error message
	 * alone.
	 */
	public DownloadReceiptReply getDownloadReceiptError(String errorMessage) throws Exception {
		return new DownloadReceiptParser().getDownloadReceiptReply(null, errorMessage);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		DownloadReceiptReply gdcr = null;
		// Without any result text there is nothing to parse, so the callback gets null.
		if(result!=null){
			try{
				gdcr = getDownloadReceiptReplyObject(result);
				// Debug data is attached only after a reply object exists. Anything thrown while
				// filling it is logged by the catch.
				if(JaldaTor.debug && Utility.addReqParamOnPostURL(request)!=null)
				{
					gdcr.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					gdcr.setRecvdata(result);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		// Always reached, once per execution, whether or not parsing succeeded.
		replyCallback.getDownloadReceiptReply(gdcr);
	}

	private DownloadReceiptReply getDownloadReceiptReplyObject(String response) throws Exception{ 
		
		DownloadReceiptParser dp = new DownloadReceiptParser();
		DownloadReceiptReply dcr=null;
		
		try {
			JSONObject jsonobjRes = null;

			// nextValue only inspects the first JSON value, so an answer that is not a JSON object
			// skips the "reply" lookup.
			if (new JSONTokener(response).nextValue() instanceof JSONObject) {
				JSONObject json = new JSONObject(response);
		
				String value = json.getString("reply");
				
				// Android's org.json returns a JSON null under "reply" as the text "null", so that
				// text is treated as no nested object.
				if(value!=null && !value.equals("null"))
					jsonobjRes = new JSONObject(value);
			}
			
			dcr = dp.getDownloadReceiptReply(jsonobjRes, response);
		} catch (JSONException e) {
			e.printStackTrace();
			dcr = getDownloadReceiptError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			dcr = getDownloadReceiptError(e.getMessage());
		}
		return dcr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Overrides the constructor's URL before running. Calling this twice on one instance throws
	 * IllegalStateException, because an AsyncTask runs at most once.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
