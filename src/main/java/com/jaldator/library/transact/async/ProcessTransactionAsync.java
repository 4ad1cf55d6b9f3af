/*
 * Runs one payment transaction request as a background HTTP POST and delivers a
 * ProcessTransactionReply to the ProcessTransactionCallback on the main thread. doInBackground
 * only fetches text. getProcessTransactionReplyObject unwraps the "reply" member, and
 * ProcessTransactionParser fills the reply, including its datablock fields. Errors are turned into
 * text or error replies along the way, so the callback is reached on each path of onPostExecute.
 * It gets null only when there is no body or handling throws.
 */
package com.jaldator.library.transact.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.transact.callback.ProcessTransactionCallback;
import com.jaldator.library.transact.parser.ProcessTransactionParser;
import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Posts a payment transaction request in the background and relays the parsed reply through the callback.
 */

public class ProcessTransactionAsync extends AsyncTask<Void, Void, String> {

    private String url, tag = "ProcessTransactionAsync";
    private ProcessTransactionCallback replyCallback;
    private ProcessTransactionRequest request;
    /**
     * Passed unchanged to HttpClientRequest.getHttpPostResponse for the post.
     */
    private int timeout;

    public ProcessTransactionAsync(ProcessTransactionRequest commonRequest, String url, ProcessTransactionCallback replyCallback, int timeout) {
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
        String sr = null;

        /**
         * Creates a connection to the defined url and sends the HTTP POST request to fetch the response
         */

        try {

            // A thrown exception is not rethrown; its message is returned as the body instead.
            // That text later parses as a non-object and becomes an error reply.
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


    /**
     * Builds an error reply through the parser's null-object branch: response Error, responsecode
     * "2" and the given text as description.
     */
    public ProcessTransactionReply getProcessTransactionError(String error) throws Exception {

        ProcessTransactionParser tp = new ProcessTransactionParser();
        ProcessTransactionReply errorReply = tp.getProcessTransactionReply(null, error);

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

        ProcessTransactionReply reply = null;

        if (result != null) {
            try {
                reply = this.getProcessTransactionReplyObject(result);

                // Debug only: sentdata gets the request text rebuilt from this.request and
                // recvdata the raw body, and both then appear in the reply's toString.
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
        replyCallback.getProcessTransactionReply(reply);
    }

    /**
     * @param result
     * @return ProcessTransactionReply Object
     * @throws Exception
     */
    private ProcessTransactionReply getProcessTransactionReplyObject(String result) throws Exception {

        ProcessTransactionParser tp = new ProcessTransactionParser();
        ProcessTransactionReply reply = null;
        JSONObject obj = null;

        try {
            // Check for the Valid JSON

            JSONObject checkJsonobject = null;
            // Bodies that are JSON arrays, numbers or bare text skip unwrapping and reach the
            // parser with obj null, which reports the whole body as the description.
            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                checkJsonobject = new JSONObject(result);
                // A missing "reply" throws into the catch below. A JSON null reads as "null" and
                // leaves obj null; either way the caller gets an error reply.
                String replyString = checkJsonobject.getString("reply");
                if (replyString != null && !replyString.equals("null")) {
                    obj = new JSONObject(replyString);
                }
            }

            // Parse object to Reply
            reply = tp.getProcessTransactionReply(obj, result);
        } catch (JSONException je) {
            // From the parser, this message is the description already set on the reply before the
            // failure.
            reply = this.getProcessTransactionError(je.getMessage());
        } catch (Exception e) {
            reply = this.getProcessTransactionError(e.getMessage());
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
        // As with any AsyncTask, the instance runs once, so each transaction needs a new
        // ProcessTransactionAsync.
        this.execute();
    }

}
