/*
 * Uploads a signature without blocking the UI thread. doInBackground posts the request's
 * parameters to the URL with the timeout and returns the body or error text. onPostExecute runs on
 * the UI thread, unwraps the JSON string under the top-level "reply" key, builds an
 * UploadSignatureReply with UploadSignatureParser and gives it to the callback. startService may
 * set a new URL before execution.
 */
package com.jaldator.library.images.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.images.callback.UploadSignatureCallback;
import com.jaldator.library.images.parser.UploadSignatureParser;
import com.jaldator.library.images.uploadsignature.UploadSignatureReply;
import com.jaldator.library.images.uploadsignature.UploadSignatureRequest;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadSignatureAsync extends AsyncTask<Void, Void, String>{

	private UploadSignatureRequest request;

	private String url;

	private UploadSignatureCallback replyCallback;
	
	private String tag = "UploadSignatureAsync";

	private int timeout;

	public UploadSignatureAsync(UploadSignatureRequest request, String url, UploadSignatureCallback replyCallback, int timeout) {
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
	 * Returns a reply with no JSON object, carrying the given text as status, for bodies that fail
	 * to decode.
	 */
	public UploadSignatureReply getUploadSignatureError(String status) throws Exception {
		UploadSignatureParser parser = new UploadSignatureParser();
		return parser.getUploadSignatureReply(null, status);
	}

	/**
	 * The callback is invoked whatever happens, possibly with null if the text is null or decoding
	 * throws.
	 */
	@Override
	protected void onPostExecute(String reply_data) {

		super.onPostExecute(reply_data);

        UploadSignatureReply reply = null;

        if(reply_data != null) {
            try {
                reply = getUploadSignatureReplyObject(reply_data);

                // When debug is on, the reply also holds what was posted and the raw reply body.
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

        replyCallback.getUploadSignatureReply(reply);
	}

	/**
	 * The payload is JSON inside a JSON string: {"reply":"{\"s\":1}"} yields {"s":1} for the
	 * parser alongside the whole body, and non-object text such as error messages yields a null
	 * object.
	 */
	private UploadSignatureReply getUploadSignatureReplyObject(String reply_data) throws Exception {
		JSONObject object = null;
		UploadSignatureReply reply = null;
		UploadSignatureParser parser = new UploadSignatureParser();

		try {
			Object json = new JSONTokener(reply_data).nextValue();

			if (json instanceof JSONObject) {
				JSONObject jObject = new JSONObject(reply_data);
				// A missing key raises JSONException, caught below and turned into an error reply
				// with its message.
				String subString = jObject.getString("reply");

				if(subString != null && !subString.equals("null")) {
					object = new JSONObject(subString);
				}
			}

			reply = parser.getUploadSignatureReply(object, reply_data);

		} catch (JSONException e) {
			e.printStackTrace();
			reply = getUploadSignatureError(e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			reply = getUploadSignatureError(e.getMessage());
		}

		return reply;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();			
	}

	/**
	 * AsyncTask allows one execution per instance, so create a new one for each upload.
	 */
	public void startService(String url){
		this.url = url;

		this.execute();
	}
}
