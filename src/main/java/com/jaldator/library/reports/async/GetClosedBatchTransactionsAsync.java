/*
 * Fetches closed-batch transactions with an HTTP POST made off the main thread and reports a
 * GetClosedBatchTransactionsReply through the callback. startService fixes the URL and launches
 * the task. The background step returns the response text or an error message. The main-thread
 * step extracts the "reply" object from that text, builds the reply through
 * GetClosedBatchTransactionsParser, and in debug mode attaches what was sent and received.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetClosedBatchTransactionsCallback;
import com.jaldator.library.reports.getclosedbatchtransactions.GetClosedBatchTransactionsReply;
import com.jaldator.library.reports.getclosedbatchtransactions.GetClosedBatchTransactionsRequest;
import com.jaldator.library.reports.parser.GetClosedBatchTransactionsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the
 * GetClosedBatchTransactions request
 */
@SuppressWarnings("unused")
public class GetClosedBatchTransactionsAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetClosedBatchTransactionsCallback replyCallback;
	private GetClosedBatchTransactionsRequest request;
	private int timeout;
	private String tag = "GetClosedBatchTransactionsAsync";

	/**
	 * Keeps the four arguments in fields; url here is provisional because startService assigns it
	 * again.
	 */
	public GetClosedBatchTransactionsAsync(GetClosedBatchTransactionsRequest request, String url,
			GetClosedBatchTransactionsCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * The POST body comes from Utility.addReqParamOnPostURL(request), and timeout is passed
	 * through unchanged. An exception yields its message, or its toString when the message is
	 * null, as the result. The NullPointerException branch behaves the same as the general one.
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
	 * Public helper that makes a reply from text only; the parser sees a null JSON object.
	 */
	public GetClosedBatchTransactionsReply getClosedBatchTransactionsError(String result) throws Exception {
		GetClosedBatchTransactionsParser closedBatchTransactionsParser = new GetClosedBatchTransactionsParser();
		return closedBatchTransactionsParser.getClosedBatchTransactionsReply(null, result);
	}

	/**
	 * result is null only when the POST call returns null, since every caught exception gives
	 * text. In that case, or when parsing throws, the callback receives null.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
		GetClosedBatchTransactionsReply closedBatchTransactionsReply = null;
		if (result != null) {
			try {
				closedBatchTransactionsReply = getClosedBatchTransactionsReplyObject(result);
				if(JaldaTor.debug){
					// addReqParamOnPostURL is called again here, and its toString becomes the sent
					// data.
					if(Utility.addReqParamOnPostURL(request) != null) {
						closedBatchTransactionsReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						closedBatchTransactionsReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getClosedBatchTransactionsReply(closedBatchTransactionsReply);
	}

	/**
	 * Parses in two stages. JSONTokener checks that the top level is an object, then the "reply"
	 * value is read as text and parsed again as its own object. A reply holding the text null
	 * leaves JsonObject null.
	 */
	private GetClosedBatchTransactionsReply getClosedBatchTransactionsReplyObject(String result)
			throws Exception {
		JSONObject JsonObject = null;
		GetClosedBatchTransactionsParser closedBatchTransactionsParser = new GetClosedBatchTransactionsParser();
		try {

			Object json = new JSONTokener(result).nextValue();
			if (json instanceof JSONObject) {
				String reply = new JSONObject(result).getString("reply");
				if (reply != null && !reply.equals("null"))
					JsonObject = new JSONObject(reply);

			}
			return closedBatchTransactionsParser.getClosedBatchTransactionsReply(JsonObject, result);

		} catch (JSONException e) {
			e.printStackTrace();
			return getClosedBatchTransactionsError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return getClosedBatchTransactionsError(e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Each instance can run only once, because AsyncTask refuses a second execute().
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
