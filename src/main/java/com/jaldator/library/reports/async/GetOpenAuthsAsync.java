/*
 * Looks up open authorizations with a background HTTP POST and passes a GetOpenAuthsReply to the
 * callback on the main thread. doInBackground produces the response text or an exception message.
 * onPostExecute turns that text into a reply through GetOpenAuthsParser, using the inner "reply"
 * object when the top level is a JSON object. startService sets the URL and starts the task.
 */
package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetOpenAuthsCallback;
import com.jaldator.library.reports.getopenauths.GetOpenAuthsReply;
import com.jaldator.library.reports.getopenauths.GetOpenAuthsRequest;
import com.jaldator.library.reports.parser.GetOpenAuthsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task to handle Network(HTTP) activity for the GetOpenAuths
 * request
 */
@SuppressWarnings("unused")
public class GetOpenAuthsAsync extends AsyncTask<Void, Void,String> {

	private String url;
	private GetOpenAuthsCallback replyCallback;
	private GetOpenAuthsRequest request;
	private int timeout;
	private String tag = "GetOpenAuthsAsync";

	/**
	 * Holds request, callback and timeout until startService supplies the URL and runs the task.
	 */
	public GetOpenAuthsAsync(GetOpenAuthsRequest request, String url,
			GetOpenAuthsCallback replyCallback, int timeOut) {
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeOut;
	}

	/**
	 * Caught exceptions become result text, from the message or else toString, so onPostExecute
	 * cannot tell them apart from a response body except by parsing.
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
	 * Both the normal and error paths use the parser's getOpenAuthReply; here it receives null and
	 * the error text.
	 */
	public GetOpenAuthsReply getOpenAuthsError(String result) throws Exception {
        GetOpenAuthsParser batchOpenAuthsParser = new GetOpenAuthsParser();
        return batchOpenAuthsParser.getOpenAuthReply(null, result);
    }

	/**
	 * The callback is reached on every path; a null result, or a throw from
	 * getOpenAuthsReplyObject, leaves it with null. In debug mode the sent parameters and raw
	 * response are attached before delivery.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// do parsing here
        GetOpenAuthsReply openAuthReply = null;
		if (result != null) {
			try {
                openAuthReply = getOpenAuthsReplyObject(result);
                if(JaldaTor.debug){
					if(Utility.addReqParamOnPostURL(request) != null) {
						openAuthReply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
						openAuthReply.setRecvdata(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		replyCallback.getOpenAuthsReply(openAuthReply);
	}

    /**
     * "reply" is read with getString and parsed again, so it must hold object text. The text null
     * leaves JsonObject null. A failure is not printed, and its message feeds getOpenAuthsError.
     */
    private GetOpenAuthsReply getOpenAuthsReplyObject(String result)
            throws Exception {
        JSONObject JsonObject = null;
        GetOpenAuthsParser batchOpenAuthsParser = new GetOpenAuthsParser();
        try {

            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                String reply = new JSONObject(result).getString("reply");
                if (reply != null && !reply.equals("null"))
                    JsonObject = new JSONObject(reply);

            }
            return batchOpenAuthsParser.getOpenAuthReply(JsonObject, result);

        } catch (JSONException e) {
            return getOpenAuthsError(e.getMessage());
        } catch (Exception e) {
            return getOpenAuthsError(e.getMessage());
        }
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * execute() may be called only once per AsyncTask, so a new GetOpenAuthsAsync is needed for
	 * each request.
	 */
	public void startService(String url) {
		this.url = url;
		execute();
	}
}
