/*
 * Requests the daily summary through a background HTTP POST and returns a GetDailySummaryReply to
 * the callback on the main thread. The request is encoded as POST parameters, and the response
 * text, or an exception message if the call fails, moves to onPostExecute. That text is parsed by
 * unwrapping the "reply" field and passing it, with the raw text, to GetDailySummaryParser.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetDailySummaryCallback;
import com.jaldator.library.reports.getdailysummary.GetDailySummaryReply;
import com.jaldator.library.reports.getdailysummary.GetDailySummaryRequest;
import com.jaldator.library.reports.parser.GetDailySummaryParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the GetDailySummary
 * request
 */
@SuppressWarnings("unused")
public class GetDailySummaryAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetDailySummaryCallback replyCallback;
	private GetDailySummaryRequest request;
	private int timeout;
	private String tag = "GetDailySummaryAsync";

	/**
	 * Constructor only records state; startService supplies the URL actually used and starts the
	 * task.
	 */
	public GetDailySummaryAsync(GetDailySummaryRequest request, String url,
			GetDailySummaryCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * The result holds the server response on success and the exception message on failure,
	 * falling back to toString when the message is null, so failures reach the parser as text.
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
	 * Wraps an error message in a reply by calling the parser with null JSON and the message.
	 */
	public GetDailySummaryReply getDailySummaryError(String result) throws Exception {
        GetDailySummaryParser dailySummaryParser = new GetDailySummaryParser();
        return dailySummaryParser.getDailySummaryReply(null, result);
    }

	/**
	 * Called on the main thread. With debug on, the sent parameters and received text are stored
	 * on the reply. The callback runs whether parsing succeeded or not, and gets null if
	 * getDailySummaryReplyObject threw.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
		GetDailySummaryReply dailySummaryReply = null;
		if (result != null) {
			try {
                dailySummaryReply = getDailySummaryReplyObject(result);
                if(JaldaTor.debug){
					if(Utility.addReqParamOnPostURL(request) != null) {
						dailySummaryReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						dailySummaryReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getDailySummaryReply(dailySummaryReply);
	}

    /**
     * Unlike the batch tasks, neither catch here prints a stack trace; the exception message is
     * simply turned into an error reply. For {"reply":"{}"} the parser gets an empty object, and
     * for a top-level array it gets null plus the raw text.
     */
    private GetDailySummaryReply getDailySummaryReplyObject(String result)
            throws Exception {
        JSONObject JsonObject = null;
        GetDailySummaryParser dailySummaryParser = new GetDailySummaryParser();
        try {

            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                String reply = new JSONObject(result).getString("reply");
                if (reply != null && !reply.equals("null"))
                    JsonObject = new JSONObject(reply);

            }
            return dailySummaryParser.getDailySummaryReply(JsonObject, result);

        } catch (JSONException e) {
            return getDailySummaryError(e.getMessage());
        } catch (Exception e) {
            return getDailySummaryError(e.getMessage());
        }
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Stores the URL that doInBackground reads, then calls execute(), which AsyncTask permits only
	 * once per instance.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
