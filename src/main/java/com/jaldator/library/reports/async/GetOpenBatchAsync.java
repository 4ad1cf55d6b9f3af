/*
 * Retrieves the open batch by posting the request on a background thread and delivering a
 * GetOpenBatchReply to the callback on the main thread. The posted response, or an error message,
 * is parsed in onPostExecute: the "reply" field of a top-level object is unwrapped and passed with
 * the raw text to GetOpenBatchParser.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetOpenBatchCallback;
import com.jaldator.library.reports.getopenbatch.GetOpenBatchReply;
import com.jaldator.library.reports.getopenbatch.GetOpenBatchRequest;
import com.jaldator.library.reports.parser.GetOpenBatchParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the GetOpenBatch
 * request
 */
@SuppressWarnings("unused")
public class GetOpenBatchAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetOpenBatchCallback replyCallback;
	private GetOpenBatchRequest request;
	private int timeout;
	private String tag = "GetOpenBatchAsync";

	/**
	 * Field setup only; startService overwrites url before execute().
	 */
	public GetOpenBatchAsync(GetOpenBatchRequest request, String url,
			GetOpenBatchCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * Returns the response text, or on any exception its message, or toString when the message is
	 * null.
	 */
	@Override
	protected String doInBackground(Void... params) {
		String result = null;

		try {
			HttpClientRequest network = new HttpClientRequest();
			result = network.getHttpPostResponse(url,
					                             Utility.addReqParamOnPostURL(request),
					                             timeout);
		} catch (NullPointerException e) {
			e.printStackTrace();
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return result;
	}

	/**
	 * Gives the parser null JSON and the error text, so failures still yield a reply object.
	 */
	public GetOpenBatchReply getOpenBatchError(String result) throws Exception {
		GetOpenBatchParser openBatchParser = new GetOpenBatchParser();
		return openBatchParser.getOpenBatchReply(null, result);
	}

	/**
	 * Debug mode adds the sent and received data to the reply. The callback is always invoked,
	 * with null when result was null or parsing threw.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
		GetOpenBatchReply openBatchReply = null;
		if (result != null) {
			try {
				openBatchReply = getOpenBatchReplyObject(result);
				if(JaldaTor.debug){
					if(Utility.addReqParamOnPostURL(request) != null) {
						openBatchReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						openBatchReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getOpenBatchReply(openBatchReply);
	}

	/**
	 * A top-level non-object, or a reply holding the text null, gives the parser a null object.
	 * Exceptions are not printed; their message becomes an error reply.
	 */
	private GetOpenBatchReply getOpenBatchReplyObject(String result)
			throws Exception {
		JSONObject JsonObject = null;
		GetOpenBatchParser openBatchParser = new GetOpenBatchParser();
		try {

			Object json = new JSONTokener(result).nextValue();
			if (json instanceof JSONObject) {
				String reply = new JSONObject(result).getString("reply");
				if (reply != null && !reply.equals("null"))
					JsonObject = new JSONObject(reply);

			}
			return openBatchParser.getOpenBatchReply(JsonObject, result);

		} catch (JSONException e) {
			return getOpenBatchError(e.getMessage());
		} catch (Exception e) {
			return getOpenBatchError(e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * AsyncTask allows execute() once per instance, so repeating a request needs a new object.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
