/*
 * Performs an upload check request away from the UI thread. doInBackground posts the request's
 * parameters with the given timeout and returns the response body or error text. onPostExecute,
 * back on the UI thread, decodes that text with UploadCheckParser into an UploadCheckReply and
 * delivers it to the callback. The decoder expects the useful payload as a JSON string under a
 * top-level "reply" key.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.UploadCheckCallback;
import com.jaldator.library.images.parser.UploadCheckParser;
import com.jaldator.library.images.uploadcheck.UploadCheckReply;
import com.jaldator.library.images.uploadcheck.UploadCheckRequest;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadCheckAsync extends AsyncTask<Void, Void, String>{

	private UploadCheckRequest request;

	private String url;

	private UploadCheckCallback replyCallback;
	
	private String tag = "UploadCheckAsync";

	private int timeout;

	public UploadCheckAsync(UploadCheckRequest request, String url, UploadCheckCallback replyCallback, int timeout) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeout;
	}

	@Override
	protected String doInBackground(Void... params) {
		String reply_data = "";

		HttpClientRequest clientRequest = new HttpClientRequest();

		try{
			// Any failure is turned into its message string, or its name when it has none, so
			// onPostExecute gets error text instead of a body.
			reply_data = clientRequest.getHttpPostResponse(url, Utility.addReqParamOnPostURL(request), timeout);
			
		}catch(NullPointerException n){
			n.printStackTrace();
			reply_data = n.getMessage() != null ? n.getMessage() : n.toString();
		}catch(Exception e){
			e.printStackTrace();
			reply_data = e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return reply_data;
	}

	/**
	 * Produces a reply that has no JSON object and only the given text as its status.
	 */
	public UploadCheckReply getUploadCheckError(String status) throws Exception {
		UploadCheckParser parser = new UploadCheckParser();
		return parser.getUploadCheckReply(null, status);
	}

    /**
     * Delivery happens even on failure: the callback gets null when the text is null or decoding
     * throws, and must check for it.
     */
    @Override
    protected void onPostExecute(String reply_data) {

        super.onPostExecute(reply_data);

        UploadCheckReply reply = null;

        if(reply_data != null) {
            try {
                reply = getUploadCheckReplyObject(reply_data);

                // Debug mode stores the sent parameters and received body on the reply.
                if (JaldaTor.debug) {
                    if (Utility.addReqParamOnPostURL(request) != null) {
                        reply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
                        reply.setRecvdata(reply_data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        replyCallback.getUploadCheckReply(reply);
    }

	/**
	 * The nested payload is parsed separately: {"reply":"{\"n\":2}"} gives the parser {"n":2} with
	 * the whole body, and any non-object text, including error messages from doInBackground, gives
	 * it a null object.
	 */
	private UploadCheckReply getUploadCheckReplyObject(String reply_data) throws Exception {
		JSONObject object = null;
		UploadCheckReply reply = null;
		UploadCheckParser parser = new UploadCheckParser();

		try {

			Object json = new JSONTokener(reply_data).nextValue();

			if (json instanceof JSONObject) {
				JSONObject jObject = new JSONObject(reply_data);
				// If the key is missing this throws JSONException, which yields an error reply
				// with that message.
				String subString = jObject.getString("reply");

				if(subString != null && !subString.equals("null")) {
					object = new JSONObject(subString);
				}
			}
			reply = parser.getUploadCheckReply(object, reply_data);

		} catch (JSONException e) {
			e.printStackTrace();
			reply = getUploadCheckError(e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			reply = getUploadCheckError(e.getMessage());
		}

		return reply;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();			
	}

	/**
	 * A fresh instance is needed for every call, because an AsyncTask executes only once.
	 */
	public void startService(String url){
		this.url = url;

		this.execute();
	}
}
