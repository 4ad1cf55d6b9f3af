/*
 * Sends a close-batch request as an HTTP POST off the main thread and turns the response text into
 * a CloseBatchReply for the caller. The constructor or startService sets the URL. doInBackground
 * posts the request text built by Utility.addReqParamOnPostURL and returns the raw body.
 * onPostExecute then parses that body through CloseBatchParser and passes the outcome to the
 * CloseBatchCallback. Network failures are not thrown: the exception message travels on as the
 * result text, and the parser turns it into an error reply.
 */
package com.jaldator.library.transact.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.transact.callback.CloseBatchCallback;
import com.jaldator.library.transact.closebatch.CloseBatchReply;
import com.jaldator.library.transact.closebatch.CloseBatchRequest;
import com.jaldator.library.transact.parser.CloseBatchParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Posts a close batch request in the background and relays the parsed reply through the callback.
 */

public class CloseBatchAsync extends AsyncTask<Void, Void, String> {

    /**
     * startService overwrites url before running, so the constructor value counts only when
     * execute is called directly.
     */
    private String url, tag = "ProcessTransactionAsync";
    private CloseBatchCallback replyCallback;
    private CloseBatchRequest request;
    private int timeout;

    public CloseBatchAsync(CloseBatchRequest commonRequest, String url, CloseBatchCallback replyCallback, int timeout) {
        this.url = url;
        this.replyCallback = replyCallback;
        this.request = commonRequest;
        this.timeout = timeout;
    }


    /**
     * @param voids
     * @return Response String
     */
    @Override
    protected String doInBackground(Void... voids) {
        // On any failure the exception message, or its name when it has none, replaces the body.
        String sr = null;

        /**
         * Creates a connection to the defined url and sends the HTTP POST request to fetch the response
         */

        try {

            sr = new HttpClientRequest().getHttpPostResponse(this.url, Utility.addReqParamOnPostURL(this.request), timeout);
        } catch (NullPointerException e) {

            e.printStackTrace();
            sr = e.getMessage() != null ? e.getMessage() : e.toString();

        } catch (Exception e) {

            e.printStackTrace();
            sr = e.getMessage() != null ? e.getMessage() : e.toString();

        }

        return sr;
    }


    public CloseBatchReply getCloseBatchError(String error) throws Exception {

        CloseBatchParser tp = new CloseBatchParser();
        CloseBatchReply errorReply = tp.getCloseBatchReply(null, error);
        return errorReply;
    }


    /**
     * function onPostExecute()
     *
     * @param result
     */
    @Override
    protected void onPostExecute(String result) {
        // If the Response is not null data will parse to JSON convert to Object
        super.onPostExecute(result);

        CloseBatchReply reply = null;

        if (result != null) {
            try {
                // Parse failures come back as error replies rather than exceptions. Only an
                // exception escaping the parse or the debug block leaves reply null here.
                reply = this.getCloseBatchReplyObject(result);

                // Only in debug mode does the reply also carry the posted request text and the raw
                // body received.
                if (JaldaTor.debug && Utility.addReqParamOnPostURL(this.request) != null) {
                    reply.setSentdata(Utility.addReqParamOnPostURL(this.request).toString()); // set sent data
                    reply.setRecvdata(result); // set received data
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Interface will handle the response json and relay to front-end.
         */
        replyCallback.getTransactCloseBatchReply(reply);
    }

    /**
     * @param result
     * @return CloseBatchReply Object
     * @throws Exception
     */
    private CloseBatchReply getCloseBatchReplyObject(String result) throws Exception {

        CloseBatchParser tp = new CloseBatchParser();
        CloseBatchReply reply = null;
        JSONObject obj = null;

        try {
            // Check for the Valid JSON

            JSONObject checkJsonobject = null;
            // nextValue reads only the first JSON value, so bare error text from doInBackground,
            // such as "Read timed out", comes back as a String, not a JSONObject. obj stays null,
            // and the parser builds a reply with response Error and the whole text as its
            // description.
            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                checkJsonobject = new JSONObject(result);
                // getString throws when "reply" is missing, which lands in the catch below. A JSON
                // null reads as the text "null", hence the check. A nested object reads as its
                // JSON text and is parsed again.
                String replyString = checkJsonobject.getString("reply");
                if (replyString != null && !replyString.equals("null")) {
                    obj = new JSONObject(replyString);
                }
            }

            // Parse object to Reply
            reply = tp.getCloseBatchReply(obj, result);
        } catch (JSONException je) {
            // Any parse or parser exception becomes an error reply whose description is the
            // exception message.
            reply = this.getCloseBatchError(je.getMessage());
        } catch (Exception e) {
            reply = this.getCloseBatchError(e.getMessage());
        }

        return reply;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * function startService
     *
     * @param url , start the async call
     */
    public void startService(String url) {
        this.url = url;
        // An AsyncTask instance can be executed only once, so each batch close needs a new
        // CloseBatchAsync.
        this.execute();
    }

}
