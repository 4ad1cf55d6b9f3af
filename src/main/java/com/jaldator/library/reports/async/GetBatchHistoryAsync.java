/*
 * Sends a GetBatchHistory request as an HTTP POST on a background thread and hands a
 * GetBatchHistoryReply to the callback on the main thread. startService records the URL and starts
 * the task. doInBackground turns the request into POST parameters and returns either the response
 * text or an exception message. onPostExecute parses that text, unwrapping the "reply" field of a
 * top-level JSON object, and then calls the callback.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetBatchHistoryCallback;
import com.jaldator.library.reports.getbatchhistory.GetBatchHistoryReply;
import com.jaldator.library.reports.getbatchhistory.GetBatchHistoryRequest;
import com.jaldator.library.reports.parser.GetBatchHistoryParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the GetBatchHistory
 * request
 */
@SuppressWarnings("unused")
public class GetBatchHistoryAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetBatchHistoryCallback replyCallback;
	private GetBatchHistoryRequest request;
	private int timeout;
	private String tag = "GetBatchHistoryAsync";

	/**
	 * Only stores its arguments; nothing is sent until startService runs, and that call replaces
	 * the url given here.
	 */
	public GetBatchHistoryAsync(GetBatchHistoryRequest request, String url,
			GetBatchHistoryCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * Runs off the main thread. Both catches turn the exception into its message, or into its
	 * toString when the message is null, so the returned text is either the server response or an
	 * error description.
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
	 * Builds a reply from error text alone by giving the parser a null JSON object together with
	 * that text.
	 */
	public GetBatchHistoryReply getBatchHistoryError(String result) throws Exception {
        GetBatchHistoryParser batchHistoryParser = new GetBatchHistoryParser();
        return batchHistoryParser.getBatchHistoryReply(null, result);
    }

	/**
	 * Runs on the main thread once doInBackground returns. The callback is called on every path,
	 * with null when the result was null or when parsing threw.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
		GetBatchHistoryReply batchHistoryReply = null;
		if (result != null) {
			try {
                batchHistoryReply = getBatchHistoryReplyObject(result);
                if(JaldaTor.debug){
					// In debug mode the sent parameters and raw response are stored on the reply;
					// a null reply here throws and is logged, leaving the callback with that
					// reply.
					if(Utility.addReqParamOnPostURL(request) != null) {
						batchHistoryReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						batchHistoryReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getBatchHistoryReply(batchHistoryReply);
	}

    /**
     * For {"reply":"{\"a\":1}"} the parser gets {"a":1} plus the raw text. For {"reply":null}
     * getString gives the text null, so JsonObject stays null. A body with no reply key makes
     * getString throw a JSONException, and its message goes to getBatchHistoryError.
     */
    private GetBatchHistoryReply getBatchHistoryReplyObject(String result)
            throws Exception {
        JSONObject JsonObject = null;
        GetBatchHistoryParser batchHistoryParser = new GetBatchHistoryParser();
        try {

            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                String reply = new JSONObject(result).getString("reply");
                if (reply != null && !reply.equals("null"))
                    JsonObject = new JSONObject(reply);

            }
            return batchHistoryParser.getBatchHistoryReply(JsonObject, result);

        } catch (JSONException e) {
            e.printStackTrace();
            return getBatchHistoryError(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return getBatchHistoryError(e.getMessage());
        }
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * An AsyncTask instance can be executed only once, so each request needs a new
	 * GetBatchHistoryAsync.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
