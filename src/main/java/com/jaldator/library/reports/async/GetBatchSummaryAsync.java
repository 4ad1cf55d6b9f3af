/*
 * Posts a GetBatchSummary request on a background thread and delivers a GetBatchSummaryReply to
 * its callback on the main thread. The response text, or an exception message in its place, flows
 * from doInBackground to onPostExecute. There it is parsed: the "reply" field of a top-level JSON
 * object becomes the parser's JSON input, and the raw text is passed alongside it.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetBatchSummaryCallback;
import com.jaldator.library.reports.getbatchsummary.GetBatchSummaryReply;
import com.jaldator.library.reports.getbatchsummary.GetBatchSummaryRequest;
import com.jaldator.library.reports.parser.GetBatchSummaryParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the GetBatchSummary
 * request
 */
@SuppressWarnings("unused")
public class GetBatchSummaryAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetBatchSummaryCallback replyCallback;
	private GetBatchSummaryRequest request;
	private int timeout;
	private String tag = "GetBatchSummaryAsync";

	/**
	 * Stores the request, callback and timeout for doInBackground; startService later overwrites
	 * url.
	 */
	public GetBatchSummaryAsync(GetBatchSummaryRequest request, String url,
			GetBatchSummaryCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * Network failures do not reach the caller as exceptions. Their message, or toString when the
	 * message is null, becomes the result string and is parsed like a response.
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
	 * The parser is handed null in place of the JSON object and the error text as the raw data.
	 */
	public GetBatchSummaryReply getBatchSummaryError(String result) throws Exception {
		GetBatchSummaryParser batchSummaryParser = new GetBatchSummaryParser();
		return batchSummaryParser.getBatchSummaryReply(null, result);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
		GetBatchSummaryReply batchSummaryReply = null;
		if (result != null) {
			try {
				batchSummaryReply = getBatchSummaryReplyObject(result);
				// In debug mode the encoded request parameters and the raw response are copied
				// onto the reply; if the reply is null the setter throws, the catch logs it, and
				// the callback still receives null.
				if(JaldaTor.debug){
					if(Utility.addReqParamOnPostURL(request) != null) {
						batchSummaryReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						batchSummaryReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getBatchSummaryReply(batchSummaryReply);
	}

	/**
	 * If the top-level value is not a JSON object, or reply is the text null, the parser gets a
	 * null object and the raw text. Any JSON or other exception is routed to getBatchSummaryError
	 * with its message.
	 */
	private GetBatchSummaryReply getBatchSummaryReplyObject(String result)
			throws Exception {
		JSONObject JsonObject = null;
		GetBatchSummaryParser batchSummaryParser = new GetBatchSummaryParser();
		try {

			Object json = new JSONTokener(result).nextValue();
			if (json instanceof JSONObject) {
				String reply = new JSONObject(result).getString("reply");
				if (reply != null && !reply.equals("null"))
					JsonObject = new JSONObject(reply);

			}
			return batchSummaryParser.getBatchSummaryReply(JsonObject, result);

		} catch (JSONException e) {
			e.printStackTrace();
			return getBatchSummaryError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return getBatchSummaryError(e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Sets the URL before execute() because doInBackground reads the field; a second execute() on
	 * the same instance is rejected by AsyncTask.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
